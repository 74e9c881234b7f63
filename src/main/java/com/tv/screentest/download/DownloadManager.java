/*
 * Front end for APK downloads that keeps an in-memory map from URI to DownloadTask, backed by a
 * database store of DownloadInfo rows. It starts, resumes and cancels those tasks. startDownload
 * and createTask put a task into the map before launching it, while cancelDownload and a start
 * that returns null take it out again. getStatus combines installed package versions, stored APK
 * files and the stored row status into a single display code. Notices for the user go as message
 * codes to a main-thread ToastHandler, and every task reports through one shared
 * DownloadBroadcaster listener.
 */
package com.tv.screentest.download;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.install.Logger;
import com.tv.screentest.install.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadManager {

	Context        					context;
	private final String            TAG;
	/**
	 * Bound to the main looper, so toast messages sent from a worker thread are still handled on
	 * the UI thread.
	 */
	Handler							uiHandler;
	private DownloadListener        listener;
	private DownloadDbHelper        dbHelper;
	private DownloadInfoStore		dataStore;
	/**
	 * Raw map from URI string to the DownloadTask that was started or resumed for it; the entry is
	 * removed on cancel or when start returns null.
	 */
	Map								tasks;
	private PackageManager			packageManager;
	
	public DownloadManager(Context context)
	{
		TAG = "CalvatixSelfDownloadManager";
		uiHandler = new ToastHandler(this, Looper.getMainLooper());
		listener = new DownloadBroadcaster(this);
		this.context = context;
		dbHelper = new DownloadDbHelper(context);
		dataStore = new DownloadInfoStore(dbHelper);
		tasks = new HashMap();
		packageManager = context.getPackageManager();
	}
	
	public final void pauseDownloads() { //更新数据库
		// Only the database rows change; in-memory DownloadInfo objects and the tasks' cancelled
		// flags are left as they are.
		DownloadInfoStore downloadinfostore = dataStore;
		SQLiteDatabase sqlitedatabase = downloadinfostore.dbHelper.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		// Every row in status 1001, which getStatus reads as downloading, is rewritten to 1002,
		// which it reads as paused, in a single SQL update.
		contentvalues.put("status", Integer.valueOf(1002));
		sqlitedatabase.update(DownloadDbHelper.getTableName(), contentvalues, "status= ?", new String[] { "1001"});
	}
	
	// 根据安装情况、可用更新和下载状态返回显示状态码
	public final int getStatus(String packageName, String url, String localPackageName, int versionCode, String versionName) {
		boolean downloading = false;
		boolean apkStored = false;
		boolean paused = false;
		int displayStatus = 1;
		// compareInstalled yields 0, 1, 3, 4 or 5. For 3 and above the stored-APK lookup uses
		// packageName, for 0 it uses localPackageName, and for 1 no lookup is made.
		int status = compareInstalled(localPackageName, packageName, versionCode, versionName);
		if(status >= 3)
		{
			if (APPGlobal.instance.getInstaller().getApkFileInfo(url, packageName, versionCode) != null)
				apkStored = true;
			else
				apkStored = false;
		} else
		if (status != 1 && status != 2)
		{
			if (APPGlobal.instance.getInstaller().getApkFileInfo(url, localPackageName, versionCode) != null)
				apkStored = true;
			else
				apkStored = false;
		}
		// The row is loaded once, and its status is then tested for both 1001 and 1002.
		DownloadInfo downloadinfo = getDownloadInfo(url);
		if (downloadinfo != null && downloadinfo.status == 1001)
			downloading = true;
		else
			downloading = false;
		if (downloadinfo != null && downloadinfo.status == 1002)
			paused = true;
		else
			paused = false;
		// The checks run in priority order: a stored APK beats an active download, which beats a
		// paused one. Example: status 3 with no stored file and a row at 1001 gives 8, status 0
		// with the same row gives 2, and status 0 with no file and no row keeps the default 1.
		if (status >= 3)
			displayStatus = apkStored ? 10 : downloading ? 8 : paused ? 9 : 7;
		else if (status == 2)
			displayStatus = 12;
		else if (status == 1)
			displayStatus = 6;
		else if (apkStored)
			displayStatus = 4;
		else if (downloading)
			displayStatus = 2;
		else if (paused)
			displayStatus = 3;
		
		return displayStatus;
	}
	
	// 0:localPackageName 未安装, 3:同包有新版本, 4:版本号相同但版本名不同, 5:packageName 已安装且有新版本, 1:其他
	private int compareInstalled(String localPackageName, String packageName, int versionCode, String versionName) {
		int result = 1;
		try {
			// A localPackageName that is not installed makes getPackageInfo return null, so the
			// method falls through to 0.
			PackageInfo installedPackageInfo = getPackageInfo(localPackageName);
			
			if(installedPackageInfo != null)
			{
				// Same package: a higher versionCode gives 3, an equal versionCode with a
				// non-empty, different versionName gives 4, and anything else gives 1. Example:
				// installed 5 "1.0" against offered 5 "1.1" gives 4.
				if(localPackageName != null && localPackageName.equals(packageName))
				{
					if(versionCode > installedPackageInfo.versionCode)
						return 3;
					if(versionCode == installedPackageInfo.versionCode && !TextUtils.isEmpty(versionName) && !versionName.equals(installedPackageInfo.versionName))
						result = 4;
					return result;
				}
				// Different package: the result is 5 only when packageName is installed with a
				// lower versionCode; if it is not installed, the result stays 1.
				PackageInfo packageInfo = getPackageInfo(packageName);
				if(packageInfo != null && versionCode > packageInfo.versionCode)
					result = 5;
				return result;
			}
		}
		catch(Exception exception)
		{
			// Any exception while comparing ends in 0, the same code as "not installed".
			exception.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Any lookup error, including a name that is not installed, becomes null, so callers only need
	 * to test for null.
	 */
	private PackageInfo getPackageInfo(String packageName)
	{
		PackageInfo info = null;
		try
		{
			info = packageManager.getPackageInfo(packageName, 0);
		}
		catch(Exception exception)
		{
			info = null;
		}
		return info;
	}
	
	public final boolean isMarketForeground()
	{
		try
		{
			// Reads the base activity of the top running task and compares its package with one
			// fixed name. An empty task list throws on get(0) and, like any other failure, ends in
			// false.
			ActivityManager activitymanager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List list = activitymanager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo runningtaskinfo = (ActivityManager.RunningTaskInfo)list.get(0);
			android.content.ComponentName componentname = runningtaskinfo.baseActivity;
			String s = componentname.getPackageName();
			if("com.calvatix.market".equals(s))
				return true;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return false;
	}
	
	public final DownloadTask startDownload(DownloadInfo downloadinfo) {
		DownloadTask downloadtask;
		DownloadTask started;
		// The task is built before the checks and is simply dropped if either check fails.
		downloadtask = new DownloadTask(downloadinfo, dataStore);
		// A URI is refused as a duplicate only when it is mapped and both loads return a row at
		// 1001; the answer is message 2 and null.
		if (tasks.containsKey(downloadinfo.uri) && dataStore.load(downloadinfo.uri) != null
				&& dataStore.load(downloadinfo.uri).status == 1001) {
			if (uiHandler != null)
				uiHandler.sendEmptyMessage(2);
			return null;
		}
		// 检查内存卡的可用空间
		if (!hasEnoughSpace(downloadinfo)) {
			try {
				// Clearing any queued message 1 first keeps a single out-of-space toast pending
				// when several starts fail quickly.
				uiHandler.removeMessages(1);
				uiHandler.sendEmptyMessage(1);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			return null;
		}
		try {
			// The task goes into the map before start, so getTask can find it while the worker
			// thread runs.
			tasks.put(downloadinfo.uri, downloadtask);
			started = downloadtask.start(listener);
			// start returns null only when savePath already exists. The file check then picks
			// toast 3 for an existing file and toast 4 otherwise, and the map entry is dropped.
			if (started == null) {
				File file = new File(downloadinfo.savePath);
				if (file.exists()) {
					if (uiHandler != null)
						uiHandler.sendEmptyMessage(3);
				} else {
					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(4);
					}
				}
				if (tasks.containsKey(downloadinfo.uri))
					tasks.remove(downloadinfo.uri);
			}

			return started;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return null;
	}
	private static boolean hasEnoughSpace(DownloadInfo downloadinfo) {
		// Free space is measured on external storage when an SD card is available, and on the data
		// partition otherwise. Any exception leaves checkSuccess true.
		boolean checkSuccess = true;
		try{
		String fileDir;
		StatFs statfs;

		if (APPGlobal.isSdCardAvailable())
			fileDir = Environment.getExternalStorageDirectory().getPath();
		else
			fileDir = Environment.getDataDirectory().getPath();

		statfs = new StatFs(fileDir);
		// Free bytes are available blocks times block size. Example: 1000 blocks of 4096 bytes
		// give 4,096,000, so a getTotalSize() of 5,000,000 fails the check.
		long l = statfs.getAvailableBlocks();
		long l1 = statfs.getBlockSize();
		Logger.info(
				"selfup",(new StringBuilder("剩余容量是：")).append(l * l1).append("KB and 文件大小为： ").append(downloadinfo.getTotalSize()).append("KB").toString());

		// A product of zero returns true, so the download goes ahead.
		if (l * l1 == 0L)
			return checkSuccess;

		if (l * l1 < downloadinfo.getTotalSize())
			checkSuccess = false;
		return checkSuccess;
		}
		catch(Exception exception)
		{
		  exception.printStackTrace();
		}
		return checkSuccess;
	}
	
	public final DownloadTask getTask(String downloadUri)
	{
		DownloadTask task;
		// A URI that StringUtils.isEmpty rejects is logged and gives null; otherwise the result is
		// the map lookup, which is null when no task is registered.
		if(StringUtils.isEmpty(downloadUri))
		{
			Logger.info(TAG, "get file downloadUri null");
			task = null;
		}
		else
		{
			task = (DownloadTask) tasks.get(downloadUri);
		}
		
		return task;
	}
	
	public static String buildApkPath(String url, String packageName, int versionCode)
	{
		// An empty url throws IllegalArgumentException. Every path is built under
		// DownloadDirs.APK_DIR.
		if(TextUtils.isEmpty(url))
			throw new IllegalArgumentException();
		StringBuilder builder = new StringBuilder(String.valueOf(DownloadDirs.APK_DIR));
		StringBuffer fileNameBuf = new StringBuffer();
		
		// A URL ending in .apk, in any letter case, keeps its last path segment as the file name;
		// any other URL gets packageName_versionCode_0.apk. Example: a URL ending in /a/App.APK
		// gives APK_DIR + App.APK, while one ending in get?id=9 with package p and version 7 gives
		// APK_DIR + p_7_0.apk.
		if(url.toLowerCase().endsWith(".apk"))
			fileNameBuf.append(url.substring(url.lastIndexOf(File.separator) + 1));
		else
		{
			fileNameBuf.append(packageName);
			fileNameBuf.append("_");
			fileNameBuf.append(versionCode);
			fileNameBuf.append("_");
			fileNameBuf.append(0L);
			fileNameBuf.append(".apk");
		}
		builder.append(fileNameBuf.toString());
		return builder.toString();
	}

	public final DownloadTask createTask(String downloadUri) {
		try {
			// The new info carries only the URI, because resume replaces it with the stored row.
			DownloadInfo info = new DownloadInfo();
			info.uri = downloadUri;
			DownloadTask task = getTask(downloadUri);
			if (task == null) {   
				task = new DownloadTask(info, dataStore);
				tasks.put(info.uri, task);
			}
			
			// resume returns null when no row exists or the row is not at 1002; any exception also
			// ends in null.
			return task.resume(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final boolean cancelDownload(String downloadUri)
	{
		boolean flag = false;
		try
		{
			DownloadTask task = getTask(downloadUri);
			// An unmapped URI still gets a throwaway task, so that its stored row and both files
			// are removed.
			if(task == null)
			{
				DownloadInfo info = new DownloadInfo();
				info.uri = downloadUri;
				task = new DownloadTask(info, dataStore);
			}
			flag = task.cancel();
			// The map entry is dropped whether or not cancel succeeded.
			if(tasks.containsKey(downloadUri))
				tasks.remove(downloadUri);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}
	
	public final DownloadInfo getDownloadInfo(String downloadUri)
	{
		// Reads straight from the database store, not from a mapped task's in-memory info.
		return dataStore.load(downloadUri);
	}

	
}
