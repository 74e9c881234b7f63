/*
 * Base activity for the test screens: it sets context for subclasses, pairs the analytics and
 * crash-report session calls with the lifecycle, and offers helpers to move to the next test or
 * show a score. The static index counts the tests started through startNextTest and is shared by
 * every subclass; GrayScaleAct uses it as the slot for its score. While the application reports a
 * test run in progress, Back and Escape open a choice dialog instead of leaving.
 */
package com.tv.screentest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.tendcloud.tenddata.TCAgent;
import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.download.DownloadManager;
import com.tv.screentest.install.ApkInstaller;
import com.tv.screentest.view.ChoiceDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseAct extends Activity {
	protected Context context;

	private Handler handler = new BaseFinishHandler(this);
	protected static int resultMessageWhat = 10;

	ChoiceDialog dialog = null;
	public static int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);

		// Subclasses use context right after super.onCreate, so they must call it before building
		// any dialog.
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics failures are printed and swallowed so they cannot stop the activity from
		// resuming.
		try {
			MobclickAgent.onResume(this);
			TCAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			BugSenseHandler.startSession(this);
			EasyTracker.getInstance().activityStart(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			BugSenseHandler.closeSession(this);
			EasyTracker.getInstance().activityStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			MobclickAgent.onPause(this);
			TCAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected static boolean isTestEnabled() {
		return BaseApplication.getInstance().isBusy();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected final void startNextTest(Class<?> clz) {
		// Outside a test run this does nothing; inside one it logs the running total and index,
		// bumps index, starts the next test and finishes this one so it leaves the back stack.
		if (BaseApplication.getInstance().isBusy()) {
			System.out.println("|||||| current score:"
					+ BaseApplication.getInstance().getTotal() + "   index:"
					+ index);
			index++;
			startActivity(new Intent(context, clz));
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				// When no test is running, control falls through to default and then to the
				// superclass, so Back keeps its usual behavior.
				if (isTestEnabled()) {
					if (dialog == null) {
						dialog = new ChoiceDialog(context,
								menuClickListener);
					}
					dialog.show();
					return true;
				}
			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Field initializers run at construction, before onCreate, so this is set before any key press
	 * can create the dialog above.
	 */
	private View.OnClickListener menuClickListener = new BaseClickListener(this);

	protected static DownloadManager getDownloader() {
		return APPGlobal.instance.getDownloader();
	}

	protected static ApkInstaller getInstaller() {
		return APPGlobal.instance.getInstaller();
	}

	protected final void showScore(ScoreBean message) {
		Intent intent = new Intent(context, ScoreTestResultAct.class);
		intent.putExtra("com.tv.screentest.INTENTS_DATA_SCORE", message);
		startActivity(intent);

		// After starting the score screen, message 10 goes to the finish handler one second later.
		handler.sendEmptyMessageDelayed(resultMessageWhat, 1000L);
	}
}
