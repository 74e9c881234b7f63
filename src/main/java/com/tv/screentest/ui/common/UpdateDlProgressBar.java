/*
 * A progress bar that draws a background layer and a progress layer taken from a LayerDrawable
 * passed to setDrawable. The layers are rebuilt first: bitmap layers become round-cornered shapes
 * filled with a repeating bitmap shader, and progress layers are wrapped in a left-anchored
 * horizontal ClipDrawable. onDraw fills the area inside the padding with the background and shows
 * progress either by the clip level or, for other progress drawables, by narrowing their bounds.
 * Measuring uses the drawable's minimum size plus padding.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class UpdateDlProgressBar extends View
{
	private Drawable progressDrawable;

	private Drawable backgroundDrawable;

	private int progress;

	private int max = 100;

	private int minWidth;

	private int minHeight;

	private Paint paint;

	private Matrix matrix;
	
	private Rect bounds;
	
	int width, height;
	

	public UpdateDlProgressBar(Context context)
	{
		super(context);
		init();
	}

	public UpdateDlProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public UpdateDlProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		bounds = new Rect();
		paint = new Paint();
		matrix = new Matrix();
	}

	/**
	 * Any value is stored; onDraw clamps the drawn fill to the bar. If the parent is missing or
	 * not a ViewGroup, the exception is printed after this view has already been invalidated.
	 */
	public synchronized final void setProgress(int progress)
	{
		this.progress = progress;
		try
		{
			invalidate();
			((ViewGroup)getParent()).invalidate();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void setDrawable(Drawable drawable)
	{
		// A drawable that is not a LayerDrawable is ignored and the previous layers and sizes
		// stay, though a layout is still requested.
		if (drawable instanceof LayerDrawable)
		{
			minWidth = drawable.getMinimumWidth();
			minHeight = drawable.getMinimumHeight();

			// Passing false at the top level means only layers whose id is progress or
			// secondaryProgress get the ClipDrawable wrapper.
			LayerDrawable wrapped = (LayerDrawable) wrapDrawable(drawable, false);
			this.progressDrawable = wrapped.findDrawableByLayerId(android.R.id.progress);
			this.backgroundDrawable = wrapped.findDrawableByLayerId(android.R.id.background);
		}

		requestLayout();
		getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int minWidth = this.minWidth;
		int minHeight = this.minHeight;
		minWidth += getPaddingLeft() + getPaddingRight();
		minHeight += getPaddingTop() + getPaddingBottom();
		// Older platforms use resolveSize; newer ones use resolveSizeAndState, which can also set
		// MEASURED_STATE_TOO_SMALL when the minimum exceeds an AT_MOST limit.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
		}
		else
		{
			setMeasuredDimension(View.resolveSizeAndState(minWidth, widthMeasureSpec, 0),
					View.resolveSizeAndState(minHeight, heightMeasureSpec, 0));
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		// Translating by the padding lets every drawable use bounds that start at 0,0.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// The width inside the padding is cached from the first pass that had a nonzero width,
		// while the height is read again on every draw.
		if (width <= 0)
		{
			width = getWidth() - getPaddingLeft() - getPaddingRight();
		}
		height = getHeight() - getPaddingTop() - getPaddingBottom();
		try
		{
			// Nothing is drawn until the inner width is positive. Any exception while drawing,
			// such as when no drawable has been set, is swallowed, and the canvas is still
			// restored.
			if (width > 0)
			{
				bounds.set(0, 0, width, height);
				backgroundDrawable.setBounds(0, 0, width, height);
				backgroundDrawable.draw(canvas);
				if (progressDrawable instanceof ClipDrawable)
				{
					progressDrawable.setBounds(0, 0, width, height);
					int level = 0;
					if(max > 0)
					{
						// ClipDrawable levels run from 0 (hidden) to 10000 (full): progress 45 of
						// max 100 gives 4500, and out-of-range results are clamped. A max of 0 or
						// less leaves the level at 0.
						level = 10000 * progress / max;
						if(level < 0)
						{
							level = 0;
						}
						else if(level > 10000)
						{
							level = 10000;
						}
					}
					progressDrawable.setLevel(level);
				}
				else
				{
					// Other progress drawables are cut at a right edge instead: width 300,
					// progress 45 and max 100 give right = 135, clamped to the range 0 to width.
					int right = width * progress / max;
					if(right < 0)
					{
						right = 0;
					}
					else if(right > width)
					{
						right = width;
					}
					progressDrawable.setBounds(0, 0, right, height);
				}
				progressDrawable.draw(canvas);
			}
		}
		catch (Exception e) { }
		canvas.restore();
	}

	@Override
	public void computeScroll()
	{
		super.computeScroll();
	}

	/**
	 * Copies a LayerDrawable layer by layer, recursing into each layer and keeping its id, and
	 * turns bitmap layers into shapes; any other drawable is returned unchanged. progress marks a
	 * layer that must be clipped.
	 */
	private Drawable wrapDrawable(Drawable drawable, boolean progress)
	{
		if (drawable instanceof LayerDrawable)
		{
			LayerDrawable original = (LayerDrawable) drawable;
			int count = original.getNumberOfLayers();
			Drawable[] layers = new Drawable[count];
			for (int i = 0; i < count; i++)
			{
				int id = original.getId(i);
				layers[i] = wrapDrawable(original.getDrawable(i), id == android.R.id.progress
						|| id == android.R.id.secondaryProgress);
			}
			LayerDrawable newDrawable = new LayerDrawable(layers);
			for (int i = 0; i < count; i++)
			{
				newDrawable.setId(i, original.getId(i));
			}
			drawable = newDrawable;
		}
		else if (drawable instanceof BitmapDrawable)
		{
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// Eight radii, an x and y pair for each corner, round all four corners by 5 pixels;
			// the null inset and inner radii make a solid shape.
			RoundRectShape shape = new RoundRectShape(new float[] { 5, 5, 5, 5, 5, 5, 5, 5 }, null,
					null);

			ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
			// The bitmap repeats along x and its edge pixels stretch along y, so it tiles along
			// the bar's length.
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			shapeDrawable.getPaint().setShader(shader);
			if (progress)
			{
				ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT,
						ClipDrawable.HORIZONTAL);
				drawable = clipDrawable;
			}
			else
			{
				drawable = shapeDrawable;
			}
		}
		return drawable;
	}
}
