// Stand-in for the GameUSDK framework's platform base (com.game.usdk.platform.Platform) that a
// channel plug-in extends: the host's entry points, the base hooks the plug-in calls through super,
// and small stand-ins of the game's order server (pay) and sign-in server (loginVerifyToken).
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Platform {
    private static int orderSeq;
    protected Context platformContext;
    protected GameULogoutListener switchAccountListener;

    public Platform(Context context) {
        platformContext = context;
    }

    public void init(Context context, GameUInitListener listener) {
        initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    /**
     * The order server makes the order id (moid) and the order's data {"paydata":{...}}.
     */
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        String moid = "GU" + System.currentTimeMillis() + "-" + (++orderSeq);
        JSONObject paydata = new JSONObject();
        try {
            paydata.put("cpOrderNo", moid).put("goodsId", order.getProductId())
                    .put("count", (int) (order.getRadio() * order.getRealPayMoney()))
                    .put("amount", order.getRealPayMoney()).put("extrasParams", moid)
                    .put("callbackUrl", "").put("desc", order.getProductName()).put("quantifier", "");
            payPlatform(context, order, moid, new JSONObject().put("paydata", paydata).toString(), listener);
        } catch (JSONException e) {
            listener.payFail(-1, e.getMessage());
        }
    }

    protected abstract void initPlatform(Context context, GameUInitListener listener);

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String data, GameUPayListener listener);

    /**
     * The sign-in server accepts a channel user that has a token and a uid.
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser user, GameULoginListener listener) {
        LoggerU.i("loginVerifyToken uid=" + user.getPuid() + " pdata=" + user.getPdata());
        if (TextUtils.isEmpty(user.getPtoken()) || TextUtils.isEmpty(user.getPuid())) {
            listener.loginFail(-1, "token verify failed");
        } else {
            listener.loginSuccess(user);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void logout(Context context, GameULogoutListener listener) {
    }

    public void reportData(GameUGameData gameData) {
    }

    public void exit(Context context, GameUExitListener listener) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
