/*
 * Started and bound service that plays one audio file with MediaPlayer for the Chalisa screen.
 * onStartCommand creates a ready player from the "audio" path extra. The activity then binds
 * through LocalBinder and calls the position, duration, pause, resume and seek methods directly.
 * End of playback is announced by a local broadcast, and unbinding releases the player.
 */
package com.mk.chalisa;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
                                                     MediaPlayer.OnCompletionListener {
    boolean isPrepared;
    MediaPlayer mediaPlayer;

    public MusicService() {
        this.mediaPlayer = null;
        this.isPrepared = false;
    }

    /**
     * Both getters return 0 while there is no player, that is before onStartCommand or after
     * onUnbind.
     */
    public int getPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return (mediaPlayer == null ? 0 : mediaPlayer.getDuration());
    }

    public void pausePlayback() {
        // Calls are ignored until the player is marked ready.
        if(mediaPlayer!=null && isPrepared) {
            mediaPlayer.pause();
        }
    }
    /**
     * Returns whether start was called; false means there was no ready player.
     */
    public boolean resumePlayback() {
        boolean started = false;
        if(mediaPlayer!=null && isPrepared) {
            mediaPlayer.start();
            started = true;
        }
        return started;
    }

    public void seekTo(int position) {
        if(mediaPlayer!=null) {
            mediaPlayer.seekTo(position);
        }
    }
    @Override
    public IBinder onBind( Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A local broadcast reaches only receivers in this app's process; Chalisa listens for this
        // action.
        Intent intent = new Intent("com.chalisa.action.COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Expects the Bundle that startMusicService always attaches; without extras, getExtras
        // returns null.
        Bundle extras = intent.getExtras();
        String audioPath = extras.getString("audio");

        if(audioPath !=null) {
            try {
                Uri uri = Uri.parse(audioPath);
                // MediaPlayer.create returns null when the file cannot be loaded. The next call
                // then throws, the catch logs it, and isPrepared keeps its previous value.
                mediaPlayer = MediaPlayer.create(this,uri);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                // create() returns a prepared player, so onPrepared never fires for it.
                isPrepared = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // START_REDELIVER_INTENT hands this same intent back if the process is killed, so the path
        // arrives again.
        return Service.START_REDELIVER_INTENT;

    }
    @Override
    public boolean onUnbind(Intent intent) {
        // Releasing on unbind ends playback when Chalisa unbinds in onDestroy; the getters return
        // 0 after that.
        if(mediaPlayer!=null) {
            mediaPlayer.release(); /* Release media player on unbind */
            Log.d("Chalisa","onUnbind  media release");
            mediaPlayer = null;
        }
        Log.d("Chalisa", "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Gives an in-process client direct access to this service instance.
     */
    class LocalBinder extends Binder {
        MusicService getService(){
            return MusicService.this;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isPrepared = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onLowMemory() {
        Log.d("Chalisa", "onLowMemory");
        super.onLowMemory();
    }
}
