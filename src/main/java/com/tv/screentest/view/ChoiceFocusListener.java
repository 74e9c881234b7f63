/*
 * Moves the owning ChoiceDialog's focus highlight onto any Boundable view that gains focus; focus
 * loss and other view types are ignored.
 */
package com.tv.screentest.view;

import android.graphics.Rect;
import android.view.View;

import com.tv.screentest.widget.Boundable;

final class ChoiceFocusListener implements View.OnFocusChangeListener {
	final ChoiceDialog dialog;

	ChoiceFocusListener(ChoiceDialog choiceDialog){
		this.dialog = choiceDialog;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && (view instanceof Boundable)) {
			Rect bounds = ((Boundable) view).getBounds();
			this.dialog.focusView.moveFocus(bounds);
		}
	}
}
