/*
 * Selects the figure that BlurView draws each frame: CLRCLE, SQUARE or TRIANGLE.
 */
package com.tv.screentest.view;

public enum Shape {
    CLRCLE,
    SQUARE,
    TRIANGLE
}
