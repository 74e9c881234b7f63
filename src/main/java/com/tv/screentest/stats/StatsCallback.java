package com.tv.screentest.stats;

import com.android.volley.VolleyError;

/**
 * Result of a request to the stats/list server: the reply body, or the Volley error.
 */
public interface StatsCallback
{
    void onError(VolleyError error);

    void onSuccess(Object data);
}
