/*
 * Binds a list of string maps to rows of the qdxx layout, each with four text fields and a
 * checkbox. The checked state of each row is kept by position in a static map that the static
 * getter and setter share with other code. Each new adapter replaces that map and marks every
 * position unchecked. getView inflates a row once, caches its views in a holder stored as the
 * row's tag, and refills them on reuse.
 */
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

public class QdMyAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Static, so every instance and any outside caller see the map made by the most recently
	 * constructed adapter.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public QdMyAdapter(ArrayList<HashMap<String, String>> list, Context context) {
		this.context = context;
		this.listItem = list;
		isSelected = new HashMap<Integer, Boolean>();
		mInflater = LayoutInflater.from(context);
		// Must run after isSelected is assigned. getView unboxes the entry for its position, so
		// every position from 0 to size-1 needs an entry.
		initDate();

	}

	private void initDate() {
		for (int i = 0; i < listItem.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		QdMyAdapter.isSelected = isSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		qdViewHolders holder = null;
		// Only a fresh row is inflated and given a holder; a recycled row already carries its
		// holder as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.qdxx, null);
			holder = new qdViewHolders();
			holder.qdcompany = (TextView) convertView.findViewById(R.id.qdcompany);
			holder.qdcomapny_tel = (TextView) convertView.findViewById(R.id.qdcomapny_tel);
			holder.companygl = (TextView) convertView.findViewById(R.id.companygl);
			holder.company_addr=(TextView) convertView.findViewById(R.id.company_addr);
			holder.company_addr = (TextView) convertView.findViewById(R.id.company_addr);
			holder.checks = (CheckBox) convertView.findViewById(R.id.checks);
			convertView.setTag(holder);

		} else {
			holder = (qdViewHolders) convertView.getTag();
		}
		// Each map must hold qdcompany, qdcomapny_tel, companygl, company_addr and companyid; a
		// missing key gives null, and toString on it throws NullPointerException.
		holder.qdcompany.setText(listItem.get(position).get("qdcompany").toString());
		holder.qdcomapny_tel.setText(listItem.get(position).get("qdcomapny_tel").toString());
		holder.companygl.setText(listItem.get(position).get("companygl").toString());
		holder.company_addr.setText(listItem.get(position).get("company_addr").toString());
        // The checkbox's tag carries the row's companyid, so code that sees only the checkbox can
        // tell which company it stands for.
        holder.checks.setTag(listItem.get(position).get("companyid").toString());
		// The state comes from the shared map, not from the view, so a recycled row does not keep
		// the previous row's check.
		holder.checks.setChecked((getIsSelected().get(position)));
		return convertView;
	}

	public final class qdViewHolders {
		public TextView qdcompany;
		public TextView qdcomapny_tel;
		public TextView companygl;
		public TextView company_addr;
		public CheckBox checks;
	}

}
