/*
 * Connects the bid network's native ads, number 998, to the shared AdViewAdapter flow. load
 * registers the class as "998_native". initAdapter must run before handle, because it stores the
 * suffix key and the Activity that handle passes to the new a instance, with this adapter as its
 * NativeAdListener. The listener callbacks then pass download status, failures and converted ad
 * lists up to the base class.
 */
package com.welretia.cn.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.welretia.cn.AdapterRegistry;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.natives.NativeAdInfo;
import com.welretia.cn.sub.b.a;
import com.welretia.cn.sub.listener.NativeAdListener;
import com.welretia.cn.sub.obj.NativeAdBean;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class AdViewBIDAdapter extends AdViewAdapter implements NativeAdListener {

	private a adNative;
	private Activity activity;
	private String key;

	public static void load(AdapterRegistry adapterRegistry) {
		try {
			// Class.forName throws instead of returning null when the class is absent, so it is
			// the catch that skips registration.
			if (Class.forName("com.welretia.cn.sub.b.a") != null) {
				adapterRegistry.register(networkType() + "_native",
						AdViewBIDAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static int networkType() {
		return 998;
	}

	@Override
	public void handle() {
		// 这里需要初始化
		super.handle();
		adNative = new a(activity, ration.key, ration.key2, this);
		// The number of ads to request is the manager's count for the key stored by initAdapter.
		adNative.setAdCount(((AdViewManager) adViewManagerReference.get())
				.getAdCount(key));
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// The cast assumes the context registered for this key is an Activity; any other type
		// throws ClassCastException here.
		this.activity = (Activity) AdViewManager.getAdRationContext(key);
	}

	@Override
	public void onDownloadStatusChange(int status) {
		AdViewUtil.logInfo("status:" + status);
		super.onAdStatusChange(activity, key, ration, status);
	}

	@Override
	public void onNativeAdReceiveFailed(String errorCode) {
		try {
			AdViewUtil.logInfo("AdviewBID failure, ErrorCode=" + errorCode);
			super.onAdFailed(activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNativeAdReceived(List nativeAdList) {
		try {
			super.onAdReturned(this.activity, this.key, this.ration,
					toNativeInfoList(nativeAdList));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps each NativeAdBean in a NativeAdInfo whose origin is the shared adNative, so later
	 * clicks and impressions go through it by ad id. An empty input gives an empty list. Any
	 * exception, such as a non-NativeAdBean element, drops the partial work and returns null.
	 */
	public List toNativeInfoList(List nativeAdList) {
		List nativeInfoList = new ArrayList();
		try {
			int count = nativeAdList.size();
			for (int i = 0; i < count; i++) {
				NativeAdBean mAdBean = (NativeAdBean) nativeAdList.get(i);
				NativeAdInfo adInfo = new NativeAdInfo();
				adInfo.setRation(ration);
				adInfo.setOrigin(adNative);
				adInfo.setId(mAdBean.getAdId());
				adInfo.setAdLogoFlag(mAdBean.getAdLogoFlag());
				adInfo.setAdIconFlag(mAdBean.getAdIconFlag());
				adInfo.setDescription(mAdBean.getDesc());
				adInfo.setTitle(mAdBean.getTitle());

				// 图片参数取值
				AdViewUtil.logInfo("images " + mAdBean.getImages());
				// Image fields are copied only when getImages is non-null; otherwise imageUrl
				// stays null and both sizes stay 0. The icon block below follows the same rule.
				if (mAdBean.getImages() != null) {
					adInfo.setImageUrl(mAdBean.getImageUrl());
					adInfo.setImageHeight(mAdBean.getImageHeight());
					adInfo.setImageWidth(mAdBean.getImageWidth());
				}
				AdViewUtil.logInfo("icon " + mAdBean.getIcon());
				if (mAdBean.getIcon() != null) {
					adInfo.setIconUrl(mAdBean.getIconUrl());
					adInfo.setIconHeight(mAdBean.getIconHeight());
					adInfo.setIconWidth(mAdBean.getIconWidth());
				}

				nativeInfoList.add(adInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			nativeInfoList = null;
		}

		return nativeInfoList;
	}

}
