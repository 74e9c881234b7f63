/*
 * Receives the update check result for AboutUsUpdateListener. Status 0 or 2 shows the update API's
 * dialog with the returned info, 1 or 3 shows a short toast saying there is no new version, and
 * any other status does nothing. The context comes from the parent listener's activity.
 */
package com.tv.screentest;

import android.widget.Toast;

import com.calvatix.update.UpdateApi;
import com.calvatix.update.model.UpdateInfo;

final class UpdateResultListener implements com.calvatix.update.listener.UpdateResultListener {
    final AboutUsUpdateListener parent;

    UpdateResultListener(AboutUsUpdateListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onUpdateResult(int status, UpdateInfo entity) {
        switch (status) {
            case 0:
            case 2:
                UpdateApi.showUpdateDialog(parent.activity.context, entity);
                break;
            case 1:
            case 3:
                Toast.makeText(parent.activity.context, parent.activity.getString(R.string.update_no_version),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
