/*
 * Robolectric tests of the home screen LIstOfChalisa. Started as the manifest's launcher, it opens
 * on the Chalisa page. A row opens the player with its entry's catalog number, and each toolbar
 * menu item starts its screen or link. Store links fall back to https pages when nothing handles
 * the market scheme. StartApp reuses startFromLauncher and shownList.
 */
package com.mk.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	static ListView shownList(LIstOfChalisa home) {
		ViewPager pager = home.findViewById(R.id.pager);
		// Idling first lets the pager create its fragments and their lists; without it the shown
		// page may have no list yet.
		ShadowLooper.idleMainLooper();
		return (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(android.R.id.list);
	}

	/** Starts the activity that the manifest names as launcher, as the system does. */
	static LIstOfChalisa startFromLauncher() {
		// Resolves the launch intent from the manifest instead of naming the class, so the check
		// fails if another activity becomes the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mk.chalisa");
		return Robolectric.buildActivity(LIstOfChalisa.class, launch).setup().get();
	}

	@Test
	public void launcherStartsWithChalisaPage() {
		LIstOfChalisa home = startFromLauncher();
		assertEquals(LIstOfChalisa.class.getName(), home.getIntent().getComponent().getClassName());
		TabLayout tabs = home.findViewById(R.id.tabs);
		assertEquals("Chalisa", tabs.getTabAt(0).getText());
		assertEquals("Aarti", tabs.getTabAt(1).getText());
		ListView list = shownList(home);
		// The Chalisa page holds 10 rows: the catalog entries with codes below 30.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Shree Hanuman Chalisa", list.getAdapter().getItem(0));
		// The screen counts its openings in Prefs under homeopen; a first start stores 1.
		assertEquals(1, Prefs.getInstance().getInt("homeopen"));
	}

	static void chooseMenu(LIstOfChalisa home, int menuId) {
		((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuId, 0);
	}

	static String nextStarted(LIstOfChalisa home, int menuId) {
		chooseMenu(home, menuId);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Returns the class name for an explicit intent, or the action and data joined by a space
		// for an implicit one, so one string check covers both kinds.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
	}

	@Test
	public void tabsRowsAndMenuOpenTheirScreens() {
		LIstOfChalisa home = Robolectric.buildActivity(LIstOfChalisa.class).setup().get();
		((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
		ListView aartis = shownList(home);
		assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("Shree Shanidev Aarti", aartis.getAdapter().getItem(1));
		// The row at position 1 must start the player with catalog number 11, not 1.
		aartis.performItemClick(null, 1, 1);
		Intent player = shadowOf(home).getNextStartedActivity();
		assertEquals(Chalisa.class.getName(), player.getComponent().getClassName());
		assertEquals(11, player.getIntExtra("number", -1));

		chooseMenu(home, R.id.go_about);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Version :5.0"));
		assertEquals(DownloadActivity.class.getName(), nextStarted(home, R.id.go_download));
		chooseMenu(home, R.id.go_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mk.chalisa"));
		// Robolectric does not yet check for a handling activity here, so the market URI itself is
		// started.
		assertEquals("android.intent.action.VIEW market://details?id=com.mk.chalisa", nextStarted(home, R.id.go_store));
		assertEquals("android.intent.action.VIEW market:///developer?id=Sample+Studio", nextStarted(home, R.id.go_more_apps));
		assertEquals(ChalisaSetting.class.getName(), nextStarted(home, R.id.go_setting));
		// Opening settings also finishes the home screen.
		assertTrue(home.isFinishing());
	}

	@Test
	public void storeLinksFallBackToHttpsWithoutStore() {
		LIstOfChalisa home = Robolectric.buildActivity(LIstOfChalisa.class).setup().get();
		// From here an intent that no registered activity can take fails to start, so the market
		// links find no handler and the screen must use its https fallback.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "Browser");
		IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
		https.addCategory(Intent.CATEGORY_DEFAULT);
		https.addDataScheme("https");
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
		// Registers a browser for https VIEW intents, the only scheme that can now be started.
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, https);
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.mk.chalisa", nextStarted(home, R.id.go_store));
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=Sample+Studio", nextStarted(home, R.id.go_more_apps));
	}
}
