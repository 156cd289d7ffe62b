// Stand-in for the GameUSDK framework's listener type (com.game.usdk.listener.GameUInitListener).
package com.game.usdk.listener;

public interface GameUInitListener {
    void initSuccess();

    void initFail(int code, String msg);
}
