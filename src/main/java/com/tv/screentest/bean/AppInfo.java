package com.tv.screentest.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One tool of the More tools list as the list server sends it, plus its state on this device.
 */
public final class AppInfo
{
    public String packageName;
    public String title;
    /** APK download url, also the key of its download. */
    public String url;
    public String icon;
    public String versionName;
    public int versionCode;
    public long fileSize;
    /** true when the package is installed. */
    public boolean enabled;
    /** display status: 1 not installed, 2 downloading, 3 paused, 4 APK stored, 6 installed (DownloadManager.getStatus). */
    public int extra;

    /**
     * Reads the server's "list" array; items that are not objects are skipped.
     */
    public static ArrayList<AppInfo> parseList(JSONArray array)
    {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject item = array.optJSONObject(i);
            if (item == null)
            {
                continue;
            }
            AppInfo info = new AppInfo();
            // Missing strings become "" and missing numbers 0, so an item without a url still
            // parses.
            info.packageName = item.optString("packageName");
            info.title = item.optString("title");
            info.url = item.optString("url");
            info.icon = item.optString("icon");
            info.versionName = item.optString("versionName");
            info.versionCode = item.optInt("versionCode");
            info.fileSize = item.optLong("fileSize");
            // Every parsed item starts as not installed (1), and enabled stays false.
            info.extra = 1;
            list.add(info);
        }
        return list;
    }
}
