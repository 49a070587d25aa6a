/*
 * Shows vehicle types as a list and returns the one the user taps to the calling screen. onCreate
 * starts a worker thread that fetches key/value pairs and fills the parallel lists listkey and
 * listvalue by index, then posts to handler. On the main thread, handler adds one tappable row per
 * pair. Tapping a row puts the key as "k", the label as "v" and "className" into the launching
 * intent, sets it as an OK result and finishes. A rightward fling of more than 200 pixels also
 * closes the screen.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.IntKVPair;
import io.swagger.client.model.IntKVPairResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class wjsb extends BaseActivity implements OnClickListener {
	/**
	 * Row height in pixels, set in onCreate from 40dp and used for every generated row.
	 */
	int gd = 0;
	/**
	 * Parallel with listvalue: entry i here is pair i's integer key as a string, and entry i there
	 * is its label. Both are filled only by the worker thread before handler reads them.
	 */
	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	Intent intents;
	private String keys;
	private GestureDetector mGestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.clxx);
		intents = this.getIntent();
		keys = intents.getStringExtra("keys");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView = (TextView) findViewById(R.id.top_xx);
		gd = DensityUtil.dip2px(this, 40);
		textView.setText("车辆类型");

		// The fetch runs off the main thread; rows are built later, in handler.
		new Thread(runnable).start();
		/*
		 * ** 添加侧滑返回功能
		 */
		mGestureDetector = new GestureDetector(this,
				new SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if ((e2.getRawX() - e1.getRawX()) > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
		/*
		 * ** 添加侧滑返回功能
		 */
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				IntKVPairResp peripher = api.apiVehicleTypeListGet();
				List<IntKVPair> wwsb = peripher.getValues();
				if (wwsb.size() > 0) {
					int len = wwsb.size();
					for (int i = 0; i < len; i++) {
						IntKVPair wsb = wwsb.get(i);
						// A null label is stored as "" rather than skipped, so both lists keep the
						// same length. For example, pairs (1, null) and (2, label) give listkey
						// ["1","2"] and listvalue ["", label].
						if (wsb.getStrValue() == null)
							listvalue.add("");
						else
							listvalue.add(utf8(wsb.getStrValue()));
						listkey.add(Integer.toString(wsb.getIntKey()));
					}
				}
			} catch (ApiException e) {
				// On failure both lists stay empty, but handler is still messaged and then adds no
				// rows.
				e.printStackTrace();
			}
			data.putString("value", "请求结果");
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// Runs on the main thread because views may only be changed there. Each index yields
			// one row in R.id.listclxx, with the label as its text and the key as its tag.
			for (int i = 0; i < listkey.size(); i++) {
				shengCheng(R.id.listclxx, listvalue.get(i).toString(), listkey
						.get(i).toString(), gd, 0);
			}
		}
	};

	private void shengCheng(int xinxi1, String title, String tag, int height,
			int tp) {
		LinearLayout laycount = (LinearLayout) this.findViewById(xinxi1);
		// Each row is a horizontal LinearLayout of height gd holding a single TextView. The click
		// listener depends on that TextView being child 0.
		LinearLayout lay = new LinearLayout(this);
		LayoutParams layouts = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);
		text.setText(title);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		// The tag carries the key, so a click can return it without looking up the lists.
		text.setTag(tag);
		lay.addView(text);
		LayoutParams layouts1 = new LayoutParams(LayoutParams.FILL_PARENT,
				height);
		// A 15-pixel bottom margin separates consecutive rows.
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LinearLayout layout = (LinearLayout) arg0;
				TextView xinxi = (TextView) layout.getChildAt(0);
				// The intent that started this screen is reused as the result, so extras the
				// caller sent come back alongside k, v and className.
				intents.putExtra("k", xinxi.getTag().toString());
				intents.putExtra("v", xinxi.getText().toString());
				intents.putExtra("className", "wjsb");
				setResult(Activity.RESULT_OK, intents);
				finish();
			}
		});
		laycount.addView(lay);
	}

	@Override
	public void onClick(View arg0) {
		// Only a default branch exists, so clicks routed here do nothing.
		switch (arg0.getId()) {
		default:
			break;
		}
	}

	private String utf8(String xinxi) {

		String message = "";
		try {
			message = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	// 透明状态栏
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND with its complement clears it;
			// setAttributes then applies the updated flags to the window.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void tzl() {
		// 4.4及以上版本开启
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 自定义颜色
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

}
