/*
 * Shows the catalog as a preference screen, with downloaded rows first and pending rows after
 * them. onCreate loads the screen and the tracker. onResume lets DownloadHelper record downloads
 * that finished while away, rebuilds rows with refreshList, and registers a receiver that moves a
 * newly finished item into the downloaded group. onPause unregisters that receiver.
 */
package com.mk.chalisa;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import util.StorageHelper;
import util.DownloadTracker;

public class ChalisaListFragment extends PreferenceFragment {
    
	// Responsible for displaying the catalog in list.

	PreferenceScreen screen;
	ChalisaPreference currentPref;
	BroadcastReceiver downloadReceiver;
	ArrayList completedKeys;
	ArrayList pendingItems;
	ArrayList<ChalisaItem> allItems = ChalisaItem.createCatalog();
	DownloadActivity activity = null;
	/**
	 * Maps each item key to the row currently on screen, so that row can be removed before its
	 * replacement is added.
	 */
	HashMap prefsByKey;
	DownloadTracker tracker;
	/**
	 * Pending rows get 1000 + n, so they sort after downloaded rows while fewer than 1000 items
	 * are downloaded.
	 */
	final public int orderBase = 1000;
	/**
	 * Reset on each refresh; e.g. 22 items with 2 downloaded give 1, 2 and 1001–1020.
	 */
	static int completedOrder = 1;
	static int pendingOrder = 1;

	public ChalisaListFragment(){
		completedKeys = new ArrayList<String>();
		pendingItems = new ArrayList<ChalisaItem>();
		prefsByKey = new HashMap();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.chalisa_search_category_xml);
		activity = (DownloadActivity) getActivity();
		screen = (PreferenceScreen) findPreference("chalisa_aarti_list");
		screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				return true;
			}
		});

		tracker = DownloadTracker.getInstance();
	}

	/**
	 * A pending item keeps its existing row object. A downloaded item always gets a new row,
	 * because ChalisaPreference takes its downloaded flag only in the constructor. With items 1
	 * and 3 downloaded, orders run 1, 1001, 2, 1002, and so on.
	 */
	void refreshList(){
		completedOrder = 1;
		pendingOrder = 1;
		for (ChalisaItem item : allItems) {
			if (!StorageHelper.isDownloaded(item.getKey(), item.getSize())) {
				pendingItems.add(item);
				if (prefsByKey.get(item.getKey()) == null) {
					currentPref = new ChalisaPreference(activity, item, false);
					prefsByKey.put(item.getKey(), currentPref);
				} else {
					currentPref = (ChalisaPreference) prefsByKey.get(item.getKey());
				}
				currentPref.setOrder(pendingOrder + orderBase);
				pendingOrder++;
				screen.addPreference(currentPref);
			} else {
				completedKeys.add(item.getKey());
				if (prefsByKey.get(item.getKey()) != null)
					screen.removePreference((Preference) prefsByKey.get(item.getKey()));
				currentPref = new ChalisaPreference(activity, item, true);
				prefsByKey.put(item.getKey(), currentPref);
				currentPref.setOrder(completedOrder);
				completedOrder++;
				screen.addPreference((Preference) prefsByKey.get(item.getKey()));
			}
		}
	}

	public void onResume(){
		super.onResume();
		// Runs first so activeItemIds loses downloads that finished while paused before the rows
		// are rebuilt and bound.
		DownloadHelper.notifyFinishedDownloads(tracker);
		refreshList();

		// Registering a listener: When a file is downloaded, this listener would be notified.
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		downloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
					long downloadID = intent.getLongExtra("extra_download_id", -1);
					if (downloadID != -1) {
						if (DownloadHelper.isDownloadSuccessful(context, downloadID)) {
							// This removes the entry from active download records
							ChalisaItem item = (ChalisaItem) DownloadHelper.pendingDownloads.get(downloadID);
							if (item != null) {
								try{
									// remove takes an index here, not the Integer value. If the
									// code is absent, indexOf gives -1 and the exception skips the
									// rest of the block.
									DownloadHelper.activeItemIds.remove(DownloadHelper.activeItemIds.indexOf(item.getCode()));
									screen.removePreference((Preference) prefsByKey.get(item.getKey()));
									currentPref = new ChalisaPreference(activity, item, true);
									prefsByKey.put(item.getKey(), currentPref);
									currentPref.setOrder(completedOrder);
									completedOrder++;
									screen.addPreference(currentPref);
									DownloadHelper.pendingDownloads.remove(downloadID);
								}catch (Exception e){}
								
								Log.d("Chalisa","Download completed : "+item.getTitle());
							}
						}
					}
				}
			}
		};
		// The flags overload is used from API 26, with RECEIVER_EXPORTED so the system's broadcast
		// can reach the receiver.
		if(Build.VERSION.SDK_INT >= 26) {
			activity.registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
		}
		else{
			activity.registerReceiver(downloadReceiver, intentFilter);
		}
	}

	/**
	 * Paired with registration in onResume; a failure such as an unregistered receiver is
	 * swallowed.
	 */
	public void onPause(){
		super.onPause();
		try {
			activity.unregisterReceiver(downloadReceiver);
		}catch (Exception e){}
	}
}
