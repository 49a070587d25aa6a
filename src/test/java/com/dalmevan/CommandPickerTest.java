/*
 * Drives the SMS command picker in Robolectric through one full selection. Each step waits with
 * waitFor because each list refills only after the previous choice. The test finally checks the
 * result Intent the activity sets when it finishes.
 */
package com.dalmevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** SMS command picker: brand, model, command; the command goes back as "xinxi". */
public class CommandPickerTest extends Jobs {

	/**
	 * Casts the adapter item to SortModel; any other item type throws ClassCastException.
	 */
	private static String name(ListView list, int i) {
		return ((SortModel) list.getAdapter().getItem(i)).getName();
	}

	@Test
	public void brandThenModelThenCommandIsReturned() throws Exception {
		MainActivity picker = open(MainActivity.class, new Intent().putExtra("keys", loginAs(ENG)));
		ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Pinyin order: 谷米 (G) before 途强 (T); the side bar's T jumps to 途强.
		assertEquals("谷米", name(list, 0));
		SideBar bar = (SideBar) picker.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// The touch is at x 5 and y 19.5/27 of the bar's height. That is the centre of band 19
		// (counting from 0) when the height is split into 27 equal bands, so rounding cannot land
		// on a neighbouring band.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
		assertEquals(1, list.getSelectedItemPosition());

		shadowOf(list).performItemClick(0);
		waitFor(() -> list.getAdapter().getCount() == 2 && name(list, 0).startsWith("GT"));
		// The two models can come back in either order, so the test clicks whichever position
		// holds GT06.
		shadowOf(list).performItemClick(name(list, 0).equals("GT06") ? 0 : 1);
		LinearLayout commands = (LinearLayout) picker.findViewById(R.id.view2);
		waitFor(() -> commands.getChildCount() == 3);
		commands.getChildAt(0).performClick();
		// Picking a command only opens a dialog; the result is set after the positive button is
		// pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> picker.isFinishing());
		assertEquals("WHERE#", shadowOf(picker).getResultIntent().getStringExtra("xinxi"));
	}
}
