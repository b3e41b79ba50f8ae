/*
 * Receives push messages that carry a notification payload and posts a notification with its body,
 * then plays the default notification sound. Tapping the notification opens the list screen.
 * Messages without that payload are only logged by sender.
 */
package com.mk.chalisa;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    private void showMessageNotification(String message) {

        Intent intent = new Intent(this, LIstOfChalisa.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing list screen at the top of its task instead
        // of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, MainApplication.CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_logo);
        notificationBuilder.setContentTitle("All Chalisa Arti");
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 differs from the player's id 1, so a push leaves that notification alone, while
        // each push replaces the previous push.
        notificationManager.notify(0, notificationBuilder.build());

        playDefaultSound();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Only the notification part is read; while the app is in the background, the messaging
        // library may show such messages itself without calling this method.
        if (remoteMessage.getNotification() != null) {
            showMessageNotification(remoteMessage.getNotification().getBody());
        }

    }
    public void playDefaultSound() {
        try {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // getRingtone can return null, and play would then throw; the catch logs that case.
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
