/*
 * Drives the service-office screens as the admin: adding an office with a place picked from the
 * map list, viewing it and its map, editing it, and deleting with the server's refusals. offices()
 * reads the API list, where index 1 is the office added after the seeded one. The delete test
 * removes office 101 through the API behind the open detail screen, so the screen's delete meets a
 * missing office. It then stops the server to reach the local failure message.
 */
package com.valbenix.app_zwkj.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.badu2;
import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.SettingsJobs;

import io.swagger.client.model.ServiceOffice;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import zwastub.StubServer;

/** Service offices (whwd, tjwhwd with tjdw, findwhwd with badu2, editwhwd, delete) as the admin. */
public class ServiceOfficeTest extends SettingsJobs {
	private static LinearLayout rows(Activity whwd) {
		return (LinearLayout) whwd.findViewById(R.id.szList);
	}

	private List<ServiceOffice> offices() throws Exception {
		return api.apiServiceOfficeListPost(key).getOffices();
	}

	@Test
	public void addsWithAPlaceViewsOnTheMapAndEdits() throws Exception {
		Activity whwd = fromSettings(ADMIN, "维护网点管理");
		assertEquals("维护网点管理", ((TextView) whwd.findViewById(R.id.top_xx)).getText().toString());
		waitFor(() -> rows(whwd).getChildCount() == 1);

		whwd.findViewById(R.id.cjyg).performClick();
		Activity add = openNext(whwd);
		View form = add.findViewById(R.id.szList);
		type(form, "ddmc", "西丽网点");
		type(form, "lxr", "王工");
		type(form, "phone", "13800000002");
		((View) form.findViewWithTag("wz").getParent()).performClick();
		Activity place = openNext(add);
		LinearLayout places = (LinearLayout) place.findViewById(R.id.ll_baidumaps);
		waitFor(() -> places.getChildCount() > 0);
		// The first place offered by the map screen supplies the coordinates, which are expected
		// back as 30.663791, 104.07281 within 1e-4.
		places.getChildAt(0).performClick();
		answer(add, place);
		// On the add screen zzxds submits the form.
		add.findViewById(R.id.zzxds).performClick();
		waitForToast("操作成功");
		ServiceOffice office = offices().get(1);
		assertEquals("西丽网点", office.getName());
		assertEquals(30.663791f, office.getLat(), 1e-4f);
		assertEquals(104.07281f, office.getLon(), 1e-4f);

		Activity list = openNext(add);
		waitFor(() -> rows(list).getChildCount() == 2);
		rows(list).findViewWithTag("wh1").performClick();
		Activity find = openNext(list);
		assertTrue(shown(find.findViewById(R.id.cjyhList)).containsAll(Arrays.asList("西丽网点", "王工", "13800000002")));
		withText(find.findViewById(R.id.cjyhList), "查看地图").performClick();
		Activity map = openNext(find);
		assertTrue(map instanceof badu2);
		// The map screen gets the latitude as the string extra wds, matching the stored Float's
		// toString.
		assertEquals(office.getLat().toString(), map.getIntent().getStringExtra("wds"));

		find.findViewById(R.id.qrry).performClick();
		pick(0);
		Activity edit = openNext(find);
		type(edit.findViewById(R.id.cjyhList), "lxr", "赵工");
		edit.findViewById(R.id.qrry).performClick();
		waitForToast("操作成功");
		assertEquals("赵工", offices().get(1).getContact());
		// Changing the contact must leave the stored latitude as it was.
		assertEquals(30.663791f, offices().get(1).getLat(), 1e-4f);
	}

	@Test
	public void deletesShowTheServersRefusal() throws Exception {
		api.apiAddServiceOfficePost(key(ADMIN), "西丽网点", "深圳市南山区西丽",
				"王工", "13800000002", 113.96f, 22.58f);
		Activity whwd = fromSettings(ADMIN, "维护网点管理");
		waitFor(() -> rows(whwd).getChildCount() == 2);
		rows(whwd).findViewWithTag("wh0").performClick();
		Activity find = openNext(whwd);
		// wh0 is office 101; deleting it through the API while its detail is open makes both of
		// the screen's delete paths meet a missing office.
		api.apiDeleteServiceOfficePost(key, "101");

		find.findViewById(R.id.qrry).performClick();
		pick(1);
		waitForToast("网点不存在");
		// Shown toasts are cleared so that the next wait needs a new message rather than matching
		// the earlier one.
		ShadowToast.reset();
		rows(whwd).findViewWithTag("wh0").performLongClick();
		pick(0);
		waitForToast("网点不存在");
		rows(whwd).findViewWithTag("wh1").performLongClick();
		pick(0);
		// wh1, the office added through the API, still exists, so its delete succeeds and both the
		// list and the server end empty.
		waitForToast("操作成功");
		waitFor(() -> rows(whwd).getChildCount() == 0);
		assertEquals(0, offices().size());

		StubServer.stop();
		find.findViewById(R.id.qrry).performClick();
		pick(1);
		// With the server stopped, deleting from the detail screen that is still open fails
		// locally with 删除失败.
		waitForToast("删除失败");
	}
}
