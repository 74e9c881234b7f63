/*
 * Downloads one URL into a file in a given directory on whatever thread runs it, and reports each
 * outcome through a DownloadListener. setup must be called before run. Both methods lock the task,
 * so a setup made during a download waits until the download ends. run checks the directory and
 * target file, requests the URL and compares free space with the content length. It then presizes
 * the file and copies the body in 2048-byte chunks. Status codes and errors go to onStatus with
 * the URL as the message.
 */
package com.tv.plugin.download;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DownloadTask implements Runnable {
	private String url;
	private String directory;
	private DownloadListener listener;
	private String fileName;
	private String errorMessage;
	private int retryCount;
	/**
	 * Starts as STATUS_PAUSED, and run overwrites it with the latest outcome.
	 */
	private int status = STATUS_PAUSED;

	public static final int STATUS_PAUSED = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_FINISHED = 2;

	/**
	 * Error codes are negative so they stay apart from the non-negative states.
	 */
	public static final int ERROR_SPACE_NOT_ENOUGH = -2;
	public static final int ERROR_CONNECTION = -3;
	public static final int ERROR_DIRECTORY = -4;

	public final void setup(String url, String directory, String fileName,
			DownloadListener listener) {
		synchronized (this) {
			this.url = url;
			this.directory = directory;
			this.listener = listener;
			this.fileName = fileName;
			errorMessage = null;
		}
	}

	@Override
	public final void run() {

		String url;
		int retryCount;
		String directory;
		String fileName;

		// Fields are copied under the lock, which is held for the whole download.
		synchronized (this) {
			url = this.url;
			retryCount = this.retryCount;
			directory = this.directory;
			fileName = this.fileName;

			File directories = new File(directory);
			if (!directories.exists() && !directories.mkdirs()) {
				this.status = ERROR_DIRECTORY;
				this.listener.onStatus(status, url);
				return;
			}

			File file = fileName == null ? new File(directory + "/"
					+ (url != null ? url.substring(url.lastIndexOf("/") + 1)
							: null)) : new File(directory + "/" + fileName);
			// A given fileName must resolve, once canonicalised, under the directory, so a name
			// like ../x is refused.
			if (fileName != null && !isInside(directories, file)) {
				this.status = ERROR_DIRECTORY;
				this.listener.onStatus(status, url);
				return;
			}
			if (file.exists()) {
				// An existing file is left alone, and status -1 is reported instead.
				this.status = -1;
				listener.onStatus(this.status, url);
				return;
			}

			InputStream inputStream = null;
			RandomAccessFile accessFile = null;
			HttpURLConnection connection = null;

			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				if (url.startsWith("http://apps.sfcdn.org")) {
					connection.addRequestProperty("Referer",
							"http://app.calvatix.com");
				}
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					int fileSize = connection.getContentLength();
					// getContentLength gives -1 when the length is unknown, so that case and zero
					// are reported as ERROR_CONNECTION.
					if (fileSize > 0) {
						StatFs statFs = new StatFs(directory);
						// The long cast before multiplying keeps large volumes from overflowing
						// int.
						long diskSize = (long) statFs.getAvailableBlocks()
								* statFs.getBlockSize();
						if (diskSize >= fileSize) {
							int readedCount = 0;
							file.createNewFile();
							accessFile = new RandomAccessFile(
									file.getAbsolutePath(), "rw");
							// Presizing reserves the full length before any bytes are written.
							accessFile.setLength(fileSize);
							inputStream = connection.getInputStream();
							status = STATUS_DOWNLOADING;
							listener.onStatus(status, url);
							byte buffer[] = new byte[2048];
							int readedSize = 0;
							while ((readedSize = connection.getInputStream().read(
									buffer)) > 0) {
								accessFile.write(buffer, 0, readedSize);
								readedCount += readedSize;
								if (listener != null)
									listener.onProgress(fileSize, readedCount);
							}
							listener.onProgress(fileSize, readedCount);
							status = STATUS_FINISHED;
						} else {
							status = ERROR_SPACE_NOT_ENOUGH;
							listener.onStatus(status, url);
						}
					} else {
						status = ERROR_CONNECTION;
						listener.onStatus(status, url);
					}
				} else {
					status = ERROR_CONNECTION;
					listener.onStatus(status, url);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				status = ERROR_CONNECTION;
				listener.onStatus(status, url);
			} catch (IOException e) {
				e.printStackTrace();
				status = ERROR_CONNECTION;
				listener.onStatus(status, url);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (accessFile != null) {
					try {
						accessFile.close();
						// FINISHED is reported only after the file is closed, so the listener sees
						// a complete file.
						if (status == STATUS_FINISHED)
							listener.onStatus(status, url);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

	}

	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator stops a sibling such as /data/dl2 from matching the base
			// /data/dl.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

}
