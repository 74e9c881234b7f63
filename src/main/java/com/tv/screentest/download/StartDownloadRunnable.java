/*
 * Worker for a fresh download. It binds its DownloadInfo and listener onto the task, requests the
 * whole URI and requires a 200 reply. It records the content length as the total with 0
 * downloaded, sizes a temp file to that length, and writes the body chunk by chunk at a running
 * offset that ProgressHandler reads through the shared DownloadInfo. At end of stream it sets
 * status 1003, renames the temp file to savePath and saves the row; every failure calls onError.
 */
package com.tv.screentest.download;

import com.tv.screentest.install.Logger;
import com.tv.screentest.stats.DeviceInfo;
import com.tv.screentest.stats.StatsReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class StartDownloadRunnable implements Runnable {

	private DownloadInfo	info;
	private DownloadListener	listener;
	final DownloadTask	task;

	public StartDownloadRunnable(DownloadTask downloadtask,
			DownloadInfo downloadinfo, DownloadListener downloadlistener) {
		task = downloadtask;
		info = downloadinfo;
		listener = downloadlistener;
	}

	@Override
	public final void run() {
		InputStream inputstream = null;
		RandomAccessFile randomaccessfile = null;
		
		task.cancelled = false;
		// Setting info and listener on the task here is what lets ProgressHandler and the error
		// callbacks reach this run's listener.
		task.info = info;
		task.listener = listener;
		HttpURLConnection httpurlconnection;
		
		try {
			URL url = new URL(task.info.uri);
			httpurlconnection = (HttpURLConnection) url.openConnection();
			// The extra device headers are sent only for URIs under one fixed host prefix.
			if (task.info.uri.startsWith("http://apps.sfcdn.org")) {
				
				httpurlconnection.addRequestProperty("Referer",
						"http://app.calvatix.com");
				httpurlconnection.addRequestProperty("X-Device", DeviceInfo.model);
				httpurlconnection.addRequestProperty("X-VersionName", DeviceInfo.deviceId);
				httpurlconnection.addRequestProperty("X-VersionCode", DeviceInfo.versionName);
				httpurlconnection.addRequestProperty("X-Channel", DeviceInfo.channel);
			}
		} catch (MalformedURLException malformedurlexception) {
			httpurlconnection = null;
			if (task.listener != null) {
				task.listener.onError(task.info.uri, task.info.appName);
			}

			malformedurlexception.printStackTrace();
		} catch (IOException ioexception) {
			httpurlconnection = null;
			ioexception.printStackTrace();
			if (task.listener != null) {
				task.listener.onError(task.info.uri, task.info.appName);
			}
		}

		if (httpurlconnection != null) {
			int responseCode;
			// 检测文件是否可以下载
			try {
				// A failed getResponseCode becomes 0, so it fails the 200 check below.
				responseCode = httpurlconnection.getResponseCode();
			} catch (IOException ioexception1) {
				responseCode = 0;
				ioexception1.printStackTrace();
			}
			// Only a full 200 reply is accepted.
			if (responseCode != 200) {
				httpurlconnection.disconnect();
				if (task.listener != null) {
					task.listener.onError(task.info.uri,
							task.info.appName);
				}
				return;
			}

			// The row is saved with the header's length as total and 0 downloaded before any bytes
			// are written.
			int contentLength = httpurlconnection.getContentLength();
			task.info.setTotalSize(contentLength);
			task.info.setDownloadedSize(0L);
			if (task.dbStore != null) {
				task.dbStore.update(task.info);
			}

			// 下载准备
			int readCount;
			File file;
			File newFile;

			file = new File((new StringBuilder(
					String.valueOf(DownloadDirs.TEMP_DIR))).append(
					DownloadTask.getFileName(task.info.uri))
					.toString());
			newFile = new File(task.info.savePath);
			try {
				// Any previous final file is removed before the new download starts.
				if (newFile.exists()) {
					newFile.delete();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			// 进度条跟踪
			String s = "";
			// Progress polling starts, and the stats report is sent if needsReport asks for one,
			// before the temp file is opened.
			task.notifier.startProgress();
			if (task.info != null && task.info.needsReport()) {
				StatsReporter.report(false, null, 0, task.info.reportTag);
			}
			
			// 新建临时文件
			DownloadTask.createFile(file);
			try {
				randomaccessfile = new RandomAccessFile(file, "rw");
				// Sizes the temp file to the reported length before any data is written.
				randomaccessfile.setLength(contentLength);
			} catch (FileNotFoundException filenotfoundexception) {
				filenotfoundexception.printStackTrace();
			} catch (IOException ioexception2) {
				ioexception2.printStackTrace();
			}
			if (randomaccessfile == null) { // 临时文件打不开，下载失败
				httpurlconnection.disconnect();
				if (task.listener != null) {
					task.listener.onError(task.info.uri, task.info.appName);
				}
				return;
			}

			// 数据流下载
			try {
				// If getInputStream fails, onError is called and the code skips to closing the
				// file.
				inputstream = httpurlconnection.getInputStream();
			} catch (IOException ioexception4) {
				inputstream = null;
				ioexception4.printStackTrace();
				httpurlconnection.disconnect();
				if (task.listener != null) {
					task.listener.onError(task.info.uri, task.info.appName);
				}
			}
			
			int downloadCount = 0; // 已经下载的绝对值
			if (inputstream != null) {
				byte tmp[] = new byte[1024 * 100];
				Logger.debug("test", "real download...");
				
				try {
					while ((readCount = inputstream.read(tmp)) != -1) { // 开始实际下载实体
						// Cancel is checked after each read; on cancel the streams are closed and
						// polling stopped without any callback.
						if (task.cancelled) {   // 取消下载
							if (inputstream != null)
								inputstream.close();
							if (randomaccessfile != null)
								randomaccessfile.close();
							task.notifier.stopProgress();
							
							return;
						}

						// 写入文件
						if (randomaccessfile != null) {
							// Seeking to the running count before every chunk keeps each write at
							// its absolute position in the file.
							randomaccessfile.seek(downloadCount);
							randomaccessfile.write(tmp, 0, readCount);
						}

						downloadCount += readCount;
						// 保存下载的状态
						task.info.setDownloadedSize(downloadCount);
					}
					
					//执行下载完成
					task.info.status = 1003;    
					// Status becomes 1003 before the rename, and the row is saved only after
					// moveFile succeeds.
					s = task.info.uri;
					if (!task.moveFile(file, newFile)) {
						throw new IOException("rename failed: " + newFile);
					}
					if (task.dbStore != null) {
						task.dbStore.update(task.info);
					}
				} catch (Exception exception) {
					// Any exception from the loop or the move, not only I/O errors, ends in
					// onError; the streams are still closed below.
					exception.printStackTrace();
					if (task.listener != null) {
						task.listener.onError(task.info.uri, task.info.appName);
					}
				}
			}

			try {
				if (randomaccessfile != null) {
					randomaccessfile.close();
				}
			} catch (IOException ioexception6) {
				ioexception6.printStackTrace();
			}

			try {
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (IOException ioexception5) {
				ioexception5.printStackTrace();
			}
		}
	}


}
