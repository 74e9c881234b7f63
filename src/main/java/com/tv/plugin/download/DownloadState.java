/*
 * Holds a numeric result code and a text log that grows by appending.
 */
package com.tv.plugin.download;

public final class DownloadState {
	public int code;
	public StringBuilder log = new StringBuilder();
}
