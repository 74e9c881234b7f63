package com.calvatix.back;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchInfo implements Parcelable {
  public static final Parcelable.Creator<WatchInfo> CREATOR = new WatchInfoCreator();
  public boolean forceUpdate;
  public int versionCode;
  public long fileSize;
  public String md5;
  public int status;
  public long startTime;
  public long endTime;
  public long updateTime;
  public String appName = "";
  public String downloadUrl = null;

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Fields are written in a fixed order that differs from declaration order, and CREATOR must read
   * them back in this same order. forceUpdate is stored as the int 1 or 0.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.versionCode);
    dest.writeLong(this.fileSize);
    dest.writeString(this.appName);
    dest.writeString(this.downloadUrl);
    dest.writeString(this.md5);
    dest.writeInt(this.status);
    dest.writeLong(this.startTime);
    dest.writeLong(this.endTime);
    dest.writeInt(this.forceUpdate ? 1 : 0);
    dest.writeLong(this.updateTime);
  }
}
