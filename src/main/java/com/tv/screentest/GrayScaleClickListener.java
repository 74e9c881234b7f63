/*
 * Runs the gray-scale test in two picks. The first box click stores its label in entered and shows
 * the light grid; the second stores the answer and opens the result menu. Next computes the score
 * and goes to BlurTestAct or shows the final score. Start clears the entries and sends selection
 * 11.
 */
package com.tv.screentest;

import android.text.TextUtils;
import android.view.View;

import com.tv.screentest.widget.GrayScaleBox;

final class GrayScaleClickListener implements View.OnClickListener {

    final GrayScaleAct activity;

    GrayScaleClickListener(GrayScaleAct activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The score is computed before either branch, so both the next test and the final
                // score see it.
                GrayScaleAct.computeScore(activity);
                if (GrayScaleAct.isTestEnabled()) {
                    activity.startNextTest(BlurTestAct.class);
                } else {
                    GrayScaleAct.showFinalScore(activity);
                }
                break;
            case R.id.btn_start: {
                GrayScaleAct.resetEntered(activity);
                activity.showIntro();
                GrayScaleAct.sendSelection(activity, 11);
            }
            break;
            default:
                // 填充答案
                GrayScaleBox box = (GrayScaleBox) v;
                // A non-empty entered means this is the second pick; the return skips the menu
                // dismissal below, so the result menu stays open.
                if (!TextUtils.isEmpty(activity.entered)) {
                    // 检测答案
                    activity.answer = box.getLabel();
                    GrayScaleAct.showResultMenu(activity);
                    return;
                }
                GrayScaleAct.showLightGrid(activity);
                activity.entered = box.getLabel();
                activity.hint.setText(activity.getString(R.string.enter_label));
                GrayScaleAct.sendSelection(activity, 31);

        }
        // Reached after next, start, or a first pick, so any open menu is closed.
        if (activity.menu != null && activity.menu.isShowing()) {
            activity.menu.dismiss();
        }
    }
}
