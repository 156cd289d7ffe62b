// Stand-in for QuickSDK's notifier type (com.quicksdk.notifier.InitNotifier).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
