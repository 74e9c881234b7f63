package com.tv.screentest.widget;

import android.graphics.Rect;

/**
 * Interface definition of a {@link View} with bounds
 * 
 */
public interface Boundable {
  
  /**
   * Get {@link Rect} bounds of the {@link View}
   * 
   * @return the {@link Rect} bounds of this {@link View}
   */
  Rect getBounds();
  
  

}
