package com.tv.screentest;

import com.tv.screentest.view.MenuActionListener;

final class GrayScaleDialogListener implements MenuActionListener {
    final GrayScaleAct activity;

    GrayScaleDialogListener(GrayScaleAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        GrayScaleAct.saveAnswer(activity);
        if (GrayScaleAct.isTestEnabled()) {
            activity.startNextTest(BlurTestAct.class);
        } else {
            GrayScaleAct.showResult(activity);
        }

    }

    @Override
    public final void onAlt() {
        // 重新检测
        activity.menu.dismiss();
        GrayScaleAct.clearEntries(activity);
        activity.showIntro();
        // Message 12 asks GrayScaleHandler to focus a box again after the entries are cleared.
        GrayScaleAct.sendMessage(activity, 12);
    }

    @Override
    public final void onNeutral() {
        // do nothing
    }
}
