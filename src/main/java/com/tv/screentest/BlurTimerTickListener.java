/*
 * Counts chronometer ticks in activity.elapsed up to 120, then hides and stops the timer and shows
 * the finish tip. Just before the end, it asks the UI handler to play the tip sound.
 */
package com.tv.screentest;

import android.view.View;
import android.widget.Chronometer;

final class BlurTimerTickListener implements Chronometer.OnChronometerTickListener {
    final BlurTestAct activity;

    BlurTimerTickListener(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        activity.updateTimerText();
        if (activity.elapsed < 120L) {
            activity.elapsed++;
        } else {
            // 计时满120次后隐藏计时器并显示提示
            chronometer.setVisibility(View.GONE);
            activity.findViewById(R.id.blur_finish_tip).setVisibility(View.VISIBLE);
            chronometer.stop();
        }
        // Example: a tick that finds elapsed at 117 raises it to 118 and sends 52, and the next
        // tick raises it to 119 and sends again. At 120 nothing is sent, so the sound is requested
        // twice.
        if (activity.elapsed >= 118L && activity.elapsed < 120L) {
            activity.uiHandler.sendEmptyMessage(52);
        }
    }
}
