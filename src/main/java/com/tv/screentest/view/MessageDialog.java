/*
 * Centred message dialog sized to 966 by 546 design units. It has a heading, a subheading, a list
 * of message lines, a progress bar and a text view that callers can fetch. setMessages adds one
 * centred TextView per string to the message container and then rescales the whole decor view.
 * MessageKeyListener dismisses the dialog on the centre or enter key.
 */
package com.tv.screentest.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.screentest.R;
import com.tv.screentest.app.ScreenAdapter;

public final class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context, R.style.MyDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.messagedialog, null);
        // The same scaled size is given both as the content view's params and as the window's
        // attributes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(966),
                ScreenAdapter.getInstance().scaleHeight(546));
        getWindow().setContentView(contentView, params);

        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = ScreenAdapter.getInstance().scaleWidth(966);
        dialogParams.height = ScreenAdapter.getInstance().scaleHeight(546);
        dialogParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(dialogParams);
        getWindow().setGravity(Gravity.CENTER);
        setOnKeyListener(new MessageKeyListener(this));

    }

    public final void setHeading(String heading) {
        ((TextView) this.getWindow().findViewById(R.id.dialog_heading)).setText(heading);
    }

    public final void setMessages(String[] messages) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.message_content);
        // More than two messages get tighter spacing, 8 design units instead of 28: three lines
        // use 8 and two lines use 28.
        int lineSpace = messages.length > 2? 8: 28;
        // Each call appends lines and removes none, so a second call lists both sets of messages.
        for (String message : messages) {
            TextView tv = new TextView(getContext());
            tv.setTextAppearance(getContext(), R.style.dialog_message_textstyle);
            tv.setText(message);
            tv.setLineSpacing(ScreenAdapter.getInstance().scaleHeight(lineSpace), 1);
            tv.setGravity(Gravity.CENTER);
            ll.addView(tv);
        }
        // Scaling runs after the lines are added so that the new TextViews are scaled along with
        // the rest of the window.
        com.calvatix.scale.ScreenAdapter.getInstance(getContext()).setDesignSize(1920,1080);
        com.calvatix.scale.ScreenAdapter.getInstance(getContext()).scaleView(this.getWindow().getDecorView());
    }

    public final void setSubheading(String subheading) {
        ((TextView) findViewById(R.id.sub_heading)).setText(subheading);
    }

    public final TextView getMessageView() {
        return (TextView) findViewById(R.id.tv_ok_start);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the bar keeps its space in the layout.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
        }
    }
}
