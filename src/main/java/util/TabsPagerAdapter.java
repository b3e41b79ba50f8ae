/*
 * Builds the two home-screen pages from one fragment class. getItem gives each page a boolean
 * argument, and each ItemsFragment uses it to filter the catalog. The fragment keeps each kept
 * entry's catalog position, so a tapped row opens the player at the right entry.
 */
package util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;

import com.mk.chalisa.Chalisa;
import com.mk.chalisa.ChalisaItem;

import java.util.ArrayList;

/**
 * Home screen pages: Chalisa (catalog codes below 30) and Aarti (the rest).
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The order of this array sets page positions. getCount and getPageTitle read it, and getItem
	 * treats only position 1 as the Aarti page, so any further title would get a Chalisa list.
	 */
	static final String[] TITLES = {"Chalisa", "Aarti"};

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		ItemsFragment fragment = new ItemsFragment();
		Bundle args = new Bundle();
		args.putBoolean("aarti", position == 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	/**
	 * Lists the titles of one page; a row opens the player with its index in the catalog.
	 */
	public static class ItemsFragment extends ListFragment {

		/**
		 * Maps each row of this page to its entry's position in the full catalog. It is filled in
		 * catalog order, in step with the titles, so list row n and indices.get(n) name the same
		 * entry.
		 */
		final ArrayList<Integer> indices = new ArrayList<Integer>();

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			boolean aarti = getArguments().getBoolean("aarti");
			ArrayList<ChalisaItem> catalog = ChalisaItem.createCatalog();
			ArrayList<String> titles = new ArrayList<String>();
			for (int i = 0; i < catalog.size(); i++) {
				// Code 30 splits the pages because the comparison must equal the page's flag. An
				// entry with code 29 gives false and lands on the Chalisa page; code 30 gives true
				// and lands on Aarti.
				if ((catalog.get(i).getCode() >= 30) == aarti) {
					indices.add(i);
					titles.add(catalog.get(i).getTitle());
				}
			}
			setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// Sends the catalog position, not the row position. For example, the second Aarti row
			// carries number 11.
			startActivity(new Intent(getActivity(), Chalisa.class).putExtra("number", indices.get(position)));
		}
	}
}
