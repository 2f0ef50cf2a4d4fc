package com.welretia.cn.sub.obj;

/**
 * The ad server's answer: its result, and the ads as JSON or its message.
 */
public class AdResponse {
	private int result;
	private int adCount;
	private String adJson;
	private String msg;

	public void setResult(int result) {
		this.result = result;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	/**
	 * Null until setAdJson is called.
	 */
	public String getAdJson() {
		return adJson;
	}

	public void setAdJson(String adJson) {
		this.adJson = adJson;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
