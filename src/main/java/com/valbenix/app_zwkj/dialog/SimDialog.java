/*
 * A Dialog whose content is inflated from layout_dialog_sim in the constructor, where the ListView
 * is also looked up. show and cancel only act when the current showing state calls for it, so
 * repeated calls do nothing.
 */
package com.valbenix.app_zwkj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obvitor.zwa.R;

/**
 * 自定义Dialog
 */
public class SimDialog extends Dialog {
	private Context context;
	public View view;
	private Button sureBtn;
	private ListView listview;
	public SimDialog(Context context, int theme) {
		super(context, theme);

		view = View.inflate(context, R.layout.layout_dialog_sim, null);
		setContentView(view);
		this.context = context;
		this.listview = (ListView) this.findViewById(R.id.listview);

	}

	public void showDialog(String title,final String  maintext){
		show();

	}

	public void cancel() {
		if (this.isShowing()) {
			super.cancel();
		}

	}

	@Override
	public void show() {
		// Checking isShowing first makes a second show call a no-op instead of showing again.
		if (!this.isShowing()) {
			super.show();
		}

	}

	public void setView(View view) {
		this.view = view;
		// The listview field still refers to the view found in the old content until setlistview
		// is called.
		this.setContentView(view);
	}

	public View getView() {
		return view;
	}

	public ListView getlistview() {
		return listview;
	}

	public void setlistview(ListView listview) {
		this.listview = listview;
	}



}
