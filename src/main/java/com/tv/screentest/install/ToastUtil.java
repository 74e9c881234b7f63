package com.tv.screentest.install;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast; callable from any thread, the toast is posted to the main thread.
 */
public final class ToastUtil
{
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String text)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
