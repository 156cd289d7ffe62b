// Stand-in for the GameUSDK framework's listener type (com.game.usdk.listener.GameULogoutListener).
package com.game.usdk.listener;

public interface GameULogoutListener {
    void logoutSuccess();

    void logoutFail(int code, String msg);
}
