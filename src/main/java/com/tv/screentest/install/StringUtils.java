package com.tv.screentest.install;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class StringUtils {

	/** SD 卡已挂载且可读写时返回 true **/
	public static boolean isExternalStorageAvailable() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		File root = Environment.getExternalStorageDirectory();
		return root.canRead() && root.canWrite();
	}

	/** 删除文件或整个目录（含子目录） **/
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}
}
