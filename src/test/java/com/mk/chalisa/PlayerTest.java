/*
 * Robolectric tests of the player Chalisa. They cover playing, pausing, seeking and rewinding a
 * downloaded mp3 through a bound MusicService, and the back-key warning. They also cover the
 * notification posted when the screen is left, and the redirect to downloads, text scaling and
 * receiver release when no file exists. A last check is that every entry has its own title and
 * text per language. DownloadTest also uses placeDownload to fake finished downloads.
 */
package com.mk.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import util.Prefs;
import util.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** Places a finished download of the given key and size where the app looks for it. */
	static String placeDownload(String key, int size) throws Exception {
		String path = StorageHelper.getMusicDirectory() + key + ".mp3";
		RandomAccessFile file = new RandomAccessFile(path, "rw");
		// setLength makes a file of exactly size bytes with no content written, which is enough
		// for StorageHelper.isDownloaded.
		file.setLength(size);
		file.close();
		return path;
	}

	/** Places entry 0's downloaded mp3 (125 s long) and lets the activity bind the service it starts. */
	ActivityController<Chalisa> openWithDownloadedAudio() throws Exception {
		String path = placeDownload("hanuman_chalisa", 2201472);
		// Tells Robolectric's media player the file lasts 125000 ms with no prepare delay; the
		// player shows this as 2:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125000, 0));
		Intent start = new Intent(app, MusicService.class).putExtra("audio", path);
		MusicService service = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1).get();
		// The service is created and started by hand, then registered as the binder the activity's
		// bindService receives for MusicService.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(start));
		ActivityController<Chalisa> controller = Robolectric.buildActivity(Chalisa.class, new Intent(app, Chalisa.class).putExtra("number", 0)).setup();
		// The activity must start the service with the same file path.
		assertEquals(path, shadowOf(app).getNextStartedService().getStringExtra("audio"));
		return controller;
	}

	static int shownImage(Chalisa player) {
		return shadowOf(((ImageButton) player.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
	}

	static String elapsed(Chalisa player) {
		return ((TextView) player.findViewById(R.id.txtElapsed)).getText().toString();
	}

	@Test
	public void playsPausesSeeksAndRewindsAtEnd() throws Exception {
		Chalisa player = openWithDownloadedAudio().get();
		assertEquals("0:00 / 2:05", elapsed(player));
		player.findViewById(R.id.play).performClick();
		assertEquals(R.drawable.pause, shownImage(player));
		// After 3.5 s of looper time the elapsed text shows whole seconds, 0:03, and the seek
		// bar's millisecond progress divided by 1000 gives 3.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals("0:03 / 2:05", elapsed(player));
		assertEquals(3, ((SeekBar) player.findViewById(R.id.seekBarAudio)).getProgress() / 1000);

		player.findViewById(R.id.play).performClick();
		assertEquals(R.drawable.play, shownImage(player));
		// While paused, passing time leaves the elapsed text at 0:03.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("0:03 / 2:05", elapsed(player));

		SeekBar seekBar = player.findViewById(R.id.seekBarAudio);
		seekBar.setProgress(65000);
		// Seeks to 65 s through the listener, as a finished drag would; 1.5 s of play then reads
		// 1:06.
		player.onStopTrackingTouch(seekBar);
		ShadowLooper.idleMainLooper();
		player.findViewById(R.id.play).performClick();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("1:06 / 2:05", elapsed(player));

		// Another 60 s passes the end (66 + 60 = 126 > 125), so playback completes, the button
		// shows play and the position is back at 0.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(R.drawable.play, shownImage(player));
		assertEquals(0, player.musicService.getPosition());
	}

	@Test
	public void backWarnsOnceWhilePlayingAndLeavingPostsGoBackNotification() throws Exception {
		ActivityController<Chalisa> controller = openWithDownloadedAudio();
		Chalisa player = controller.get();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		controller.pause().stop();
		// Leaving the screen posts notification id 1, whose intent reopens the player at number 0;
		// coming back removes it.
		Notification goBack = shadowOf(notifications).getNotification(1);
		assertEquals("Go Back to All Chalisa Aarti", shadowOf(goBack).getContentTitle());
		assertNotNull(notifications.getNotificationChannel(goBack.getChannelId()));
		Intent reopen = shadowOf(goBack.contentIntent).getSavedIntent();
		assertEquals(Chalisa.class.getName(), reopen.getComponent().getClassName());
		assertEquals(0, reopen.getIntExtra("number", -1));
		controller.restart().start().resume();
		assertNull(shadowOf(notifications).getNotification(1));

		// While playing, the first back press only shows a toast and the second one finishes.
		player.findViewById(R.id.play).performClick();
		player.onBackPressed();
		assertFalse(player.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("If you press back key again"));
		player.onBackPressed();
		assertTrue(player.isFinishing());
	}

	@Test
	public void withoutAudioFileSendsToDownloadsScalesTextAndLetsGoOfReceiver() {
		// Entry 3 has no placed file, so play shows a toast and opens the download screen.
		ActivityController<Chalisa> controller = Robolectric.buildActivity(Chalisa.class, new Intent(app, Chalisa.class).putExtra("number", 3)).setup();
		Chalisa player = controller.get();
		player.findViewById(R.id.play).performClick();
		assertEquals("Please Download Audio File", ShadowToast.getTextOfLatestToast());
		assertEquals(DownloadActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, Prefs.getInstance().getInt("pageopen"));
		// Starting the player asks for the notification permission.
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);

		TextView text = player.findViewById(R.id.text_chalisa);
		for (int i = 0; i < 6; i++) {
			player.findViewById(R.id.scale_up).performClick();
		}
		// Sizes are compared in sp (pixels / scaledDensity): six taps up end at 31 sp, then twelve
		// taps down end at 11 sp.
		assertEquals(31, text.getTextSize() / player.getResources().getDisplayMetrics().scaledDensity, 0.01);
		for (int i = 0; i < 12; i++) {
			player.findViewById(R.id.scale_down).performClick();
		}
		assertEquals(11, text.getTextSize() / player.getResources().getDisplayMetrics().scaledDensity, 0.01);

		controller.destroy();
		// After destroy, a completion broadcast must not reach the player; isPlaying set to true
		// stays true.
		player.isPlaying = true;
		LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.chalisa.action.COMPLETE"));
		assertTrue(player.isPlaying);
	}

	@Test
	public void everyEntryHasItsOwnTitleAndTextInEachLanguageColumn() {
		Chalisa player = Robolectric.buildActivity(Chalisa.class).setup().get();
		ArrayList<ChalisaItem> catalog = ChalisaItem.createCatalog();
		for (int i = 0; i < catalog.size(); i++) {
			for (int language = 0; language < 3; language++) {
				String title = player.getString(player.titleIds[i][language]);
				// Column 0 and every entry from index 10 on must equal the catalog title; the
				// other columns of the first 10 entries must differ from it.
				assertTrue(title, language == 0 || i >= 10 ? title.equals(catalog.get(i).getTitle()) : !title.equals(catalog.get(i).getTitle()));
				// Text resources are named key + "_text_" + en, hi or gu, by column.
				assertEquals(catalog.get(i).getKey() + "_text_" + new String[] {"en", "hi", "gu"}[language], player.getResources().getResourceEntryName(player.chalisaTextIds[i][language]));
			}
		}
	}
}
