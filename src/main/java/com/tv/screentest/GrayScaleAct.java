/*
 * Runs the gray-scale test on two 2x10 grids of numbered boxes: labels 1 to 20 get the dark shades
 * and 21 to 40 the light ones, each colored from the table by its label. buildGrid and
 * showLightGrid each build their grid once and add it to the root layout, then show it while
 * hiding the other. Two labels kept as strings in entered and answer are turned by computeScore
 * into a score of 0 to 20, stored under the shared test index, which showFinalScore hands to the
 * score screen.
 */
package com.tv.screentest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.view.ConfirmCallback;
import com.tv.screentest.view.ConfirmDialog;
import com.tv.screentest.view.MessageDialog;
import com.tv.screentest.widget.FocusView;
import com.tv.screentest.widget.GrayScaleBox;

public class GrayScaleAct extends BaseAct {
	private static final String tag = GrayScaleAct.class.getName();

	/**
	 * Looked up by label minus 1: entries 0 to 19 are the dark shades for labels 1 to 20, and
	 * entries 20 to 39 are the light shades for labels 21 to 40; the values carry no alpha byte.
	 */
	private static final int[] colors = { 0x020202, 0x030303, 0x040404,
			0x050505, 0x060606, 0x070707, 0x080808, 0x090909, 0x0a0a0a,
			0x0b0b0b, 0x0c0c0c, 0x0d0d0d, 0x0e0e0e, 0x0f0f0f, 0x101010,
			0x111111, 0x121212, 0x131313, 0x141414, 0x151515, 0xd9d9d9,
			0xdbdbdb, 0xdddddd, 0xdfdfdf, 0xe1e1e1, 0xe3e3e3, 0xe5e5e5,
			0xe7e7e7, 0xe9e9e9, 0xebebeb, 0xededed, 0xefefef, 0xf1f1f1,
			0xf3f3f3, 0xf5f5f5, 0xf7f7f7, 0xf9f9f9, 0xfbfbfb, 0xfcfcfc,
			0xfdfdfd };

	RelativeLayout rootLayout;
	RelativeLayout gridLayout;
	RelativeLayout practiceGridLayout;
	TextView hint;
	FocusView focusView;

	View selectedView = null;
	/**
	 * Both hold box labels as digit strings; computeScore rates entered against the dark range 1
	 * to 10 and answer against the light range 31 to 40.
	 */
	String answer;
	String entered;
	int score = 0;

