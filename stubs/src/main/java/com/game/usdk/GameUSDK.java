// Stand-in for the GameUSDK framework's entry point (com.game.usdk.GameUSDK), the publishing SDK
// that loads the channel plug-in: it holds the manifest's params and the switch-account listener.
package com.game.usdk;

import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUParams;

public class GameUSDK {
    private static final GameUSDK instance = new GameUSDK();
    GameUParams params;
    private GameULogoutListener switchAccountListener;

    public static GameUSDK getInstance() {
        return instance;
    }

    /**
     * Null until the application has read the manifest's meta-data.
     */
    public GameUParams getParams() {
        return params;
    }

    public GameULogoutListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(GameULogoutListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }
}
