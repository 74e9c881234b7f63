package com.tv.screentest.ui.common;

/**
 * Marker type with no methods.
 */
public interface HorizonItemListener
{
}
