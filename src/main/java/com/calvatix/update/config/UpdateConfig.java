package com.calvatix.update.config;

/**
 * Static settings of the update library: the check URL, whether the library shows its own
 * dialog for an optional update, and whether it logs.
 */
public final class UpdateConfig {
  /**
   * Read when an UpdateRequest is constructed, so set it before creating one.
   */
  public static String updateUrl = null;
  public static boolean showDialog = false;
  public static boolean debug = false;
}
