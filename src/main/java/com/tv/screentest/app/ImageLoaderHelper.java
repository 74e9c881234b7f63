package com.tv.screentest.app;

import android.content.Context;
import android.os.Environment;

import com.a.a.b.a.h;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.io.File;

public final class ImageLoaderHelper {

	private static final String imageDir = Environment.getExternalStorageDirectory() + "/tv_ghost/image/";
	
	public static final d_2 displayOptions = new e_2()
	.a()
	.b()
	.c()
	.a(true)
	.d()
	.e()
	.a(new com.a.a.b.c.b(20))
	.f();
	
	public static void initImageLoader(final Context context) {
		File cacheDir = new File(imageDir);
		
		d_2 defaultOptions = new e_2()
		.a(false)
		.d()
		.e()
		.f();
		
		g_2 config = new com.a.a.b.h(context)
		.b()
		.a()
		.a(new com.a.a.a.a.a.b(cacheDir, new com.a.a.a.a.b.c(), 20971520))
		.c()
		.a(h.LIFO)
		.a(defaultOptions)
		.d();
		f_2.a().a(config);
	}
}
