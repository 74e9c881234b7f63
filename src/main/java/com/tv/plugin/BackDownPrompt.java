package com.tv.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatix.update.net.HttpRequester;
import com.calvatix.update.params.RequestParams;
import com.tv.plugin.download.BackDownloadThreadFactory;
import com.tv.plugin.download.DownloadListener;
import com.tv.plugin.download.DownloadTask;
import com.tv.screentest.R;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background-download prompt: asks its server what is offered for this package and channel, shows the
 * subclass's dialog with it, downloads the offered APK in the background with DownloadTask and hands it
 * to the installer. Nothing is shown when there is no offer. The subclass supplies the dialog and views.
 */
public abstract class BackDownPrompt implements DownloadListener {

	// Placeholder host, like the update URLs; answers {packageName, title, message, url, fileSize} or an empty body.
	private static final String OFFER_URL = "http://plugin.example/api/plugin/offer";

	/**
	 * Shared by all prompts; offer checks and downloads run on threads from
	 * BackDownloadThreadFactory, and none waits for another.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new BackDownloadThreadFactory());

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private String title;
	private File file;
	private boolean sdcard;

	// DownloadTask calls back on its own thread; the views and toasts need the main one.
	private final DownloadListener relay = new DownloadListener() {
		@Override
		public void onProgress(final int fileSize, final int readedSize) {
			// fileSize comes first, then bytes read, matching the subclass's onProgress(total,
			// downloaded).
			handler.post(new Runnable() {
				@Override
				public void run() {
					BackDownPrompt.this.onProgress(fileSize, readedSize);
				}
			});
		}

		@Override
		public void onStatus(final int status, final String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					BackDownPrompt.this.onStatus(status, message);
				}
			});
		}
	};

	public abstract Dialog getDialog();

	public abstract void setContentText(String text);

	/** Called on the main thread with the file size and the bytes read so far. */
	@Override
	public abstract void onProgress(int total, int downloaded);

	public abstract View getDownButton();

	public abstract View getTitleView();

	public abstract View getCancelButton();

	/** The button row, swapped for the loading view when the download starts. */
	public abstract View getMainView();

	public abstract View getLoadingView();

	public final void initialize(Activity activity, final String packageName, final String channel) {
		this.activity = activity;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final JSONObject offer = requestOffer(packageName, channel);
				// No offer, whether from an error or an empty body, means nothing is posted, so no
				// dialog appears.
				if (offer != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							show(offer);
						}
					});
				}
			}
		});
	}

	private static JSONObject requestOffer(String packageName, String channel) {
		RequestParams params = new RequestParams();
		params.put("package", packageName);
		if (channel != null) {
			params.put("channel", channel);
		}
		try {
			String body = new HttpRequester().request(OFFER_URL, params).trim();
			return body.length() == 0 ? null : new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void show(JSONObject offer) {
		// The answer can arrive after the activity has started finishing; the dialog is not shown
		// then.
		if (activity.isFinishing()) {
			return;
		}
		// optString gives "" for a missing url, title or message.
		final String url = offer.optString("url");
		// optLong gives 0 when fileSize is missing, so progress then starts from a total of 0.
		final int fileSize = (int) offer.optLong("fileSize");
		title = offer.optString("title");
		Dialog dialog = getDialog();
		((TextView) getTitleView()).setText(title);
		setContentText(offer.optString("message"));
		getMainView().setVisibility(View.VISIBLE);
		getLoadingView().setVisibility(View.GONE);
		getDownButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.VISIBLE);
				// Shows an empty bar before the first byte arrives.
				onProgress(fileSize, 0);
				download(url);
			}
		});
		getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		dialog.show();
		getDownButton().requestFocus();
	}

	private void download(String url) {
		File directory = activity.getExternalFilesDir(null);
		// Records which storage was used, to pick the matching out-of-space message.
		sdcard = directory != null;
		if (directory == null) {
			directory = activity.getFilesDir();
		}
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		// Must be set before the task starts; onStatus uses it to install or delete.
		file = new File(directory, fileName);
		DownloadTask task = new DownloadTask();
		task.setup(url, directory.getAbsolutePath(), fileName, relay);
		executor.execute(task);
	}

	/** DownloadTask's status, on the main thread. */
	@Override
	public void onStatus(int status, String url) {
		switch (status) {
		// Progress statuses leave the dialog open; every other status ends with it dismissed.
		case DownloadTask.STATUS_DOWNLOADING:
			return;
		case DownloadTask.STATUS_FINISHED:
			toast(activity.getString(R.string.apk_installing, title));
			install();
			break;
		case -1: // the file is already there from an earlier download
			toast(activity.getString(R.string.calvatix_service_download_file_exist));
			install();
			break;
		case DownloadTask.ERROR_SPACE_NOT_ENOUGH:
			toast(activity.getString(sdcard ? R.string.has_no_sdcard_memory_to_download : R.string.has_no_memory_to_download));
			break;
		case DownloadTask.ERROR_CONNECTION:
			file.delete(); // a part read before the connection broke
			toast(activity.getString(R.string.toast_download_fail_url_can_not_use));
			break;
		default:
			toast(activity.getString(R.string.calvatix_service_download_fail));
			break;
		}
		if (getDialog().isShowing()) {
			getDialog().dismiss();
		}
	}

	private void install() {
		// World-readable, so the installer, another app, can read a file in this app's own
		// storage.
		file.setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	private void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

}
