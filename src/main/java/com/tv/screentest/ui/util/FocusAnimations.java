/*
 * Builds two view animations for focus effects: a 200 ms zoom to 110% about the view's centre that
 * keeps its end state, and a 300 ms shift of 1% of the view's size opposite to the D-pad key
 * pressed.
 */
package com.tv.screentest.ui.util;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class FocusAnimations {

	public static Animation createScaleAnimation() {
		ScaleAnimation scale = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 
				Animation.RELATIVE_TO_SELF, 0.5F, 
				Animation.RELATIVE_TO_SELF, 0.5F);
		scale.setDuration(200L);
		scale.setFillAfter(true);
		return scale;
	}

	public static Animation createTranslateAnimation(int direction) {
		float endx = 0.0F, endy = 0.0F;
		// Any other key code leaves both ends at 0, so nothing moves. Example: DPAD_LEFT on a
		// 200-pixel-wide view shifts it 2 pixels right; without fill-after it returns to place
		// when done.
		switch (direction) {
		case KeyEvent.KEYCODE_DPAD_UP:
			endx = 0.0F;
			endy = 0.01F;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			endx = 0.0F;
			endy = -0.01F;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			endx = 0.01F;
			endy = 0.0F;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			endx = -0.01F;
			endy = 0.0F;
			break;
		}
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, 
				Animation.RELATIVE_TO_SELF, endx, 
				Animation.RELATIVE_TO_SELF, 0.0F, 
				Animation.RELATIVE_TO_SELF, endy);
		translate.setDuration(300);
		return translate;
	}
}
