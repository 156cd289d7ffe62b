// Stand-in for QuickSDK's notifier type (com.quicksdk.notifier.ExitNotifier).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
