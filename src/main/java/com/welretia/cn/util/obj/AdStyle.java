/*
 * Ad style record whose defaults are a white background (RGB 255), black text (RGB 0), text size
 * 30 and an empty label.
 */
package com.welretia.cn.util.obj;

public final class AdStyle {
	public int backgroundRed;
	public int backgroundGreen;
	public int backgroundBlue;
	public int textRed;
	public int textGreen;
	public int textBlue;
	public int textSize;
	public String label;

	public AdStyle() {
		this.backgroundRed = 255;
		this.backgroundGreen = 255;
		this.backgroundBlue = 255;
		this.textRed = 0;
		this.textGreen = 0;
		this.textBlue = 0;
		this.textSize = 30;
		this.label = "";
	}
}
