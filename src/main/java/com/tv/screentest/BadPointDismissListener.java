/*
 * Each time the dialog it is attached to closes, refreshes the bad-point background and shows the
 * activity's info dialog again.
 */
package com.tv.screentest;

import android.content.DialogInterface;

final class BadPointDismissListener implements DialogInterface.OnDismissListener {
    final BadPointAct activity;

    BadPointDismissListener(BadPointAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        activity.updateBackground();
        activity.infoDialog.show();
    }
}
