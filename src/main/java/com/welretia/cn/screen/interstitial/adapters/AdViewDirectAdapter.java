/*
 * Plugs the library's own fill-view interstitial into the adapter registry under the key
 * "995_instl". initAdapter must run first to set key and activity, and handle then builds an
 * AdFillView styled with the colors of the manager's AdStyle. That view calls back through the
 * SpreadListener methods, which pass click, close, failure and receipt on to the base adapter. The
 * ad's arrival and a request to show it may come in either order. The isRecieved flag and the
 * inherited isShow flag let the later of the two display the ad, and only in UNSPECIFIED control
 * mode.
 */
package com.welretia.cn.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.welretia.cn.AdapterRegistry;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.sub.AdSpreadSession;
import com.welretia.cn.sub.listener.SpreadListener;
import com.welretia.cn.sub.view.AdFillView;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.AdStyle;
import com.welretia.cn.util.obj.Ration;

import java.util.HashMap;

public class AdViewDirectAdapter extends AdViewAdapter implements SpreadListener{
	public static final int  NOTIFYRECEIVEADOK = 0;
	public static final int  NOTIFYRECEIVEADERROR = 1;
	public static final int  NOTIFYREFRESHGIF = 2;
	public HashMap reportMaps = null;
	
	// Registers the adapter only when the core ad classes are bundled
	public static void load(AdapterRegistry adapters) {
        try {
            // The lookup only checks that the class is present; if it is absent, forName throws
            // ClassNotFoundException and registration is skipped without notice.
            if(Class.forName("com.welretia.cn.sub.a.a")!=null)
            adapters.register(networkType() + "_instl", AdViewDirectAdapter.class);
        } catch (ClassNotFoundException e) {

        }
    }
	
	private static int networkType() {
        return 995;
    }
	
	private String key;

    public AdFillView adFillView = null;
    private Activity activity = null;
    /**
     * Set when an ad arrives and cleared once it is shown or a show request uses it, so each
     * received ad is shown at most once.
     */
    private boolean isRecieved = false;
	
	@Override
	public void clean() {
		try{
			// Only clears the view's content; the adFillView reference is kept, so getContentView
			// still reads through it afterwards.
			if(adFillView!=null)
				adFillView.setView((View) null);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View getContentView() {
		// Returns the view once an ad has arrived, or at any time in USERCONTROL mode; null
		// otherwise, and while no adFillView is held.
		return (adFillView==null||!isRecieved&&AdViewManager.getConfiguration().instlControlMode!=InitConfiguration.InstlControlMode.USERCONTROL)?null:adFillView.getView();
	}
	
	@Override
	public void handle() {
		// Needs initAdapter to have run, since key selects the AdStyle and activity hosts the new
		// view.
		AdStyle adStyle = ((AdViewManager)adViewManagerReference.get()).getExtra(key);
		
		int textColor = Color.rgb(adStyle.textRed, adStyle.textGreen,
				adStyle.textBlue);
		int backgroundColor = Color.rgb(adStyle.backgroundRed,
				adStyle.backgroundGreen, adStyle.backgroundBlue);
		
		// The view reports back through onReceivedAd, where adFillView is assigned
		AdFillView fillView = new AdFillView(activity,ration.parentKey,ration.key2, ration.type,textColor, backgroundColor, ration.logo,AdViewManager.getConfiguration().runMode==InitConfiguration.RunMode.TEST);
		fillView.setListener(this);
		fillView.setHorizontalScrollBarEnabled(false);
		fillView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void initAdapter(Context context,
			AdViewManager adViewManagerReference, Ration ration) {
		super.initAdapter(context, adViewManagerReference, ration);
		this.key = ration.suffixKey;
		// The context stored under this key must be an Activity; otherwise the cast throws
		// ClassCastException, which nothing here catches.
		this.activity = (Activity) (AdViewManager.getAdRationContext(key));
	}
	
	@Override
	public void onAdClicked(AdSpreadSession adSpreadSession) {
		try{
			AdViewUtil.logInfo("onAdClicked");
			super.onAdClick(activity, key, ration);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClose(AdSpreadSession adSpreadSession) {
		try{
			AdViewUtil.logInfo("onAdClose");
			super.onAdClosed(activity, key, ration);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup adViewGroup,
			int eventValue, int callbackParam) {

	}

	@Override
	public void onConnectFailed(AdSpreadSession adSpreadSession, String error) {
		try{
			AdViewUtil.logInfo("onConnectFailed:"+error);
			super.onAdFailed(activity, key, ration);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisplayed(AdSpreadSession adSpreadSession) {

	}

	@Override
	public void onReceivedAd(AdSpreadSession adSpreadSession) {
		try{
			AdViewUtil.logInfo("onReceivedAd");
			// The session is taken to be the AdFillView built in handle; any other type fails the
			// cast and ends in the catch below.
			adFillView = (AdFillView)adSpreadSession;
			isRecieved = true;
			adFillView.setSpreadData(adSpreadSession.spreadData);
			super.onAdRecieved(activity, key, ration);
			// If isShow is already set, the ad is used up here: both flags are cleared, and in
			// UNSPECIFIED mode it is shown at once with a null context, while other modes only
			// log.
			if(isShow){
				isRecieved = false;
				isShow = false;
				if(AdViewManager.getConfiguration().instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED){
					show(null);
				}else{
					ReportHelper.logInfo("You've setted USERCONTROL Mode,please care about onRecieved interfaces's result or handle getContentView() method");
				}
			}
				
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void show(Context context){
		try{
			// The display is reported only when showView returns true; a null adFillView throws
			// here and is caught.
			if(adFillView.showView(context)){
				super.onAdDisplyed(activity,key,ration);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showInstl(Context context) {
		try {
			// Takes the waiting ad so it is shown once; super.showInstl runs afterwards whether or
			// not an ad was waiting.
			if(isRecieved){
				isRecieved = false;
				if(AdViewManager.getConfiguration().instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED){
					show(context);
				}else{
					ReportHelper.logInfo("You've setted USERCONTROL Mode,please care about onRecieved interfaces's result or handle getContentView() method");
				}
			}
			super.showInstl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdReady(AdSpreadSession adSpreadSession) {
		
	}

	@Override
	public void onAdClosedByUser(AdSpreadSession adSpreadSession) {
		
	}

}
