/*
 * Holds the title background drawable and the title_back view behind soft references, keyed by
 * their resource ids, so both can be reused until memory pressure clears them. Each getter returns
 * null if the item was never cached or has been reclaimed, so callers need a fallback.
 */
package com.tv.screentest.app;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import com.tv.screentest.R;

import java.lang.ref.SoftReference;

public final class ResourceCache {
    private SparseArray<SoftReference<Drawable>> drawables = new SparseArray<SoftReference<Drawable>>();
    private SparseArray<SoftReference<View>> views = new SparseArray<SoftReference<View>>();


    public final Drawable getBackgroundDrawable()
    {
        Drawable drawable;
        if (this.drawables.get(R.drawable.title_bg) != null)
            drawable = this.drawables.get(R.drawable.title_bg).get();
        else
            drawable = null;

        return drawable;
    }

    public final void cacheView(View view)
    {
        // Each call replaces the previous entry, so only one view is kept.
        this.views.put(R.layout.title_back, new SoftReference<View>(view));
    }

    public final View getContentView()
    {
        View view;
        if (this.views.get(R.layout.title_back) != null)
            view = this.views.get(R.layout.title_back).get();
        else
            view = null;
        return view;
    }

    public final void cacheDrawable(Drawable drawable)
    {
        this.drawables.put(R.drawable.title_bg, new SoftReference<Drawable>(drawable));
    }
}
