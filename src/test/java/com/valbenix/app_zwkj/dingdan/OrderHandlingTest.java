/*
 * Robolectric tests for the screens that act on an existing order: details, adding a vehicle, work
 * photos and their comments, publishing, grabbing, assigning, consigning, confirming, rating,
 * cancelling and force-ending. Each test first moves an order through the server with api calls,
 * using order, atWork, grabbed and worked, until it reaches the state a screen expects. It then
 * opens that screen directly with the extras TabActivitys would give, and checks toasts and the
 * server's state through state. pick runs a for-result picker with an Act and hands its result
 * back to the caller. The customer-service key cs is fetched once by order and shared by the
 * helpers, so order must run before atWork, grabbed or worked.
 */
package com.valbenix.app_zwkj.dingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DBManager;
import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;

import io.swagger.client.model.Action;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.VehicleInOrder;
import io.swagger.client.model.WorkPhoto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zwastub.StubServer;

/** The screens that handle an order, opened with the extras that TabActivitys gives them. */
public class OrderHandlingTest extends Jobs {
	/**
	 * Customer-service key, set on the first order call and reused afterwards; atWork, grabbed and
	 * worked read it, so they need an earlier order.
	 */
	private String cs;

	/** A maintenance order of car 301 (type 1) or an install order of two vehicles (type 0), by customer service. */
	private String order(int type) throws Exception {
		if (cs == null) cs = key(CS);
		// Company "3", address "401", urgency 1 and price 100 are always the same. Type 1 sends
		// vehicle "301" and no count; type 0 sends a count of 2 and no vehicle.
		return api.apiNewOrderByServicePost(cs, "3", type, "401", 1, 100f, type == 0 ? 2 : null, null, null, null,
				null, null, type == 1 ? "301" : null, null, null, null, null, null, null, null).getStrValue();
	}

	/** Assigned to ENG, who departs, arrives and begins: the order is 工作中. */
	private void atWork(String id, String eng) throws Exception {
		// Engineer "13" is assigned with a fixed future time, then departure, arrival and start
		// are sent in the sequence the server's states follow.
		api.apiAssignOrderPost(cs, id, "2030.01.01,10:00", "13", null, null, null);
		api.apiWorkerDeparturePost(eng, id, null, null);
		api.apiWorkerArrivePost(eng, id, null, null);
		api.apiWorkerWorkBeginPost(eng, id, null, null);
	}

	/** Published to service company 2 at 80, whose admin asks 75: answers that admin's key. */
	private String grabbed(String id) throws Exception {
		// Company 2 is offered the order at 80, and its admin applies at 75 with a memo, leaving
		// the order published with one application.
		api.apiPublishOrderRushPost(cs, id, "2", 80f, null, null);
		String admin2 = key(ADMIN2);
		api.apiApplyOrderRushPost(admin2, id, 75f, "三天内完成", null, null);
		return admin2;
	}

	/** Consigned to company 2, whose engineer does the work: the order is 工作完成. */
	private String worked(String id) throws Exception {
		String admin2 = grabbed(id), eng2 = key(ENG2);
		// The order is consigned to company 2, whose admin assigns engineer "22"; that engineer's
		// four steps then bring it to 工作完成.
		api.apiConsignOrderPost(cs, id, "2", null, null);
		api.apiAssignOrderPost(admin2, id, "2030.01.01,10:00", "22", null, null, null);
		api.apiWorkerDeparturePost(eng2, id, null, null);
		api.apiWorkerArrivePost(eng2, id, null, null);
		api.apiWorkerWorkBeginPost(eng2, id, null, null);
		api.apiWorkerWorkFinishPost(eng2, id, null, null);
		return admin2;
	}

	private OrderDetail detail(String key, String id) throws Exception {
		return api.apiOrderDetailPost(key, id);
	}

	/** The state and the names of the actions that the list shows this user for the order. */
	private String state(String key, String id) throws Exception {
		OrderDetail d = detail(key, id);
		List<String> names = new ArrayList<>();
		for (Action a : d.getActions()) names.add(a.getName());
		// Joins the state and the action names, for example "已发布 [抢单]", since List.toString writes
		// brackets and ", ".
		return d.getCurrentStateName() + " " + names;
	}

	private static Intent extras(String keys, String id, String lx, String gzz) {
		return new Intent().putExtra("keys", keys).putExtra("id", id).putExtra("lx", lx).putExtra("gzz", gzz);
	}

	private static View tagged(Activity a, int root, String tag) {
		return a.findViewById(root).findViewWithTag(tag);
	}

