package com.welretia.cn.sub.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.welretia.cn.sub.AdSpreadSession;
import com.welretia.cn.sub.listener.SpreadListener;

/**
 * Stand-in for the ad exchange's interstitial session, which fetches and draws creatives from a
 * server that can't be had here. Given its listener, it says received (or, without a key, that the
 * connection failed); shown, it is a plain placeholder ad in a dialog, whose close control says
 * closed.
 */
public class a extends AdSpreadSession {
	private final String key;
	private final boolean closeable;
	private Dialog dialog;

	public a(Context activity, String key, int type, boolean closeable) {
		super(activity);
		this.key = key;
		this.closeable = closeable;
	}

	public void setHtml5Mode(int html5Mode) {
	}

	public void setDisplayType(int displayType) {
	}

	@Override
	public void setListener(final SpreadListener listener) {
		super.setListener(listener);
		final boolean hasKey = key != null && !key.isEmpty();
		if (hasKey) {
			showCreative("AD", Color.rgb(0xFB, 0x8C, 0x00), Color.BLACK, closeable);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (hasKey) {
					listener.onReceivedAd(a.this);
				} else {
					listener.onConnectFailed(a.this, "no key");
				}
			}
		});
	}

	public View getView() {
		return this;
	}

	/** Shows the ad in a dialog over the activity, or over the one it was made with. */
	public boolean show(Activity activity) {
		if (dialog != null) {
			return false;
		}
		dialog = new Dialog(activity != null ? activity : getContext());
		dialog.setContentView(this);
		dialog.show();
		return true;
	}

	public void detach(Activity activity) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void close() {
		detach(null);
		super.close();
	}

	public void recordClick() {
	}

	public void recordImpression() {
	}
}
