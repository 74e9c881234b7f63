/*
 * Shows a test card stretched with FIT_XY to fill the screen, with an intro dialog over it at
 * start. Center or Enter first closes that dialog if it is up; after that, each press toggles an
 * options menu that is built on first use and then reused. onDestroy dismisses whichever dialog is
 * still showing.
 */
package com.tv.screentest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tv.screentest.view.ConfirmCallback;
import com.tv.screentest.view.ConfirmDialog;
import com.tv.screentest.view.MessageDialog;

public class ColorTestAct extends BaseAct {
	private MessageDialog dialog2;
	ConfirmDialog menu;
	private ConfirmCallback menuListener = new ColorDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.test_card);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image is the whole content view, so no layout file or ScreenAdapter call is involved
		// here.
		setContentView(image, params);

		showDialog();
	}

	final void showDialog() {
		if (dialog2 == null) {
			dialog2 = new MessageDialog(context);
			dialog2.setHeading(getString(R.string.color_test));
			dialog2.setMessages(new String[] { getString(R.string.game_intro) });
			dialog2.setProgressVisible(false);
		}
		dialog2.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				if (dialog2 != null && dialog2.isShowing()) {
					dialog2.dismiss();
				} else {
					if (menu == null) {
						// The menu is configured only once here; later presses go straight to the
						// toggle below.
						menu = new ConfirmDialog(context, (byte) 0);
						menu.setHint(getString(R.string.color_select_later_operation));
						menu.setButtonLabels(getResources().getStringArray(R.array.bad_point));
						menu.setListener(menuListener);
						menu.setTitles(R.array.color_tips);
						menu.setIcons(R.drawable.commit_test_icon, R.drawable.replay_test_icon);
					}
					if (menu.isShowing()) {
						menu.dismiss();
					} else {
						menu.show();
					}
				}
				// The key is consumed in both branches, so Center and Enter never reach the
				// superclass.
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}
	}
}
