package com.welretia.cn.sub.video.vast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the VAST video player, which plays video from the ad server: a loaded, non-empty
 * VAST is ready; playing it shows a plain placeholder in a dialog and says complete; it is
 * dismissed when its close control is tapped, or at once when auto close is on.
 */
public class VastPlayer {
	public interface VastListener {
		int getOrientation();

		boolean isAutoClose();

		void onVastComplete();

		void onVastDismiss();

		void onVastError(int resId);

		void onVastReady();

		void onVastReload();

		void onVastClick();
	}

	private final VastListener listener;
	private String vast;

	public VastPlayer(Context context, VastListener listener) {
		this.listener = listener;
	}

	public void loadVast(String vast) {
		this.vast = vast;
		if (vast == null || vast.isEmpty()) {
			listener.onVastError(0);
		} else {
			listener.onVastReady();
		}
	}

	public void reload() {
		loadVast(vast);
	}

	public void play(Context context) {
		final Dialog dialog = new Dialog(context);
		TextView video = new TextView(context);
		video.setText("VIDEO AD  X");
		video.setGravity(Gravity.CENTER);
		video.setBackgroundColor(Color.BLACK);
		video.setTextColor(Color.WHITE);
		video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onVastDismiss();
			}
		});
		dialog.setContentView(video);
		dialog.show();
		listener.onVastComplete();
		if (listener.isAutoClose()) {
			dialog.dismiss();
			listener.onVastDismiss();
		}
	}
}
