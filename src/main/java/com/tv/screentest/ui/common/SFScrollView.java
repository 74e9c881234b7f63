/*
 * A vertical ScrollView for D-pad use that keeps its items in one vertical LinearLayout and moves
 * a selection through them by key instead of moving real focus. Up and down deselect the current
 * child, step selectedIndex and select the next child. Selecting scrolls the child into view and
 * reports its bounds either to the child itself, when it is a FocusTarget, or to the nearest
 * FocusContainer ancestor. Left and right go to the selected child, and enter or centre clicks it,
 * falling back to the ScrollCallback. On gaining focus, the selection starts at the child whose
 * top is nearest the container's current focus rectangle.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.FocusAnimations;
import com.tv.screentest.ui.util.ViewBounds;

public class SFScrollView extends ScrollView implements FocusTarget
{
	private int paddingLeft;

	private int paddingTop;

	private int paddingRight;

	private int paddingBottom;

	private int itemMargin;

	/**
	 * Index in container of the selected child; it moves by one per up or down key and is
	 * recomputed when focus is gained.
	 */
	private int selectedIndex;

	private Animation upAnimation;

	private Animation downAnimation;

	private View.OnClickListener clickListener;

	/**
	 * Told of enter or centre on a child whose performClick returns false.
	 */
	ScrollCallback listener;

	private Adapter adapter;

	private LinearLayout container;

	public SFScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		clickListener = new ScrollClickListener(this);
		// Calls super so that ScrollView's real mode is set; the override below does not pass the
		// mode on and only picks the edge animations.
		super.setOverScrollMode(OVER_SCROLL_NEVER);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
	}

	@Override
	public void setOverScrollMode(int mode)
	{
		// The mode picks which edge plays a bump when a key reaches the end: ALWAYS gives both,
		// IF_CONTENT_SCROLLS only the top, NEVER only the bottom, and anything else neither. Later
		// code tests only whether these fields are null and builds a fresh animation each time.
		switch (mode)
		{
			case OVER_SCROLL_ALWAYS:
				upAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_UP);
				downAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case OVER_SCROLL_IF_CONTENT_SCROLLS:
				upAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_UP);
				downAnimation = null;
				break;
			case OVER_SCROLL_NEVER:
				upAnimation = null;
				downAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			default:
				upAnimation = null;
				downAnimation = null;
				break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// OR-ing the four paddings is nonzero when any of them is set. The padding is moved onto
		// the children as margins and then cleared, so this runs again only if padding is set
		// anew; the saved values stay for the scroll-into-view math.
		if ((getPaddingLeft() | getPaddingTop() | getPaddingRight() | getPaddingBottom()) != 0)
		{
			this.paddingLeft = getPaddingLeft();
			this.paddingTop = getPaddingTop();
			this.paddingRight = getPaddingRight();
			this.paddingBottom = getPaddingBottom();
			int count = container.getChildCount();
			for (int i = 0; i < count; i++)
			{
				View child = container.getChildAt(i);
				if (child != null)
				{
					// Each child's layout params must be MarginLayoutParams, or this cast throws.
					MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
					lp.leftMargin = paddingLeft;
					lp.rightMargin = paddingRight;
					// With a single child, i == 0 wins, so that child gets the top padding but no
					// bottom margin.
					if (i == 0)
					{
						lp.topMargin = paddingTop;
					}
					else if (i < count - 1)
					{
						lp.topMargin = itemMargin;
					}
					else if (i == count - 1)
					{
						lp.topMargin = itemMargin;
						lp.bottomMargin = paddingBottom;
					}
				}
			}
			setPadding(0, 0, 0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// An exception from ScrollView's touch handling is printed, and the event is still
		// reported as handled.
		boolean ret = true;
		try
		{
			ret = super.onTouchEvent(ev);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (event.getKeyCode())
			{
				// Left and right go only to the selected child; if it does not handle them,
				// ScrollView gets them below.
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					View focused = container.getChildAt(selectedIndex);
					if (focused != null)
					{
						handled = focused.dispatchKeyEvent(event);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					// At the top with upAnimation set, a bump plays and the key is consumed;
					// otherwise the key falls through to ScrollView.
					if (selectedIndex > 0)
					{
						deselectChild(selectedIndex);
						selectedIndex--;
						selectChild(true, selectedIndex);
						handled = true;
					}
					else if (upAnimation != null)
					{
						startAnimation(FocusAnimations.createTranslateAnimation(event.getKeyCode()));
						handled = true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (selectedIndex < container.getChildCount() - 1)
					{
						deselectChild(selectedIndex);
						selectedIndex++;
						selectChild(true, selectedIndex);
						handled = true;
					}
					else if (downAnimation != null)
					{
						startAnimation(FocusAnimations.createTranslateAnimation(event.getKeyCode()));
						handled = true;
					}
					break;
				// This case never sets handled, so after the click the key is also passed to
				// ScrollView.
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					View child = container.getChildAt(selectedIndex);
					if (child != null)
					{
						if (!child.performClick())
						{
							if (listener != null)
							{
								ScrollCallback callback = listener;
								callback.onItemClick(child, selectedIndex);
							}
						}
					}
					break;
			}
		}

		if (!handled)
		// If the key event wasn't handled here, let ScrollView handle it
		{
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus)
		{
			// Find the enclosing focus container
			ViewParent parent = this;
			// A FocusContainer ancestor is required; with none, the walk reaches a null parent and
			// throws.
			do
			{
				parent = parent.getParent();
			}
			while (!(parent instanceof FocusContainer));
			FocusContainer container = (FocusContainer) parent;
			Rect focus = container.getFocusBounds();
			if (focus != null)
			{
				// Picks the child whose inflated top is nearest the focus top and stops at an
				// exact match: tops 0, 120 and 240 against 130 give index 1 (distance 10). On a
				// tie the earlier child stays, since only a strictly smaller distance replaces it.
				int top = focus.top;
				int topDis = Integer.MAX_VALUE;
				int count = this.container.getChildCount();
				// Find the position of the child that's closest to the focused
				// area
				int nearest = 0;
				for (int i = 0; i < count; i++)
				{
					Rect bounds = getChildRect(i);
					if (bounds != null)
					{
						int dis = Math.abs(bounds.top - top);
						if (dis == 0)
						{
							nearest = i;
							break;
						}
						else if (dis < topDis)
						{
							topDis = dis;
							nearest = i;
						}
					}
				}
				selectedIndex = nearest;
			}
			else
			{
				selectedIndex = 0;
			}
		}
		// Runs on both gain and loss, so losing focus deselects the child at the last
		// selectedIndex.
		selectChild(gainFocus, selectedIndex);
	}

	@Override
	public final void setFocused(boolean focused, int scrollDelta)
	{
	}

	private void selectChild(boolean selected, int position)
	{
		View child = container.getChildAt(position);
		if (child != null)
		{
			child.setSelected(selected);
			// Bounds are taken before scrolling and then shifted by -delta, so they describe where
			// the child will sit once smoothScrollBy finishes.
			Rect bounds = getFocusBounds();
			if (selected)
			{
				// Scroll the selected child into view
				int top = child.getTop();
				int bottom = child.getBottom();
				int delta = 0;
				int scrollY = getScrollY();
				// delta scrolls just enough to show the child inside the saved padding: with
				// scrollY 0, paddingTop 20, height 500, paddingBottom 20 and a child from 460 to
				// 560, delta = 560 + 20 - 0 - 500 = 80.
				if (top < scrollY + paddingTop)
				{
					delta = top - scrollY - paddingTop;
				}
				else if (bottom > scrollY + getHeight() - paddingBottom)
				{
					delta = bottom + paddingBottom - scrollY - getHeight();
				}
				bounds.offset(0, -delta);
				if (child instanceof FocusTarget)
				{
					FocusTarget target = (FocusTarget) child;
					target.setFocused(selected, -delta);
				}
				smoothScrollBy(0, delta);
			}
			else
			{
				if (child instanceof FocusTarget)
				{
					FocusTarget target = (FocusTarget) child;
					target.setFocused(selected, 0);
				}
			}
			// Only children that are not FocusTargets get the container notification and the scale
			// animation; FocusTargets are told through setFocused instead.
			if (!(child instanceof FocusTarget))
			{
				// Find the parent focus container and notify focus changed
				ViewParent myParent = getParent();
				while (myParent != null)
				{
					if (myParent instanceof FocusContainer)
					{
						FocusContainer focusContainer = (FocusContainer) myParent;
						focusContainer.onChildFocus(selected, this, bounds);
						break;
					}
					else
					{
						myParent = myParent.getParent();
					}
				}
				if (selected)
				{
					Animation anim = FocusAnimations.createScaleAnimation();
					child.startAnimation(anim);
				}
				else
				{
					child.clearAnimation();
				}
			}
		}
	}

	/**
	 * Unlike selectChild(false, ...), this tells neither a FocusTarget child nor the
	 * FocusContainer; up and down follow it with selectChild(true, ...), which does the notifying.
	 */
	private void deselectChild(int position)
	{
		View child = container.getChildAt(position);
		if (child != null)
		{
			child.setSelected(false);
			child.clearAnimation();
		}
	}

	@Override
	public final Rect getFocusBounds()
	{
		// Grows the selected child's bounds by 20 more pixels on each side, on top of inflateRect;
		// returns null when selectedIndex has no child.
		Rect focusRect = getChildRect(selectedIndex);
		if (focusRect != null)
		{
			focusRect.left -= 20;
			focusRect.top -= 20;
			focusRect.right += 20;
			focusRect.bottom += 20;
		}
		return focusRect;
	}

	private Rect getChildRect(int index)
	{
		Rect bounds = null;
		View child = container.getChildAt(index);
		if (child != null)
		{
			bounds = ViewBounds.getViewBounds(child);
			ViewBounds.inflateRect(bounds);
		}
		return bounds;
	}

	@Override
	public final Drawable getFocusDrawable()
	{
		return getResources().getDrawable(R.drawable.tips_button_focus);
	}
}
