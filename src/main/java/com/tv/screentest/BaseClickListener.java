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
            // The alt button only closes the dialog and leaves the activity open; neutral finishes
            // it.
            case R.id.btn_alt:
                ((BaseAct) activity).dialog.dismiss();
                break;
            case R.id.btn_neutral:
                activity.finish();
                break;
        }
    }
}
