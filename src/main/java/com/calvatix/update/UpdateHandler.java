package com.calvatix.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvatix.update.executor.TaskExecutor;
import com.calvatix.update.model.UpdateInfo;

public final class UpdateHandler extends Handler {
  private UpdateChecker manager;

  public UpdateHandler(UpdateChecker manager) {
    this.manager = manager;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (this.manager != null) {
      // 0 brings the result data, 1 a failed request, and 2 a downloaded file that failed its MD5
      // check.
      switch (msg.what) {
        case 0:
          UpdateInfo data = (UpdateInfo) msg.obj;
          this.manager.handleResult(data);
          break;
        case 1:
          if (this.manager.updateListener != null) {
            this.manager.updateListener.onUpdateResult(3, null);
          }
          break;
        case 2:
          if (this.manager.context != null) {
            // Shows a long toast and, if the info has a report URL, sends a report in the
            // background.
            Toast.makeText(this.manager.context, "文件校验失败，请重试或联系我们获取支持", Toast.LENGTH_LONG).show();
            if (msg.obj instanceof UpdateInfo) {
              UpdateInfo info = (UpdateInfo) msg.obj;
              if (info != null) {
                String url = info.getReportUrl();
                if (!TextUtils.isEmpty(url)) {
                  TaskExecutor.execute(new ReportTask(this.manager, url));
                }
              }
            }
          }
      }
    }
  }
}
