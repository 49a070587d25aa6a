/*
 * Screen for a client's vehicles. On creation it shows a progress dialog and starts runner on a
 * background thread, which posts the result of a service-office delete call to handler_runner.
 * That handler only dismisses the dialog, so the dialog must exist before the thread starts. The
 * add button opens addCar, forwarding keys and the companyKey extra this screen was launched with,
 * and a rightward fling of more than 200 px closes the screen.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

public class khclgl extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
	private int rowHeight;
	private GestureDetector mGestureDetector;
	private String keys = "";
	private ProgressDialog clpd;
	/**
	 * Created on the main thread during construction; it dismisses clpd and ignores both the what
	 * code and the bundled value.
	 */
	Handler handler_runner = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			clpd.dismiss();
		}
	};
	private String officeId;
	/**
	 * Posts keys and officeId to the delete endpoint, then reports the outcome with what 366.
	 */
	Runnable runner = new Runnable() {
		ApiError res;
		String err;

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			err = null;
			try {
				res = api.apiDeleteServiceOfficePost(keys, officeId);

			} catch (ApiException e) {
				Log.d("mm", e.getCode() + e.getMessage());
				err = e.getCode() + e.getMessage();
				e.printStackTrace();
				// The finally block still runs after this return, so a message is always sent and
				// the dialog is always dismissed.
				return;
			} finally {
				// "value" is the exception text if the call threw, res.getMsg() for a present,
				// non-"0" code, and "0" otherwise.
				if (err != null) {
					data.putString("value", err);
				} else if (res != null && res.getCode() != null && !res.getCode().toString().equals("0")) {
					data.putString("value", res.getMsg());
				} else {
					data.putString("value", "0");
				}
				msg = handler_runner.obtainMessage();
				msg.what = 366;
				msg.setData(data);
				handler_runner.sendMessage(msg);
			}
		}

		// Set up when the runnable is built; msg is replaced in finally, and the bundle is reused,
		// so each run overwrites "value".
		Message msg = handler_runner.obtainMessage();
		Bundle data = new Bundle();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.yg);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
		TextView textxx = (TextView) findViewById(R.id.top_xx);
		textxx.setText("客户车辆管理");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		// Taps on the back image go to this activity's onClick.
		buttons.setOnClickListener(this);
		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("添加车辆");
		cjyg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("keys", keys);
				intent.putExtra("xx", "创建客户");
				// Read from this activity's own intent at tap time and passed on under the same
				// name.
				intent.putExtra("companyKey", getIntent().getStringExtra("companyKey"));
				intent.setClass(khclgl.this, addCar.class);
				startActivity(intent);
			}
		});
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		rowHeight = DensityUtil.dip2px(this, 40);
		// Shown before the worker starts, because handler_runner dismisses clpd when the result
		// arrives.
		clpd = ProgressDialog.show(this, null, "数据正在加载中……");
		new Thread(runner).start();
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Example: down at x=50 and up at x=300 gives 250 > 200, so the screen closes;
				// smaller or leftward moves fall through.
				if (e2.getRawX() - e1.getRawX() > 200) {
					MyApplication.getInstance().finishActivity();
					return true;
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});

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
		// 透明状体栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch passes through the detector first so the fling works anywhere; the normal
		// result is returned unchanged.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

	@Override
	public void onClick(View arg0) {

	}

}
