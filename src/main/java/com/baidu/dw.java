/*
 * Lets the user pick a temporary point on a Baidu map and sends it back to the activity that
 * opened this screen. onCreate starts a location client whose listener centres the map on the
 * first fix and then stops the client. Each map tap stores currentPt and calls updateMapState.
 * That method redraws one marker, records the point's longitude and latitude as strings and starts
 * a background Geocoder lookup whose answer fills the address field and addr. The confirm button
 * copies those values, plus the typed contact name and phone, into the launching intent and
 * finishes with RESULT_OK.
 */
package com.baidu;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import java.io.IOException;
import java.util.List;

public class dw extends BaseActivity implements
		OnClickListener {

	BitmapDescriptor bitmapDescriptor;
	MapView mMapView = null;
	Intent intents;
	BitmapDescriptor bdGround;
	LocationClient mLocClient;
	public MyLocationListenner myListener;
	private TextView tv_showinfo;
	private BaiduMap mBaiduMap;
	boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Point of the latest tap, null until the first tap; each tap brings a new LatLng object,
	 * which the geocoder callback compares by reference to spot stale answers.
	 */
	LatLng currentPt;
	private EditText tv_showAddr;
	private Marker[] marker;
	private PopupWindow infoPopupWindow;
	private TextView locationName;
	private TextView locationTime;
	private TextView locationAddr;
	LocationOfPhoto[] locationsp;
	/**
	 * Values sent back on confirm: jds is the longitude and wds the latitude as decimal strings,
	 * addr the looked-up address line; all three stay empty until a tap, and addr stays empty
	 * until a lookup succeeds.
	 */
	private String addr = "";
	private String jds = "";
	private String wds = "";
	private String lxr="";
	private String lxrtel="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.dw);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView xxs = (TextView) findViewById(R.id.top_xx);

		xxs.setText("请选择临时地点");
		myListener = new MyLocationListenner();
		// The launching intent is kept and handed back as the result, with the chosen values added
		// as extras.
		intents = getIntent();

		tv_showinfo = (TextView) findViewById(R.id.tv_showinfo);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			// Each tap replaces the chosen point and redraws the marker.
			@Override
			public void onMapClick(LatLng point) {
				currentPt = point;
				updateMapState();
			}
		});
		tv_showAddr = (EditText) findViewById(R.id.tv_showAddr);

		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// Asks for a GPS-enabled fix in bd09ll coordinates every 1000 ms, but the listener stops
		// the client after its first fix.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		Button qd_baidu = (Button) findViewById(R.id.qr_baidu);
		qd_baidu.setOnClickListener(this);
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);

		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				MyApplication.getInstance().finishActivity();

			}

		});
		 
	}

	/**
	 * Requires currentPt to be set, as onMapClick does before calling; it places the marker,
	 * resets addr and the address field, and starts a fresh address lookup for that point.
	 */
	private void updateMapState() {
		String state = "";
		if (currentPt != null) {
			// Removing all overlays first keeps at most one marker on the map.
			mBaiduMap.clear();//清除地图覆盖物
			state = String.format(",当前经度： %f 当前纬度：%f",
					currentPt.longitude, currentPt.latitude);
		}

		// click
		// marker
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		OverlayOptions option = new MarkerOptions().position(currentPt).icon(
				bitmap);
		// position(currentPt)为覆盖物的位置，icon(bitmap)覆盖物的图标。
		final Geocoder point = new Geocoder(this);
		// pt pins this tap's point, so the thread and its UI callback keep using it after a later
		// tap changes currentPt.
		final LatLng pt = currentPt;
		// The tapped point is what confirm returns; its address stays empty until its own lookup
		// finds one.
		jds = Double.toString(pt.longitude);
		wds = Double.toString(pt.latitude);
		addr = "";
		tv_showAddr.setText("");
		// The lookup may go to the network, so it runs off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Asks for up to 5 addresses for the point, but only the first line of the
					// first address is used.
					List<Address> pointlist = point.getFromLocation(
							pt.latitude, pt.longitude, 5);
					// A null or empty answer leaves addr and the field as the empty values set
					// above.
					if (pointlist != null && pointlist.size() > 0) {
						final String line = pointlist.get(0).getAddressLine(0);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// An answer that comes after a newer tap is dropped.
								if (pt == currentPt) {
									tv_showAddr.setText(line);
									addr = line;
								}
							}
						});
					}

				} catch (IOException e) {
					// A failed lookup is only logged; the point is returned with an empty address.
					e.printStackTrace();
				}
			}
		}).start();
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);

		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				MyApplication.getInstance().finishActivity();

			}

		});

		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	/**
	 * Receives fixes from the location client: it feeds the location dot, centres the map on the
	 * first fix and stops the client.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// isFirstLoc makes the camera move on the first fix only.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			// Any non-null fix ends location updates, so the client runs only until its first fix.
			stopListener();

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// 停止定位
	public void stopListener() {
		// The check makes repeat calls harmless: after the first stop the client is nulled, so
		// later calls do nothing.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm returns longitude (jds), latitude (wds), addr and the contact name and phone as
		// typed; without a tap the first three are empty strings, and addr is empty if the lookup
		// has not answered yet.
		case R.id.qr_baidu:
			intents.putExtra("jds", jds);
			intents.putExtra("wds", wds);
			intents.putExtra("addr", addr);
			EditText tv_lxr=(EditText) findViewById(R.id.tv_lxr);
			EditText tv_lxrtel=(EditText) findViewById(R.id.tv_lxrtel);
			intents.putExtra("lxr", tv_lxr.getText().toString());
			Log.d("TTTTTTTTTTTT",tv_lxr.getText().toString());
			intents.putExtra("lxrtel", tv_lxrtel.getText().toString());
			Log.d("TTTTTTTTTTTT",tv_lxrtel.getText().toString());
			// RESULT_OK goes back with the launching intent itself as the result data.
			setResult(RESULT_OK, intents);
			finish();
			break;
		}
	}
}
