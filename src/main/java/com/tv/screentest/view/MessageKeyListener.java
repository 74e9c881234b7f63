/*
 * Dismisses the MessageDialog when the centre or enter key goes down and consumes that event.
 * Every other key, and every key up, is returned unhandled, so the dialog's default handling, such
 * as for Back, still applies.
 */
package com.tv.screentest.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MessageKeyListener implements DialogInterface.OnKeyListener {
    final MessageDialog dialog;

    MessageKeyListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    dialog.dismiss();
                    return true;
            }
        }
        return false;
    }
}
