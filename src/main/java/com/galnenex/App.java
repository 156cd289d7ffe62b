/*
 * Builds the application's startup hooks from manifest meta-data. When the app is created, each
 * entry whose key begins with "listener.Application." names a class. That class is loaded by
 * reflection, instantiated, and called with this application. Listeners are built and called only
 * after the parent application's own onCreate, so the base SDK is set up before any listener runs.
 * A class that cannot be found, built or cast is logged and skipped, and the remaining entries
 * still load.
 */
package com.galnenex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDKApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class App extends GameUSDKApplication {
    /**
     * Filled once by initApplicationListeners and only read afterwards. The order follows the
     * meta-data key set, which the code does not sort.
     */
    private ArrayList<ApplicationListener> listenerList = new ArrayList<>();

    //创建时调用
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Unity", "App.GameUSDKApplication.onCreate");
        initApplicationListeners();
        Iterator<ApplicationListener> itr = listenerList.iterator();
        while (itr.hasNext()) {
            itr.next().onCreate(App.this);
        }
    }

    private void initApplicationListeners() {
        Log.i("Unity", "get Application listener: initApplicationListeners");
        Bundle metaData = null;
        try {
            PackageManager pm = getPackageManager();
            // Meta-data is only returned when GET_META_DATA is requested. If the package lookup
            // fails, metaData stays null and no listener is loaded.
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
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
                    // The prefix match is case-sensitive and the rest of the key is not used, so
                    // any number of listeners can be declared under distinct keys.
                    if (key.startsWith("listener.Application.")) {
                        fullClassName = metaData.getString(key);
                        try {
                            Log.i("Unity", "get Application listener: " + fullClassName);
                            Class<?> clazz = Class.forName(fullClassName);
                            // Takes the first public constructor and calls it with no arguments. A
                            // class with no public constructor, one that needs arguments, or one
                            // that is not an ApplicationListener all end in the generic catch
                            // below.
                            Constructor<?> ctor = clazz.getConstructors()[0];
                            Log.i("Unity", "get Application listener: ctor:" + ctor);
                            ApplicationListener applicationListener = (ApplicationListener) ctor.newInstance();
                            Log.i("Unity", "get Application listener: applicationListener:" + applicationListener);
                            listenerList.add(applicationListener);
                            Log.i("Unity", "add Application listener: " + fullClassName);
                        } catch (ClassNotFoundException e) {
                            Log.w("Unity", "Can not find Application listener class: " + fullClassName);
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
}
