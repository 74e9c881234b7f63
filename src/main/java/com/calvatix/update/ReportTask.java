package com.calvatix.update;

import com.calvatix.update.net.HttpRequester;

/**
 * Sends one request to the report URL. The response and any failure are discarded.
 */
final class ReportTask implements Runnable {
  final UpdateChecker owner;
  private final String url;

  ReportTask(UpdateChecker owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public final void run() {
    try {
      HttpRequester client = new HttpRequester();
      client.request(this.url, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
