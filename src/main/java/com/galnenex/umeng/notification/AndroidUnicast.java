/*
 * A push request addressed to a single device token, typed "unicast" as soon as it is constructed.
 */
package com.galnenex.umeng.notification;

/**
 * A notification to one device token.
 */
public class AndroidUnicast extends AndroidNotification {
	public AndroidUnicast(String appkey, String appMasterSecret) throws Exception {
		super(appkey, appMasterSecret);
		setPredefinedKeyValue("type", "unicast");
	}

	public void setDeviceToken(String token) throws Exception {
		setPredefinedKeyValue("device_tokens", token);
	}
}
