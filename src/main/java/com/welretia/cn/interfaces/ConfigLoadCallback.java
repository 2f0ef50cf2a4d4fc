/*
 * Receives config results: cached and fetched lists arrive separately, and failures arrive as
 * text.
 */
package com.welretia.cn.interfaces;

import java.util.List;

public interface ConfigLoadCallback {
	void onConfigLoadFailed(String errMsg);

	void onConfigLoadedFromCache(List list);

	void onConfigLoadedFromInternet(List list);
}
