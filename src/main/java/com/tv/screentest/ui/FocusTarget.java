package com.tv.screentest.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 可以响应并显示焦点的组件，需要实现这个接口
 *
 */
public interface FocusTarget {
	/**
	 * 获得组件的焦点位置区域
	 * @return 焦点区域
	 */
	public Rect getFocusBounds();
	
	/**
	 * 组件内获得焦点
	 * @param isFocus 是否获得
	 * @param offsetY 焦点区域的纵向偏移量
	 */
	public void setFocused(boolean isFocus, int offsetY);
	
	/**
	 * 获得组件焦点的显示图片
	 * @return 焦点图片
	 */
    public Drawable getFocusDrawable();
}
