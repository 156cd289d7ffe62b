// Stand-in for the GameUSDK framework's debug switch (com.game.usdk.GameUSDKCheckList).
package com.game.usdk;

public class GameUSDKCheckList {
    public static boolean isDebug = false;
}
