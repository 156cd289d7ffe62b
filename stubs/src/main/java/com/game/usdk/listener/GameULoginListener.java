// Stand-in for the GameUSDK framework's listener type (com.game.usdk.listener.GameULoginListener).
package com.game.usdk.listener;

import com.game.usdk.model.GameUPlatformUser;

public interface GameULoginListener {
    void loginSuccess(GameUPlatformUser user);

    void loginFail(int code, String msg);
}
