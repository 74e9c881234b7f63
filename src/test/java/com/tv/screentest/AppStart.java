package com.tv.screentest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.tv.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host: runs InitAct from the launcher intent against the stub server, presses the remote keys
 * given in -Dkeys (UP, DOWN, LEFT, RIGHT, ENTER, BACK, MENU, WAIT) and writes a PNG of the front window after each step
 * under target/appstart/. Run: mvn -q test -Dtest=AppStart -Dkeys=DOWN,ENTER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStart {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final File out = new File(System.getProperty("buildDir", "target"), "appstart");
	private int toasts;

	@Test
	public void run() throws Exception {
		StubServer server = new StubServer(new File("stubs/server/data"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		out.mkdirs();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a remote, not a touch screen
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20); // a disk with 4 GB free
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		stack.add(Robolectric.buildActivity(InitAct.class, launcher).setup());
		step(0, "START");
		String keys = System.getProperty("keys", "");
		int n = 1;
		for (String key : keys.split(",")) {
			if (!key.trim().isEmpty()) {
				press(key.trim().toUpperCase());
				step(n++, key.trim().toUpperCase());
			}
		}
		server.stop();
	}

	private void press(String key) {
		if (key.equals("WAIT")) {
			return;
		}
		int code = KeyEvent.keyCodeFromString(key.startsWith("DPAD_") || key.equals("ENTER") || key.equals("BACK")
				|| key.equals("MENU") ? "KEYCODE_" + key : "KEYCODE_DPAD_" + key);
		Dialog dialog = frontDialog();
		boolean onDialog = dialog != null && dialog.isShowing();
		View root = onDialog ? dialog.getWindow().getDecorView() : front().get().getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
		boolean handled = onDialog ? dialog.dispatchKeyEvent(down) : front().get().dispatchKeyEvent(down);
		KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0);
		handled |= onDialog ? dialog.dispatchKeyEvent(up) : front().get().dispatchKeyEvent(up);
		int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
				: code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
		if (!handled && direction != 0) {
			// what the window's view root does with an arrow key that no view took: move the focus
			View focus = root.findFocus();
			View next = focus == null ? null : focus.focusSearch(direction);
			if (focus == null) {
				root.restoreDefaultFocus();
			} else if (next != null) {
				next.requestFocus(direction);
			}
		}
	}

	/** Lets the app run for a second of its clock, follows the activities it starts or finishes, then shoots the front window. */
	private void step(int n, String key) throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			follow();
		}
		Dialog dialog = frontDialog();
		boolean onDialog = dialog != null && dialog.isShowing();
		View root = onDialog ? dialog.getWindow().getDecorView() : front().get().getWindow().getDecorView();
		View focus = root.findFocus();
		System.out.println("[" + n + "] " + key + " -> " + (onDialog ? dialog.getClass().getName() + " over " : "")
				+ front().get().getClass().getName() + (front().get().isFinishing() ? " (finished)" : "") + ", focus: "
				+ (focus == null ? "none" : focus.getClass().getSimpleName() + " " + idName(focus)));
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream png = new FileOutputStream(new File(out, String.format("step-%02d.png", n)))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		}
	}

	private void follow() {
		Intent next;
		while ((next = shadowOf(front().get()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("    intent for another app: " + next + " " + next.getData());
				continue;
			}
			try {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				ActivityController<? extends Activity> below = front();
				if (!below.get().isFinishing()) {
					below.pause();
				}
				stack.add(Robolectric.buildActivity(cls, next).setup());
				if (!below.get().isFinishing()) {
					below.stop();
				}
			} catch (Exception e) {
				System.out.println("not started: " + next + " (" + e + ")");
				break;
			}
		}
		for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				boolean wasFront = i == stack.size() - 1;
				stack.remove(i);
				controller.pause().stop().destroy();
				if (wasFront) {
					front().restart().resume();
				}
			}
		}
	}

	/** The newest dialog still showing, if any. */
	private static Dialog frontDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private ActivityController<? extends Activity> front() {
		return stack.get(stack.size() - 1);
	}

	private static String idName(View view) {
		try {
			return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return "";
		}
	}
}
