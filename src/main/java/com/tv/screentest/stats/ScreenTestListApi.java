package com.tv.screentest.stats;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tv.screentest.app.APPGlobal;

/**
 * The More tools list server: GET the tool list, the reply body ({"list":[...]}) goes to the callback.
 */
public final class ScreenTestListApi
{
    static final String LIST_URL = "http://apps.sfcdn.org/api/tools/list";

    private static RequestQueue queue;

    public static synchronized void requestList(final StatsCallback callback)
    {
        if (queue == null)
        {
            queue = Volley.newRequestQueue(APPGlobal.instance);
        }
        queue.add(new StringRequest(LIST_URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                callback.onError(error);
            }
        }));
    }
}
