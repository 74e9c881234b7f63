/*
 * Holds one download's state: its DownloadInfo row, the database store, a notifier and the
 * listener used by the worker runnables. start inserts a fresh row at 1001 and queues
 * StartDownloadRunnable, while resume reloads a row that must be at 1002, makes sure the temp file
 * exists and queues ResumeDownloadRunnable, both on the shared DownloadThreadPool. The workers
 * write into TEMP_DIR plus the URI's last segment and call moveFile to rename that file to
 * savePath. cancel sets the cancelled flag, which the worker loops check after each read.
 */
package com.tv.screentest.download;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.install.Logger;

import java.io.File;
import java.io.IOException;

/* 功能描述 :下载任务管理类 */
public final class DownloadTask {

	/**
	 * volatile because cancel runs on a caller thread while a worker loop reads the flag.
	 */
	volatile boolean	cancelled;
	DownloadInfo		info;
	DownloadInfoStore	dbStore;
	DownloadNotifier	notifier;
	DownloadListener	listener;

	public DownloadTask(DownloadInfo info, DownloadInfoStore dbStore) {
		cancelled = false;
		this.info = info;
		this.dbStore = dbStore;
		notifier = new DownloadNotifier(this);
	}

	public final boolean cancel() {
		boolean flag;
		try {
			// The row is deleted rather than updated, so a later resume finds no row and returns
			// null. The in-memory status becomes 1002, and both the temp file and the final file
			// are removed.
			info.status = 1002;
			if (dbStore != null) {
				SQLiteDatabase db = dbStore.dbHelper.getWritableDatabase();
				db.delete(DownloadDbHelper.getTableName(), "uri = ?", new String[] { info.uri });
			}
			cancelled = true;
			notifier.stopProgress();
			deleteFile((new StringBuilder(String.valueOf(DownloadDirs.TEMP_DIR)))
					.append(getFileName(info.uri)).toString());
			deleteFile(info.savePath);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	public final DownloadInfo getInfo() {
		return info;
	}

	private static void deleteFile(String path) {
		try {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.isFile() && file.exists()) {
					file.delete();
					Logger.info("update", (new StringBuilder("删除单个文件 ")).append(path)
							.append(" 成功！").toString());
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	static String getFileName(String uri) {
		// Returns everything after the last slash. A URI with no slash comes back whole, and a
		// trailing slash gives an empty name; example: a/b/app.apk gives app.apk.
		return uri.substring(uri.lastIndexOf("/") + 1);
	}

	final boolean moveFile(File oldFile, File newFile) {
		try {
			// Creates the target's parent folders and an empty target file before renameTo.
			if (newFile != null && !newFile.getParentFile().exists())
				newFile.getParentFile().mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (newFile != null)
			try {
				newFile.createNewFile();
			} catch (Exception exception) {
				exception.printStackTrace();
			}

		boolean flag = oldFile.renameTo(newFile);
		// On a successful rename the completion message is queued. On internal storage the file is
		// also made world-readable with chmod 644.
		if (flag) {
			notifier.sendComplete();
			try {
				if (!APPGlobal.isSdCardAvailable()) {
					newFile.getAbsoluteFile();
					String cmd = "chmod 644 " + newFile.getAbsolutePath();
					Runtime.getRuntime().exec(cmd);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	static boolean createFile(File file) {
		// The mkdirs result is ignored; the method returns false when the file already exists or
		// creation throws.
		file.getParentFile().mkdirs();
		boolean flag;
		try {
			flag = file.createNewFile();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			flag = false;
		}
		return flag;
	}

	public final DownloadTask resume(DownloadListener downloadlistener) {
		if (info != null && dbStore != null) {
			// info is replaced by the stored row, so fields that were set only in memory are lost.
			info = dbStore.load(info.uri);
		}

		if (info == null) {
			return null;
		} else {
			// The listener is stored before the status check, so it is set even when the resume is
			// refused.
			listener = downloadlistener;
			// Only a row at 1002 can be resumed; 1001 and every other status return null.
			if (info.status != 1002) {
				return null;
			} else {
				if (info != null)
					try {
						File file = new File((new StringBuilder(String.valueOf(DownloadDirs.TEMP_DIR)))
									.append(getFileName(info.uri)).toString());
						// A missing temp file is recreated and the downloaded size reset to 0, so
						// the Range request starts from byte 0. If the file cannot be created,
						// onFailed is called.
						if (!file.exists()) {
							boolean flag = createFile(file);
							if (!flag) {
								if (downloadlistener != null) {
									downloadlistener.onFailed();
								}
								return null;
							}
							info.setDownloadedSize(0L);
						}
						// The row is marked 1001 and saved before the runnable is queued, so
						// getStatus shows it as downloading right away.
						info.status = 1001;
						if (dbStore != null) {
							dbStore.update(info);
						}
						DownloadThreadPool.get().execute(new ResumeDownloadRunnable(this, info.uri, downloadlistener));
						return this;
					} catch (Exception exception) {
						exception.printStackTrace();
					}
			}
		}
		return null;
	}

	public final DownloadTask start(DownloadListener downloadlistener) {
		File file = new File(info.savePath);
		// An existing savePath means nothing starts and null comes back. Otherwise add inserts the
		// row, and the runnable sets the listener on the task when it runs.
		if (!file.exists()) {
			info.status = 1001;
			if (dbStore != null) {
				dbStore.add(info);
			}
			DownloadThreadPool.get().execute(new StartDownloadRunnable(this, info, downloadlistener));
			return this;
		} else {
			Logger.debug("test", "file exists");
			return null;
		}
	}
}
