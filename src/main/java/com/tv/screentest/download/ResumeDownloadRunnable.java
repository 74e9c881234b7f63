/*
 * Worker that continues a partial download. It requests bytes from the stored downloaded size
 * onward with a Range header, requires a 206 reply, and writes the body into the temp file from
 * that offset. Progress is published by updating downloadedSize on the shared DownloadInfo, which
 * the main-thread ProgressHandler reads. At end of stream it sets status 1003, renames the temp
 * file to savePath and saves the row; each failure reports onError through the task's listener.
 */
package com.tv.screentest.download;

import com.tv.screentest.stats.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class ResumeDownloadRunnable implements Runnable {

	private DownloadListener	listener;
	private String		url;
	final DownloadTask		task;

	public ResumeDownloadRunnable(DownloadTask downloadtask, String s,
			DownloadListener downloadlistener) {
		task = downloadtask;
		url = s;
		listener = downloadlistener;
	}

	@Override
	public final void run() {
		DownloadTask downloadtask = task;
		String urlSting = url;
		DownloadListener downloadlistener = listener;
		InputStream inputstream;
		HttpURLConnection httpURLConnection;
		RandomAccessFile randomaccessfile;
		int contentLength;
		byte abyte0[];
		int readCount;
		int responseCode;
		File file;
		int j;
		File file1;
		int k;
		randomaccessfile = null;
		inputstream = null;

		// Cleared so that a cancel from an earlier run does not stop this one. Progress polling
		// starts before the connection is opened.
		downloadtask.cancelled = false;
		downloadtask.notifier.startProgress();
		
		try {
			// If openConnection fails, the connection stays null and every later step is skipped
			// after onError.
			URL url = new URL(urlSting);
			httpURLConnection = (HttpURLConnection) url.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
			httpURLConnection = null;
			if (downloadtask.listener != null) {
				downloadtask.listener.onError(downloadtask.info.uri, downloadtask.info.appName);
			}
		}

		
		// resume by Range
		if (httpURLConnection != null) {
			// Example: 300000 bytes already stored gives Range bytes=300000-, which asks for the
			// rest of the file.
			String rang = "bytes=" + downloadtask.info.getDownloadedSize() + "-";
			httpURLConnection.addRequestProperty("Range", rang);

			// The extra device headers are sent only for URIs under one fixed host prefix.
			if (downloadtask.info.uri.startsWith("http://apps.sfcdn.org")) {
				httpURLConnection.addRequestProperty("Referer", "http://app.calvatix.com");
				httpURLConnection.addRequestProperty("X-Device", DeviceInfo.model);
				httpURLConnection.addRequestProperty("X-VersionName", DeviceInfo.deviceId);
				httpURLConnection.addRequestProperty("X-VersionCode", DeviceInfo.versionName);
				httpURLConnection.addRequestProperty("X-Channel", DeviceInfo.channel);
			}

			try {
				responseCode = httpURLConnection.getResponseCode();
			} catch (IOException e) {
				responseCode = 0;
				e.printStackTrace();
			}
			
			// Anything other than 206, including a 200 full body or the 0 used after an I/O error,
			// is treated as an error, because the body is written starting at the stored offset.
			if (responseCode != 206) {
				httpURLConnection.disconnect();
				if (downloadtask.listener != null) {
					downloadtask.listener.onError(downloadtask.info.uri, downloadtask.info.appName);
				}
			} else {
				file = new File((new StringBuilder(
						String.valueOf(DownloadDirs.TEMP_DIR))).append(
						DownloadTask.getFileName(downloadtask.info.uri))
						.toString());
				// Any existing final file is removed before writing starts.
				file1 = new File(downloadtask.info.savePath);
				try {
					if (file1.exists()) {
						file1.delete();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				
				// The offset is held as an int, so positions are limited to Integer.MAX_VALUE
				// bytes on this path.
				j = (int) downloadtask.info
						.getDownloadedSize();
				try {
					randomaccessfile = new RandomAccessFile(file, "rw");
					randomaccessfile.seek(j);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (randomaccessfile == null) { // the temp file can't be opened: the download fails
					httpURLConnection.disconnect();
					if (downloadtask.listener != null) {
						downloadtask.listener.onError(downloadtask.info.uri, downloadtask.info.appName);
					}
					return;
				}

				String s1 = "";
				try {
					contentLength = httpURLConnection.getContentLength();
					// The total is the remaining length plus the offset. Example: 700000 remaining
					// after 300000 stored gives 1000000.
					k = contentLength + j;
					downloadtask.info.setTotalSize(k);
					inputstream = httpURLConnection.getInputStream();
				} catch (IOException ioexception) {
					inputstream = null;
					ioexception.printStackTrace();
					httpURLConnection.disconnect();
					if (downloadtask.listener != null) {
						downloadtask.listener.onError(downloadtask.info.uri, downloadtask.info.appName);
					}
				}
				
				if (inputstream != null) {
					abyte0 = new byte[102400];
					try {
						while ((readCount = inputstream.read(abyte0)) != -1) {
							// Cancel is checked after each read, so at most one more 100 KB buffer
							// is read. The streams are then closed and polling stopped, and no
							// callback is sent.
							if (downloadtask.cancelled)
							{
								if (inputstream != null)
									inputstream.close();
								if (randomaccessfile != null)
									randomaccessfile.close();
								downloadtask.notifier.stopProgress();
								return;
							}
							
							// RandomAccessFile advances its own file pointer, so the single seek
							// before the loop is enough.
							randomaccessfile.write(abyte0, 0, readCount);
							j += readCount;
							downloadtask.info.setDownloadedSize(j);
						}
						// Status becomes 1003 before the rename. A failed rename throws into the
						// onError branch, and the row is saved only after a successful move.
						downloadtask.info.status = 1003;
						s1 = downloadtask.info.uri;
						if (!downloadtask.moveFile(file, file1)) {
							throw new IOException("rename failed: " + file1);
						}
						if (downloadtask.dbStore != null) {
							downloadtask.dbStore.update(downloadtask.info);
						}
					} catch (IOException exception1) {
						exception1.printStackTrace();
						if (downloadtask.listener != null) {
							downloadtask.listener.onError(downloadtask.info.uri, downloadtask.info.appName);
						}
					}
				}

				try {
					// Both streams are closed on every path that reaches this point, whether the
					// download finished or failed.
					if (randomaccessfile != null) {
						randomaccessfile.close();
					}
				} catch (IOException ioexception3) {
					ioexception3.printStackTrace();
				}
				
				try {
					if (inputstream != null) {
						inputstream.close();
					}
				} catch (IOException ioexception2) {
					ioexception2.printStackTrace();
				}
			}
		}
		return;
	}

}
