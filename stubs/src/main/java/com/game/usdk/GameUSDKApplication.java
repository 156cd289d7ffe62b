// Stand-in for the GameUSDK framework's application (com.game.usdk.GameUSDKApplication): it reads
// the manifest's meta-data into GameUSDK's params and relays the application's events to the
// channel's application proxy, the class named by the meta-data GAMEU_APPLICATION_PROXY.
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.model.GameUParams;

public class GameUSDKApplication extends Application {
    private IApplicationListener proxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Bundle metaData = null;
        try {
            metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData == null) {
            return;
        }
        GameUSDK.getInstance().params = new GameUParams(metaData);
        String proxyName = metaData.getString("GAMEU_APPLICATION_PROXY");
        try {
            proxy = (IApplicationListener) Class.forName(proxyName).getConstructor().newInstance();
            proxy.onProxyAttachBaseContext(base);
        } catch (Exception e) {
            Log.e("GameUSDK", "application proxy " + proxyName + " not created", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (proxy != null) {
            proxy.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxy != null) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (proxy != null) {
            proxy.onProxyTerminate();
        }
    }
}
