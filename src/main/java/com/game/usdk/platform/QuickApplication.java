/*
 * Forwards the application lifecycle calls that arrive through the IApplicationListener proxy
 * methods to the matching QuickSdkApplication callbacks. It logs create, attach and configuration
 * changes, and forwards terminate without a log. Whatever drives these proxies decides when the
 * QuickSDK application hooks run.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.quicksdk.QuickSdkApplication;

/**
 *  QuickSDK 渠道的 Application 基类
 */
public class QuickApplication extends QuickSdkApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        super.onCreate();
        LoggerU.i("GameApplication.onProxyCreate");
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        super.attachBaseContext(context);
        LoggerU.i("GameApplication.attachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LoggerU.i("GameApplication.onProxyConfigurationChanged");
    }

    @Override
    public void onProxyTerminate() {
        super.onTerminate();
    }
}
