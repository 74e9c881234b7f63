/*
 * Scrolls an SFHorizonListView by drag gestures and binds items at its edges on demand. Each drag
 * step moves at most 20 pixels. When the item on the leading edge is fully in view and the adapter
 * has more items, the step binds one more item instead of scrolling. That item is placed by its
 * position on a fixed stride of itemWidth plus itemSpacing. The recycler's visible range is then
 * updated and offscreen views are recycled. Flings, long presses and show-press do nothing, and
 * every handler that returns a value reports false except onDown.
 */
package com.tv.screentest.ui.common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizonGestureListener implements GestureDetector.OnGestureListener
{
	final SFHorizonListView list;

	HorizonGestureListener(SFHorizonListView listView)
	{
		list = listView;
	}

	@Override
	public final boolean onDown(MotionEvent e)
	{
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		int position = SFHorizonListView.findPositionAt(list, event.getX(), event.getY());
		if (position != -1 && list.itemClickListener != null)
		{
			HorizonItemListener listener = list.itemClickListener;
			list.recycler.getView(position);
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// A positive distanceX means the finger moved left, which reveals items on the right.
		if (distanceX > 0)
		{
			View view = list.recycler.getView(list.recycler.lastVisible);
			if (view != null)
			{
				// Each step is capped at 20 pixels, so a fast drag moves no more than 20 per
				// callback.
				if (distanceX > 20)
				{
					distanceX = 20;
				}
				// The last item still sticks out past the visible right edge (width plus scrollX),
				// so the list can scroll without binding anything.
				if (view.getRight() > list.getWidth() + list.getScrollX())
				{
					list.scrollBy((int) distanceX, 0);
				}
				else
				{
					if (list.adapter != null
							&& list.recycler.lastVisible < list.adapter.getCount() - 1)
					{
						int lastPosition = list.recycler.lastVisible + 1;
						if (list.adapter != null)
						{
							view = list.adapter.getView(lastPosition, list.recycler.getScrapView(),
									list);
							SFHorizonListView.measureItem(list, view);
							SFHorizonListView.addChildInLayout(list, view);
							list.recycler.putView(lastPosition, view);
							// Items sit on a fixed stride: with startX 40, itemWidth 200 and
							// itemSpacing 20, position 3 gets left = 40 + 220 * 3 = 700.
							int left = list.startX + (list.itemWidth + list.itemSpacing)
									* lastPosition;
							view.layout(left, list.startY, left + list.itemWidth, list.startY
									+ list.itemHeight);
							// The new first visible item is the first one whose right edge, in
							// view coordinates, is still right of 0; if there is none, the old
							// first is kept.
							int firstPosition = -1;
							if (list.recycler.lastVisible >= list.recycler.firstVisible)
							{
								for (int i = list.recycler.firstVisible; i <= list.recycler.lastVisible; i++)
								{
									view = list.recycler.getView(i);
									if (view != null)
									{
										if (view.getRight() - list.getScrollX() > 0)
										{
											firstPosition = i;
											break;
										}
									}
								}
							}
							if (firstPosition == -1)
							{
								firstPosition = list.recycler.firstVisible;
							}
							list.recycler.setRange(firstPosition, lastPosition);
							list.recycleOffscreenViews();
						}
					}
				}
			}
		}
		else if (distanceX < 0)
		{
			View view = list.recycler.getView(list.recycler.firstVisible);
			if (view != null)
			{
				if (distanceX < -20)
				{
					distanceX = -20;
				}
				// The first item's left edge is at or before startX in view coordinates, so the
				// list can scroll back instead of binding.
				if (view.getLeft() - list.getScrollX() <= list.startX)
				{
					// scroll list view
					if (list.getScrollX() + distanceX < 0)
					{
						list.scrollBy(0, 0);
					}
					else
					{
						list.scrollBy((int) distanceX, 0);
					}
				}
				else if (list.adapter != null && list.recycler.firstVisible > 0)
				{
					int firstPosition = list.recycler.firstVisible - 1;
					if (list.adapter != null)
					{
						view = list.adapter.getView(firstPosition, list.recycler.getScrapView(),
								list);
						SFHorizonListView.measureItem(list, view);
						SFHorizonListView.addChildInLayout(list, view);
						list.recycler.putView(firstPosition, view);
						int left = list.startX + (list.itemWidth + list.itemSpacing) * firstPosition;
						view.layout(left, list.startY, left + list.itemWidth, list.startY
								+ list.itemHeight);
						// The last position becomes the first item whose left edge lies at or
						// beyond the view's right edge; if there is none, the old last is kept.
						int lastPosition = -1;
						if (list.recycler.lastVisible >= list.recycler.firstVisible)
						{
							for (int i = list.recycler.firstVisible; i <= list.recycler.lastVisible; i++)
							{
								view = list.recycler.getView(i);
								if (view != null)
								{
									if (view.getLeft() - list.getScrollX() >= list.getWidth())
									{
										lastPosition = i;
										break;
									}
								}
							}
						}
						if (lastPosition == -1)
						{
							lastPosition = list.recycler.lastVisible;
						}
						list.recycler.setRange(firstPosition, lastPosition);
						list.recycleOffscreenViews();
					}
				}
			}
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY)
	{
		return false;
	}
}
