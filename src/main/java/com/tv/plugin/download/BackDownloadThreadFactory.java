/*
 * Creates plain threads for background downloads, each named with a fixed prefix and its id.
 */
package com.tv.plugin.download;

import java.util.concurrent.ThreadFactory;

public final class BackDownloadThreadFactory implements ThreadFactory {

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setName("back_download " + thread.getId());
		return thread;
	}

}
