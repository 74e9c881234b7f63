package com.calvatix.widgets;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * Maps SFGridView positions to their laid-out views, and keeps views taken off the grid for reuse.
 */
final class ViewRecycler {

    final SparseArray<View> activeViews = new SparseArray<View>();

    private final ArrayList<View> scrapViews = new ArrayList<View>();

    private final SFGridView grid;

    ViewRecycler(SFGridView grid) {
        this.grid = grid;
    }

    /**
     * Returns and removes a kept view; null means the adapter must create a new one.
     */
    View getScrapView() {
        if (scrapViews.isEmpty()) {
            return null;
        }
        // Taking from the end avoids shifting the list; any kept view will do.
        return scrapViews.remove(scrapViews.size() - 1);
    }

    /**
     * Takes the view at position out of the active views and keeps it as scrap; null when none.
     */
    View recycleView(int position) {
        View view = activeViews.get(position);
        if (view != null) {
            // Removed from the active views first, so this position is free for the next view laid
            // out there.
            activeViews.remove(position);
            scrapViews.add(view);
        }
        return view;
    }
}
