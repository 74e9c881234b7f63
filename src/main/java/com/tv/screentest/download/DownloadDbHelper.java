package com.tv.screentest.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* 下载任务数据库 */
public final class DownloadDbHelper extends SQLiteOpenHelper {

	private static final String	TABLE	= "downloads";

	public DownloadDbHelper(Context context) {
		super(context, "downloads.db", null, 1);
	}

	public static String getTableName() {
		return TABLE;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (uri TEXT PRIMARY KEY, savePath TEXT, appName TEXT, packageName TEXT,"
				+ " icon TEXT, referer TEXT, versionCode INTEGER, versionName TEXT, status INTEGER, reportTag TEXT,"
				+ " totalSize INTEGER, downloadedSize INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}
