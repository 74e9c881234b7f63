package com.tv.screentest.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tv.screentest.R;
import com.tv.screentest.bean.ApkFileInfo;
import com.tv.screentest.download.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hands APKs to the system installer: the ones stored already, and the downloads it was given
 * once they finish. Callable from worker threads; the installer is started on the main thread.
 */
public final class ApkInstallManager
{
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** downloads to install when they finish, by uri */
    private final Map<String, DownloadInfo> downloads = new HashMap<String, DownloadInfo>();
    /** APKs handed to the installer whose package has not arrived yet */
    private final List<ApkFileInfo> installing = new ArrayList<ApkFileInfo>();

    public ApkInstallManager(Context context)
    {
        this.context = context;
    }

    public final synchronized void addDownload(DownloadInfo info)
    {
        this.downloads.put(info.uri, info);
    }

    public final synchronized void addApkFile(final ApkFileInfo apkFile)
    {
        this.installing.add(apkFile);
        this.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(apkFile.apkPath)), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public final synchronized void onDownloadComplete(String uri)
    {
        DownloadInfo info = this.downloads.remove(uri);
        if (info != null)
        {
            ApkFileInfo apkFile = new ApkFileInfo(info.packageName, info.versionCode, info.versionName, info.savePath, new File(info.savePath).length());
            apkFile.url = info.uri;
            apkFile.status = 1;
            addApkFile(apkFile);
        }
    }

    /** name is the failed download's app name, as the failure broadcast carries it. */
    public final synchronized void onDownloadFailed(String name)
    {
        Iterator<DownloadInfo> iterator = this.downloads.values().iterator();
        while (iterator.hasNext())
        {
            DownloadInfo info = iterator.next();
            if (info.appName != null && info.appName.equals(name))
            {
                iterator.remove();
            }
        }
    }

    public final synchronized void onPackageAdded(String packageName, int versionCode)
    {
        Iterator<ApkFileInfo> iterator = this.installing.iterator();
        while (iterator.hasNext())
        {
            ApkFileInfo apkFile = iterator.next();
            if (apkFile.packageName.equalsIgnoreCase(packageName) && apkFile.versionCode <= versionCode)
            {
                iterator.remove();
                ToastUtil.showToast(this.context, this.context.getString(R.string.installed_success));
            }
        }
    }

    public final synchronized void onPackageRemoved(String packageName)
    {
        Iterator<ApkFileInfo> iterator = this.installing.iterator();
        while (iterator.hasNext())
        {
            if (iterator.next().packageName.equalsIgnoreCase(packageName))
            {
                iterator.remove();
            }
        }
    }
}
