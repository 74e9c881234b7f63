package com.calvatix.update.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String parameters sent in the query of a request.
 */
public final class RequestParams {
  private final Map<String, String> params = new LinkedHashMap<String, String>();

  public void put(String key, String value) {
    // A repeated key replaces its value but keeps its first position in the query.
    this.params.put(key, value);
  }

  /** Returns "k1=v1&k2=v2", URL-encoded; empty when there are no parameters. */
  public String toQuery() throws UnsupportedEncodingException {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> entry : this.params.entrySet()) {
      if (sb.length() > 0) {
        sb.append('&');
      }
      // URLEncoder writes a space as '+', e.g. "a b" becomes "a+b".
      sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
    }
    return sb.toString();
  }
}
