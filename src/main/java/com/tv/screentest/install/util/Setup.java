package com.tv.screentest.install.util;

/**
 * Start-up hook that APPGlobal calls before the image loader and download folders are set up.
 * No caller shows anything for it to prepare, so it does nothing.
 */
public final class Setup {

	public static void init() {
	}
}
