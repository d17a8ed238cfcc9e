/*
 * Starts the Joda-Time Android helpers once, when the application process is created.
 */
package com.privotec.gameleveldata;

import android.app.Application;

import net.danlew.android.joda.JodaTimeAndroid;

public class GameLevelDataApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JodaTimeAndroid.init(this);
    }
}
