/*
 * Robolectric tests that create orders through the real screens and then check what the server
 * stored through api. launch opens TabActivitys, presses faqi and clicks a dialog item, and next
 * builds whatever screen was started with the caller's own intent. Each picker is opened with next
 * and closed with back, which tears it down through the controller kept in screens and delivers
 * its result to the caller, so every next on a picker must be matched by a back on the same pair.
 * answer skips a picker by returning its result extras directly. Refusal cases log the key out or
 * analyse the order from another account before submitting, then check the toast and that the form
 * stays open.
 */
package com.valbenix.app_zwkj.dingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;

import io.swagger.client.model.Action;
import io.swagger.client.model.OrderDetail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating orders from 发起维护 and analysing a client's order, with their pickers. */
public class OrderCreationTest extends Jobs {
	/**
	 * Controller of every screen opened by next, so back can pause, stop and destroy the same
	 * instance; entries are never removed, and JUnit builds a fresh test object for each test.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

	/** Opens the screen that from started last, keeping it so that it can be closed as Android does. */
	private Activity next(Activity from) throws Exception {
		// getNextStartedActivity consumes the started intent, so calling next twice for one start
		// finds null and fails here.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", i);
		// The class comes from the intent's component and the same intent is passed in, so the new
		// screen reads the extras its caller put; setup drives it through create, start and
		// resume.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
		screens.put(c.get(), c);
		return c.get();
	}

