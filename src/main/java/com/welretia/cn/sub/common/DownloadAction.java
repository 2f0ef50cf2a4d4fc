/*
 * Declares a single no-argument callback, launchDownload, for implementers to supply.
 */
package com.welretia.cn.sub.common;

public interface DownloadAction {
	void launchDownload();
}
