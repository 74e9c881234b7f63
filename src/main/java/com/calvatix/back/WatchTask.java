package com.calvatix.back;

/**
 * The watch service's task, created on the watch thread and kept in CalvatixWTService.task.
 * No caller in the tree reads or drives it, so it carries no members.
 */
public class WatchTask {
}
