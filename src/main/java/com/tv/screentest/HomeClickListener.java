/*
 * Opens the screen chosen on the home menu. Each menu id sets a target activity on a shared intent
 * and sends an analytics event with a fixed category and a label for that entry. An activity is
 * started only when a target was set. The application's results are reset on every click, before
 * the switch runs.
 */
package com.tv.screentest;

import android.content.Intent;
import android.view.View;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.install.AnalyticsTracker;

final class HomeClickListener implements View.OnClickListener {
    final HomeAct activity;

    HomeClickListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The reset runs for every click, including ids that open nothing.
        BaseApplication.getInstance().reset();
        switch (v.getId()) {
            case R.id.menu_score:
                // Both this entry and the bad-point entry open BadPointAct; only this one calls
                // markBusy first.
                BaseApplication.getInstance().markBusy();
                intent.setClass(activity.context, BadPointAct.class);
                // All events share the first two strings; only the third differs between entries.
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u5c4f\u5e55\u6253\u5206]");
                break;

            case R.id.menu_bad_point:
                intent.setClass(activity.context, BadPointAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u574f\u70b9\u68c0\u6d4b]");
                break;

            case R.id.menu_gray_scale:
                intent.setClass(activity.context, GrayScaleAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u7070\u9636\u6d4b\u8bd5]");
                break;

            case R.id.menu_blur:
                intent.setClass(activity.context, BlurTestAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u6b8b\u5f71\u6d4b\u8bd5]");
                break;

            case R.id.menu_leak_light:
                intent.setClass(activity.context, LeakLightAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u6f0f\u5149\u68c0\u6d4b]");
                break;

            case R.id.menu_color:
                intent.setClass(activity.context, ColorTestAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u8272\u5f69\u68c0\u6d4b]");
                break;

            case R.id.menu_about_us:
                intent.setClass(activity.context, AboutUsAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u5173\u4e8e\u6211\u4eec]");
                break;
            case R.id.menu_more_tools:
                // Each case sets the class through activity.context, which gives the intent a
                // component.
                intent.setClass(activity.context, MoreToolsAct.class);
                AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1",
                        "\u9996\u9875\u70b9\u51fb",
                        "\u70b9\u51fb[\u66f4\u591a\u68c0\u6d4b\u5de5\u5177]");
                break;
            // An unknown id leaves the intent without a component.
            default:
                break;
        }
        // With no component the intent names no target, so nothing is started.
        if (intent.getComponent() != null) {
            activity.startActivity(intent);
        }
    }
}
