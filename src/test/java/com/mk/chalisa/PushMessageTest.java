/*
 * Tests MyFirebaseMessagingService and app wiring. A message with a notification body posts an
 * auto-cancelling notification on a channel, and tapping it opens the home screen. A data-only
 * message posts nothing. MainApplication is the running application and returns it as its context,
 * and the player shows a banner ad view with the app's ad unit id.
 */
package com.mk.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	final Application app = RuntimeEnvironment.getApplication();

	static RemoteMessage message(String body) {
		Bundle data = new Bundle();
		data.putString("from", "sender");
		// Only with a body does the bundle carry the notification keys RemoteMessage reads;
		// without them the message is data only.
		if (body != null) {
			data.putString("gcm.n.e", "1");
			data.putString("gcm.n.body", body);
		}
		return new RemoteMessage(data);
	}

	@Test
	public void messageWithBodyPostsNotificationThatOpensHome() {
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message("Aarti at seven"));
		Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("All Chalisa Arti", shadowOf(posted).getContentTitle());
		assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(posted.getChannelId()));
		assertEquals("Aarti at seven", shadowOf(posted).getContentText());
		// The auto-cancel flag makes a tap dismiss the notification.
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent home = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(LIstOfChalisa.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void dataOnlyMessagePostsNothing() {
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message(null));
		// size() counts every posted notification, so zero means nothing was posted at all.
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void applicationKeepsItsContextAndPlayerShowsBanner() {
		assertTrue(app instanceof MainApplication);
		assertEquals(app, MainApplication.getAppContext());
		Chalisa player = Robolectric.buildActivity(Chalisa.class, new Intent(app, Chalisa.class).putExtra("number", 0)).setup().get();
		// The banner is the first child of the player's FrameLayout1 container, where AdManager
		// adds it.
		AdView banner = (AdView) ((FrameLayout) player.findViewById(R.id.FrameLayout1)).getChildAt(0);
		assertEquals(app.getString(R.string.banner_ad_unit_id), banner.getAdUnitId());
		// The home screen must also build under the same application setup.
		assertNotNull(Robolectric.buildActivity(LIstOfChalisa.class).setup().get());
	}
}
