package com.welretia.cn;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.util.obj.Ration;

/**
 * Holds a banner's ad view. When closable, a close control sits at its top right: a tap hides the
 * banner and tells its listener it closed.
 */
public class AdViewLayout extends RelativeLayout {
	private final AdViewManager adViewManager;
	private final TextView closeButton;
	private boolean closeable;
	private Ration ration;

	public AdViewLayout(Context context, AdViewManager adViewManager) {
		super(context);
		this.adViewManager = adViewManager;
		closeButton = new TextView(context);
		closeButton.setText("X");
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setTextColor(Color.WHITE);
		closeButton.setBackgroundColor(Color.DKGRAY);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the banner first; with no ration shown yet, hiding is all the tap does.
				setVisibility(GONE);
				if (ration != null) {
					new AdViewManager.AdEventListener().onAdClose(AdViewLayout.this.adViewManager, ration, ration.suffixKey);
				}
			}
		});
	}

	public void setCloceBtn(boolean closeable) {
		this.closeable = closeable;
		if (!closeable) {
			removeView(closeButton);
		}
	}

	/** Takes the ration now shown, and puts the close control back above the ad view. */
	public void updateRation(Ration ration) {
		this.ration = ration;
		// Added only while it has no parent, so repeated updates never add it twice; added after
		// the ad view, so it lies above it.
		if (closeable && closeButton.getParent() == null) {
			// 24 dp in pixels: at density 2.0 this is 48 px.
			int size = (int) (24 * getResources().getDisplayMetrics().density);
			LayoutParams params = new LayoutParams(size, size);
			params.addRule(ALIGN_PARENT_TOP);
			params.addRule(ALIGN_PARENT_RIGHT);
			addView(closeButton, params);
		}
	}
}
