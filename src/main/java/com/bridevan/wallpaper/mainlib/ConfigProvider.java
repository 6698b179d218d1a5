package com.bridevan.wallpaper.mainlib;

/**
 * Supplies the AppConfig.
 */
public interface ConfigProvider {
	AppConfig getConfig();
}
