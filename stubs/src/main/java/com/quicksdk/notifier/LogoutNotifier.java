// Stand-in for QuickSDK's notifier type (com.quicksdk.notifier.LogoutNotifier).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
