package com.tv.screentest.ui;

import android.graphics.Rect;

/**
 * 用来处理组件焦点的容器，需要实现这个接口
 *
 */
public interface FocusContainer {
    /**
     * 获得容器当前的焦点区域
     * @return 焦点区域
     */
	public Rect getFocusBounds();

	
    /**
     * 组件焦点变化，当组件获得焦点和丢失焦点后，调用此方法，以便容器处理焦点显示
     * @param isFocus 容器内组件是否获得焦点，true为获得焦点，false为丢失焦点
     * @param child 获得或丢失焦点的组件
     * @param source 获得或丢失焦点的区域
     */
	public void onChildFocus(boolean isFocus, FocusTarget child, Rect source);
}
