package com.calvatix.buffer;

/**
 * Public holder of a growable buffer and a count, with no synchronization.
 */
public final class TextCounter {
  public StringBuilder buffer;
  public int count;

  public TextCounter() {
    this.buffer = new StringBuilder();
  }
}
