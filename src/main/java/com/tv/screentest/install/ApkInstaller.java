package com.tv.screentest.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tv.screentest.bean.ApkFileInfo;
import com.tv.screentest.download.DownloadManager;

import java.io.File;

/**
 * The application's view of installed packages and of the APKs already downloaded for them.
 */
public final class ApkInstaller
{
    private final Context context;

    public ApkInstaller(Context context)
    {
        this.context = context;
    }

    /**
     * The finished APK of this url, package and version, or null when it is not on the device.
     */
    public final ApkFileInfo getApkFileInfo(String url, String packageName, int versionCode)
    {
        String path = DownloadManager.buildApkPath(url, packageName, versionCode);
        File file = new File(path);
        if (!file.isFile())
        {
            return null;
        }
        return new ApkFileInfo(packageName, versionCode, null, path, file.length());
    }

    public final boolean isInstalled(String packageName)
    {
        try
        {
            return this.context.getPackageManager().getPackageInfo(packageName, 0) != null;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity (on a TV box the leanback one when there is no other).
     */
    public final void launch(Context ctx, String packageName)
    {
        PackageManager pm = ctx.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null)
        {
            intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        }
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
}
