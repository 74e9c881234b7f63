package com.tv.screentest.install;

import android.content.Context;

/**
 * 应用的布尔型配置项读写
 */
public final class PreferenceUtil {

	private static final String PREFS_NAME = "tv_screentest_prefs";

	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
