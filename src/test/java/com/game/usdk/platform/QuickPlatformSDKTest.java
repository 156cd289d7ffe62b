/*
 * Checks QuickPlatformSDK, which passes the game's init, login, pay, role report, logout, exit and
 * lifecycle calls to QuickSDK. It also turns QuickSDK's notifier callbacks into answers on the
 * GameUSDK listeners. Each test launches DefaultActivity, builds a new platform on it and sets the
 * switch-account listener on the GameUSDK singleton. init() grants both permissions before calling
 * init and then drops its answer. Answers are collected as strings in Listener, and QuickSDK's
 * side is read back through its User and Payment singletons and its log tag.
 */
package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galnenex.AppTest;
import com.galnenex.DefaultActivity;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickPlatformSDKTest {
    /** Records every answer the platform gives the game. */
    static class Listener implements GameUInitListener, GameULoginListener, GameULogoutListener, GameUPayListener, GameUExitListener {
        final List<String> got = new ArrayList<>();
        /**
         * Kept from loginSuccess so the test can inspect the user's pdata and token.
         */
        GameUPlatformUser user;

        public void initSuccess() { got.add("initSuccess"); }
        public void initFail(int code, String msg) { got.add("initFail " + code); }
        public void loginSuccess(GameUPlatformUser user) { this.user = user; got.add("loginSuccess"); }
        public void loginFail(int code, String msg) { got.add("loginFail " + code + " " + msg); }
        public void logoutSuccess() { got.add("logoutSuccess"); }
        public void logoutFail(int code, String msg) { got.add("logoutFail " + code); }
        public void paySuccess() { got.add("paySuccess"); }
        public void payFail(int code, String msg) { got.add("payFail " + code + " " + msg); }
        public void exitSuccess() { got.add("exitSuccess"); }
    }

    private DefaultActivity activity;
    private QuickPlatformSDK platform;
    private final Listener game = new Listener();
    /**
     * Separate from game, so logout and switch answers can be told apart from the game's own.
     */
    private final Listener switchAccount = new Listener();

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        platform = new QuickPlatformSDK(activity);
        GameUSDK.getInstance().setSwitchAccountListener(switchAccount);
    }

    private void init() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        platform.init(activity, game);
        // Drops init's answer, so each test sees only the answers of the calls it makes.
        game.got.clear();
    }

    @Test
    public void initNeedsSwitchAccountListenerAndPermissions() {
        // Without a switch-account listener init fails at once with -1 and requests no permission.
        GameUSDK.getInstance().setSwitchAccountListener(null);
        platform.init(activity, game);
        assertEquals(List.of("initFail -1"), game.got);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        GameUSDK.getInstance().setSwitchAccountListener(switchAccount);
        game.got.clear();
        platform.init(activity, game);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 9000, asking for both permissions in this order.
        assertEquals(9000, request.requestCode);
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // Three answers that must not finish init: empty results, another request code, and one of
        // the two denied.
        platform.onRequestPermissionResult(9000, new String[0], new int[0]);
        platform.onRequestPermissionResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        platform.onRequestPermissionResult(9000, request.requestedPermissions, new int[]{0, -1});
        assertEquals(List.of(), game.got);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only with both really granted does the 9000 answer lead to initSuccess, expected after
        // the looper has advanced a second.
        platform.onRequestPermissionResult(9000, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("initSuccess"), game.got);
        // QuickSDK is expected to get the product code, product key and landscape orientation, as
        // its log line shows.
        assertTrue(AppTest.logged("QuickSDK", "init 12345678 placeholder-quick-product-key landscape=true"));
    }

    @Test
    public void loginVerifiesTokenWithProductCode() {
        init();
        platform.login(activity, game);
        assertEquals(List.of("loginSuccess"), game.got);
        // pdata carries the product code as JSON, and a non-empty token is passed on.
        assertEquals("{\"product_code\":\"12345678\"}", game.user.getPdata());
        assertFalse(game.user.getPtoken().isEmpty());

        // Later failure and cancel callbacks from the login notifier reach the game as loginFail
        // -1 with two different fixed messages.
        QuickSDK.getInstance().getLoginNotifier().onFailed("denied", "");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals(List.of("loginSuccess", "loginFail -1 登录失败", "loginFail -1 登录取消"), game.got);
    }

    /**
     * Builds a role of the given type and level; VIP level, balance and guild are fixed so pay can
     * be checked for them.
     */
    private static GameUGameData role(int type, int level) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setRoleName("hero" + type);
        data.setRoleLevel(level);
        data.setVipLevel(3);
        data.setBalance(500);
        data.setPartyName("guild");
        return data;
    }

    @Test
    public void payBuildsTheOrderFromPaydataAndTheLastRole() throws Exception {
        init();
        GameUOrder order = new GameUOrder();
        order.setProductName("60 gems");
        String data = "{\"paydata\":{\"cpOrderNo\":\"cp1\",\"goodsId\":\"g1\",\"count\":60,\"amount\":6,\"extrasParams\":\"x\","
                + "\"callbackUrl\":\"http://game/cb\",\"desc\":\"gems\",\"quantifier\":\"个\"}}";
        // Order fields come from the paydata object inside data, except the name, which comes from
        // the GameUOrder; count becomes an int and amount a double, so 6 reads back as 6.0.
        platform.payPlatform(activity, order, "m1", data, game);
        OrderInfo sent = Payment.getInstance().getOrderInfo();
        assertEquals(Arrays.asList("cp1", "60 gems", "g1", 60, 6.0, "x", "http://game/cb", "gems", "个"),
                Arrays.asList(sent.getCpOrderID(), sent.getGoodsName(), sent.getGoodsID(), sent.getCount(), sent.getAmount(),
                        sent.getExtrasParams(), sent.getCallbackUrl(), sent.getGoodsDesc(), sent.getQuantifier()));
        // No role reported yet, so the role info sent with the order has an empty level.
        assertEquals("", Payment.getInstance().getRoleInfo().getGameUserLevel());
        assertEquals(List.of("payFail -1 支付取消"), game.got);

        // A 1003 report is kept, and later orders carry its level, VIP level, balance and guild as
        // text, so level 12 becomes "12".
        platform.reportData(role(1003, 12));
        // paydata holding only cpOrderNo still reaches payment; this time the test expects the
        // other fixed failure message.
        platform.payPlatform(activity, order, "m2", "{\"paydata\":{\"cpOrderNo\":\"cp2\"}}", game);
        GameRoleInfo roleInfo = Payment.getInstance().getRoleInfo();
        assertEquals(Arrays.asList("12", "3", "500", "guild"),
                Arrays.asList(roleInfo.getGameUserLevel(), roleInfo.getVipLevel(), roleInfo.getGameBalance(), roleInfo.getPartyName()));
        assertEquals(List.of("payFail -1 支付取消", "payFail -1 支付失败"), game.got);

        // Data with no paydata object also ends in payFail -1 with that same message.
        platform.payPlatform(activity, order, "m3", "{\"order\":{}}", game);
        assertEquals(List.of("payFail -1 支付取消", "payFail -1 支付失败", "payFail -1 支付失败"), game.got);
    }

    @Test
    public void reportDataSendsRolesByType() {
        init();
        platform.reportData(role(1002, 1));
        assertEquals("hero1002", User.getInstance().getGameRoleInfo().getGameRoleName());
        // Type 1002 sets the create-role flag and type 1004 clears it; both replace the role held
        // by User.
        assertTrue(User.getInstance().isCreateRole());
        platform.reportData(role(1004, 2));
        assertEquals("hero1004", User.getInstance().getGameRoleInfo().getGameRoleName());
        assertFalse(User.getInstance().isCreateRole());
        platform.reportData(role(1003, 3));
        GameRoleInfo kept = User.getInstance().getGameRoleInfo();
        // Type 1003 replaces the role too, with its level as text.
        assertEquals("3", kept.getGameUserLevel());
        platform.reportData(role(1001, 4));
        // Type 1001 changes nothing: User still holds the very same role object.
        assertSame(kept, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void logoutAndSwitchAccountReachTheSwitchListener() {
        init();
        platform.logout(activity, game);
        assertEquals(List.of("logoutSuccess"), game.got);
        // logout answers both the game's listener and the switch-account listener.
        assertEquals(List.of("logoutSuccess"), switchAccount.got);
        // A switch-account success from QuickSDK reaches only the switch-account listener, as
        // logoutSuccess.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo());
        assertEquals(List.of("logoutSuccess", "logoutSuccess"), switchAccount.got);
        assertEquals(1, game.got.size());
    }

    @Test
    public void exitAsksWithTheGamesOwnDialog() {
        init();
        platform.exit(activity, game);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's message is checked by its exact text.
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses; no answer reaches the game.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), game.got);

        platform.exit(activity, game);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work of the positive click, after which exitSuccess is the game's only answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("exitSuccess"), game.got);
    }

    @Test
    public void lifecycleReachesQuickSdk() {
        // Lifecycle calls need no init; each is expected as a QuickSDK log line naming the event
        // and the activity.
        ShadowLog.clear();
        platform.onStart();
        platform.onRestart();
        platform.onResume();
        platform.onPause();
        platform.onStop();
        platform.onDestroy();
        platform.onNewIntent(new Intent("again"));
        // Request and result codes are expected in the log exactly as passed.
        platform.onActivityResult(3, 4, null);
        for (String event : new String[]{"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy", "onActivityResult 3 4"}) {
            assertTrue(event, AppTest.logged("QuickSDK", event + " DefaultActivity"));
        }
        // onNewIntent logs the intent itself, so it is matched by the intent's toString form.
        assertTrue(AppTest.logged("QuickSDK", "onNewIntent Intent { act=again }"));
    }
}
