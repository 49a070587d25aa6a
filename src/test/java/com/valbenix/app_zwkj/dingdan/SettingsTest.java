/*
 * Tests that drive the settings screen, the password form and the side menu's avatar picker under
 * Robolectric against the stub server. They check both what the user sees (toasts, started
 * screens) and the server's state through the api client. Each test logs in, passes the session
 * key in the "keys" extra, clicks views and waits for the asynchronous replies before asserting.
 * Where a test stops the stub server to check the offline path, that step comes last, because
 * every later call in the test would fail.
 */
package com.valbenix.app_zwkj.dingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.obvitor.zwa.R;
import com.utils.FileUtils;
import com.valbenix.app_zwkj.Jobs;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import zwastub.StubServer;

/** Exit from the settings, change password, avatar from the side menu. */
public class SettingsTest extends Jobs {
	/**
	 * Opens the settings screen for the session key, which the screen reads from the "keys" extra.
	 */
	private shezhi settings(String key) {
		return open(shezhi.class, new Intent().putExtra("keys", key));
	}

	/** The exit button's options: 0 修改密码, 1 退出（登录）, 2 退出（注销）. */
	private void exitOption(shezhi screen, int which) {
		// The click shows a list dialog and clickOnItem picks by index, so the which values depend
		// on the order of the dialog's items.
		screen.findViewById(R.id.zzxds).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void logOutClearsTheKeyAndPushAliasAndExitKeepsTheLogin() throws Exception {
		String key = loginAs(CS);
		shezhi screen = settings(key);
		exitOption(screen, 1);
		// Option 1 only sends the user to the home screen: the started intent's first category is
		// CATEGORY_HOME, and both the stored key and the server session still work afterwards.
		assertEquals(Intent.CATEGORY_HOME, shadowOf(screen).getNextStartedActivity().getCategories().iterator().next());
		assertEquals(key, new DBManager(screen).queryLogin().getKeys());
		assertEquals("李客服", api.apiAccountinfoPost(key).getRealname());

		// The alias is set first so that the empty alias asserted below can only come from option
		// 2 clearing it.
		JPushInterface.alias = CS;
		exitOption(screen, 2);
		// Option 2 finishes asynchronously, so the test waits until it starts a screen before
		// checking the database.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertNull(new DBManager(screen).queryLogin().getKeys());
		assertEquals("", JPushInterface.alias);
		// Error code 1 for the old key shows that the server also ended the session.
		assertEquals(1, (int) api.apiAccountinfoPost(key).getError().getCode());
	}

	@Test
	public void changePasswordFromTheSettings() throws Exception {
		shezhi screen = settings(loginAs(CS));
		exitOption(screen, 0);
		Activity change = openNext(screen);
		assertTrue(change instanceof updateMM);
		((TextView) change.findViewById(R.id.ymm)).setText(PASSWORD);
		((TextView) change.findViewById(R.id.newmm)).setText("abcdef");
		((TextView) change.findViewById(R.id.qrmm)).setText("abcdef");
		change.findViewById(R.id.qrbutton).performClick();
		waitForToast();
		assertEquals("操作成功", toast());
		// A key from logging in with the new password proves the server stored the change.
		assertTrue(api.apiLoginPost(CS, "abcdef", 1, "1.2.0").getKey() != null);
	}

	@Test
	public void passwordChecksStopAtTheFirstFaultAndAWrongOldOneShowsTheServersMessage() throws Exception {
		updateMM change = open(updateMM.class, new Intent().putExtra("keys", loginAs(CS)));
		// Each row holds the old, new and confirm fields and the expected toast; each row fills
		// one more field than the last, so only one check can fail at a time. The toast is read at
		// once, with no wait, so these checks never reach the server.
		String[][] cases = { { "", "", "", "请填写原密码" }, { "x", "", "", "请填写新密码" },
				{ "x", "abcdef", "", "请填写确认密码" }, { "x", "abcde", "abcde", "密码长度最少六位" },
				{ "x", "abcdef", "abcdeg", "确认密码与新密码不符，请重新填写。" } };
		for (String[] c : cases) {
			((TextView) change.findViewById(R.id.ymm)).setText(c[0]);
			((TextView) change.findViewById(R.id.newmm)).setText(c[1]);
			((TextView) change.findViewById(R.id.qrmm)).setText(c[2]);
			change.findViewById(R.id.qrbutton).performClick();
			assertEquals(c[3], toast());
		}
		((TextView) change.findViewById(R.id.qrmm)).setText("abcdef");
		change.findViewById(R.id.qrbutton).performClick();
		waitFor(() -> "原密码错误".equals(toast()));
		assertTrue(key(CS) != null);
		StubServer.stop(); // no network: the password is not changed and the user is told so
		((TextView) change.findViewById(R.id.ymm)).setText(PASSWORD);
		change.findViewById(R.id.qrbutton).performClick();
		waitFor(() -> "操作失败，请稍后重试".equals(toast()));
	}

	/** The avatar picked from the album (相册), cropped into the file the pick asked for. */
	private static void pickAvatar(TabActivitys tabs) throws Exception {
		tabs.findViewById(R.id.image_info).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		// The pick asks for its result in the file named by its "output" Uri, so a 180×180 JPEG is
		// written there before the result comes back.
		Intent pick = shadowOf(tabs).getNextStartedActivityForResult().intent;
		ImageIO.write(new BufferedImage(180, 180, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(((Uri) pick.getParcelableExtra("output")).getPath()));
		shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void aPickedAndCroppedAvatarIsUploadedAndSaved() throws Exception {
		String key = loginAs(ENG);
		// Both folders must exist before the screen opens, since the upload saves into them.
		new FileUtils().creatSDDir(ENG + "/informations"); // as LoginActivity does
		new FileUtils().creatSDDir(ENG + "/img_temp");
		TabActivitys tabs = open(TabActivitys.class, new Intent().putExtra("keys", key));
		File saved = new File(Environment.getExternalStorageDirectory(), ENG + "/informations/tx.bmp");
		String before = null;
		for (int i = 0; i < 2; i++) { // twice in the same session: each upload saves its picture
			// The file is deleted before each pick, so the wait below can only succeed on this
			// round's save.
			saved.delete();
			pickAvatar(tabs);
			waitFor(saved::exists);
			String avatar = api.apiAccountinfoPost(key).getAvatar();
			// The avatar path must differ from the previous round's, which shows the second upload
			// replaced the first.
			assertTrue(avatar.startsWith("/files/avatar/") && !avatar.equals(before));
			before = avatar;
		}
		saved.delete();
		StubServer.stop(); // the network is gone: the upload fails, says so and keeps no picture
		pickAvatar(tabs);
		waitForToast("上传失败");
		assertFalse(saved.exists());
	}
}
