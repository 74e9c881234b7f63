package com.tv.screentest.widget;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Animation for the focus rectangle in FocusView
 * 
 */
public final class RectAnimator {

  /**
   * Steps a rectangle linearly from one set of bounds to another over a time span, frame by frame.
   */
  private Rect current = new Rect();

  private Rect from = new Rect();

  private Rect to = new Rect();

  private long startTime;

  private long duration;

  private boolean finished = true;

  private int dLeft;

  private int dTop;

  private int dRight;

  private int dBottom;

  private Interpolator interpolator = new LinearInterpolator();

  /**
   * Start animation
   * 
   * @param fromBounds start {@link Rect}
   * @param toBounds end {@link Rect}
   * @param animDuration duration of animation
   */
  public final void start(Rect fromBounds, Rect toBounds, int animDuration) {
    from.set(fromBounds);
    to.set(toBounds);
    duration = animDuration;
    dLeft = toBounds.left - fromBounds.left;
    dTop = toBounds.top - fromBounds.top;
    dRight = toBounds.right - fromBounds.right;
    dBottom = toBounds.bottom - fromBounds.bottom;
    // Uses the animation clock so frames line up with the view system's drawing time.
    startTime = AnimationUtils.currentAnimationTimeMillis();
    finished = false;
  }

  public final void reset(Rect bounds) {
    // Keeps the given instance instead of copying, so later frames write into the caller's Rect.
    // finished is not changed here.
    current = bounds;
    from.set(bounds);
    to.set(bounds);
    dLeft = 0;
    dTop = 0;
    dRight = 0;
    dBottom = 0;
  }

  /**
   * Get the current value of animation
   * 
   * @return current {@link Rect}
   */
  public final Rect getCurrent() {
    return current;
  }

  /**
   * Advances the animation and returns if it had already finished
   * 
   * @return {@code true} if the animation had already finished, {@code false} if a frame was computed
   */
  public final boolean isFinished() {
    long interval;
    if (finished) {
      return true;
    } else {
      interval = AnimationUtils.currentAnimationTimeMillis() - startTime;
      // Example: moving left from 0 to 100 over 150 ms gives left 50 at 75 ms.
      if (interval < duration) {
        float progress = (float) interval / duration;
        progress = interpolator.getInterpolation(progress);
        current.left = from.left + (int) (dLeft * progress);
        current.top = from.top + (int) (dTop * progress);
        current.right = from.right + (int) (dRight * progress);
        current.bottom = from.bottom + (int) (dBottom * progress);
        return false;
      } else {
        current.left = to.left;
        current.right = to.right;
        current.top = to.top;
        current.bottom = to.bottom;
        finished = true;
        return false;
      }
    }
  }
}
