/*
 * A dialog click listener that raises an AdBean's count by one on each click.
 */
package com.welretia.cn.sub;

import android.content.DialogInterface;

import com.welretia.cn.sub.obj.AdBean;

final class CounterClickListener implements DialogInterface.OnClickListener{
	private boolean needCount;
	private AdBean counter;
	
	CounterClickListener(AdSpreadSession adapter, boolean needCount, AdBean counter){
		this.needCount = needCount;
		this.counter = counter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Counts only when counting was requested at construction and a counter exists. With count
		// 3, a click stores 4.
		if ((this.needCount) && (this.counter != null)){
			this.counter.setCount(this.counter.getCount() + 1);
		}
	}
}
