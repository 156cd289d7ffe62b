/*
 * Reports the device's network type and a normalized signal level to a Unity object. Wi-Fi and
 * connectivity broadcasts arrive in onReceive, and the inner telephony listener handles cellular
 * signal changes. Both paths derive a level and pass it to SendMessage, which buckets it by
 * threshold and forwards "type_level" through UnityPlayer.UnitySendMessage only when the bucket or
 * the type changes. The cellular level is cached in mobileSignalStrength so that broadcast
 * handling and GetNetInfo can read it. Init must run while UnityPlayer.currentActivity is set and
 * before any messages flow, because it stores the Unity receiver name and registers both
 * listeners.
 */
package com.galnenex.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SignalChangedReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Every registered broadcast re-reads the active network, whatever its action, so a switch
		// between Wi-Fi and mobile is reported as well as RSSI changes; with no network or another
		// type, level 0 is sent.
		NetType type= GetNetType(context);
		if ( type==NetType.WIFI)
		{
			SendMessage(type,GetWIFIRssi(context));
		}
		else if(type==NetType.MOBILE)
		{
			// The mobile level is whatever the telephony listener last computed, and it stays 0
			// until the first signal callback.
			SendMessage(type,GetMobileRssi());
		}
		else
			SendMessage(type,0);


	}

	private static SignalChangedReceiver instance;
	/**
	 * Lazily creates one shared receiver; Init on this instance is what registers it with the
	 * system.
	 */
	public static SignalChangedReceiver getInstance() {
		if(SignalChangedReceiver.instance == null) {
			SignalChangedReceiver.instance = new SignalChangedReceiver();
		}
		return SignalChangedReceiver.instance;
	}
	/**
	 * receiver names the Unity GameObject that gets the OnSingal messages.
	 */
	public void Init(String receiver) {
		this.receiver = receiver;
		Context context=getApplicationContext();
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		ifilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		ifilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		//监听,连接网络改变
		ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(this,ifilter);
		phoneStateListener=new MobileListener();
		phoneStateListener.Create();
	}

	/**
	 * Returns the current state for polling, with no bucketing or repeat check, as ordinal and
	 * level joined by an underscore; for example Wi-Fi at level 0.5 gives "1_0.5", and no network
	 * gives "0_0.0".
	 */
	public String GetNetInfo()
	{
		Context context=getApplicationContext();
		NetType type= GetNetType(context);
		float s=0;
		if ( type==NetType.WIFI)
		{
			s=GetWIFIRssi(context);
		}
		else if(type==NetType.MOBILE)
			s=GetMobileRssi();
		return type.ordinal()+"_"+s;
	}

	/**
	 * The threshold is the bucket width used by SendMessage, and values outside 0..1 are ignored.
	 * Resetting laststrength drops the bucket computed with the old width, so the next reading is
	 * not compared against it.
	 */
	public void SetThreshold(float t)
	{
		if(t<0||t>1)
			return;
		threshold=t;
		laststrength=-1;
	}

	private float GetWIFIRssi(Context context)
	{
		//1. get Wifiservice
		WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		//2. get ConnectionInfo
		WifiInfo wifiInfo = wifi_service.getConnectionInfo();
		// Maps RSSI in dBm linearly, so -80 gives 0 and -45 gives 1.0; stronger signals exceed 1
		// and weaker ones go negative.
		return (80+wifiInfo.getRssi())/35.0f;
	}
	private float GetMobileRssi()
	{
		return mobileSignalStrength;
	}

	/**
	 * Only the active network counts: a missing or unavailable one is None, and any type other
	 * than Wi-Fi or mobile is Other.
	 */
	private NetType GetNetType(Context context)
	{
		NetType netType = NetType.None;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取网络连接的信息
		NetworkInfo	networkInfo=connectivityManager.getActiveNetworkInfo();
		//判断网络是否已经连接
		if (networkInfo!=null&&networkInfo.isAvailable())
		{
			//判断是wifi还是3G
			if (networkInfo.getType()== ConnectivityManager.TYPE_WIFI)
				netType = NetType.WIFI;
			else
			if (networkInfo.getType()==ConnectivityManager.TYPE_MOBILE)
				netType=NetType.MOBILE;
			else
				netType = NetType.Other;
		}
		else
		{
			netType=NetType.None;
		}
		return netType;
	}

	private  Context getApplicationContext(){
		// The context is the current Unity activity, so it is null until Unity has one.
		return UnityPlayer.currentActivity;
	}
	private float mobileSignalStrength;
	private void SendMessage(NetType netType,float strength)
	{
		int type=netType.ordinal();

		// The level becomes a bucket index: with the default threshold 0.25, a level of 0.6 gives
		// 2.4 and bucket 2, so small changes inside one bucket send nothing.
		float d=strength/threshold;
		int s=(int)d;
		Log.i("ssssssssssssssss", "wwSendMessage2:  type = "+ netType + "  s="+s+" threshold =" + threshold +" strength="+ strength);
		// Skip only when nothing changed and the signal is not at the lowest level
		if(s!=0&&type==lastType&&laststrength==s)
		{
			return;
		}
		// The type and bucket are recorded before sending, so the next call compares against what
		// was just reported.
		laststrength=s;
		lastType=type;
		Log.i("ssssssssssssssss", "SendMessage" + String.format("%d_%f",type,strength));
		// The message carries the raw level, not the bucket, for example "2_0.600000" for mobile
		// at 0.6.
		UnityPlayer.UnitySendMessage(receiver, methodName,String.format("%d_%f",type,strength));
	}
	private String methodName="OnSingal";
	private MobileListener phoneStateListener;
	/**
	 * Cellular signal listener. Create must run before any callback, since
	 * onSignalStrengthsChanged reads telManager; several events are requested, but only signal
	 * strength changes are handled here.
	 */
	public class MobileListener extends PhoneStateListener
	{
		private TelephonyManager telManager;
		public void Create()
		{
			telManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			telManager.listen(this, PhoneStateListener.LISTEN_SERVICE_STATE | LISTEN_CELL_LOCATION | LISTEN_DATA_CONNECTION_STATE
					| LISTEN_SIGNAL_STRENGTHS | LISTEN_DATA_ACTIVITY | LISTEN_CELL_INFO);
		}
		private int dbm;
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			if(telManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_LTE)
			{
				// LTE getters are hidden API, so look them up by reflection
				Method[] methods = SignalStrength.class.getMethods();
				for (int i = 0; i < methods.length; i++)
				{
					Method localMethod = methods[i];
					if (
							(localMethod.getName().equals("getLteRssi"))
									||(localMethod.getName().equals("getLteSignalStrength"))
									||(localMethod.getName().equals("getLteRsrp")))
					{
						try
						{
							// The first matching getter that returns without an exception supplies
							// dbm; if none does, dbm keeps its previous value. Readings above 2000
							// are replaced by a value derived from the GSM strength.
							dbm=(int) localMethod.invoke(signalStrength);
							if (dbm > 2000) {
								dbm = signalStrength.getGsmSignalStrength() * 2 + 17-140;
							}
							break;
						}
						catch (InvocationTargetException e)
						{
							e.printStackTrace();
						}
						catch (IllegalAccessException e)
						{
							e.printStackTrace();
						}
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			else
			{
				int asunumber = signalStrength.getGsmSignalStrength();
				// ASU values 1..60 convert directly; for example, ASU 20 gives -73 dBm.
				if (asunumber > 0 && asunumber <= 60) {

					// dBm = -113 + 2 * asu
					dbm = -113 + 2 * asunumber;
				}
				else
				{
					// Otherwise the fourth space-separated field of the text form is parsed as
					// dBm.
					String[] signalParts = signalStrength.toString().split(" ");
					try
					{
						dbm = Integer.parseInt(signalParts[3]);
					}
					catch (NumberFormatException e)
					{
						// Newer systems' text form has no number there: no reading this time
						return;
					}
				}
			}
			// Normalizes dBm linearly, so -120 gives 0 and -90 gives 1.0. The value is cached even
			// while Wi-Fi is active, but it is sent only when the active network is mobile.
			mobileSignalStrength =(120+ dbm)/30.0f;
			if (NetType.MOBILE==GetNetType(getApplicationContext()))
				SendMessage( NetType.MOBILE,mobileSignalStrength);
			Log.i("uuuuuuuuuuu", telManager.getNetworkType()+" mobile dbm:  "+ dbm  );
		}
	}

	enum NetType
	{
		None,
		WIFI,
		MOBILE,
		Other
	}
	private String receiver;
	/**
	 * Bucket width for SendMessage; it can be changed through SetThreshold.
	 */
	private float threshold=0.25f;
	private int laststrength=-1;
	/**
	 * With -1 nothing has been sent yet, so the first message is never skipped as a repeat,
	 * because no ordinal equals -1.
	 */
	private int lastType=-1;
}
