/*
 * Handles the three buttons of the bad-point test's dialog. Confirm and neutral move on to
 * LeakLightAct when the test is enabled, or show a standalone ScoreBean otherwise. Alt restarts
 * the test and shows the info dialog again.
 */
package com.tv.screentest;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.view.ConfirmCallback;

final class BadPointDialogListener implements ConfirmCallback {
    final BadPointAct activity;

    BadPointDialogListener(BadPointAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (BadPointAct.isTestEnabled()) {
            // Stores 25 at this test's index in the application-wide results before advancing;
            // onNeutral advances without writing that slot.
            BaseApplication.getInstance().setValue(BadPointAct.index, 25);
            activity.startNextTest(LeakLightAct.class);
        } else {
            // When the test is not enabled, a type 0 bean with score 25 is shown instead of
            // starting the next test.
            ScoreBean bean = new ScoreBean();
            bean.score = 25;
            bean.type = 0;
            bean.title = activity.getString(R.string.bad_point_test);
            activity.showScore(bean);
        }
    }

    @Override
    public final void onAlt() {
        // 重新检测
        BadPointAct.resetIndex(activity);
        // After the index reset, the background is redrawn, the menu is shown, and then the info
        // dialog is shown, in that order.
        activity.updateBackground();
        activity.showMenu();
        activity.infoDialog.show();
    }

    @Override
    public final void onNeutral() {
        if (BadPointAct.isTestEnabled()) {
            activity.startNextTest(LeakLightAct.class);
        } else {
            ScoreBean bean = new ScoreBean();
            // Skipping gives a score of 0 in the standalone path.
            bean.score = 0;
            bean.type = 0;
            bean.title = activity.getString(R.string.bad_point_test);
            activity.showScore(bean);
        }
    }
}
