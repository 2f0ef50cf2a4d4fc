package com.welretia.cn.sub.listener;

import java.util.List;

/**
 * Told of native ad results: the ads, a failure code, or a change of download status.
 */
public interface NativeAdListener {
	/** nativeAdList holds a NativeAdBean for each ad. */
	void onNativeAdReceived(List nativeAdList);

	void onNativeAdReceiveFailed(String errorCode);

	void onDownloadStatusChange(int status);
}
