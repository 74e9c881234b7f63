package com.tv.screentest.stats;

import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.install.NoticeTexts;
import com.tv.screentest.install.NoticeType;

/**
 * Download statistics: a download that carries a report tag is counted as an analytics event.
 */
public final class StatsReporter
{
    public static void report(boolean update, String packageName, int versionCode, String reportTag)
    {
        AnalyticsTracker.getInstance().sendEvent(NoticeTexts.getText(NoticeType.GhostAct),
                update ? "[更新]开始下载" : "[下载]开始下载", reportTag + " " + packageName + " " + versionCode);
    }
}
