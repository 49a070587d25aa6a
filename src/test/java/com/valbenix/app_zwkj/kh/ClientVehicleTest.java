/*
 * Covers the vehicle screens for a client user and for the service company's staff: listing and
 * searching, viewing details, editing with a photo, and adding with the type, peripheral and memo
 * pickers. choosePhoto plays the gallery's part: it writes an 8x8 JPEG to the output path the app
 * put in its intent and delivers an OK result. row() finds an unlabelled input through its label's
 * parent. Results are checked both on screen and by reading the vehicle back from the API.
 */
package com.valbenix.app_zwkj.kh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.SettingsJobs;

import io.swagger.client.model.VehicleInCompany;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import zwastub.StubServer;

/** A client's vehicles (Carkh, addCar with its pickers, findCarkh, editCarkh, khclgl). */
public class ClientVehicleTest extends SettingsJobs {
	/** Chooses 相册 on the photo row and hands back the picture the gallery wrote. */
	private void choosePhoto(Activity screen) throws Exception {
		screen.findViewById(R.id.szList).findViewWithTag("zhaopian1").performClick();
		// The second entry of the photo menu opens the gallery; Robolectric only records that
		// intent, so the test must create the picture itself.
		pick(1);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		// The app names the file through MediaStore.EXTRA_OUTPUT, so the picture is written at
		// exactly that path, with any missing folders created first.
		File out = new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
		// RESULT_OK with an empty intent makes the screen read the file at the output path it
		// chose itself.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent());
	}

	/** The input of the row labelled so. */
	private static TextView row(View form, String label) {
		// Expects the label and its input to share a parent, with the input as the parent's second
		// child.
		return (TextView) ((ViewGroup) withText(form, label).getParent()).getChildAt(1);
	}

	@Test
	public void clientListsSearchesViewsAndEditsWithAPhoto() throws Exception {
		Activity carkh = fromSettings(CLIENT, "车辆管理");
		LinearLayout list = (LinearLayout) carkh.findViewById(R.id.listcar);
		waitFor(() -> list.getChildCount() == 2);
		assertTrue(shown(list).containsAll(Arrays.asList("粤B12345", "货车", "粤B67890", "客车")));

		TextView search = (TextView) carkh.findViewById(R.id.txtSearch);
		search.setText("67890");
		long t = SystemClock.uptimeMillis();
		// The search runs on a touch-up on the field itself, so a synthetic ACTION_UP at (10,10)
		// triggers it, and 67890 then leaves one of the two rows.
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor(() -> list.getChildCount() == 1);

		list.getChildAt(0).performClick();
		Activity find = openNext(carkh);
		View rows = find.findViewById(R.id.szList);
		// Details load asynchronously, so the owner phone is awaited before the driver phone is
		// read.
		waitFor(() -> "13700000003".equals(((TextView) rows.findViewWithTag("czdh")).getText().toString()));
		assertEquals("13700000004", ((TextView) rows.findViewWithTag("sjdh")).getText().toString());

		find.findViewById(R.id.cjyg).performClick();
		Activity edit = openNext(find);
		View form = edit.findViewById(R.id.szList);
		waitFor(() -> "二号车".equals(((TextView) form.findViewWithTag("alias")).getText().toString()));
		type(form, "alias", "二号客车改");
		choosePhoto(edit);
		edit.findViewById(R.id.cjyg).performClick();
		waitForToast("操作成功");
		// The edited vehicle is read back by id 302, the car opened from the filtered list, to
		// confirm the alias and that a photo was stored.
		VehicleInCompany car = api.apiVehicleInCompanyPost(key, "302");
		assertEquals("二号客车改", car.getAlias());
		assertNotNull(car.getPhoto());
		Intent back = shadowOf(edit).getNextStartedActivity();
		assertEquals(Carkh.class.getName(), back.getComponent().getClassName());
		assertEquals(key, back.getStringExtra("keys"));
		Activity reloaded = open(Carkh.class, back);
		LinearLayout photos = (LinearLayout) reloaded.findViewById(R.id.listcar);
		// Besides both rows coming back, the wait needs the row tagged a302 to have no background
		// drawable, the state expected once that car has a photo.
		waitFor(() -> photos.getChildCount() == 2 && photos.findViewWithTag("a302").getBackground() == null);
	}

