package com.tv.screentest;

import com.tv.screentest.view.ConfirmCallback;

final class GrayScaleDialogListener implements ConfirmCallback {
    final GrayScaleAct activity;

    GrayScaleDialogListener(GrayScaleAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        GrayScaleAct.computeScore(activity);
        if (GrayScaleAct.isTestEnabled()) {
            activity.startNextTest(BlurTestAct.class);
        } else {
            GrayScaleAct.showFinalScore(activity);
        }

    }

    @Override
    public final void onAlt() {
        // 重新检测
        activity.menu.dismiss();
        GrayScaleAct.resetEntered(activity);
        activity.showIntro();
        // Asks GrayScaleHandler to focus box 12 of the dark grid again after the entries are cleared.
        GrayScaleAct.sendSelection(activity, 12);
    }

    @Override
    public final void onNeutral() {
        // do nothing
    }
}