	/** The picker has closed itself: it is destroyed and its result reaches the caller. */
	private void back(Activity picker, Activity caller) {
		// A picker that has not called finish fails here instead of being torn down.
		assertTrue(picker.isFinishing());
		screens.get(picker).pause().stop().destroy();
		// The picker's own starting intent is used as the request, together with the result code
		// and data the picker set before finishing.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** Waits for a row showing text under the list, then clicks it (the row or its text's parent). */
	private void pick(Activity picker, int list, String text) throws Exception {
		View root = picker.findViewById(list);
		// Rows may arrive after a server reply, so the text is waited for and then looked up a
		// second time to click its parent.
		waitFor(() -> withText(root, text) != null);
		((View) withText(root, text).getParent()).performClick();
	}

	/**
	 * Form rows are found by tag under xinxiListxx, and the click goes to the tagged view's
	 * parent, which is the clickable row.
	 */
	private static void row(Activity form, String tag) {
		((View) form.findViewById(R.id.xinxiListxx).findViewWithTag(tag).getParent()).performClick();
	}

	private static String shown(Activity form, String tag) {
		// Reads what a row shows after a pick, for example "车辆：粤B67890" once the car row has been
		// answered.
		return ((TextView) form.findViewById(R.id.xinxiListxx).findViewWithTag(tag)).getText().toString();
	}

	/** 发起维护 on the main screen, then the dialog's item. */
	private Activity launch(String key, int item) throws Exception {
		// The login key travels as the "keys" extra, which every later screen also receives
		// through the started intents.
		TabActivitys tabs = open(TabActivitys.class, new Intent().putExtra("keys", key));
		tabs.findViewById(R.id.faqi).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The item picks the kind of form: item 0 leads to a form with lx "0", and item 1 leads to
		// the self-help form for a client and to WhNewDingDan for an admin.
		shadowOf(menu).clickOnItem(item);
		return next(tabs);
	}

	private void company(Activity form) throws Exception {
		row(form, "changeCompany");
		Activity seacher = next(form);
		pick(seacher, R.id.listcompany, "顺达物流");
		back(seacher, form);
	}

	private void address(Activity form, String addr) throws Exception {
		row(form, "updateAddr");
		Activity addrs = next(form);
		pick(addrs, R.id.updateAddrlist, addr);
		back(addrs, form);
	}

	private void fault(Activity form, String name) throws Exception {
		row(form, "errorImforations");
		Activity faults = next(form);
		pick(faults, R.id.listcompany, name);
		back(faults, form);
	}

	private void car(Activity form, String search, String plate) throws Exception {
		row(form, "car");
		Activity cars = next(form);
		ViewGroup list = cars.findViewById(R.id.listcar);
		// The two unfiltered rows are awaited first, so that the later count of 1 shows the search
		// took effect rather than a list still loading.
		waitFor(() -> list.getChildCount() == 2);
		((EditText) cars.findViewById(R.id.txtSearch)).setText(search);
		// The search runs on an ACTION_UP touch on the text field, not on a text change, so one
		// synthetic touch at (10, 10) sends it.
		cars.findViewById(R.id.txtSearch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor(() -> list.getChildCount() == 1);
		pick(cars, R.id.listcar, plate);
		back(cars, form);
	}

	/** Clicks the form's row and answers the picker it starts as the picker does, with className, k and v. */
	private static void answer(Activity form, String tag, String className, String k, String v) {
		row(form, tag);
		// The started picker is never built; only its request intent is taken so that the result
		// can be delivered against it.
		Intent started = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(started, Activity.RESULT_OK,
				new Intent().putExtra("className", className).putExtra("k", k).putExtra("v", v));
	}

	private String lastOrder(String key) throws Exception {
		// The first order of the first page of ten is taken as the one just created.
		return api.apiOrderlistPost(key, 0, 10, 0, null).getOrders().get(0).getId();
	}

	@Test
	public void installOrderWithATemporaryAddressReachesTheList() throws Exception {
		String key = loginAs(CS);
		Activity form = launch(key, 0);
		// Dialog item 0 gives the install form, marked by lx "0".
		assertEquals("0", form.getIntent().getStringExtra("lx"));
		company(form);
		row(form, "updateAddr");
		Activity addrs = next(form);
		addrs.findViewById(R.id.qrry).performClick();
		Activity temp = next(addrs);
		temp.findViewById(R.id.zzxds).performClick();
		// Submitting the temporary address before any name is typed is refused with a toast, and
		// the screen stays open for the fields below.
		assertEquals("请输入地点名称", toast());
		View fields = temp.findViewById(R.id.szList);
		((EditText) fields.findViewWithTag("ddmc")).setText("三号仓");
		((EditText) fields.findViewWithTag("lxr")).setText("王工");
		((EditText) fields.findViewWithTag("phone")).setText("13711112222");
		((View) fields.findViewWithTag("wz").getParent()).performClick();
		Activity map = next(temp);
		// The map lists this place as a row; its clickable view is the text's grandparent.
		String place = "纬度30.663791,经度104.072810";
		waitFor(() -> withText(map.findViewById(R.id.ll_baidumaps), place) != null);
		((View) withText(map.findViewById(R.id.ll_baidumaps), place).getParent().getParent()).performClick();
		back(map, temp);
		temp.findViewById(R.id.zzxds).performClick();
		// The second submit closes the temporary address screen, and the address list then offers
		// the new place by name.
		back(temp, addrs);
		pick(addrs, R.id.updateAddrlist, "三号仓");
		back(addrs, form);
		// The row joins the label, the temporary-place marker and the phone on one line, with the
		// place name on the next.
		assertEquals("安装地点：临时地点  13711112222\n三号仓", shown(form, "updateAddr"));
		ViewGroup list = form.findViewById(R.id.xinxiListxx);
		((EditText) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).setText("3");
		((EditText) ((ViewGroup) list.getChildAt(3)).getChildAt(0)).setText("450");
		((EditText) list.findViewWithTag("bzsss")).setText("带支架");
		// The urgency buttons map to stored values as these tests expect them: anf3 gives urgency
		// 2 here and anf4 gives 3 in the self-help test.
		form.findViewById(R.id.anf3).performClick();
		form.findViewById(R.id.zzxds).performClick();
		waitForToast("操作成功");
		OrderDetail o = api.apiOrderDetailPost(key, lastOrder(key));
		assertEquals("三号仓", o.getWorkAddr().getAddr());
		assertEquals("王工", o.getWorkAddr().getContact());
		// Latitude is stored as a float, hence the tolerance of 1e-4.
		assertEquals(30.663791f, o.getWorkAddr().getLat(), 1e-4);
		assertEquals(Integer.valueOf(3), o.getNumberToInstall());
		assertEquals(450f, o.getPrice(), 0);
		assertEquals(Integer.valueOf(2), o.getUrgency());
		// After success the form starts TabActivitys and finishes itself, and the new order's
		// place appears in the lv_1 list.
		Activity tabs = next(form);
		assertTrue(tabs instanceof TabActivitys && form.isFinishing());
		waitFor(() -> texts(tabs.findViewById(R.id.lv_1)).contains("三号仓"));
	}

	@Test
	public void selfHelpOrderOfAClientWithSearchedCarAndOwnFault() throws Exception {
		String key = loginAs(CLIENT);
		Activity form = launch(key, 1);
		// For a client, item 1 opens the form with companyId "3" already set, so no company is
		// picked.
		assertEquals("3", form.getIntent().getStringExtra("companyId"));
		address(form, "深圳市宝安区新安街道");
		car(form, "67890", "粤B67890");
		assertEquals("车辆：粤B67890", shown(form, "car"));
		row(form, "errorImforations");
		Activity faults = next(form);
		// Choosing 其他 does not return at once: it opens a free-text screen whose result reaches
		// the fault list first, then the form.
		pick(faults, R.id.listcompany, "其他");
		Activity other = next(faults);
		other.findViewById(R.id.qrry).performClick();
		// An empty text is refused, and the screen stays open.
		assertEquals("请填写", toast());
		assertFalse(other.isFinishing());
		((EditText) other.findViewById(R.id.et_content)).setText("天线被剪断");
		other.findViewById(R.id.qrry).performClick();
		back(other, faults);
		back(faults, form);
		assertEquals("故障现象：天线被剪断", shown(form, "errorImforations"));
		form.findViewById(R.id.anf4).performClick();
		form.findViewById(R.id.zzxds).performClick();
		waitForToast("操作成功");
		OrderDetail o = api.apiOrderDetailPost(key, lastOrder(key));
		// A self-help order starts as 待分析, and the address picked by name is stored as id 402 on
		// the server.
		assertEquals("待分析", o.getCurrentStateName());
		assertEquals("402", o.getWorkAddr().getId());
		assertEquals("粤B67890", o.getVehicles().get(0).getPlateNum());
		assertEquals("天线被剪断", o.getProblemDesc());
		assertEquals(Integer.valueOf(3), o.getUrgency());
	}

	@Test
	public void maintenanceOrderForAClientIsCreatedWithItsCause() throws Exception {
		String key = loginAs(ADMIN);
		Activity form = launch(key, 1);
		// An admin's item 1 opens WhNewDingDan, which ends in the qrwx confirmation instead of a
		// success toast.
		assertTrue(form instanceof WhNewDingDan);
		company(form);
		address(form, "深圳市南山区西丽路88号");
		car(form, "12345", "粤B12345");
		fault(form, "定位不准");
		form.findViewById(R.id.anf2).performClick();
		form.findViewById(R.id.zzxds).performClick();
		// The confirmation screen is started only after the server replies, so its start is
		// awaited before next.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Activity confirm = next(form);
		assertTrue(confirm instanceof qrwx);
		waitFor(() -> "货车".equals(((TextView) confirm.findViewById(R.id.whType)).getText().toString()));
		assertEquals("粤B12345", ((TextView) confirm.findViewById(R.id.whCar)).getText().toString());
		((EditText) confirm.findViewById(R.id.whJg)).setText("120");
		confirm.findViewById(R.id.whyyss).performClick();
		Activity causes = next(confirm);
		pick(causes, R.id.erroryy, "SIM卡欠费");
		back(causes, confirm);
		confirm.findViewById(R.id.whcl).performClick();
		// Confirming finishes both the confirmation screen and the form, and the order moves to
		// 待分配 with the cause, fault, price, address 401 and car.
		waitFor(() -> confirm.isFinishing());
		assertTrue(form.isFinishing());
		OrderDetail o = api.apiOrderDetailPost(key, lastOrder(key));
		assertEquals("待分配", o.getCurrentStateName());
		assertEquals("SIM卡欠费", o.getAnalysisDesc());
		assertEquals("定位不准", o.getProblemDesc());
		assertEquals(120f, o.getPrice(), 0);
		assertEquals("401", o.getWorkAddr().getId());
		assertEquals("粤B12345", o.getVehicles().get(0).getPlateNum());
	}

	@Test
	public void analysisOfAClientsOrderMakesItReadyToAssign() throws Exception {
		String client = key(CLIENT);
		// The client's order is created through api with address 401, car 301 and fault 1; the
		// returned string value is the order id.
		String id = api.apiNewOrderSelfHelpPost(client, "401", "301", 1, "设备不在线", 1, 0f, null, null, null, null,
				null, null, null).getStrValue();
		String key = loginAs(CS);
		TabActivitys tabs = open(TabActivitys.class, new Intent().putExtra("keys", key));
		View orders = tabs.findViewById(R.id.lv_1);
		waitFor(() -> withText(orders, "处理") != null);
		withText(orders, "处理").performClick();
		// Row action 处理 opens a dialog whose item 0 starts the analysis form with the order id as
		// extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Activity form = next(tabs);
		assertEquals(id, form.getIntent().getStringExtra("id"));
		// The form first loads the order's own car; the test then replaces it with another one.
		waitFor(() -> shown(form, "car").equals("车辆：粤B12345"));
		car(form, "67890", "粤B67890");
		form.findViewById(R.id.zzxds).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Activity confirm = next(form);
		// Analysing an existing order confirms on qrwxddfx, which shows the device and SIM of the
		// newly picked car.
		assertTrue(confirm instanceof qrwxddfx);
		assertEquals("客车", ((TextView) confirm.findViewById(R.id.whType)).getText().toString());
		// The picked car's device, not the one of the order's car.
		waitFor(() -> "TK103".equals(((TextView) confirm.findViewById(R.id.sbm)).getText().toString()));
		assertEquals("1064800000002", ((TextView) confirm.findViewById(R.id.sim)).getText().toString());
		((EditText) confirm.findViewById(R.id.whJg)).setText("80");
		confirm.findViewById(R.id.whyyss).performClick();
		Activity causes = next(confirm);
		pick(causes, R.id.erroryy, "线路松动");
		back(causes, confirm);
		confirm.findViewById(R.id.whcl).performClick();
		waitFor(() -> confirm.isFinishing());
		assertTrue(form.isFinishing());
		OrderDetail o = api.apiOrderDetailPost(key, id);
		assertEquals("待分配", o.getCurrentStateName());
		assertEquals("线路松动", o.getAnalysisDesc());
		assertEquals(80f, o.getPrice(), 0);
		assertEquals("粤B67890", o.getVehicles().get(0).getPlateNum());
		StringBuilder actions = new StringBuilder();
		for (Action a : o.getActions()) actions.append(a.getName()).append(',');
		// After analysis the customer-service account is offered assignment and outside
		// consignment first.
		assertTrue(actions.toString(), actions.toString().startsWith("分配订单,外部委托,"));
	}
	@Test
	public void installFormAsksForEachMissingFieldInTurn() throws Exception {
		String key = loginAs(CS);
		// An empty companyId means a company must be chosen before the address row will open.
		Activity form = open(NewDingDan.class, new Intent().putExtra("keys", key).putExtra("lx", "0")
				.putExtra("xx", "安装订单").putExtra("companyId", ""));
		row(form, "updateAddr");
		assertEquals("请先选择企业", toast());
		View submit = form.findViewById(R.id.zzxds);
		submit.performClick();
		assertEquals("请选择企业", toast());
		answer(form, "changeCompany", "Seacher", "3", "顺达物流有限公司");
		submit.performClick();
		assertEquals("请选择地址", toast());
		answer(form, "updateAddr", "UpdateAddr", "401", "深圳市南山区西丽路88号");
		submit.performClick();
		assertEquals("请填写数量", toast());
		EditText count = (EditText) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.xinxiListxx)).getChildAt(2)).getChildAt(0);
		count.setText("0");
		submit.performClick();
		assertEquals("数量必须大于零", toast());
		// A count beyond the int range (13800000000 > 2147483647) gets the same message as zero.
		count.setText("13800000000");
		submit.performClick();
		assertEquals("数量必须大于零", toast());
		count.setText("2");
		submit.performClick();
		assertEquals("请选择紧急程度", toast());
		// None of the refused submits created an order.
		assertTrue(api.apiOrderlistPost(key, 0, 10, 0, null).getOrders().isEmpty());
	}

	@Test
	public void carSearchRefusedByTheServerCanBeSearchedAgain() throws Exception {
		String key = loginAs(ADMIN);
		// Opened directly for company 3, the car list first shows two cars.
		Activity cars = open(Car.class, new Intent().putExtra("keys", key).putExtra("companyKey", "3"));
		waitFor(() -> ((ViewGroup) cars.findViewById(R.id.listcar)).getChildCount() == 2);
		// Logging the key out makes the server refuse the next search.
		api.apiLogoutPost(key);
		View search = cars.findViewById(R.id.txtSearch);
		((EditText) search).setText("12345");
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitForToast("登录已失效，请重新登录");
		assertEquals(0, ((ViewGroup) cars.findViewById(R.id.listcar)).getChildCount()); // no row of the cleared lists
		// A second search after the refusal is sent again and refused the same way, so the screen
		// keeps accepting searches.
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitForToast("登录已失效，请重新登录");
	}

	@Test
	public void selfHelpOrderRefusedByTheServerShowsItsMessageAndStays() throws Exception {
		String key = loginAs(CLIENT);
		Activity form = open(NewDingDan.class, new Intent().putExtra("keys", key).putExtra("lx", "1")
				.putExtra("xx", "自助维护").putExtra("companyId", "3"));
		// Address, car and fault are filled from result extras alone, without opening any picker.
		answer(form, "updateAddr", "UpdateAddr", "401", "深圳市南山区西丽路88号");
		answer(form, "car", "Car", "301", "粤B12345");
		answer(form, "errorImforations", "ErrorImforations", "1", "设备不在线");
		form.findViewById(R.id.anf1).performClick();
		// The key is invalidated between filling and submitting, so only the submit meets the
		// refusal: the form stays open and starts nothing.
		api.apiLogoutPost(key);
		form.findViewById(R.id.zzxds).performClick();
		waitFor(() -> "登录已失效，请重新登录".equals(toast()));
		assertFalse(form.isFinishing());
		assertTrue(shadowOf(form).peekNextStartedActivity() == null);
	}

	@Test
	public void analysisOfAnOrderAnalysedMeanwhileShowsTheRefusal() throws Exception {
		String client = key(CLIENT);
		String id = api.apiNewOrderSelfHelpPost(client, "401", "301", 1, "设备不在线", 1, 0f, null, null, null, null,
				null, null, null).getStrValue();
		String key = loginAs(CS);
		// The confirmation screen is opened with the extras the analysis form would pass,
		// including address 401, car 301 and fault 1.
		Activity confirm = open(qrwxddfx.class, new Intent().putExtra("keys", key).putExtra("id", id)
				.putExtra("companyKey", "3").putExtra("bd", "0").putExtra("jjcd", "1").putExtra("addrId", "401")
				.putExtra("address", "深圳市南山区西丽路88号").putExtra("carKey", "301").putExtra("gzid", "1"));
		View submit = confirm.findViewById(R.id.whcl);
		submit.performClick();
		// Price is checked before the cause, so each submit reports one missing value.
		assertEquals("请填写价格", toast());
		((EditText) confirm.findViewById(R.id.whJg)).setText("80");
		submit.performClick();
		assertEquals("请选择故障原因", toast());
		confirm.findViewById(R.id.whyyss).performClick();
		shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("k", "1").putExtra("v", "线路松动"));
		// The admin analyses the order first, which moves it to 待分配; the later submit is refused,
		// and the admin's cause stays on the server.
		api.apiOrderAnalysisPost(key(ADMIN), id, 2, "SIM卡欠费", 50f, null, null);
		submit.performClick();
		waitFor(() -> "订单待分配，不能分析订单".equals(toast()));
		assertFalse(confirm.isFinishing());
		assertEquals("SIM卡欠费", api.apiOrderDetailPost(key, id).getAnalysisDesc());
	}
}