	private static String text(Activity a, int root, String tag) {
		return ((TextView) tagged(a, root, tag)).getText().toString();
	}

	private static void type(Activity a, int root, String tag, String text) {
		((EditText) tagged(a, root, tag)).setText(text);
	}

	/** Taps row i of a list once the list shows it. */
	private void tapRow(ListView list, int i) throws Exception {
		waitFor(() -> list.getChildCount() > i);
		// performItemClick needs the row's view, which exists only once at least i+1 rows are laid
		// out.
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
	}

	/** Opens the screen that caller started for a result, lets the user act on it, and hands its result back. */
	private void pick(Activity caller, Act choose) throws Exception {
		// The plain started entry is consumed first, then the for-result entry that carries the
		// request intent the picker is built from.
		shadowOf(caller).getNextStartedActivity();
		IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
		Activity picker = open(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class),
				asked.intent);
		choose.on(picker);
		assertTrue(picker.isFinishing());
		// The result goes back against the request intent, with the code and data the picker set.
		shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Lets the picker steps in lambdas throw checked exceptions.
	 */
	interface Act {
		void on(Activity screen) throws Exception;
	}

	/** The order's vehicle of this id, as plate, type, peripherals and device id. */
	private static String vehicle(OrderDetail d, String id) {
		for (VehicleInOrder v : d.getVehicles())
			if (v.getId().equals(id)) return v.getPlateNum() + " " + v.getTypeName() + " " + v.getPeripheralStr() + " " + v.getDeviceId();
		// null when the order has no vehicle with this id.
		return null;
	}

