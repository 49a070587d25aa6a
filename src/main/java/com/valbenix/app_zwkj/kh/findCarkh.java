/*
 * Shows one client-company vehicle as labelled rows and lets the user open it for editing.
 * onCreate builds ten rows in szList whose value views carry tags such as "cph", and fills plate
 * and type from the v and t extras. It then shows a progress dialog and starts find on a worker
 * thread. find stores the server record in vc and posts message 613 to handler_find, which runs on
 * the main thread, closes the dialog and writes each record field into the row with the matching
 * tag.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.VehicleInCompany;

/**
 * Vehicle detail of a client company, opened from Carkh with keys, k (vehicle key), v (plate),
 * t (type name) and companyKey. It shows the vehicle from apiVehicleInCompanyPost and opens
 * editCarkh.
 */
@SuppressLint("NewApi")
public class findCarkh extends BaseActivity {
	/**
	 * keys is sent as the API key and k as the vehicleKey of the lookup; companyKey is used only
	 * when forwarding to editCarkh.
	 */
	private String keys, k, companyKey;
	private ProgressDialog pd;
	/**
	 * Written by find on the worker thread and read by handler_find only after message 613
	 * arrives.
	 */
	private VehicleInCompany vc;
	private GestureDetector mGestureDetector;

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so handleMessage runs there and may touch views.
	 */
	Handler handler_find = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message before what is checked; onCreate shows pd
			// before starting find, so it is set here.
			pd.dismiss();
			if (msg.what == 613) {
				// vc stays null when apiVehicleInCompanyPost threw, because the catch in find only
				// prints the trace and never assigns it.
				if (vc == null) {
					Toast.makeText(findCarkh.this, "车辆信息加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// Each tag here must equal a tag passed to shengCheng in onCreate; the server
				// values replace the v and t placeholders from the intent.
				setValue("cph", vc.getPlateNum());
				setValue("alias", vc.getAlias());
				setValue("cllx", vc.getTypeName());
				setValue("wjsb", vc.getPeripheralStr());
				setValue("cjlx", vc.getDeviceModel());
				setValue("sbid", vc.getDeviceId());
				setValue("sim", vc.getSim());
				setValue("czdh", vc.getOwnerPhone());
				setValue("sjdh", vc.getDriverPhone());
				setValue("bz", vc.getMemo());
			}
		}
	};

	Runnable find = new Runnable() {
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				vc = api.apiVehicleInCompanyPost(keys, k);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			// Sent on success and on failure alike, so the loading dialog always closes.
			handler_find.sendEmptyMessage(613);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.yg);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
		k = intent.getStringExtra("k");
		companyKey = intent.getStringExtra("companyKey");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textxx = (TextView) findViewById(R.id.top_xx);
		textxx.setText("车辆详情");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyApplication.getInstance().finishActivity();
			}
		});
		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("编辑");
		cjyg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The editor receives the same three extras this screen was opened with; this
				// screen fetches vc only once, in onCreate.
				Intent ints = new Intent();
				ints.putExtra("keys", keys);
				ints.putExtra("k", k);
				ints.putExtra("companyKey", companyKey);
				ints.setClass(findCarkh.this, editCarkh.class);
				startActivity(ints);
			}
		});
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only a rightward swipe counts: from raw x 50 to raw x 300 the difference is 250,
				// which is over 200, so the screen closes; any leftward swipe gives a negative
				// difference and falls through.
				if (e2.getRawX() - e1.getRawX() > 200) {
					MyApplication.getInstance().finishActivity();
					return true;
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});

		// Plate and type come with the intent and show until the full record arrives.
		int gd = DensityUtil.dip2px(this, 40);
		shengCheng(R.id.szList, "车牌号", "cph", intent.getStringExtra("v"), gd);
		shengCheng(R.id.szList, "别名", "alias", "", gd);
		shengCheng(R.id.szList, "车辆类型", "cllx", intent.getStringExtra("t"), gd);
		shengCheng(R.id.szList, "外接设备", "wjsb", "", gd);
		shengCheng(R.id.szList, "车机类型", "cjlx", "", gd);
		shengCheng(R.id.szList, "设备ID", "sbid", "", gd);
		shengCheng(R.id.szList, "SIM卡号码", "sim", "", gd);
		shengCheng(R.id.szList, "车主电话", "czdh", "", gd);
		shengCheng(R.id.szList, "司机电话", "sjdh", "", gd);
		shengCheng(R.id.szList, "备注", "bz", "", gd);
		pd = ProgressDialog.show(findCarkh.this, null, "数据正在加载中……");
		new Thread(find).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector only observes; the returned result still comes from super, and only touches
		// not consumed by child views reach this method.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/** Appends a row with the title and a value TextView tagged tag. */
	private void shengCheng(int id, String title, String tag, String value, int height) {
		LinearLayout laycount = (LinearLayout) findViewById(id);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);
		text.setText(title);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);
		TextView text1 = new TextView(this);
		text1.setText(value);
		// setValue finds this view with findViewWithTag, which returns the first match, so tags
		// must be unique within the container.
		text1.setTag(tag);
		text1.setTextSize(16);
		text1.setTextColor(getResources().getColor(R.color.greysOfFont));
		text1.setLayoutParams(layouts);
		text1.setPadding(15, 5, 5, 5);
		text1.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text1);
		// height is in pixels, already converted by the caller (40 dp via DensityUtil), and each
		// row keeps 15 px of space below it.
		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);
	}

	private void setValue(String tag, String value) {
		// tag must be one created by shengCheng; findViewWithTag returns null for any other.
		TextView tv = (TextView) findViewById(R.id.szList).findViewWithTag(tag);
		tv.setText(value);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void tzl() {
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it, though the tint
		// manager is still set up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
