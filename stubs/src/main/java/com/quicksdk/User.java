// Stand-in for QuickSDK's User (com.quicksdk.User): a login after a successful init signs in a
// channel user of this device, before it fails; the role info last given is kept.
package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        String productCode = Sdk.getInstance().getProductCode();
        if (productCode == null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed("not initialized", "");
            return;
        }
        // This stub shows no channel login screen. It builds the user itself, with a uid fixed by
        // product code and ANDROID_ID, a new random token on each login, and the notifier called
        // before login returns.
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UserInfo user = new UserInfo();
        user.setUID(UUID.nameUUIDFromBytes((productCode + "|" + device).getBytes()).toString());
        user.setUserName("quick_" + user.getUID().substring(0, 8));
        user.setToken(UUID.randomUUID().toString());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        gameRoleInfo = roleInfo;
        createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
