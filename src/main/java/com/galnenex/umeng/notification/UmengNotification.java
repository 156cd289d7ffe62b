package com.galnenex.umeng.notification;

import org.json.JSONObject;

/**
 * The JSON body of a push service send request, and the master secret that signs it.
 */
public abstract class UmengNotification {
	protected final JSONObject rootJson = new JSONObject();
	private final String appMasterSecret;

	protected UmengNotification(String appkey, String appMasterSecret) throws Exception {
		this.appMasterSecret = appMasterSecret;
		setPredefinedKeyValue("appkey", appkey);
	}

	/**
	 * Puts a known key where the request wants it; a key the request does not know is refused.
	 */
	public abstract boolean setPredefinedKeyValue(String key, Object value) throws Exception;

	public void setProductionMode() throws Exception {
		setPredefinedKeyValue("production_mode", "true");
	}

	public String getPostBody() {
		return rootJson.toString();
	}

	public String getAppMasterSecret() {
		return appMasterSecret;
	}
}
