/*
 * Moves a focus highlight rectangle from one position to another over 200 ms, driven by repeated
 * polling. start copies the start and end rectangles and precomputes their per-edge difference.
 * Each advance then sets currentRect by linear interpolation on the animation clock until the time
 * is up, snaps to the end rectangle and marks the run finished. Callers read getCurrentRect and
 * getCurrentDrawable after each advance that returns true; reset jumps straight to the end.
 */
package com.tv.screentest.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

/**
 * 改变焦点区域位置和动画的工具类
 *
 */
public final class FocusHighlight {
	/**
	 * 原焦点区域,改变时使用
	 */
	private Rect startRect;
	/**
	 * 原焦点图片
	 */
	private Drawable startDrawable;
	/**
	 * 当前焦点区域
	 */
	private Rect currentRect;
	/**
	 * 当前焦点图片
	 */
	private Drawable currentDrawable;
	/**
	 * 需要变换到的焦点区域坐标偏差
	 */
	private Rect deltaRect;
	/**
	 * 需要变换到的焦点区域
	 */
	private Rect endRect;
	/**
	 * 需要变换到的焦点图片
	 */
	private Drawable endDrawable;
	/**
	 * 开始时间
	 */
	private long startTime;
	/**
	 * 变化时间
	 */
	private int duration;
	/**
	 * 变换是否结束
	 */
	private boolean finished;

	public FocusHighlight() {
		startRect = new Rect();
		currentRect = new Rect();
		deltaRect = new Rect();
		endRect = new Rect();
		finished = true;
	}

	/**
	 * Returns false once finished so callers stop redrawing. Example: start left 100, end left
	 * 300, 50 ms in gives fraction 0.25 and left = 100 + (int)(200 * 0.25 + 0.5) = 150.
	 */
	public final boolean advance() {
		if (finished)
			return false;
		
		int currentTime = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
		if (currentTime < duration) {
			float deltaTime = (float) currentTime / (float) duration;
			currentRect.left = startRect.left + (int) ((deltaRect.left * deltaTime) + 0.5F);
			currentRect.top = startRect.top + (int) ((deltaRect.top * deltaTime) + 0.5F);
			currentRect.right = startRect.right + (int) ((deltaRect.right * deltaTime) + 0.5F);
			currentRect.bottom = startRect.bottom + (int) ((deltaRect.bottom * deltaTime) + 0.5F);
		} else {
			currentRect.left = endRect.left;
			currentRect.top = endRect.top;
			currentRect.right = endRect.right;
			currentRect.bottom = endRect.bottom;
			finished = true;
		}
		// With both drawables set, the end drawable shows for the whole run; otherwise nothing is
		// drawn until the run finishes, then the end drawable, which may itself be null.
		if (startDrawable != null && endDrawable != null)
			currentDrawable = endDrawable;
		else
			currentDrawable = finished ? endDrawable : null;
		return true;
	}

	/**
	 * Rectangles are copied edge by edge, so later changes to start or end do not affect a run in
	 * progress.
	 */
	public final void start(Rect start, Rect end, Drawable startDrawable, Drawable endDrawable) {
		this.startDrawable = startDrawable;
		this.endDrawable = endDrawable;
		finished = false;
		duration = 200;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		startRect.left = start.left;
		startRect.top = start.top;
		startRect.right = start.right;
		startRect.bottom = start.bottom;
		endRect.left = end.left;
		endRect.top = end.top;
		endRect.right = end.right;
		endRect.bottom = end.bottom;
		deltaRect.left = end.left - start.left;
		deltaRect.top = end.top - start.top;
		deltaRect.right = end.right - start.right;
		deltaRect.bottom = end.bottom - start.bottom;
	}

	/**
	 * Snaps to the last end rectangle, which is empty before any start, and stops the run;
	 * currentDrawable keeps its last value.
	 */
	public final void reset() {
		currentRect.left = endRect.left;
		currentRect.top = endRect.top;
		currentRect.right = endRect.right;
		currentRect.bottom = endRect.bottom;
		finished = true;
	}

	public final Rect getCurrentRect() {
		return this.currentRect;
	}

	public final Drawable getCurrentDrawable() {
		return this.currentDrawable;
	}
}
