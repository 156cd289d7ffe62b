// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message.PushAgent). The real client opens
// connections to its vendor's fixed addresses; this one registers the device by itself and keeps its
// token, tags and aliases on the device.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final SharedPreferences prefs;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /**
     * One agent per application.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }

    public void setNotificationPlaySound(int playSound) {
        prefs.edit().putInt("play_sound", playSound).apply();
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * What a click on a push notification is handed to.
     */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * Needs UMENG_APPKEY in the manifest and the push secret given to UMConfigure.init. The token
     * comes from the app key and the device, so it is the same on every start.
     */
    public void register(IUmengRegisterCallback callback) {
        String appkey = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appkey = metaData == null ? null : metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String secret = UMConfigure.getPushSecret();
        if (appkey == null || appkey.isEmpty() || secret == null || secret.isEmpty()) {
            prefs.edit().remove("device_token").apply();
            callback.onFailure("-1", appkey == null || appkey.isEmpty() ? "no UMENG_APPKEY in the manifest" : "no push secret");
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.FINGERPRINT;
        String token = UUID.nameUUIDFromBytes((appkey + "|" + device).getBytes()).toString();
        prefs.edit().putString("device_token", token).apply();
        callback.onSuccess(token);
    }

    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        if (getRegistrationId().isEmpty()) {
            callBack.onMessage(false, "not registered");
            return;
        }
        prefs.edit().putString("alias." + aliasType, alias).apply();
        callBack.onMessage(true, aliasType + ":" + alias);
    }

    public TagManager getTagManager() {
        return new TagManager(prefs);
    }
}
