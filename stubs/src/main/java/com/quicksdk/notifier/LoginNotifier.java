// Stand-in for QuickSDK's notifier type (com.quicksdk.notifier.LoginNotifier).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
