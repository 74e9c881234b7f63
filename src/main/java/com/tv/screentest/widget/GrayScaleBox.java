/*
 * A centered relative layout with a text label. It reports focus bounds in screen coordinates,
 * padded by 19 pixels on each side, around an inner target view if one was found, or around itself
 * otherwise.
 */
package com.tv.screentest.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.screentest.R;

public class GrayScaleBox extends RelativeLayout implements Boundable {

  private TextView label;

  protected View target;

  protected float scale = 1.1f;

  private Rect bounds = new Rect();

  public GrayScaleBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.setGravity(Gravity.CENTER);
  }

  public GrayScaleBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setGravity(Gravity.CENTER);
  }

  public GrayScaleBox(Context context) {
    super(context);
    this.setGravity(Gravity.CENTER);
  }

  public final void findTarget() {
    View view = findViewById(R.id.target);
    // If no child has the target id, any earlier target is kept.
    if (view != null)
      this.target = view;
  }

  public final void setLabel(String text) {
    if (label == null) {
      label = (TextView) findViewById(R.id.label);
    }
    label.setText(text);
  }
  
  public final String getLabel() {
    // Reads the cached label, so setLabel or setLabelWhite must have run first.
    return label.getText().toString();
  }

  public final void setLabelWhite() {
    if (label == null) {
      label = (TextView) findViewById(R.id.label);
    }
    label.setTextColor(Color.WHITE);
  }

  @Override
  public final Rect getBounds() {
    int left, top;
    View focusView = target != null ? target : this;
    int[] location = new int[2];
    focusView.getLocationOnScreen(location);
    left = location[0];
    top = location[1];
    bounds.left = left - 19;
    bounds.top = top - 19;
    bounds.right = left + focusView.getWidth() + 19;
    bounds.bottom = top + focusView.getHeight() + 19;
    // The same Rect is returned on every call, so each call overwrites what earlier callers hold;
    // for example, a 100 by 60 target at (200, 80) gives (181, 61, 319, 159).
    return bounds;
  }

}
