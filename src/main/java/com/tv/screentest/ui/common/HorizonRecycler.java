/*
 * Holds the bound item views of an SFHorizonListView by adapter position in a SparseArray, along
 * with the first and last visible positions and a pool of scrap views for rebinding.
 */
package com.tv.screentest.ui.common;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

final class HorizonRecycler
{
	SparseArray<View> activeViews;

	private ArrayList<View> scrapViews;

	final SFHorizonListView list;

	int firstVisible;
	int lastVisible;

	public HorizonRecycler(SFHorizonListView listView)
	{
		list = listView;
		activeViews = new SparseArray<View>();
		scrapViews = new ArrayList<View>();
	}

	public final void setRange(int firstVisible, int lastVisible)
	{
		this.firstVisible = firstVisible;
		this.lastVisible = lastVisible;
	}

	public final void putView(int index, View view)
	{
		activeViews.put(index, view);
	}

	public final View getView(int index)
	{
		return activeViews.get(index);
	}

	public final void clearViews()
	{
		// Only active views are dropped; the scrap pool is left as it is.
		activeViews.clear();
	}

	public final void addScrapView(View view)
	{
		scrapViews.add(view);
	}

	/**
	 * Removes and returns the first non-null scrap view, or returns null when there is none, in
	 * which case the adapter gets null as its convert view.
	 */
	public final View getScrapView()
	{
		for (int i = 0; i < scrapViews.size(); i++)
		{
			View scrapView = scrapViews.get(i);
			if (scrapView != null)
			{
				scrapViews.remove(i);
				return scrapView;
			}
		}
		return null;
	}
}
