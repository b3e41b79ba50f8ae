package com.mk.chalisa;

import android.preference.Preference;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChalisaPreference extends Preference {

	// Custom implementation of Preference.
	// It is used to show each item information.
	// Each item information contains text view, progress bar and button.


	ChalisaItem item;
	/**
	 * Fixed at construction; a finished download gets a new preference rather than a change to
	 * this flag.
	 */
	boolean downloaded;
	ProgressBar progressBar;
	View rootView;
	TextView titleView;
	Button actionButton;
	TextView statusView;
	DownloadActivity activity;

	public ChalisaPreference(DownloadActivity act, ChalisaItem item, boolean isDownloaded) {
		super(act);
		setLayoutResource(R.layout.activity_item);
		activity = act;
		this.item = item;
		this.downloaded = isDownloaded;
	}

	protected void onBindView(final View rootView) {
		//The below method takes care of showing the right behavior depending on the item status.
		//If item has been downloaded already, title must be displayed.
		//If item is downloading, then progress bar must show a rotating image.
		//If item is not downloaded already, a download icon must be shown. Clicking on it should download item.

		super.onBindView(rootView);
		this.titleView = ((TextView) rootView.findViewById(R.id.title));
		this.statusView = ((TextView) rootView.findViewById(R.id.status));
		this.progressBar = ((ProgressBar) rootView.findViewById(R.id.progress_bar));
		this.actionButton = ((Button) rootView.findViewById(R.id.action_button));
		titleView.setText(this.item.getTitle());
		// Views are recycled between rows, so each bind sets every view it changes in any branch.
		titleView.setPadding(0, 0, 0, 0);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		// The action button cancels a running download; its listener is attached in every branch.
		if (downloaded) {
			//Item has been downloaded already
			statusView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			titleView.setPadding(20, 20, 0, 20);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		} else if (DownloadHelper.activeItemIds.contains(this.item.getCode())) {
			//Item is being downloaded.

			actionButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
		}

		actionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				DownloadHelper.cancelDownload(ChalisaPreference.this.item);
				try {
					// Codes are ints, so the position is looked up and removed by index; -1 means
					// the item was not active, and removing it keeps a later bind from showing it
					// as downloading.
					int i = DownloadHelper.activeItemIds.indexOf(item.getCode());
					if (i!=-1)
						DownloadHelper.activeItemIds.remove(i);
				}catch (Exception e){}

			}
		});
		this.rootView = rootView;
	}

	protected void onClick() {
		//Business logic when item is clicked.
		if (!downloaded) {
			boolean accepted = DownloadHelper.startDownload(activity, item);
			// Views change only when the download was enqueued; a refused start leaves the row as
			// it was.
			if (accepted) {
				actionButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
			}
		}
	}
}
