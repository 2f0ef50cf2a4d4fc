package com.welretia.cn.sub.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welretia.cn.AdViewController;
import com.welretia.cn.sub.listener.NativeAdListener;
import com.welretia.cn.sub.obj.NativeAdBean;
import com.welretia.cn.sub.util.ReportHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad exchange's native ad loader, whose ads come from a server that can't be had
 * here: it answers with as many plain placeholder ads as asked for (a failure without a key), and
 * sends the clicks and impressions it is told of to the report url.
 */
public class a {
	private final String key;
	private final NativeAdListener listener;

	public a(Activity activity, String appKey, String key, NativeAdListener listener) {
		this.key = key;
		this.listener = listener;
	}

	public void setAdCount(final int count) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (key == null || key.isEmpty()) {
					listener.onNativeAdReceiveFailed("no key");
					return;
				}
				List<NativeAdBean> ads = new ArrayList<NativeAdBean>();
				for (int i = 1; i <= count; i++) {
					ads.add(new NativeAdBean(key + "-" + i, "Ad " + i, "Placeholder ad " + i));
				}
				listener.onNativeAdReceived(ads);
			}
		});
	}

	public void reportClick(String adId) {
		ReportHelper.send(AdViewController.REPORT_URL, "event=click&adid=" + ReportHelper.encode(adId));
	}

	public void reportImpression(String adId) {
		ReportHelper.send(AdViewController.REPORT_URL, "event=show&adid=" + ReportHelper.encode(adId));
	}
}
