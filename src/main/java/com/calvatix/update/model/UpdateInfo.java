package com.calvatix.update.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest build the server offers, parsed from the check response.
 */
public final class UpdateInfo {
  private int versionCode;
  private boolean force;
  private String downloadUrl;
  private boolean checkMd5;
  private String md5;
  private String reportUrl;

  public static UpdateInfo fromJson(String json) throws JSONException {
    JSONObject obj = new JSONObject(json);
    UpdateInfo info = new UpdateInfo();
    // versionCode is required: a missing or non-number value throws JSONException, while the other
    // fields fall back to false or null.
    info.versionCode = obj.getInt("versionCode");
    info.force = obj.optBoolean("force");
    info.downloadUrl = obj.optString("downloadUrl", null);
    info.checkMd5 = obj.optBoolean("checkMd5");
    info.md5 = obj.optString("md5", null);
    info.reportUrl = obj.optString("reportUrl", null);
    return info;
  }

  public int getVersionCode() {
    return this.versionCode;
  }

  public boolean isForce() {
    return this.force;
  }

  /**
   * isForce and isForceUpdate read the same field.
   */
  public boolean isForceUpdate() {
    return this.force;
  }

  public String getDownloadUrl() {
    return this.downloadUrl;
  }

  public boolean isCheckMd5() {
    return this.checkMd5;
  }

  public String getMd5() {
    return this.md5;
  }

  public String getReportUrl() {
    return this.reportUrl;
  }
}
