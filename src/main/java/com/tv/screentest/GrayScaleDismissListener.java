/*
 * On dismissal, restores the warning focus drawable and sends selection request 11 through
 * GrayScaleAct.sendSelection.
 */
package com.tv.screentest;

import android.content.DialogInterface;

final class GrayScaleDismissListener implements DialogInterface.OnDismissListener {
    final GrayScaleAct activity;

    GrayScaleDismissListener(GrayScaleAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.focusView.setFocusDrawable(R.drawable.anim_dialog_warning);
        GrayScaleAct.sendSelection(activity, 11);
    }
}
