/*
 * Describes one downloadable Chalisa or Aarti audio item and builds the fixed catalog of 22 of
 * them. An item's key names its file (key + ".mp3") and its row in ChalisaListFragment. Its code
 * identifies it in DownloadHelper's download records, its url is what DownloadManager fetches, and
 * its size goes to StorageHelper.isDownloaded.
 */
package com.mk.chalisa;

import java.util.ArrayList;

public class ChalisaItem {

	// Item information related to Chalisa / Aarti.
	// It contains information about a particular Chalisa which is provided in the Chalisa list.
	private int code;
	/**
	 * Unique per item; used as the file name stem key + ".mp3" and as the key of the list
	 * fragment's prefsByKey map.
	 */
	private String key;
	private String title;
	private String url;
	/**
	 * Passed with the key to StorageHelper.isDownloaded to decide whether the item is already
	 * present.
	 */
	private int size;

	/**
	 * Argument order differs from field order, e.g. ("ram_chalisa", "Shree Ram Chalisa", 13, url,
	 * 3911488) gives key, title, code, url, size.
	 */
	public ChalisaItem(String key, String title, int code, String url, int size) {
		this.key = key;
		this.title = title;
		this.code = code;
		this.url = url;
		this.size = size;
	}

	public int getCode(){
		return code;
	}

	String getKey(){
		return key;
	}

	public int getSize(){
		return size;
	}

	public String getTitle(){
		return title;
	}

	String getUrl(){
		return url;
	}

	
	// Method to provide catalog of Chalisa / Aarti items.
	public static ArrayList<ChalisaItem> createCatalog() {

		// A new list is built on every call. ChalisaListFragment walks it in this order, so the
		// list position decides row order within the downloaded and pending groups.
		ArrayList<ChalisaItem> catalog = new ArrayList<ChalisaItem>();

			catalog.add(new ChalisaItem("hanuman_chalisa", "Shree Hanuman Chalisa", 10, "https://media.example/audio/Hanuman_Chalisa.mp3", 2201472));
			catalog.add(new ChalisaItem("shani_chalisa", "Shree Shani Chalisa", 11, "https://media.example/audio/Shani_Chalisa.mp3", 2896020));
			catalog.add(new ChalisaItem("ganesha_chalisa", "Shree Ganesha Chalisa", 12, "https://media.example/audio/Ganesha_Chalisa.mp3", 2999302));
			catalog.add(new ChalisaItem("ram_chalisa", "Shree Ram Chalisa", 13, "https://media.example/audio/Ram_Chalisa.mp3", 3911488));
			catalog.add(new ChalisaItem("krishna_chalisa", "Shree Krishna Chalisa", 14, "https://media.example/audio/Krishna_Chalisa.mp3", 4906112));
			catalog.add(new ChalisaItem("shiv_chalisa", "Shree Shiv Chalisa", 15, "https://media.example/audio/Shiv_Chalisa.mp3", 2636208));
			catalog.add(new ChalisaItem("gayatri_chalisa", "Shri Gayatri Chalisa", 16, "https://media.example/audio/Gayatri_Chalisa.mp3", 4660800));
			catalog.add(new ChalisaItem("durga_chalisa", "Shri Durga Chalisa", 17, "https://media.example/audio/Durga_Chalisa.mp3", 2216880));
			catalog.add(new ChalisaItem("sarswati_chalisa", "Shri Sarswati Chalisa", 18, "https://media.example/audio/Sarswati_Chalisa.mp3", 3913252));
			catalog.add(new ChalisaItem("laxmi_chalisa", "Shri Laxmi Chalisa", 19, "https://media.example/audio/Laxmi_Chalisa.mp3", 2424960));

			catalog.add(new ChalisaItem("hanuman_aarti", "Shree Hanuman Aarti", 30, "https://media.example/audio/Hanuman_aarti.mp3", 5641491));
			catalog.add(new ChalisaItem("shani_aarti", "Shree Shanidev Aarti", 31, "https://media.example/audio/Shanidev_aarti.mp3", 5996788));
			catalog.add(new ChalisaItem("ganesha_aarti", "Shree Ganesha Aarti", 32, "https://media.example/audio/Ganesha_aarti.mp3", 6690105));
			catalog.add(new ChalisaItem("ram_aarti", "Shree Ram Aarti", 33, "https://media.example/audio/Rama_aarti.mp3", 9514562));
			catalog.add(new ChalisaItem("krishna_aarti", "Shree Krishna Aarti", 34, "https://media.example/audio/Krishna_aarti.mp3", 6775921));
			catalog.add(new ChalisaItem("shiv_aarti", "Shree Shiv Aarti", 35, "https://media.example/audio/Shiv_aarti.mp3", 8219704));
			catalog.add(new ChalisaItem("gayatri_aarti", "Shri Gayatri Aarti", 36, "https://media.example/audio/Gayatri_aarti.mp3", 15327685));
			catalog.add(new ChalisaItem("durga_aarti", "Shri Durga Aarti", 37, "https://media.example/audio/Durga_aarti.mp3", 7669248));
			catalog.add(new ChalisaItem("sarswati_aarti", "Shri Sarswati Aarti", 38, "https://media.example/audio/Sarswati_aarti.mp3", 7658777));
			catalog.add(new ChalisaItem("laxmi_aarti", "Shri Laxmi Aarti", 39, "https://media.example/audio/Laxmi_aarti.mp3", 8635275));
			catalog.add(new ChalisaItem("ambe_aarti", "Shri Ambe Aarti", 41, "https://media.example/audio/Ambe_aarti.mp3", 12894539));
			catalog.add(new ChalisaItem("vishnu_aarti", "Lord Vishnu Aarti", 42, "https://media.example/audio/Vishnu_aarti.mp3", 8131189));

		return catalog;
	}
}
