package com.galnenex.umeng.notification;

/**
 * A notification to the devices that carry an alias of the given type.
 */
public class AndroidCustomizedcast extends AndroidNotification {
	public AndroidCustomizedcast(String appkey, String appMasterSecret) throws Exception {
		super(appkey, appMasterSecret);
		setPredefinedKeyValue("type", "customizedcast");
	}

	public void setAlias(String alias) throws Exception {
		setPredefinedKeyValue("alias", alias);
	}

	public void setAliasType(String aliasType) throws Exception {
		setPredefinedKeyValue("alias_type", aliasType);
	}
}
