/*
 * Builds an "add vehicle" form for an order and submits it to the server through the generated API
 * client. The form is built only when the extra lx is "0". shengCheng adds six rows to the listcl
 * container: four editable rows that are found again by their view tags, and two picker rows that
 * open other activities for a result. onActivityResult stores the picked ids and names in fields.
 * onClick validates the form and starts runnable on a worker thread. That thread puts its outcome
 * in a Message for handler, which dismisses the progress dialog and then either opens gcs with the
 * new vehicle id or shows a toast.
 */
package com.valbenix.app_zwkj.dingdan;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import io.swagger.client.model.ApiError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class dingdanxiangqing extends BaseActivity implements OnClickListener {

	/**
	 * Order id from the "id" extra; sent with the add-vehicle request and forwarded to gcs.
	 */
	private String id;

	/**
	 * Mode from the "lx" extra; only "0" builds the form and allows a submit.
	 */
	private String lx;

	/**
	 * Key from the "keys" extra, passed to both pickers, to the API call and to gcs.
	 */
	private String keys;

	/**
	 * Read from the "gzz" extra and only forwarded to gcs.
	 */
	private String gzz;

	/**
	 * Shown by onClick just before the worker thread starts, and dismissed by handler when the
	 * result arrives.
	 */
	private ProgressDialog pd;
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

		// lx must be present: if the extra is missing, lx stays null and the equals check below
		// throws.
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		lx = intents.getStringExtra("lx");
		id = intents.getStringExtra("id");
		gzz = intents.getStringExtra("gzz");

		int color = Color.parseColor("#ff6501");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(color);
		TextView textView = (TextView) findViewById(R.id.top_xx);

		// Rows are 40dp tall, converted to pixels; the multi-select row adds 30 raw pixels, not
		// 30dp.
		int gd40 = DensityUtil.dip2px(this, 40);
		if (lx.equals("0")) {
			textView.setText("添加车辆");
			// Rows appear in call order; a last argument of 0 makes an EditText tagged with the
			// fourth argument (cph, sbid, smk, sblx), which onClick later finds by that tag.
			shengCheng(R.id.listcl, "车牌号", "输入车牌号", "cph", gd40, 0);
			shengCheng(R.id.listcl, "设备ID", "输入设备ID（选填）", "sbid", gd40, 0);
			shengCheng(R.id.listcl, "SIM卡号码", "输入SIM卡号码（选填）", "smk", gd40, 0);
			shengCheng(R.id.listcl, "车机类型", "输入设备类型（选填）", "sblx", gd40, 0);
			// Picker rows pass an empty tag because shengCheng tags them by their title instead.
			shengCheng(R.id.listcl, "车辆类型", "选择车辆类型", "", gd40, 1);
			shengCheng(R.id.listcl, "外接设备", "选择外接设备（多选）", "", gd40 + 30, 1);

		}
		Button button_xx = (Button) findViewById(R.id.button_xx);
		button_xx.setOnClickListener(this);

		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// A fling that moves at least 201 raw pixels to the right closes this screen; for example,
		// from x=100 to x=350 is 250 and closes it, and velocity is not checked.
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
		// Every touch that reaches the activity is fed to the detector, whose result is ignored so
		// default handling still runs.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Builds one row in container ids: a title label, a value view, and a trailing container that
	 * holds an arrow only for picker rows (tp 1); tp 0 gives an editable single-line field.
	 */
	private void shengCheng(int ids, String titles, String hint, String tags,
			int height, int tp) {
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
		if (tp == 1) {
			text1 = new TextView(this);
		} else {
			text1 = new EditText(this);
			text1.setSingleLine(true);
			// Only editable rows get the tag argument; onClick reads their text through
			// findViewWithTag.
			text1.setTag(tags);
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
		// A tap anywhere on an editable row focuses its value view (child 1) and opens the soft
		// keyboard on it.
		if (tp == 0) {
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LinearLayout layout = (LinearLayout) v;
					TextView xinxi = (TextView) layout.getChildAt(1);
					xinxi.setFocusableInTouchMode(true);
					xinxi.requestFocus();
					InputMethodManager in = (InputMethodManager) getSystemService(dingdanxiangqing.this.INPUT_METHOD_SERVICE);
					in.showSoftInput(xinxi, 0);

				}
			});
		}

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

		// Each picker row's value view is tagged with the same name as the activity it opens: the
		// 车辆类型 row is tagged "wjsb" and opens wjsb, and the 外接设备 row is tagged "cllx" and opens
		// cllx. Both use request code 1, so results are told apart only by their "className"
		// extra.
		if (titles.equals("车辆类型")) {
			text1.setTag("wjsb");
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intents = new Intent();
					intents.setClass(dingdanxiangqing.this, wjsb.class);
					intents.putExtra("keys", keys);
					startActivityForResult(intents, 1);
				}
			});
		} else if (titles.equals("外接设备")) {
			text1.setTag("cllx");
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intents = new Intent();
					intents.setClass(dingdanxiangqing.this, cllx.class);
					intents.putExtra("keys", keys);
					startActivityForResult(intents, 1);
				}
			});
		}
		laycount.addView(lay);

	}

	/**
	 * Only RESULT_OK is handled, so a cancelled picker leaves the stored fields and the labels
	 * unchanged. A returned Intent must carry extras with "className", "k" and "v".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			Bundle bundle = data.getExtras();
			String activityName = bundle.getString("className");
			LinearLayout laycount = (LinearLayout) findViewById(R.id.listcl);
			// A "cllx" result fills wjcbid and wjcbname; wjcbid is optional and is sent as the
			// last API argument.
			if (activityName.equals("cllx")) {
				TextView texts = (TextView) laycount.findViewWithTag("cllx");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				wjcbid = k;
				Log.d("aaaaaaaaaaaaaaaaaaaaaa",wjcbid+"$$");
				wjcbname = v;
				texts.setText(v);
			}

			// A "wjsb" result fills clxxid, which the submit check requires and the worker parses
			// as an integer.
			if (activityName.equals("wjsb")) {
				TextView texts = (TextView) laycount.findViewWithTag("wjsb");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				clxxid = k;
				clxx = v;
				texts.setText(v);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reads the four tagged fields into their fields before validating, so the worker thread
		// sees the latest input.
		case R.id.button_xx: {
			LinearLayout laycount = (LinearLayout) findViewById(R.id.listcl);
			TextView texts = (TextView) laycount.findViewWithTag("cph");
			this.cph = texts.getText().toString();

			TextView texts1 = (TextView) laycount.findViewWithTag("sblx");
			this.sblx = texts1.getText().toString();

			TextView texts2 = (TextView) laycount.findViewWithTag("sbid");
			this.sbid = texts2.getText().toString();

			TextView texts3 = (TextView) laycount.findViewWithTag("smk");
			this.smk = texts3.getText().toString();

			// A blank plate or no chosen clxxid shows a toast and breaks out of the switch without
			// sending anything.
			if (cph == null || cph.equals("")) {
				Toast.makeText(dingdanxiangqing.this, "请输入车牌号",
						Toast.LENGTH_SHORT).show();
				break;
			} else if (clxxid.equals("")) {
				Toast.makeText(dingdanxiangqing.this, "请选择车辆类型",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog is shown before the thread starts, so handler always has a pd to dismiss.
			if (lx.equals("0")) {
				pd = ProgressDialog.show(this, null, "数据正在处理中……");
				new Thread(runnable).start();
			}

		}
		}
	}

	/**
	 * An empty string means nothing was picked yet; onClick checks for that.
	 */
	private String clxxid = "";
	private String clxx = "";
	private String wjcbid = "";
	private String wjcbname = "";
	/**
	 * Written by the worker thread; "0" means the server reported success or sent no code.
	 */
	private String code = "";
	private String codeMessage = "";
	private String role = "";
	private String cph = "";
	private String sblx = "";
	private String sbid = "";
	private String smk = "";

	ApiError res;

	/**
	 * This Handler is made while the activity is constructed, so handleMessage runs on the thread
	 * that created the activity. "value" equal to "0" means no error, and anything else is shown
	 * as a toast. On success, gcs opens only if clid is non-empty and code is "0".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			pd.dismiss();
			String errors = data.getString("value");
			if (errors.equals("0")) {
				clid = data.getString("clid");
				if (clid != null && !clid.equals("")) {
					if (code.equals("0")) {
						Intent ints = new Intent();
						ints.setClass(dingdanxiangqing.this,
								gcs.class);
						ints.putExtra("clid", clid);
						ints.putExtra("id", id);
						ints.putExtra("lx", lx);
						ints.putExtra("keys", keys);
						ints.putExtra("gzz", gzz);
						startActivity(ints);
					} else {
						Toast.makeText(dingdanxiangqing.this, codeMessage,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(dingdanxiangqing.this, errors,
						Toast.LENGTH_SHORT).show();
			}
		};
	};
	String clid = "";
	/**
	 * Runs off the main thread and always sends exactly one message. If clxxid is not a number,
	 * the NumberFormatException leaves res null and no clid, so "value" becomes "0" and handler
	 * only dismisses the dialog.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			res = null;

			try {
				res = api.apiAddVehicleInOrderPost(keys, id, cph,
						Integer.valueOf(clxxid), sblx, sbid, smk, wjcbid);
				// A null code counts as "0".
				code = res.getCode() == null ? "0" : Integer.toString(res.getCode());
				codeMessage = utf8(res.getMsg());
				// The response message text is used as the new vehicle id passed on as clid.
				String clid = res.getMsg();
				data.putString("clid", clid);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("value", e.toString());
			}
			// A non-zero code makes the response message the error; for example, code 2 with msg
			// "X" gives value "X", while code null or 0 gives value "0".
			if (res != null && res.getCode() != null && !res.getCode().toString().equals("0")) {
				data.putString("value", utf8(res.getMsg()));
			} else if (!data.containsKey("value")) {
				data.putString("value", "0");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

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
		// Translucency is turned on only on API 19 and above, while the tint manager is set up at
		// every level.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

}
