// Stand-in for QuickSDK's Sdk (com.quicksdk.Sdk): init checks the product parameters, the activity's
// lifecycle is logged (tag QuickSDK), exit succeeds.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    private static final Sdk instance = new Sdk();
    private String productCode;

    public static Sdk getInstance() {
        return instance;
    }

    String getProductCode() {
        return productCode;
    }

    /**
     * Only an empty product code or key fails in this stub, and the init notifier is called before
     * init returns, whereas QuickSDK's init sets up the channel's SDK and answers through the
     * notifier when that is done.
     */
    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK", "init " + productCode + " " + productKey + " landscape=" + QuickSDK.getInstance().isLandScape());
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            this.productCode = null;
            QuickSDK.getInstance().getInitNotifier().onFailed("product code or key missing", "");
        } else {
            this.productCode = productCode;
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void onCreate(Activity activity) { log("onCreate", activity); }
    public void onStart(Activity activity) { log("onStart", activity); }
    public void onRestart(Activity activity) { log("onRestart", activity); }
    public void onPause(Activity activity) { log("onPause", activity); }
    public void onResume(Activity activity) { log("onResume", activity); }
    public void onStop(Activity activity) { log("onStop", activity); }
    public void onDestroy(Activity activity) { log("onDestroy", activity); }

    public void onNewIntent(Intent intent) {
        Log.i("QuickSDK", "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode, activity);
    }

    public void exit(Activity activity) {
        log("exit", activity);
        // This stub runs no channel exit flow and reports success at once, inside exit.
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    private static void log(String event, Activity activity) {
        Log.i("QuickSDK", event + " " + activity.getClass().getSimpleName());
    }
}
