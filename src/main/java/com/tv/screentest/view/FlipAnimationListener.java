/*
 * Keeps the ConfirmDialog's focus highlight in step with page flips. When a flip animation starts,
 * it hides the highlight. When one ends, it restores the highlight drawable, moves it to the
 * confirm or next button as showingFirst says, focuses that button and clears the flipper's
 * animation.
 */
package com.tv.screentest.view;

import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
    final ConfirmDialog dialog;

    FlipAnimationListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        dialog.focusView.hideFocus();
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.dialog.focusView.resetFocusDrawable();
        if (dialog.showingFirst) {
            dialog.focusView.setFocusRect(this.dialog.confirmButton.getBounds());
            dialog.focusView.moveFocus(this.dialog.confirmButton.getBounds());
            dialog.confirmButton.requestFocus();
        } else {
            dialog.focusView.setFocusRect(this.dialog.nextButton.getBounds());
            dialog.focusView.moveFocus(this.dialog.nextButton.getBounds());
            dialog.nextButton.requestFocus();
        }

        dialog.flipper.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
