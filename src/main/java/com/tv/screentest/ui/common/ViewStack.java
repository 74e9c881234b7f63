/*
 * A last-in, first-out stack of views over java.util.Stack whose pop returns null instead of
 * throwing when the stack is empty.
 */
package com.tv.screentest.ui.common;

import android.view.View;

import java.util.Stack;

final class ViewStack
{
	private Stack<View> views;

	public ViewStack()
	{
		views = new Stack<>();
	}

	public final View pop()
	{
		return !views.empty() ? views.pop() : null;
	}

	public final void push(View view)
	{
		views.push(view);
	}

	public final void clear()
	{
		views.clear();
	}
}
