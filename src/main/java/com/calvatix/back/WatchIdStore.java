package com.calvatix.back;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the watch id that the sibling apps share, in this app's preferences so it outlives a
 * restart.
 */
public final class WatchIdStore {
  private static final String PREFS = "calvatix_watch";
  private static final String KEY_ID = "watch_id";

  /**
   * Returns null until saveId has stored an id.
   */
  public static String getId(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, null);
  }

  public static void saveId(Context context, String id) {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
    editor.putString(KEY_ID, id);
    // commit writes synchronously, so the id is on disk before saveId returns.
    editor.commit();
  }
}
