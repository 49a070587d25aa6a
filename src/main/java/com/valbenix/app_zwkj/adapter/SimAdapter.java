/*
 * Rows are plain TextViews built in code, with no layout file. The text shown and the text sent on
 * a tap are the same String.valueOf of the item, so a null item both shows and sends "null".
 */
package com.valbenix.app_zwkj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List of SimDialog: one row per search result entry. A tap sends what 0 with the entry as a
 * String in obj to the handler given.
 */
public class SimAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private List list;

	public SimAdapter(Context context, Handler handler, List list) {
		this.context = context;
		this.handler = handler;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is one of the TextViews made here, so the cast holds; styling is set only
		// when a new one is made.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 20, 20, 20);
		}
		final String entry = String.valueOf(list.get(position));
		tv.setText(entry);
		// The listener is set again on every bind, so a recycled row sends its current entry
		// rather than the one it showed before.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(0, entry).sendToTarget();
			}
		});
		return tv;
	}
}
