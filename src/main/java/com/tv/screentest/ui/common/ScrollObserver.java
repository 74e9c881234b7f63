/*
 * Empty interface that declares no methods, so it serves only as a type.
 */
package com.tv.screentest.ui.common;

public interface ScrollObserver {
}
