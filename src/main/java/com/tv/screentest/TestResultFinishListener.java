/*
 * Finishes the test result screen when the view it is attached to is clicked.
 */
package com.tv.screentest;

import android.view.View;

final class TestResultFinishListener implements View.OnClickListener {
    final TestResultAct activity;

    TestResultFinishListener(TestResultAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
