/*
 * Walks through the app's whole flow once under Robolectric and prints what comes back, with no
 * assertions. A single launcher start builds DefaultActivity. The method then stands in for the
 * Unity scripts (network info, push registration and tags, taking the splash off) and for the game
 * on QuickPlatformSDK (init, permission grant, login, role report, pay, logout, exit). Static
 * state links the steps: the splash is read from DefaultActivity.bgView, and the switch-account
 * listener has to sit on the GameUSDK singleton before init. The main looper is idled after each
 * step whose effect is printed next.
 */
package com.galnenex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galnenex.misc.SignalChangedReceiver;
import com.galnenex.umeng.umengActivity;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.platform.QuickPlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The start, not a test: Robolectric creates App from the manifest and launches DefaultActivity as
 * the launcher would; then this plays the host's part once, what the game's Unity scripts call and
 * what the game calls on its GameUSDK platform, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * One object answers every GameUSDK callback, and each answer only prints with the host's
     * name, so a line shows whether it reached the game listener or the switch-account one.
     */
    static class Host implements GameUInitListener, GameULoginListener, GameULogoutListener, GameUPayListener, GameUExitListener {
        private final String name;

        Host(String name) { this.name = name; }

        private void print(String what) { System.out.println("[host] " + name + " <- " + what); }

        public void initSuccess() { print("initSuccess"); }
        public void initFail(int code, String msg) { print("initFail " + code + " " + msg); }
        /**
         * In the platform test this pdata is the JSON holding the product code.
         */
        public void loginSuccess(GameUPlatformUser user) { print("loginSuccess " + user.getPuname() + " " + user.getPdata()); }
        public void loginFail(int code, String msg) { print("loginFail " + code + " " + msg); }
        public void logoutSuccess() { print("logoutSuccess"); }
        public void logoutFail(int code, String msg) { print("logoutFail " + code + " " + msg); }
        public void paySuccess() { print("paySuccess"); }
        public void payFail(int code, String msg) { print("payFail " + code + " " + msg); }
        public void exitSuccess() { print("exitSuccess"); }
    }

    @Test
    public void start() {
        // Same action and category the home screen sends, so DefaultActivity takes the path it
        // takes for a launcher start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, postCreate, resume and visible, so listeners and the splash
        // exist when it returns.
        DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class, launcher).setup().get();

        // True while the splash image is still attached over the Unity view.
        System.out.println("[host] splash over the Unity view: " + (DefaultActivity.bgView.getParent() != null));

        // The game's Unity scripts.
        SignalChangedReceiver.getInstance().Init("NetObj");
        // The answer has the form type_level, for example "1_1.0" for strong Wi-Fi in the receiver
        // test.
        System.out.println("[host] GetNetInfo() = " + SignalChangedReceiver.getInstance().GetNetInfo());
        umengActivity.init("PushObj");
        System.out.println("[host] getRegistrationId() = " + umengActivity.getRegistrationId());
        // Answers through a Unity message to the object given to init, not through a return value.
        umengActivity.getTags();
        // Idling the main looper lets whatever removeView queued run before the splash is checked
        // again.
        DefaultActivity.removeView();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[host] splash over the Unity view after removeView: " + (DefaultActivity.bgView.getParent() != null));

        // The game on its GameUSDK platform.
        Host game = new Host("game");
        // Must come before init: without a switch-account listener the platform answers initFail
        // -1 and requests no permission.
        GameUSDK.getInstance().setSwitchAccountListener(new Host("switchAccount"));
        QuickPlatformSDK platform = new QuickPlatformSDK(activity);
        // init asks for phone-state and storage permissions, and the grant and the one-second idle
        // below let it finish before login.
        platform.init(activity, game);
        System.out.println("[host] the player allows the requested permissions");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // idleFor moves the looper clock forward a second, so posts delayed within that time run
        // too, not only ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        platform.login(activity, game);
        GameUGameData role = new GameUGameData();
        // With type 1002 the platform reports the role with QuickSDK's create-role flag set, as
        // the platform test checks.
        role.setDataType(1002);
        role.setZoneId("1");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel(1);
        platform.reportData(role);
        GameUOrder order = new GameUOrder();
        order.setProductId("gems60");
        order.setProductName("60 gems");
        order.setRadio(10);
        order.setRealPayMoney(6);
        platform.pay(activity, order, game);
        platform.logout(activity, game);
        // exit answers nothing at once; it shows a confirmation dialog, and exitSuccess only
        // follows its positive button.
        platform.exit(activity, game);
        // The latest dialog is the one exit just showed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("[host] exit dialog: " + shadowOf(dialog).getMessage() + " -> the player confirms");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued, which is when exitSuccess prints.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
