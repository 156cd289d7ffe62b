// Stand-in for the GameUSDK framework's listener type (com.game.usdk.listener.GameUPayListener).
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();

    void payFail(int code, String msg);
}
