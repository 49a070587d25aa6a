/*
 * Drives the client-company screens as the service company's admin (list, detail, edit, create and
 * delete) and checks each result through the API. list() first registers a second company through
 * the API, so the list holds the seeded company and 宏达. Detail rows reach the vehicles screen
 * Carkh with the company's key. The reset and delete paths are checked by logging in as the client
 * and counting the companies that remain.
 */
package com.valbenix.app_zwkj.kh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.SettingsJobs;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Clients (khgl, cjkh, findkh, editkh) from 设置 as the service company's admin. */
public class ClientTest extends SettingsJobs {
	/**
	 * Registers 宏达 with contact 刘经理 through the API as the admin and returns the contact's phone,
	 * which the third test uses to log in as that client.
	 */
	private String addSecondClient() throws Exception {
		api.apiAddClientCompanyPost(key(ADMIN), "宏达运输有限公司", "宏达",
				"13600000000", "刘经理", null, "440300199002020028");
		return "13600000000";
	}

	private Activity list() throws Exception {
		addSecondClient();
		Activity khgl = fromSettings(ADMIN, "客户管理");
		LinearLayout rows = (LinearLayout) khgl.findViewById(R.id.szList);
		waitFor(() -> rows.getChildCount() == 2);
		return khgl;
	}

	@Test
	public void listShowsEachCompanyWithItsContactThenDetailAndEdit() throws Exception {
		Activity khgl = list();
		View rows = khgl.findViewById(R.id.szList);
		// Each row shows the short name, an empty middle text and the contact, so kh0 is the
		// seeded 顺达物流 and kh1 is the added 宏达.
		assertEquals(Arrays.asList("顺达物流", "", "陈经理"), shown(rows.findViewWithTag("kh0")));
		assertEquals(Arrays.asList("宏达", "", "刘经理"), shown(rows.findViewWithTag("kh1")));

		rows.findViewWithTag("kh1").performClick();
		Activity findkh = openNext(khgl);
		List<String> detail = shown(findkh.findViewById(R.id.szList));
		// Sex and birth date follow from the ID number 440300199002020028: 19900202 gives
		// 1990-02-02, and the even seventeenth digit 2 gives 女.
		assertTrue(detail.toString(), detail.containsAll(Arrays.asList("宏达运输有限公司", "宏达", "13600000000", "女", "1990-02-02")));

		findkh.findViewById(R.id.cjyg).performClick();
		pick(0);
		Activity editkh = openNext(findkh);
		type(editkh.findViewById(R.id.cjyhList), "userRealName", "刘总");
		editkh.findViewById(R.id.qrry).performClick();
		waitForToast("操作成功");
		// 宏达 is second in the admin's client list, after the seeded company, so index 1 gives its
		// key for reading back the contact's name.
		String company = api.apiMyClientCompaniesPost(key).getValues().get(1).getStrKey();
		assertEquals("刘总", api.apiClientUserPost(key, company).getRealName());
		assertEquals(khgl.class.getName(), shadowOf(editkh).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void createChecksTheFormThenAddsWithTheDefaultPassword() throws Exception {
		Activity khgl = list();
		khgl.findViewById(R.id.cjyg).performClick();
		Activity cjkh = openNext(khgl);
		View form = cjkh.findViewById(R.id.szList);
		// On this screen cjyg submits the form, and the first local check is the full company
		// name.
		cjkh.findViewById(R.id.cjyg).performClick();
		assertEquals("请填写企业全称", toast());
		type(form, "companyName", "远通货运有限公司");
		type(form, "companySimpleName", "远通");
		type(form, "userPhone", "13600000009");
		type(form, "userRealName", "赵经理");
		type(form, "userPassword", "123");
		cjkh.findViewById(R.id.cjyg).performClick();
		// A three-character password fails the six-character rule; clearing it lets the server
		// give the account the default password, which the login with PASSWORD below proves.
		assertEquals("密码长度必须大于或等于六位", toast());
		type(form, "userPassword", "");
		cjkh.findViewById(R.id.cjyg).performClick();
		waitForToast("操作成功");
		assertEquals("远通", api.apiMyClientCompaniesPost(key).getValues().get(2).getStrValue());
		// The new account logs in with PASSWORD, and its account info reports role id -1.
		assertEquals(-1, (int) api.apiAccountinfoPost(api.apiLoginPost("13600000009", PASSWORD, 1, "1.2.0").getKey()).getRoleid());

		type(form, "userPhone", "13600000009");
		// The same phone submitted again gets past the local checks, and the server refuses it as
		// a duplicate.
		cjkh.findViewById(R.id.cjyg).performClick();
		waitForToast("手机号已存在");
	}

	@Test
	public void detailResetsThePasswordOpensTheVehiclesAndDeletes() throws Exception {
		String phone = addSecondClient();
		String clientKey = api.apiLoginPost(phone, PASSWORD, 1, "1.2.0").getKey();
		// The client's password is changed first, so the later login with PASSWORD succeeds only
		// if the reset restored it.
		api.apiChangePwdPost(clientKey, PASSWORD, "654321");
		Activity khgl = list();
		khgl.findViewById(R.id.szList).findViewWithTag("kh1").performClick();
		Activity findkh = openNext(khgl);
		View rows = findkh.findViewById(R.id.szList);

		((View) withText(rows, "企业车辆").getParent()).performClick();
		Intent carkh = shadowOf(findkh).getNextStartedActivity();
		assertEquals(Carkh.class.getName(), carkh.getComponent().getClassName());
		// The vehicles row starts Carkh with companyKey equal to 宏达's key, read from index 1 of
		// the admin's client list.
		assertEquals(api.apiMyClientCompaniesPost(key).getValues().get(1).getStrKey(), carkh.getStringExtra("companyKey"));

		withText(rows, "重置密码").performClick();
		confirm();
		waitForToast("操作成功");
		api.apiLoginPost(phone, PASSWORD, 1, "1.2.0");

		findkh.findViewById(R.id.cjyg).performClick();
		pick(1);
		// Delete is the second choice and needs a further confirmation; afterwards only the seeded
		// company remains and the detail screen returns to khgl.
		confirm();
		waitFor(() -> findkh.isFinishing());
		assertEquals(1, api.apiMyClientCompaniesPost(key).getValues().size());
		assertEquals(khgl.class.getName(), shadowOf(findkh).getNextStartedActivity().getComponent().getClassName());
	}
}
