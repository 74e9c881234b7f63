package com.calvatix.update.net;

/**
 * Result of a request, called on the worker thread.
 */
public interface RequestCallback {
  /**
   * From UpdateRequest, data is an UpdateInfo or null; cast accordingly.
   */
  void onSuccess(Object data);

  void onFailure(String msg);
}
