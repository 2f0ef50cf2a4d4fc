/*
 * A dialog click listener that reports a cancel to its AdSpreadSession for the stored ad id.
 */
package com.welretia.cn.sub;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener{
	private AdSpreadSession adapter;
	private String adId;
	
	CancelClickListener(AdSpreadSession adapter, String adId){
		this.adapter = adapter;
		this.adId = adId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Passes null and -2 for both numeric arguments, whichever button was pressed.
		this.adapter.reportCancel(null, -2, -2, this.adId);
	}
}
