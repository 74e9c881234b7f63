/*
 * Animates one light-green shape bouncing around a transparent surface placed above the window.
 * run is the drawing loop for a separate thread. Each pass locks the canvas, clears it, moves the
 * centre one pixel on each axis, reverses an axis at an edge, draws the current shape, posts the
 * frame and sleeps about 16 ms. The loop lasts while the volatile running flag is true, so run
 * returns at once unless running is set first. surfaceDestroyed clears the flag, and
 * surfaceCreated records the real surface size that the bounce limits use.
 */
package com.tv.screentest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tv.screentest.R;

public class BlurView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private RectF rect;
    private Paint paint;
    private Path path;
    /**
     * Volatile so that the false written by surfaceDestroyed on the UI thread is seen by the
     * drawing thread.
     */
    public volatile boolean running = false;
    private int dx = 1;
    private int dy = 1;
    private int radius = 100;
    /**
     * These defaults are used until surfaceCreated replaces them with the view's laid-out size.
     */
    private int surfaceWidth = 1920;
    private int surfaceHeight = 1080;

    private int x = 400;
    private int y = 400;
    private Shape shape = Shape.CLRCLE;
    private PorterDuffXfermode clearMode;
    private SurfaceHolder holder;

    public BlurView(Context context, AttributeSet attrs){
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        // A transparent format together with setZOrderOnTop lets the shape show above the window's
        // own content, while cleared pixels stay see-through.
        holder.setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.lightgreen));
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder){
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height){
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

    @Override
    public void run(){
        Canvas canvas = null;
        while (running) {
            try {
                synchronized (holder) {
                    canvas = holder.lockCanvas();
                    // Clearing the whole canvas each frame removes the previous shape, so only the
                    // current position shows.
                    canvas.drawColor(Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR);
                    x += dx;
                    y += dy;
                    // Bounce test: with radius 100 and width 1920, dx turns negative once x
                    // reaches 1820 and turns positive again once x falls to 100, which keeps the
                    // shape inside the surface.
                    if (x + radius >= surfaceWidth || x <= radius) {
                        dx = -dx;
                    }
                    if (y + radius >= surfaceHeight || y <= radius) {
                        dy = -dy;
                    }
                    if(shape == Shape.CLRCLE){
                        canvas.drawCircle(x, y, radius, paint);
                    }else if(shape == Shape.SQUARE){
                        rect.left = x - radius;
                        rect.right = x + radius;
                        rect.top = y - radius;
                        rect.bottom = y + radius;
                        canvas.drawRect(rect, paint);
                    }else if(shape == Shape.TRIANGLE){
                        // The triangle's base and apex sit a fixed 85 pixels below and above the
                        // centre, whatever the radius, while the base's width follows the radius.
                        path.reset();
                        path.moveTo(x - radius, y + 85);
                        path.lineTo(x + radius, y + 85);
                        path.lineTo(x, y - 85);
                        path.close();
                        canvas.drawPath(path, paint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The frame is posted in finally so that it is still handed back when drawing
                // throws; the 16 ms sleep then holds the loop to roughly 60 passes a second.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
                SystemClock.sleep(16);
            }
        }
    }
}