	private View.OnFocusChangeListener focusListener = new GrayScaleFocusListener(
			this);
	private View.OnClickListener clickListener = new GrayScaleClickListener(this);
	Handler focusHandler = new GrayScaleHandler(this);
	ConfirmDialog menu;
	ConfirmCallback menuListener = new GrayScaleDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.graytest);

		rootLayout = (RelativeLayout) findViewById(R.id.gray_root_group);
		hint = (TextView) findViewById(R.id.typeTextView);

		ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
		ScreenAdapter.getInstance(getApplicationContext());
		ScreenAdapter.scaleView(rootLayout);

		buildGrid();

		// The focus view is added after the grid so it draws above it, and it must exist before
		// showIntro, which hides it.
		focusView = new FocusView(context);
		focusView.setFocusDrawable(R.drawable.focused_single);

		ViewGroup.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		rootLayout.addView(focusView, params);

		showIntro();
	}

	final void showIntro() {
		MessageDialog introDialog = new MessageDialog(context);
		introDialog.setHeading(getString(R.string.gray_test));
		introDialog.setMessages(getResources().getStringArray(R.array.gray_test));

		// Once the grid exists, this only hides the light grid and shows the dark one, so calling
		// showIntro again brings the dark grid back into view.
		buildGrid();
		focusView.hideFocus();
		introDialog.setOnDismissListener(new GrayScaleDismissListener(this));
		introDialog.show();
	}

	private void buildGrid() {
		if (gridLayout == null) {
			ViewGroup.LayoutParams buttonParams = new WindowManager.LayoutParams(
					145 + 32, 128 + 32);
			gridLayout = new RelativeLayout(context);

			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 10; j++) {
					// Ids run 1 to 20 row by row, for example i 1 and j 0 give 11; they let each
					// box be placed right of id x - 1 and below id x - 10.
					int x = i * 10 + j + 1;
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							145 + 32, 128 + 32);
					layoutParams.setMargins(5, 5, 5, 5);
					GrayScaleBox button = (GrayScaleBox) getLayoutInflater()
							.inflate(R.layout.test_button, null);
					button.setId(x);
					// addView below replaces these params with layoutParams, which carry the
					// margins and placement rules.
					button.setLayoutParams(buttonParams);
					if (j != 0)
						layoutParams.addRule(RelativeLayout.RIGHT_OF, x - 1);
					else
						layoutParams.leftMargin = 30;

					if (i != 0) {
						layoutParams
								.addRule(RelativeLayout.BELOW, x - 10);
					}

					if (j == 9) {
						layoutParams.rightMargin = 30;
					}

					setupBox(button, x);

					gridLayout.addView(button, layoutParams);
				}
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
			ScreenAdapter.getInstance(getApplicationContext());
			ScreenAdapter.scaleView(gridLayout);

			rootLayout.addView(gridLayout, params);
		}
		if (practiceGridLayout != null) {
			practiceGridLayout.setVisibility(View.GONE);
		}
		gridLayout.setVisibility(View.VISIBLE);
	}

	static void showLightGrid(GrayScaleAct act) {
		if (act.practiceGridLayout == null) {
			ViewGroup.LayoutParams buttonParams = new WindowManager.LayoutParams(
					145 + 32, 128 + 32);
			act.practiceGridLayout = new RelativeLayout(act.context);

			for (int i = 2; i < 4; i++) {
				for (int j = 0; j < 10; j++) {
					// The same formula with i from 2 to 3 gives ids 21 to 40, for example i 3 and
					// j 0 give 31, so these boxes take the light shades.
					int x = i * 10 + j + 1;
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							145 + 32, 128 + 32);
					layoutParams.setMargins(5, 5, 5, 5);
					GrayScaleBox button = (GrayScaleBox) act.getLayoutInflater()
							.inflate(R.layout.test_button, null);
					button.setId(x);
					button.setLayoutParams(buttonParams);
					if (j != 0)
						layoutParams.addRule(RelativeLayout.RIGHT_OF, x - 1);
					else
						layoutParams.leftMargin = 30;

					if (i != 0) {
						layoutParams
								.addRule(RelativeLayout.BELOW, x - 10);
					}

					if (j == 9) {
						layoutParams.rightMargin = 30;
					}

					act.setupBox(button, x);

					act.practiceGridLayout.addView(button, layoutParams);
				}
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			ScreenAdapter.getInstance(act.getApplicationContext()).setDesignSize(1920, 1080);
			ScreenAdapter.getInstance(act.getApplicationContext());
			ScreenAdapter.scaleView(act.practiceGridLayout);

			act.rootLayout.addView(act.practiceGridLayout, params);
		}
		if (act.gridLayout != null) {
			act.gridLayout.setVisibility(View.GONE);
		}
		act.practiceGridLayout.setVisibility(View.VISIBLE);
	}

	final void setupBox(GrayScaleBox button, int label) {
		button.setLabel(String.valueOf(label));

		if (label > 20) {
			button.setLabelWhite();
		}
		// OR-ing in 0xff000000 makes the color opaque: label 1 gives 0xff020202, while without the
		// alpha byte the box would be transparent.
		button.setBackgroundColor(0xff000000 | colors[label - 1]);
		button.findTarget();
		button.setOnFocusChangeListener(focusListener);
		button.setOnClickListener(clickListener);
	}

	static void showResultMenu(GrayScaleAct act) {
		if (act.menu == null) {
			act.menu = new ConfirmDialog(act.context);
			act.menu.setIcons(R.drawable.commit_gray_icon, R.drawable.replay_gray_icon);
			act.menu.getConfirmButton().setText(act.getString(R.string.gray_result_commit));
			// With the neutral button hidden, the menu offers only commit and retry.
			act.menu.getNeutralButton().setVisibility(View.GONE);
			act.menu.getAltButton().setText(act.getString(R.string.gray_result_retry));
			act.menu.setTitles(R.array.gray_tips);
			act.menu.setListener(act.menuListener);
		}
		// Both fields must hold digit strings here; after resetEntered, entered is empty and
		// parseInt throws NumberFormatException. For entered "5" and answer "38" the hint is
		// formatted with 5 and 38.
		int answerNumber = Integer.parseInt(act.answer);
		String hintText = act.getString(R.string.gray_result_hint,
				Integer.valueOf(Integer.parseInt(act.entered)),
				Integer.valueOf(answerNumber));
		act.menu.setHint(hintText);
		act.menu.show();
	}

	static void resetEntered(GrayScaleAct act) {
		act.entered = "";
		act.hint.setText(act.getString(R.string.gray_select_dark));
	}

	// Fewer points the higher the entered dark box, more points the higher the light box
	static void computeScore(GrayScaleAct act) {
		int points = 10;
		int enteredValue = Integer.valueOf(act.entered);
		int answerValue = Integer.valueOf(act.answer);
		// Worked example: entered 5 falls in 5..6 for 6 points and answer 38 in 37..38 adds 8, so
		// the score is 14; entered 1 and answer 40 give the top 20, while entered above 10 with
		// answer below 31 gives 0.
		if (enteredValue > 2) {
			if (enteredValue > 2 && enteredValue <= 4) {
				points = 8;
			} else if (enteredValue > 4 && enteredValue <= 6) {
				points = 6;
			} else if (enteredValue > 6 && enteredValue <= 8) {
				points = 4;
			} else if (enteredValue > 8 && enteredValue <= 10) {
				points = 2;
			} else {
				points = 0;
			}
		}
		if (answerValue >= 39) {
			points += 10;
		} else if (answerValue >= 37 && answerValue < 39) {
			points += 8;
		} else if (answerValue >= 35 && answerValue < 37) {
			points += 6;
		} else if (answerValue >= 33 && answerValue < 35) {
			points += 4;
		} else if (answerValue >= 31 && answerValue < 33) {
			points += 2;
		}
		act.score = points;
		// The score is stored under the shared BaseAct.index, which startNextTest advances between
		// tests.
		BaseApplication.getInstance().setValue(index, points);
	}

	static void sendSelection(GrayScaleAct act, int arg1) {
		// Code 12 carries the box in arg1; sending it queues the work on focusHandler instead of
		// running it now.
		Message message = Message.obtain();
		message.what = 12;
		message.arg1 = arg1;
		act.focusHandler.sendMessage(message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}
	}

	static void showFinalScore(GrayScaleAct act) {
		ScoreBean bean = new ScoreBean();
		bean.type = 3;
		bean.score = act.score;
		// showScore opens the score screen with this bean and, a second later, sends message 10 to
		// the base finish handler.
		bean.title = act.getString(R.string.gray_test);
		act.showScore(bean);
	}
}
