/*
 * Builds an Intent addressed to DownloadService that carries the ad's URL, app icon and name,
 * fallback URL, deep link and three report values. It then either binds the service through the
 * given connection or starts it.
 */
package com.welretia.cn.sub;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.welretia.cn.DownloadService;
import com.welretia.cn.sub.common.DownloadAction;
import com.welretia.cn.sub.obj.AdBean;

/**
 * adInfo is read on every launch, so it must be non-null.
 */
final class DownloadLaunchAction implements DownloadAction{
	private String adUrl;
	private AdBean adInfo;
	private ServiceConnection connection;
	private Context context;

	DownloadLaunchAction(String adUrl, AdBean adInfo, Context context, ServiceConnection connection){
		this.adUrl= adUrl;
		this.adInfo = adInfo;
		this.context = context;
		this.connection = connection;
	}

	@Override
	public final void launchDownload() {
		Intent intent = new Intent();
		// TextUtils.isEmpty is true for null or "", so in either case the URL falls back to the
		// ad's own URL.
		intent.putExtra("adview_url", TextUtils.isEmpty(this.adUrl) ? this.adInfo.getUrl() : this.adUrl);
		intent.putExtra("appicon", this.adInfo.getAppIcon());
		intent.putExtra("appname", this.adInfo.getAppName());
		intent.putExtra("browser_fallback_url", this.adInfo.getBrowserFallbackUrl());
		intent.putExtra("deep_link", this.adInfo.getDeepLink());
		intent.putExtra("downloadstart_report", this.adInfo.getDownloadStartReport());
		intent.putExtra("downloaded_report", this.adInfo.getDownloadedReport());
		intent.putExtra("install_report", this.adInfo.getInstallReport());
		// setClass targets DownloadService explicitly.
		intent.setClass(this.context, DownloadService.class);
		// With a connection, the service is bound with BIND_AUTO_CREATE so it is created if needed.
		// Without one it is simply started.
		if (this.connection != null)
			this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
		else
			this.context.startService(intent);
	}
}
