package com.tv.screentest.download;

import android.text.TextUtils;

/* 一个下载任务的数据，以 uri 为键保存在数据库中 */
public final class DownloadInfo {

	public String	uri;
	public String	savePath;
	public String	appName;
	public String	packageName;
	public String	icon;
	public String	referer;
	public int		versionCode;
	public String	versionName;
	/* 1001 下载中, 1002 已暂停, 1003 已完成 */
	public int		status;
	public String	reportTag;
	private volatile long	totalSize;
	private volatile long	downloadedSize;

	public final boolean needsReport() {
		return !TextUtils.isEmpty(reportTag);
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final void setTotalSize(long size) {
		totalSize = size;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	public final void setDownloadedSize(long size) {
		downloadedSize = size;
	}

	@Override
	public String toString() {
		return "DownloadInfo[uri=" + uri + ", savePath=" + savePath + ", appName=" + appName
				+ ", packageName=" + packageName + ", versionCode=" + versionCode + ", status=" + status
				+ ", downloaded=" + downloadedSize + "/" + totalSize + "]";
	}
}
