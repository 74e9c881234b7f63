package com.tv.screentest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.app.ResourceCache;
import com.tv.stub.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Splash to home, the home tiles, the more-tools focus, BACK to exit and the first-run statistics. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    // An empty data folder: no update and no plugin offer, so home opens no dialog.
    server = new StubServer(tmp.newFolder("data"));
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.start()));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Starts the launcher activity, lets the splash time out and opens the activity it starts. */
  private static HomeAct launchHome() {
    InitAct init = Robolectric.buildActivity(InitAct.class).setup().get();
    // The splash has started nothing at 500 ms and has started home by 1000 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertNull("the splash shows for a second", shadowOf(init).peekNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    Intent next = shadowOf(init).getNextStartedActivity();
    assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
    assertTrue(init.isFinishing());
    // Home is built from the splash's intent, so it gets whatever the splash put in it.
    return Robolectric.buildActivity(HomeAct.class, next).setup().get();
  }

  /**
   * Counts the Tracker log lines that start with the install-statistics prefix.
   */
  private static int installEvents() {
    int n = 0;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
      if (item.msg.startsWith("示例市场安装情况")) {
        n++;
      }
    }
    return n;
  }

  @Test
  public void splashHandsTheCachedHomeViewToHome() {
    HomeAct home = launchHome();
    ResourceCache cache = BaseApplication.getInstance().getResourceCache();
    View cached = cache.getContentView();
    assertNotNull(cached);
    // Same instance, not an equal one: home reuses the view the splash inflated and cached.
    assertSame(cached.findViewById(R.id.menu_score), home.findViewById(R.id.menu_score));
    assertSame(cache.getBackgroundDrawable(),
        home.findViewById(R.id.background_linearLayout).getBackground());
  }

  @Test
  public void eachTileStartsItsScreen() {
    HomeAct home = launchHome();
    int[] ids = {R.id.menu_score, R.id.menu_bad_point, R.id.menu_gray_scale, R.id.menu_blur,
        R.id.menu_leak_light, R.id.menu_color, R.id.menu_about_us, R.id.menu_more_tools};
    Class<?>[] screens = {BadPointAct.class, BadPointAct.class, GrayScaleAct.class, BlurTestAct.class,
        LeakLightAct.class, ColorTestAct.class, AboutUsAct.class, MoreToolsAct.class};
    for (int i = 0; i < ids.length; i++) {
      // performClick returns true only when a click listener handled it.
      assertTrue(home.findViewById(ids[i]).performClick());
      // getNextStartedActivity removes the intent it returns, so each pass sees only its own
      // tile's start.
      Intent started = shadowOf(home).getNextStartedActivity();
      assertNotNull("tile " + i, started);
      assertEquals(screens[i].getName(), started.getComponent().getClassName());
      // Only the score tile starts the chained test run.
      assertEquals(i == 0, BaseApplication.getInstance().isBusy());
    }
  }

  @Test
  public void moreToolsFocusSwapsLogoAndTitleColour() {
    HomeAct home = launchHome();
    ImageView logo = (ImageView) home.findViewById(R.id.home_logo);
    TextView title = (TextView) home.findViewById(R.id.home_title);
    int selected = home.getResources().getColor(R.color.tab_selected);
    int normal = home.getResources().getColor(R.color.menu_title);

    // Focus drives the header: the more-tools tile swaps in the pressed logo and the selected
    // colour, and another tile swaps them back.
    assertTrue(home.findViewById(R.id.menu_more_tools).requestFocus());
    assertEquals(R.drawable.icon_tools_pressed, shadowOf(logo.getDrawable()).getCreatedFromResId());
    assertEquals(selected, title.getCurrentTextColor());
    assertNotNull(home.findViewById(R.id.menu_more_tools).getAnimation());

    assertTrue(home.findViewById(R.id.menu_score).requestFocus());
    assertEquals(R.drawable.icon_tools, shadowOf(logo.getDrawable()).getCreatedFromResId());
    assertEquals(normal, title.getCurrentTextColor());
    assertNotNull(home.findViewById(R.id.menu_score).getAnimation());
  }

  @Test
  public void backTwiceWithinTwoSecondsExits() throws Exception {
    HomeAct home = launchHome();
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    assertEquals(home.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(home.isFinishing());
    // The press after the pause must show one more toast and not exit.
    int toasts = ShadowToast.shownToastCount();

    // HomeAct times the presses with the wall clock: after more than two seconds a press counts as a first one.
    Thread.sleep(2100);
    assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertFalse(home.isFinishing());

    // Within two seconds of the previous press, this one exits.
    assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    assertTrue(home.isFinishing());
  }

  @Test
  public void installStatisticsAreSentOnTheFirstRunOnly() {
    launchHome();
    // Robolectric gives each test a fresh application, so the first launch here is a first run.
    assertEquals(3, installEvents());
    // A second launch in the same application sends no more.
    launchHome();
    assertEquals(3, installEvents());
  }
}
