package com.tv.screentest.install;

/**
 * 统计事件所属的界面
 */
public enum NoticeType {
	/** 更多检测工具界面 **/
	GhostAct
}
