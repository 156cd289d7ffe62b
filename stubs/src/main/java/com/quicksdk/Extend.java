// Stand-in for QuickSDK's Extend (com.quicksdk.Extend).
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /**
     * 0: no real channel stands behind this stand-in.
     */
    public int getChannelType() {
        return 0;
    }
}
