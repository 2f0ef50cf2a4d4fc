package com.welretia.cn.sub.a;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welretia.cn.sub.AdSpreadSession;
import com.welretia.cn.sub.listener.SpreadListener;

/**
 * Stand-in for the ad exchange's splash session, which fetches and draws creatives from a server
 * that can't be had here. Given its listener, it shows a plain placeholder ad in its view group and
 * says received and displayed; its close control says closed. Without a key it says the connection
 * failed.
 */
public class h extends AdSpreadSession {
	private final String key;
	private final ViewGroup viewGroup;
	private final ImageView logo;

	public h(Activity activity, String key, ViewGroup viewGroup, int type) {
		super(activity);
		this.key = key;
		this.viewGroup = viewGroup;
		logo = new ImageView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		addView(logo, params);
	}

	public void setSpreadNotifyType(int notifyType) {
	}

	public void setHtml5Mode(int html5Mode) {
	}

	public void setLogo(String logoUri) {
		logo.setImageURI(Uri.parse(logoUri));
	}

	public void setLogo(int logoResId) {
		logo.setImageResource(logoResId);
	}

	public ViewGroup getAdView() {
		return this;
	}

	public void setSpreadListener(final SpreadListener listener) {
		setListener(listener);
		if (key == null || key.isEmpty()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onConnectFailed(h.this, "no key");
				}
			});
			return;
		}
		showCreative("AD", Color.rgb(0x43, 0xA0, 0x47), Color.WHITE, true);
		viewGroup.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReceivedAd(h.this);
				listener.onDisplayed(h.this);
			}
		});
	}

	@Override
	protected void close() {
		cancel();
		super.close();
	}

	public void cancel() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void destroy() {
		cancel();
		setListener(null);
	}
}
