/*
 * Lets the user pick a place from a list of points of interest around the Baidu map's centre and
 * sends it back to the calling activity. The first location fix centres the map and starts a
 * reverse geocode. After that, every finished map movement reverse-geocodes the new centre, and
 * onGetReverseGeoCodeResult rebuilds the list and records the city. A tap on the search field's
 * left icon geocodes the typed text within that city; the result moves the map, which in turn
 * refreshes the list once the move finishes. Tapping a row finishes with RESULT_OK and that row's
 * longitude, latitude and name-plus-address.
 */
package com.baidu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import java.util.List;

public class tjdw extends BaseActivity implements
		OnClickListener,OnGetGeoCoderResultListener {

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
	 * Set by map taps; the list follows the map centre, not this point.
	 */
	LatLng currentPt;
	private TextView tv_showAddr;
	private Marker[] marker;
	private PopupWindow infoPopupWindow;
	private TextView locationName;
	private TextView locationTime;
	private TextView locationAddr;
	LocationOfPhoto[] locationsp;
	private EditText baiduInput;
	/**
	 * addr, jds and wds are scratch values while rows are built: after a list refresh they hold
	 * the last POI's values, and row clicks read the row tag instead.
	 */
	private String addr = "";
	private String jds = "";
	private String wds = "";
	/**
	 * Shared geocoder for both directions; its results arrive at this activity's two listener
	 * methods, and it is destroyed in onDestroy.
	 */
	private GeoCoder mSearch=null;
	private String lxr="";
	private String lxrtel="";
	/**
	 * City of the last successfully reverse-geocoded centre; it is empty until one succeeds, and
	 * the search tap does nothing while it is empty.
	 */
	private String city="";
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.tjdw);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView xxs = (TextView) findViewById(R.id.top_xx);

		xxs.setText("请选择地点");
		myListener = new MyLocationListenner();
		intents = getIntent();

		tv_showinfo = (TextView) findViewById(R.id.tv_showinfo);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				currentPt = point;
			}
		});
		mBaiduMap.setMyLocationEnabled(true);
		// The map opens at zoom level 16 before any fix arrives.
		MapStatusUpdate mapStatusUpdate_zoom = MapStatusUpdateFactory.zoomTo(16);  
		mBaiduMap.setMapStatus(mapStatusUpdate_zoom); 
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Fixes are requested every 1000 ms, but the listener stops the client after its first
		// fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// The geocoder has to exist before the first fix arrives, because the location listener
		// calls reverseGeoCode on it.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);

		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				MyApplication.getInstance().finishActivity();

			}

		});
		// Each map movement shows a loading dialog from start to finish; when it ends, the new
		// centre is reverse-geocoded to refresh the list.
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				// A new dialog replaces cppd at every move start, and the finish callback
				// dismisses whichever dialog is current.
				cppd = new ProgressDialog(tjdw.this);
				cppd.setMessage("数据正在加载中……");
				cppd.show();
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				cppd.dismiss();
				//放入响应地图移动的程序
				LatLng ptCenter = mBaiduMap.getMapStatus().target;  
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
				
			}
			
			@Override
			public void onMapStatusChange(MapStatus status) {
				
			}
		});

		// The search field starts non-focusable in touch mode, so a touch does not open the
		// keyboard; a click enables focus and shows the keyboard, and a reverse-geocode result
		// turns focus off again.
		baiduInput = (EditText) findViewById(R.id.baiduInput);
		baiduInput.addTextChangedListener(tbxSearch_TextChanged);
		baiduInput.setOnTouchListener(txtSearch_OnTouch);

		baiduInput.setFocusableInTouchMode(false);
		baiduInput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				baiduInput.setFocusableInTouchMode(true);
				baiduInput.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(baiduInput, 0);
			}
		});

	}
	
	/**
	 * Answer to a search: a failed or empty answer only shows a toast; otherwise the camera
	 * animates to the found location, and the end of that movement reverse-geocodes it and
	 * refreshes the list.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getLocation() == null) {
			Toast.makeText(this, "抱歉没有找到您所查找的地址", Toast.LENGTH_LONG).show();
			return;
		}
		MapStatusUpdate status=MapStatusUpdateFactory.newLatLng(result.getLocation());
		mBaiduMap.animateMapStatus(status);
		if (result != null && result.getAddress() != null
				&& !result.getAddress().equals("")) {
			Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "抱歉没有找到您所查找的地址", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Rebuilds the list under ll_baidumaps from the POIs near the geocoded point; the keyboard is
	 * hidden and the field made unfocusable first, so that happens even when the lookup failed.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(baiduInput.getWindowToken(), 0);
		baiduInput.setFocusableInTouchMode(false);
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}else{
			// Clears overlays and jumps the camera to the result's location without animation.
			mBaiduMap.clear();  
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			List<PoiInfo> poilist=result.getPoiList();
			AddressComponent pf=result.getAddressDetail();
			// Stores the city so that later searches are limited to it.
			city=pf.city;
			Log.d("<<<<", city);
			LinearLayout line=(LinearLayout) findViewById(R.id.ll_baidumaps);
			// Old rows are removed so each result replaces the whole list; a null POI list leaves
			// it empty.
			line.removeAllViews();
			if (poilist!=null) {
				// Each POI becomes a row: a location icon sized by DensityUtil.dip2px(20) inside a
				// box sized by dip2px(40), then the name at text size 16 above the address at 14,
				// followed by a grey divider 4 px high.
				for (int i=0;i<poilist.size();i++) {
					final PoiInfo info=poilist.get(i);
					// addr, jds and wds are overwritten on each pass with this POI's name, address
					// and own position, so each row carries its place's coordinates.
					addr = info.name+"  "+info.address+"  ";
					jds = Double.toString(info.location.longitude);
					wds = Double.toString(info.location.latitude);
					LinearLayout lines=new LinearLayout(tjdw.this);
					LinearLayout lay1=new LinearLayout(tjdw.this);
					int gd=DensityUtil.dip2px(tjdw.this, 20);
					ImageView img=new ImageView(tjdw.this);
					@SuppressWarnings("deprecation")
					Drawable d=tjdw.this.getResources().getDrawable(R.drawable.location);
					img.setBackground(d);
					LinearLayout.LayoutParams lout1=new LinearLayout.LayoutParams(gd, gd);
					lout1.gravity=Gravity.CENTER;
					img.setLayoutParams(lout1);
					gd=DensityUtil.dip2px(tjdw.this, 40);
					lay1.setLayoutParams(new LinearLayout.LayoutParams(gd, gd));
					lay1.setGravity(Gravity.CENTER);
					lay1.addView(img);
					LinearLayout lay2=new LinearLayout(tjdw.this);
					final TextView text=new TextView(tjdw.this);
					LinearLayout.LayoutParams par=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					par.setMargins(0, 0, 0, 0);
					text.setLayoutParams(par);
					text.setPadding(10, 0, 0, 0);
					text.setTag("wz"+addr.replaceAll("  ", "")+"#"+jds+"#"+wds);
					text.setTextColor(getResources().getColor(R.color.black));
					text.setText(info.name);
					text.setTextSize(16);
					lay2.addView(text);
					final TextView text1=new TextView(tjdw.this);
					LinearLayout.LayoutParams par1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					par1.setMargins(0, 0, 0, 0);
					text1.setLayoutParams(par1);
					text1.setPadding(10, 0, 0, 0);
					text1.setTextColor(getResources().getColor(R.color.black));
					text1.setText(info.address);
					text1.setTextSize(14);
					lay2.addView(text1);
					lay2.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams par2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					par2.setMargins(0, 10, 0, 0);
					Drawable d1=tjdw.this.getResources().getDrawable(R.color.writes);
					lines.setBackground(d1);
					lines.setPadding(0, 10, 0, 10);
					lines.setLayoutParams(par2);
					lines.addView(lay1);
					// The tag packs the place as "wz", then name and address with double spaces
					// removed, then "#longitude#latitude"; for name A, address B, longitude 104.1
					// and latitude 30.6 it is wzAB#104.1#30.6.
					lines.setTag("wz"+addr.replaceAll("  ", "")+"#"+jds+"#"+wds);
					lines.addView(lay2);
					lines.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// Drops the wz prefix and splits on "#": wzAB#104.1#30.6 gives [AB,
							// 104.1, 30.6], returned as v, jds and wds; fewer than three parts
							// leaves the screen open.
							String t=view.getTag().toString();
							String[] lensd=t.substring(2, t.length()).split("#");
							if (lensd.length>2) {
								intents.putExtra("jds", lensd[1]);
								intents.putExtra("wds", lensd[2]);
								intents.putExtra("v", lensd[0]);
								setResult(RESULT_OK, intents);
								finish();
							}
						}
					});
					line.addView(lines);
					View v=new View(tjdw.this);
					LinearLayout.LayoutParams par3=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
					v.setLayoutParams(par3);
					Drawable d2=tjdw.this.getResources().getDrawable(R.color.greys);
					v.setBackground(d2);
					line.addView(v);
				}
			}
		}
	}

	/**
	 * Sets the camera, without animation, to the fixed centre below at zoom 12.
	 */
	private void updateMapState2() {
		LatLng cenpt = new LatLng(30.663791, 104.072810);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * Shows the clear icon on the right only while the field has text; isnull holds the current
	 * state, so the drawables are replaced only when it flips between empty and non-empty.
	 */
	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		private boolean isnull = true;

		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s)) {
				if (isnull == false) {

					baiduInput.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.magnifier),
							null, null, null);
					isnull = true;
				}
			} else {
				if (isnull == true) {
					baiduInput.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.magnifier),
							null,
							getResources().getDrawable(R.drawable.clear), null);
					isnull = false;
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Handles taps on the field's icons by position on finger-up: the right 70 px clears the text
	 * and the left 100 px searches; returning false lets the field handle the touch as usual.
	 */
	private OnTouchListener txtSearch_OnTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				 int curX = (int) event.getX();
				// 点击右侧清除图标时清空输入
				if (curX > (v.getWidth() - 70)) {
					if (!TextUtils.isEmpty(baiduInput.getText())) {
						baiduInput.setText("");

						// The touch is replayed with input type TYPE_NULL and the saved type is
						// restored afterwards; returning true consumes the event.
						int cacheInputType = baiduInput.getInputType();

						baiduInput.setInputType(InputType.TYPE_NULL);

						baiduInput.onTouchEvent(event);

						baiduInput.setInputType(cacheInputType);

						return true;
					}
				}
				// 点击左侧放大镜图标时按城市搜索输入的地址
				if(curX<100){
					// Nothing happens until a reverse geocode has set city.
					if (!city.equals("")) {
						String xinxi=baiduInput.getText().toString();
						Log.d("<<<<", city);
						mSearch.geocode(new GeoCodeOption().city(city).address(xinxi));
					}
				}
			}
			return false;
		}
	};

	/**
	 * Loading dialog of the current map movement; it is null until the first move and is dismissed
	 * in onDestroy if still showing.
	 */
	private ProgressDialog cppd;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		// Location updates, the geocoder and any open dialog are released along with the map.
		stopListener();
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (cppd != null && cppd.isShowing()) {
			cppd.dismiss();
		}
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
	 * Feeds the location dot from each fix; the first fix also centres the map and
	 * reverse-geocodes its position to fill the list, and any non-null fix stops the client.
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
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
			}
			stopListener();

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// 停止定位
	public void stopListener() {
		// After the first stop the client is nulled, so later calls, including the one in
		// onDestroy, do nothing.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

	/**
	 * Does nothing; the search field, close button and list rows use their own listeners.
	 */
	@Override
	public void onClick(View view) {

	}

}
