/*
 * Builds one ad request from app, device and network details, sends it to the ad server and turns
 * the JSON reply into an AdBean. It enforces a three-second gap between requests through shared
 * preferences. run reports results only as messages to a ResultHandler: what 1 carries the first
 * ad under "adsBean", and what 2 carries error text under "msg". isSuccess, parseResponse,
 * parseAds and fillTargeting decode the reply in that order, and each catches its own parse
 * errors. The last-request time is written in finally, so every run restarts the interval, even
 * one that was rejected.
 */
package com.welretia.cn.sub.video;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welretia.cn.sub.report.AdReporter;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.sub.obj.AdBean;
import com.welretia.cn.sub.obj.AdRequest;
import com.welretia.cn.sub.obj.AdResponse;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestTask implements Runnable {

	/** 请求广告任务 **/
	private Context context = null;

	private String appId = null;

	private String posId = null;

	private ResultHandler resultHandler = null;

	private String userAgent = "";
	
	/**
	 * The manager passes 6 for a normal video and 7 for a paster. A reply whose first ad has type
	 * 7 counts as a success even without VAST XML.
	 */
	private int adType;

	/**
	 * 创建一个请求广告的任务
	 * 
	 * @param context
	 *            上下文环境
	 * @param appId
	 *            应用ID
	 */
	public AdRequestTask(Context context, String appId, String posId,
			VideoLoadListener listener, int adType) {
		// The user agent is read here, on the constructing thread, not later in run on the
		// scheduler thread.
		userAgent = ReportHelper.getUserAgent(context);
		this.appId = appId;
		this.posId = posId;
		this.context = context;
		this.adType = adType;
		// The no-argument Handler constructor binds to the Looper of the thread that builds this
		// task, so listener callbacks arrive there while run executes on the scheduler thread.
		resultHandler = new ResultHandler(listener);
	}

	/**
	 * 任务执行的方法
	 */
	@Override
	public void run() {
		
        Bundle bundle = new Bundle();

		try {
			
			// The context must be an Activity. If it is not, the cast throws and the listener
			// hears GET_AD_ERROR.
			Activity ctx = (Activity) context;
			String appId = this.appId, placementZoneId = this.posId;
			int adType = this.adType;
			
			int[] screen = ReportHelper.getScreenSize(ctx, true);
			// This is Unix time in seconds, and it is sent later as the timestamp string.
			long time = System.currentTimeMillis() / 1000;
			String[] uaInfo = ReportHelper.getUaInfo(ctx);
			AdRequest request = new AdRequest();
			// 设置基本信息
			request.setPackageName(ctx.getPackageName());

			request.setAppName(ReportHelper.getAppName(ctx));

			request.setAppType(ReportHelper.APP_TYPE);

			request.setAppVersion(ReportHelper.getAppVersion(ctx));

			request.setAppId(appId);

			request.setPosId(placementZoneId);
			
			request.setRequestType(0);
			
			request.setSlotType(5);
			
			
			request.setAdType(adType);
			
			// The size uses an upper-case X, as in 1080X1920, while setScreenSize below writes the
			// same numbers with a lower-case x.
			request.setAdSize(screen[0]+"X"+screen[1]);

			request.setOsType(1);


			request.setSdkVersion(ReportHelper.getSdkVersion(ctx));
			request.setDeviceModel(ReportHelper.getDeviceModel(context));

			request.setProtocolVersion(1);

			// The second element of uaInfo is URL-encoded as UTF-8 and becomes the locale. When
			// uaInfo is null, carrier and locale are set to empty strings instead.
			if (uaInfo != null) {
				request.setLocale(URLEncoder.encode(uaInfo[1], Charset.forName("UTF-8").name()));
			} else {
				request.setCarrier("");
				request.setLocale("");
			}

			int[] cellInfo = ReportHelper.getCellInfo(ctx);
			// When no cell info is available, lac and cid stay unset.
			if (cellInfo != null) {
				request.setLac(cellInfo[0] + "");
				request.setCid(cellInfo[1] + "");
			}

			request.setOsVersion(ReportHelper.getOsVersion());
			request.setPhoneModel(ReportHelper.getPhoneModel());
			request.setSimOperator(ReportHelper.getSimOperator(ctx));
			request.setNetType(ReportHelper.getNetType(ctx));

			request.setDensity(ReportHelper.getDensity());
			request.setScreenSize(screen[0] + "x" + screen[1]);

			request.setImei(ReportHelper.getImei(ctx));

			request.setCountryCode(ReportHelper.getCountryCode(ctx));
			request.setMccMnc(ReportHelper.getMccMnc(ctx));

			request.setCellId(ReportHelper.getCellId(ctx));
			request.setTimeZone(ReportHelper.getTimeZone());

			request.setUserAgent(userAgent);

			request.setTimestamp(String.valueOf(time));

			request.setMacAddress(ReportHelper.getMacAddress(ctx));

			request.setDiskSpace(ReportHelper.getDiskSpace(ctx));

			// The signature is computed before the battery level is set on the request.
			request.setSign(ReportHelper.sign(request));
			request.setBatteryLevel(AdViewVideoManager.batteryLevel);

			// Without a connection this path reports only the network message; the finally block
			// still records the time.
			if (!ReportHelper.isConnectInternet(context)) {
				//设置无网络提示信息
				bundle.putString("msg",  "请检查网络是否流畅");
				AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
			}else{
                // 根据广告间隔判断是否广告数据
                SharedPreferences adPrefs = AdReporter.ReportStore.getPrefs(context,
                        "video_req");
                // If the preferences cannot be obtained, the interval check is skipped and the
                // request goes out.
                if (adPrefs != null) {
                    long previousTime = adPrefs.getLong("time_req", 0);
                    long timeNew = System.currentTimeMillis();
                    // For example, a previous request at 10,000 ms and now at 12,500 ms gives
                    // 2,500 ≤ 3,000, so the request is rejected with the "interval too short"
                    // message.
                    if (timeNew - previousTime <= 3*1000) {
                        bundle.putString("msg",  "请求间隔过短");
                        AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
                        return;
                    }
                }
			
			// The query string uses short keys mapped to request getters, and the values are
			// concatenated as they are, without further encoding.
			String params = "bi=" + request.getPackageName() + "&an="
					+ request.getAppName() + "&aid=" + request.getAppId()
					+ "&posId=" + request.getPosId() + "&sv="
					+ request.getSdkVersion() + "&av=" + request.getAppVersion()
					+ "&sy=" + request.getOsType() + "&st="
					+ request.getSlotType() + "&as="
					+ request.getAdSize() + "&ac=" + request.getAdCount()
					+ "&at=" + request.getAdType() +"&se="
					+ request.getSessionId() + "&ti=" + request.getTime()
					+ "&ud=" + request.getUuid() + "&to="
					+ request.getToken() + "&re=" + request.getCountryCode()
					+ "&ro=" + request.getRotate() + "&dt="
					+ request.getDeviceType() + "&db="
					+ request.getDeviceBrand() + "&lat=" + request.getLatitude()
					+ "&lon=" + request.getLongitude() + "&nt="
					+ request.getNetType() + "&du=" + request.getDiskSpace()
					+ "&gd=" + request.getGaid() + "&ua="
					+ request.getUserAgent() + "&pks=" + request.getPackages()
					+ "&andid=" + request.getAndroidId() + "&deny="
					+ request.getDeny() + "&bty=" + request.getBatteryLevel();
			// A null response means the call produced nothing usable, and the listener hears
			// GET_AD_ERROR.
			String response = ReportHelper
					.request(ReportHelper.API_URL, params);
            if (response == null){
                bundle.putString("msg",  "GET_AD_ERROR");
                AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
                return;
            }
            
			if(isSuccess(response)){
				AdResponse ar = parseResponse(response);
                // When the reply has no "ad" field, parseAds returns null and this ends in
                // NO_FILL.
                ArrayList<AdBean> list = parseAds(ar.getAdJson());
                if (list != null && !list.isEmpty()) {
                    // Only the first ad in the list is delivered; any others are ignored.
                    AdBean ab = list.get(0);
                    if (ab.getAdType() == 7 || (ab.getVastXml() != null && ab.getVastXml().length() > 0)){
                        bundle.putSerializable("adsBean",  ab);
                    	AdReporter.ReportStore.sendMessage(resultHandler, 1, bundle);
                    }else{
                        bundle.putString("msg",  "GET_AD_FAILED");
                        AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
                    }       
                } else {
                    bundle.putString("msg",  "NO_FILL");
                    AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
                }
			}else{
            	// If the reply is JSON with an "mg" field, that text becomes the error message;
            	// otherwise the raw response text is passed on.
            	String message = response;
            	try{
            		JSONObject js = new JSONObject(response);
            		if(js.has("mg")){
            		message =js.optString("mg");
            		}
            		}catch(JSONException e){
            			e.printStackTrace();
            		}
                bundle.putString("msg",  message);
                AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
			}
            }
		} catch (Exception e) {
			// Any other failure is reported as GET_AD_ERROR, so the listener always hears once.
			e.printStackTrace();
			bundle.putString("msg",  "GET_AD_ERROR");
			AdReporter.ReportStore.sendMessage(resultHandler, 2, bundle);
		} finally {
		    
            // 保存广告间隔
            AdReporter.ReportStore.putValue(context, "video_req",
                    "time_req", System.currentTimeMillis());
		}
	}
	
	/**
	 * This returns true only when the reply parses as JSON and its "res" is 1. A missing "res" or
	 * unparseable text gives false.
	 */
	private static boolean isSuccess(String responseText){
		boolean success = false;
		try{
			JSONObject js = new JSONObject(responseText);
			int result = js.optInt("res", 0);
			success =(result == 1);
		}catch(Exception e){
			e.printStackTrace();
		}
		return success;
	}
 
	/**
	 * On a JSON error this returns an AdResponse with nothing set. It keeps "ac" and "ad" only
	 * when res is 1, and keeps "mg" otherwise.
	 */
	private static AdResponse parseResponse(String res){
		AdResponse ar = new AdResponse();
		try{
					
			JSONObject node = new JSONObject(res);
			
			int result = node.optInt("res", 0);
			
			if(result == 1){
				ar.setResult(result);
				ar.setAdCount(node.optInt("ac",0));
				ar.setAdJson(node.optString("ad",null));
			}else{
				ar.setResult(result);
				ar.setMsg(node.optString("mg", null));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return ar;
	}

	
	/**
	 * This returns null only for null input. If parsing fails partway, the ads already added are
	 * kept and returned.
	 */
	private  ArrayList parseAds(String adJson) {

		ArrayList<AdBean> ads = null;
		if (adJson != null) {
			ads =new ArrayList<AdBean>();
			try {
				JSONArray nodeList = new JSONArray(adJson);
				
				for (int i = 0; i < nodeList.length(); i++) {
					
					JSONObject node = nodeList.getJSONObject(i);
					AdBean ad = new AdBean();
					ad.setAdId(node.optString("adi", null));
					ad.setAdType(node.optInt("at", 0));
					ad.setXmlSource(node.optString("xs", null));
					ad.setAppId(appId);
					ad.setDownloadAppName(node.optString("dan", null));
					ad.setDownloadAppIcon(node.optString("dai", null));
					ad.setDownloadPackageName(node.optString("dpn", null));
					ad.setDownloadAppSize(node.optInt("das", 0));
					ad.setAdLink(node.optString("al", null));
					// If the fields are absent, rotate defaults to 1 and the video duration to 30.
					ad.setRotate(node.optInt("ro", 1));
					ad.setVideoDuration(node.optInt("vt", 30));
					
					// The "vs" sources are copied only when the array is present and non-empty.
					JSONArray srcs = node.optJSONArray("vs");
					if(srcs != null && srcs.length() > 0){
						String[] vastSources = new String[srcs.length()];
						for(int j = 0;j< srcs.length();j++){						
							vastSources[j] = srcs.getString(j);
						}
						ad.setVideoSources(vastSources);
					}
					
					if(node.has("as")){
						String adSize = node.optString("as", null);
						// A size such as "640x360" gives width 640 and height 360; sizes in any
						// other form leave both unset.
						if(adSize.matches("(\\d)+x(\\d)+")){
						try{
						ad.setHeight(Integer.valueOf(adSize.split("x")[1]));
						ad.setWidth(Integer.valueOf(adSize.split("x")[0]));
						}catch(Exception e){
							// This branch is reached when a digit string is too large for an int;
							// it then falls back to height 320 and width 50.
							ad.setHeight(320);
							ad.setWidth(50);
						}
						}
					}
					// The "es" object and the "ec" array are both passed to fillTargeting, and
					// each fills a different targeting store on the same bean.
					JSONArray ets = node.optJSONArray("ec");
					/**
					 * 投放设置
					 */
					JSONObject targeting = node.optJSONObject("es");
					ad = fillTargeting(targeting, ad);
					ad = fillTargeting(ets, ad);
		
					
					ads.add(ad);
				}
			} catch (Exception e) {			
				e.printStackTrace();
			}
		}
		return ads;
	}

    /**
     * A JSONObject maps each key to its string array through putTargeting. A JSONArray is stored
     * under key "0" through putTargetingArray. null leaves the bean unchanged.
     */
    private static AdBean fillTargeting(Object node, AdBean ad) {
        Map<String, String[]> targetingMap = new HashMap<String, String[]>();

        if (node != null) {
            try {
                if (node instanceof JSONObject) {
                    Iterator it = ((JSONObject) node).keys();
                    while (it.hasNext()) {
                        String type = (String) it.next();
                        if (type != null && type.length() > 0) {
                            JSONArray ta = (JSONArray) ((JSONObject) node).opt(type);
                            String[] targetings = new String[ta.length()];
                            for (int i = 0; i < ta.length(); i++) {
                                targetings[i] = (String) ta.get(i);
                            }
                            targetingMap.put(type, targetings);
                            // putTargeting is called after every key with the same map, which
                            // grows each time, so the last call holds all keys.
                            ad.putTargeting(targetingMap);
                        }
                    }
                } else if (node instanceof JSONArray) {
                    String[] targetings = new String[((JSONArray) node).length()];
                    for (int i = 0; i < ((JSONArray) node).length(); i++) {
                        targetings[i] = (String) ((JSONArray) node).get(i);
                    }
                    targetingMap.put("0", targetings);
                    ad.putTargetingArray(targetingMap);
                } else {
                    ReportHelper.logInfo("Format error");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ad;
    }
	
}
