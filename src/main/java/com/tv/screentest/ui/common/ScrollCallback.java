package com.tv.screentest.ui.common;

/**
 * Marker interface with no methods, used as the scroll view's listener type.
 */
public interface ScrollCallback {
}
