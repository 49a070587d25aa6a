/*
 * Drives the staff screens reached from settings as the admin and checks each step both on screen
 * and through the API with the shared key. list() opens 员工管理 and waits for four children, so tag
 * lookups see a loaded list. user() finds a company user by phone, and returns null when none
 * matches. The tests create an engineer and rename an existing one, check the create form's local
 * checks in order before the server refuses a duplicate phone, and reset a password and delete a
 * user while self-deletion is refused.
 */
package com.valbenix.app_zwkj.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.SettingsJobs;

import io.swagger.client.model.ServiceUser;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Staff (yggl, cjyh, findyh, edityh) from 设置 as the service company's admin. */
public class StaffTest extends SettingsJobs {
	private Activity list() throws Exception {
		Activity yggl = fromSettings(ADMIN, "员工管理");
		LinearLayout rows = (LinearLayout) yggl.findViewById(R.id.szList);
		waitFor(() -> rows.getChildCount() == 4);
		return yggl;
	}

	/**
	 * Searches the company's users in order and returns the first whose phone matches, or null
	 * when there is none; the third test relies on that null to prove a deletion.
	 */
	private ServiceUser user(String phone) throws Exception {
		for (ServiceUser u : api.apiServiceUsersInCompanyPost(key).getUsers()) if (u.getPhone().equals(phone)) return u;
		return null;
	}

	@Test
	public void createsAnEngineerThenViewsAndEditsOne() throws Exception {
		Activity yggl = list();
		assertTrue(shown(yggl.findViewById(R.id.szList)).containsAll(Arrays.asList("李客服", "客服", "王工", "工程师")));
		yggl.findViewById(R.id.cjyg).performClick();
		Activity cjyh = openNext(yggl);
		View form = cjyh.findViewById(R.id.cjyhList);
		((View) form.findViewWithTag("role").getParent()).performClick();
		// The second entry of the role picker makes the new account an engineer, and the server
		// later reports it as role id 2.
		pick(1);
		type(form, "phone", "13800000009");
		type(form, "xm", "钱工");
		type(form, "sfz", "440300199505050051");
		cjyh.findViewById(R.id.qrry).performClick();
		waitForToast("操作成功");
		assertEquals(2, (int) user("13800000009").getRoleId());
		// The form never set a password, so logging in with PASSWORD proves the account got the
		// default one.
		api.apiLoginPost("13800000009", PASSWORD, 1, "1.2.0");

		// After a successful create the screen starts the list again, so the next activity is a
		// new list that now holds five children.
		Activity again = openNext(cjyh);
		LinearLayout rows = (LinearLayout) again.findViewById(R.id.szList);
		waitFor(() -> rows.getChildCount() == 5);
		// Tags number rows by position: yg2 is the existing 王工 (13800000002), not the new user, as
		// the detail check shows.
		rows.findViewWithTag("yg2").performClick();
		Activity findyh = openNext(again);
		View detail = findyh.findViewById(R.id.cjyhList);
		waitFor(() -> withText(detail, "0 台次") != null);
		List<String> shown = shown(detail);
		// Sex and birth date follow from the ID number 440300198501010033: 19850101 gives
		// 1985-01-01, and the odd seventeenth digit 3 gives 男.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("工程师", "13800000002", "王工", "男", "1985-01-01")));

		findyh.findViewById(R.id.qrry).performClick();
		// In the detail screen's choice list the first entry opens the edit screen; the second
		// entry deletes, as the third test shows.
		pick(0);
		Activity edityh = openNext(findyh);
		type(edityh.findViewById(R.id.cjyhList), "xm", "王工程");
		edityh.findViewById(R.id.qrry).performClick();
		// Waiting for the next started activity, not just the toast, makes sure the edit request
		// has finished before the toast and the stored name are checked.
		waitFor(() -> shadowOf(edityh).peekNextStartedActivity() != null);
		assertEquals("操作成功", toast());
		assertEquals("王工程", user("13800000002").getRealName());
		assertEquals(yggl.class.getName(), shadowOf(edityh).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void createChecksTheFormAndShowsTheServersRefusal() throws Exception {
		Activity yggl = list();
		yggl.findViewById(R.id.cjyg).performClick();
		Activity cjyh = openNext(yggl);
		View form = cjyh.findViewById(R.id.cjyhList);
		// The create form checks fields in a fixed order (role, then ID number, then password
		// length), so each assertion needs the earlier fields filled in first.
		cjyh.findViewById(R.id.qrry).performClick();
		assertEquals("请选择账号角色", toast());
		((View) form.findViewWithTag("role").getParent()).performClick();
		pick(0);
		type(form, "phone", "13800000001");
		type(form, "xm", "周客服");
		cjyh.findViewById(R.id.qrry).performClick();
		assertEquals("请填写身份证号码", toast());
		type(form, "sfz", "440300199505050062");
		type(form, "mm", "12345");
		cjyh.findViewById(R.id.qrry).performClick();
		assertEquals("密码长度设置大于或等6位", toast());
		// Clearing the password lets the form through, so the last refusal comes from the server,
		// because 13800000001 is already registered.
		type(form, "mm", "");
		cjyh.findViewById(R.id.qrry).performClick();
		waitForToast("手机号已存在");
	}

	@Test
	public void detailResetsThePasswordAndDeletesButNotOneself() throws Exception {
		String csKey = key(CS);
		// The customer-service password is changed first, so the later login with PASSWORD can
		// succeed only if the reset restored it.
		api.apiChangePwdPost(csKey, PASSWORD, "654321");
		Activity yggl = list();
		View rows = yggl.findViewById(R.id.szList);
		rows.findViewWithTag("yg1").performClick();
		Activity findyh = openNext(yggl);
		withText(findyh.findViewById(R.id.cjyhList), "重置密码").performClick();
		confirm();
		waitForToast("操作成功");
		api.apiLoginPost(CS, PASSWORD, 1, "1.2.0");
		findyh.findViewById(R.id.qrry).performClick();
		pick(1);
		// Delete is the second choice; the detail screen finishing marks the end of the request,
		// after which user(CS) must be null.
		waitFor(() -> findyh.isFinishing());
		assertEquals(null, user(CS));

		// yg0 is the admin's own row, so the same delete path must end in the 不能删除自己 refusal.
		rows.findViewWithTag("yg0").performClick();
		Activity self = openNext(yggl);
		self.findViewById(R.id.qrry).performClick();
		pick(1);
		waitForToast("不能删除自己");
	}
}
