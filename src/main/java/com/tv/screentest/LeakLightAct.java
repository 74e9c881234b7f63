/*
 * Screen light-leak test. onCreate scales the layout and opens an explanation dialog; Enter or
 * D-pad centre then closes it and opens a two-choice dialog whose selections go to
 * LeakLightActionListener. Both dialogs are built lazily once and reused, and onDestroy dismisses
 * whichever is still showing.
 */
package com.tv.screentest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.view.ConfirmCallback;
import com.tv.screentest.view.ConfirmDialog;
import com.tv.screentest.view.MessageDialog;

/**
 * 屏幕漏光检测
 *
 */
public class LeakLightAct extends BaseAct {
    
    /**
     * 屏幕漏光说明 Dialog
     *
     */
    private MessageDialog infoDialog;
    
    /**
     * 屏幕漏光选择 Dialog
     *
     */
    ConfirmDialog optionDialog;
    
    /**
     * 选择事件监听器
     */
    private ConfirmCallback selectListener = new LeakLightActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.leaklight_layout);
        
        // The design size is set before the layout's root background view is scaled.
        ScreenAdapter.getInstance(this.getApplicationContext()).setDesignSize(1920, 1080);
        ScreenAdapter.getInstance(this.getApplicationContext()).scaleView(
            this.findViewById(R.id.base_background_linearlayout));
        
        // The explanation dialog is shown as soon as the screen opens.
        this.showInfoDialog();
    }

    /**
     * 显示 infoDialog 方法
     *
     */
    final void showInfoDialog() {
        // Built only on the first call; later calls show the same dialog again.
        if (this.infoDialog == null) {
            this.infoDialog = new MessageDialog(this.context);
            this.infoDialog.setHeading(this.getString(R.string.leaklight_dialog_title));
            this.infoDialog.setMessages(this.getResources().getStringArray(R.array.leaklight_test_message));
            this.infoDialog.setSubheading(this.getString(R.string.leaklight_test_sub_heading));
        }
        this.infoDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // On each Enter press, the explanation is closed if still up and the choice
                    // dialog is then shown.
                    if (this.infoDialog != null && this.infoDialog.isShowing()) {
                        this.infoDialog.dismiss();
                    }
                    // The choice dialog is configured once with button labels, hint, listener,
                    // titles and two icons, and the left icon's background is forced to black.
                    if (this.optionDialog == null) {
                        this.optionDialog = new ConfirmDialog(this.context);
                        this.optionDialog.setButtonLabels(this.getResources().getStringArray(
                            R.array.leaklight_test_dialog_action));
                        this.optionDialog.setHint(this.getString(R.string.leaklight_test_progress));
                        this.optionDialog.setListener(this.selectListener);
                        this.optionDialog.setTitles(R.array.leaklight_test_titles);
                        this.optionDialog.setIcons(R.drawable.ic_color, R.drawable.ic_noise);
                        this.optionDialog.getLeftIcon().setBackgroundColor(Color.BLACK);
                    }
                    this.optionDialog.show();
                    // Consumes the key so Enter does not also reach the superclass.
                    return true;
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed on destroy so they do not outlive the activity's window.
        if (this.infoDialog != null && this.infoDialog.isShowing()) {
            this.infoDialog.dismiss();
        }
        if (this.optionDialog != null && this.optionDialog.isShowing()) {
            this.optionDialog.dismiss();
        }
    }
}
