/*
 * Serializable description of one ad source, held in public mutable fields. Its natural order
 * compares only priority, ascending, so sorting puts lower priority values first.
 */
package com.welretia.cn.util.obj;

import java.io.Serializable;

public class Ration implements Serializable, Comparable<Ration> {
	private static final long serialVersionUID = 5184708763511357180L;
	public String nid = "";
	public int type = 0;
	public String name = "";
	public double weight = 0;
	public String key = "";
	public String key2 = "";
	public String key3 = "";
	public int type2 = 1;
	public int priority = 0;
	public String logo = "";
	public int adType = -1;
	public String startReportUrl;
	public String suffixKey = "";
	public String parentKey = "";
	public String typeKey = "";

	/**
	 * Equal priorities return 0 even when other fields differ, so this order does not match
	 * identity-based equals.
	 */
	@Override
	public int compareTo(final Ration another) {
		int n;
		if (this.priority < another.priority) {
			n = -1;
		} else if (this.priority > another.priority) {
			n = 1;
		} else {
			n = 0;
		}
		return n;
	}
}
