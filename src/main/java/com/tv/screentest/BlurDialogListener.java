/*
 * Handles the blur test's dialog buttons the same way as the menu buttons in BlurClickListener.
 * Confirm records 20 and goes to TestResultAct, or shows a type 4 score of 20. Neutral advances
 * without recording, or shows 0. Alt rearms the test for another run.
 */
package com.tv.screentest;

import android.view.View;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.view.ConfirmCallback;

final class BlurDialogListener implements ConfirmCallback {
    final BlurTestAct activity;

    BlurDialogListener(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (BlurTestAct.isTestEnabled()) {
            BaseApplication.getInstance().setValue(BlurTestAct.index, 20);
            activity.startNextTest(TestResultAct.class);
            BaseApplication.getInstance().markIdle();
        } else {
            ScoreBean bean = new ScoreBean();
            bean.type = 4;
            bean.score = 20;
            bean.title = activity.getString(R.string.blur_test);
            activity.showScore(bean);
        }
    }

    @Override
    public final void onAlt() {
        // Alt closes the menu and shows the timer again at 00:00, since BlurTimerTickListener
        // hides it after the last tick. It resets the box and labels, and shows the start dialog.
        // Clearing started lets the next button click start a new run.
        activity.menu.dismiss();
        activity.timer.setVisibility(View.VISIBLE);
        activity.timer.setText("00:00");
        activity.blurBox.reset();
        BlurTestAct.updateLabels(activity);
        activity.showStartDialog();
        activity.started = false;
    }

    @Override
    public final void onNeutral() {
        if (BlurTestAct.isTestEnabled()) {
            activity.startNextTest(TestResultAct.class);
            BaseApplication.getInstance().markIdle();
        } else {
            ScoreBean bean = new ScoreBean();
            bean.type = 4;
            bean.score = 0;
            bean.title = activity.getString(R.string.blur_test);
            activity.showScore(bean);
        }
    }
}
