package com.tv.screentest.install;

import android.util.Log;

/**
 * 日志输出辅助类
 */
public final class Logger {

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
