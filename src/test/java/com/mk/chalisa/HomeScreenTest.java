package com.mk.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	static ListView shownList(LIstOfChalisa home) {
		ViewPager pager = home.findViewById(R.id.pager);
		ShadowLooper.idleMainLooper();
		return (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(android.R.id.list);
	}

	@Test
	public void launcherStartsWithChalisaPage() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mk.chalisa");
		assertEquals(LIstOfChalisa.class.getName(), launch.getComponent().getClassName());
		LIstOfChalisa home = Robolectric.buildActivity(LIstOfChalisa.class, launch).setup().get();
		TabLayout tabs = home.findViewById(R.id.tabs);
		assertEquals("Chalisa", tabs.getTabAt(0).getText());
		assertEquals("Aarti", tabs.getTabAt(1).getText());
		ListView list = shownList(home);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Shree Hanuman Chalisa", list.getAdapter().getItem(0));
		assertEquals(1, Prefs.getInstance().getInt("homeopen"));
	}
}
