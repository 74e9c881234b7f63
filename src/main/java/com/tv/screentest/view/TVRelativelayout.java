/*
 * A RelativeLayout with only the inflation constructor, adding no behaviour of its own.
 */
package com.tv.screentest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TVRelativelayout extends RelativeLayout {
	public TVRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
