/*
 * Moves the ConfirmDialog's focus highlight to the bounds of a Boundable view when it gains focus;
 * focus loss and other views leave the highlight where it is.
 */
package com.tv.screentest.view;

import android.graphics.Rect;
import android.view.View;

import com.tv.screentest.widget.Boundable;

final class DialogFocusListener implements View.OnFocusChangeListener {
    final ConfirmDialog dialog;

    DialogFocusListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && (view instanceof Boundable)) {
            Rect bounds = ((Boundable) view).getBounds();
            this.dialog.focusView.moveFocus(bounds);
        }
    }
}
