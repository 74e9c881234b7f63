/*
 * Routes ConfirmDialog button clicks by view id. The three action buttons call the matching
 * ConfirmCallback method when a listener is set, next flips the page, and close finishes the host
 * activity if the dialog's context is an Activity. Any other id is ignored.
 */
package com.tv.screentest.view;

import android.app.Activity;
import android.view.View;

import com.tv.screentest.R;

final class DialogClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DialogClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                // With no listener set, the three action buttons do nothing.
                if (this.dialog.listener != null) {
                    this.dialog.listener.onConfirm();
                    return;
                }
                return;
            case R.id.neutral_button:
                if (this.dialog.listener != null) {
                    this.dialog.listener.onNeutral();
                    return;
                }
                return;
            case R.id.alt_button:
                if (this.dialog.listener != null) {
                    this.dialog.listener.onAlt();
                    return;
                }
                return;
            case R.id.next_button:
                this.dialog.flip();
                return;
            case R.id.close_button:
                if (this.dialog.context instanceof Activity) {
                    ((Activity) this.dialog.context).finish();
                }
                return;
            default:
                return;
        }
    }
}
