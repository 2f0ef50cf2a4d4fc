/*
 * Holds one native ad: id, title and description fixed at construction, plus image and icon fields
 * that start as null or 0 and that this class only reads.
 */
package com.welretia.cn.sub.obj;

/**
 * One native ad of the ad exchange: its texts, and its image and icon when it has them.
 */
public class NativeAdBean {
	private final String adId;
	private final String title;
	private final String desc;
	private String adLogoFlag;
	private String adIconFlag;
	private String[] images;
	private int imageWidth;
	private int imageHeight;
	private String icon;
	private int iconWidth;
	private int iconHeight;

	public NativeAdBean(String adId, String title, String desc) {
		this.adId = adId;
		this.title = title;
		this.desc = desc;
	}

	public String getAdId() {
		return adId;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getAdLogoFlag() {
		return adLogoFlag;
	}

	public String getAdIconFlag() {
		return adIconFlag;
	}

	public String[] getImages() {
		return images;
	}

	public String getImageUrl() {
		// Only the first image counts: {"a.jpg", "b.jpg"} yields "a.jpg", and a null or empty
		// array yields null.
		return images == null || images.length == 0 ? null : images[0];
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Returns the same value as getIcon.
	 */
	public String getIconUrl() {
		return icon;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}
}
