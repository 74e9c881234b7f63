package com.calvatix.update.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv.screentest.R;

/**
 * Content of the update dialog: a title, "update" and "ignore" buttons, and a progress bar that
 * replaces the buttons once the download starts. A forced update has no "ignore" button.
 */
public final class UpdateView extends FrameLayout {
  private final TextView titleView;
  private final View buttonRow;
  private final Button downloadButton;
  private final Button ignoreButton;
  private final View progressGroup;
  private final ProgressBar progressBar;
  /**
   * Only refresh reads this; setForce alone does not change the buttons.
   */
  private boolean force;

  public UpdateView(Context context) {
    super(context);
    inflate(context, R.layout.calvatix_update_view, this);
    this.titleView = (TextView) findViewById(R.id.calvatix_update_title);
    this.buttonRow = findViewById(R.id.calvatix_update_buttons);
    this.downloadButton = (Button) findViewById(R.id.calvatix_update_confirm);
    this.ignoreButton = (Button) findViewById(R.id.calvatix_update_cancel);
    this.progressGroup = findViewById(R.id.calvatix_update_progress_group);
    this.progressBar = (ProgressBar) findViewById(R.id.calvatix_update_progress);
  }

  /** Back to the offer state: buttons shown, no progress, not forced. */
  public void reset() {
    // Clears force but leaves the ignore button as it was until refresh runs.
    this.force = false;
    this.titleView.setText(R.string.calvatix_update_title_content_string);
    this.progressBar.setProgress(0);
    this.progressGroup.setVisibility(View.GONE);
    this.buttonRow.setVisibility(View.VISIBLE);
  }

  public void setForce(boolean force) {
    this.force = force;
  }

  public void setOnDownloadClickListener(View.OnClickListener listener) {
    this.downloadButton.setOnClickListener(listener);
  }

  public void setOnIgnoreClickListener(View.OnClickListener listener) {
    this.ignoreButton.setOnClickListener(listener);
  }

  /** Applies the settings: hides "ignore" for a forced update and focuses "update". */
  public void refresh() {
    this.ignoreButton.setVisibility(this.force ? View.GONE : View.VISIBLE);
    // Focus goes to update even when ignore is shown.
    this.downloadButton.requestFocus();
  }

  public void showDownloading() {
    this.buttonRow.setVisibility(View.GONE);
    // The buttons stay GONE for the whole download, so neither can be clicked until reset.
    this.progressGroup.setVisibility(View.VISIBLE);
  }

  /** progress is 0..100 */
  public void setProgress(int progress) {
    // ProgressBar clamps values outside 0..max.
    this.progressBar.setProgress(progress);
  }
}
