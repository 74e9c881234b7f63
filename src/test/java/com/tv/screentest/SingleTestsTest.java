package com.tv.screentest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.view.ConfirmDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The five tests run on their own from their tiles and end on the score screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleTestsTest {
  /**
   * Key of the ScoreBean extra passed to the score screen.
   */
  private static final String EXTRA = "com.tv.screentest.INTENTS_DATA_SCORE";
  /**
   * Indexed by ScoreBean.type: 0 bad point, 1 leak light, 2 colour, 3 gray scale, 4 blur.
   */
  private static final int[] TIPS = {R.array.tips_badpoint_array_text, R.array.tips_leak_array_text,
      R.array.tips_color_array_text, R.array.tips_gray_array_text, R.array.tips_blur_array_text};

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void idleFor(double seconds) {
    // Seconds become milliseconds: 65.5 gives 65500 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
  }

  private static void press(Activity act, int keyCode) {
    act.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    idle();
  }

  private static void enterOnDialog() {
    ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    idle();
  }

  private static ConfirmDialog menu() {
    ConfirmDialog d = (ConfirmDialog) ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    return d;
  }

  private static <T extends Activity> T start(Class<T> clz) {
    T act = Robolectric.buildActivity(clz).setup().get();
    idle();
    return act;
  }

  private static String text(Activity act, int id) {
    return ((TextView) act.findViewById(id)).getText().toString();
  }

  /** Opens the score screen act asked for and checks the bean it got. */
  private static ScoreTestResultAct scoreScreen(Activity from, int score, int type, String title) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(ScoreTestResultAct.class.getName(), intent.getComponent().getClassName());
    ScoreBean bean = intent.getParcelableExtra(EXTRA);
    assertEquals(score, bean.score);
    assertEquals(type, bean.type);
    assertEquals(title, bean.title);
    return open(intent);
  }

  private static ScoreTestResultAct open(Intent intent) {
    ScoreTestResultAct act = Robolectric.buildActivity(ScoreTestResultAct.class, intent).setup().get();
    idle();
    ScoreBean bean = intent.getParcelableExtra(EXTRA);
    Resources res = act.getResources();
    assertEquals(res.getString(R.string.see_test_result, bean.title), text(act, R.id.tv_test_title));
    // The tip is any entry of the type's array, so the check accepts any of them.
    assertTrue(Arrays.asList(res.getStringArray(TIPS[bean.type])).contains(text(act, R.id.tv_tips)));
    return act;
  }

  /** The level's normal layout: its result text and background. */
  private static void assertLevel(ScoreTestResultAct act, int type, int texts, int background) {
    assertEquals(View.VISIBLE, act.findViewById(R.id.layout_normal).getVisibility());
    assertEquals(View.GONE, act.findViewById(R.id.layout_bad).getVisibility());
    // The level's text array is indexed by test type.
    assertEquals(act.getResources().getStringArray(texts)[type], text(act, R.id.tv_test_result));
    assertEquals(background,
        shadowOf(act.findViewById(R.id.img_test_result_bg).getBackground()).getCreatedFromResId());
  }

  private static void assertBad(ScoreTestResultAct act, int type) {
    assertEquals(View.GONE, act.findViewById(R.id.layout_normal).getVisibility());
    assertEquals(View.VISIBLE, act.findViewById(R.id.layout_bad).getVisibility());
    assertEquals(act.getResources().getStringArray(R.array.test_result)[type], text(act, R.id.tv_bad));
  }

  /** Confirm gives full marks (level 4), skip gives 0 (the bad layout). */
  private static void confirmAndSkip(Class<? extends Activity> clz, Function<Activity, ConfirmDialog> toMenu,
      int full, int type, String title) {
    Activity act = start(clz);
    toMenu.apply(act).getConfirmButton().performClick();
    assertLevel(scoreScreen(act, full, type, title), type, R.array.test_result_score_4, R.drawable.score_bg_4);
    // A fresh activity for the skip path.
    act = start(clz);
    toMenu.apply(act).getNeutralButton().performClick();
    assertBad(scoreScreen(act, 0, type, title), type);
  }

  @Test
  public void badPointStepsColoursThenScores() {
    confirmAndSkip(BadPointAct.class, act -> {
      enterOnDialog(); // info
      View screen = act.findViewById(R.id.big_content);
      // ARGB backgrounds in order: blue, red, green, white, black. Each Enter moves on, and the
      // fifth opens the menu.
      int[] colours = {0xff0000ff, 0xffff0000, 0xff00ff00, 0xffffffff, 0xff000000};
      for (int colour : colours) {
        assertEquals(colour, ((ColorDrawable) screen.getBackground()).getColor());
        // The menu must not show before the last colour.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        press(act, KeyEvent.KEYCODE_ENTER);
      }
      return menu();
    }, 25, 0, "Bad point test");
  }

  @Test
  public void leakLightColourAndBlurScore() {
    confirmAndSkip(LeakLightAct.class, act -> {
      press(act, KeyEvent.KEYCODE_ENTER);
      return menu();
    }, 20, 1, "Leak light test");
    confirmAndSkip(ColorTestAct.class, act -> {
      enterOnDialog(); // intro
      press(act, KeyEvent.KEYCODE_ENTER);
      return menu();
    }, 15, 2, "Colour test");
    confirmAndSkip(BlurTestAct.class, act -> {
      enterOnDialog(); // start: the timer runs
      act.findViewById(R.id.btn_blur).performClick(); // pauses
      return menu();
    }, 20, 4, "Blur test");
  }

  /** From the intro, picks a box of the dark grid, then of the light one: the menu shows both. */
  private static ConfirmDialog pickGray(GrayScaleAct act, int dark, int light) {
    enterOnDialog();
    // The dark grid shows first and hides after its pick.
    assertEquals(View.VISIBLE, act.gridLayout.getVisibility());
    act.findViewById(dark).performClick();
    idle();
    assertEquals(View.GONE, act.gridLayout.getVisibility());
    act.findViewById(light).performClick();
    idle();
    ConfirmDialog menu = menu();
    assertEquals(act.getString(R.string.gray_result_hint, dark, light),
        ((TextView) menu.findViewById(R.id.hint)).getText().toString());
    return menu;
  }

  @Test
  public void grayScoreAtBandEdges() {
    GrayScaleAct act = start(GrayScaleAct.class);
    // Retry returns to the dark grid on the same activity.
    pickGray(act, 11, 30).getAltButton().performClick(); // retry: back to the dark grid
    idle();
    pickGray(act, 1, 40).getConfirmButton().performClick();
    assertLevel(scoreScreen(act, 20, 3, "Gray scale test"), 3, R.array.test_result_score_0, R.drawable.score_bg_1);

    // dark pick, light pick, score: each band's two edges
    int[][] runs = {{2, 39, 20}, {3, 38, 16}, {4, 37, 16}, {5, 36, 12}, {6, 35, 12},
        {7, 34, 8}, {8, 33, 8}, {9, 32, 4}, {10, 31, 4}, {11, 30, 0}};
    for (int[] run : runs) {
      act = start(GrayScaleAct.class);
      pickGray(act, run[0], run[1]).getConfirmButton().performClick();
      ScoreBean bean = shadowOf(act).getNextStartedActivity().getParcelableExtra(EXTRA);
      assertEquals("dark " + run[0] + " light " + run[1], run[2], bean.score);
    }
  }

  @Test
  public void blurTimerTicksToFinishTip() {
    BlurTestAct act = start(BlurTestAct.class);
    // Robolectric never reports the window as shown, and a Chronometer only runs in a shown window
    ReflectionHelpers.callInstanceMethod(act.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
        ClassParameter.from(boolean.class, true));
    TextView timer = (TextView) act.findViewById(R.id.blurTimer);
    View tip = act.findViewById(R.id.blur_finish_tip);
    enterOnDialog();
    assertEquals(View.GONE, act.findViewById(R.id.blurTimerHint).getVisibility());
    assertEquals("00:00", timer.getText().toString());
    idleFor(65.5);
    String shown = timer.getText().toString();
    assertTrue(shown, shown.matches("01:\\d\\d")); // mm:ss
    // elapsed counts whole seconds since the start.
    long ticks = act.elapsed;
    idleFor(1);
    assertEquals(ticks + 1, act.elapsed);
    assertNull(act.player);
    // One second at a time, for up to 60 s, until 118.
    for (int i = 0; i < 60 && act.elapsed < 118; i++) {
      idleFor(1);
    }
    // The sound is set up before the tip shows.
    assertNotNull(act.player); // the tip sound
    assertEquals(View.GONE, tip.getVisibility());
    for (int i = 0; i < 5 && tip.getVisibility() != View.VISIBLE; i++) {
      idleFor(1);
    }
    // The timer stops at 120 s.
    assertEquals(120, act.elapsed);
    assertEquals(View.GONE, timer.getVisibility());
    assertEquals(View.VISIBLE, tip.getVisibility());
    String stopped = timer.getText().toString();
    // The stopped timer no longer changes.
    idleFor(5);
    assertEquals(stopped, timer.getText().toString());

    act.findViewById(R.id.btn_blur).performClick();
    menu().getAltButton().performClick(); // retry: the start dialog, then a fresh run
    enterOnDialog();
    assertEquals(View.GONE, tip.getVisibility());
    assertEquals(View.VISIBLE, timer.getVisibility());
    idleFor(3.5);
    // The fresh run starts from 00:00.
    assertEquals("00:03", timer.getText().toString());
    act.findViewById(R.id.btn_blur).performClick(); // pauses
    // Paused, the timer stays at 00:03.
    idleFor(3);
    assertEquals("00:03", timer.getText().toString());
    assertTrue(menu().isShowing());
  }

  @Test
  public void scoreScreenBadLayoutForEachBadLevel() {
    // type, score, then the level's texts and background, or 0 for the bad layout
    int[][] beans = {{0, 0, 0, 0}, {3, 8, 0, 0}, {3, 10, R.array.test_result_score_2, R.drawable.score_bg_2},
        {3, 14, R.array.test_result_score_2, R.drawable.score_bg_2},
        {3, 16, R.array.test_result_score_0, R.drawable.score_bg_1}};
    for (int[] b : beans) {
      ScoreBean bean = new ScoreBean();
      bean.type = b[0];
      bean.score = b[1];
      bean.title = "T";
      ScoreTestResultAct act = open(new Intent().putExtra(EXTRA, bean));
      if (b[2] == 0) {
        assertBad(act, b[0]);
      } else {
        assertLevel(act, b[0], b[2], b[3]);
      }
      Spanned tips = (Spanned) ((TextView) act.findViewById(R.id.tv_tips)).getText();
      // The first three characters of the tip carry the tips colour.
      ForegroundColorSpan span = tips.getSpans(0, 3, ForegroundColorSpan.class)[0];
      assertEquals(act.getResources().getColor(R.color.tips), span.getForegroundColor());
      assertEquals(3, tips.getSpanEnd(span));
      act.findViewById(R.id.btn_to_home).performClick();
      assertTrue(act.isFinishing());
    }
  }
}
