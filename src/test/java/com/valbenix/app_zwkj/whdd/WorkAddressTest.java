/*
 * Drives the work-address screens as the client user: adding a place found by searching
 * coordinates, viewing it and its map, editing, setting the default, and the rules that keep the
 * default from being deleted. list(n) opens the list from settings and waits for n rows. addrs()
 * reads the addresses back from the API in the order the checks index. Adding asks whether the new
 * address becomes the default, and the answer decides which isDefault flags end up as 1.
 */
package com.valbenix.app_zwkj.whdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.badu2;
import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.SettingsJobs;

import io.swagger.client.model.WorkAddr;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Work addresses (whdd: whwd, tjwhwd with tjdw, findwhwd with default and map, editwhwd) as the client user. */
public class WorkAddressTest extends SettingsJobs {
	private static LinearLayout rows(Activity whwd) {
		return (LinearLayout) whwd.findViewById(R.id.szList);
	}

	private List<WorkAddr> addrs() throws Exception {
		return api.apiWorkAddrListPost(key, null).getAddresses();
	}

	private Activity list(int n) throws Exception {
		Activity whwd = fromSettings(CLIENT, "维护地点管理");
		waitFor(() -> rows(whwd).getChildCount() == n);
		return whwd;
	}

	@Test
	public void addsAsDefaultViewsEditsAndSetsTheDefault() throws Exception {
		Activity whwd = list(2);
		// The default address is shown with a (默认地址) prefix in its row.
		assertTrue(shown(rows(whwd)).containsAll(Arrays.asList("(默认地址) 顺达总部车场", "顺达宝安车场")));
		whwd.findViewById(R.id.cjyg).performClick();
		Activity add = openNext(whwd);
		View form = add.findViewById(R.id.szList);
		type(form, "ddmc", "龙华车场");
		type(form, "lxr", "陈经理");
		type(form, "phone", "13700000000");
		((View) form.findViewWithTag("wz").getParent()).performClick();
		Activity place = openNext(add);
		LinearLayout places = (LinearLayout) place.findViewById(R.id.ll_baidumaps);
		waitFor(() -> places.getChildCount() > 0);
		// A searched place: the map moves there and the list shows the place at its centre.
		EditText search = (EditText) place.findViewById(R.id.baiduInput);
		search.setText("纬度22.650000,经度114.020000");
		// The search runs on a touch-up on the input; once the searched place appears in the list,
		// its first row is picked.
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor(() -> withText(places, "纬度22.650000,经度114.020000") != null);
		places.getChildAt(0).performClick();
		answer(add, place);
		add.findViewById(R.id.zzxds).performClick();
		// Confirming the default question makes the new third address the only one with isDefault
		// 1, and the other two drop to 0.
		confirm();
		waitForToast("操作成功");
		assertEquals("龙华车场", addrs().get(2).getName());
		assertEquals(22.65f, addrs().get(2).getLat(), 1e-4);
		assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(addrs().get(0).getIsDefault(), addrs().get(1).getIsDefault(), addrs().get(2).getIsDefault()));

		Activity again = openNext(add);
		waitFor(() -> rows(again).getChildCount() == 3);
		// wh1 is the second seeded address, 顺达宝安车场, whose map screen gets the extra jds as 113.88.
		rows(again).findViewWithTag("wh1").performClick();
		Activity find = openNext(again);
		View detail = find.findViewById(R.id.cjyhList);
		assertTrue(shown(detail).containsAll(Arrays.asList("顺达宝安车场", "陈经理", "深圳市宝安区新安街道")));
		withText(detail, "查看地图").performClick();
		Activity map = openNext(find);
		assertTrue(map instanceof badu2);
		assertEquals("113.88", map.getIntent().getStringExtra("jds"));

		find.findViewById(R.id.qrry).performClick();
		// In this choice list the second entry edits, the first sets the default and the third
		// deletes.
		pick(1);
		Activity edit = openNext(find);
		type(edit.findViewById(R.id.cjyhList), "phone", "13700000009");
		edit.findViewById(R.id.qrry).performClick();
		waitForToast("操作成功");
		assertEquals("13700000009", addrs().get(1).getPhone());

		// An earlier 操作成功 has already been shown, so toasts are cleared for the wait to need a new
		// one.
		ShadowToast.reset();
		find.findViewById(R.id.qrry).performClick();
		pick(0);
		confirm();
		waitForToast("操作成功");
		assertEquals(1, (int) addrs().get(1).getIsDefault());
	}

	@Test
	public void aRetryAnsweredNoDoesNotAddTheDefault() throws Exception {
		Activity whwd = list(2);
		whwd.findViewById(R.id.cjyg).performClick();
		Activity add = openNext(whwd);
		View form = add.findViewById(R.id.szList);
		// A blank name passes the local form and is refused by the server with 缺少必填项: name.
		type(form, "ddmc", " ");
		type(form, "lxr", "陈经理");
		type(form, "phone", "13700000000");
		type(form, "wz", "深圳市龙华区");
		add.findViewById(R.id.zzxds).performClick();
		confirm();
		waitForToast("缺少必填项: name");
		type(form, "ddmc", "龙华车场");
		add.findViewById(R.id.zzxds).performClick();
		// Answering No to the default question keeps the first address as the default, so the
		// flags stay 1, 0, 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("操作成功");
		assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(addrs().get(0).getIsDefault(), addrs().get(1).getIsDefault(), addrs().get(2).getIsDefault()));
	}

	@Test
	public void theDefaultIsNotDeletedAndRefusalsShowTheServersMessage() throws Exception {
		Activity whwd = list(2);
		rows(whwd).findViewWithTag("wh0").performLongClick();
		pick(0);
		// The list's long-press delete refuses the default address, and both addresses remain on
		// the server.
		waitForToast("默认地点不能被删除");
		assertEquals(2, addrs().size());

		rows(whwd).findViewWithTag("wh0").performClick();
		Activity find401 = openNext(whwd);
		ShadowToast.reset();
		find401.findViewById(R.id.qrry).performClick();
		pick(2);
		// Delete is the third choice; for the default it is refused at once on the device, so the
		// toast is read without waiting.
		assertEquals("默认地点不能被删除", toast());

		rows(whwd).findViewWithTag("wh1").performClick();
		Activity find402 = openNext(whwd);
		// 402 is made the default through the API behind the open screen, so the screen's own
		// check passes and the refusal comes from the server.
		api.apiSetDefaultWorkAddressPost(key, "402");
		ShadowToast.reset();
		find402.findViewById(R.id.qrry).performClick();
		pick(2);
		waitForToast("默认地点不能被删除");

		api.apiDeleteWorkAddressPost(key, "401");
		find401.findViewById(R.id.qrry).performClick();
		pick(0);
		confirm();
		// With 401 deleted through the API, setting it as the default from its stale detail screen
		// gets the server's not-found message.
		waitForToast("维护地点不存在");
	}
}
