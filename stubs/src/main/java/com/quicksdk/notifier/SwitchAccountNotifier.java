// Stand-in for QuickSDK's notifier type (com.quicksdk.notifier.SwitchAccountNotifier).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
