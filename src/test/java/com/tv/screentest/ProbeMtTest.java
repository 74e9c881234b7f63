package com.tv.screentest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import com.tv.stub.StubServer;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ProbeMtTest {
  @Test
  public void probe() throws Exception {
    StubServer s = new StubServer(new File("stubs/server/data"));
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(s.start()));
    MoreToolsAct act = Robolectric.buildActivity(MoreToolsAct.class).setup().get();
    for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
    act.gridView.requestFocus();
    for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
    dump(act, "focused");
    act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    dump(act, "right");
    android.view.View root = act.getWindow().getDecorView();
    android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(bm));
    android.view.View c0 = act.gridView.getChildAt(0);
    int[] loc = new int[2]; c0.getLocationInWindow(loc);
    System.out.println("PROBE px edge=" + Integer.toHexString(bm.getPixel(loc[0] + 2, loc[1] + 90)) + " inner=" + Integer.toHexString(bm.getPixel(loc[0] + 300, loc[1] + 30)) + " loc=" + loc[0] + "," + loc[1] + " size=" + c0.getWidth() + "x" + c0.getHeight());
    try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/probe/p.png")) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    s.stop();
  }
  static void dump(MoreToolsAct act, String w) {
    StringBuilder b = new StringBuilder(w + " sel=" + act.gridView.getSelectedItemPosition() + " focused=" + act.gridView.isFocused());
    for (int i = 0; i < act.gridView.getChildCount(); i++) b.append(" bg" + i + "=" + act.gridView.getChildAt(i).getBackground().getCurrent() + "/" + act.gridView.getChildAt(i).getBackground());
    for (int i = 0; i < act.gridView.getChildCount(); i++) b.append(" [" + i + " sel=" + act.gridView.getChildAt(i).isSelected() + " foc=" + act.gridView.getChildAt(i).isFocused() + " st=" + java.util.Arrays.toString(act.gridView.getChildAt(i).getDrawableState()) + "]");
    System.out.println("PROBE " + b);
  }
}
