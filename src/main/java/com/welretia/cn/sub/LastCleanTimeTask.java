/*
 * A Runnable that reports the clean event and then writes the current time, in milliseconds, to
 * the given preferences under "lastCleanTime".
 */
package com.welretia.cn.sub;

import android.content.SharedPreferences;

import com.welretia.cn.sub.common.ConstantKeys;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.sub.report.AdReporter;

final class LastCleanTimeTask implements Runnable{
	
	private SharedPreferences store;
	
	LastCleanTimeTask(AdSpreadSession adapter, SharedPreferences store){
		this.store = store;
	}
	
	@Override
	public final void run() {
		ReportHelper.reportEvent(ConstantKeys.cleanReportKey);
		// The timestamp is written only after reportEvent returns.
		AdReporter.ReportStore.put(this.store, "lastCleanTime", System.currentTimeMillis());
	}
}
