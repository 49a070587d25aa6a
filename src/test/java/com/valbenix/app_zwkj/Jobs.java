package com.valbenix.app_zwkj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;

import io.swagger.client.api.DefaultApi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zwastub.StubServer;

/**
 * What the job tests share: the server stand-in started on a free port for each test, with
 * DefaultApi pointed at it, and the host's part (starting screens, letting the app's worker
 * threads and handlers run, reading what a user sees).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {
	// Start data (stubs/server/resources/zwastub/data.json), password 123456 for all.
	protected static final String ADMIN = "13800000000", CS = "13800000001", ENG = "13800000002",
			ADMIN2 = "13900000000", ENG2 = "13900000002", CLIENT = "13700000000", PASSWORD = "123456";
	protected final DefaultApi api = new DefaultApi();

	@Before
	public void startServer() throws Exception {
		System.setProperty("zwa.basePath", "http://127.0.0.1:" + StubServer.start(0));
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Logs in on the server only: the key, as another user's device would hold it. */
	protected String key(String phone) throws Exception {
		return api.apiLoginPost(phone, PASSWORD, 1, "1.2.0").getKey();
	}

	/** Logs in on the server and stores the key and account as LoginActivity does. */
	protected String loginAs(String phone) throws Exception {
		String key = key(phone);
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.add(key, phone, "1.2.0");
		db.addAccountInfo(api.apiAccountinfoPost(key), db.queryOne(phone).getId() + "");
		return key;
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
	}

	/** Opens the screen that the app asked to start last, with the intent it gave. */
	protected Activity openNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen was started", next != null);
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Runs the main looper, letting worker threads post to it, until the condition holds. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected void waitForToast() throws InterruptedException {
		waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	private Toast toastSeen;

	/** Waits for a toast with this text, other than the one the last such wait saw. */
	protected void waitForToast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.getLatestToast() != toastSeen && text.equals(toast()));
		toastSeen = ShadowToast.getLatestToast();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text shown under the view, in order. */
	protected static List<String> texts(View view) {
		List<String> all = new ArrayList<>();
		if (view instanceof TextView) all.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return all;
	}

	/** The first view under root showing exactly this text. */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}
}
