package com.tv.screentest.install;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * 统计事件发送，转交给 Google Analytics 的 Tracker
 */
public final class AnalyticsTracker {

	private static AnalyticsTracker instance;

	public static synchronized AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public final void sendEvent(String category, String action, String label) {
		EasyTracker.getTracker().sendEvent(category, action, label, null);
	}
}
