/*
 * Finds a view's enclosing focus container, computes the view's rectangle from offsets summed up
 * to that container, and grows a rectangle by about 5% on each side.
 */
package com.tv.screentest.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.tv.screentest.ui.FocusContainer;

public final class ViewBounds {
	public static FocusContainer findFocusContainer(View view) {
		FocusContainer container = null;
		if (view == null)
			return container;
		
		ViewParent parent = view.getParent();

		// The walk stops at the first ancestor that is not a View, returning null if no container
		// was met.
		while (parent instanceof View) {
			if (parent instanceof FocusContainer) {
				container = (FocusContainer)parent;
				break;
			}
			parent = parent.getParent();
		}
		return container;
	}

	public static Rect getViewBounds(View view) {
		Rect bounds = null;

		if (view == null) {
			return bounds;
		}
		
		int left = view.getLeft() - view.getScrollX();
		int top = view.getTop() - view.getScrollY();
		ViewParent parent = view.getParent();
		// Adds each ancestor's position less its scroll, up to and including the nearest
		// FocusContainer. Example: view left 10 in a parent at left 100 scrolled by 30 gives 80.
		while (parent instanceof View) {
			left += ((View)parent).getLeft() - ((View)parent).getScrollX();
			top += ((View)parent).getTop() - ((View)parent).getScrollY();
			if (parent instanceof FocusContainer) {
				break;
			}
			parent = parent.getParent();
			
		}
		// Width and height come from the view itself, so the result matches its size.
		int right = left + view.getWidth();
		int bottom = top + view.getHeight();
		bounds = new Rect(left, top, right, bottom);
		return bounds;
	}

	public static Rect inflateRect(Rect rect) {
		// Null and empty rectangles come back unchanged; any other is changed in place and
		// returned. Example: 200 by 100 grows by 10 and 5 on each side.
		if (rect == null || rect.isEmpty())
			return rect;
		
		// 向四周各扩展约 5%
		int deltax = (int)((rect.width() * 0.100000024F) / 2.0F);
		int deltay = (int)((rect.height() * 0.100000024F) / 2.0F);
		rect.left -= deltax;
		rect.top -= deltay;
		rect.right += deltax;
		rect.bottom += deltay;
		return rect;
	}
}
