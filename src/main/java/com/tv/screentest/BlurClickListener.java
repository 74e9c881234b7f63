/*
 * Routes clicks in the blur test. The main button toggles between starting a run and stopping it
 * to show the menu, and the menu's confirm, skip and retry buttons finish or restart the test. The
 * activity's started flag is the shared state the toggle reads and writes. Results go either to
 * the application store followed by TestResultAct, or to a standalone type 4 score.
 */
package com.tv.screentest;

import android.view.View;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;

final class BlurClickListener implements View.OnClickListener {
    final BlurTestAct activity;

    BlurClickListener(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_blur:
                if (activity.started) {
                    // Stopping a run clears pending message 52 requests, so no tip sound plays
                    // after the menu appears.
                    activity.uiHandler.removeMessages(52);
                    if (activity.player != null) {
                        activity.player.stop();
                    }
                    activity.showMenu();
                    activity.timer.stop();
                    activity.menu.show();
                } else {
                    // A new run refreshes the labels, resets the blur box and starts the timer
                    // before setting started, so the next click takes the stop branch.
                    BlurTestAct.updateLabels(activity);
                    activity.blurBox.reset();
                    BlurTestAct.startTimer(activity);
                    activity.started = true;
                }
                break;
            case R.id.blur_menu_confirm:
                if (BlurTestAct.isTestEnabled()) {
                    // Records 20, advances to TestResultAct and then marks the application idle;
                    // skip does the same without recording.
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
                break;
            case R.id.blur_menu_skip:
                if (BlurTestAct.isTestEnabled()) {
                    activity.startNextTest(TestResultAct.class);
                    BaseApplication.getInstance().markIdle();
                } else {
                    // When the test is not enabled, skipping shows a score of 0.
                    ScoreBean bean = new ScoreBean();
                    bean.type = 4;
                    bean.score = 0;
                    bean.title = activity.getString(R.string.blur_test);
                    activity.showScore(bean);
                }
                break;
            case R.id.blur_menu_retry: {
                // Retry resets the box and posts R.id.btn_blur to the UI handler, which refocuses
                // the blur button, and then shows the start dialog.
                activity.blurBox.reset();
                activity.uiHandler.sendEmptyMessage(R.id.btn_blur);
                activity.showStartDialog();
            }
            break;
        }
    }
}
