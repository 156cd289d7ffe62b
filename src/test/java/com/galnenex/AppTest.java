/*
 * Checks application start-up under Robolectric through captured log lines and static state. The
 * manifest's Application listener is created and started. The GameUSDK application passes its
 * callbacks on to the channel's proxy. A second onCreate with a listener name that matches no
 * class only logs it. metaData and logged are helpers that other tests reuse to edit the manifest
 * meta-data and to search the logs.
 */
package com.galnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galnenex.umeng.umengApplication;
import com.game.usdk.GameUSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartCreatesListenersAndSkipsBadNames() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // started from the manifest: umengApplication was created and got onCreate
        assertTrue(logged("Unity", "add Application listener: com.galnenex.umeng.umengApplication"));
        assertTrue(logged("PushAgent", "onAppStart"));
        assertEquals("12345678", GameUSDK.getInstance().getParams().getString("PRODUCT_CODE"));
        // the GameUSDK application relays to the channel's proxy QuickApplication
        assertTrue(logged("GameUSDK", "GameApplication.attachBaseContext"));
        assertTrue(logged("QuickSDK", "QuickSdkApplication.onCreate"));
        assertTrue(logged("GameUSDK", "GameApplication.onProxyCreate"));
        app.onConfigurationChanged(new Configuration());
        assertTrue(logged("GameUSDK", "GameApplication.onProxyConfigurationChanged"));

        // A listener entry naming no class checks that onCreate logs it and still runs
        // umengApplication; the token is emptied first, so its refill proves that run.
        metaData(app).putString("listener.Application.bad", "com.galnenex.NoSuchListener");
        umengApplication.UMengADeviceToken = "";
        ShadowLog.clear();
        app.onCreate();
        assertTrue(logged("Unity", "Can not find Application listener class: com.galnenex.NoSuchListener"));
        assertFalse(umengApplication.UMengADeviceToken.isEmpty());
    }

    /** The manifest's meta-data as the package manager serves it, for a test to change. */
    public static Bundle metaData(Application app) {
        // The package manager's own mutable bundle, so puts here reach any code that reads
        // meta-data later in the same test.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match: a text counts if any message under the tag contains it.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
