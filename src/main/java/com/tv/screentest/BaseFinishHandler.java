/*
 * Finishes the owning activity when a message's what equals BaseAct.resultMessageWhat; after the
 * base Handler handling, every other message is ignored.
 */
package com.tv.screentest;

import android.os.Handler;
import android.os.Message;

final class BaseFinishHandler extends Handler {
    final BaseAct activity;

    BaseFinishHandler(BaseAct activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        final int what = msg.what;
        // 结束当前界面
        if (what == BaseAct.resultMessageWhat) {
            activity.finish();
        }
    }
}
