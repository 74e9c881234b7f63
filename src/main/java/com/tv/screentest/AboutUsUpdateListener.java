/*
 * On click, sets the update endpoint and turns off the update API's own dialog. It then registers
 * an UpdateResultListener that reaches the activity through this listener, starts the check, and
 * logs an analytics event.
 */
package com.tv.screentest;

import android.view.View;

import com.calvatix.update.UpdateApi;
import com.tv.screentest.install.AnalyticsTracker;

final class AboutUsUpdateListener implements View.OnClickListener {
    final AboutUsAct activity;

    AboutUsUpdateListener(AboutUsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UpdateApi.setUpdateUrl("http://pub.update.example/api/version/YOUR_APP_ID");
        UpdateApi.setShowDialog(false);
        // The result listener is registered before checkUpdate, so the outcome of this check is
        // delivered to it.
        UpdateApi.setUpdateListener(new UpdateResultListener(this));
        UpdateApi.checkUpdate(activity);
        AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                "\u5173\u4e8e\u6211\u4eec\u754c\u9762", "\u70b9\u51fb[\u68c0\u6d4b\u66f4\u65b0]");
    }
}
