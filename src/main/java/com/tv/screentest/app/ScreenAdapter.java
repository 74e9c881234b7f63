/*
 * Scales design-pixel values from a 1920x1080 design to the real display size. The display size is
 * read once, on the first getInstance. If BaseApplication has no instance yet, the 1920x1080
 * defaults remain for as long as that cached instance lives.
 */
package com.tv.screentest.app;

public final class ScreenAdapter {
    public float screenWidth = 1920, screenHeight = 1080;

    private float designWidth = 1920, designHeight = 1080;
    private static ScreenAdapter instance;

    private ScreenAdapter() {
    }

    public static ScreenAdapter getInstance() {
        if(instance == null) {
            instance = new ScreenAdapter();
            if(BaseApplication.getInstance() != null) {
                instance.screenWidth = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
                instance.screenHeight = BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
            }
        }

        return instance;
    }

    public final int scaleWidth(int value) {
        float f = (float)value * (this.screenWidth / this.designWidth);
        // Nonzero results below one pixel are raised to 1 so thin elements stay visible. On a
        // 1280-wide screen, 1 gives 0.67 and returns 1, while 3 gives exactly 2.
        if(f > 0 && f < 1) {
            f = 1;
        }
        return (int)f;
    }

    public final int scaleHeight(int value) {
        float f = (float)value * (this.screenHeight / this.designHeight);
        if(f > 0 && f < 1) {
            f = 1;
        }
        return (int)f;
    }
}
