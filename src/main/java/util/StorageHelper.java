package util;

import android.os.Environment;

import com.mk.chalisa.MainApplication;

import java.io.File;

/**
 * Where downloaded audio lives: the app's external Music folder, the one DownloadHelper's requests
 * write to.
 */
public class StorageHelper {

	// Ends with a separator, so callers append "<key>.mp3" directly.
	public static String getMusicDirectory() {
		return MainApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;
	}

	// A file smaller than the expected size is an unfinished download.
	public static boolean isDownloaded(String key, int size) {
		File file = new File(getMusicDirectory() + key + ".mp3");
		// The size is a lower bound: with size 2896020, a file of 2896019 bytes reads as not
		// downloaded, and a larger one as downloaded.
		return file.exists() && file.length() >= size;
	}

	/**
	 * Only the MEDIA_MOUNTED state counts; read-only or unmounted storage returns false.
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
