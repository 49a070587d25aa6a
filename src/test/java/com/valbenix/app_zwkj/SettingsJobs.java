package com.valbenix.app_zwkj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitor.zwa.R;
import com.valbenix.app_zwkj.dingdan.shezhi;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the management jobs share: 设置 opened as TabActivitys opens it, dialogs, pickers. */
public abstract class SettingsJobs extends Jobs {
	protected String key;

	/** Logs in, opens 设置 with the extras TabActivitys passes, clicks the row; returns the screen it opens. */
	protected Activity fromSettings(String phone, String row) throws Exception {
		key = loginAs(phone);
		shezhi settings = open(shezhi.class, new Intent().putExtra("keys", key).putExtra("vs", "0"));
		((View) withText(settings.findViewById(R.id.szList), row).getParent()).performClick();
		return openNext(settings);
	}

	/** Clicks the item of the latest list dialog. */
	protected static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Clicks the positive button of the latest dialog. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Hands what the picker answered back to the screen that started it for a result. */
	protected static void answer(Activity from, Activity picker) {
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Types into the input a row builder tagged. */
	protected static void type(View root, String tag, String text) {
		((TextView) root.findViewWithTag(tag)).setText(text);
	}

	/** Every text and hint shown under the view, in order. */
	protected static List<String> shown(View view) {
		List<String> all = new ArrayList<>();
		if (view instanceof TextView) {
			all.add(((TextView) view).getText().toString());
			if (((TextView) view).getHint() != null) all.add(((TextView) view).getHint().toString());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.addAll(shown(((ViewGroup) view).getChildAt(i)));
		return all;
	}
}
