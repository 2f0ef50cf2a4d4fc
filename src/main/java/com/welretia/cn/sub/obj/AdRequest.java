/*
 * Mutable bag of ad request parameters: text fields begin as the empty string and numeric fields
 * at 0, and callers set the ones they know. ReportHelper.sign reads appId, posId, packageName and
 * timestamp from an instance to build its hash, and the remaining values are read back through the
 * getters.
 */
package com.welretia.cn.sub.obj;

/**
 * One video ad request: what the device and the app tell the ad server. Fields no one sets
 * go out empty.
 */
public class AdRequest {
	/**
	 * Text fields start empty rather than null, so an unset field adds nothing to
	 * ReportHelper.sign's concatenation instead of the text "null"; an unset posId with appId "7"
	 * contributes just "7". A setter given null still stores null.
	 */
	private String packageName = "";
	private String appName = "";
	private int appType;
	private String appVersion = "";
	private String appId = "";
	private String posId = "";
	private int requestType;
	private int slotType;
	private int adType;
	private String adSize = "";
	private int osType;
	private String sdkVersion = "";
	private String deviceModel = "";
	private int protocolVersion;
	private String locale = "";
	private String carrier = "";
	private String lac = "";
	private String cid = "";
	private String osVersion = "";
	private String phoneModel = "";
	private String simOperator = "";
	private String netType = "";
	/**
	 * A float, unlike the other numeric fields, because a display density such as 2.75 is
	 * fractional.
	 */
	private float density;
	private String screenSize = "";
	private String imei = "";
	private String countryCode = "";
	private String mccMnc = "";
	private String cellId = "";
	private String timeZone = "";
	private String userAgent = "";
	/**
	 * Kept as text and hashed exactly as written by sign, so "12" and "012" give different
	 * signatures.
	 */
	private String timestamp = "";
	private String macAddress = "";
	/**
	 * A long, because free bytes on a device easily exceed the int limit of 2^31 - 1;
	 * ReportHelper.getDiskSpace also returns a long byte count.
	 */
	private long diskSpace;
	/**
	 * Nothing in this class computes it; ReportHelper.sign returns a hex MD5 that a caller can
	 * store here, or an empty string when hashing fails.
	 */
	private String sign = "";
	private int batteryLevel;
	/**
	 * From here through deny, no method of this class writes the field, so each getter below
	 * returns its initial value: 0 for numbers, the empty string for text.
	 */
	private int adCount;
	private String sessionId = "";
	private String uuid = "";
	private String token = "";
	private int rotate;
	private int deviceType;
	private String deviceBrand = "";
	private String latitude = "";
	private String longitude = "";
	private String gaid = "";
	private String packages = "";
	private String androidId = "";
	private int deny;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public int getSlotType() {
		return slotType;
	}

	public void setSlotType(int slotType) {
		this.slotType = slotType;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getAdSize() {
		return adSize;
	}

	public void setAdSize(String adSize) {
		this.adSize = adSize;
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setMccMnc(String mccMnc) {
		this.mccMnc = mccMnc;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public long getDiskSpace() {
		return diskSpace;
	}

	public void setDiskSpace(long diskSpace) {
		this.diskSpace = diskSpace;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public int getAdCount() {
		return adCount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getToken() {
		return token;
	}

	public int getRotate() {
		return rotate;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public String getDeviceBrand() {
		return deviceBrand;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getGaid() {
		return gaid;
	}

	public String getPackages() {
		return packages;
	}

	public String getAndroidId() {
		return androidId;
	}

	public int getDeny() {
		return deny;
	}

	/** The request time, in seconds. */
	public String getTime() {
		// Reads the same field as getTimestamp, so the two always agree.
		return timestamp;
	}
}
