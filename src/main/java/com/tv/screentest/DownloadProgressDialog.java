/*
 * Supplies the download prompt's dialog and its views to the BackDownPrompt base, and shows
 * download progress in it. getDialog builds the Dialog and its inflated layout once and stores
 * both on the HomeAct, so they are shared through the activity rather than held here. The view
 * fields are filled only on the pass that inflates the layout, and the view getters return them.
 * onProgress writes the sizes and the percentage, then dismisses the dialog when every byte has
 * arrived.
 */
package com.tv.screentest;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.tv.plugin.BackDownPrompt;
import com.tv.plugin.SFProgessBar;

final class DownloadProgressDialog extends BackDownPrompt {
    /**
     * Holds the shared dialog and layout in its downloadDialog and dialogView fields, and supplies
     * the context for inflation and scaling.
     */
    final HomeAct activity;

    private View footerView;
    private TextView messageText = null;
    private View positiveButton;
    private View negativeButton;
    private View iconView;
    private TextView percentText, sizeText;
    private TextView titleText;
    private SFProgessBar progressBar;

    DownloadProgressDialog(final HomeAct act){
        this.activity = act;
    }

    @Override
    public final Dialog getDialog(){
        // Built at most once per activity; later calls return the stored dialog unchanged.
        if (activity.downloadDialog == null) {
            activity.downloadDialog = new Dialog(activity, R.style.dialog);
            // Sets a 1280x720 design size before the layout is scaled below, so sizes in
            // alertdialogcommon are read as 1280x720 units.
            ScreenAdapter.getInstance(activity.getApplicationContext()).setDesignSize(1280, 720);
            if (activity.dialogView == null) {
                activity.dialogView = activity.getLayoutInflater().inflate(R.layout.alertdialogcommon, null);
                messageText = (TextView) activity.dialogView.findViewById(R.id.calvatix_update_dialog_message);
                positiveButton = (Button) activity.dialogView.findViewById(R.id.calvatix_update_dialog_positive);
                negativeButton = (Button) activity.dialogView.findViewById(R.id.calvatix_update_dialog_negative);
                iconView = activity.dialogView.findViewById(R.id.calvatix_update_dialog_update_icon);
                footerView = activity.dialogView.findViewById(R.id.calvatix_update_dialog_footer);
                percentText = (TextView) activity.dialogView.findViewById(R.id.calvatix_download_prog_percent);
                sizeText = (TextView) activity.dialogView.findViewById(R.id.calvatix_download_prog_size);
                progressBar = (SFProgessBar) activity.dialogView.findViewById(R.id.calvatix_update_progress);
                progressBar.resetColors();
                titleText = (TextView) activity.dialogView.findViewById(R.id.calvatix_update_dialog_title);
                // A line spacing of 12 design pixels, scaled to the screen height.
                messageText.setLineSpacing(ScreenAdapter.getInstance(activity.getApplicationContext()).scaleHeight(12), 1.0f);
            }
            activity.downloadDialog.setContentView(activity.dialogView);
            // Scaling runs once, after setContentView and only when the dialog is first built, so
            // the same view is not scaled twice.
            ScreenAdapter.getInstance(activity.getApplicationContext()).scaleView(activity.dialogView);
        }
        return activity.downloadDialog;
    }

    @Override
    public final void setContentText(final String text) {
        // Null or empty text keeps the previous message, and nothing is written before the layout
        // has been inflated.
        if (messageText != null && !TextUtils.isEmpty(text)) {
            messageText.setText(text);
        }
    }

    @Override
    public final void onProgress(final int total, final int downloaded) {
        // sizeText gets the total with a leading slash and an MB unit, and percentText gets the
        // downloaded amount with two decimals.
        final String s = String.format("/%1$.2fMB", HomeAct.toMegabytes(total));
        final String s2 = String.format("%1$.2f", HomeAct.toMegabytes(downloaded));
        sizeText.setText(s);
        percentText.setText(s2);
        // A zero total skips both the bar and the dismissal, which avoids a division by zero. The
        // float cast keeps the ratio fractional: 256 of 1024 gives 0.25, so the bar is set to 25,
        // where integer division would give 0.
        if (total != 0) {
            this.progressBar.setProgress((int)((downloaded / (float)total) * 100.0f));
            // The dialog closes only when downloaded equals total exactly, and only if it is
            // showing.
            if (downloaded == total && this.activity.downloadDialog.isShowing()) {
                this.activity.downloadDialog.dismiss();
            }
        }
    }

    @Override
    public final View getDownButton() {
        // The positive button serves as the base class's download button; it is null until
        // getDialog has inflated the layout.
        return positiveButton;
    }

    @Override
    public final View getTitleView() {
        return titleText;
    }

    @Override
    public final View getCancelButton() {
        return negativeButton;
    }

    @Override
    public final View getMainView() {
        return iconView;
    }

    @Override
    public final View getLoadingView() {
        return footerView;
    }

}
