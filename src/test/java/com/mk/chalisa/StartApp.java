package com.mk.chalisa;

import android.widget.ListAdapter;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the start command of the README. Starts the launcher activity of the manifest in
 * Robolectric, as the system would, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Goes through the launcher intent, so whatever the manifest names as launcher is what
		// starts.
		LIstOfChalisa home = HomeScreenTest.startFromLauncher();
		TabLayout tabs = home.findViewById(R.id.tabs);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (shown)" : ""));
		}
		// Prints only the rows of the selected page.
		ListAdapter rows = HomeScreenTest.shownList(home).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println("  " + rows.getItem(i));
		}
	}
}
