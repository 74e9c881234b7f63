/*
 * Application class that sets up the process-wide services and chooses where downloads are stored.
 * onCreate publishes the instance and initialises device info, setup and the image loader. It then
 * uses external storage if available, or else a private internal directory, and writes the chosen
 * paths into DownloadDirs. The installer and the download manager are created only after those
 * paths are set, and downloads are paused at start. Other code reaches them through the static
 * instance.
 */
package com.tv.screentest.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.tv.screentest.download.DownloadDirs;
import com.tv.screentest.download.DownloadManager;
import com.tv.screentest.install.ApkInstaller;
import com.tv.screentest.install.Logger;
import com.tv.screentest.install.PreferenceUtil;
import com.tv.screentest.install.StringUtils;
import com.tv.screentest.install.util.Setup;
import com.tv.screentest.stats.DeviceInfo;

import java.io.File;
import java.io.IOException;

public class APPGlobal extends Application
{
    /**
     * Set at the start of onCreate, and null before the application is created.
     */
    public static APPGlobal instance;
    public static String storageRoot;
    private static boolean sdCardAvailable = false;

    private ApkInstaller installer;
    private DownloadManager downloader;

    public void onCreate()
    {
        super.onCreate();

        instance = this;

        DeviceInfo.init(this);

        Setup.init();

        ImageLoaderHelper.initImageLoader(instance);

        if(StringUtils.isExternalStorageAvailable()) {
            sdCardAvailable = true;
        } else {
            sdCardAvailable = false;
        }

        if(sdCardAvailable) {
            Logger.log("update", "SD卡目录可以使用");
            DownloadDirs.downloadPath = StoragePaths.downloadDir;
            DownloadDirs.tempPath = StoragePaths.tempDir;

            // On the first run with external storage, the flag is cleared and the download folder
            // is wiped and recreated; later runs keep the existing files.
            boolean isFirstRun = PreferenceUtil.getBoolean2(APPGlobal.this,
                    "ghost_keyVersion2FirstRun", true);
            if (isFirstRun) {
                PreferenceUtil.putBoolean2(APPGlobal.this,
                        "ghost_keyVersion2FirstRun", false);

                File downloadFolder = new File(DownloadDirs.downloadPath);
                StringUtils.deleteFile(downloadFolder);
                downloadFolder.mkdirs();
            }
        } else {
            Logger.log("update", "SD卡目录不能使用，使用内存目录方案");
            // getDir returns a private directory under the app's data directory and creates it if
            // missing; its path becomes the root for the download and temp paths.
            StoragePaths.setRootPath(getDir("tv_ghost", Context.MODE_PRIVATE).getAbsolutePath());
            DownloadDirs.downloadPath = StoragePaths.downloadPath;
            DownloadDirs.tempPath = StoragePaths.tempPath;
            // Without external storage the download folder is wiped and recreated on every launch,
            // not only on the first.
            try {
                //删除之前所有的下载目录
                StringUtils.deleteFile(new File(StoragePaths.downloadPath));
                // 实例化下载目录
                new File(StoragePaths.downloadPath).mkdirs();

                // chmod 755 on the root and the two nested directories lets other users read and
                // enter them, and waitFor makes each call finish before the next starts. A failed
                // exec ends the loop and skips the remaining directories.
                Runtime rt = Runtime.getRuntime();
                for (String dir : new String[] { StoragePaths.rootPath, StoragePaths.rootPath + "/tv_ghost",
                        StoragePaths.rootPath + "/tv_ghost/download" }) {
                    Process chmod = rt.exec("chmod 755 " + dir);
                    chmod.waitFor();
                    chmod.destroy();
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        // APK_DIR and TEMP_DIR copy the chosen paths, so both branches above must already have set
        // downloadPath and tempPath.
        DownloadDirs.APK_DIR = DownloadDirs.downloadPath;
        DownloadDirs.TEMP_DIR = DownloadDirs.tempPath;

        this.installer = new ApkInstaller(this);

        // Created after the directories are fixed, and its downloads are paused at start.
        this.downloader = new DownloadManager(this);
        this.downloader.pauseDownloads();

        // Set from external storage in both branches, regardless of the internal fallback.
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public final ApkInstaller getInstaller() {
        return this.installer;
    }

    public final DownloadManager getDownloader() {
        return downloader;
    }

    public static boolean isSdCardAvailable() {
        return sdCardAvailable;
    }

    public void onLowMemory()
    {
        super.onLowMemory();
    }
}
