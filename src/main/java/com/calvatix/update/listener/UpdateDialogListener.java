package com.calvatix.update.listener;

/**
 * Listener for the update dialog; the library only holds it (nothing reports to it yet).
 */
public interface UpdateDialogListener {
}
