/*
 * Adapts the GameUSDK Platform contract to QuickSDK. Init reads the product code, key and
 * orientation from GameUParams, holds Sdk.init back until two runtime permissions are granted, and
 * registers the QuickSDK notifiers. Those notifiers route init, login, logout, switch-account, pay
 * and exit results back to the listeners kept in fields. Login, pay, logout and exit store their
 * listener before calling QuickSDK, because the notifiers read those fields when results arrive.
 * reportData caches the latest game data, which pay uses for role level, VIP level and balance,
 * and the Activity lifecycle hooks forward to Sdk after the base class runs.
 */
package com.game.usdk.platform;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPlatformSDK extends Platform {
    /**
     * Read from GameUParams in initPlatform and passed to Sdk.init, so both must be set before
     * initQuick can start init.
     */
    private String PRODUCT_CODE;
    private String PRODUCT_KEY;

    //横屏
    private boolean isLandscape = false;
    /**
     * Static, as is payListener, so each initPlatform or payPlatform call replaces the stored
     * value for every instance, and the notifiers report to whichever was stored last.
     */
    private static GameUInitListener initListener;
    /**
     * Set by loginPlatform; the login notifier's failure and cancel paths call it, and
     * sendLoginSuccessReq does nothing while it is null.
     */
    private GameULoginListener loginListener;
    private static GameUPayListener payListener;

    /**
     * Set by logout and exit respectively; their notifiers check for null, so results that arrive
     * before those methods were called are not forwarded to them.
     */
    private GameULogoutListener logoutListener;
    private GameUExitListener exitListener;
    /** Set once Sdk.init is started for the current init call, by the permission result or the retry. */
    private boolean isQuickInitStarted = false;

    /**
     * Last GameUGameData passed to reportData, whatever its type; the pay paths fill role level,
     * VIP level, balance and party name from it, or use empty strings while it is null.
     */
    private GameUGameData mGameData;

    public QuickPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        writeLog(" onCreate");

        // Turns on the shared GameUSDKCheckList debug flag each time the activity is created.
        GameUSDKCheckList.isDebug=true;

    }

    @Override
    protected void initPlatform(Context context, GameUInitListener initListener) {
        writeLog("[QuickSDK] init");
        // Assigns the static field, so the init notifier reports to the listener from the most
        // recent init call.
        this.initListener = initListener;

        // The switch-account listener is needed before init because the logout and switch-account
        // notifiers call it without a null check; init fails with -1 when it is missing.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        if(switchAccountListener == null){
            Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
            initListener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
            return ;
        }

        // Without GameUParams init fails with -1 before any QuickSDK call is made.
        GameUParams params = GameUSDK.getInstance().getParams();
        if(params == null){
            Log.e("PlatformSDK", "未配置appid/appkey，请检查");
            initListener.initFail(-1, "未配置appid/appkey，请检查");
            return;
        }
        PRODUCT_CODE = params.getString("PRODUCT_CODE");
        PRODUCT_KEY = params.getString("PRODUCT_KEY");
        //横屏    1 ：横屏; 其余为竖屏
        int island = params.getInt("island");
        // Only the value 1 selects landscape; every other value means portrait.
        if (island == 1) {
            this.isLandscape = true;
        } else {
            this.isLandscape = false;
        }

        writeLog("gpsdk, APP_ID:" + PRODUCT_CODE);

        // Orientation is given to QuickSDK before initQuick, so it is already set when Sdk.init
        // runs.
        QuickSDK.getInstance().setIsLandScape(isLandscape);
        // Cleared so this init call can start Sdk.init again, even if an earlier init call already
        // started it.
        isQuickInitStarted = false;
        initQuick(context);
        // Runs as soon as initQuick returns, so Sdk.onCreate comes before Sdk.init whenever
        // permissions are still pending; context must be an Activity for this cast.
        Sdk.getInstance().onCreate((Activity) context);

    }

    /**
     * Init starts only once READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are both granted.
     * Otherwise both are requested under code 9000 and checked again after 1000 ms, repeating
     * until both are granted. Init starts once, whether the retry or the permission result sees
     * both granted first.
     */
    private void initQuick(final Context context) {

        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (isQuickInitStarted) {
                    return;
                }
                isQuickInitStarted = true;

                writeLog("开始初始化");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Notifiers are registered before Sdk.init so that the InitNotifier is
                        // already in place when init reports its result.
                        initQkNotifiers();
                        Sdk.getInstance().init(((Activity) context), PRODUCT_CODE, PRODUCT_KEY);
                    }
                });
            } else {
                writeLog("开始申请权限");
                // Each retry round issues a fresh request for both permissions, so the request can
                // be raised again every 1000 ms until both checks pass.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
                //等待结果
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initQuick(context);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // An exception thrown while checking or posting is handled like a missing permission:
            // request both and check again after 1000 ms.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
            //等待结果
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initQuick(context);
                }
            }, 1000);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        writeLog("onRequestPermissionResult  requestCode：" + requestCode + ",\n permissions:" + Arrays.toString(permissions) + ",\n grantResults:" + Arrays.toString(grantResults));
        // Only the 9000 request is answered here; an interrupted request comes back with empty
        // arrays and is skipped. Init starts when both are granted and the retry has not started
        // it, and a denied READ_PHONE_STATE ends the process.
        if (requestCode == 9000 && grantResults.length >= 2) {
            // Indexes 0 and 1 follow the order requested in initQuick: READ_PHONE_STATE first,
            // then WRITE_EXTERNAL_STORAGE.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A denied storage permission does nothing here; the 1000 ms retry in initQuick
                // keeps requesting it.
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED && !isQuickInitStarted) {
                    isQuickInitStarted = true;
                    writeLog("开始初始化");
                    initQkNotifiers();
                    // Unlike initQuick, this starts init directly on the calling thread and uses
                    // platformContext as the Activity.
                    Sdk.getInstance().init((Activity) platformContext, PRODUCT_CODE, PRODUCT_KEY);
                }
            } else {
                System.exit(0);
            }
        }
        // The base class receives every result, including request codes other than 9000.
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void writeLog(String log) {
        LoggerU.i("[quick] log:" + log);
    }


    @Override
    protected void loginPlatform(final Context context, final GameULoginListener listener) {
        // Stored before login so the LoginNotifier can report failure and cancel to it; success
        // goes through sendLoginSuccessReq and token verification instead.
        loginListener = listener;
        // Uses platformContext rather than the context argument as the Activity.
        User.getInstance().login(((Activity) platformContext));
    }

    /**
     * Turns a QuickSDK UserInfo into a GameUPlatformUser with token, UID and user name, attaches
     * JSON pdata holding product_code, and hands it to loginVerifyToken together with
     * loginListener, which receives the final login outcome.
     */
    private void sendLoginSuccessReq(UserInfo userInfo) {
        if (loginListener != null) {
            final GameUPlatformUser platformUser = new GameUPlatformUser(platformContext);
            platformUser.setPtoken(userInfo.getToken());
            platformUser.setPuid(userInfo.getUID());
            platformUser.setPuname(userInfo.getUserName());

            JSONObject obj = new JSONObject();
            try {

                GameUParams params = GameUSDK.getInstance().getParams();
                if(params == null){
                    Log.e("PlatformQuickSDK", "未配置，请检查");
                }
                obj.put("product_code", ""+params.getString("PRODUCT_CODE"));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // pdata is set even if building the JSON threw, in which case it holds only the fields
            // added before the failure, possibly just {}.
            platformUser.setPdata(obj.toString());
            writeLog("sendLoginSuccess:" + platformUser.getPuname());
            loginVerifyToken(platformContext, platformUser, loginListener);
        }
    }

    /**
     * Order fields come from the "paydata" object inside data, not from moid. If that object is
     * missing or data is not JSON, the catch below answers payListener with a failure.
     */
    @Override
    protected void payPlatform(final Context context, final GameUOrder order, String moid, String data, GameUPayListener listener) {
        // Stored in the static field that the PayNotifier reports to.
        this.payListener = listener;
        writeLog("开始quick支付");
        try {
            final JSONObject orderJsonObj = new JSONObject(data).optJSONObject("paydata");
            String param = orderJsonObj.toString();
            writeLog("paydata:" + param);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 获取渠道类型
                    int channel_code = Extend.getInstance().getChannelType();

                    writeLog("渠道类型：" + "\n\r" + channel_code);

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    // Server and role come from the GameUOrder, while level, VIP level, balance
                    // and party come from the last reportData call.
                    roleInfo.setServerID(""+order.getServerId());
                    roleInfo.setServerName(""+order.getServerName());
                    roleInfo.setGameRoleName(""+order.getRoleName());
                    roleInfo.setGameRoleID(""+order.getRoleId());// roleid
                    if (mGameData != null) {
                        roleInfo.setGameUserLevel(""+mGameData.getRoleLevel());
                        roleInfo.setVipLevel(""+mGameData.getVipLevel());
                        roleInfo.setGameBalance(""+mGameData.getBalance());
                        roleInfo.setPartyName(""+mGameData.getPartyName());
                    } else {
                        roleInfo.setGameUserLevel("");
                        roleInfo.setVipLevel("");
                        roleInfo.setGameBalance("");
                        roleInfo.setPartyName("");
                    }

                    OrderInfo orderInfo = new OrderInfo();
                    // The opt getters return defaults for missing keys: an empty string for text,
                    // 0 for count and NaN for amount, so a paydata without amount passes NaN to
                    // setAmount.
                    orderInfo.setCpOrderID(""+orderJsonObj.optString("cpOrderNo"));
                    orderInfo.setGoodsName(""+order.getProductName());
                    orderInfo.setGoodsID(""+orderJsonObj.optString("goodsId"));
                    orderInfo.setCount(orderJsonObj.optInt("count"));
                    orderInfo.setAmount(orderJsonObj.optDouble("amount"));
                    orderInfo.setExtrasParams(""+orderJsonObj.optString("extrasParams"));
                    orderInfo.setCallbackUrl(""+orderJsonObj.optString("callbackUrl"));
                    orderInfo.setGoodsDesc(""+orderJsonObj.optString("desc"));// 描述
                    orderInfo.setQuantifier(""+orderJsonObj.optString("quantifier"));//单位

                    // 调用充值接口：
                    Payment.getInstance().pay((Activity) context, orderInfo, roleInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            payListener.payFail(-1, "支付失败");
        }
    }

    @Override
    public void logout(Context context, GameULogoutListener listener) {
        super.logout(context, listener);
        // Kept for the LogoutNotifier, which reports to it and then to switchAccountListener when
        // logout succeeds.
        this.logoutListener = listener;
        writeLog("mIGPApi.logout()");
        User.getInstance().logout((Activity) context);
    }

    @Override
    public void reportData(GameUGameData gameData) {
        super.reportData(gameData);
        // Every report is cached for later payments, including types that are not forwarded to
        // QuickSDK.
        mGameData = gameData;
        // Types 1002, 1003 and 1004 are sent to QuickSDK as role info, and only 1002 passes true
        // for bCreateRole; any other type is only cached.
        if (gameData.getDataType() == 1003) {
            setUserInfo(gameData , false);
        } else if (gameData.getDataType() == 1002) {
            setUserInfo(gameData , true);
        } else if (gameData.getDataType() == 1004) {
            setUserInfo(gameData , false);
        }
    }

    /**
     * Copies zone, role, level, VIP level, balance, party and creation time from the game data
     * into a GameRoleInfo and submits it through User.setGameRoleInfo; fields the game data does
     * not have are sent as empty strings, and the friend list as a fixed placeholder.
     */
    private void setUserInfo(GameUGameData gameData , boolean bCreateRole) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        //区服ID
        roleInfo.setServerID("" + gameData.getZoneId());
        //区服名称
        roleInfo.setServerName("" + gameData.getZoneName());
        //角色名称
        roleInfo.setGameRoleName("" + gameData.getRoleName());
        //角色ID
        roleInfo.setGameRoleID("" + gameData.getRoleId());
        //角色等级
        roleInfo.setGameUserLevel("" + gameData.getRoleLevel());
        //vip等级
        roleInfo.setVipLevel("" + gameData.getVipLevel());
        //游戏币余额
        roleInfo.setGameBalance(String.valueOf(gameData.getBalance()));
        //角色所属帮派名
        roleInfo.setPartyName("" + gameData.getPartyName());
        //创建角色的时间
        roleInfo.setRoleCreateTime("" + gameData.getRoleCTime());
        //所属公会id
        roleInfo.setPartyId("");
        //角色性别
        roleInfo.setGameRoleGender("");
        //角色战力，游戏中玩家的战斗力
        roleInfo.setGameRolePower("");
        //公会中的角色id
        roleInfo.setPartyRoleId("");
        //所属公会角色名
        roleInfo.setPartyRoleName("");
        //角色职业id
        roleInfo.setProfessionId("");
        //角色职业名
        roleInfo.setProfession("");
        //好友列表
        roleInfo.setFriendlist("无");

        User.getInstance().setGameRoleInfo((Activity) platformContext, roleInfo, bCreateRole);

    }

    /**
     * Builds the order from the GameUOrder itself instead of a paydata object, using moid as both
     * the CP order ID and the extras.
     */
    private void pay(GameUOrder order, String moid) {
        // 获取渠道类型
        int channel_code = Extend.getInstance().getChannelType();

        writeLog("渠道类型：" + "\n\r" + channel_code);

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID("" + order.getServerId());
        roleInfo.setServerName("" + order.getServerName());
        roleInfo.setGameRoleName("" + order.getRoleName());
        roleInfo.setGameRoleID("" + order.getRoleId());// roleid
        if (mGameData != null) {
            roleInfo.setGameUserLevel("" + mGameData.getRoleLevel());
            roleInfo.setVipLevel("" + mGameData.getVipLevel());
            roleInfo.setGameBalance("" + mGameData.getBalance());
            roleInfo.setPartyName("" + mGameData.getPartyName());
        } else {
            roleInfo.setGameUserLevel("");
            roleInfo.setVipLevel("");
            roleInfo.setGameBalance("");
            roleInfo.setPartyName("");
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID("" + moid);
        orderInfo.setGoodsName("" + order.getProductName());
        orderInfo.setGoodsID("" + order.getProductId());
        // Count is ratio times real pay money, truncated toward zero by the int cast: a ratio of
        // 10 with 6.5 paid gives 65, and a ratio of 1 with 0.99 paid gives 0.
        int count = (int)(order.getRadio() * order.getRealPayMoney());
        orderInfo.setCount(count);
        orderInfo.setAmount(order.getRealPayMoney());
        orderInfo.setExtrasParams("" + moid);

        // 调用充值接口：
        Payment.getInstance().pay((Activity) platformContext, orderInfo, roleInfo);
    }

    @Override
    public void exit(Context context, GameUExitListener listener) {
        super.exit(context, listener);
        this.exitListener = listener;
        // Both paths end in Sdk.exit, whose result arrives through the ExitNotifier registered in
        // initQkNotifiers.
        try {
            // 渠道提供退出框时直接调用SDK退出，否则弹出自定义退出框
            if (QuickSDK.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit((Activity) platformContext);

            } else {
                //自定义的退出画面，确定时调用SDK退出
                new AlertDialog.Builder(platformContext).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sdk.getInstance().exit((Activity) platformContext);
                    }
                }).setNegativeButton("取消", null).show();
            }
        } catch (Exception e) {
            // Any exception here is only printed, and exitListener is not called.
            e.printStackTrace();
        }
    }


    /**
     * Registers the six QuickSDK notifiers in one chain; each callback reads the listener fields
     * when it fires, so listeners stored after registration are still reached.
     */
    private void initQkNotifiers() {
        writeLog("准备初始化");
        QuickSDK.getInstance()
                //设置初始化回调
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        writeLog("初始化成功");
                        if (QuickPlatformSDK.initListener != null) {
                            QuickPlatformSDK.initListener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        writeLog("初始化失败:" + message);
                        initListener.initFail(-1, "初始化失败");
                    }
                })
                //设置登录回调
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null UserInfo on success is ignored, so no listener hears about that
                        // login.
                        if (userInfo != null) {
                            // 登陆成功:
                            writeLog("登陆成功" + "\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                            // Success is not reported directly; sendLoginSuccessReq passes the
                            // user on for token verification, which reports through loginListener.
                            sendLoginSuccessReq(userInfo);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 登陆失败:
                        writeLog("登陆失败:" + message);
                        // Failure and cancel both report code -1 and differ only in the message.
                        loginListener.loginFail(-1, "登录失败");
                    }

                    @Override
                    public void onCancel() {
                        // 登录取消
                        writeLog("取消登陆");
                        loginListener.loginFail(-1, "登录取消");
                    }
                })
                //设置注销回调
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // 注销成功:
                        writeLog("注销成功");
                        // logoutListener hears only about logouts after logout() stored it, while
                        // switchAccountListener is told of every successful logout this notifier
                        // reports.
                        if (logoutListener != null) {
                            logoutListener.logoutSuccess();
                        }

                        switchAccountListener.logoutSuccess();

                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 注销失败:
                        writeLog("注销失败:" + message);
                        if (logoutListener != null) {
                            logoutListener.logoutFail(-1, message);
                        }

                    }
                })
                //设置切换账号回调
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // 切换账号成功:

                        if (userInfo != null) {
                            writeLog("切换账号成功" + "\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                            // A successful account switch reaches the game as a logout, not as a
                            // new login; the new UserInfo is only logged.
                            switchAccountListener.logoutSuccess();
                        }
                    }

                    // Switch failure and cancel are only logged; no listener is called.
                    @Override
                    public void onFailed(String message, String trace) {
                        // 切换账号失败:
                        writeLog("切换账号失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                        // 取消切换账号:
                        writeLog("取消切换账号");

                    }
                })
                //设置支付回调
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        writeLog("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                        // The SDK order ID, CP order ID and extras are only logged; the game
                        // receives a bare success.
                        payListener.paySuccess();
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        writeLog("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message + ",trace:" + trace);
                        payListener.payFail(-1, "支付失败");
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        writeLog("支付取消，cpOrderID:" + cpOrderID);
                        // Failure and cancel both reach the game as -1, with different messages.
                        payListener.payFail(-1, "支付取消");
                    }
                })
                //设置退出回调
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // 退出成功:
                        if (exitListener != null) {
                            exitListener.exitSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 退出失败:
                        writeLog("退出失败：" + message);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle hook runs the base Platform handling first, then forwards to Sdk with
        // platformContext cast to Activity.
        Sdk.getInstance().onStart((Activity) platformContext);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart((Activity) platformContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause((Activity) platformContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume((Activity) platformContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop((Activity) platformContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy((Activity) platformContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sdk receives only the intent here, without an Activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        writeLog("onActivityResult0:" + requestCode + ":" + resultCode + ":" + (data != null ? data.getExtras() : null));
        super.onActivityResult(requestCode, resultCode, data);
        writeLog("onActivityResult:" + requestCode + ":" + resultCode + ":" + (data != null ? data.getExtras() : null));
        // Forwarded to Sdk only when platformContext is set; the other lifecycle hooks forward
        // without this check.
        if (platformContext != null) {
            Sdk.getInstance().onActivityResult((Activity) platformContext, requestCode, resultCode, data);
        }
    }


}
