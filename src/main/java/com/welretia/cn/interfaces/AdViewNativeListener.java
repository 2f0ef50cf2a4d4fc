package com.welretia.cn.interfaces;

import java.util.ArrayList;

public interface AdViewNativeListener {
	/** nativeAdList holds the NativeAdInfo of each ad. */
	void onAdRecieved(String key, ArrayList nativeAdList);

	void onAdFailed(String key);

	/**
	 * status is the int the adapter passed with its status change.
	 */
	void onAdStatusChanged(String key, int status);
}
