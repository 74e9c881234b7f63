/*
 * Receives the three ConfirmDialog button actions: confirm, alternative and neutral.
 */
package com.tv.screentest.view;

public interface ConfirmCallback {
    void onConfirm();

    void onAlt();

    void onNeutral();
}
