package com.valbenix.app_zwkj.dingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import zwastub.StubServer;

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

	/** Flicks the list back to its top (too short a move to pull), then pulls it down to refresh. */
	private void pull(ListView lv) {
		while (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0) {
			long t = SystemClock.uptimeMillis();
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
			for (int i = 1; i <= 5; i++)
				lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 10 + i * 20, 0));
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 110, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the fling runs out
		}
		drag(lv, false);
	}

	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/** Waits until a row's state line ("已出发(time)") shows this state. */
	private void waitForState(ListView lv, String state) throws InterruptedException {
		waitFor(() -> texts(lv).stream().anyMatch(s -> s.startsWith(state + "(")));
	}

	private static void menu(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** An install order of client 3 assigned by customer service to engineer 王工 (id 13). */
	private String assigned(String cs) throws Exception {
		String id = order(cs);
		api.apiAssignOrderPost(cs, id, "2024-06-01 09:00", "13", null, null, null);
		return id;
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.top_xx)).getText().toString();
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

	/** The tabs show the server's filter; the end of the list loads the next 10; a pull reloads page one. */
	@Test
	public void tabsPageAndRefresh() throws Exception {
		String cs = key(CS);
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
		StubServer.stop(); // the network is gone: the next page fails, and says so
		toEnd(open);
		waitForToast("加载失败");
	}

	/** A page asked for before another tab is chosen goes to its own tab, and the chosen tab loads its own. */
	@Test
	public void aPageLoadingWhileTheTabChangesStaysInItsTab() throws Exception {
		String cs = key(CS);
		api.apiCancelOrderPost(cs, order(cs), "不装了", null, null);
		order(cs);
		ActivityController<TabActivitys> screen = Robolectric.buildActivity(TabActivitys.class,
				new Intent().putExtra("keys", loginAs(CS)).putExtra("vs", "1.2.0")).create();
		TabActivitys t = screen.get();
		tab(t, 3); // the first tab's page is still on its way
		screen.start().resume().visible();
		waitFor(() -> rows((ListView) t.findViewById(R.id.lv_4)) > 0
				&& !((Thread) ReflectionHelpers.getField(t, "mThread")).isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows((ListView) t.findViewById(R.id.lv_4)));
		tab(t, 0);
		assertEquals(2, rows((ListView) t.findViewById(R.id.lv_1)));
	}

	/** Paging stops at the cap of 60 rows; later swipes add no page again. */
	@Test
	public void pagingPastTheCapAddsNoPageTwice() throws Exception {
		String cs = key(CS);
		for (int i = 0; i < 75; i++) order(cs);
		ListView all = (ListView) tabs(CS).findViewById(R.id.lv_1);
		for (int i = 0; i < 9; i++) { // each swipe loads at least a page: the five up to the cap, then more
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			toEnd(all);
		}
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(60, rows(all));
	}

	/** A list asked for with a key that has ended (logged out elsewhere) closes its loading dialog. */
	@Test
	public void listWithAnEndedKeyClosesItsDialog() throws Exception {
		String key = loginAs(CS);
		api.apiLogoutPost(key);
		TabActivitys t = open(TabActivitys.class, new Intent().putExtra("keys", key).putExtra("vs", "1.2.0"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows((ListView) t.findViewById(R.id.lv_1)));
	}

	/** The engineer departs (its button), arrives, begins and finishes (the 处理 menu); the row follows. */
	@Test
	public void engineerWorksTheOrder() throws Exception {
		String cs = key(CS);
		String id = assigned(cs);
		ListView lv = (ListView) tabs(ENG).findViewById(R.id.lv_1);
		waitForState(lv, "已分配");
		withText(lv, "出发").performClick();
		waitForState(lv, "已出发");
		withText(lv, "处理").performClick();
		menu(0); // 到达
		waitForState(lv, "已到达");
		withText(lv, "处理").performClick();
		menu(0); // 开工
		waitForState(lv, "工作中");
		api.apiAddVehicleInOrderPost(loginAs(ENG), id, "粤B12345", 1, "GT06", "860000000000001", "1064800000001", null);
		withText(lv, "处理").performClick();
		menu(0); // 完成工作
		waitForState(lv, "工作完成");
		assertEquals("工作完成", api.apiBriefOrderByIdPost(cs, id).getOrders().get(0).getStateName());
		assertEquals(View.GONE, lv.findViewById(R.id.buttonSD).getVisibility());
	}

	/** The engineer can't finish without a vehicle (the server's message shows); 取消开工 takes the order back; a failed call says so. */
	@Test
	public void finishWithoutVehicleFailsThenGoBack() throws Exception {
		String cs = key(CS), eng = key(ENG);
		String id = assigned(cs);
		api.apiWorkerDeparturePost(eng, id, null, null);
		api.apiWorkerArrivePost(eng, id, null, null);
		api.apiWorkerWorkBeginPost(eng, id, null, null);
		ListView lv = (ListView) tabs(ENG).findViewById(R.id.lv_1);
		waitForState(lv, "工作中");
		withText(lv, "处理").performClick();
		menu(0); // 完成工作
		waitFor(() -> "请先添加车辆".equals(toast()));
		assertEquals("工作中", api.apiBriefOrderByIdPost(cs, id).getOrders().get(0).getStateName());
		withText(lv, "处理").performClick();
		menu(2); // 取消开工
		waitForState(lv, "已到达");
		assertEquals("已到达", api.apiBriefOrderByIdPost(cs, id).getOrders().get(0).getStateName());
		StubServer.stop(); // the network is gone: 开工 fails, and says so
		withText(lv, "处理").performClick();
		menu(0);
		waitForToast("操作失败");
	}

	/** An invited company cancels its grab (the row then offers 抢单, which opens its screen); the publisher withdraws. */
	@Test
	public void cancelGrabAndWithdrawPublishing() throws Exception {
		String cs = key(CS), other = key(ADMIN2);
		String id = order(cs);
		api.apiPublishOrderRushPost(cs, id, "2", 80f, null, null);
		api.apiApplyOrderRushPost(other, id, 90f, "明天可到", null, null);
		TabActivitys grabber = tabs(ADMIN2);
		ListView lv = (ListView) grabber.findViewById(R.id.lv_1);
		waitFor(() -> withText(lv, "取消抢单") != null);
		withText(lv, "取消抢单").performClick();
		waitFor(() -> withText(lv, "抢单") != null);
		assertEquals(Integer.valueOf(6), api.apiBriefOrderByIdPost(other, id).getOrders().get(0).getActions().get(0).getId());
		withText(lv, "抢单").performClick();
		Activity grab = openNext(grabber);
		assertTrue(grab instanceof qdbwtf);
		assertEquals(id, grab.getIntent().getStringExtra("id"));

		ListView mine = (ListView) tabs(CS).findViewById(R.id.lv_1);
		waitForState(mine, "已发布");
		withText(mine, "处理").performClick();
		menu(1); // 撤销发布
		waitForState(mine, "待分配");
		assertEquals("待分配", api.apiBriefOrderByIdPost(cs, id).getOrders().get(0).getStateName());
	}

	/** A tap opens the order's detail; the menu's ids and a long press (cancel 18, force end 19) open their screens. */
	@Test
	public void rowOpensItsScreens() throws Exception {
		String cs = key(CS);
		String id = order(cs);
		TabActivitys t = tabs(CS);
		ListView lv = (ListView) t.findViewById(R.id.lv_1);
		waitForState(lv, "待分配");
		lv.findViewById(R.id.inputs).performClick();
		Activity detail = openNext(t);
		assertTrue(detail instanceof ddxqsetup);
		assertEquals(id, detail.getIntent().getStringExtra("id"));
		withText(lv, "处理").performClick();
		menu(0); // 分配订单
		assertEquals("分配订单", title(openNext(t)));
		withText(lv, "处理").performClick();
		menu(1); // 外部委托
		assertEquals("外部委托", title(openNext(t)));
		lv.findViewById(R.id.inputs).performLongClick();
		menu(0);
		assertEquals("订单取消", title(openNext(t)));

		api.apiWorkerDeparturePost(key(ENG), assigned(cs), null, null);
		TabActivitys later = tabs(CS);
		ListView rows = (ListView) later.findViewById(R.id.lv_1);
		waitForState(rows, "已出发");
		rows.findViewById(R.id.inputs).performLongClick();
		menu(0);
		assertEquals("强制结束", title(openNext(later)));
	}

	/** The menu button opens the side menu; each entry of each role's menu, and the profile, opens its screen. */
	@Test
	public void sideMenuOpensEachScreen() throws Exception {
		Object[][] menus = {{CS, "抢单记录", qdjl.class, "SIM卡管理", SimQuery.class, "常见问题", com.valbenix.app_zwkj.cjwt.cjwt.class,
				"资料管理", com.valbenix.app_zwkj.cjwt.jcgx.class, "设置", shezhi.class},
				{ENG, "短信工具", MessagesLb.class, "常见问题", com.valbenix.app_zwkj.cjwt.cjwt.class, "资料管理", com.valbenix.app_zwkj.cjwt.jcgx.class, "设置", shezhi.class},
				{CLIENT, "常见问题", com.valbenix.app_zwkj.cjwt.cjwt.class, "设置", shezhi.class}};
		for (Object[] m : menus) {
			TabActivitys t = tabs((String) m[0]);
			SlidingMenu menu = (SlidingMenu) t.findViewById(R.id.abcd);
			t.findViewById(R.id.infor_button).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// A frame drawn, as the screen would: the menu's scroll runs to its end, the menu in view.
			t.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			assertEquals(0, menu.getScrollX());
			LinearLayout entries = (LinearLayout) t.findViewById(R.id.addLayoutAll);
			for (int i = 1; i < m.length; i += 2) {
				((View) withText(entries, (String) m[i]).getParent()).performClick();
				Activity screen = openNext(t);
				assertEquals(m[i + 1], screen.getClass());
				assertEquals(t.getIntent().getStringExtra("keys"), screen.getIntent().getStringExtra("keys"));
			}
			t.findViewById(R.id.selfid).performClick();
			assertTrue(openNext(t) instanceof com.valbenix.app_zwkj.employee.grzl);
		}
	}

	/** A client's 一键下单 creates an order that the (empty) list then shows; 自助下单 opens the self-help order; a client with no place to work at is told so. */
	@Test
	public void clientOrdersWithOneKey() throws Exception {
		TabActivitys t = tabs(CLIENT);
		ListView lv = (ListView) t.findViewById(R.id.lv_1);
		waitForToast(); // 加载完成: the first, empty, page
		t.findViewById(R.id.faqi).performClick();
		menu(0); // 一键下单
		waitForState(lv, "待分析");
		assertEquals(1, rows(lv));
		assertEquals(1, api.apiOrderlistPost(loginAs(CLIENT), 0, 10, 0, null).getOrders().size());
		t.findViewById(R.id.faqi).performClick();
		menu(1); // 自助下单
		Activity self = openNext(t);
		assertTrue(self instanceof NewDingDan);
		assertEquals("自助维护", title(self));

		api.apiAddClientCompanyPost(key(ADMIN), "新达运输", "新达", "13700000009", "李四", PASSWORD, null);
		TabActivitys other = tabs("13700000009"); // a client with no place to work at
		waitForToast(); // 加载完成
		other.findViewById(R.id.faqi).performClick();
		menu(0);
		waitForToast("请先添加维护地点");
	}

	/** 发起维护 by role: customer service gets the install and maintenance orders, an engineer no button. */
	@Test
	public void startMaintenanceByRole() throws Exception {
		TabActivitys t = tabs(CS);
		t.findViewById(R.id.faqi).performClick();
		menu(0);
		Activity install = openNext(t);
		assertTrue(install instanceof NewDingDan);
		assertEquals("安装订单", title(install));
		t.findViewById(R.id.faqi).performClick();
		menu(1);
		Activity maintenance = openNext(t);
		assertTrue(maintenance instanceof WhNewDingDan);
		assertEquals("维护订单", title(maintenance));
		assertEquals(View.GONE, tabs(ENG).findViewById(R.id.faqi).getVisibility());
	}
}
