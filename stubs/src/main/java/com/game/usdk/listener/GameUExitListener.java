// Stand-in for the GameUSDK framework's listener type (com.game.usdk.listener.GameUExitListener).
package com.game.usdk.listener;

public interface GameUExitListener {
    void exitSuccess();
}
