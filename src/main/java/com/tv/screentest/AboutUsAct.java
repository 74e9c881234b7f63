/*
 * Shows the about screen: the update button gets focus and click listeners, starts out showing the
 * checking text, and the layout goes to ScreenAdapter against a 1920x1080 design size. The button
 * is then handed to an idle handler, whose work runs only once the main thread's message queue has
 * run empty after creation.
 */
package com.tv.screentest;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.widget.ButtonPreference;
import com.tv.screentest.widget.FocusView;

public class AboutUsAct extends BaseAct {
	private View.OnFocusChangeListener focusListener = new AboutUsFocusListener(this);
	private View.OnClickListener clickListener = new AboutUsUpdateListener(this);

	FocusView focusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		ButtonPreference updateButton = (ButtonPreference) findViewById(R.id.update_button);
		updateButton.setOnFocusChangeListener(focusListener);
		updateButton.setOnClickListener(clickListener);
		focusView = (FocusView) findViewById(R.id.my_focus_view);
		updateButton.setText(getString(R.string.about_update_checking));
		updateButton.setMargins(new int[] { 0, 1, 2, 1 });

		ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
		ScreenAdapter.getInstance(getApplicationContext());
		ScreenAdapter.scaleView(findViewById(R.id.root_group));

		Looper.myQueue().addIdleHandler(new AboutUsIdleHandler(this,updateButton));
	}
}
