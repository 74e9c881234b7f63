/*
 * Splash entry screen: on creation it starts crash reporting and analytics and shows a full-screen
 * splash image, and each resume schedules SplashLaunchTask one second later.
 */
package com.tv.screentest;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bugsense.trace.BugSenseHandler;
import com.tendcloud.tenddata.TCAgent;

/**
 * 入口
 *
 */
public class InitAct extends BaseAct {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化 BugSense
        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

        // 初始化 talking_data
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);

        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(com.tv.screentest.R.drawable.home_splash);
        setContentView(iv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so coming back to this screen schedules the launch task again.
        Handler dHandler = new Handler();
        dHandler.postDelayed(new SplashLaunchTask(this), 1000);
    }
}
