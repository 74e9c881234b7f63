package com.calvatix.update.net;

import com.calvatix.update.config.UpdateConfig;
import com.calvatix.update.model.UpdateInfo;
import com.calvatix.update.params.RequestParams;

/**
 * Asks UpdateConfig.updateUrl for the newest build and hands the parsed UpdateInfo to the
 * callback; an empty body means no build (onSuccess(null)), any error gives onFailure.
 */
public final class UpdateRequest implements Runnable {
  private final RequestCallback callback;
  private final RequestParams params;
  private final String url;

  public UpdateRequest(RequestCallback callback, RequestParams params) {
    this.callback = callback;
    this.params = params;
    // The URL is read here, so a later change to UpdateConfig.updateUrl does not affect this
    // request.
    this.url = UpdateConfig.updateUrl;
  }

  @Override
  public void run() {
    UpdateInfo info;
    try {
      String body = new HttpRequester().request(this.url, this.params);
      // A body of only whitespace also counts as no build.
      info = body.trim().length() == 0 ? null : UpdateInfo.fromJson(body);
    } catch (Exception e) {
      this.callback.onFailure("update check failed: " + e);
      return;
    }
    // Outside the try, so an exception thrown by onSuccess is not turned into onFailure.
    this.callback.onSuccess(info);
  }
}
