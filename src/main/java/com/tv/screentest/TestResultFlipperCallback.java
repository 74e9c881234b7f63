/*
 * When the score count finishes, shows the result flipper, gives it a shake entry animation and
 * flips to the previous child. It reaches the activity through the TestResultIdleHandler that
 * created it.
 */
package com.tv.screentest;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.tv.screentest.widget.CountListener;

final class TestResultFlipperCallback implements CountListener {
    final TestResultIdleHandler parent;

    TestResultFlipperCallback(TestResultIdleHandler idleHandler) {
        this.parent = idleHandler;
    }

    @Override
    public final void onCountFinished() {
        ViewFlipper flipper = (ViewFlipper) parent.activity.findViewById(R.id.flipper);
        flipper.setVisibility(View.VISIBLE);
        flipper.setInAnimation(AnimationUtils.loadAnimation(parent.activity.context, R.anim.shake));
        flipper.showPrevious();
    }
}
