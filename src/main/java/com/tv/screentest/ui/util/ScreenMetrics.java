/*
 * Scales layout values designed for a 1280 by 720 screen to the device's display size. A lazily
 * created singleton reads that size once from the context in APPGlobal.instance, and the static
 * helpers multiply by it before dividing by the base size.
 */
package com.tv.screentest.ui.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import com.tv.screentest.app.APPGlobal;

public class ScreenMetrics {
    private static volatile ScreenMetrics instance = null;
    
    private final int screenWidth;
    private final int screenHeight;
    
    static final int widthMeasurement = 1280;
    static final int heightMeasurement = 720;
    
    private ScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        Point size = new Point();  
        Display display = wm.getDefaultDisplay();  
        // getRealSize is looked up by reflection; if the lookup or call fails, getWidth and
        // getHeight are used instead.
        try {  
            Method method = display.getClass().getMethod("getRealSize", Point.class);  
            method.invoke(display, size);  
        } catch (Exception e) {  
            size.x = display.getWidth();  
            size.y = display.getHeight();  
        }  
        screenWidth = size.x;
        screenHeight = size.y;
    }
    
    /**
     * Double-checked locking on the volatile field creates the instance at most once across
     * threads; the first call needs APPGlobal.instance already set.
     */
    private static ScreenMetrics getInstance() {
        if (instance == null) {
            synchronized (ScreenMetrics.class) {
                if (instance == null) {
                    instance = new ScreenMetrics(APPGlobal.instance);
                }
            }
        }
        return instance;
    }
    
    /*
     * 按分辨率计算x坐标，以 1280 * 720作为基准
     */
    public static int scaleX(int value) {
        // Multiplies before dividing to keep precision: on a 1920-wide screen scaleX(100) = 192000
        // / 1280 = 150.
        return (getInstance().screenWidth * value) / widthMeasurement; 
    }
    
    /*
     * 按分辨率计算y坐标
     */
    public static int scaleY() {
        // Always scales the fixed value 280: on a 1080-high screen this gives 302400 / 720 = 420.
        return (getInstance().screenHeight * 280) / heightMeasurement; 
    }
    
}
