/*
 * Wraps the Umeng push SDK for Unity. onCreate stores the activity, reads the app key and push
 * secrets from manifest meta-data and fetches the PushAgent; the static methods then use that
 * agent for the registration id, alias and tag calls. Tag query results go back through
 * UnitySendMessage to the Unity object named in init. It can also post notifications straight to
 * the Umeng send API: it builds a unicast or customized-cast message, signs it with an MD5 of
 * method, URL, body and master secret, and sends it on a new thread. The static methods assume
 * onCreate has run and found meta-data, because otherwise mPushAgent and handler are never
 * assigned.
 */
package com.galnenex.umeng;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.galnenex.ActivityListener;
import com.galnenex.umeng.notification.AndroidCustomizedcast;
import com.galnenex.umeng.notification.AndroidNotification;
import com.galnenex.umeng.notification.AndroidUnicast;
import com.galnenex.umeng.notification.UmengNotification;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.message.util.HttpRequest;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONObject;

public class umengActivity extends ActivityListener {
	private static Handler handler;
	private static Activity unityActivity;
	private static Context unityContext;
	/**
	 * Cached registration id; it stays empty until getRegistrationId gets a non-empty value from
	 * the agent.
	 */
	public static String UMengADeviceToken = "";
	private static String receiver;
	/**
	 * Shared buffer that getTags fills with the tag list joined by '#'.
	 */
	private static String tags = "";

	public static  String appkey;
	public static String pushSecret;
	public static  String appPushSecret;
	public static PushAgent mPushAgent;

