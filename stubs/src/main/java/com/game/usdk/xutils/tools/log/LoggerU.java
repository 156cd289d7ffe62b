// Stand-in for the GameUSDK framework's logger (com.game.usdk.xutils.tools.log.LoggerU).
package com.game.usdk.xutils.tools.log;

import android.util.Log;

public class LoggerU {
    public static void i(String msg) {
        Log.i("GameUSDK", msg);
    }
}
