/*
 * Hosts the Unity player as the main activity and passes its lifecycle, input, results and Unity
 * messages to listeners named in manifest meta-data under keys starting with "listener.activity.".
 * onCreate keeps a static reference for the static helpers, builds the listeners and calls their
 * onCreate. It then lays a full-screen "load.png" image over the player, which removeView takes
 * away later. Listeners exist only for an instance that got past the duplicate-launch check, so
 * every forwarding method of a finished duplicate reaches none.
 */
package com.galnenex;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * 定义一个默认的执行Activity，全局使用
 */
public class DefaultActivity extends UnityPlayerActivity {

    //保存当前的Activity
    private static DefaultActivity instance = null;
    /**
     * Kept per instance and filled once in onCreate. Every forwarding method walks it in insertion
     * order.
     */
    private ArrayList<ActivityListener> listenerList = new ArrayList<>();
    /**
     * Returns the latest activity that passed the duplicate-launch check, or null before any has.
     * removeView depends on it.
     */
    public static DefaultActivity getInstance() {
        return instance;
    }

    /**
     * Passes each Unity message name and argument string to every listener in turn; nothing here
     * parses them.
     */
    protected void onUnityMessage(String name, String args) {
        Log.i("Unity", "DefaultActivity.onUnityMessage name=" + name + " args=" + args);
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onUnityMessage(name, args);
        }
    }

    /**
     * Same meta-data scan as the application class, but with the case-sensitive prefix
     * "listener.activity.". Only the first public constructor is used, with no arguments. Lookup,
     * construction and cast failures are logged, and that entry is skipped.
     */
    private void initActivityListeners() {
        Application app = getApplication();
        Bundle metaData = null;
        try {
            PackageManager pm = app.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        if (metaData != null) {
            Set<String> keySet = metaData.keySet();
            String fullClassName = null;
            if (keySet != null) {
                Iterator<String> itr = keySet.iterator();
                while (itr.hasNext()) {
                    String key = itr.next();
                    if (key.startsWith("listener.activity.")) {
                        fullClassName = metaData.getString(key);
                        try {
                            Log.i("Unity", "DefaultActivity new get activity listener: " + fullClassName);
                            Class<?> clazz = Class.forName(fullClassName);
                            Constructor<?> ctor = clazz.getConstructors()[0];
                            listenerList.add((ActivityListener) ctor.newInstance());
                            Log.i("Unity", "DefaultActivity new add activity listener: " + fullClassName);
                        } catch (ClassNotFoundException e) {
                            Log.w("Unity", "DefaultActivity Can not find activity listener class: " + fullClassName);
                        } catch (Exception ex) {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            ex.printStackTrace(pw);
                            Log.e("Unity", sw.toString());
                        }
                    }
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the launcher starts the activity while a task already exists, this extra copy
        // finishes at once so the running game comes to the front. Listeners and the splash
        // overlay are never set up for it, and it does not replace the running instance.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        instance = this;
        // Listeners are built and their onCreate called before the splash image is added, so a
        // listener's onCreate runs before anything is laid over the player.
        initActivityListeners();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onCreate(DefaultActivity.this, savedInstanceState);
        }
        try {
            // Any failure here, such as a missing load.png asset, is caught below and leaves the
            // game without the overlay.
            bgView = new ImageView(UnityPlayer.currentActivity);
            InputStream stream = getAssets().open("load.png");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            bgView.setImageBitmap(bitmap);
            // FIT_XY stretches the bitmap to the view's size without keeping its aspect ratio, so
            // it fills the whole screen rectangle given below.
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            UnityPlayer.currentActivity.getResources();
            // The real size covers the full display, including system bar areas. If both
            // reflection paths fail, the size is 0 by 0 and the overlay takes no space.
            int width = getRealScreenSize(getWindowManager())[0];
            int height = getRealScreenSize(getWindowManager())[1];
            mUnityPlayer.addView(bgView, width, height);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取屏幕真实宽高
    public static int[] getRealScreenSize(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenWidth = 0;
        int screenHeight = 0;
        // API 14 to 16 expose the raw size only through the hidden getRawWidth and getRawHeight,
        // reached by reflection. On older versions, or when a call throws, the matching value
        // stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // From API 17, getRealSize fills the Point. For example, a 1080 by 2340 panel returns
        // {1080, 2340} whatever the status or navigation bars take up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Set by onCreate and shared with the static removeView; it is never cleared after removal.
     */
    public static ImageView bgView;

    /**
     * Can be called from any thread, because the removal is posted to the UI thread, where views
     * must be changed. It needs onCreate to have set the instance, and it does nothing when the
     * image was never created.
     */
    public static void removeView() {
        DefaultActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("Unity", "DefaultActivity.removeView");
                if (bgView != null) {
                    Log.i("Unity", "DefaultActivity.removeView 111");
                    DefaultActivity.getInstance().mUnityPlayer.removeView(bgView);
                }
            }
        });
    }

    /**
     * Lifecycle forwards call the parent first and then each listener, so listeners run after the
     * parent's handling of the same event.
     */
    protected void onStart() {
        super.onStart();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onStart();
        }
    }

    protected void onRestart() {
        super.onRestart();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onRestart();
        }
    }

    protected void onResume() {
        super.onResume();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onPause();
        }
    }

    protected void onStop() {
        super.onStop();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onStop();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onDestroy();
        }
    }

    /**
     * Results for any request code go to all listeners, so each one must ignore codes it did not
     * start.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onActivityResult(requestCode, resultCode, data);
        }
    }


    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onNewIntent(intent);
        }
    }

    /**
     * The first listener that returns true consumes the key, and later listeners and the parent's
     * handling are skipped. If none returns true, the parent handles it.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            if (itr.next().onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            if (itr.next().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike the lifecycle forwards, listeners see the result before the parent does.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The parent's back handling is never called, so this method does only what the listeners do.
     */
    public void onBackPressed() {
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Iterator<ActivityListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onConfigurationChanged(newConfig);
        }
    }

    /**
     * Ignores nonRoot and always passes true. The whole task therefore moves to the back even when
     * this activity is not its root, instead of the call returning false.
     */
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(true);
    }

}
