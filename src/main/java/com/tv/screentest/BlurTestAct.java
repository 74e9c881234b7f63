/*
 * Runs the motion-blur test: a start dialog introduces it, a chronometer counts the run, and a
 * button toggles between running and paused, with updateLabels keeping its text and the titles in
 * step with the started flag. The static helpers take the activity as a parameter so the listener
 * and handler classes can drive it: startTimer begins a run and playTipSound plays an asset sound.
 * Center or Enter opens an options menu; showMenu only builds that menu, so callers must show it
 * themselves.
 */
package com.tv.screentest;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.view.BlurBoxView;
import com.tv.screentest.view.ConfirmCallback;
import com.tv.screentest.view.ConfirmDialog;
import com.tv.screentest.view.MessageDialog;
import com.tv.screentest.widget.ButtonPreference;
import com.tv.screentest.widget.FocusView;

public class BlurTestAct extends BaseAct {
	BlurBoxView blurBox;
	TextView title;
	TextView subtitle;
	Chronometer timer;
	ButtonPreference button;
	FocusView focusView;
	MediaPlayer player;

	/**
	 * elapsed and started are shared with the listener and handler classes; startTimer zeroes the
	 * one and sets the other.
	 */
	long elapsed = 0;
	boolean started = false;
	private Chronometer.OnChronometerTickListener tickListener = new BlurTimerTickListener(this);
	private View.OnFocusChangeListener focusListener = new BlurFocusListener(this);
	private View.OnClickListener clickListener = new BlurClickListener(this);
	Handler uiHandler = new BlurHandler(this);
	private MessageDialog startDialog;

	ConfirmDialog menu;
	private ConfirmCallback menuListener = new BlurDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.blur_test);

		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.blur_root_group);
		title = (TextView) findViewById(R.id.title);
		subtitle = (TextView) findViewById(R.id.subtitle);
		blurBox = (BlurBoxView) findViewById(R.id.aliasFrame);
		timer = (Chronometer) findViewById(R.id.blurTimer);
		timer.setOnChronometerTickListener(tickListener);
		// Fills the display before the first tick with the same mm:ss form that updateTimerText
		// keeps.
		timer.setText("00:00");
		button = (ButtonPreference) findViewById(R.id.btn_blur);
		button.setOnFocusChangeListener(focusListener);
		button.setOnClickListener(clickListener);
		focusView = (FocusView) findViewById(R.id.my_focus_view);
		button.setText(getString(R.string.pause));
		button.setFocusable(true);

		ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
		ScreenAdapter.getInstance(getApplicationContext());
		ScreenAdapter.scaleView(rootLayout);

		showStartDialog();

		Looper.myQueue().addIdleHandler(new BlurIdleHandler(this));
	}

	/**
	 * started true means a run is going, so the button offers pause; false shows resume and the
	 * paused titles.
	 */
	static void updateLabels(BlurTestAct act) {
		if (act.started) {
			act.button.setText(act.getString(R.string.pause));
			act.title.setText(act.getString(R.string.blur_title_running));
			act.subtitle.setText(act.getString(R.string.blur_subtitle_running));
		} else {
			act.button.setText(act.getString(R.string.resume));
			act.title.setText(act.getString(R.string.blur_title_paused));
			act.subtitle.setText(act.getString(R.string.blur_subtitle_paused));
		}
	}

	final void showStartDialog() {
		if (startDialog == null) {
			startDialog = new MessageDialog(context);
			startDialog.setHeading(getString(R.string.blur_test));
			startDialog.setMessages(new String[] {
					getString(R.string.blur_test_intro2),
					getString(R.string.blur_test_intro3) });
			startDialog.setProgressVisible(false);
			startDialog.setOnDismissListener(new BlurDismissListener(this));
		}
		// The base is reset each time the dialog opens, so the chronometer reads from now while
		// the dialog is up; startTimer resets it again when a run begins.
		timer.setBase(SystemClock.elapsedRealtime());
		startDialog.show();
	}

	/**
	 * This hides the hint and a finish tip left from a run before, zeroes elapsed, restarts the
	 * chronometer from now and marks the test started, so the button then pauses it. The text is
	 * padded before the first tick, for example "0:00" becomes "00:00".
	 */
	static void startTimer(BlurTestAct act) {
		act.findViewById(R.id.blurTimerHint).setVisibility(View.GONE);
		act.findViewById(R.id.blur_finish_tip).setVisibility(View.GONE);
		act.timer.setVisibility(View.VISIBLE);
		act.elapsed = 0L;
		act.timer.setBase(SystemClock.elapsedRealtime());
		act.updateTimerText();
		act.timer.start();
		act.started = true;
	}

	final void showMenu() {
		if (menu == null) {
			menu = new ConfirmDialog(context);
			menu.setIcons(R.drawable.blur_test_icon, R.drawable.blur_test_icon);
			menu.getLeftIcon().setBackgroundColor(
					getResources().getColor(R.color.header_background));
			menu.setTitles(R.array.blur_hints);
			menu.setButtonLabels(getResources()
					.getStringArray(R.array.blur_test));
			menu.setListener(menuListener);
			menu.setHint(getString(R.string.blur_select_later_operation));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				showMenu();
				// showMenu only creates the dialog on first use, so it is shown here; repeated
				// presses reuse the same instance.
				menu.show();
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Pads a short "m:ss" reading to "mm:ss"
	final void updateTimerText() {
		CharSequence text = timer.getText();
		// Only length 4 is padded: "3:15" becomes "03:15", while "12:05" and longer readings stay
		// as they are.
		if (text.length() == 4) {
			timer.setText("0" + text);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (startDialog != null && startDialog.isShowing()) {
			startDialog.dismiss();
		}
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}

		// Pending messages with code 52 are dropped so the handler does not touch views after
		// destruction.
		uiHandler.removeMessages(52);

		// player is only set once playTipSound has run, hence the null check before stopping and
		// releasing it.
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	static void playTipSound(BlurTestAct act) {
		try {
			// The asset descriptor covers a range inside the package file, so its offset and
			// length tell the player where the sound starts and ends; the descriptor is closed
			// once the player holds the data source.
			AssetFileDescriptor descriptor = act.getAssets().openFd("test_tips_sound.mp3");
			act.player = new MediaPlayer();
			act.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			// prepare blocks until the sound is ready; any failure, such as a missing asset, is
			// printed and the test goes on without sound.
			act.player.prepare();
			act.player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
