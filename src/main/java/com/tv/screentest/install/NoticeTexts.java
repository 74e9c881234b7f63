package com.tv.screentest.install;

/**
 * 统计事件的分类名称
 */
public final class NoticeTexts {

	public static String getText(NoticeType type) {
		switch (type) {
		case GhostAct:
			return "更多检测工具统计";
		default:
			return type.name();
		}
	}
}
