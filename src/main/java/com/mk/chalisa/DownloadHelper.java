/*
 * Starts, cancels and checks audio downloads through the system DownloadManager. It keeps three
 * shared static records: download id to item, item code to download id, and codes of items in
 * progress. startDownload fills all three after a successful enqueue, and entries are cleared when
 * a download is found successful. startDownload or isDownloadSuccessful sets downloadManager,
 * which cancelDownload and notifyFinishedDownloads then use.
 */
package com.mk.chalisa;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import util.StorageHelper;
import util.DownloadTracker;

abstract public class DownloadHelper {

	// Utility methods responsible for downloading the items provided in catalog


	static HashMap pendingDownloads = new HashMap();
	/**
	 * Keys are boxed Integer item codes; values are boxed Long download ids.
	 */
	static HashMap downloadIdsByItemId = new HashMap();
	static ArrayList activeItemIds = new ArrayList<Integer>();
	static DownloadManager downloadManager;
	static DownloadManager.Request downloadRequest;


	// Method to cancel an already triggered download.
	static void cancelDownload(ChalisaItem item){
		long downloadId = (long) downloadIdsByItemId.get(item.getCode());
		// DownloadManager.remove stops the download and deletes any partial file. activeItemIds is
		// left for the caller to clear.
		downloadManager.remove(downloadId);
		Log.d("Chalisa","Download cancel : "+item.getTitle());
	}

	// Method to delete an already downloaded file.
	static void deleteFile(String filePath){
		File file = new File(filePath);
		file.delete();
	}

	// Method to start download of an item.
	static boolean startDownload(DownloadActivity activity, ChalisaItem item){

		try {
			// Returning false before touching the records leaves the row in
			// ChalisaPreference.onClick unchanged.
			if (!isNetworkAvailable(activity)) {
				Toast toast = Toast.makeText(activity, "No internet connection.", Toast.LENGTH_SHORT);
				toast.show();
				return false;
			}

			File folder = new File(StorageHelper.getMusicDirectory());
			if (!folder.exists()) {
				folder.mkdirs();
			}

			downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(item.getUrl());
			downloadRequest = new DownloadManager.Request(uri);
			downloadRequest.setVisibleInDownloadsUi(false);
			downloadRequest.setTitle(item.getTitle()).setDescription("Music");
			// Removes an earlier copy under the item's name before a new download is requested for
			// it.
			deleteFile(StorageHelper.getMusicDirectory() + item.getKey() + ".mp3");
			downloadRequest.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_MUSIC, item.getKey() + ".mp3");

			// isDownloadManagerEnabled shows its own dialog when it fails, and this method then
			// falls through to return false.
			if (isDownloadManagerEnabled(activity)) {
				if (StorageHelper.isExternalStorageMounted()) {

					// The records are written only after enqueue returns an id. A true result
					// tells ChalisaPreference to show the progress bar and cancel button.
					long downloadID = downloadManager.enqueue(downloadRequest);
					pendingDownloads.put(downloadID, item);
					downloadIdsByItemId.put(item.getCode(), downloadID);
					activeItemIds.add(item.getCode());
					Log.d("Chalisa", "Download started : " + item.getTitle());
					return true;
				} else {
					// Storage is not mounted, so the request is built but never enqueued and no
					// record is written.
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage("External Storage is not mounted. Please mount it and Retry")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			}
		}catch(Exception e){

		}
		// Also reached when any step in the try block throws.
		return false;
	}

	// Marks items whose downloads have completed meanwhile as downloaded.
	static void notifyFinishedDownloads(DownloadTracker tracker){

		DownloadManager.Query downloadQuery = new DownloadManager.Query();
		Cursor cursor;

		// The loop iterates over a copy because it removes entries from activeItemIds; removing
		// from the list being iterated would throw ConcurrentModificationException.
		for (int itemId : new ArrayList<Integer>(activeItemIds)) {
			Long downloadId = (Long) downloadIdsByItemId.get(itemId);
			downloadQuery.setFilterById(downloadId);
			cursor = downloadManager.query(downloadQuery);

			// A null cursor stops checks for all remaining items, not just this one.
			if (cursor == null) break;
			cursor.moveToFirst();
			// No row, as after a cancelled download, leaves the code in activeItemIds.
			if (cursor.getCount() != 1) {
				cursor.close();
				continue;
			}
			int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			cursor.close();
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				tracker.setDownloaded(((ChalisaItem) pendingDownloads.get(downloadId)).getKey(),true);
				// indexOf then remove(int) removes by position; the pendingDownloads entry is
				// kept.
				activeItemIds.remove(activeItemIds.indexOf(itemId));
			}
		}

	}

	static boolean isDownloadManagerEnabled(final Context context) {
		final String packageName = "com.android.providers.downloads";
		// Reads the Downloads provider's state through the application context; the passed context
		// is used only for the dialog.
		final int state = MainApplication.getAppContext().getPackageManager().getApplicationEnabledSetting(packageName);
		// DEFAULT and ENABLED states pass; the three disabled states block downloading.
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Download Manager is not enabled. Please enable it from setting.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.setData(Uri.parse("package:" + packageName));
								context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								// Falls back to the general app list when the app details screen
								// cannot be opened.
								Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								context.startActivity(intent);
							}
						}
					});
			builder.show();
			return false;
		}
		return true;
	}

	// Method to check whether network is available or not.
	private static boolean isNetworkAvailable(DownloadActivity activity) {

		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	static boolean isDownloadSuccessful(Context context, long downloadID) {
		try {
			// Also stores the manager in the shared static field for later calls.
			downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query downloadQuery = new DownloadManager.Query();
			downloadQuery.setFilterById(downloadID);
			Cursor cursor = downloadManager.query(downloadQuery);
			if (cursor == null) return false;
			cursor.moveToFirst();
			// Zero rows, e.g. for a removed download, counts as not successful.
			if (cursor.getCount() == 0) {
				cursor.close();
				return false;
			}
			int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			cursor.close();
			if (status != DownloadManager.STATUS_SUCCESSFUL) return false;
			return true;
		}catch (Exception e){
			return false;
		}
	}

}
