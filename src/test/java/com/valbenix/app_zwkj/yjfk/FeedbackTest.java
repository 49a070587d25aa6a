/*
 * Sends feedback from the settings screen as customer service. Empty text is refused and the
 * screen stays open; sent text closes the screen. The test then reads the StubServer static field
 * D by reflection and checks that the first entry of its feedback list ends with the sender's
 * phone and the text.
 */
package com.valbenix.app_zwkj.yjfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.Jobs;
import com.valbenix.app_zwkj.dingdan.shezhi;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import zwastub.StubServer;

/** Feedback from the settings. */
public class FeedbackTest extends Jobs {
	@Test
	public void emptyFeedbackIsRefusedAndSentTextReachesTheServer() throws Exception {
		shezhi settings = open(shezhi.class, new Intent().putExtra("keys", loginAs(CS)));
		((View) withText(settings.findViewById(R.id.szList), "意见反馈").getParent()).performClick();
		Activity feedback = openNext(settings);
		feedback.findViewById(R.id.qrry).performClick();
		// Empty text is refused before anything is sent, so the screen must still be open.
		waitFor(() -> "请填写反馈内容".equals(toast()));
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.qxcontent)).setText("派单很方便");
		feedback.findViewById(R.id.qrry).performClick();
		waitFor(() -> "感谢您的反馈".equals(toast()));
		assertTrue(feedback.isFinishing());
		// The stored feedback is only reachable through the private static field D; d.get(null)
		// works only because D is static.
		Field d = StubServer.class.getDeclaredField("D");
		d.setAccessible(true);
		Field list = d.getType().getDeclaredField("feedback");
		list.setAccessible(true);
		assertTrue(((List<?>) list.get(d.get(null))).get(0).toString().endsWith(CS + ": 派单很方便"));
	}
}
