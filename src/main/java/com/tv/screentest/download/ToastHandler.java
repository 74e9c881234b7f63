/*
 * Main-thread handler that turns DownloadManager's message codes into toasts. Code 1 is not enough
 * space, code 2 task already running, code 3 file already exists, and code 4 download failed. Each
 * case catches its own exceptions so that a missing string or a toast failure never reaches the
 * looper.
 */
package com.tv.screentest.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tv.screentest.R;
import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.install.ToastUtil;

final class ToastHandler extends Handler
{
	final DownloadManager owner;

	ToastHandler(DownloadManager downloadManager, Looper looper)
	{
		super(looper);
		owner = downloadManager;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		default:
			break;

		case 1:
			try
			{
				String s;
				// The space message text depends on whether an SD card is available, matching the
				// storage that hasEnoughSpace measured.
				if(APPGlobal.isSdCardAvailable())
					s = owner.context.getString(R.string.has_no_sdcard_memory_to_download);
				else
					s = owner.context.getString(R.string.has_no_memory_to_download);
				// Unlike the other cases, this toast is shown only while isMarketForeground
				// returns true.
				if(owner.isMarketForeground())
					ToastUtil.showToast(owner.context, s);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
			break;

		case 2:
			try
			{
				ToastUtil.showToast(owner.context, owner.context.getString(R.string.calvatix_service_download_task_exist));
			}
			catch(Exception exception)
			{
				break;
			}
			break;

		case 3:
			try
			{
				ToastUtil.showToast(owner.context, owner.context.getString(R.string.calvatix_service_download_file_exist));
			}
			catch(Exception exception)
			{
				break;
			}
			break;

		case 4:
			try
			{
				ToastUtil.showToast(owner.context, owner.context.getString(R.string.calvatix_service_download_fail));
			}
			catch(Exception exception)
			{
				break;
			}
			break;
		}
	}
}
