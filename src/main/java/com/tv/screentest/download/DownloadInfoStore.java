package com.tv.screentest.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/* 下载任务的读写，每个 uri 一行 */
public final class DownloadInfoStore {

	final DownloadDbHelper	dbHelper;

	public DownloadInfoStore(DownloadDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public final synchronized DownloadInfo load(String uri) {
		Cursor cursor = dbHelper.getReadableDatabase().query(DownloadDbHelper.getTableName(), null, "uri = ?",
				new String[] { uri }, null, null, null);
		try {
			if (!cursor.moveToFirst())
				return null;
			DownloadInfo info = new DownloadInfo();
			info.uri = cursor.getString(cursor.getColumnIndex("uri"));
			info.savePath = cursor.getString(cursor.getColumnIndex("savePath"));
			info.appName = cursor.getString(cursor.getColumnIndex("appName"));
			info.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
			info.icon = cursor.getString(cursor.getColumnIndex("icon"));
			info.referer = cursor.getString(cursor.getColumnIndex("referer"));
			info.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
			info.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
			info.status = cursor.getInt(cursor.getColumnIndex("status"));
			info.reportTag = cursor.getString(cursor.getColumnIndex("reportTag"));
			info.setTotalSize(cursor.getLong(cursor.getColumnIndex("totalSize")));
			info.setDownloadedSize(cursor.getLong(cursor.getColumnIndex("downloadedSize")));
			return info;
		} finally {
			cursor.close();
		}
	}

	public final synchronized void add(DownloadInfo info) {
		dbHelper.getWritableDatabase().insertWithOnConflict(DownloadDbHelper.getTableName(), null, toValues(info),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public final synchronized void update(DownloadInfo info) {
		dbHelper.getWritableDatabase().update(DownloadDbHelper.getTableName(), toValues(info), "uri = ?",
				new String[] { info.uri });
	}

	private static ContentValues toValues(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("uri", info.uri);
		values.put("savePath", info.savePath);
		values.put("appName", info.appName);
		values.put("packageName", info.packageName);
		values.put("icon", info.icon);
		values.put("referer", info.referer);
		values.put("versionCode", info.versionCode);
		values.put("versionName", info.versionName);
		values.put("status", info.status);
		values.put("reportTag", info.reportTag);
		values.put("totalSize", info.getTotalSize());
		values.put("downloadedSize", info.getDownloadedSize());
		return values;
	}
}
