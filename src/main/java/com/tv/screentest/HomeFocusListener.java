/*
 * Animates home menu items on focus change: gaining focus starts a scale animation, and losing it
 * clears the animation. The more-tools item also swaps its logo and title color, and when focused
 * it moves the frame, with a rect drawable, onto its focus bounds. The frame is hidden at the
 * start of every change.
 */
package com.tv.screentest;

import android.view.View;

import com.tv.screentest.ui.FocusTarget;

final class HomeFocusListener implements View.OnFocusChangeListener {
    final HomeAct activity;

    HomeFocusListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.focusView.hideFocus();
        if (hasFocus) {
            v.startAnimation(HomeAct.createScaleAnimation());
            if (v.getId() == R.id.menu_more_tools) {
                activity.logoImage.setImageResource(R.drawable.icon_tools_pressed);
                activity.titleText.setTextColor(activity.getResources().getColor(R.color.tab_selected));
                // The cast requires the more-tools view to implement FocusTarget.
                FocusTarget item = (FocusTarget) v;
                activity.focusView.setFocusDrawable(R.drawable.shape_focus_rect);
                activity.focusView.moveFocus(item.getFocusBounds());
            }
            View pendingFocus = activity.pendingFocus;
        } else {
            // Clearing the animation when focus is lost stops the scale effect started on gain.
            v.clearAnimation();
            if (v.getId() == R.id.menu_more_tools) {
                activity.logoImage.setImageResource(R.drawable.icon_tools);
                activity.titleText.setTextColor(activity.getResources().getColor(R.color.menu_title));
            }
        }
    }
}
