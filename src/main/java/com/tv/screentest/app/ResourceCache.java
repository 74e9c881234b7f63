package com.tv.screentest.app;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import com.tv.screentest.R;

import java.lang.ref.SoftReference;

public final class ResourceCache {
    private SparseArray drawables = new SparseArray();
    private SparseArray views = new SparseArray();


    public final Drawable getBackgroundDrawable()
    {
        Drawable localDrawable;
        if (this.drawables.get(R.drawable.title_bg) != null)
            localDrawable = (Drawable)((SoftReference)this.drawables.get(R.drawable.title_bg)).get();
        else
            localDrawable = null;

        return localDrawable;
    }

    public final void cacheView(View paramView)
    {
        this.views.put(R.layout.title_back, new SoftReference(paramView));
    }

    public final View getContentView()
    {
        View localView;
        if (this.views.get(R.layout.title_back) != null)
            localView = (View)((SoftReference)this.views.get(R.layout.title_back)).get();
        else
            localView = null;
        return localView;
    }

    public final void cacheDrawable(Drawable paramDrawable)
    {
        this.drawables.put(R.drawable.title_bg, new SoftReference(paramDrawable));
    }
}
