/*
 * Drives the splash, login and auto-login screens through Robolectric against the server that Jobs
 * starts, and checks what a login leaves behind: the intent to the tab screen carrying the key,
 * the t_user row and its account info, the avatar file, and the push alias and tags. Failures are
 * checked too: empty fields are caught before anything is sent, a wrong password shows the
 * server's text, and a server that fails on the account info leaves no key stored.
 */
package com.valbenix.app_zwkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.obvitor.zwa.R;
import com.pojo.TUser;
import com.sun.net.httpserver.HttpServer;
import com.valbenix.app_zwkj.dingdan.TabActivitys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Splash, log in, auto-login. */
public class AccountTest extends Jobs {
	/**
	 * Each test opens the screen into this field before logIn uses it.
	 */
	private LoginActivity login;

	private void logIn(String phone, String password) {
		((EditText) login.findViewById(R.id.userId)).setText(phone);
		((EditText) login.findViewById(R.id.passwords)).setText(password);
		login.findViewById(R.id.dlButton).performClick();
	}

	@Test
	public void aDragOpensOneLoginScreen() {
		ydActivity splash = open(ydActivity.class, new Intent(Intent.ACTION_MAIN));
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Moves come at y 150, 200, 250 and 300, each timed y ms after the down event, then the
		// finger lifts at t + 400.
		for (int y = 150; y <= 300; y += 50)
			splash.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A second poll finds nothing, so the drag started only one login screen even though it
		// sent several move events.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void logInStoresKeyAccountAvatarAndPushAlias() throws Exception {
		// A 4 by 4 PNG, sent as ENG's avatar before logging in, gives the login an avatar to fetch
		// and save.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		api.apiUploadavatarPost(key(ENG),
				Base64.getEncoder().encodeToString(png.toByteArray()));
		login = open(LoginActivity.class, new Intent());
		logIn(ENG, PASSWORD);
		// Login runs off the main thread; peek leaves the intent in place so the next line can
		// take it.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent tabs = shadowOf(login).getNextStartedActivity();
		assertEquals(TabActivitys.class.getName(), tabs.getComponent().getClassName());

		DBManager db = new DBManager(login);
		TUser user = db.queryOne(ENG);
		// The key handed to the tab screen must be the one stored in t_user.
		assertEquals(tabs.getStringExtra("keys"), user.getKeys());
		assertEquals("王工", api.apiAccountinfoPost(user.getKeys()).getRealname());
		assertEquals("王工", db.queryAccount(user.getId()).getRealname());
		assertEquals(2, (int) db.queryAccount(user.getId()).getRoleid());
		// The avatar is saved under external storage at <phone>/informations/tx.bmp and must not
		// be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ENG + "/informations/tx.bmp").length() > 0);
		assertEquals(ENG, JPushInterface.alias);
		// The push tag is the account's role id, 2 here, as a string.
		assertEquals(Collections.singleton("2"), JPushInterface.tags);
	}

	@Test
	public void emptyFieldsSendNothingAndAWrongPasswordShowsTheServersMessage() throws Exception {
		login = open(LoginActivity.class, new Intent());
		logIn("", "");
		// The phone is checked first and the password second, each with its own toast.
		assertEquals("请输入登录的手机号", toast());
		logIn(CS, "");
		assertEquals("请输入密码", toast());
		// No dialog came up for either empty case, so no request was started.
		assertNull(ShadowDialog.getLatestDialog());

		// 654321 is not the start data's password, so the server refuses and its message is shown
		// as the toast.
		logIn(CS, "654321");
		waitFor(() -> "密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(new DBManager(login).queryLogin().getKeys());
	}

	@Test
	public void aLoginWhoseAccountCannotBeReadIsToldAndItsKeyNotKept() throws Exception {
		// A server that answers the login but fails on the account info, read after the key is stored.
		HttpServer half = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The login answers 200 with key k1; the account info below answers 500 with no body
		// (length -1). Port 0 lets the system pick a free port.
		half.createContext("/api/login", ex -> {
			byte[] body = "{\"key\":\"k1\"}".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		half.createContext("/api/accountinfo", ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		half.start();
		// This replaces the base path that Jobs set, for this test only.
		System.setProperty("zwa.basePath", "http://127.0.0.1:" + half.getAddress().getPort());
		try {
			login = open(LoginActivity.class, new Intent());
			logIn(CS, PASSWORD);
			waitFor(() -> "登录失败，请检查网络".equals(toast()));
			assertNull(shadowOf(login).getNextStartedActivity());
			// Although k1 was stored before the account read failed, no key is left in the login
			// row.
			assertNull(new DBManager(login).queryLogin().getKeys());
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails; Jobs' own
			// server is stopped by its @After.
			half.stop(0);
		}
	}

	@Test
	public void aStoredKeyGoesStraightToTheOrderList() throws Exception {
		// loginAs stores a key without the UI. No waitFor follows, because the screen hands
		// straight over to the tab screen with that key and finishes.
		String key = loginAs(CLIENT);
		Activity login = open(LoginActivity.class, new Intent());
		Intent tabs = shadowOf(login).getNextStartedActivity();
		assertEquals(TabActivitys.class.getName(), tabs.getComponent().getClassName());
		assertEquals(key, tabs.getStringExtra("keys"));
		assertTrue(login.isFinishing());
	}
}
