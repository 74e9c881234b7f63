package com.calvatix.update.listener;

import com.calvatix.update.model.UpdateInfo;

/**
 * Result of an update check: 0 optional update, 1 no update, 2 forced update, 3 failure or no
 * data (info is then null).
 */
public interface UpdateResultListener {
  /**
   * status decides the meaning; do not read info when status is 3.
   */
  void onUpdateResult(int status, UpdateInfo info);
}
