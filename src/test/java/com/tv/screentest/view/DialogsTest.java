package com.tv.screentest.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.tv.screentest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmDialogRoutesEachButtonThenFlipsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<String>();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setButtonLabels("Commit", "Skip", "Retry");
        dialog.setListener(new ConfirmCallback() {
            public void onConfirm() { calls.add("confirm"); }
            public void onAlt() { calls.add("alt"); }
            public void onNeutral() { calls.add("neutral"); }
        });
        dialog.show();
        idle();

        dialog.getConfirmButton().performClick();
        dialog.getNeutralButton().performClick();
        dialog.getAltButton().performClick();
        assertEquals(Arrays.asList("confirm", "neutral", "alt"), calls);

        // Back shows the next/close page and keeps the dialog open; next brings page one back.
        assertTrue(dialog.dispatchKeyEvent(BACK));
        assertTrue(dialog.isShowing());
        assertEquals(1, dialog.flipper.getDisplayedChild());
        dialog.findViewById(R.id.next_button).performClick();
        assertEquals(0, dialog.flipper.getDisplayedChild());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageDialogClosesOnEnterOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setHeading("Prepare for the test");
        dialog.setMessages(new String[] {"The screen turns black."});
        dialog.show();
        idle();

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(dialog.isShowing());
    }
}
