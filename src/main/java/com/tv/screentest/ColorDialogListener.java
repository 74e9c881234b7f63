/*
 * Handles the color test dialog. When the test is enabled, confirm stores 15 at its index and goes
 * to GrayScaleAct; otherwise it shows a type 2 score of 15. Neutral advances without storing, or
 * shows 0. Alt closes the menu and reopens the test dialog.
 */
package com.tv.screentest;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.view.ConfirmCallback;

final class ColorDialogListener implements ConfirmCallback {
    final ColorTestAct activity;

    ColorDialogListener(ColorTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (ColorTestAct.isTestEnabled()) {
            // The stored value is written before startNextTest, so the next screen starts with it
            // already saved.
            BaseApplication.getInstance().setValue(ColorTestAct.index, 15);
            activity.startNextTest(GrayScaleAct.class);
        } else {
            ScoreBean bean = new ScoreBean();
            bean.title = activity.getString(R.string.color_test);
            bean.score = 15;
            bean.type = 2;
            activity.showScore(bean);
        }
    }

    @Override
    public final void onAlt() {
        activity.menu.dismiss();
        activity.showDialog();
    }

    @Override
    public final void onNeutral() {
        if (ColorTestAct.isTestEnabled()) {
            activity.startNextTest(GrayScaleAct.class);
        } else {
            ScoreBean bean = new ScoreBean();
            bean.title = activity.getString(R.string.color_test);
            bean.score = 0;
            bean.type = 2;
            activity.showScore(bean);
        }
    }
}
