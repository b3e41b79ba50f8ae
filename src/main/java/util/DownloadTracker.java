package util;

import java.util.HashMap;

/**
 * Remembers which item keys have finished downloading in this process.
 */
public class DownloadTracker {

	private static DownloadTracker instance;
	private final HashMap<String, Boolean> downloaded = new HashMap<String, Boolean>();

	/**
	 * Made on first call and kept for the rest of the process.
	 */
	public static DownloadTracker getInstance() {
		if (instance == null) {
			instance = new DownloadTracker();
		}
		return instance;
	}

	/**
	 * A later call for the same key replaces the earlier value.
	 */
	public void setDownloaded(String key, boolean isDownloaded) {
		downloaded.put(key, isDownloaded);
	}
}
