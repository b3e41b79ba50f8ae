/*
 * Home screen with a toolbar, a ViewPager filled by TabsPagerAdapter and tabs linked to it, plus
 * an ad and an options menu. Selecting a tab moves the pager, and setupWithViewPager keeps the
 * tabs in step with swipes. The menu opens an about dialog, the download and settings screens, a
 * share chooser and the store pages. When no app handles the market URI, the store pages open as
 * web pages instead. Each opening is counted in Prefs under "homeopen".
 */
package com.mk.chalisa;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import util.AdManager;
import util.Prefs;
import util.TabsPagerAdapter;

public class LIstOfChalisa extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

	private Toolbar toolbar;
	private ViewPager pager;
	private AdManager adManager;

    private TabsPagerAdapter pagerAdapter;

	@Override
	public void onTabReselected(TabLayout.Tab tab) { }
	@Override
	public void onTabUnselected(TabLayout.Tab tab) { }
	// Switches the pager to the page of the chosen tab.
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_of_chalisa);
		pager = (ViewPager) findViewById(R.id.pager);
        toolbar=(Toolbar) findViewById(R.id.toolbar);

		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        setSupportActionBar(toolbar);

		pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager takes the tab titles from the adapter and makes the tabs follow page
        // swipes.
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(this);

        final Prefs prefs = Prefs.getInstance();
        prefs.putInt("homeopen", prefs.getInt("homeopen") + 1);

		adManager = new AdManager();
		// No container is passed here, unlike in Chalisa.
		adManager.init(LIstOfChalisa.this, null);
		adManager.load();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_list_of_chalisa, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Uri developerUri;
		Intent share;
		Uri storeUri;
		Intent storeIntent;
		Intent developerIntent;
		
		// Each handled item performs its action; all return false except more-apps, which returns
		// true.
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);

		case R.id.go_about:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Version :5.0\nPlease feel free to contact for any feedback and suggestions at:\n feedback@mail.example");
			builder.show();
			return false;
		case R.id.go_download:
			startActivity(new Intent(this, DownloadActivity.class));
			return false;
		case R.id.go_setting:
			// This screen finishes before settings opens, and ChalisaSetting's back handler starts
			// a new instance.
			finish();
			startActivity(new Intent(this, ChalisaSetting.class));
			return false;
			
		case R.id.go_share:
			share = new Intent();
			share.setAction(android.content.Intent.ACTION_SEND);
			share.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"Hey, Check out this beautiful app for Chalisa and Aarti of God . https://play.google.com/store/apps/details?id=com.mk.chalisa");
			share.setType("text/plain");
			startActivity(Intent.createChooser(share, "Share Using..."));
			return false;
		case R.id.go_store:

			 storeUri = Uri.parse("market://details?id=com.mk.chalisa");
			 storeIntent = new Intent("android.intent.action.VIEW", storeUri);
			 // NO_HISTORY drops the store screen from the back stack once it is left, and
			 // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
			 storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try
			{
				startActivity(storeIntent);
				return false;
			}
			catch (ActivityNotFoundException e)
			{
				// No app handles market URIs, so the same page opens as a web link.
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mk.chalisa")));
			}
			 return false;
		// More apps by the same developer.
		case R.id.go_more_apps:

			 developerUri = Uri.parse("market:///developer?id=Sample+Studio");
			 developerIntent = new Intent("android.intent.action.VIEW", developerUri);
			 developerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try
			{
				startActivity(developerIntent);
				return true;
			}
			 catch (ActivityNotFoundException e)
			{
				// Same web fallback for the developer page.
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));

			}
			 return true;
		}

	}
	

	
	@Override
	protected void onResume() {
		super.onResume();

	}
}
