/*
 * Reads a channel string from the application's meta-data bundle under a fixed key. A null
 * context, a failed lookup, missing meta-data or a missing key each give null.
 */
package com.tv.screentest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** 渠道号获取辅助类 **/
public final class ChannelUtil {

	/** 获取当前apk的渠道，如果包中没有配置渠道值，则返回null**/
	public static String getChannel(Context ctx) {
		String channel = null;
		if (ctx != null) {
			PackageInfo pi = null;
			try {
				// Any exception from the package lookup is swallowed, which leaves pi null and the
				// result null.
				pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			} catch (Exception e) {
			}

			if (pi != null && pi.applicationInfo != null && pi.applicationInfo.metaData != null) {
				Bundle bundle = pi.applicationInfo.metaData;
				if (bundle != null) {
					channel = bundle.getString("CALVATIX_CHANNEL");
				}
			}
		}
		return channel;
	}
}
