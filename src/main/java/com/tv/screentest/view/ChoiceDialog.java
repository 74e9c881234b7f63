/*
 * Builds a centred two-button dialog in which both buttons report clicks to the caller's listener.
 * The buttons take their labels from the defaultLeftButtons array in reverse order: index 1 goes
 * on the first button and index 0 on the second. One shared ChoiceFocusListener moves the
 * FocusView highlight to whichever button gains focus. When the dialog appears, onShow puts the
 * highlight on the first button and gives that button focus.
 */
package com.tv.screentest.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tv.screentest.R;
import com.tv.screentest.app.ScreenAdapter;
import com.tv.screentest.widget.ButtonPreference;
import com.tv.screentest.widget.FocusView;

public final class ChoiceDialog extends Dialog implements DialogInterface.OnShowListener{
	private View.OnFocusChangeListener focusListener = new ChoiceFocusListener(this);
	/**
	 * Package-private so that ChoiceFocusListener can move the highlight.
	 */
	FocusView focusView;
	private ButtonPreference firstButton;

	public ChoiceDialog(Context context, View.OnClickListener clickListener) {
		super(context, R.style.MyDialog);

		ButtonPreference secondButton;
		// Inflated with no parent, so the window's content view and the explicit layout attributes
		// set below decide the size.
		RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.choicedialog, null);
		firstButton = (ButtonPreference) contentView.findViewById(R.id.first_button);
		secondButton = (ButtonPreference) contentView.findViewById(R.id.second_button);
		String[] strings = getContext().getResources().getStringArray(R.array.defaultLeftButtons);
		firstButton.setText(strings[1]);
		secondButton.setText(strings[0]);

		firstButton.setOnFocusChangeListener(focusListener);
		secondButton.setOnFocusChangeListener(focusListener);
		firstButton.setBackgroundResource(R.drawable.bg_button_focus_then_select);
		secondButton.setBackgroundResource(R.drawable.bg_button_left);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);

		focusView = (FocusView) contentView.findViewById(R.id.focus_dialog);
		getWindow().setContentView(contentView);

		WindowManager.LayoutParams layoutAttr = getWindow().getAttributes();

		layoutAttr.width = ScreenAdapter.getInstance().scaleWidth(966);
		layoutAttr.height = ScreenAdapter.getInstance().scaleWidth(406);
		layoutAttr.gravity = Gravity.CENTER;
		getWindow().setAttributes(layoutAttr);

		// The 1920 by 1080 design size is set before scaleView, so the layout's sizes are scaled
		// against that reference.
		com.calvatix.scale.ScreenAdapter.getInstance(getContext()).setDesignSize(1920,1080);
		com.calvatix.scale.ScreenAdapter.getInstance(getContext()).scaleView(contentView);
		getWindow().setGravity(Gravity.CENTER);
		this.setOnShowListener(this);
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		// setFocusRect and then moveFocus place the highlight on the first button before it takes
		// focus, so the focus listener's later moves start from there.
		focusView.setFocusRect(firstButton.getBounds());
		focusView.moveFocus(firstButton.getBounds());
		firstButton.requestFocus();
	}

}
