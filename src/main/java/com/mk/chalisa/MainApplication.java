package com.mk.chalisa;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Keeps the application context in a static field and starts the Mobile Ads SDK once per process.
 */
public class MainApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        MobileAds.initialize(this);
    }

    public static Context getAppContext() {
        return MainApplication.context;
    }
}
