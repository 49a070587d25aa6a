/*
 * Runs the path from launch to the order list. An order is first created on the server under
 * customer service's key so the list has a row. Then a single downward drag on the splash opens
 * the login screen, a start-data login opens the tab screen, and the test waits until the list
 * holds more items than its footers.
 */
package com.valbenix.app_zwkj;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.dingdan.TabActivitys;

import org.junit.Test;

/** From the launcher: a drag, the login screen with a start-data account, the order list. */
public class StartTest extends Jobs {
	@Test
	public void dragThenLoginOpensTheOrderList() throws Exception {
		api.apiNewOrderByServicePost(key(CS), "3", 0, "401", 1,
				100f, 1, null, null, null, null, null, null, null, null, null, null, "门店安装", null, null);
		ydActivity splash = open(ydActivity.class, new Intent(Intent.ACTION_MAIN));
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// One move of 200 px within 10 ms is enough to leave the splash.
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		Activity login = openNext(splash);
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.userId)).setText(CS);
		((EditText) login.findViewById(R.id.passwords)).setText(PASSWORD);
		login.findViewById(R.id.dlButton).performClick();
		// peek leaves the intent for openNext to take.
		waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
		Activity tabs = openNext(login);
		assertTrue(tabs instanceof TabActivitys);
		ListView orders = (ListView) tabs.findViewById(R.id.lv_1);
		// The adapter's count includes its footer views, so a row is shown only once the count
		// exceeds the footer count.
		waitFor(() -> orders.getAdapter().getCount() > orders.getFooterViewsCount());
	}
}
