/*
 * Checks the FAQ page, the about screen and the update check. The FAQ screen is reached from the
 * tab screen's side menu; it must load the server's faq page into its WebView and, once the page
 * finishes, show that view first in its list container. The update check depends on the version
 * stored for the logged-in row: at 1.2.0 it says the app is current, at 1.2.1 it offers an update
 * that opens a link, and at 1.1.1 it forces one, going home and clearing the stored key.
 */
package com.valbenix.app_zwkj.cjwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.db.DBManager;
import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;
import com.valbenix.app_zwkj.dingdan.TabActivitys;
import com.valbenix.app_zwkj.dingdan.shezhi;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The FAQ page from the side menu, about and the update check from the settings. */
public class AboutTest extends Jobs {
	/**
	 * Finds the text showing the title and returns its parent, the row that takes the click.
	 */
	private static View row(Activity screen, int list, String title) {
		return (View) withText(screen.findViewById(list), title).getParent();
	}

	@Test
	public void theFaqPageLoadsFromTheServer() throws Exception {
		TabActivitys tabs = open(TabActivitys.class, new Intent().putExtra("keys", loginAs(ENG)));
		row(tabs, R.id.addLayoutAll, "常见问题").performClick();
		Activity faq = openNext(tabs);
		String url = api.getBasePath() + "/html/faq/index.html";
		// The screen keeps its WebView in a private field, read here by reflection.
		java.lang.reflect.Field f = cjwt.class.getDeclaredField("browser");
		f.setAccessible(true);
		WebView browser = (WebView) f.get(faq);
		assertEquals(url, shadowOf(browser).getLastLoadedUrl());
		// Robolectric's WebView only records the URL, so the page is fetched directly to prove the
		// server serves HTML there.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, conn.getResponseCode());
		assertTrue(conn.getContentType().startsWith("text/html"));
		// The finish callback is called by hand, since no page really loads, so the screen's
		// client can put the browser into the list.
		shadowOf(browser).getWebViewClient().onPageFinished(browser, url);
		assertEquals(browser, ((ViewGroup) faq.findViewById(R.id.szList)).getChildAt(0));
	}

	@Test
	public void aboutShowsTheVersionAndTheCheckFindsItCurrent() throws Exception {
		shezhi settings = open(shezhi.class, new Intent().putExtra("keys", loginAs(CS)));
		row(settings, R.id.szList, "关于APP").performClick();
		Activity about = openNext(settings);
		// The label shows "v" and the version that loginAs stored, 1.2.0.
		assertEquals("版本： v1.2.0", ((TextView) about.findViewById(R.id.v)).getText().toString());

		row(settings, R.id.szList, "检查更新").performClick();
		waitFor(() -> "已经是最新版本啦~".equals(toast()));
	}

	@Test
	public void aNewerPatchIsOfferedAndANewerMinorVersionIsForced() throws Exception {
		String key = loginAs(CS);
		DBManager db = new DBManager(org.robolectric.RuntimeEnvironment.getApplication());
		// The row is found by its key and its version set to 1.2.1, which makes the check offer an
		// update.
		db.updateVers(db.queryKeys(key).getId(), "1.2.1");
		shezhi settings = open(shezhi.class, new Intent().putExtra("keys", key));
		row(settings, R.id.szList, "检查更新").performClick();
		waitFor(() -> "有新版本发布~".equals(toast()));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		String link = shadowOf(settings).getNextStartedActivity().getDataString();
		assertTrue(link.endsWith("/html/faq/index.html"));
		// Accepting the offer only opens the link; the login key stays.
		assertEquals(key, db.queryLogin().getKeys());

		// At 1.1.1 the update is forced instead of offered.
		db.updateVers(db.queryKeys(key).getId(), "1.1.1");
		shezhi again = open(shezhi.class, new Intent().putExtra("keys", key));
		row(again, R.id.szList, "检查更新").performClick();
		waitFor(() -> "请更新版本".equals(toast()));
		// Two intents are started in turn: a home-category one first, then the same link as the
		// offer.
		assertEquals(Intent.CATEGORY_HOME, shadowOf(again).getNextStartedActivity().getCategories().iterator().next());
		assertEquals(link, shadowOf(again).getNextStartedActivity().getDataString());
		// A forced update also logs the user out by clearing the stored key.
		assertNull(db.queryLogin().getKeys());
	}
}
