/*
 * Starts the blur test timer each time the dialog it is attached to is dismissed, so timing begins
 * only once that dialog is gone.
 */
package com.tv.screentest;

import android.content.DialogInterface;

final class BlurDismissListener implements DialogInterface.OnDismissListener {
    final BlurTestAct activity;

    BlurDismissListener(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BlurTestAct.startTimer(activity);
    }
}
