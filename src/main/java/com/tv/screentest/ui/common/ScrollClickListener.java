/*
 * Click listener tied to one SFScrollView: on each click it checks the scroll view's listener
 * field and, when one is set, reads the clicked view's id.
 */
package com.tv.screentest.ui.common;

import android.view.View;

final class ScrollClickListener implements View.OnClickListener {
    final SFScrollView scrollView;

    ScrollClickListener(SFScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View view) {
        if (scrollView.listener != null) {
            ScrollCallback scrollCallback = scrollView.listener;
            int id = view.getId();
        }
    }
}
