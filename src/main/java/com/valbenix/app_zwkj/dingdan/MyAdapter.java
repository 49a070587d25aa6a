package com.valbenix.app_zwkj.dingdan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvitor.zwa.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Check-box list of the engineer and service-vehicle pickers. Each row map holds the key under
 * "k" (the text's tag) and the shown text under "name". The ticks are kept by position in a
 * static map that each new adapter replaces.
 */
public class MyAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private static HashMap<Integer, Boolean> isSelected;

	public MyAdapter(ArrayList<HashMap<String, String>> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitems, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
			holder.phone = (TextView) convertView.findViewById(R.id.phones);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(list.get(position).get("name"));
		holder.tv.setTag(list.get(position).get("k"));
		holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static final class ViewHolder {
		public TextView tv;
		public TextView phone;
		public CheckBox cb;
	}
}
