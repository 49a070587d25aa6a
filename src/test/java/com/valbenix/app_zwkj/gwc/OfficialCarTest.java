/*
 * Takes customer service through the official-car screens from settings: adding, editing and
 * deleting with a long press. Every save starts the list screen again, so the test opens that next
 * activity and checks its title and row count. plates() reads the server's vehicle list to confirm
 * what was stored after each step.
 */
package com.valbenix.app_zwkj.gwc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.SettingsJobs;

import org.junit.Test;

/** Official cars (gwc, xjgwc, editgwc, delete by long press) from 设置 as customer service. */
public class OfficialCarTest extends SettingsJobs {
	private static LinearLayout rows(Activity gwc) {
		return (LinearLayout) gwc.findViewById(R.id.szList);
	}

	/**
	 * Joins the plates of the server's list in list order with single spaces and trims the last
	 * one, so a single string such as "粤B00001 粤B00003" compares the whole stored state.
	 */
	private String plates() throws Exception {
		StringBuilder b = new StringBuilder();
		api.apiServiceVehicleListPost(key).getVehicles().forEach(v -> b.append(v.getPlate()).append(' '));
		return b.toString().trim();
	}

	@Test
	public void addsEditsAndDeletesComingBackWithTheTitle() throws Exception {
		Activity gwc = fromSettings(CS, "公务车管理");
		assertEquals("公务车管理", ((TextView) gwc.findViewById(R.id.top_xx)).getText().toString());
		waitFor(() -> rows(gwc).getChildCount() == 1);

		gwc.findViewById(R.id.cjyg).performClick();
		Activity xjgwc = openNext(gwc);
		type(xjgwc.findViewById(R.id.cjyhList), "cph", "粤B03");
		xjgwc.findViewById(R.id.qrry).performClick();
		// A short plate is refused locally before any request: 粤B03 has four characters, under the
		// five-character minimum, while 粤B00003 has seven.
		assertEquals("车牌号到少五位", toast());
		type(xjgwc.findViewById(R.id.cjyhList), "cph", "粤B00003");
		xjgwc.findViewById(R.id.qrry).performClick();
		waitForToast("操作成功");
		assertEquals("粤B00001 粤B00003", plates());
		Activity afterAdd = openNext(xjgwc);
		assertEquals("公务车管理", ((TextView) afterAdd.findViewById(R.id.top_xx)).getText().toString());
		waitFor(() -> rows(afterAdd).getChildCount() == 2);

		// gwc1 is the second row, the car just added, so the edit turns 粤B00003 into 粤B00004 and
		// leaves 粤B00001 alone.
		rows(afterAdd).findViewWithTag("gwc1").performClick();
		Activity editgwc = openNext(afterAdd);
		type(editgwc.findViewById(R.id.cjyhList), "cph", "粤B00004");
		editgwc.findViewById(R.id.qrry).performClick();
		waitFor(() -> shadowOf(editgwc).peekNextStartedActivity() != null);
		assertEquals("粤B00001 粤B00004", plates());
		Activity afterEdit = openNext(editgwc);
		assertEquals("公务车管理", ((TextView) afterEdit.findViewById(R.id.top_xx)).getText().toString());
		waitFor(() -> rows(afterEdit).getChildCount() == 2);

		View first = rows(afterEdit).findViewWithTag("gwc0");
		// A long press offers a menu whose first entry deletes, leaving only the edited car on
		// screen and on the server.
		first.performLongClick();
		pick(0);
		waitFor(() -> rows(afterEdit).getChildCount() == 1);
		assertEquals("粤B00004", plates());
	}
}
