// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk.UMConfigure). The real SDK
// talks to its vendor's servers; this one only keeps the push secret that PushAgent.register needs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String pushSecret;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.pushSecret = pushSecret;
        Log.i("UMConfigure", "init deviceType=" + deviceType);
    }

    public static String getPushSecret() {
        return pushSecret;
    }
}