	private static umengActivity instance;
	@Override
	public void onCreate (Activity activity, Bundle savedInstanceState)
	{
		unityActivity = activity;
		// Both fields hold the same activity, and the static helpers use unityContext for system
		// services and the push agent.
		unityContext = activity;
		instance =this;
		initSDK();
	}
	private void initSDK()
	{
		Application application = unityActivity.getApplication();
		Bundle bundle = null;
		try {
			PackageManager p = application.getPackageManager();
			ApplicationInfo appInfo = p.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			bundle = appInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (bundle != null) {
			appkey = bundle.getString("UMENG_APPKEY");
			pushSecret = bundle.getString("UMENG_PUSHSECRET");
			appPushSecret =bundle.getString("UMENG_PUSH_APPSECRET");

			// The Handler is bound to the looper of the thread running onCreate, and send posts
			// its completion tasks to it.
			handler = new Handler();

			//获取消息推送代理示例
			mPushAgent = PushAgent.getInstance(unityContext);
		}
	}
	public static void init(String receiver)
	{
		umengActivity.receiver = receiver;
		// init records the Unity target and also tags the device with the current process name.
		addTags(getAppProcessName(unityContext));
	}
	public static String getRegistrationId(){
		// The id is cached only once it is non-empty; an empty id from the agent means the agent
		// is asked again on the next call.
		if (UMengADeviceToken.isEmpty())
			UMengADeviceToken = mPushAgent.getRegistrationId();
		return UMengADeviceToken;
	}

	public static void addAlias(String aliasId , String aliasTypes)
	{
		// An empty alias type defaults to "android", while the one-argument overload below uses
		// the process name as the type; the outcome is only logged.
		if (aliasTypes.isEmpty())
			aliasTypes = "android";
		mPushAgent.addAlias(aliasId, aliasTypes,new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
				Log.i("Unity", "addAlias : " + isSuccess + " message : " + message);
			}
		});
	}
	public static void addAlias(String aliasId){
		addAlias(aliasId,getAppProcessName(unityContext));
	}
	public static void addTags(String newTag)
	{
		// An empty tag falls back to the process name, and the callback ignores the outcome.
		if (newTag.isEmpty())
			newTag = getAppProcessName(unityContext);
		mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
			@Override
			public void onMessage(boolean isSuccess, ITagManager.Result result) {

			}
		}, newTag);
	}
	public static void deleteTags(String tag)
	{
		// Empty tags are skipped rather than sent to the agent.
		if (!tag.isEmpty())
			mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
				@Override
				public void onMessage(boolean isSuccess, ITagManager.Result result) {

				}
			}, tag);
	}
	public static void getTags()
	{
		// tags is cleared before the asynchronous query. The callback builds for example "a#b#c"
		// and sends "1$a#b#c" to OnGetTags, or "2$fail" when the query fails.
		tags = "";
		mPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
			@Override
			public void onMessage(boolean isSuccess, List<String> result) {
				if (isSuccess) {
					for (int i = 0;i<result.size();i++){
						tags +=result.get(i);
						if (i< (result.size()-1))
							tags +="#";
					}
					UnityPlayer.UnitySendMessage (receiver, "OnGetTags", "1$" + tags);
				}else UnityPlayer.UnitySendMessage (receiver, "OnGetTags", "2$fail");
			}
		});
	}
	public static String getAppProcessName(Context context) {
		//当前应用pid
		int pid = android.os.Process.myPid();
		//任务管理类
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//遍历所有应用
		List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
		// Finds this process by pid among the running processes and returns an empty string when
		// none matches.
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			if (info.pid == pid)//得到当前应用
				return info.processName;//返回进程名
		}
		return "";
	}
	public static void notificationUnicast(final String Token , final String Ticker, final String Title, final String Text)
	{
		try {
			// The message uses the app key and app push secret read from meta-data. Any exception
			// while building it is caught and only printed, and then nothing is sent.
			final AndroidUnicast unicast =new AndroidUnicast(appkey, appPushSecret);
			unicast.setPredefinedKeyValue("type", "unicast");
			unicast.setDeviceToken(Token);
			unicast.setTicker(Ticker);
			unicast.setTitle(Title);
			unicast.setText(Text);
			unicast.setPlaySound(true);
			unicast.goAppAfterOpen();
			unicast.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);

			unicast.setProductionMode();
			// The request runs on a new thread because Android does not allow network I/O on the
			// main thread; failures there are only printed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						send(unicast, unityContext, handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void notificationCustomizedcast(final String Alias, final String AliasType, final String Ticker, final String Title, final String Text)
	{
		try {
			// Same flow as notificationUnicast, except that devices are targeted by alias and
			// alias type instead of a device token.
			final AndroidCustomizedcast customizedcast = new AndroidCustomizedcast(appkey, appPushSecret);
			customizedcast.setAlias(Alias);
			customizedcast.setAliasType(AliasType);
			customizedcast.setTicker(Ticker);
			customizedcast.setTitle(Title);
			customizedcast.setText(Text);
			customizedcast.setPlaySound(true);
			customizedcast.goAppAfterOpen();

			customizedcast.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);

			customizedcast.setProductionMode();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						send(customizedcast,unityContext,handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void send(
			final UmengNotification msg , Context mContext,Handler handler) throws Exception {
		// The timestamp is in whole seconds since the epoch.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		msg.setPredefinedKeyValue("timestamp", timestamp);
		String url = "http://msg.umeng.com/api/send";
		String postBody = msg.getPostBody();

		// Request signature: md5 of method, url, body and master secret
		String p_sign = "POST" + url + postBody + msg.getAppMasterSecret();
		String sign = md5(p_sign);

		// The signature goes in the sign query parameter. The reply is read as UTF-8 JSON, and its
		// ret field decides success; if ret is missing, getString throws to the caller.
		final String response = HttpRequest.post(url + "?sign=" + sign)
				.acceptJson().send(postBody).body("UTF-8");

		JSONObject jsonObject = new JSONObject(response);
		final String ret = jsonObject.getString("ret");
		// On failure the request body and the response are logged; either outcome posts a task to
		// the handler.
		if (!ret.equalsIgnoreCase("SUCCESS")) {
			Log.i("Unity", "umeng send fail : " + postBody + " : " + response);
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
		}
		else
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
	}
	/**
	 * Sends a body the caller has already built and signed, and uses the static handler set in
	 * onCreate.
	 */
	public static void sendNotification(final String postBody,String sign) throws Exception {
		String url = "http://msg.umeng.com/api/send";
		final String response = HttpRequest.post(url + "?sign=" + sign)
				.acceptJson().send(postBody).body("UTF-8");
		JSONObject jsonObject = new JSONObject(response);
		final String ret = jsonObject.getString("ret");
		if (!ret.equalsIgnoreCase("SUCCESS")) {
			Log.i("Unity", "umeng sendNotification fail : " + postBody + " : " + response);
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
		}
		else
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
				}
			});
	}
	/**
	 * Hex-encodes the MD5 digest of the string's UTF-8 bytes in lowercase, two digits per byte, so
	 * byte 0x0a becomes "0a" and the result has 32 characters.
	 */
	public static String md5(String string) {
		byte[] hash = null;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Integer.toHexString drops the leading zero, so bytes below 0x10 get one added to
			// keep two digits.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
}
