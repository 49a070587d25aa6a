/*
 * Tests for the SIM lookup screen, the SMS tool, the SMS records list and the plate-scanning
 * camera screens, run under Robolectric against the stub server. Small helpers do the user's
 * actions. search types into the search box and presses Enter, cell reads a tagged field in the
 * result list, and press clicks a button in the row that has a given label. The camera helpers run
 * the surface callbacks and the autofocus callback by hand, because Robolectric does neither.
 * Tests that stop the stub server do so near their end, so that they can check the offline path.
 */
package com.valbenix.app_zwkj.dingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.badu3;
import com.baidu.mapapi.map.MapView;
import com.db.DBManager;
import com.obvitor.zwa.R;
import com.utils.FileUtils;
import com.valbenix.app_zwkj.Jobs;

import java.io.File;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import zwastub.StubServer;

/** SIM lookup, SMS tool, company SMS records, plate scan. */
public class SimSmsTest extends Jobs {

	/**
	 * Clicks the parent of the menu text, which is the menu row, and returns the screen that the
	 * click starts.
	 */
	private Activity openFromMenu(String key, String entry) throws Exception {
		TabActivitys tabs = open(TabActivitys.class, new Intent().putExtra("keys", key));
		((View) withText(tabs.getWindow().getDecorView(), entry).getParent()).performClick();
		return openNext(tabs);
	}

