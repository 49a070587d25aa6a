/*
 * Opens the tab screen as the logged-in engineer and goes through the self button to the profile
 * screen. It waits for the profile rows, then checks every title and value in order. It then taps
 * the password-change button and checks that the recorded intent targets updateMM and carries a
 * keys extra.
 */
package com.valbenix.app_zwkj.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;
import com.valbenix.app_zwkj.dingdan.TabActivitys;
import com.valbenix.app_zwkj.dingdan.updateMM;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The profile from the side menu, with an engineer's level, score and serviced vehicles. */
public class ProfileTest extends Jobs {
	@Test
	public void anEngineersProfileShowsLevelScoreAndServicedVehicles() throws Exception {
		TabActivitys tabs = open(TabActivitys.class, new Intent().putExtra("keys", loginAs(ENG)));
		tabs.findViewById(R.id.selfid).performClick();
		Activity profile = openNext(tabs);
		ViewGroup rows = (ViewGroup) profile.findViewById(R.id.cjyhList);
		// The wait is on the 服务车辆 title, which comes near the end, so the full list is read only
		// after it has arrived; reading sooner could catch a partly filled list and fail the exact
		// comparison below.
		waitFor(() -> texts(rows).contains("服务车辆"));
		List<String> shown = texts(rows);
		assertEquals(Arrays.asList("姓名", "王工", "公司", "中维科技服务有限公司", "手机号", ENG, "身份证号", "440300198501010033",
				"账号角色", "工程师", "等级", "积分", "0", "服务车辆", "0 台次"), shown);
		// level 1: one icon of the first band after the 等级 title
		assertEquals(2, ((ViewGroup) withText(rows, "等级").getParent()).getChildCount());

		profile.findViewById(R.id.xgmm).performClick();
		// Robolectric only records the started intent and does not launch it, so the test checks
		// the intent's target class and extra instead of opening the screen.
		Intent change = shadowOf(profile).getNextStartedActivity();
		assertEquals(updateMM.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getStringExtra("keys") != null);
	}
}
