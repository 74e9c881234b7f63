/*
 * Draws a full-view test pattern. By default it is a 16 by 9 checkerboard of scaled 120-unit
 * cells; after toggleFlashMode it is a solid white fill. The mode is kept in flashMode, and
 * toggleFlashMode and reset change it and call invalidate so that onDraw repaints in the new mode.
 * Both constructors run init, which builds the paint and rect and works out the cell sizes once
 * from the ScreenAdapter scale, before any draw can use them.
 */
package com.tv.screentest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tv.screentest.R;
import com.tv.screentest.app.ScreenAdapter;

public class BlurBoxView extends View {
    private Rect rect;
    private Paint paint;
    private int cellWidth;
    private int cellHeight;
    /**
     * 0 draws the checkerboard and 1 draws the white fill; only these two values are ever set.
     */
    private int flashMode = 0;

    public BlurBoxView(Context context ){
        super(context);
        init();
    }

    public BlurBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rect = new Rect();
        // 16 columns and 9 rows of 120 design units give 1920 by 1080 design units in all.
        cellWidth = ScreenAdapter.getInstance().scaleWidth(120);
        cellHeight = ScreenAdapter.getInstance().scaleHeight(120);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The white fill takes the view's current bounds and ignores the cell sizes.
        if (flashMode == 1) {
            paint.setColor(getResources().getColor(R.color.white));
            rect.left = 0;
            rect.top = 0;
            rect.bottom = getHeight();
            rect.right = getWidth();
            canvas.drawRect(rect, paint);
        } else {
            for(int i=0; i<9; i++){
                for(int j=0; j<16; j++){
                    // Even rows start white and odd rows start black, so every cell differs from
                    // its neighbours on both axes: row 0, column 0 is white and row 1, column 0 is
                    // black.
                    if(i%2 == 0){
                        if(j%2 != 0){
                            paint.setColor(Color.BLACK);
                        }else{
                            paint.setColor(Color.WHITE);
                        }
                    }else{
                        if(j%2 == 0){
                            paint.setColor(Color.BLACK);
                        }else{
                            paint.setColor(Color.WHITE);
                        }
                    }

                    // Cell (i, j) spans j*cellWidth to (j+1)*cellWidth across and i*cellHeight to
                    // (i+1)*cellHeight down; the grid has a fixed size and does not follow the
                    // view's width or height.
                    rect.left = cellWidth * j;
                    rect.top = cellHeight * i;
                    rect.bottom = (i+1) * cellHeight;
                    rect.right = (j+1) * cellWidth;
                    canvas.drawRect(rect, paint);
                }
            }
        }
    }

    public final void toggleFlashMode() {
        // Any value other than 0 becomes 0, so repeated calls alternate between the two patterns.
        flashMode = flashMode == 0 ? 1 : 0;
        invalidate();
    }

    /**
     * Goes back to the checkerboard.
     */
    public final void reset() {
        flashMode = 0;
        invalidate();
    }
}
