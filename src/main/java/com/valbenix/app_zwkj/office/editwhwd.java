/*
 * Shows an edit form for one service office and submits the edited values to the server. onCreate
 * copies the record from Intent extras into fields, and shengCheng builds one row per field inside
 * cjyhList. The confirm button reads the rows back by their view tags and rejects any empty value.
 * It then shows a progress dialog and runs submitTask on a new thread, which posts message 977 to
 * handler_back on the main thread. The location row opens tjdw for a result, and onActivityResult
 * stores the returned coordinates in jds and wds for the next submit.
 */
package com.valbenix.app_zwkj.office;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tjdw;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

public class editwhwd extends BaseActivity implements OnClickListener,
		OnLongClickListener {
	/**
	 * Created fresh on each confirmed submit and dismissed by handler_back, so it must be assigned
	 * before the worker thread can post its message.
	 */
	private ProgressDialog cppd;

	private String keys = "";
	private String xx = "";
	private String cph = "";
	private String id = "";
	private String Lat = "";
	private String Lon = "";
	private String name = "";
	private String contact = "";
	private String phone = "";
	private String addr = "";
	private String officeId = "";
	/**
	 * The form values start as the Intent extras and are overwritten from the tagged row views
	 * when confirm is pressed; submitTask reads them from the worker thread.
	 */
	private String ddmc = "";
	private String lxr = "";
	private String wz = "";
	// 经度
	private String jds = "";
	// 纬度
	private String wds = "";
	private String errors = "0";

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so the Toasts, the dialog dismissal and the activity switching below run on the UI
	 * thread.
	 */
	Handler handler_back = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			cppd.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 977) {
				// "0" means success; any other value is the server message and is shown as is.
				if (errors.equals("0")) {
					Toast.makeText(editwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
					// Closes this screen and any open findwhwd and whwd screens before starting a
					// new whwd with the same keys, so exactly one whwd screen is left.
					MyApplication.getInstance().finishActivity();
					MyApplication.getInstance().finishActivity(findwhwd.class);
					MyApplication.getInstance().finishActivity(
							whwd.class);
					Intent intent = new Intent();
					intent.putExtra("keys", keys);
					intent.putExtra("xx", "维护网点管理");
					intent.setClass(editwhwd.this, whwd.class);
					startActivity(intent);
				} else {
					Toast.makeText(editwhwd.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
	/**
	 * 发送请求
	 */
	Runnable submitTask = new Runnable() {
		// msg and data are created once per Runnable instance; each run overwrites the "value" key
		// of the same Bundle.
		Message msg = handler_back.obtainMessage();
		Bundle data = new Bundle();
		ApiError res;

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			res = null;
			String failure = null;
			try {
				// An empty or null longitude sends 0.0F for both coordinates; otherwise both
				// strings are parsed, e.g. "116.40" becomes 116.4f.
				if (jds != null && !jds.equals("")) {

					Log.d("<<<<", jds + "$$$");
					Log.d("<<<<", wds);
					res = api.apiEditServiceOfficePost(keys, officeId, ddmc,
							wz, lxr, phone, Float.valueOf(jds),
							Float.valueOf(wds));
				} else {
					Log.d("<<<<", jds + "****");
					res = api.apiEditServiceOfficePost(keys, officeId, ddmc,
							wz, lxr, phone, 0.0F, 0.0F);
				}
				// 调用API后台方法
			} catch (ApiException e) {
				// 异常处理
				e.printStackTrace();
				failure = "操作失败";
				return;
			} finally {// 将执行结果放入Bundle中并传递给UI主线程的Handler
				// The finally block also runs after the catch returns, so the handler always gets
				// message 977 and the dialog is always dismissed. After an exception the value is a
				// failure message; otherwise, with no stored response, the value is "0".
				if (failure != null) {
					data.putString("value", failure);
				} else if (res != null && !res.getCode().toString().equals("0")) {
					data.putString("value", res.getMsg());
				} else {
					data.putString("value", "0");
				}
				// A fresh Message is obtained on every run because a Message that has already been
				// sent cannot be sent again.
				msg = handler_back.obtainMessage();
				msg.what = 977;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStatusBarTint();
		setContentView(R.layout.cjyh);

		Intent intent = this.getIntent();
		keys = intent.getStringExtra("keys");
		// The title comes from the "xx" extra and is shown only in the top bar; it goes into a
		// local variable, so the xx field is not changed.
		String xx = intent.getStringExtra("xx");
		id = intent.getStringExtra("id");
		Lat = intent.getStringExtra("Lat");
		// The "Lat" extra fills wds (latitude) and "Lon" fills jds (longitude), matching the order
		// in which submitTask passes jds and then wds to the API.
		wds = Lat;
		Lon = intent.getStringExtra("Lon");
		jds = Lon;
		ddmc = intent.getStringExtra("name");
		lxr = intent.getStringExtra("contact");
		phone = intent.getStringExtra("phone");
		wz = intent.getStringExtra("addr");
		officeId = intent.getStringExtra("officeId");
		TextView textView = (TextView) this.findViewById(R.id.top_xx);
		textView.setText(xx);
		ImageView buttons = (ImageView) this.findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		FrameLayout dingbus = (FrameLayout) this.findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		int gd = DensityUtil.dip2px(this, 40);
		// Every row uses tp 0, so each gets a title plus a value view; the last argument picks the
		// value view: 0 plain EditText, 1 phone EditText, 2 read-only TextView that opens the
		// location picker.
		shengCheng(R.id.cjyhList, "地点名称", gd, 0, 0, "请输入地点名称", ddmc, 0);
		shengCheng(R.id.cjyhList, "联系人", gd, 0, 0, "联系人姓名", lxr, 0);
		shengCheng(R.id.cjyhList, "联系电话", gd, 0, 0, "联系电话", phone, 1);
		shengCheng(R.id.cjyhList, "位置", gd, 0, 2, "您的位置", wz, 2);

		Button qrry = (Button) this.findViewById(R.id.qrry);
		qrry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The tags looked up here are set in shengCheng from the row titles and the isdia
				// value, so renaming a title there breaks these lookups.
				LinearLayout line = (LinearLayout) findViewById(R.id.cjyhList);
				ddmc = ((TextView) line.findViewWithTag("ddmc")).getText()
						.toString();

				lxr = ((TextView) line.findViewWithTag("lxr")).getText()
						.toString();
				phone = ((TextView) line.findViewWithTag("phone")).getText()
						.toString();
				wz = ((TextView) line.findViewWithTag("wz")).getText()
						.toString();
				// The checks run in form order and only the first empty field is reported; nothing
				// is sent until all four are non-empty.
				if (ddmc.equals("")) {
					Toast.makeText(editwhwd.this, "请输入地点名称", Toast.LENGTH_SHORT).show();
				} else if (lxr.equals("")) {
					Toast.makeText(editwhwd.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
				} else if (phone.equals("")) {
					Toast.makeText(editwhwd.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
				} else if (wz.equals("")) {
					Toast.makeText(editwhwd.this, "请输入您的位置", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before the thread starts so that handler_back always has
					// a dialog to dismiss.
					cppd = new ProgressDialog(editwhwd.this);// 一个系统组件，提示正在加载数据
					cppd.setMessage("数据正在加载中……");
					cppd.show();
					new Thread(submitTask).start();
				}
			}
		});

	}

	/**
	 * Adds one horizontal row to the container xinxi1 with the title at child index 0, the value
	 * view at index 1 and an inner layout at index 2; the click listeners rely on that order.
	 */
	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1, String title, int height, int tp,
			int top, String hintText, String xz, int isdia) {
		LinearLayout laycount = (LinearLayout) this.findViewById(xinxi1);

		LinearLayout lay = new LinearLayout(this);
		LayoutParams layouts = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);// 将其宽、高都包裹起来
		layouts.gravity = Gravity.CENTER;// 居中对齐
		TextView text = new TextView(this);
		if (tp == 0) {
			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);// 设置字体大小
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 0, 5, 0);// 设置内边距
			text.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
			lay.addView(text);// 0

			TextView text1;
			// The location value is a plain TextView, so it cannot be typed into and changes only
			// through onActivityResult.
			if (isdia == 2) {
				text1 = new TextView(this);
			} else {
				text1 = new EditText(this);
			}
			text1.setText(xz);
			text1.setHint(hintText);
			// setFilters replaces any earlier filters, so each field ends with one length limit: 5
			// for the place name, 6 for the contact, 13 for the phone and 50 for the location.
			if (title.equals("地点名称")) {
				text1.setTag("ddmc");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						5) });
			}
			if (title.equals("联系人")) {
				text1.setTag("lxr");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
			}
			if (isdia == 1) {
				text1.setTag("phone");
				text1.setInputType(InputType.TYPE_CLASS_PHONE);
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						13) });
			} else if (isdia == 2) {
				text1.setTag("wz");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						50) });
			}
			text1.setTextSize(16);
			text1.setHintTextColor(getResources()
					.getColor(R.color.greysOfFont));
			text1.setTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 0, 5, 0);// 设置内边距
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
			lay.addView(text1);// 1
			// Tapping anywhere in the row focuses the value view at child index 1 and asks for the
			// soft keyboard.
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TextView xinxi = (TextView) ((LinearLayout) arg0)
							.getChildAt(1);
					xinxi.setFocusableInTouchMode(true);
					xinxi.requestFocus();
					// 获取焦点后 获取输入法管理类
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 显示软键盘
					imm.showSoftInput(xinxi, 0);
				}
			});
		}

		// With tp 2 the value view gets only a hint, no text and no tag, so the confirm handler's
		// tag lookups would not find it.
		if (tp == 2) {
			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);// 设置字体大小
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 0, 5, 0);// 设置内边距
			text.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
			lay.addView(text);// 0

			text = new TextView(this);
			text.setHint(hintText);
			text.setTextSize(16);
			text.setHintTextColor(getResources()
					.getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 0, 5, 0);// 设置内边距
			text.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
			lay.addView(text);// 1
		}
		LinearLayout laynei = new LinearLayout(this);
		// For tp 2 the inner layout fills the rest of the row and right-aligns an arrow image; for
		// other tp values it is added empty.
		if (tp == 2) {
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(
					R.drawable.rightarrow));
			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);
			LayoutParams layouts1 = new LayoutParams(gd17, gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);

			laynei.setGravity(Gravity.RIGHT);

			layouts = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			layouts.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);
		LayoutParams layouts1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		// setMargins sets all four sides, so the call that follows replaces the top margin set
		// here and every row ends with only a 15 px bottom margin.
		if (top == 1) {
			layouts1.setMargins(0, 15, 0, 0);// 设置layout的左、上、右、下边的补白
		}
		layouts1.setMargins(0, 0, 0, 15);// 设置layout的左、上、右、下边的补白
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		// A View keeps a single OnClickListener, so for the location row this replaces the
		// keyboard listener with one that starts tjdw using request code 1.
		if (isdia == 2) {
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent ints = new Intent();
					ints.setClass(editwhwd.this, tjdw.class);
					startActivityForResult(ints, 1);
				}
			});
		}
		laycount.addView(lay);
	}

	/**
	 * 沉浸式状态栏
	 * 
	 * @param on
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// The translucent status flag is set with OR and cleared with AND-NOT, so the other window
		// flags are left untouched.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void applyStatusBarTint() {

		// FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it and
		// only the tint manager below runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);

	}

	@Override
	public boolean onLongClick(View arg0) {
		// Returning false leaves the long click unconsumed, so normal click handling still
		// applies.
		return false;
	}

	@Override
	public void onClick(View arg0) {
		// Only the back image is registered with this listener; it closes the screen through
		// MyApplication without saving.
		switch (arg0.getId()) {
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("<<<<", "1234567");
		// The switch tests resultCode only, so any RESULT_OK result is treated as a location pick
		// whatever the request code.
		switch (resultCode) {
		case RESULT_OK:// RESULT_OK;
			Log.d("<<<<", "1234567");
			super.onActivityResult(requestCode, resultCode, data);

			if (data == null || data.getExtras() == null) {
				return;
			}

			Bundle bundle = data.getExtras();
			LinearLayout line = (LinearLayout) findViewById(R.id.cjyhList);
			TextView texts = (TextView) line.findViewWithTag("wz");

			// If the result has no "jds" extra, jds becomes null and the next submit sends 0.0F
			// for both coordinates; "v" is the text shown in the location row.
			jds = bundle.getString("jds");
			wds = bundle.getString("wds");
			String v = bundle.getString("v");

			texts.setText(v);

			break;
		default:
			break;
		}
	}
}
