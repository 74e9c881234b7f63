/*
 * Fills the screen with one solid color for spotting bad pixels, stepping through blue, red,
 * green, white and black on each Center or Enter press; after black, the next press opens an
 * options menu instead. The cycle position lives in colorIndex, which the key handler advances,
 * updateBackground reads and the static resetIndex lets listeners clear. While the application
 * reports a test run in progress, creation shows a preparation dialog over a black screen and
 * leaves the next step to its dismiss listener; otherwise it shows blue with an info dialog.
 */
package com.tv.screentest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.view.ConfirmCallback;
import com.tv.screentest.view.ConfirmDialog;
import com.tv.screentest.view.MessageDialog;

public class BadPointAct extends BaseAct {
	private static final String tag = BadPointAct.class.getName();

	/**
	 * colorIndex indexes this table, so index 0 is the first color shown and index 4, black, is
	 * the last before the menu.
	 */
	private static int[] colors = { android.graphics.Color.BLUE,
			android.graphics.Color.RED, android.graphics.Color.GREEN,
			android.graphics.Color.WHITE, android.graphics.Color.BLACK };

	private View screenView;

	MessageDialog infoDialog;
	int colorIndex = 0;
	private ConfirmDialog menuDialog;
	private ConfirmCallback menuListener = new BadPointDialogListener(this);

	/**
	 * This sets colorIndex back to 0 so the color cycle restarts from blue.
	 */
	static void resetIndex(BadPointAct act) {
		act.colorIndex = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bad_point);

		screenView = findViewById(R.id.big_content);

		ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
		ScreenAdapter.getInstance(getApplicationContext());
		ScreenAdapter.scaleView(findViewById(R.id.root_group));

		infoDialog = new MessageDialog(context);
		infoDialog.setHeading(getString(R.string.bad_point_heading));
		infoDialog.setMessages(new String[] { getString(R.string.bad_point_hint) });
		infoDialog.getMessageView().setText(getString(R.string.bad_point_info));
		infoDialog.setProgressVisible(false);

		if (BaseApplication.getInstance().isBusy()) {
			MessageDialog dialog2 = new MessageDialog(context);
			dialog2.setHeading(getString(R.string.about_prepare_for_test));
			dialog2.setMessages(getResources().getStringArray(
					R.array.about_test_hint));
			dialog2.setProgressVisible(true);
			dialog2.setSubheading(getString(R.string.about_test_auto_start));
			dialog2.show();
			// Black is taken straight from the table without touching colorIndex, so the cycle
			// still starts from index 0.
			screenView.setBackgroundColor(colors[4]);
			dialog2.setOnDismissListener(new BadPointDismissListener(this));
		} else {
			updateBackground();
			infoDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// Each press moves to the next color. Once colorIndex passes 4, the menu opens instead
				// of the color changing, and colorIndex keeps growing until it is reset.
				colorIndex++;
				if (colorIndex < colors.length) {
					updateBackground();
				} else {
					// For example, after four presses the screen is black at index 4; the fifth
					// press makes it 5 and opens the menu, and each later press toggles the menu
					// again.
					showMenu();
				}
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showMenu() {
		// The menu is built once and reused, so later calls only toggle whether it is showing.
		if (menuDialog == null) {
			menuDialog = new ConfirmDialog(context);
			menuDialog.setButtonLabels(getResources().getStringArray(
					R.array.about_functions));
			menuDialog.setHint(getString(R.string.please_select_later_operation));
			menuDialog.setListener(menuListener);
			menuDialog.setIcons(R.drawable.back_to_test_icon,
					R.drawable.back_to_test_icon);
			menuDialog.getLeftIcon().setBackgroundColor(android.graphics.Color.BLACK);
			menuDialog.setTitles(R.array.about_includes);
		}
		if (menuDialog.isShowing()) {
			menuDialog.dismiss();
		} else {
			menuDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Open dialogs are dismissed here so their windows do not outlive the activity.
		if (infoDialog != null && infoDialog.isShowing()) {
			infoDialog.dismiss();
		}
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
	}

	/**
	 * This needs colorIndex to be in the range 0..4, or the array lookup throws.
	 */
	final void updateBackground() {
		screenView.setBackgroundColor(colors[colorIndex]);
	}
}
