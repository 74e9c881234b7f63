package com.tv.screentest;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Chronometer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
@RunWith(RobolectricTestRunner.class)
public class DbgBlurTest {
  static Object f(Object o, String n) throws Exception { java.lang.reflect.Field fl = Chronometer.class.getDeclaredField(n); fl.setAccessible(true); return fl.get(o); }
  @Test public void t() throws Exception {
    BlurTestAct act = Robolectric.buildActivity(BlurTestAct.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Chronometer c = (Chronometer) act.findViewById(R.id.blurTimer);
    android.view.View decor = act.getWindow().getDecorView();
    Object root = decor.getParent();
    System.out.println("DBG decorvis=" + decor.getVisibility() + " root=" + root + " appVis=" + org.robolectric.util.ReflectionHelpers.getField(root, "mAppVisible") + " first=" + org.robolectric.util.ReflectionHelpers.getField(root, "mFirst"));
    ScoreTestResultAct s = Robolectric.buildActivity(ScoreTestResultAct.class, new android.content.Intent().putExtra("com.tv.screentest.INTENTS_DATA_SCORE", new com.tv.screentest.bean.ScoreBean())).setup().get();
    System.out.println("DBG score winvis=" + s.findViewById(R.id.tv_tips).getWindowVisibility());
    System.out.println("DBG before vis=" + f(c,"mVisible") + " started=" + f(c,"mStarted") + " running=" + f(c,"mRunning") + " shown=" + c.isShown() + " att=" + c.isAttachedToWindow()+ " winvis=" + c.getWindowVisibility());
    ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("DBG after vis=" + f(c,"mVisible") + " started=" + f(c,"mStarted") + " running=" + f(c,"mRunning") + " shown=" + c.isShown() + " text=" + c.getText());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    System.out.println("DBG 3s vis=" + f(c,"mVisible") + " started=" + f(c,"mStarted") + " running=" + f(c,"mRunning") + " shown=" + c.isShown() + " text=" + c.getText() + " el=" + act.elapsed);
  }
}
