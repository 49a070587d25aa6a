/*
 * Shows the same "add vehicle" form layout as dingdanxiangqing, with no submit path. onCreate
 * reads the keys and lx extras, and only when lx is "0" does it build six rows in listcl through
 * shengCheng. Rows here get no tags and no click listeners. onActivityResult writes a returned
 * label into the view with the matching tag, and onClick does nothing. A rightward fling closes
 * the screen through the application object.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class dingdanxiangqingTwo extends BaseActivity implements OnClickListener {


	/**
	 * Mode from the "lx" extra; only "0" builds the rows, and a missing extra makes the equals
	 * check throw.
	 */
	private String lx;

	/**
	 * Read from the "keys" extra.
	 */
	private String keys;
	private GestureDetector mGestureDetector;
	private String companyKey;
	Intent intents;

	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	private List listType = new ArrayList();
	private String selectedKey;
	private String selectedValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingdanxiangqing);

		applyStatusBarTint();

		intents = getIntent();
		keys = intents.getStringExtra("keys");
		lx = intents.getStringExtra("lx");

		int color = Color.parseColor("#ff6501");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(color);
		TextView textView = (TextView) findViewById(R.id.top_xx);

		// Rows are 40dp tall, converted to pixels; the last row adds 30 raw pixels.
		int gd40 = DensityUtil.dip2px(this, 40);
		if (lx.equals("0")) {
			textView.setText("添加车辆");
			// A last argument of 0 gives an editable row and 1 gives a read-only row with an
			// arrow; rows appear in call order.
			shengCheng(R.id.listcl, "车牌号", "输入车牌号", gd40, 0);
			shengCheng(R.id.listcl, "设备ID", "输入设备ID（选填）", gd40, 0);
			shengCheng(R.id.listcl, "SIM卡号码", "输入SIM卡号码（选填）", gd40, 0);
			shengCheng(R.id.listcl, "车机类型", "输入设备类型（选填）", gd40, 0);
			shengCheng(R.id.listcl, "车辆类型", "选择车辆类型", gd40, 1);
			shengCheng(R.id.listcl, "外接设备", "选择外接设备（多选）", gd40 + 30, 1);

		}

		// A rightward fling of at least 201 raw pixels, for example from x=50 to x=300, closes the
		// screen; velocity is not checked.
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {

						float x = e2.getRawX() - e1.getRawX();
						if (x > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}

						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is passed to the detector, whose result is ignored so default handling still
		// runs.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Builds one row in container ids: title label, value view, and a trailing container that
	 * holds an arrow only when tp is 1. Unlike the other screen's version, it sets no tag or click
	 * listener.
	 */
	private void shengCheng(int ids, String titles, String hint, int height,
			int tp) {
		LinearLayout laycount = (LinearLayout) findViewById(ids);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		TextView text = new TextView(this);
		text = new TextView(this);
		text.setText(titles);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);
		TextView text1;
		// tp 1 gives a read-only TextView; any other value gives a single-line EditText.
		if (tp == 1) {
			text1 = new TextView(this);
		} else {
			text1 = new EditText(this);
			text1.setSingleLine(true);
		}
		text1.setPadding(10, 0, 0, 0);
		text1.setHint(hint);
		text1.setBackground(null);
		text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
		text1.setTextSize(16);
		text1.setTextColor(getResources().getColor(R.color.black));
		text1.setLayoutParams(layouts);
		// This later padding call replaces the (10,0,0,0) set above.
		text1.setPadding(15, 5, 5, 5);
		text1.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text1);

		// The trailing container is added to every row, so the value view always stays at child
		// index 1.
		LinearLayout laynei = new LinearLayout(this);
		if (tp == 1) {
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);
			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
					gd17, gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);

			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);

			laynei.addView(image);
		}
		lay.addView(laynei);
		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height);
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; the returned Intent must carry extras with "className" and
		// "v", and "className" picks which tagged view in listcl gets the text.
		switch (resultCode) {
		case RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			Bundle bundle = data.getExtras();
			String activityName = bundle.getString("className");
			LinearLayout laycount = (LinearLayout) findViewById(R.id.listcl);
			if (activityName.equals("cllx")) {
				TextView texts = (TextView) laycount.findViewWithTag("cllx");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				texts.setText(v);
			}

			if (activityName.equals("wjsb")) {
				TextView texts = (TextView) laycount.findViewWithTag("wjsb");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				texts.setText(v);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Gives back its argument as given.
	 */
	private String utf8(String titles) {
		String xinxi = titles;
		try {
			// the converted string is not used; the text is returned unchanged
			new String(titles.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return xinxi;
	}

	/**
	 * Sets or clears only the translucent status bar bit and keeps the other window flags.
	 */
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

	/**
	 * 为状态栏着色
	 */
	private void applyStatusBarTint() {
		// Translucency is turned on only on API 19 and above, while the orange tint is set up at
		// every level.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

}
