package com.bridevan.wallpaper.mainlib;

/**
 * Supplies the AppConfig. Implementers override one of the two methods; each defaults to the other.
 */
public interface ConfigProvider {
	default AppConfig getConfig() {
		return getSettings();
	}

	default AppConfig getSettings() {
		return getConfig();
	}
}
