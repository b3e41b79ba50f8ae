/*
 * Shows one chalisa or aarti in the language saved in Prefs and plays its downloaded audio through
 * MusicService. The "number" extra chooses the entry. onCreate builds the views, and onStart
 * starts and binds the service when the audio file exists. The connection callback sets the seek
 * bar length, and the play button toggles between pause and resume. While playing, a Handler
 * runnable refreshes the bar and the elapsed time each second, and a local completion broadcast
 * rewinds to the start. Leaving the screen posts a notification that reopens this entry; onStart
 * removes it, and onDestroy stops and unbinds the service.
 */
package com.mk.chalisa;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import util.AdManager;
import util.Prefs;
import util.StorageHelper;

/**
 * The activity is its own click listener for the play and two scale buttons and its own seek bar
 * listener, but only onStopTrackingTouch acts on the bar.
 */
public class Chalisa extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    // String ids per entry: English, Hindi, Gujarati.
    int[][] titleIds = {{R.string.hanuman_chalisa_title_en, R.string.hanuman_chalisa_title_hi, R.string.hanuman_chalisa_title_gu}
            , {R.string.shani_chalisa_title_en, R.string.shani_chalisa_title_hi, R.string.shani_chalisa_title_gu}
            , {R.string.ganesha_chalisa_title_en, R.string.ganesha_chalisa_title_hi, R.string.ganesha_chalisa_title_gu}
            , {R.string.ram_chalisa_title_en, R.string.ram_chalisa_title_hi, R.string.ram_chalisa_title_gu}
            , {R.string.krishna_chalisa_title_en, R.string.krishna_chalisa_title_hi, R.string.krishna_chalisa_title_gu}
            , {R.string.shiv_chalisa_title_en, R.string.shiv_chalisa_title_hi, R.string.shiv_chalisa_title_gu}
            , {R.string.gayatri_chalisa_title_en, R.string.gayatri_chalisa_title_hi, R.string.gayatri_chalisa_title_gu}
            , {R.string.durga_chalisa_title_en, R.string.durga_chalisa_title_hi, R.string.durga_chalisa_title_gu}
            , {R.string.sarswati_chalisa_title_en, R.string.sarswati_chalisa_title_hi, R.string.sarswati_chalisa_title_gu}
            , {R.string.laxmi_chalisa_title_en, R.string.laxmi_chalisa_title_hi, R.string.laxmi_chalisa_title_gu}
            , {R.string.hanuman_aarti_title, R.string.hanuman_aarti_title, R.string.hanuman_aarti_title}
            , {R.string.shani_aarti_title, R.string.shani_aarti_title, R.string.shani_aarti_title}
            , {R.string.ganesha_aarti_title, R.string.ganesha_aarti_title, R.string.ganesha_aarti_title}
            , {R.string.ram_aarti_title, R.string.ram_aarti_title, R.string.ram_aarti_title}
            , {R.string.krishna_aarti_title, R.string.krishna_aarti_title, R.string.krishna_aarti_title}
            , {R.string.shiv_aarti_title, R.string.shiv_aarti_title, R.string.shiv_aarti_title}
            , {R.string.gayatri_aarti_title, R.string.gayatri_aarti_title, R.string.gayatri_aarti_title}
            , {R.string.durga_aarti_title, R.string.durga_aarti_title, R.string.durga_aarti_title}
            , {R.string.sarswati_aarti_title, R.string.sarswati_aarti_title, R.string.sarswati_aarti_title}
            , {R.string.laxmi_aarti_title, R.string.laxmi_aarti_title, R.string.laxmi_aarti_title}
            , {R.string.ambe_aarti_title, R.string.ambe_aarti_title, R.string.ambe_aarti_title}
            , {R.string.vishnu_aarti_title, R.string.vishnu_aarti_title, R.string.vishnu_aarti_title}};
    /**
     * Rows line up with titleIds: 22 entries, ten chalisa then twelve aarti, with the same
     * language columns. chalisaIndex selects the row here, in titleIds and in items, so all three
     * must keep the same order. An index above 21 throws ArrayIndexOutOfBoundsException when
     * initViews loads the text. Aarti titles use one id in all three columns, while their texts
     * differ per language.
     */
    int[][] chalisaTextIds = {{R.string.hanuman_chalisa_text_en, R.string.hanuman_chalisa_text_hi, R.string.hanuman_chalisa_text_gu}
            , {R.string.shani_chalisa_text_en, R.string.shani_chalisa_text_hi, R.string.shani_chalisa_text_gu}
            , {R.string.ganesha_chalisa_text_en, R.string.ganesha_chalisa_text_hi, R.string.ganesha_chalisa_text_gu}
            , {R.string.ram_chalisa_text_en, R.string.ram_chalisa_text_hi, R.string.ram_chalisa_text_gu}
            , {R.string.krishna_chalisa_text_en, R.string.krishna_chalisa_text_hi, R.string.krishna_chalisa_text_gu}
            , {R.string.shiv_chalisa_text_en, R.string.shiv_chalisa_text_hi, R.string.shiv_chalisa_text_gu}
            , {R.string.gayatri_chalisa_text_en, R.string.gayatri_chalisa_text_hi, R.string.gayatri_chalisa_text_gu}
            , {R.string.durga_chalisa_text_en, R.string.durga_chalisa_text_hi, R.string.durga_chalisa_text_gu}
            , {R.string.sarswati_chalisa_text_en, R.string.sarswati_chalisa_text_hi, R.string.sarswati_chalisa_text_gu}
            , {R.string.laxmi_chalisa_text_en, R.string.laxmi_chalisa_text_hi, R.string.laxmi_chalisa_text_gu}
            , {R.string.hanuman_aarti_text_en, R.string.hanuman_aarti_text_hi, R.string.hanuman_aarti_text_gu}
            , {R.string.shani_aarti_text_en, R.string.shani_aarti_text_hi, R.string.shani_aarti_text_gu}
            , {R.string.ganesha_aarti_text_en, R.string.ganesha_aarti_text_hi, R.string.ganesha_aarti_text_gu}
            , {R.string.ram_aarti_text_en, R.string.ram_aarti_text_hi, R.string.ram_aarti_text_gu}
            , {R.string.krishna_aarti_text_en, R.string.krishna_aarti_text_hi, R.string.krishna_aarti_text_gu}
            , {R.string.shiv_aarti_text_en, R.string.shiv_aarti_text_hi, R.string.shiv_aarti_text_gu}
            , {R.string.gayatri_aarti_text_en, R.string.gayatri_aarti_text_hi, R.string.gayatri_aarti_text_gu}
            , {R.string.durga_aarti_text_en, R.string.durga_aarti_text_hi, R.string.durga_aarti_text_gu}
            , {R.string.sarswati_aarti_text_en, R.string.sarswati_aarti_text_hi, R.string.sarswati_aarti_text_gu}
            , {R.string.laxmi_aarti_text_en, R.string.laxmi_aarti_text_hi, R.string.laxmi_aarti_text_gu}
            , {R.string.ambe_aarti_text_en, R.string.ambe_aarti_text_hi, R.string.ambe_aarti_text_gu}
            , {R.string.vishnu_aarti_text_en, R.string.vishnu_aarti_text_hi, R.string.vishnu_aarti_text_gu}};
	/**
	 * initViews fetches the settings store, and onCreate counts page openings through it.
	 */
	Prefs prefs;

	ImageButton scaleUpButton;
    ImageButton scaleDownButton;
    ImageButton playButton;
    TextView textChalisa;
    TextView textTitle;
    SeekBar seekBar;
    TextView textElapsed;
    /**
     * Created in initViews and used only to repost progressRunnable once a second.
     */
    Handler handler;
    /**
     * Set by startMusicService; onDestroy stops the service only when this is non-null and the
     * activity is bound.
     */
    Intent serviceIntent;
    /**
     * Read at chalisaIndex for the audio file key and its expected size.
     */
    ArrayList<ChalisaItem> items = ChalisaItem.createCatalog();
    ServiceConnection serviceConnection = new MusicServiceConnection();
    Runnable progressRunnable = new ProgressUpdater();
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; isBound tracks the same
     * state.
     */
    MusicService musicService;
    /**
     * Registered in initViews for the completion action and unregistered in onDestroy.
     */
    BroadcastReceiver completionReceiver = new CompletionReceiver();
    /**
     * Because the id is fixed, each showNotification replaces the previous one and
     * cancelNotification removes it.
     */
    int notificationId = 1;
    AdManager adManager;
    NotificationManager notificationManager;
    /**
     * Row index into the id tables and the catalog, taken from the "number" extra.
     */
    int chalisaIndex = 0;
    /**
     * The track length is split once on connect: 245000 ms gives 245 s, that is 4 min 5 s, shown
     * as 4:05.
     */
    int durationMinutes = 0;
    int durationSeconds = 0;

    /**
     * Receives the bound service; everything here runs some time after bindService returns, not
     * during it.
     */
    class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
            Chalisa.this.musicService = binder.getService();
            Chalisa.this.isBound = true;
            // getDuration returns 0 while the service holds no player, which leaves the bar max at
            // 0 and the total at 0:00.
            int duration = Chalisa.this.musicService.getDuration();
            Chalisa.this.seekBar.setMax(duration);
            int totalSeconds = duration / 1000;
            Chalisa.this.durationMinutes = totalSeconds / 60;
            Chalisa.this.durationSeconds = totalSeconds % 60;
            // Shows the current position at once, even while paused, so the bar is right before
            // play is pressed.
            Chalisa.this.updateProgress();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only on an unexpected disconnect; the position and seek code here checks
            // isBound before using musicService.
            Chalisa.this.musicService = null;
            Chalisa.this.isBound = false;
        }
    }

    /**
     * Each run calls startProgressUpdates, which posts this runnable again, forming a one-second
     * loop that ends once isPlaying is false.
     */
    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            Chalisa.this.startProgressUpdates();
        }
    }

    class CompletionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same action string that MusicService.onCompletion broadcasts and initViews
            // filters on.
            if (intent.getAction().equals("com.chalisa.action.COMPLETE")) {
                // Playback ended: clearing the flag means the next pending tick will not repost
                // itself.
                Chalisa.this.isPlaying = false;
                if (Chalisa.this.musicService != null) {
                    // Rewinding and refreshing shows 0:00 on the label and the bar at its start.
                    Chalisa.this.musicService.seekTo(0);
                    Chalisa.this.updateProgress();
                }
                Chalisa.this.playButton.setImageResource(R.drawable.play);
            }
        }
    }

    /**
     * Registered as a field initializer, because the result API needs registration before the
     * activity reaches STARTED; the result goes to onPermissionResult, which takes no action.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), Chalisa::onPermissionResult);
    /**
     * Called from onCreate. Below API 33 notifications need no runtime permission, so nothing is
     * asked.
     */
    private void requestNotificationPermission() {

        if (!hasNotificationPermission(this)) {
            if (Build.VERSION.SDK_INT >= 33) {

                // Ask only when no rationale has to be shown first.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }
    /**
     * Returns true below API 33, where POST_NOTIFICATIONS is not a runtime permission.
     */
    private static boolean hasNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    private static void onPermissionResult(Boolean granted) {

    }

    /**
     * Size in sp, starting at 21 and moving in steps of 2 through the scale buttons, within 11 to
     * 31.
     */
    int textSize = 21;
    /**
     * Set only by this activity on play, pause and completion; it drives the progress loop and the
     * back-key warning.
     */
    boolean isPlaying = false;
    boolean isBound = false;
    /**
     * Gates showNotification. onStart sets it true, and leaving through back or to the download
     * screen sets it false, so the onStop that follows posts nothing.
     */
    boolean notificationEnabled = true;
    /**
     * The first back press during playback sets this, and onStart clears it.
     */
    boolean backPressedOnce = false;

    /**
     * Called from onStop; tapping the notification reopens this activity on the same entry through
     * the number extra.
     */
    public void showNotification() {
        try {
            if (this.notificationEnabled) {
                NotificationCompat.Builder build = new NotificationCompat.Builder(this, MainApplication.CHANNEL_ID);
                build.setSmallIcon(R.drawable.ic_stat_logo);
                build.setContentTitle("Go Back to All Chalisa Aarti");
                Intent intent = new Intent(this, Chalisa.class);
                intent.putExtra("number", this.chalisaIndex);
                // From API 31 a PendingIntent must state mutability, so FLAG_MUTABLE is passed
                // there; older levels use FLAG_ONE_SHOT. FLAG_UPDATE_CURRENT carries this entry's
                // number.
                build.setContentIntent(PendingIntent.getActivity(this, 0, intent, (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT) | PendingIntent.FLAG_UPDATE_CURRENT));
                // "notification" is the value of Context.NOTIFICATION_SERVICE.
                this.notificationManager = (NotificationManager) getSystemService("notification");
                this.notificationManager.notify(this.notificationId, build.build());
                build.setAutoCancel(true);
            }
        } catch (Exception e) {
            // A failure such as notify throwing is only logged, and the activity goes on stopping.
            e.printStackTrace();
        }
    }

    /**
     * Called from onStart and onDestroy; cancelling an id with nothing shown has no effect.
     */
    public void cancelNotification() {
        try {
            this.notificationManager = (NotificationManager) getSystemService("notification");
            this.notificationManager.cancel(this.notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The UI update needs isBound as well, because isPlaying can be set before the service
     * connection arrives; the repost depends on isPlaying alone.
     */
    public void startProgressUpdates() {
        if (this.isBound && this.isPlaying) {
            int position = this.musicService.getPosition();
            this.seekBar.setProgress(position);
            // Example: position 125400 ms gives 125 s, so 2 minutes and 5 seconds.
            int minutes = (position / 1000) / 60;
            int seconds = (position / 1000) % 60;
            // Only seconds get a leading zero: 65 s reads 1:05, and 605 s reads 10:05.
            String durationSecondsText = this.durationSeconds < 10 ? "0" + this.durationSeconds : this.durationSeconds + "";
            this.textElapsed.setText(minutes + ":" + (seconds < 10 ? "0" + seconds : seconds + "") + " / " + this.durationMinutes + ":" + durationSecondsText);
        }
        if (this.isPlaying) {
            this.handler.postDelayed(this.progressRunnable, 1000);
        }
    }

    /**
     * Does the same display work as one tick of startProgressUpdates, without rescheduling; it is
     * used after connect, seek and completion.
     */
    public void updateProgress() {
        if (this.isBound) {
            int position = this.musicService.getPosition();
            this.seekBar.setProgress(position);
            int minutes = (position / 1000) / 60;
            int seconds = (position / 1000) % 60;
            String durationSecondsText = this.durationSeconds < 10 ? "0" + this.durationSeconds : this.durationSeconds + "";
            this.textElapsed.setText(minutes + ":" + (seconds < 10 ? "0" + seconds : seconds + "") + " / " + this.durationMinutes + ":" + durationSecondsText);
        }
    }

    /**
     * Builds the path from the music directory, the item's key and ".mp3", starts the service so
     * it loads that file, then binds to reach it.
     */
    void startMusicService(ChalisaItem item) {
        String audioPath = StorageHelper.getMusicDirectory() + item.getKey() + ".mp3";
        this.serviceIntent = new Intent(this, MusicService.class);
        Bundle bundle = new Bundle();
        bundle.putString("audio", audioPath);
        this.serviceIntent.putExtras(bundle);
        // startService is what delivers the path to onStartCommand, where the player is created;
        // binding alone would not call it.
        startService(this.serviceIntent);
        // The binding is asynchronous, so musicService is usually
        // still null right after this call.
        bindService(this.serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

	/**
	 * Runs once from onCreate. Everything except the fallback index depends on the extras being
	 * present.
	 */
	void initViews() {
		this.prefs = Prefs.getInstance();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 when the extras lack "number".
			this.chalisaIndex = extras.getInt("number");
			this.handler = new Handler();
			this.textChalisa = (TextView) findViewById(R.id.text_chalisa);
			this.textElapsed = (TextView) findViewById(R.id.txtElapsed);
			this.textTitle = (TextView) findViewById(R.id.text_title);
			this.scaleUpButton = (ImageButton) findViewById(R.id.scale_up);
			this.scaleDownButton = (ImageButton) findViewById(R.id.scale_down);
			this.playButton = (ImageButton) findViewById(R.id.play);
			this.seekBar = (SeekBar) findViewById(R.id.seekBarAudio);
			this.seekBar.setOnSeekBarChangeListener(this);
			this.scaleUpButton.setOnClickListener(this);
			this.scaleDownButton.setOnClickListener(this);
			this.playButton.setOnClickListener(this);

			// The text's size is set here and by the scale buttons.
			this.textChalisa.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);

			RelativeLayout layoutAds = (RelativeLayout) findViewById(R.id.layoutAds);
			layoutAds.setVisibility(View.VISIBLE);
			LocalBroadcastManager.getInstance(this)/*This is Used for Notify Song Complete*/
					.registerReceiver(this.completionReceiver, new IntentFilter("com.chalisa.action.COMPLETE"));
			// The language saved by ChalisaSetting picks column 0, 1 or 2; a null or unmatched
			// value leaves both views with whatever the layout holds.
			String lang = this.prefs.getString("lang");
			if (lang != null) {
				if (lang.equals("English")) {
					this.textTitle.setText(getResources().getString(titleIds[this.chalisaIndex][0]));
					this.textChalisa.setText(getResources().getString(chalisaTextIds[this.chalisaIndex][0]));
				} else if (lang.equals("Hindi")) {
					this.textTitle.setText(getResources().getString(titleIds[this.chalisaIndex][1]));
					this.textChalisa.setText(getResources().getString(chalisaTextIds[this.chalisaIndex][1]));
				} else if (lang.equals("Gujarati")) {
					this.textTitle.setText(getResources().getString(titleIds[this.chalisaIndex][2]));
					this.textChalisa.setText(getResources().getString(chalisaTextIds[this.chalisaIndex][2]));
				}
			}
			// The banner is placed in FrameLayout1; onResume resumes it once it exists.
			adManager = new AdManager();
			adManager.init(Chalisa.this, (FrameLayout) findViewById(R.id.FrameLayout1));
			adManager.load();
			// Returning here keeps the fallback below from running.
			return;
		}
		// Reached only when the intent carried no extras.
		this.chalisaIndex = 0;
		this.notificationEnabled = false;
	}

	/**
	 * When playing and not yet warned, the first press shows a toast and sets backPressedOnce. The
	 * second press, or any press while paused, turns notifications off and leaves, so onStop posts
	 * nothing.
	 */
	@Override
	public void onBackPressed() {
		if (this.backPressedOnce || !this.isPlaying) {
			this.notificationEnabled = false;
			super.onBackPressed();
			return;
		}
		Toast.makeText(getApplicationContext(), "If you press back key again Music will be stopped , Press Home to continue Music ,Press Back again to exit", Toast.LENGTH_SHORT).show();
		this.backPressedOnce = true;
	}

	@Override
	public void onClick(View v) {
		ChalisaItem item;
		switch (v.getId()) {
			case R.id.play:
				item = this.items.get(this.chalisaIndex);
				// Play works only when the audio file exists with the catalog's expected size;
				// otherwise the user is sent to the download screen.
				if (StorageHelper.isDownloaded(item.getKey(), item.getSize())) {
					if (this.isPlaying) {
						// Pausing keeps the service and its position, so the next press resumes
						// from there.
						this.musicService.pausePlayback();
						this.playButton.setImageResource(R.drawable.play);
						this.isPlaying = false;
						return;
					}
					// musicService stays null until the binding completes, so resume is called
					// here only if a connection already exists.
					if (!this.isBound) {
						startMusicService(item);
						if (this.musicService != null) {
							this.musicService.resumePlayback();
						}
					} else {
						this.musicService.resumePlayback();
					}
					// The flag must be set before startProgressUpdates, which reposts itself only
					// while it is true.
					this.isPlaying = true;
					startProgressUpdates();
					this.playButton.setImageResource(R.drawable.pause);
					return;
				}
				Toast.makeText(getApplicationContext(), "Please Download Audio File", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, DownloadActivity.class));

				// Set false so the onStop that follows posts no notification; this activity's
				// onStart sets it back to true on return.
				this.notificationEnabled = false;
				return;
			case R.id.scale_down:
				// From the starting 21, five presses reach 11 and further presses change nothing;
				// scale_up likewise stops at 31.
				if (this.textSize > 11) {
					this.textSize -= 2;
					this.textChalisa.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
					return;
				}
				return;
			case R.id.scale_up:
				if (this.textSize < 31) {
					this.textSize += 2;
					this.textChalisa.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
					return;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * setContentView must come before initViews, whose findViewById calls need the inflated
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chalisa);
		initViews();
		// Counts openings of this screen under "pageopen"; this relies on initViews having set
		// prefs.
		this.prefs.putInt("pageopen", this.prefs.getInt("pageopen") + 1);
		requestNotificationPermission();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered whether or not a service was started and bound.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.completionReceiver);
		// Stops and unbinds only after both a start and a bind; unbinding lets
		// MusicService.onUnbind release the player.
		if (this.serviceIntent != null && this.isBound) {
			this.isPlaying = false;
			stopService(this.serviceIntent);
			unbindService(this.serviceConnection);
		}
		// Removes any notification that onStop posted.
		cancelNotification();
		super.onDestroy();
	}

	/**
	 * Only forwards to super, so getIntent() still returns the first intent and the shown entry
	 * stays the same.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Seeking is applied only when a drag ends, in onStopTrackingTouch, not on every change.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	/**
	 * adManager is null when initViews found no extras.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adManager != null) {
			adManager.resume();
		}
	}

	/**
	 * Runs on every return to the foreground. It binds when the audio exists and no binding is
	 * held, re-enables and clears the notification, and resets the back-key warning.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ChalisaItem item = this.items.get(this.chalisaIndex);
		if (!this.isBound && StorageHelper.isDownloaded(item.getKey(), item.getSize())) {
			startMusicService(item);
		}
		this.notificationEnabled = true;
		cancelNotification();
		this.backPressedOnce = false;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Posts whenever the screen leaves view with notificationEnabled true, for example after Home,
	 * so the user can get back to this entry.
	 */
	@Override
	protected void onStop() {
		showNotification();
		super.onStop();
	}

	/**
	 * The bar's max is the duration in ms, so its progress maps directly to a player position in
	 * ms.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (this.isBound) {
			this.musicService.seekTo(seekBar.getProgress());
			updateProgress();
		}
	}
}
