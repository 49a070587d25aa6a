/*
 * Calls MyReceiver.onReceive directly under Robolectric with JPush-style intents, then checks what
 * it left in the app's database, notification manager and started activities. A custom message
 * with extras type 1 is stored only while a user is logged in. A type 0 message posts a
 * notification that opens TestBundle, and an opened notification starts TestBundle as well.
 */
package io.jpushdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.obvitor.zwa.TestBundle;
import com.valbenix.app_zwkj.Jobs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push receiver. */
public class MyReceiverTest extends Jobs {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each call uses a new receiver. The text goes under EXTRA_MESSAGE and the JSON extras under
	 * EXTRA_EXTRA, and onReceive runs synchronously, so its effects can be read as soon as this
	 * returns.
	 */
	private void push(String action, String message, String extras) {
		new MyReceiver().onReceive(app, new Intent(action).putExtra(JPushInterface.EXTRA_MESSAGE, message)
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
	}

	@Test
	public void smsIsStoredAnOrderPushNotifiesAndAnOpenedOneOpensItsScreen() throws Exception {
		loginAs(ENG);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "ACC ON",
				"{\"type\":\"1\",\"destNum\":\"1064899990000\",\"time\":\"2016-05-01 10:00:00\"}");
		assertEquals("ACC ON", new DBManager(app).queryMax(ENG).get(0).getJsd());

		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "您有新的订单", "{\"type\":\"0\",\"orderId\":\"20160501000001001\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1001);
		assertEquals(TestBundle.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		n.contentIntent.send();
		assertEquals(TestBundle.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "您有新的订单", "{\"type\":\"0\",\"orderId\":\"1002\"}"); // an id as the server numbers orders
		// A count of 2 holds only if the second order is notified under an id other than 1001,
		// since posting under an id already in use replaces that notification.
		assertEquals(2, shadowOf(nm).getAllNotifications().size());

		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "您有新的订单", "{}");
		assertEquals(TestBundle.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anSmsPushWithNobodyLoggedInIsDropped() {
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "ACC ON",
				"{\"type\":\"1\",\"destNum\":\"1064899990000\",\"time\":\"2016-05-01 10:00:00\"}");
		assertTrue(new DBManager(app).query("1064899990000").isEmpty());
	}
}
