package com.welretia.cn.sub.common;

/**
 * The names of the events that the sessions report.
 */
public final class ConstantKeys {
	/**
	 * Passed to ReportHelper.reportEvent, which sends it URL-encoded as event=clean.
	 */
	public static final String cleanReportKey = "clean";
	public static final String cancelReportKey = "cancel";
}
