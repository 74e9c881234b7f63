package com.calvatix.scale;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Scales layout sizes from a design resolution, 1280x720 by default, to the real display pixels.
 */
public final class ScreenAdapter {
  private WeakReference<Context> contextRef;
  /**
   * One shared instance: only the first context passed in sets the screen size, and later contexts
   * are ignored.
   */
  private static ScreenAdapter instance;
  public float screenWidth;
  public float screenHeight;
  private float designWidth;
  private float designHeight;

  private ScreenAdapter(Context context) {
    // These defaults are replaced below by the display metrics. The design size stays 1280x720
    // until setDesignSize is called.
    this.screenWidth = 1280.0F;
    this.screenHeight = 720.0F;
    this.designWidth = 1280.0F;
    this.designHeight = 720.0F;
    this.contextRef = new WeakReference<Context>(context);
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    this.screenWidth = (float)displayMetrics.widthPixels;
    this.screenHeight = (float)displayMetrics.heightPixels;
  }

  public static ScreenAdapter getInstance(Context context) {
    if (instance == null) {
      instance = new ScreenAdapter(context);
    }

    return instance;
  }

  /**
   * Only scaling done after this call uses the new size. Views already scaled are not recomputed.
   */
  public final void setDesignSize(int width, int height) {
    this.designWidth = (float)width;
    this.designHeight = (float)height;
  }

  private float scaleHeightValue(float value) {
    return this.screenHeight / this.designHeight * value;
  }

  /**
   * Example: 1920 screen over a 1280 design gives 100 -> (int)150.0 = 150. Fractions are truncated
   * toward zero.
   */
  public final int scaleWidth(int value) {
    return (int)((float)value * (this.screenWidth / this.designWidth));
  }

  /**
   * Example: 1080 screen over a 720 design gives 40 -> 60.
   */
  public final int scaleHeight(int value) {
    return (int)this.scaleHeightValue((float)value);
  }

  /**
   * Recurses depth-first through the tree. Calling it twice on the same tree scales every value
   * twice.
   */
  public static void scaleView(View view) {
    if (view != null) {
      if (view instanceof ViewGroup) {
        scaleViewLayout(view);
        ViewGroup group = (ViewGroup)view;
        int i = 0;
        while (i < group.getChildCount()) {
          scaleView(group.getChildAt(i));
          ++i;
        }
      } else {
        scaleViewLayout(view);
      }
    }

  }

  private static void scaleViewLayout(View view) {
    if (view != null) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = getInstance(view.getContext()).scaleWidth(((ViewGroup.MarginLayoutParams)layoutParams).leftMargin);
        ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = getInstance(view.getContext()).scaleWidth(((ViewGroup.MarginLayoutParams)layoutParams).rightMargin);
        ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = (int)getInstance(view.getContext()).scaleHeightValue((float)((ViewGroup.MarginLayoutParams)layoutParams).topMargin);
        ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = (int)getInstance(view.getContext()).scaleHeightValue((float)((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin);
      }

      if (layoutParams instanceof ViewGroup.LayoutParams) {
        // MATCH_PARENT and WRAP_CONTENT are negative markers, not sizes, so they must not be
        // scaled.
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
          layoutParams.height = (int)getInstance(view.getContext()).scaleHeightValue((float)layoutParams.height);
        }

        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
          layoutParams.width = getInstance(view.getContext()).scaleWidth(layoutParams.width);
        }
      }

      if (layoutParams != null) {
        // Setting the params again makes the view lay out with the scaled values.
        view.setLayoutParams(layoutParams);
      }

      view.setPadding(getInstance(view.getContext()).scaleWidth(view.getPaddingLeft()), (int)getInstance(view.getContext()).scaleHeightValue((float)view.getPaddingTop()), getInstance(view.getContext()).scaleWidth(view.getPaddingRight()), (int)getInstance(view.getContext()).scaleHeightValue((float)view.getPaddingBottom()));
      // Text size is read in pixels and set with unit 0 (pixels), so it follows the screen height
      // only.
      if (view instanceof TextView) {
        ((TextView)view).setTextSize(0, getInstance(view.getContext()).scaleHeightValue(((TextView)view).getTextSize()));
      }
    }

  }
}
