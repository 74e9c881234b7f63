package com.calvatix.back;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a WatchInfo back in the order WatchInfo.writeToParcel writes it.
 */
public final class WatchInfoCreator implements Parcelable.Creator<WatchInfo> {
  @Override
  public final WatchInfo createFromParcel(Parcel source) {
    WatchInfo info = new WatchInfo();
    // The order must match WatchInfo.writeToParcel exactly; one swapped pair misreads every field
    // after it.
    info.versionCode = source.readInt();
    info.fileSize = source.readLong();
    info.appName = source.readString();
    info.downloadUrl = source.readString();
    info.md5 = source.readString();
    info.status = source.readInt();
    info.startTime = source.readLong();
    info.endTime = source.readLong();
    // The flag travels as an int; any non-zero value reads as true.
    info.forceUpdate = source.readInt() != 0;
    info.updateTime = source.readLong();
    return info;
  }

  @Override
  public final WatchInfo[] newArray(int size) {
    return new WatchInfo[size];
  }
}
