/*
 * Serializable holder for one ad, filled through its setters and read through its getters, plus a
 * map of tracker URL arrays keyed by event name. The put methods merge maps into that map, and the
 * three report getters look up fixed keys in it, returning null for a key that was never put.
 */
package com.welretia.cn.sub.obj;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One ad of the ad server. Its trackers come from the answer's "es" object, by event name
 * ("downloadstart", "downloaded", "install"), and its click trackers from "ec".
 */
public class AdBean implements Serializable {
	/**
	 * An explicit serial version, so Java serialization does not derive one from the shape of the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String adId;
	private int adType;
	private String xmlSource;
	private String appId;
	private String downloadAppName;
	private String downloadAppIcon;
	private String downloadPackageName;
	private int downloadAppSize;
	private String adLink;
	private int rotate;
	private int videoDuration;
	private String[] videoSources;
	private int width;
	private int height;
	/**
	 * Starts at 30, and this class has no setter for it.
	 */
	private int cacheTime = 30;
	/**
	 * Boxed and starting at 0; setCount may store null, and getCount then returns null.
	 */
	private Integer count = 0;
	private String browserFallbackUrl;
	private String deepLink;
	/**
	 * Tracker URL arrays by event name; the reference is final, so only its contents change,
	 * through the two put methods.
	 */
	private final HashMap<String, String[]> targeting = new HashMap<String, String[]>();

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setXmlSource(String xmlSource) {
		this.xmlSource = xmlSource;
	}

	/** The VAST of a video ad is its "xs" source. */
	public String getVastXml() {
		return xmlSource;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setDownloadAppName(String downloadAppName) {
		this.downloadAppName = downloadAppName;
	}

	public String getAppName() {
		return downloadAppName;
	}

	public void setDownloadAppIcon(String downloadAppIcon) {
		this.downloadAppIcon = downloadAppIcon;
	}

	public String getAppIcon() {
		return downloadAppIcon;
	}

	public void setDownloadPackageName(String downloadPackageName) {
		this.downloadPackageName = downloadPackageName;
	}

	/** A download ad names the package it downloads. */
	public String getDownloadPackageName() {
		return downloadPackageName;
	}

	public void setDownloadAppSize(int downloadAppSize) {
		this.downloadAppSize = downloadAppSize;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getUrl() {
		return adLink;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public void setVideoSources(String[] videoSources) {
		this.videoSources = videoSources;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getCacheTime() {
		return cacheTime;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getBrowserFallbackUrl() {
		return browserFallbackUrl;
	}

	public String getDeepLink() {
		return deepLink;
	}

	/**
	 * Copies every entry in, and an event name already present is replaced, not merged: putting
	 * {"install": [a]} and then {"install": [b]} leaves only [b]. A null map makes putAll throw.
	 */
	public void putTargeting(Map<String, String[]> targetingMap) {
		targeting.putAll(targetingMap);
	}

	/**
	 * Same putAll as putTargeting; both write into the one targeting map.
	 */
	public void putTargetingArray(Map<String, String[]> targetingMap) {
		targeting.putAll(targetingMap);
	}

	/**
	 * Null when no downloadstart entry was put, so callers must check before iterating.
	 */
	public String[] getDownloadStartReport() {
		return targeting.get("downloadstart");
	}

	public String[] getDownloadedReport() {
		return targeting.get("downloaded");
	}

	public String[] getInstallReport() {
		return targeting.get("install");
	}
}
