package com.mk.chalisa;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;

/**
 * Keeps the application context in a static field and starts the Mobile Ads SDK once per process.
 */
public class MainApplication extends Application {

    private static Context context;
    /** The one channel that the player and push messages post to. */
    static final String CHANNEL_ID = "chalisa";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        MobileAds.initialize(this);
        // From API 26 a notification without a channel is dropped.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chalisa", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static Context getAppContext() {
        return MainApplication.context;
    }
}
