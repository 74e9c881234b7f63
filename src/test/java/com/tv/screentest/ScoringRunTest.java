package com.tv.screentest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.view.ConfirmDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chained run from the score tile through the five tests to the total on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringRunTest {

  @Before
  public void noNetwork() {
    // the home screen's update and plugin checks go to a closed local port
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "9");
  }

  @After
  public void clearProxy() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void press(Activity act, int keyCode) {
    // Calls onKeyDown directly rather than dispatching, then runs what the key posted.
    act.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    idle();
  }

  private static void pressOnDialog(int keyCode) {
    // A shown dialog takes keys through its own dispatch, not the activity's onKeyDown.
    ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    idle();
  }

  private static ConfirmDialog menu() {
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    return (ConfirmDialog) d;
  }

  /** Starts what act started last, checking it is the expected class. */
  private static <T extends Activity> T next(Activity act, Class<T> clz) {
    Intent intent = shadowOf(act).getNextStartedActivity();
    assertEquals(clz.getName(), intent.getComponent().getClassName());
    // Built from the started intent, so the next screen gets its extras.
    T started = Robolectric.buildActivity(clz, intent).setup().get();
    idle();
    return started;
  }

  private static BadPointAct startRunFromHome() {
    HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
    idle();
    home.findViewById(R.id.menu_score).performClick();
    assertTrue(BaseApplication.getInstance().isBusy());
    return next(home, BadPointAct.class);
  }

  @Test
  public void fullRunShowsTotalGradeAndItems() {
    BadPointAct bad = startRunFromHome();
    pressOnDialog(KeyEvent.KEYCODE_ENTER); // prepare dialog
    pressOnDialog(KeyEvent.KEYCODE_ENTER); // info dialog
    for (int i = 0; i < 5; i++) {
      press(bad, KeyEvent.KEYCODE_ENTER); // four colours, then the menu
    }
    menu().getConfirmButton().performClick(); // 25
    assertTrue(bad.isFinishing());

    LeakLightAct leak = next(bad, LeakLightAct.class);
    press(leak, KeyEvent.KEYCODE_ENTER);
    menu().getNeutralButton().performClick(); // 0

    ColorTestAct color = next(leak, ColorTestAct.class);
    press(color, KeyEvent.KEYCODE_ENTER); // intro
    press(color, KeyEvent.KEYCODE_ENTER); // menu
    menu().getConfirmButton().performClick(); // 15

    GrayScaleAct gray = next(color, GrayScaleAct.class);
    gray.findViewById(5).performClick(); // darkest box seen: 5 -> 6 points
    idle();
    gray.findViewById(37).performClick(); // lightest box seen: 37 -> 8 points
    idle();
    menu().getConfirmButton().performClick(); // 14

    BlurTestAct blur = next(gray, BlurTestAct.class);
    press(blur, KeyEvent.KEYCODE_ENTER);
    menu().getConfirmButton().performClick(); // 20, ends the run
    assertFalse(BaseApplication.getInstance().isBusy());

    TestResultAct result = next(blur, TestResultAct.class);
    // 74 = 25 + 0 + 15 + 14 + 20.
    assertEquals(74, BaseApplication.getInstance().getTotal());
    TextView score = (TextView) result.findViewById(R.id.scoreText);
    ViewFlipper flipper = (ViewFlipper) result.findViewById(R.id.flipper);
    // The flipper stays hidden until the delayed score display has run.
    assertNotEquals(View.VISIBLE, flipper.getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals("74", score.getText().toString());
    assertEquals(View.VISIBLE, flipper.getVisibility());
    // Ends on the last child.
    assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());

    String[] grades = result.getResources().getStringArray(R.array.grade_level);
    assertEquals(grades[2], ((TextView) result.findViewById(R.id.levelText)).getText().toString());
    int yellow = result.getResources().getColor(R.color.font_color_yellow);
    assertEquals(yellow, score.getCurrentTextColor());
    assertEquals(yellow, ((TextView) result.findViewById(R.id.totalText)).getCurrentTextColor());

    String[] twoLevels = result.getResources().getStringArray(R.array.usb_level);
    String[] light = result.getResources().getStringArray(R.array.lean_light_level);
    int[] ids = {R.id.usbtext, R.id.shouttext, R.id.keytext, R.id.lighttext, R.id.wifitext};
    // In run order: the skipped second test (0) has the miss look, and gray at 14 of 20 has the
    // middle level.
    String[] expected = {twoLevels[1], twoLevels[0], twoLevels[1], light[1], twoLevels[1]};
    int[] backgrounds = {R.drawable.bg_score_item, R.drawable.bg_score_item_miss, R.drawable.bg_score_item,
        R.drawable.bg_score_item_normal, R.drawable.bg_score_item};
    for (int i = 0; i < ids.length; i++) {
      TextView item = (TextView) result.findViewById(ids[i]);
      assertEquals(expected[i], item.getText().toString());
      assertEquals(backgrounds[i], shadowOf(item.getBackground()).getCreatedFromResId());
    }

    result.findViewById(R.id.btnLast).performClick();
    assertTrue(result.isFinishing());
  }

  @Test
  public void backMidRunKeepsOnThenGoesHome() {
    BadPointAct bad = startRunFromHome();
    press(bad, KeyEvent.KEYCODE_BACK);
    Dialog choice = ShadowDialog.getLatestDialog();
    assertTrue(choice.isShowing());
    choice.findViewById(R.id.first_button).performClick(); // keep on
    idle();
    // Keeping on closes the choice and leaves the test open.
    assertFalse(choice.isShowing());
    assertFalse(bad.isFinishing());

    // The same dialog object is shown again.
    press(bad, KeyEvent.KEYCODE_BACK);
    assertTrue(choice.isShowing());
    choice.findViewById(R.id.second_button).performClick(); // go home
    idle();
    assertTrue(bad.isFinishing());
    // nothing new is started: the home screen under the run comes back
    assertNull(shadowOf(bad).getNextStartedActivity());
  }
}
