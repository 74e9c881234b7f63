package com.tv.screentest;

import android.view.View;

final class BaseClickListener implements View.OnClickListener {
    final BaseAct activity;

    BaseClickListener(BaseAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // The first button only closes the dialog and leaves the activity open; the second
            // finishes it.
            case R.id.first_button:
                activity.dialog.dismiss();
                break;
            case R.id.second_button:
                activity.finish();
                break;
        }
    }
}
