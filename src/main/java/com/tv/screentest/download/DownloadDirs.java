package com.tv.screentest.download;

/**
 * 下载目录。APPGlobal 启动时按 SD 卡是否可用设置 downloadPath/tempPath，
 * 并同时设置下载引擎读取的 APK_DIR/TEMP_DIR。路径以 "/" 结尾。
 */
public final class DownloadDirs {
	public static String downloadPath;
	public static String tempPath;

	public static String APK_DIR;
	public static String TEMP_DIR;
}
