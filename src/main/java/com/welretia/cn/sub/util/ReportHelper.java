/*
 * Gathers device and app facts from Android for ad requests, hashes a request with MD5, and makes
 * HTTP calls. request performs the blocking call and returns the body or null; send and
 * reportEvent hand it to AdViewVideoManager.reportScheduler, so the caller never waits and the
 * answer is dropped. Most lookups that can fail return an empty string or null instead of
 * throwing.
 */
package com.welretia.cn.sub.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dataeye.telephony.SimIdentifiers;
import com.welretia.cn.AdViewController;
import com.welretia.cn.sub.obj.AdRequest;
import com.welretia.cn.sub.video.AdViewVideoManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.TimeZone;

/**
 * The device's figures for an ad request, taken from Android, and the sending of requests and
 * reports.
 */
public class ReportHelper {
	private static final String TAG = "AdViewSub";

	/** Setting: where the video ad requests go. */
	public static String API_URL = "https://api.adview.example/agent/getAd";

	public static final int APP_TYPE = 1;
	public static final String SDK_VERSION = "1.0";
	/**
	 * Used for both connecting and each read, so a slow server can hold a call for 20 seconds per
	 * stage.
	 */
	private static final int TIMEOUT_MS = 20000;

	public static void logInfo(String message) {
		Log.i(TAG, message);
	}

	/**
	 * Sends params as a form POST, or a GET when there are none; the body of a 200 answer, or null.
	 */
	public static String request(String url, String params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			// Null params means GET; an empty string still posts, with an empty body.
			if (params != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			// Any other status, such as 204 or 404, returns null just like a failed connection.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Copies in 4 KB chunks until read returns -1, so a 10,000-byte body needs at least
			// three reads.
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			logInfo("request " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** request(url, params) on the report thread. */
	public static void send(final String url, final String params) {
		// request runs later on the scheduler's thread and its result is dropped, so failures show
		// only in the log.
		AdViewVideoManager.reportScheduler.execute(new Runnable() {
			@Override
			public void run() {
				request(url, params);
			}
		});
	}

	/** Reports an event of the sessions, such as ConstantKeys.cleanReportKey. */
	public static void reportEvent(String event) {
		// Sent as a form POST; an event "a b" goes out as event=a+b.
		send(AdViewController.REPORT_URL, "event=" + encode(event));
	}

	public static String encode(String value) {
		try {
			// Null becomes the empty string; the catch should not occur, since every Java platform
			// supports UTF-8.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/** The MD5 of the request's app, position, package and time, in hex. */
	public static String sign(AdRequest request) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The four values are joined in this order with no separator, then hashed as UTF-8;
			// fields a caller never set add nothing, since AdRequest starts them empty.
			byte[] digest = md5.digest((request.getAppId() + request.getPosId() + request.getPackageName()
					+ request.getTimestamp()).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255 so -1 prints as ff, and %02x pads 10 to
				// 0a; the 16 digest bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return "";
		}
	}

	public static boolean isConnectInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getNetType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		// Every non-Wi-Fi type, Ethernet included, reports as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String getUserAgent(Context context) {
		// Ignores the context and reads the VM's http.agent property, which is empty when unset.
		return System.getProperty("http.agent", "");
	}

	/** Width and height in pixels; the shorter side first when portrait is asked for. */
	public static int[] getScreenSize(Context context, boolean portrait) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Swaps only for a portrait request on a screen wider than it is tall: 1920x1080 becomes
		// {1080, 1920}; anything else returns as measured.
		if (portrait && width > height) {
			return new int[]{height, width};
		}
		return new int[]{width, height};
	}

	/** The phone model and the locale tag. */
	public static String[] getUaInfo(Context context) {
		return new String[]{Build.MODEL, SimIdentifiers.getLocaleTag(context)};
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getSdkVersion(Context context) {
		return SDK_VERSION;
	}

	public static String getDeviceModel(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static String getSimOperator(Context context) {
		return SimIdentifiers.getSimOperator(context);
	}

	public static String getMccMnc(Context context) {
		return SimIdentifiers.getSimOperator(context);
	}

	public static String getImei(Context context) {
		List deviceIds = SimIdentifiers.getDeviceIds(context);
		return deviceIds.isEmpty() ? "" : (String) deviceIds.get(0);
	}

	public static String getCountryCode(Context context) {
		// The country of the configured locale, not of the network; empty when the locale has
		// none.
		return context.getResources().getConfiguration().locale.getCountry();
	}

	/** The location area code and cell id of the serving GSM cell, or null when not known. */
	public static int[] getCellInfo(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A non-GSM location fails the cast with ClassCastException, and a missing permission
			// throws SecurityException; the catch turns both into null.
			GsmCellLocation location = (GsmCellLocation) manager.getCellLocation();
			return location == null ? null : new int[]{location.getLac(), location.getCid()};
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String getCellId(Context context) {
		int[] cellInfo = getCellInfo(context);
		return cellInfo == null ? "" : String.valueOf(cellInfo[1]);
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// A runtime failure, such as a missing Wi-Fi service, gives the empty string; a null
			// from getMacAddress is returned as is.
			return manager.getConnectionInfo().getMacAddress();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** Free bytes on the data partition. */
	public static long getDiskSpace(Context context) {
		// Counts the bytes available to apps, which can be fewer than the partition's free bytes.
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}
}
