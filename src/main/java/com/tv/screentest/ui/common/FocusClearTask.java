/*
 * Runnable that, once nothing in the frame's view tree holds focus, resets the frame's highlight,
 * empties its focus rectangle and redraws it.
 */
package com.tv.screentest.ui.common;

import android.view.View;

final class FocusClearTask implements Runnable
{
	final SFFrameLayout frame;

	FocusClearTask(SFFrameLayout frame)
	{
		this.frame = frame;
	}

	@Override
	public final void run()
	{
		View focused = frame.findFocus();
		if (focused == null)
		{
			frame.highlight.reset();
			frame.focusBounds.setEmpty();
			frame.invalidate();
		}
	}
}
