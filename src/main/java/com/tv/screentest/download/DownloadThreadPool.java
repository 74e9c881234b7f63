package com.tv.screentest.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* 下载线程池 */
final class DownloadThreadPool {

	private static ExecutorService	pool;

	static synchronized ExecutorService get() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(3);
		}
		return pool;
	}
}
