package com.welretia.cn.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welretia.cn.AdViewController;
import com.welretia.cn.sub.common.ConstantKeys;
import com.welretia.cn.sub.listener.SpreadListener;
import com.welretia.cn.sub.obj.AdBean;
import com.welretia.cn.sub.report.AdReporter;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.sub.video.AdViewVideoManager;

/**
 * The base of the ad exchange's sessions: the session is the ad's view. A tap on a download ad
 * asks first whether to download it, and OK counts the click and starts the download; a tap on
 * another ad opens its link. A session made when the last clean is more than a day old runs the
 * clean task.
 */
public abstract class AdSpreadSession extends RelativeLayout {
	public enum SettleMode { CPC, CPM }

	/**
	 * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	private static final long CLEAN_INTERVAL_MS = 24L * 60 * 60 * 1000;
	/**
	 * Static, so setSettleMode changes it for every session at once.
	 */
	private static SettleMode settleMode = SettleMode.CPC;

	/** The ad this session shows. */
	public AdBean spreadData;
	protected SpreadListener listener;
	/**
	 * Posts work to the main thread, where views must be changed.
	 */
	protected final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected AdSpreadSession(Context context) {
		super(context);
		SharedPreferences store = AdReporter.ReportStore.getPrefs(context, "adview_session");
		// With no stored time the default 0 counts as long ago, so the first session runs the
		// task.
		if (System.currentTimeMillis() - store.getLong("lastCleanTime", 0) > CLEAN_INTERVAL_MS) {
			// The task runs on the report scheduler, off the thread that builds this view.
			AdViewVideoManager.reportScheduler.execute(new LastCleanTimeTask(this, store));
		}
	}

	public static void setSettleMode(SettleMode mode) {
		settleMode = mode;
	}

	public void setListener(SpreadListener listener) {
		this.listener = listener;
	}

	/**
	 * Lays out the creative: a box with a word that is tapped as the ad, and a close control at
	 * the top right when the ad can be closed.
	 */
	protected void showCreative(String label, int backgroundColor, int textColor, boolean closeable) {
		TextView creative = new TextView(getContext());
		creative.setText(label);
		creative.setGravity(Gravity.CENTER);
		creative.setBackgroundColor(backgroundColor);
		creative.setTextColor(textColor);
		creative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAd();
			}
		});
		// 250 dp tall: at density 3.0 this is 750 px.
		LayoutParams creativeParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (250 * getResources().getDisplayMetrics().density));
		creativeParams.addRule(CENTER_IN_PARENT);
		addView(creative, creativeParams);
		// The close control is added after the creative, so it lies above it.
		if (closeable) {
			TextView close = new TextView(getContext());
			close.setText("X");
			close.setGravity(Gravity.CENTER);
			close.setBackgroundColor(Color.DKGRAY);
			close.setTextColor(Color.WHITE);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});
			int size = (int) (32 * getResources().getDisplayMetrics().density);
			LayoutParams params = new LayoutParams(size, size);
			params.addRule(ALIGN_PARENT_TOP);
			params.addRule(ALIGN_PARENT_RIGHT);
			addView(close, params);
		}
	}

	/** The close control was tapped. */
	protected void close() {
		if (listener != null) {
			listener.onAdClose(this);
		}
	}

	protected void clickAd() {
		if (listener != null) {
			// The listener hears the tap before the ad is checked, even when no ad is set.
			listener.onAdClicked(this);
		}
		AdBean bean = spreadData;
		if (bean == null) {
			return;
		}
		// Without a download package the tap only opens the ad's url, if it has one; no click is
		// counted here.
		if (TextUtils.isEmpty(bean.getDownloadPackageName())) {
			if (!TextUtils.isEmpty(bean.getUrl())) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
				// NEW_TASK, since the view's context need not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
			return;
		}
		final CounterClickListener counter = new CounterClickListener(this, true, bean);
		final DownloadLaunchAction download = new DownloadLaunchAction(bean.getUrl(), bean, getContext(), null);
		new AlertDialog.Builder(getContext())
				.setMessage("Download " + bean.getAppName() + "?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The click is counted only on OK, before the download starts; Cancel goes
						// to the cancel listener with the ad id.
						counter.onClick(dialog, which);
						download.launchDownload();
					}
				})
				.setNegativeButton(android.R.string.cancel, new CancelClickListener(this, bean.getAdId()))
				.show();
	}

	/** Reports that the user turned the download down; x and y are where, -2 when not known. */
	public void reportCancel(AdBean bean, int x, int y, String adId) {
		// bean, x and y do not choose where this goes: the event always goes to the controller's
		// report url.
		ReportHelper.send(AdViewController.REPORT_URL, "event=" + ConstantKeys.cancelReportKey + "&adid="
				+ ReportHelper.encode(adId) + "&x=" + x + "&y=" + y);
	}
}