	private static byte[] jpeg(int size) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank size×size JPEG, so a shown width tells the images apart: 16 for the photo, 12
		// for the earlier order's photo, 10 and 20 for the avatars, and 8 for uploads from the
		// screens.
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	private static String base64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	private static int shownWidth(View image) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) image).getDrawable();
		// 0 when no drawable or no bitmap is set yet, so a wait on the width also covers a bitmap
		// still loading.
		return d == null || d.getBitmap() == null ? 0 : d.getBitmap().getWidth();
	}

	// ---- Order details

	@Test
	public void maintenanceDetailsShowTheVehicleAndOfferWorkToTheEngineerAtWork() throws Exception {
		String eng = loginAs(ENG), id = order(1);
		atWork(id, eng);
		// role "2" and gzz 工作中 are what show the addwhjl button below.
		ddxq details = open(ddxq.class, extras(eng, id, "1", "工作中").putExtra("role", "2"));
		waitFor(() -> "粤B12345".equals(text(details, R.id.xq3, "cph")));
		assertEquals("货车", text(details, R.id.xq3, "cx"));
		assertEquals("油量传感器", text(details, R.id.xq3, "wjsb"));
		for (String[] tab : new String[][] {{"browser", "工作中"}, {"browser2", "粤B12345"}}) {
			// The two WebViews are private fields, read by reflection.
			java.lang.reflect.Field f = ddxq.class.getDeclaredField(tab[0]);
			f.setAccessible(true);
			WebView page = (WebView) f.get(details);
			String url = shadowOf(page).getLastLoadedUrl();
			shadowOf(page).getWebViewClient().onPageFinished(page, url); // the host loads no pages
			// After the page has finished, each WebView sits in its own container: browser in xq1
			// and browser2 in xq2.
			assertEquals(page.getParent(), details.findViewById(tab[0].equals("browser") ? R.id.xq1 : R.id.xq2));
			// The page is fetched straight from its URL, and the \A delimiter reads the whole
			// stream as one token.
			try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
				assertTrue(in.useDelimiter("\\A").next().contains(tab[1]));
			}
		}
		View work = tagged(details, R.id.xq3, "addwhjl");
		assertEquals(View.VISIBLE, work.getVisibility());
		work.performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(gcs.class.getName(), next.getComponent().getClassName());
		// The work screen receives the id of the order's first vehicle as clid.
		assertEquals(detail(eng, id).getVehicles().get(0).getId(), next.getStringExtra("clid"));
	}

	@Test
	public void installDetailsDeleteAVehicleOnLongPressAndReloadTheRows() throws Exception {
		String eng = loginAs(ENG), id = order(0);
		atWork(id, eng);
		api.apiAddVehicleInOrderPost(eng, id, "粤A11111", 3, null, null, null, null);
		// The message of each reply carries the new vehicle's id, and later the new photo's id.
		String kept = api.apiAddVehicleInOrderPost(eng, id, "粤A22222", 3, "GT06", null, null, null).getMsg();
		String photo = api.apiUpdateWorkPhotoPost(eng, base64(jpeg(16)), kept, 1, 2).getMsg();
		ddxqsetup details = open(ddxqsetup.class, extras(eng, id, "0", "工作中").putExtra("role", "2"));
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.xq3);
		waitFor(() -> withText(rows, "车牌:粤A22222") != null);
		// The first row, ddxq0, holds 粤A11111, the vehicle added first; it is the one deleted
		// here.
		rows.findViewWithTag("ddxq0").performLongClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The rows reload after the delete: the deleted plate is gone and the kept one is still
		// shown.
		waitFor(() -> withText(rows, "车牌:粤A11111") == null && withText(rows, "车牌:粤A22222") != null);
		assertEquals(1, detail(eng, id).getVehicles().size());
		rows.findViewWithTag("ddxq0").performClick();
		Activity one = openNext(details);
		assertTrue(one instanceof ddxqsetupxx);
		assertEquals("粤A22222", text(one, R.id.xq3, "cph"));
		assertEquals("GT06", text(one, R.id.xq3, "sblx"));
		((View) tagged(one, R.id.xq3, "zp").getParent().getParent()).performClick();
		Activity photos = openNext(one);
		assertTrue(photos instanceof gcscheckupsetup);
		// The tag is the photo's type as a letter and its position as a digit: type 1 at position
		// 2 shows as "b2$" plus the photo id, filled with the 16-pixel image.
		waitFor(() -> shownWidth(tagged(photos, R.id.listgcs, "b2$" + photo)) == 16);
	}

	// ---- Add a vehicle

	@Test
	public void addingAVehicleWithItsTypeAndPeripheralsOpensItsWorkPhotos() throws Exception {
		String eng = loginAs(ENG), id = order(0);
		atWork(id, eng);
		dingdanxiangqing add = open(dingdanxiangqing.class, extras(eng, id, "0", "工作中").putExtra("role", "2"));
		type(add, R.id.listcl, "cph", "粤A33333");
		type(add, R.id.listcl, "sbid", "860000000000009");
		((View) tagged(add, R.id.listcl, "wjsb").getParent()).performClick();
		pick(add, types -> {
			LinearLayout rows = (LinearLayout) types.findViewById(R.id.listclxx);
			waitFor(() -> withText(rows, "轿车") != null);
			((View) withText(rows, "轿车").getParent()).performClick();
		});
		((View) tagged(add, R.id.listcl, "cllx").getParent()).performClick();
		pick(add, devices -> {
			// Row 2 is 摄像头. The row shows it with a trailing comma, while the server stores "摄像头"
			// alone.
			tapRow((ListView) devices.findViewById(R.id.wjsbls), 2);
			devices.findViewById(R.id.qrry).performClick();
		});
		assertEquals("摄像头,", text(add, R.id.listcl, "cllx"));
		add.findViewById(R.id.button_xx).performClick();
		// The work-photo screen is started only after the server has added the vehicle, so the
		// start is awaited.
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		Intent photos = shadowOf(add).getNextStartedActivity();
		assertEquals(gcs.class.getName(), photos.getComponent().getClassName());
		assertEquals("粤A33333 轿车 摄像头 860000000000009", vehicle(detail(eng, id), photos.getStringExtra("clid")));
	}

	// ---- Work photos

	/** Taps a slot and picks a photo from the gallery (the picker writes it where it is asked to). */
	private void fromGallery(Activity photos, String slot) throws Exception {
		tagged(photos, R.id.listgcs, slot).performClick();
		// Dialog item 1 is the gallery and item 0 the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
		// The request names an output file through EXTRA_OUTPUT; the test writes an 8-pixel JPEG
		// there, as the picker does, and its parent folders may not exist yet.
		File out = new File(((Uri) gallery.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		Files.write(out.toPath(), jpeg(8));
		shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void workPhotosOfEveryCategoryFromGalleryOrCameraAreUploadedAndShown() throws Exception {
		String eng = loginAs(ENG), id = order(1);
		atWork(id, eng);
		ddxq details = open(ddxq.class, extras(eng, id, "1", "工作中"));
		waitFor(() -> "粤B12345".equals(text(details, R.id.xq3, "cph")));
		tagged(details, R.id.xq3, "addwhjl").performClick();
		Activity photos = openNext(details);
		// Slot letters a to e are types 0 to 4 and the digit is the position less one, so a0, b1,
		// c2, d0 and later e0 are saved as 0/1, 1/2, 2/3, 3/1 and 4/1.
		for (String slot : new String[] {"a0", "b1", "c2", "d0"}) fromGallery(photos, slot);
		tagged(photos, R.id.listgcs, "e0").performClick(); // the gallery is left without a pick
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// A cancelled gallery leaves e0 empty, so the submit is refused because one category has
		// no photo.
		shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		photos.findViewById(R.id.qrry).performClick();
		assertEquals("每一个分类至少上传一张图片", toast());
		tagged(photos, R.id.listgcs, "e0").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera's output Uri is served from the content resolver, and the camera result is
		// followed by a crop request that is answered OK.
		shadowOf(photos.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(jpeg(8)));
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		IntentForResult crop = shadowOf(photos).getNextStartedActivityForResult();
		shadowOf(photos).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		photos.findViewById(R.id.qrry).performClick();
		waitFor(() -> "添加照片成功".equals(toast()));
		List<String> saved = new ArrayList<>();
		for (WorkPhoto p : detail(eng, id).getVehicles().get(0).getPhotos()) saved.add(p.getType() + "/" + p.getPosition());
		assertEquals("[0/1, 1/2, 2/3, 3/1, 4/1]", saved.toString());
		// After the upload the screen goes back to ddxq, whose photo row then passes all five
		// photo URLs, comma-separated.
		Activity again = openNext(photos);
		assertTrue(again instanceof ddxq);
		waitFor(() -> "粤B12345".equals(text(again, R.id.xq3, "cph")));
		((View) tagged(again, R.id.xq3, "zp").getParent().getParent()).performClick();
		assertEquals(5, shadowOf(again).getNextStartedActivity().getStringExtra("url").split(",").length);
	}

	// ---- Viewing, comparing, commenting

	@Test
	public void photosAreCachedComparedWithTheLastTimeAndEachCommentShowsItsOwnAvatar() throws Exception {
		String eng = loginAs(ENG), before = order(1);
		atWork(before, eng);
		// A 12-pixel photo of type 0, position 1 on an earlier order of the same car is what the
		// comparison later shows as the last time.
		api.apiUpdateWorkPhotoPost(eng, base64(jpeg(12)), detail(eng, before).getVehicles().get(0).getId(), 0, 1);
		String id = order(1);
		atWork(id, eng);
		String photo = api.apiUpdateWorkPhotoPost(eng, base64(jpeg(16)), detail(eng, id).getVehicles().get(0).getId(), 0, 1).getMsg();
		// The avatars are 10 pixels for cs and 20 for the engineer; the admin has none, so the
		// admin's comment shows width 0.
		api.apiUploadavatarPost(cs, base64(jpeg(10)));
		api.apiUploadavatarPost(eng, base64(jpeg(20)));
		api.apiAddPhotoCommentPost(key(ADMIN), photo, "同意");
		api.apiAddPhotoCommentPost(cs, photo, "线路整齐");
		ddxq details = open(ddxq.class, extras(eng, id, "1", "工作中"));
		waitFor(() -> "粤B12345".equals(text(details, R.id.xq3, "cph")));
		((View) tagged(details, R.id.xq3, "zp").getParent().getParent()).performClick();
		Activity check = openNext(details);
		waitFor(() -> tagged(check, R.id.listgcs, "a1$" + photo) != null);
		String url = detail(eng, id).getVehicles().get(0).getPhotos().get(0).getThumbUrl();
		// Opening the photos stored the thumbnail in the local cache once, under user ENG.
		assertEquals(1, new DBManager(RuntimeEnvironment.getApplication()).queryfiles(url, ENG).size());

		tagged(check, R.id.listgcs, "a1$" + photo).performClick();
		Activity comments = openNext(check);
		LinearLayout list = (LinearLayout) comments.findViewById(R.id.addpls);
		// The avatars load one after another: the last one shown means the loading has ended.
		waitFor(() -> list.findViewWithTag("pltp1") != null && shownWidth(list.findViewWithTag("pltp1")) == 10);
		((EditText) comments.findViewById(R.id.plsedit)).setText("请补拍一张");
		comments.findViewById(R.id.plsbutton).performClick();
		// The engineer's new comment comes third, at index 2, with the 20-pixel avatar.
		waitFor(() -> list.findViewWithTag("pltp2") != null && shownWidth(list.findViewWithTag("pltp2")) == 20);
		assertEquals(0, shownWidth(list.findViewWithTag("pltp0")));
		assertEquals(10, shownWidth(list.findViewWithTag("pltp1")));
		assertTrue(texts(list).contains("请补拍一张"));
		assertEquals(3, api.apiWorkPhotoByIdPost(cs, photo).getComments().size());
		tagged(check, R.id.listgcs, "a1$" + photo).performClick(); // the same thumbnail again
		Intent again = shadowOf(check).getNextStartedActivity();
		// On the second tap the screen passes the photo id and a comma-separated list that splits
		// into two entries.
		assertEquals(photo + " 2", again.getStringExtra("phid") + " " + again.getStringExtra("photo").split(",").length);

		withText(check.findViewById(R.id.listgcs), "查看对比").performClick();
		Activity last = openNext(check);
		assertEquals("全车", ((TextView) last.findViewById(R.id.top_xx)).getText().toString());
		// y0 shows the earlier order's 12-pixel photo, and x0 one of this order.
		waitFor(() -> shownWidth(tagged(last, R.id.historyid, "y0")) == 12);
		assertTrue(shownWidth(tagged(last, R.id.historyid, "x0")) > 0);
	}

	@Test
	public void aCommentOrACommentListThatCannotReachTheServerIsToldAsAFailure() throws Exception {
		String eng = loginAs(ENG), id = order(1);
		atWork(id, eng);
		String photo = api.apiUpdateWorkPhotoPost(eng, base64(jpeg(16)), detail(eng, id).getVehicles().get(0).getId(), 0, 1).getMsg();
		Intent extras = extras(eng, id, "1", "工作中").putExtra("phid", photo).putExtra("urls", "/none.jpg");
		Activity comments = open(pl.class, extras);
		LinearLayout list = (LinearLayout) comments.findViewById(R.id.addpls);
		((EditText) comments.findViewById(R.id.plsedit)).setText("请补拍一张");
		comments.findViewById(R.id.plsbutton).performClick();
		waitForToast("评论发送成功");
		waitFor(() -> texts(list).contains("请补拍一张"));
		StubServer.stop(); // no network: a second comment is not sent, nor a list loaded
		comments.findViewById(R.id.plsbutton).performClick();
		waitForToast("评论失败");
		// Reopened while the server is stopped, the comment list fails to load and reports it.
		open(pl.class, extras);
		waitForToast("数据加载失败");
	}

	// ---- Publish, grab, grab records

	@Test
	public void publishingReachesTheTickedOfficesWithinTheRadius() throws Exception {
		String id = order(1);
		Activity publish = open(qd.class, new Intent().putExtra("keys", cs).putExtra("id", id)
				.putExtra("addr", "深圳市南山区西丽路88号").putExtra("sj", "2030-01-01 10:00:00").putExtra("xx", "外部委托"));
		publish.findViewById(R.id.qdf1).performClick();
		ListView offices = (ListView) publish.findViewById(R.id.lbs);
		// The office list fills only after qdf1 is pressed.
		waitFor(() -> offices.getChildCount() > 0);
		CheckBox every = (CheckBox) publish.findViewById(R.id.allcheckid);
		every.performClick();
		every.performClick();
		publish.findViewById(R.id.qdtj).performClick();
		assertEquals("请选择委托单位", toast()); // ticking all and unticking them leaves none ticked
		// Tapping row 0 ticks the single office found within the radius.
		tapRow(offices, 0);
		assertTrue(texts(offices.getChildAt(0)).contains("远航车联"));
		TextView all = (TextView) publish.findViewById(R.id.sumzs);
		assertEquals("共1个维修网点,点击查看地图", all.getText().toString());
		all.performClick();
		Activity map = openNext(publish);
		assertTrue(map instanceof com.baidu.badu);
		assertTrue(texts(map.getWindow().getDecorView()).contains("深圳市福田区车公庙  13900000000"));
		type(publish, R.id.listqd, "qdjg", "80");
		publish.findViewById(R.id.qdtj).performClick();
		waitFor(() -> "发布成功".equals(toast()));
		// Publishing gives the sender these actions, while company 2's admin sees only 抢单 and the
		// published price of 80.
		assertEquals("已发布 [选择承接方, 撤销发布, 订单取消]", state(cs, id));
		String admin2 = key(ADMIN2);
		assertEquals("已发布 [抢单]", state(admin2, id));
		assertEquals(80f, detail(admin2, id).getPrice(), 0f);
	}

	@Test
	public void grabbingShowsTheOrderAndItsMapAndAppliesWithPriceAndReason() throws Exception {
		String id = order(1);
		api.apiPublishOrderRushPost(cs, id, "2", 80f, null, null);
		String admin2 = key(ADMIN2);
		Activity grab = open(qdbwtf.class, new Intent().putExtra("id", id).putExtra("keys", admin2));
		LinearLayout rows = (LinearLayout) grab.findViewById(R.id.qdblist);
		waitFor(() -> rows.findViewWithTag("qdjg") != null);
		// The price is shown as float text, so 80 appears as "80.0".
		assertEquals("80.0", text(grab, R.id.qdblist, "qdjg"));
		assertTrue(texts(rows).containsAll(java.util.Arrays.asList("顺达物流有限公司", "顺达总部车场", "粤B12345")));
		withText(rows, "查看地图").performClick();
		Activity map = openNext(grab);
		assertTrue(map instanceof com.baidu.badu2);
		assertTrue(texts(map.getWindow().getDecorView()).contains("深圳市南山区西丽路88号  13700000000"));
		type(grab, R.id.qdblist, "qdjg", "75");
		type(grab, R.id.qdblist, "qdyy", "三天内完成");
		withText(rows, "确认抢单").performClick();
		waitFor(() -> "抢单发送成功".equals(toast()));
		io.swagger.client.model.OrderApplication asked = api.apiListOrderRushApplicationPost(cs, id).getApplications().get(0);
		// The application keeps the applicant's company id, price and memo as typed on the screen.
		assertEquals("2 75.0 三天内完成", asked.getCompanyId() + " " + asked.getPrice() + " " + asked.getMemo());
		assertEquals("已发布 [取消抢单]", state(admin2, id));
	}

	@Test
	public void grabRecordsListTheApplicationsAndOpenOne() throws Exception {
		String id = order(1), admin2 = grabbed(id);
		Activity records = open(qdjl.class, new Intent().putExtra("keys", admin2).putExtra("xx", "抢单记录"));
		LinearLayout rows = (LinearLayout) records.findViewById(R.id.szList);
		waitFor(() -> withText(rows, id) != null);
		// u0 is the first record row, the application for this order.
		rows.findViewWithTag("u0").performClick();
		Activity record = openNext(records);
		assertTrue(texts(record.findViewById(R.id.szList)).containsAll(
				java.util.Arrays.asList("75.0", "维护", "深圳市南山区西丽路88号", "中维科技服务有限公司")));
	}

	// ---- Assign

	@Test
	public void assigningEngineersAndCarsAtTheDefaultTimeOfNowPlus15Minutes() throws Exception {
		String id = order(1);
		// The same format as the assign times sent by atWork and worked.
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd,HH:mm");
		Calendar due = Calendar.getInstance();
		due.add(Calendar.MINUTE, 15);
		String early = f.format(due.getTime());
		Activity assign = open(fenpei.class, new Intent().putExtra("xx", "分配订单").putExtra("key", cs).putExtra("id", id));
		// The screen's default comes from the clock between the two readings, so either minute may
		// show: read at 10:14:59 and 10:15:00, the first gives 10:29 and the second 10:30.
		due = Calendar.getInstance();
		due.add(Calendar.MINUTE, 15);
		String shown = text(assign, R.id.fenpeiList, "TimeActivity");
		assertTrue(shown, shown.equals(early) || shown.equals(f.format(due.getTime())));
		((View) tagged(assign, R.id.fenpeiList, "TimeActivity").getParent()).performClick();
		// Confirming the time dialog without a change leaves the shown time as it was.
		assign.findViewById(R.id.xxsz).performClick();
		assertEquals(shown, text(assign, R.id.fenpeiList, "TimeActivity"));
		((View) tagged(assign, R.id.fenpeiList, "engeers").getParent()).performClick();
		pick(assign, engineers -> {
			tapRow((ListView) engineers.findViewById(R.id.engeerList), 0);
			engineers.findViewById(R.id.qrry).performClick();
		});
		assertEquals("王工", text(assign, R.id.fenpeiList, "engeers"));
		((View) tagged(assign, R.id.fenpeiList, "serviceVehicleList").getParent()).performClick();
		pick(assign, cars -> {
			tapRow((ListView) cars.findViewById(R.id.gwList), 0);
			cars.findViewById(R.id.qrry).performClick();
		});
		String time = text(assign, R.id.fenpeiList, "TimeActivity");
		assign.findViewById(R.id.qrry).performClick();
		waitFor(() -> "数据保存成功".equals(toast()));
		assertEquals("已分配 [重新分配, 订单取消]", state(cs, id));
		// The assigned time comes back as the tips of the order's brief row.
		assertEquals(time, api.apiBriefOrderByIdPost(cs, id).getOrders().get(0).getTips()); // the row's time
		assertEquals("粤B00001", detail(cs, id).getServiceVehicles().get(0).getStrValue());
		// The engineer in row 0 is the one whose key is ENG, who is now offered 出发.
		assertEquals("已分配 [出发]", state(key(ENG), id));
	}

	// ---- Consignee, consigner's confirmation, appraisals, cancel and force end

	@Test
	public void choosingTheConsigneeHandsTheOrderToItsCompany() throws Exception {
		String id = order(1), admin2 = grabbed(id);
		Activity choose = open(wtqr.class, new Intent().putExtra("keys", cs).putExtra("id", id));
		LinearLayout rows = (LinearLayout) choose.findViewById(R.id.qdblist);
		waitFor(() -> withText(rows, "委托") != null);
		// The consignee's row shows its company, the memo and its price of 75.
		assertTrue(texts(rows).containsAll(java.util.Arrays.asList("远航车联", "三天内完成", "价格:75.0")));
		withText(rows, "委托").performClick();
		waitFor(() -> "委托成功".equals(toast()));
		assertEquals("远航车联服务有限公司", detail(cs, id).getConsigneeCompany());
		assertEquals("待分配 [分配订单]", state(admin2, id));
	}

	@Test
	public void theConsignerConfirmsTheWorkWithBothPrices() throws Exception {
		String id = order(1), admin2 = worked(id);
		Activity confirm = open(wtfqr.class, new Intent().putExtra("keys", cs).putExtra("id", id).putExtra("xx", "委托方确认"));
		waitFor(() -> tagged(confirm, R.id.qdblistqr, "qryy") != null);
		// qdjg is prefilled with the sender's price of 100 and qryy with the consignee's 75; the
		// confirmation sets 120 for the sender and 80 for the consignee.
		assertEquals("100.0", text(confirm, R.id.qdblistqr, "qdjg"));
		assertEquals("75.0", text(confirm, R.id.qdblistqr, "qryy"));
		type(confirm, R.id.qdblistqr, "qdjg", "");
		confirm.findViewById(R.id.qrry).performClick();
		waitFor(() -> "操作失败".equals(toast())); // a cleared price is refused, not sent
		type(confirm, R.id.qdblistqr, "qdjg", "120");
		type(confirm, R.id.qdblistqr, "qryy", "80");
		confirm.findViewById(R.id.qrry).performClick();
		waitFor(() -> "操作成功".equals(toast()));
		assertEquals(120f, detail(cs, id).getPrice(), 0f);
		assertEquals(80f, detail(admin2, id).getPrice(), 0f);
		assertEquals("委托方已确认 [评价]", state(admin2, id));
	}

	private void rate(Activity screen, int choice, String comment) {
		screen.findViewById(choice).performClick();
		((EditText) screen.findViewById(R.id.pjjg)).setText(comment);
		// Cleared so that the wait for 评价成功 after the second rating cannot be met by the toast of
		// the first.
		ShadowToast.reset();
		screen.findViewById(R.id.qrpj).performClick();
	}

	@Test
	public void theConsigneeAndThenTheClientRateAndTheOrderIsDone() throws Exception {
		String id = order(1), admin2 = worked(id), client = key(CLIENT);
		// The sender's confirmation is sent through api with prices 120 and 80, which lets the
		// consignee rate first.
		api.apiConsignerWorkConfirmPost(cs, id, 120f, 80f, null, null);
		rate(open(pj.class, new Intent().putExtra("keys", admin2).putExtra("id", id).putExtra("xx", "评价")), R.id.pj1, "配合顺利");
		waitFor(() -> "评价成功".equals(toast()));
		assertEquals("委托方已确认 [客户评价]", state(client, id));
		Activity rates = open(khpj.class, new Intent().putExtra("keys", client).putExtra("id", id)
				.putExtra("times", "2030-01-01 10:00:00").putExtra("money", "120.0").putExtra("lx", "1").putExtra("xx", "客户评价"));
		// The money extra is shown as the prefilled amount.
		assertEquals("120.0", ((EditText) rates.findViewById(R.id.money)).getText().toString());
		rate(rates, R.id.pj3, "来得太晚");
		waitFor(() -> "评价成功".equals(toast()));
		assertEquals("已完成 []", state(client, id));
	}

	@Test
	public void cancellingAndForceEndingWithAReason() throws Exception {
		// One order is cancelled before any work, and the other is force-ended while at work.
		String cancelled = order(1), eng = key(ENG), ended = order(1);
		atWork(ended, eng);
		Activity cancel = open(qx.class, new Intent().putExtra("keys", cs).putExtra("id", cancelled).putExtra("xx", "订单取消"));
		((EditText) cancel.findViewById(R.id.qxcontent)).setText("客户撤单");
		cancel.findViewById(R.id.qrry).performClick();
		waitFor(() -> "订单取消".equals(toast()));
		assertEquals("已取消 []", state(cs, cancelled));
		Activity end = open(qx.class, new Intent().putExtra("keys", cs).putExtra("id", ended).putExtra("xx", "强制结束"));
		// The force end is sent with an empty reason and succeeds.
		end.findViewById(R.id.qrry).performClick();
		waitFor(() -> "订单强制结束".equals(toast()));
		assertEquals("强制结束 []", state(cs, ended));
		assertEquals("强制结束 []", state(eng, ended));
	}

	// ---- the rules and error paths these jobs rest on

	@Test
	public void theRatingClientsPhotoButtonOpensBothKindsOfDetailsWithoutAWorkState() throws Exception {
		String client = loginAs(CLIENT), eng = key(ENG), repair = order(1), install = order(0);
		atWork(install, eng);
		api.apiAddVehicleInOrderPost(eng, install, "粤A11111", 3, null, null, null, null);
		// Opened without gzz, the details screens hide the add-work button for both order kinds.
		Activity rates = open(khpj.class, new Intent().putExtra("keys", client).putExtra("id", repair).putExtra("lx", "1"));
		rates.findViewById(R.id.checkPhoto).performClick();
		Activity details = openNext(rates);
		assertTrue(details instanceof ddxq);
		waitFor(() -> "粤B12345".equals(text(details, R.id.xq3, "cph")));
		assertEquals(View.GONE, tagged(details, R.id.xq3, "addwhjl").getVisibility());
		rates = open(khpj.class, new Intent().putExtra("keys", client).putExtra("id", install).putExtra("lx", "0"));
		rates.findViewById(R.id.checkPhoto).performClick();
		Activity list = openNext(rates);
		assertTrue(list instanceof ddxqsetup);
		waitFor(() -> tagged(list, R.id.xq3, "ddxq0") != null);
		tagged(list, R.id.xq3, "ddxq0").performClick();
		Activity one = openNext(list);
		assertEquals("粤A11111", text(one, R.id.xq3, "cph"));
		assertEquals(View.GONE, tagged(one, R.id.xq3, "addwhjl").getVisibility());
	}

	@Test
	public void aScreenShowsTheServersRefusalOfAnActionTheOrderNoLongerOffers() throws Exception {
		String id = order(1);
		atWork(id, key(ENG));
		Activity cancel = open(qx.class, new Intent().putExtra("keys", cs).putExtra("id", id).putExtra("xx", "订单取消"));
		cancel.findViewById(R.id.qrry).performClick();
		// Waits for any toast, then checks that it is the server's refusal.
		waitForToast();
		assertEquals("订单工作中，不能订单取消", toast());
		assertEquals("工作中 [强制结束]", state(cs, id));
	}

	@Test
	public void formsAskForWhatTheyNeedBeforeSending() throws Exception {
		String id = order(1);
		Activity add = open(dingdanxiangqing.class, extras(cs, id, "0", null));
		add.findViewById(R.id.button_xx).performClick();
		assertEquals("请输入车牌号", toast());
		type(add, R.id.listcl, "cph", "粤A33333");
		add.findViewById(R.id.button_xx).performClick();
		assertEquals("请选择车辆类型", toast());
		open(fenpei.class, new Intent().putExtra("key", cs).putExtra("id", id)).findViewById(R.id.qrry).performClick();
		assertEquals("请选择维修人员", toast());
		open(qd.class, new Intent().putExtra("keys", cs).putExtra("id", id).putExtra("addr", "西丽").putExtra("sj", "")).findViewById(R.id.qdtj).performClick();
		assertEquals("请选择委托单位", toast());
		open(khpj.class, new Intent().putExtra("keys", cs).putExtra("id", id)).findViewById(R.id.qrpj).performClick();
		assertEquals("请选择评价状态", toast());
		Activity rate = open(pj.class, new Intent().putExtra("keys", cs).putExtra("id", id));
		rate.findViewById(R.id.pj2).performClick();
		rate.findViewById(R.id.qrpj).performClick();
		assertEquals("请入评价信息", toast());
		// Idles the main looper so that anything still queued has run before the server state is
		// read; the order keeps its original state and actions.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("待分配 [分配订单, 外部委托, 订单取消]", state(cs, id));
	}
}
