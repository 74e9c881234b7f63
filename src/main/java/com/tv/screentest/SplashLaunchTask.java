/*
 * Runnable that fills the application's ResourceCache with the title background drawable and an
 * inflated title_back view, then starts HomeAct and finishes InitAct. It casts the application
 * context to BaseApplication.
 */
package com.tv.screentest;

import android.content.Intent;

import com.tv.screentest.app.BaseApplication;

final class SplashLaunchTask implements Runnable {
    final InitAct activity;

    SplashLaunchTask(final InitAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((BaseApplication)this.activity.getApplicationContext()).getResourceCache().cacheDrawable(this.activity.getResources().getDrawable(R.drawable.title_bg));
        ((BaseApplication)this.activity.getApplicationContext()).getResourceCache().cacheView(this.activity.getLayoutInflater().inflate(R.layout.title_back, null));
        this.activity.startActivity(new Intent(this.activity, HomeAct.class));
        this.activity.finish();
    }
}
