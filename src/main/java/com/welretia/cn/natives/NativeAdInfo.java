/*
 * Holds one native ad's display fields together with the SDK object it came from, and passes click
 * and impression events back to that object. Adapters fill an instance through the setters,
 * putting the SDK object in origin and the network's Ration in ration. onClick and onDisplay then
 * switch on ration.type, cast origin to the matching SDK class and call its click or exposure
 * method. For each recognised type they also send a "_native" click or show report through
 * AdViewController; an unrecognised type only logs.
 */
package com.welretia.cn.natives;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adusing.adsmar.NativeAdData;
import com.welretia.cn.AdViewController;
import com.welretia.cn.sub.b.a;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.Ration;
import com.baidu.mobad.feeds.NativeResponse;
import com.inmobi.ads.InMobiNative;
import com.jd.jdadsdk.NativeAdRef;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.suntengmob.sdk.core.NativeAd;

public class NativeAdInfo {

	/**
	 * Ad identifier that the type 998 branches pass to the origin's reportClick and
	 * reportImpression; the other branches ignore it.
	 */
	private String id;
	private String title;
	private String description;
	private String iconUrl;
	private String imageUrl;
	private String rating;

	private String link;
	private String adLogoFlag;
	private String adIconFlag;

	/**
	 * The runtime class of this object must match ration.type, because onClick and onDisplay cast
	 * it without checking, and a mismatch throws ClassCastException.
	 */
	private Object origin;

	private int imageWidth;
	private int imageHeight;
	private int iconWidth;
	private int iconHeight;

	// 标记第几个adnetworks
	private Ration ration;

	public String getAdIconFlag() {
		return adIconFlag;
	}

	public String getAdLogoFlag() {
		return adLogoFlag;
	}

	public String getDescription() {
		return description;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public String getLink() {
		return link;
	}

	public Object getOrigin() {
		return origin;
	}

	public String getRating() {
		return rating;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Requires setRation and setOrigin to have run first. Type 998 is the number the native
	 * AdViewBIDAdapter registers under, and that adapter stores its a instance as origin. Type 6
	 * calls no SDK method but still sends the click report.
	 */
	public void onClick(View targetView) {
		boolean isTrack = false;
		if (this.ration.type == 24) {
			((NativeADDataRef) origin).onClicked(targetView);
			isTrack = true;
		} else if (this.ration.type == 998) {
			((a) origin).reportClick(this.id);
			isTrack = true;
		} else if (this.ration.type == 23) {
			((NativeResponse) origin).handleClick(targetView);
			isTrack = true;
		} else if ( this.ration.type == 6) {
			isTrack = true;
		} else if ( this.ration.type == 7 ) {
			((NativeAdRef)origin).onClicked(targetView);
			isTrack = true;
		} else if (this.ration.type == 27) {
	        // For type 27 the click is handled here. The link is opened in a new task through an
	        // ACTION_VIEW intent before the click is reported to the InMobiNative object, so link
	        // must hold a parseable URI.
	        String landingURL = getLink();
	        Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingURL));
	        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        targetView.getContext().startActivity(targetIntent);
	        ((InMobiNative) origin).reportAdClick(null);
	        isTrack = true;
		} else if( this.ration.type == 74) {
			((NativeAdData)origin).onAdClick(targetView);
			isTrack = true;
		} else if ( this.ration.type == 66) {
			((NativeAd)origin).onClick(targetView);
			isTrack = true;
		}
		else {
			AdViewUtil.logInfo("type can not find ");
		}
		
		// Only branches that set isTrack reach the report, so an unknown type gives a log line and
		// no click report.
		if(isTrack) {
			AdViewController.getInstance(targetView.getContext()).report("_native", "click", this.ration);
		}
	}

	/**
	 * Mirrors onClick for impressions. Type 7 makes no SDK call here, and type 27 binds the view
	 * to the InMobiNative object instead of reporting an impression directly.
	 */
	public void onDisplay(View view) {
		boolean isTrack = false;
		if (this.ration.type == 24) {
			((NativeADDataRef) this.origin).onExposured(view);
			isTrack = true;
		} else if (this.ration.type == 998) {
			((a) this.origin).reportImpression(this.id);
			isTrack = true;
		} else if ( this.ration.type == 6) {
			isTrack = true;
		} else if ( this.ration.type == 23) {
			((NativeResponse) this.origin).recordImpression(view);
			isTrack = true;
		} else if ( this.ration.type == 7 ) {
			isTrack = true;
		} else if (this.ration.type == 27) {
			InMobiNative.bind(view, (InMobiNative)origin);
			isTrack = true;
		} else if( this.ration.type == 74) {
			((NativeAdData)origin).onAdShow(view);
			isTrack = true;
		} else if ( this.ration.type == 66) {
			((NativeAd)origin).onDisplay(view);
			isTrack = true;
		}
		else {
			AdViewUtil.logInfo("type can not find ");
		}
		
		if(isTrack) {
			AdViewController.getInstance(view.getContext()).report("_native", "show", this.ration);
		}
	}

	public void setAdIconFlag(String adIconFlag) {
		this.adIconFlag = adIconFlag;
	}

	public void setAdLogoFlag(String adLogoFlag) {
		this.adLogoFlag = adLogoFlag;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
