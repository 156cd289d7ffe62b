/*
 * Base for application hooks; App calls onCreate, which does nothing here.
 */
package com.galnenex;

import android.app.Application;

public class ApplicationListener {
    public void onCreate(Application application) {
    }


}
