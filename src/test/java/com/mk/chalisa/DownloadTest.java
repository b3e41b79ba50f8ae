/*
 * Robolectric tests of the download screen. Choosing a row starts a DownloadManager request, and a
 * completion broadcast marks that row downloaded. A reused row view takes the state of the row
 * bound to it, and cancelling drops the request. Missing network, unmounted storage or a disabled
 * download provider each refuse with a message and leave no request. Each test starts from
 * setUpDevice's state and opens the screen through chooseHanumanChalisa, which stores the screen's
 * list in rows for row() to read.
 */
package com.mk.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import util.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by chooseHanumanChalisa, so row() works only after that call.
	 */
	ListView rows;

	/** A device's usual state: the download provider installed, external storage mounted. */
	@Before
	public void setUpDevice() {
		PackageInfo provider = new PackageInfo();
		provider.packageName = "com.android.providers.downloads";
		// Installs the system download provider package so the screen finds it present;
		// refusedDownloadsStartNothing later disables this same package.
		shadowOf(app.getPackageManager()).installPackage(provider);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	ChalisaPreference row(int position) {
		// The adapter's items are the row objects themselves, which lets a test reach a row's
		// widgets and flags by position.
		return (ChalisaPreference) rows.getAdapter().getItem(position);
	}

	/** Opens the download screen and chooses the row of Shree Hanuman Chalisa. */
	ChalisaPreference chooseHanumanChalisa() {
		rows = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(android.R.id.list);
		// Read before the click, so the returned object is the row that was clicked whatever the
		// list does afterwards.
		ChalisaPreference row = row(1);
		// performItemClick needs the child view at the same position; setup() has already laid out
		// the list, so child 1 exists.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		return row;
	}

	ShadowDownloadManager downloads() {
		return shadowOf(app.getSystemService(DownloadManager.class));
	}

	@Test
	public void rowDownloadsIntoMusicFolderAndMovesUpWhenComplete() throws Exception {
		// A file of 2896020 bytes counts as complete, because StorageHelper.isDownloaded only
		// checks length >= size. This puts Shree Shani Chalisa at position 0.
		PlayerTest.placeDownload("shani_chalisa", 2896020);
		ChalisaPreference row = chooseHanumanChalisa();
		assertEquals(22, rows.getAdapter().getCount());
		assertEquals("Shree Shani Chalisa", row(0).item.getTitle());
		assertEquals("Shree Hanuman Chalisa", row.item.getTitle());
		// A started download shows its progress bar and its action button, which
		// cancelRemovesTheDownload uses to cancel.
		assertEquals(View.VISIBLE, row.progressBar.getVisibility());
		assertEquals(View.VISIBLE, row.actionButton.getVisibility());

		// Key 10 is the item id the helper stored this request under; the request's title below
		// confirms it is Hanuman Chalisa's.
		long id = (Long) DownloadHelper.downloadIdsByItemId.get(10);
		DownloadManager.Request request = downloads().getRequest(id);
		assertEquals(Uri.parse("https://media.example/audio/Hanuman_Chalisa.mp3"), shadowOf(request).getUri());
		assertEquals("Shree Hanuman Chalisa", shadowOf(request).getTitle());
		// The destination is StorageHelper's music folder plus key and ".mp3", the same path
		// isDownloaded checks.
		assertEquals(Uri.fromFile(new File(StorageHelper.getMusicDirectory() + "hanuman_chalisa.mp3")), shadowOf(request).getDestination());

		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Sends the broadcast the system sends on completion; idling the main looper lets the
		// receiver run before the asserts.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		ShadowLooper.idleMainLooper();
		// After completion the row stays at position 1 behind Shani with its downloaded flag set,
		// while the next row is still not downloaded.
		assertEquals("Shree Hanuman Chalisa", row(1).item.getTitle());
		assertTrue(row(1).downloaded);
		assertFalse(row(2).downloaded);
	}

	@Test
	public void recycledRowViewShowsTheStateOfTheRowBoundToIt() throws Exception {
		PlayerTest.placeDownload("shani_chalisa", 2896020);
		chooseHanumanChalisa();
		// Binds other rows to the view row 1 is showing, as a ListView does when it reuses a view
		// while scrolling.
		View view = rows.getChildAt(1);
		ChalisaPreference downloaded = row(0);
		downloaded.getView(view, rows);
		// The downloaded Shani row must hide both widgets even though the view came from a row
		// whose download is under way.
		assertEquals(View.GONE, downloaded.progressBar.getVisibility());
		assertEquals(View.GONE, downloaded.actionButton.getVisibility());
		ChalisaPreference pending = row(2);
		pending.getView(view, rows);
		assertEquals(View.VISIBLE, pending.statusView.getVisibility());
		// Text size in pixels divided by scaledDensity gives sp, so the pending row's title must
		// be 14 sp within 0.01.
		assertEquals(14, pending.titleView.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
	}

	@Test
	public void cancelRemovesTheDownload() {
		ChalisaPreference row = chooseHanumanChalisa();
		// Choosing the row made exactly one request. The button cancels it: no request is left,
		// the progress hides, the status shows, and item 10 is no longer active.
		assertEquals(1, downloads().getRequestCount());
		row.actionButton.performClick();
		assertEquals(0, downloads().getRequestCount());
		assertEquals(View.GONE, row.progressBar.getVisibility());
		assertEquals(View.VISIBLE, row.statusView.getVisibility());
		assertFalse(DownloadHelper.activeItemIds.contains(10));
	}

	@Test
	public void refusedDownloadsStartNothing() {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the screen refuses with a toast. The saved info is restored
		// afterwards, so the next case fails only on storage.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		chooseHanumanChalisa();
		assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(online);

		// Unmounted storage is refused with a dialog; the row from this call is kept for the final
		// asserts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ChalisaPreference row = chooseHanumanChalisa();
		assertEquals("External Storage is not mounted. Please mount it and Retry", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// Disables the provider package installed in setUpDevice, the third reason to refuse.
		app.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		chooseHanumanChalisa();
		assertEquals("Download Manager is not enabled. Please enable it from setting.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// After all three refusals no request exists and the kept row shows no progress.
		assertEquals(0, downloads().getRequestCount());
		assertEquals(View.GONE, row.progressBar.getVisibility());
	}
}
