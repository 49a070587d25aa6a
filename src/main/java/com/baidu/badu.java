package com.baidu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

/**
 * Shows the offices passed in as the String arrays "jds" (longitudes), "wds" (latitudes),
 * "companys", "tels" and "addrs": one marker each, titled with its company (or phone), and the
 * map centred on the first one. Entries without a readable point are left off the map.
 */
public class badu extends BaseActivity {

	MapView mMapView = null;
	BaiduMap mBaiduMap;
	TextView tv_showinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.badu);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView xxs = (TextView) findViewById(R.id.top_xx);
		xxs.setText("查看地图");
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MyApplication.getInstance().finishActivity();
			}
		});
		tv_showinfo = (TextView) findViewById(R.id.tv_showinfo);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
		showPlaces();
	}

	void showPlaces() {
		String[] jds = getIntent().getStringArrayExtra("jds");
		String[] wds = getIntent().getStringArrayExtra("wds");
		String[] companys = getIntent().getStringArrayExtra("companys");
		String[] tels = getIntent().getStringArrayExtra("tels");
		String[] addrs = getIntent().getStringArrayExtra("addrs");
		if (jds != null && wds != null) {
			// Last to first, so the map ends centred on the first office and shows its details.
			for (int i = jds.length - 1; i >= 0; i--) {
				addPlace(jds[i], wds[i], companys[i], tels[i], addrs[i]);
			}
		}
	}

	/** Shows a place's address and phone; if it has a point, marks it and centres the map there. */
	void addPlace(String jd, String wd, String company, String tel, String addr) {
		tv_showinfo.setText((addr == null ? "" : addr) + "  " + (tel == null ? "" : tel));
		LatLng ll;
		try {
			ll = new LatLng(Double.parseDouble(wd), Double.parseDouble(jd));
		} catch (RuntimeException e) {
			return;
		}
		String title = company == null || "".equals(company) ? tel : company;
		mBaiduMap.addOverlay(new MarkerOptions().position(ll).title(title)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
}
