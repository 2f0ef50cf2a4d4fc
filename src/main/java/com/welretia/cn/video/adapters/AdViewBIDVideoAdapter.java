/*
 * Bridges video manager callbacks to the base adapter's ad events. load registers the class under
 * "998_video", but only if the video interface class can be loaded. initAdapter must run first to
 * store the context and the ration's suffix key. handle then builds the video manager from the
 * ration's parentKey and key2 while the ad manager reference is still live, and showInstl plays
 * it. Start, finish, close, receive and failure callbacks are forwarded to the base class with the
 * stored context, key and ration.
 */
package com.welretia.cn.video.adapters;

import android.content.Context;

import com.welretia.cn.AdapterRegistry;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.sub.video.AdViewVideoInterface;
import com.welretia.cn.sub.video.AdViewVideoManager;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.Ration;

public class AdViewBIDVideoAdapter extends AdViewAdapter implements
		AdViewVideoInterface {
	private String key;
	AdViewVideoManager videoMgr;
	private Context activity;

	public static void load(final AdapterRegistry adapterRegistry) {
		try {
			Class.forName("com.welretia.cn.sub.video.AdViewVideoInterface");
			adapterRegistry.register(networkType() + "_video",
					AdViewBIDVideoAdapter.class);
		} catch (ClassNotFoundException ex) {
		}
	}

	private static int networkType() {
		return 998;
	}

	@Override
	public void showInstl(final Context context) {
		super.showInstl(context);
		// videoMgr stays null unless handle ran with a live manager, so handle must come first.
		videoMgr.playVideo(activity);
	}

	@Override
	public void onVideoReady() {
		AdViewUtil.logInfo("onVideoReady");
	}

	@Override
	public void onVideoStartPlayed() {
		super.onAdStartPlay(activity, key, ration);
		AdViewUtil.logInfo("onVideoStartPlayed");
	}

	@Override
	public void onVideoFinished() {
		super.onAdEndPlay(activity, key, ration, true);
		AdViewUtil.logInfo("onVideoFinished");
	}

	@Override
	public void onVideoClosed() {
		super.onAdClosed(activity, key, ration);
		AdViewUtil.logInfo("onVideoClosed");
	}

	@Override
	public void onReceivedVideo(String description) {
		super.onAdRecieved(activity, key, ration);
		AdViewUtil.logInfo("onReceivedVideo");
	}

	@Override
	public void onFailedReceivedVideo(String description) {
		super.onAdFailed(activity, key, ration);
		AdViewUtil.logInfo("onFailedReceivedVideo");
	}

	@Override
	public void onPlayedError(String description) {
		// Playback errors are only logged; no base-class event is sent.
		AdViewUtil.logInfo("onPlayedError:" + description);
	}

	@Override
	public void handle() {
		AdViewUtil.logInfo("");
		AdViewManager adViewMgr = (AdViewManager) adViewManagerReference.get();
		if (adViewMgr != null) {
			videoMgr = new AdViewVideoManager(activity, ration.parentKey,
					ration.key2, this, false);
		}
	}

	@Override
	public void clean() {
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		activity = context;
	}
}
