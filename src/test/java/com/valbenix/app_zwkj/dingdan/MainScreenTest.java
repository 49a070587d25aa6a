package com.valbenix.app_zwkj.dingdan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TabHost;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;

import java.time.Duration;

import org.junit.Test;

/** The main screen (TabActivitys): the order list's tabs and paging, row actions, side menu, 发起维护. */
public class MainScreenTest extends Jobs {

	private String order(String key) throws Exception {
		return api.apiNewOrderByServicePost(key, "3", 0, "401", 1, 100f, 1, null, null, null, null, null, null,
				null, null, null, null, "门店安装", null, null).getStrValue();
	}

	private TabActivitys tabs(String phone) throws Exception {
		return open(TabActivitys.class, new Intent().putExtra("keys", loginAs(phone)).putExtra("vs", "1.2.0"));
	}

	private static void tab(TabActivitys t, int i) {
		((TabHost) t.findViewById(R.id.myTabHost)).getTabWidget().getChildTabViewAt(i).performClick();
	}

	/** Drags the list up until its end (the loading footer) shows. */
	private void toEnd(ListView lv) {
		do drag(lv, true); while (lv.getLastVisiblePosition() < lv.getCount() - 1);
	}

	/** Drags the list back to its top, then pulls it down to refresh. */
	private void pull(ListView lv) {
		while (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0) drag(lv, false);
		drag(lv, false);
	}

	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/** A drag over the list's height, up (to its end) or down (pulling from its top), held still, then the finger lifts. */
	private void drag(ListView lv, boolean up) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the list is laid out
		int fromY = up ? lv.getHeight() - 10 : 10, toY = up ? 10 : lv.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 20; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 20, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_MOVE, 50, toY, 0)); // held: no fling
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2600, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list springs back and rests
	}

	/** J12: the tabs show the server's filter; the end of the list loads the next 10; a pull reloads page one. */
	@Test
	public void tabsPageAndRefresh() throws Exception {
		String cs = api.apiLoginPost(CS, PASSWORD, 1, "1.2.0").getKey();
		api.apiCancelOrderPost(cs, order(cs), "不装了", null, null);
		for (int i = 0; i < 12; i++) order(cs);
		TabActivitys t = tabs(CS);
		ListView all = (ListView) t.findViewById(R.id.lv_1);
		waitFor(() -> rows(all) == 10);
		tab(t, 3);
		ListView cancelled = (ListView) t.findViewById(R.id.lv_4);
		waitFor(() -> rows(cancelled) == 1);
		assertTrue(texts(cancelled).stream().anyMatch(s -> s.startsWith("已取消(")));
		tab(t, 1);
		ListView open = (ListView) t.findViewById(R.id.lv_2);
		waitFor(() -> rows(open) == 10);
		toEnd(open);
		waitFor(() -> rows(open) == 12);
		pull(open);
		waitFor(() -> rows(open) == 10);
		toEnd(open);
		waitFor(() -> rows(open) == 12);
	}
}
