/*
 * Starts Umeng when the application is created: onCreate reads the app key and push secret from
 * manifest meta-data, configures the common SDK, starts the push agent and registers the device.
 * If the meta-data is missing, nothing is set up and the static fields keep their defaults.
 * Registration ends with a broadcast of UPDATE_STATUS_ACTION whether it succeeds or fails. On
 * success the device token is kept in UMengADeviceToken.
 */
package com.galnenex.umeng;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnenex.ApplicationListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class umengApplication extends ApplicationListener {
	private static Application unityContext;
	private static Handler handler;
	public static PushAgent mPushAgent;
	public static  String appkey;
	public static String pushSecret;
	public static String UMengADeviceToken = "";

	public static final String  UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
	@Override
	public void onCreate (Application application)
	{
		unityContext = application;
		initSDK();
	}
	private void initSDK()
	{
		Bundle bundle = null;
		try {
			PackageManager p = unityContext.getPackageManager();
			ApplicationInfo appInfo = p.getApplicationInfo(unityContext.getPackageName(), PackageManager.GET_META_DATA);
			bundle = appInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (bundle != null) {
			appkey = bundle.getString("UMENG_APPKEY");
			pushSecret = bundle.getString("UMENG_PUSHSECRET");
			// The push secret is passed as UMConfigure's third argument; the app key read above is
			// stored but not used in this method.
			UMConfigure.init(unityContext, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);

			//获取消息推送代理示例
			mPushAgent = PushAgent.getInstance(unityContext);
			mPushAgent.onAppStart();
			// The handler is tied to the application's main looper, whatever thread calls
			// onCreate.
			handler = new Handler(unityContext.getMainLooper());
			//sdk开启通知声音
			mPushAgent.setNotificationPlaySound(1);

			UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
				@Override
				public void launchApp(Context context, UMessage msg){
					super.launchApp(context, msg);
				}
				@Override
				public  void openUrl(Context context, UMessage msg)
				{
					super.openUrl(context, msg);
				}
				@Override
				public  void openActivity(Context context, UMessage msg)
				{
					super.openActivity(context, msg);
				}
				@Override
				public void dealWithCustomAction(Context context, UMessage msg) {
					// A custom action shows the message's custom text as a long toast; the other
					// click actions keep the SDK's default handling.
					Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
				}
			};

			mPushAgent.setNotificationClickHandler(notificationClickHandler);
			mPushAgent.register(new IUmengRegisterCallback() {

				@Override
				public void onSuccess(String deviceToken) {
					//注册成功会返回deviceToken deviceToken是推送消息的唯一标志

					UMengADeviceToken = deviceToken;
					// The same broadcast is also sent on failure, so a listener has to check
					// UMengADeviceToken to tell the two outcomes apart.
					unityContext.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
				}

				@Override
				public void onFailure(String errorCode, String errorDesc) {
					Log.i("Unity", "umeng register failed: " + errorCode  +" " +errorDesc);
					unityContext.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
				}
			});
		}
	}


}
