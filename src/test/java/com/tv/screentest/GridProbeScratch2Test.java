package com.tv.screentest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import com.tv.stub.StubServer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class GridProbeScratch2Test {
    static void dump(String s, MoreToolsAct a) {
        com.tv.screentest.ui.common.SFGridView g = a.gridView;
        StringBuilder b = new StringBuilder(s + " sel=" + g.getSelectedItemPosition() + " touch=" + g.isInTouchMode() + " gridfoc=" + g.isFocused() + ":");
        for (int i = 0; i < g.getChildCount(); i++) { View v = g.getChildAt(i); b.append(" [" + i + " sel=" + v.isSelected() + " foc=" + v.isFocused() + " st=" + java.util.Arrays.toString(v.getDrawableState()) + " bg=" + java.util.Arrays.toString(v.getBackground().getState()) + " anim=" + v.getAnimation() + "]"); }
        System.out.println("PROBE " + b);
    }
    @Test
    public void probe() throws Exception {
        File data = Files.createTempDirectory("gp").toFile();
        File tools = new File(data, "tools"); tools.mkdirs();
        for (String n : new String[]{"a","b"}) {
            Files.write(new File(tools, n + ".apk").toPath(), new byte[1000]);
            Files.write(new File(tools, n + ".properties").toPath(), ("packageName=p." + n + "\ntitle=" + n + "\nversionCode=3\nversionName=1.3\n").getBytes());
        }
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        StubServer server = new StubServer(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        MoreToolsAct act = Robolectric.buildActivity(MoreToolsAct.class).setup().get();
        dump("created", act);
        long end = System.currentTimeMillis() + 10000;
        while (act.gridView.getChildCount() < 2 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10); }
        dump("loaded", act);
        act.gridView.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        dump("focused", act);
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 22));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 22));
        shadowOf(Looper.getMainLooper()).idle();
        dump("right", act);
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 21));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 21));
        shadowOf(Looper.getMainLooper()).idle();
        dump("left", act);
        server.stop();
    }
}
