package com.calvatix.update.net;

import com.calvatix.update.params.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP GET; the parameters go into the query. Call it off the main thread.
 */
public final class HttpRequester {
  private static final int TIMEOUT = 15000;

  /** Returns the response body, "" when empty; a reply other than 200 throws. */
  public String request(String url, RequestParams params) throws IOException {
    if (params != null) {
      String query = params.toQuery();
      if (query.length() > 0) {
        // Joins with '&' when the url already has a query, e.g. "a?x=1" plus "y=2" gives
        // "a?x=1&y=2".
        url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
      }
    }

    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try {
      conn.setConnectTimeout(TIMEOUT);
      conn.setReadTimeout(TIMEOUT);
      // The 15 s timeouts apply to connecting and to each read, not to the whole transfer.
      int code = conn.getResponseCode();
      if (code != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + code + " from " + url);
      }

      InputStream in = conn.getInputStream();
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
        // The body is decoded as UTF-8, whatever charset the server names.
        return out.toString("UTF-8");
      } finally {
        in.close();
      }
    } finally {
      conn.disconnect();
    }
  }
}
