/*
 * Configures the global image loader, which APPGlobal.onCreate calls at application start, and
 * provides a shared option set with rounded corners for callers.
 */
package com.tv.screentest.app;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public final class ImageLoaderHelper {

	private static final String imageDir = Environment.getExternalStorageDirectory() + "/tv_ghost/image/";
	
	/**
	 * Clears the view before loading and rounds corners by 20, unlike the default options built
	 * below.
	 */
	public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.resetViewBeforeLoading(true)
	.cacheInMemory()
	.cacheOnDisc()
	.displayer(new RoundedBitmapDisplayer(20))
	.build();
	
	public static void initImageLoader(final Context context) {
		File cacheDir = new File(imageDir);
		
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.denyCacheImageMultipleSizesInMemory()
		.discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 20971520))
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.defaultDisplayImageOptions(defaultOptions)
		.build();
		ImageLoader.getInstance().init(config);
	}
}
