/*
 * Drives MagicTextView's number animation. Message 1 shows one step and reschedules itself every
 * 50 ms until it reaches the end value. Message 2 reacts to a scroll offset by picking a count
 * direction and then restarting the count. All state lives in the owner's fields.
 */
package com.tv.screentest.widget;

import android.os.Handler;
import android.os.Message;

final class CountHandler extends Handler {

  final MagicTextView owner;

  CountHandler(MagicTextView owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // Multiplying by direction lets one test serve both ways; with step 5 counting up to 100
        // it shows 0, 5, ..., 95, then 100, and notifies the listener.
        if (owner.direction * owner.current < owner.finish) {
          owner.animating = true;
          owner.setText(String.valueOf(owner.current));
          owner.current += owner.step * owner.direction;
          owner.handler.sendEmptyMessageDelayed(1, 50);
        } else {
          owner.animating = false;
          owner.setText(String.valueOf(owner.finish));
          if(owner.listener != null) {
            owner.listener.onCountFinished();
          }
        }
        break;

      case 2:
        int state = msg.arg1;
        int offset = msg.arg2;
        // Reacts only when the scroll state changes or no count is running.
        if (owner.state != state || !owner.animating) {
          owner.state = state;
          if (owner.isShown() && offset > owner.anchor && owner.state == MagicScrollView.DOWN || 
              owner.isShown() && (owner.visibleHeight + offset - owner.measuredHeight) < owner.anchor-20
              && owner.state == MagicScrollView.UP) {
            owner.direction = -1;
            owner.finish = 0;
          } else if (owner.isShown() && (owner.visibleHeight + offset) > owner.anchor+20 && owner.state == MagicScrollView.DOWN || owner.isShown()
              && offset < owner.anchor && owner.state == MagicScrollView.UP) {
            owner.direction = 1;
            owner.finish = owner.target;
          }
          // A restart replaces a pending step, so only one count runs and finishes once.
          owner.handler.removeMessages(1);
          owner.handler.sendEmptyMessage(1);
        }
    }
  }
}
