package com.tv.screentest.ui.common;

import android.view.ViewTreeObserver;

final class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UpdateDlProgressBar bar;

    ProgressLayoutListener(UpdateDlProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so the size is captured once, on the first layout pass only.
        this.bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Size is only known after layout, so the size inside the padding is copied here and the
        // bar redrawn.
        this.bar.width = this.bar.getWidth() - this.bar.getPaddingLeft() - this.bar.getPaddingRight();
        this.bar.height = this.bar.getHeight() - this.bar.getPaddingTop() - this.bar.getPaddingBottom();
        this.bar.invalidate();
    }
}
