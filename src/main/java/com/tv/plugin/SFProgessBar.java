package com.tv.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.tv.screentest.R;
import com.tv.screentest.ui.common.UpdateDlProgressBar;

/**
 * The prompt's download bar: an UpdateDlProgressBar (progress 0..100) whose layers are the plugin's own.
 */
public class SFProgessBar extends UpdateDlProgressBar {

	public SFProgessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the default background and progress layers. */
	public final void resetColors() {
		LayerDrawable layers = new LayerDrawable(new Drawable[] {
				getResources().getDrawable(R.drawable.plugin_progress_bar_bg),
				getResources().getDrawable(R.drawable.plugin_progress_bar_pg) });
		layers.setId(0, android.R.id.background);
		layers.setId(1, android.R.id.progress);
		setDrawable(layers);
	}

}
