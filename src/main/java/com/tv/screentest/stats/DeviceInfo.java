package com.tv.screentest.stats;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tv.screentest.ChannelUtil;

/**
 * 设备信息，下载请求时作为请求头发送
 */
public final class DeviceInfo {
	public static String model;
	public static String deviceId;
	public static String versionName;
	public static String channel;

	public static void init(Context context) {
		model = Build.MODEL;
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		channel = ChannelUtil.getChannel(context);
	}
}
