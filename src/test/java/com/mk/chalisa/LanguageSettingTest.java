/*
 * Tests that the language picked in ChalisaSetting is stored in Prefs under lang and shown back by
 * the setting. The same choice selects the title and text the player shows for an entry.
 */
package com.mk.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

	static void choose(String language) {
		ChalisaSetting setting = Robolectric.buildActivity(ChalisaSetting.class).setup().get();
		ListView rows = setting.findViewById(android.R.id.list);
		// Row 0 of the settings list opens the language dialog.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Passes the language's index in the order English, Hindi, Gujarati as the chosen position
		// in the dialog's list.
		choices.performItemClick(null, Arrays.asList("English", "Hindi", "Gujarati").indexOf(language), 0);
		ShadowLooper.idleMainLooper();
		ListPreference pref = (ListPreference) setting.findPreference("preflanguage");
		assertEquals(language, pref.getSummary());
		assertEquals(language, pref.getValue());
		// Going back finishes the settings screen and starts the home screen.
		setting.onBackPressed();
		assertTrue(setting.isFinishing());
		assertEquals(LIstOfChalisa.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	static String shownTitleAndText(int number) {
		Chalisa player = Robolectric.buildActivity(Chalisa.class, new Intent().putExtra("number", number)).setup().get();
		// Joins the player's title and text with " | " so one string checks both.
		return ((TextView) player.findViewById(R.id.text_title)).getText() + " | " + ((TextView) player.findViewById(R.id.text_chalisa)).getText();
	}

	@Test
	public void chosenLanguageIsStoredAndShownByPlayer() {
		choose("Hindi");
		assertEquals("Hindi", Prefs.getInstance().getString("lang"));
		// A fresh settings screen reads the stored value back.
		assertEquals("Hindi", ((ListPreference) Robolectric.buildActivity(ChalisaSetting.class).setup().get().findPreference("preflanguage")).getValue());
		assertEquals("श्री हनुमान चालीसा | श्री हनुमान चालीसा - हिंदी में पाठ।", shownTitleAndText(0));
		choose("Gujarati");
		assertEquals("શ્રી શનિ ચાલીસા | શ્રી શનિ ચાલીસા - ગુજરાતીમાં પાઠ.", shownTitleAndText(1));
	}
}