	@Test
	public void aSearchThatFailsAfterALoadIsReportedAndLeavesNoRows() throws Exception {
		Activity carkh = fromSettings(CLIENT, "车辆管理");
		LinearLayout list = (LinearLayout) carkh.findViewById(R.id.listcar);
		waitFor(() -> list.getChildCount() == 2);
		StubServer.stop(); // the network is gone: the search finds nothing to show
		TextView search = (TextView) carkh.findViewById(R.id.txtSearch);
		search.setText("67890");
		long t = SystemClock.uptimeMillis();
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		waitForToast("数据加载失败");
		// The failed search clears the list instead of keeping the two rows loaded before.
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void theVehicleScreenOpensAddCarForItsCompany() throws Exception {
		key = loginAs(ADMIN);
		Activity screen = open(khclgl.class, new Intent().putExtra("keys", key).putExtra("companyKey", "3"));
		// The screen shows a dialog while it loads; waiting until the latest dialog is hidden
		// keeps the button tap from landing before the load has finished.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		screen.findViewById(R.id.cjyg).performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(addCar.class.getName(), add.getComponent().getClassName());
		assertEquals(key, add.getStringExtra("keys"));
		assertEquals("3", add.getStringExtra("companyKey"));
	}

	@Test
	public void staffAddsAVehicleWithPickersAndPhoto() throws Exception {
		key = loginAs(ADMIN);
		Activity carkh = open(Carkh.class, new Intent().putExtra("keys", key).putExtra("companyKey", "3"));
		carkh.findViewById(R.id.qrry).performClick();
		Activity add = openNext(carkh);
		View form = add.findViewById(R.id.szList);
		type(form, "cph", "粤B55555");
		type(form, "alias", "三号工程车");
		add.findViewById(R.id.cjyg).performClick();
		// Vehicle type is checked first, so a form with only plate and alias is refused with the
		// type message.
		assertEquals("请选择车辆类型", toast());

		((View) form.findViewWithTag("cllx").getParent()).performClick();
		Activity types = openNext(add);
		LinearLayout typeRows = (LinearLayout) types.findViewById(R.id.listclxx);
		waitFor(() -> typeRows.getChildCount() == 4);
		((View) withText(typeRows, "工程车").getParent()).performClick();
		// The picked type is handed back to the add form before the next picker opens, so the form
		// shows 工程车 and later stores type 4.
		answer(add, types);
		((View) form.findViewWithTag("wjsb").getParent()).performClick();
		Activity peripherals = openNext(add);
		ListView items = (ListView) peripherals.findViewById(R.id.wjsbls);
		waitFor(() -> items.getAdapter() != null);
		shadowOf(items).populateItems();
		// The third peripheral is chosen: the form shows its name and the server stores its id,
		// each followed by a comma (摄像头, and 3,).
		shadowOf(items).performItemClick(2);
		peripherals.findViewById(R.id.qrry).performClick();
		answer(add, peripherals);
		assertEquals("工程车", ((TextView) form.findViewWithTag("cllx")).getText().toString());
		assertEquals("摄像头,", ((TextView) form.findViewWithTag("wjsb")).getText().toString());

		type(form, "cph", "粤B55555");
		type(form, "alias", "三号工程车");
		type(form, "sim", "106480000");
		add.findViewById(R.id.cjyg).performClick();
		// A nine-digit SIM fails the eleven-digit minimum; clearing the field lets the form
		// through.
		assertEquals("sim卡至少11位", toast());
		type(form, "sim", "");
		row(form, "车主电话").setText("13711111111");
		row(form, "司机电话").setText("13722222222");
		((View) form.findViewWithTag("bz").getParent()).performClick();
		Activity memo = openNext(add);
		((TextView) memo.findViewById(R.id.et_content)).setText("夜间施工");
		memo.findViewById(R.id.qrry).performClick();
		answer(add, memo);
		choosePhoto(add);
		add.findViewById(R.id.cjyg).performClick();
		waitForToast("操作成功");
		// The new car is found by searching company 3 for 55555 and taking the first hit, then
		// read in full by its id.
		String id = api.apiVehicleListPost(key, -1, 0, 35, "3", "55555").getVehicles().get(0).getId();
		VehicleInCompany car = api.apiVehicleInCompanyPost(key, id);
		assertEquals("13711111111", car.getOwnerPhone());
		assertEquals("13722222222", car.getDriverPhone());
		assertEquals(4, (int) car.getType());
		assertEquals("3,", car.getPeripheral());
		assertEquals("夜间施工", car.getMemo());
		assertNotNull(car.getPhoto());
		// After saving, the next screen is started with the same company key 3.
		assertEquals("3", shadowOf(add).getNextStartedActivity().getStringExtra("companyKey"));
	}
}
