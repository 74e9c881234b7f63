package com.tv.screentest.bean;

/**
 * A downloaded APK kept on the device and handed to the installer.
 */
public final class ApkFileInfo
{
    public String packageName;
    public int versionCode;
    public String versionName;
    public String apkPath;
    public long fileSize;
    public String url;
    /** 1 = a new install. */
    public int status;
    /**
     * Not set by the constructor: progress and status start at 0, url at null.
     */
    public int progress;

    public ApkFileInfo(String packageName, int versionCode, String versionName, String apkPath, long fileSize)
    {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkPath = apkPath;
        this.fileSize = fileSize;
    }
}