	private static void search(SimQuery sim, String text) {
		EditText box = (EditText) sim.findViewById(R.id.txtSearch);
		box.setText(text);
		// The Enter key is sent while the box is the current focus, as when a user presses Enter
		// while typing.
		shadowOf(sim).setCurrentFocus(box);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	private static String cell(Activity a, String tag) {
		return ((TextView) a.findViewById(R.id.listSim).findViewWithTag(tag)).getText().toString();
	}

	/** Presses the button of the row labelled label. */
	private static void press(Activity a, String label, String button) {
		// Finds the label inside the result list, takes its parent as the row, and then finds the
		// button by its text within that row. The label must therefore be unique in the list.
		withText((View) withText(a.findViewById(R.id.listSim), label).getParent(), button).performClick();
	}

	@Test
	public void simLookupPickChartMapAndSms() throws Exception {
		SimQuery sim = (SimQuery) openFromMenu(loginAs(ADMIN), "SIM卡管理");
		search(sim, "0002");
		waitFor(() -> sim.dialog.isShowing());
		ListView picks = sim.dialog.getlistview();
		// The tail "0002" matches two cards, so a pick dialog appears instead of a direct result.
		assertEquals(2, picks.getAdapter().getCount());
		// The second entry is shorter than the first: it must be cut at its own '<'.
		picks.getAdapter().getView(1, null, picks).performClick();
		waitFor(() -> cell(sim, "simkas").equals("14700000002"));
		assertEquals("粤B24680", cell(sim, "cp"));
		assertEquals("顺达物流", cell(sim, "khmc"));
		LineChartView chart = (LineChartView) sim.findViewById(R.id.chart);
		// Seven days, oldest first: the traffic of two days ago and yesterday at the last two places.
		List<PointValue> gprs = chart.getLineChartData().getLines().get(0).getValues();
		assertEquals(7, gprs.size());
		assertEquals(0, gprs.get(0).getY(), 0);
		// Chart values are the traffic divided by 10: 3000 becomes 300 at index 5, two days ago,
		// and 1500 becomes 150 at index 6, yesterday.
		assertEquals(3000 / 10, gprs.get(5).getY(), 0);
		assertEquals(1500 / 10, gprs.get(6).getY(), 0);

		press(sim, "车辆位置:", "查询");
		waitFor(() -> cell(sim, "wds").equals("22.54"));
		press(sim, "地址:", "查看");
		// The map is started for a result. The test opens it from that intent itself and then
		// hands its result back to the lookup screen.
		Intent mapIntent = shadowOf(sim).getNextStartedActivityForResult().intent;
		shadowOf(sim).getNextStartedActivity(); // the map's intent, so that the wait below sees the list's
		badu3 map = open(badu3.class, mapIntent);
		assertEquals(22.54, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);
		shadowOf(sim).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		// The map's result puts the card number back into the search box, which starts a new
		// lookup; the dialog wait below lets that lookup finish.
		assertEquals("14700000002", ((TextView) sim.findViewById(R.id.txtSearch)).getText().toString());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		press(sim, "sim卡号:", "发送短信");
		Activity send = openNext(sim);
		assertEquals("14700000002", ((TextView) send.findViewById(R.id.dx)).getText().toString());
		((EditText) send.findViewById(R.id.dxcontent)).setText("WHERE#");
		send.findViewById(R.id.dxqrbutton).performClick();
		// After sending, the screen starts the SMS list, and the list's first text is the number
		// the message went to.
		waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
		assertEquals("14700000002", texts(openNext(send).findViewById(R.id.dxlb)).get(0));
	}

	@Test
	public void iccidPickAndTheCardQueries() throws Exception {
		SimQuery sim = open(SimQuery.class, new Intent().putExtra("keys", loginAs(CS)));
		// finds is pressed before searching, so the tail "0204" is searched in the mode that
		// button selects, and the single pick still leads to card 14700000002.
		sim.findViewById(R.id.finds).performClick();
		search(sim, "0204");
		waitFor(() -> sim.dialog.isShowing());
		ListView picks = sim.dialog.getlistview();
		picks.getAdapter().getView(0, null, picks).performClick();
		waitFor(() -> cell(sim, "simkas").equals("14700000002"));
		press(sim, "开关机:", "查询");
		waitFor(() -> cell(sim, "kgj").equals("开机"));
		press(sim, "GPS状态:", "查询");
		waitFor(() -> cell(sim, "ip").equals("10.20.30.44"));
		press(sim, "状态", "刷新");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("8.6", cell(sim, "yr"));
	}

	@Test
	public void searchErrorsAreShown() throws Exception {
		SimQuery sim = open(SimQuery.class, new Intent().putExtra("keys", loginAs(CS)));
		search(sim, "");
		assertEquals("请填写SIM卡号...", toast());
		search(sim, "123"); // an empty box leaves the next Enter free
		assertEquals("请输入至少4位尾号查询", toast());
		search(sim, "9999");
		waitFor(() -> "没有查找到匹配的卡".equals(toast()));
		// A full number that the server doesn't know shows a toast and resets the card cell to its
		// empty text.
		search(sim, "1064899999999");
		waitFor(() -> "SIM卡不存在".equals(toast()));
		assertEquals("暂无数据", cell(sim, "simkas"));
		search(sim, "1064800000001");
		waitFor(() -> cell(sim, "simkas").equals("1064800000001"));
		StubServer.stop(); // the network is gone: the next card is not the one above
		search(sim, "1064800000002");
		waitFor(() -> cell(sim, "simkas").equals("暂无数据"));
	}

	@Test
	public void companySmsRecordsForwardANumberToTheLookup() throws Exception {
		String key = loginAs(ADMIN);
		// One SMS is sent through the api first, so the records list has exactly one number.
		api.apiSendsmsPost(key, "1064800000002", "WHERE#");
		SimQuery sim = open(SimQuery.class, new Intent().putExtra("keys", key));
		EditText box = (EditText) sim.findViewById(R.id.txtSearch);
		// An ACTION_UP 10 pixels from the box's right edge is a tap at the end of the search box,
		// which opens the records list for a result.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 10, 10, 0));
		Intent recordsIntent = shadowOf(sim).getNextStartedActivityForResult().intent;
		Search records = open(Search.class, recordsIntent);
		LinearLayout rows = (LinearLayout) records.findViewById(R.id.listhistorys);
		waitFor(() -> rows.getChildCount() > 0);
		assertEquals("[1064800000002]", texts(rows).toString());
		// A long press opens an item dialog, and item 0 returns that row's number to the lookup
		// screen.
		rows.getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(sim).receiveResult(recordsIntent, Activity.RESULT_OK, shadowOf(records).getResultIntent());
		waitFor(() -> cell(sim, "simkas").equals("1064800000002"));
	}

	@Test
	public void smsToolSendsStoresAndListsTheConversation() throws Exception {
		String key = loginAs(ENG);
		Activity list = openFromMenu(key, "短信工具");
		list.findViewById(R.id.qrry).performClick();
		Activity send = openNext(list);
		((EditText) send.findViewById(R.id.dx)).setText("1064800000001");
		((EditText) send.findViewById(R.id.dxcontent)).setText("WHERE#");
		send.findViewById(R.id.dxqrbutton).performClick();
		waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
		Activity relisted = openNext(send);
		LinearLayout rows = (LinearLayout) relisted.findViewById(R.id.dxlb);
		assertEquals("1064800000001", texts(rows).get(0));
		// In the list, index 0 is the number and index 2 is the message content.
		assertEquals("WHERE#", texts(rows).get(2));
		rows.getChildAt(0).performClick();
		Activity talk = openNext(relisted);
		assertTrue(texts(talk.findViewById(R.id.dxxx)).contains("WHERE#"));
		assertEquals("WHERE#", api.apiHistorySmsListPost(key, "1064800000001", 0, 5).getMessages().get(0)
				.getSubmitSms().getContent());
	}

	@Test
	public void smsSendErrorsStoreNothing() throws Exception {
		String key = loginAs(ENG);
		// The "tel" extra gives the sender as ENG, the same user whose stored messages are checked
		// below.
		Activity send = open(sendMessages.class, new Intent().putExtra("keys", key).putExtra("tel", ENG));
		send.findViewById(R.id.dxqrbutton).performClick();
		assertEquals("请填写要发送的短信号码", toast());
		((EditText) send.findViewById(R.id.dx)).setText("1064899999999");
		((EditText) send.findViewById(R.id.dxcontent)).setText("WHERE#");
		send.findViewById(R.id.dxqrbutton).performClick();
		waitFor(() -> "SIM卡不存在".equals(toast()));
		// Neither the local database nor the started screens change after the server refuses the
		// number.
		assertTrue(new DBManager(send).queryMax(ENG).isEmpty());
		assertEquals(null, shadowOf(send).getNextStartedActivity());
	}

	private MyCameraActivity openCamera() throws Exception {
		return openCamera(MyCameraActivity.class);
	}

	private <T extends Activity> T openCamera(Class<T> screen) throws Exception {
		String key = loginAs(ENG);
		new FileUtils().creatSDDir(ENG + "/img_temp");
		T cam = open(screen, new Intent().putExtra("keys", key).putExtra("tel", ENG));
		// The fake surface holder never creates a surface by itself, so each registered callback
		// gets surfaceCreated by hand, as it would when the surface appears.
		SurfaceView surface = (SurfaceView) cam.findViewById(R.id.camera_surface);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		return cam;
	}

	/** Presses the shutter, the focus succeeds and the shot is taken. */
	private static void shoot(Activity cam) {
		shoot(cam, true);
	}

	private static void shoot(Activity cam, boolean focused) {
		cam.findViewById(R.id.camera_shutter).performClick();
		// The screen's private "camera" field is read by reflection, so that its autofocus
		// callback can be called with the chosen result.
		Camera camera = ReflectionHelpers.getField(cam, "camera");
		shadowOf(camera).invokeAutoFocusCallback(focused, camera);
	}

	@Test
	public void plateShotIsRecognisedAndConfirmed() throws Exception {
		MyCameraActivity cam = openCamera();
		shoot(cam);
		// ProgressDialog is an AlertDialog, so the wait excludes it; otherwise the progress shown
		// during recognition would end the wait too early.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> cam.isFinishing());
		// The confirmed plate's number comes back in the "xinxi" result extra.
		assertEquals("1064800000001", shadowOf(cam).getResultIntent().getStringExtra("xinxi"));
	}

	@Test
	public void aFailedRecognitionOffersNoEarlierPlate() throws Exception {
		MyCameraActivity cam = openCamera();
		shoot(cam);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The first plate is turned down, so a later failure must show its own toast rather than
		// offer this plate again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StubServer.stop(); // the network is gone: the next shot is not recognised
		shoot(cam);
		waitFor(() -> "识别失败".equals(toast()));
	}

	@Test
	public void landscapeScanShootsAfterAFailedFocusAndAFailedSave() throws Exception {
		MyCameraActivity2 cam = openCamera(MyCameraActivity2.class);
		shoot(cam, false); // the focus fails: no shot, and the next press must focus again
		// Deleting the img_temp folder makes the next shot's save fail.
		new File(new FileUtils().getSDPATH() + ENG + "/img_temp").delete();
		shoot(cam); // the folder is gone: the shot cannot be saved
		// A failed save leaves no dialog open and only shows a toast.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("保存失败", toast());
		new FileUtils().creatSDDir(ENG + "/img_temp");
		shoot(cam);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("确认发送：1064800000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aPlateThatArrivesAfterBackOpensNoDialog() throws Exception {
		// The same back-press race is checked on each of the three camera screens.
		for (Class<? extends Activity> screen : List.of(MyCameraActivity.class, MyCameraActivity2.class,
				MyCameraActivity3.class)) {
			Activity cam = openCamera(screen);
			shoot(cam);
			ShadowDialog.getLatestDialog().cancel(); // back closes the progress dialog, and then the screen
			cam.onBackPressed();
			// The reply waits on the main thread's queue until the test runs it.
			Handler replies = ReflectionHelpers.getField(cam, "handlerPhoto");
			// Polls every 20 ms, for up to 15000 ms, until message 3499 is queued on the screen's
			// photo handler, which shows that the recognition reply has arrived.
			for (long end = System.currentTimeMillis() + 15000; !replies.hasMessages(3499); Thread.sleep(20))
				assertTrue("timed out", System.currentTimeMillis() < end);
			// Running the queued reply after the screen has closed must not open a result dialog,
			// so the latest dialog stays the cancelled progress dialog.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.getSimpleName(), ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		}
	}
}
