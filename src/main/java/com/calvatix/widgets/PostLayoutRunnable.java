package com.calvatix.widgets;

/**
 * Posted by SFGridView while its scroller runs: asks for the next layout, which reads the scroller's
 * new position.
 */
public final class PostLayoutRunnable implements Runnable {

    private final SFGridView grid;

    public PostLayoutRunnable(SFGridView grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        // One layout per run; SFGridView posts it again while its scroller runs.
        grid.requestLayout();
    }
}
