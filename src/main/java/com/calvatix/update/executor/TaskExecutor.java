package com.calvatix.update.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the library's network work off the main thread.
 */
public final class TaskExecutor {
  /**
   * Cached pool: each task gets an idle or new thread, so none waits.
   */
  private static final ExecutorService executor = Executors.newCachedThreadPool();

  public static void execute(Runnable task) {
    executor.execute(task);
  }
}
