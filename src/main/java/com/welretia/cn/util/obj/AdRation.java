/*
 * Mutable state holder for one ad placement: the candidate ration list and its total weight, the
 * active ration, a rollover iterator, key and suffix strings, a context, a style, a fill flag and
 * an ad count. Every accessor only reads or writes its own field and checks nothing. Callers must
 * keep the list, weight and iterator consistent with each other.
 */
package com.welretia.cn.util.obj;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class AdRation {
	private int adCount;
	/**
	 * Raw Iterator: elements are untyped, so readers must cast them.
	 */
	private Iterator rollovers;
	private boolean hasAdFill;
	private AdStyle extra;
	private Ration activeRation;
	private String suffix;
	private String key;
	/**
	 * Holds a strong reference to the Context for as long as this object lives.
	 */
	private Context contextReference;
	private List rationList;
	/**
	 * Starts at 0 and changes only through setTotalWeight; it is never derived from the ration
	 * list.
	 */
	private double totalWeight;

	public AdRation() {
		this.totalWeight = 0;
	}

	public Ration getActiveRation() {
		return this.activeRation;
	}

	public int getAdCount() {
		return this.adCount;
	}

	public Context getContextReference() {
		return this.contextReference;
	}

	public AdStyle getExtra() {
		return this.extra;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Returns the stored list reference itself, so caller changes show through here.
	 */
	public List getRation() {
		return this.rationList;
	}

	public Iterator getRollovers() {
		return this.rollovers;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public double getTotalWeight() {
		return this.totalWeight;
	}

	public boolean isHasAdFill() {
		return this.hasAdFill;
	}

	public void setActiveRation(final Ration activeRation) {
		this.activeRation = activeRation;
	}

	public void setAdCount(final int adCount) {
		this.adCount = adCount;
	}

	public void setContextReference(final Context contextReference) {
		this.contextReference = contextReference;
	}

	public void setExtra(final AdStyle extra) {
		this.extra = extra;
	}

	public void setHasAdFill(final boolean hasAdFill) {
		this.hasAdFill = hasAdFill;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public void setRation(final List rationList) {
		this.rationList = rationList;
	}

	public void setRollovers(final Iterator rollovers) {
		this.rollovers = rollovers;
	}

	public void setSuffix(final String suffix) {
		this.suffix = suffix;
	}

	public void setTotalWeight(final double totalWeight) {
		this.totalWeight = totalWeight;
	}
}
