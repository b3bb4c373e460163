/*
 * Declares a no-argument mode-switch callback and a shared string key constant.
 */
package com.fenlezo.tao800.bll.home;

/**
 * 切换列表模式
 */
public interface ListModeSwitcher {
	static String HAS_CHANGE_MODE_KEY = "has_change_mode_key";

	void switchMode();
}
