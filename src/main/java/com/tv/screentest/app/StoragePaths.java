/*
 * Central storage paths: fixed constants on external storage, and internal paths that setRootPath
 * recomputes.
 */
package com.tv.screentest.app;

import android.os.Environment;

public final class StoragePaths {
    public static String rootPath = "";

    public static final String downloadDir = Environment.getExternalStorageDirectory() + "/tv_ghost/download/";
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/tv_ghost/cache/";
    public static final String tempDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tv_ghost/.temp/";
    /**
     * Built from rootPath when the class loads. Only setRootPath recomputes them, so assigning
     * rootPath directly does not update them.
     */
    public static String cachePath = rootPath + "/tv_ghost/cache/";
    public static String downloadPath = rootPath + "/tv_ghost/download/";
    public static String dialogTimeKey = "com.tv.ghost.update.dialog.time";

    public static String tempPath = rootPath + "/tv_ghost/.temp/";

    //设置自身模块在data目录下的路径 这样就可以使用chmod修改了
    public static void setRootPath(String internalFilesPath) {
        // APPGlobal calls this when external storage is unavailable, before it copies downloadPath
        // and tempPath.
        rootPath = internalFilesPath;
        downloadPath = rootPath + "/tv_ghost/download/";
        tempPath = rootPath + "/tv_ghost/.temp/";
        cachePath = rootPath + "/tv_ghost/cache/";
    }
}
