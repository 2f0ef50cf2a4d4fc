package com.welretia.cn.sub.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welretia.cn.sub.AdSpreadSession;
import com.welretia.cn.sub.listener.SpreadListener;
import com.welretia.cn.sub.obj.AdBean;

/**
 * Stand-in for the ad exchange's direct and exchange interstitial view, which fetches and draws
 * creatives from a server that can't be had here. Given its listener, it draws a plain placeholder
 * ad in the given colours and says received (or, without a key, that the connection failed); shown,
 * it sits in a dialog whose close control says closed.
 */
public class AdFillView extends AdSpreadSession {
	private final String key;
	private final int textColor;
	private final int backgroundColor;
	private View view = this;
	private Dialog dialog;

	public AdFillView(Context activity, String appKey, String key, int type, int textColor, int backgroundColor,
			String logo, boolean testMode) {
		super(activity);
		this.key = key;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void setListener(final SpreadListener listener) {
		super.setListener(listener);
		final boolean hasKey = key != null && !key.isEmpty();
		if (hasKey) {
			showCreative("AD", backgroundColor, textColor, true);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (hasKey) {
					listener.onReceivedAd(AdFillView.this);
				} else {
					listener.onConnectFailed(AdFillView.this, "no key");
				}
			}
		});
	}

	public void setSpreadData(AdBean spreadData) {
		this.spreadData = spreadData;
	}

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public boolean showView(Context context) {
		if (view == null || dialog != null) {
			return false;
		}
		dialog = new Dialog(context != null ? context : getContext());
		dialog.setContentView(view);
		dialog.show();
		return true;
	}

	@Override
	protected void close() {
		if (dialog != null) {
			dialog.dismiss();
		}
		super.close();
	}
}
