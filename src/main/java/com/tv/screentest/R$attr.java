package com.tv.screentest;

/**
 * Empty because the app declares no custom attributes.
 */
public final class R$attr {
}
