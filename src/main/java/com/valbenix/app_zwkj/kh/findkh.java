/*
 * Shows one client company's details as a generated form and lets the user edit the client, delete
 * it or reset its user's password. onCreate reads the company and user fields from the launching
 * intent, derives sex and birthday from the ID number through inputsfz, then calls shengCheng once
 * per row to append views to the szList container. Delete and reset each run their API call on a
 * new thread through dels or restRun, which post a result string to handler_del or
 * handler_restRun. Those handlers dismiss the shared cjkhpd dialog, so it has to be shown before
 * either thread starts.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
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
import io.swagger.client.model.ApiError;

@SuppressLint("NewApi")
public class findkh extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Filled from intent extras in onCreate and forwarded to editkh; the incoming extra names
	 * (comname, xm, sfz, phone, jc) differ from the names written for editkh.
	 */
	private String keys, comid, companyName, userRealName, userSocialId, userPhone, userid, companySimpleName;
	private String mm;
	/**
	 * Shared by both delete and reset: assigned in their confirm callbacks just before the worker
	 * thread starts, and dismissed by both handlers.
	 */
	private ProgressDialog cjkhpd;
	/**
	 * 40 dp converted to pixels; used as the fixed height of every generated row.
	 */
	private int rowHeight;
	private GestureDetector mGestureDetector;
	/**
	 * Built with no Looper argument while the activity is constructed, so messages run on the main
	 * thread, where the dialog and toasts can be touched.
	 */
	Handler handler_restRun = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cjkhpd.dismiss();
			if (msg.what == 1916) {
				String errors = msg.getData().getString("value");
				// "0" is the worker's success marker; any other value is the text shown to the
				// user.
				if (errors.equals("0")) {
					Toast.makeText(findkh.this, "操作成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(findkh.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Background worker for the password reset; posts its outcome to handler_restRun with what
	 * 1916, which the handler checks for.
	 */
	Runnable restRun = new Runnable() {
		ApiError res;

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			String fail = null;
			try {
				// 调用接口
				res = api.apiResetUserPwdPost(keys, userid);
			} catch (ApiException e) {
				Log.d("<<<<", e.getCode() + "@@" + e.getMessage());
				e.printStackTrace();
				fail = "操作失败";
			}
			// "value" carries a failure text when the request throws, and the server message when a
			// code is present and is not "0". Every other case sends "0".
			if (fail != null) {
				data.putString("value", fail);
			} else if (res != null && res.getCode() != null && !res.getCode().toString().equals("0")) {
				data.putString("value", res.getMsg());
			} else {
				data.putString("value", "0");
			}
			// A fresh message is taken each run; the bundle field is reused, so each run
			// overwrites its single "value" key.
			msg = handler_restRun.obtainMessage();
			msg.what = 1916;
			msg.setData(data);
			handler_restRun.sendMessage(msg);
		}

		// Initialised when the runnable is constructed; msg is replaced in run, data persists
		// across runs.
		Message msg = handler_restRun.obtainMessage();
		Bundle data = new Bundle();
	};
	private String errors;
	/**
	 * Main-thread receiver for the delete outcome; only what 1926 is acted on.
	 */
	Handler handler_del = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cjkhpd.dismiss();
			if (msg.what == 1926) {
				String errors = msg.getData().getString("value");
				if (errors.equals("0")) {
					Toast.makeText(findkh.this, "操作成功", Toast.LENGTH_SHORT).show();
					// On success, calls MyApplication.finishActivity with no argument and then
					// with khgl.class, then starts a fresh khgl with the same keys.
					MyApplication.getInstance().finishActivity();
					MyApplication.getInstance().finishActivity(khgl.class);
					Intent intent = new Intent();
					intent.putExtra("keys", keys);
					intent.setClass(findkh.this, khgl.class);
					startActivity(intent);
				} else {
					Toast.makeText(findkh.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Background worker for deleting the company identified by comid, authorised by keys.
	 */
	Runnable dels = new Runnable() {
		ApiError res;

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			String fail = null;
			try {
				Log.d("<<<<", "##" + comid);
				res = api.apiDeleteClientCompanyPost(keys, comid);
				Log.d("<<<<", "##" + res);
			} catch (ApiException e) {
				Log.d("<<<<", e.getCode() + "@@" + e.getMessage());
				e.printStackTrace();
				fail = "操作失败";
			}
			// Same three-way choice as restRun: failure text, server message for a non-"0" code,
			// otherwise "0".
			if (fail != null) {
				data.putString("value", fail);
			} else if (res != null && res.getCode() != null && !res.getCode().toString().equals("0")) {
				data.putString("value", res.getMsg());
			} else {
				data.putString("value", "0");
			}
			msg = handler_del.obtainMessage();
			msg.what = 1926;
			msg.setData(data);
			handler_del.sendMessage(msg);
		}

		Message msg = handler_del.obtainMessage();
		Bundle data = new Bundle();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.yg);
		Intent intent = getIntent();
		// keys is forwarded to every screen this one opens and sent with both API calls.
		keys = intent.getStringExtra("keys");
		TextView textxx = (TextView) findViewById(R.id.top_xx);
		textxx.setText("客户详情");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyApplication.getInstance().finishActivity();
			}
		});
		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("操作");
		cjyg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(findkh.this);
				// Item 0 opens the editor; any other item (only "删除" here) leads to the delete
				// confirmation.
				final String[] op = { "编辑", "删除" };
				builder.setItems(op, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (arg1 == 0) {
							Intent ints = new Intent();
							ints.putExtra("comid", comid);
							ints.putExtra("keys", keys);
							ints.putExtra("companyName", companyName);
							ints.putExtra("userid", userid);
							ints.putExtra("userRealName", userRealName);
							ints.putExtra("userSocialId", userSocialId);
							ints.putExtra("userPhone", userPhone);
							ints.putExtra("companySimpleName", companySimpleName);
							ints.setClass(findkh.this, editkh.class);
							startActivity(ints);

						} else {
							AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(findkh.this, R.style.AlertDialogCustom));
							builders.setTitle("你确定删除吗？");
							builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// The dialog is assigned before the thread starts so
									// handler_del has a dialog to dismiss.
									cjkhpd = ProgressDialog.show(findkh.this, null, "删除中……");
									new Thread(dels).start();
								}
							});
							builders.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							});
							builders.create().show();
						}
						// Dismisses the item list after either choice; the delete confirmation is
						// a separate dialog.
						arg0.dismiss();
					}
				});
				builder.show();
			}
		});
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		// A fling whose raw X grows by more than 200 px closes the screen: down at x=100 and up at
		// x=350 gives 250, so it closes; leftward flings give a negative difference and fall
		// through.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e2.getRawX() - e1.getRawX() > 200) {
					MyApplication.getInstance().finishActivity();
					return true;
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});

		// These extras may be null; a null sfz makes inputsfz use its fixed defaults.
		comid = intent.getStringExtra("comid");
		companyName = intent.getStringExtra("comname");
		userid = intent.getStringExtra("userid");
		userRealName = intent.getStringExtra("xm");
		userSocialId = intent.getStringExtra("sfz");
		userPhone = intent.getStringExtra("phone");
		companySimpleName = intent.getStringExtra("jc");
		rowHeight = DensityUtil.dip2px(this, 40);
		// Must run before the sex and birthday rows, which read xb and sr.
		inputsfz(userSocialId);
		// Type 0 builds a label plus a value field, top 1 adds a top margin, and the last argument
		// is shown as the field's hint.
		shengCheng(R.id.szList, "企业名称", rowHeight, 0, 1, "输入企业名称", "0", 0, companyName);
		shengCheng(R.id.szList, "企业简称", rowHeight, 0, 1, "输入企业简称", "0", 0, companySimpleName);
		shengCheng(R.id.szList, "手机号", rowHeight, 0, 1, "输入手机号（客户账号）", "0", 0, userPhone);
		shengCheng(R.id.szList, "姓名", rowHeight, 0, 1, "输入客户姓名", "0", 0, userRealName);
		// top 0 leaves these rows without a top margin, so they sit directly under the name row's
		// bottom margin.
		shengCheng(R.id.szList, "性别", rowHeight, 0, 0, xb, "", 2, xb);
		shengCheng(R.id.szList, "生日", rowHeight, 0, 0, sr, "", 2, sr);
		shengCheng(R.id.szList, "身份证号", rowHeight, 0, 1, "输入身份证号", "0", 0, userSocialId);
		// Type 2 builds a tappable row that opens the company's vehicle list.
		shengCheng(R.id.szList, "企业车辆", rowHeight, 2, 1, "查看", "0", 0, "");
		// Type -1 builds the password-reset button row.
		shengCheng(R.id.szList, "重置密码", rowHeight, -1, 1, "", "0", 0, "");

	}

	/**
	 * Builds one horizontal row whose content depends on type (0 text field, 2 link, -1 button),
	 * then appends it to the container with the given id and height.
	 */
	private void shengCheng(int id, String title, int height, int type, int top, String hinttext, String xz, int isdia,
			String xx) {
		LinearLayout laycount = (LinearLayout) findViewById(id);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		TextView text = new TextView(this);

		if (type == 0) {

			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(this.getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			final TextView text1 = new TextView(this);
			// The value goes into the hint, so it is drawn in the grey hint colour, not as entered
			// text.
			text1.setHint(xx);
			text1.setTextSize(16);
			text1.setHintTextColor(this.getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
			// Tag and maximum length are chosen by exact title; titles such as "性别" or "生日" match
			// no branch and get neither.
			if (title.equals("企业名称")) {
				text1.setTag("companyName");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), });
			} else if (title.equals("企业简称")) {
				text1.setTag("companySimpleName");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4), });

			} else if (title.equals("手机号")) {
				text1.setTag("userPhone");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11), });
			} else if (title.equals("密码")) {
				text1.setTag("userPassword");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12), });
			} else if (title.equals("身份证号")) {
				text1.setTag("userSocialId");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), });
			} else if (title.equals("姓名")) {
				text1.setTag("userRealName");
				text1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6), });
			}

			lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Relies on the value field being the row's second child, as the type-0 branch
					// adds it second.
					TextView xinxi = (TextView) ((LinearLayout) arg0).getChildAt(1);
					xinxi.requestFocus();
				}
			});

			lay.setBackgroundColor(this.getResources().getColor(R.color.writes));
		}
		// Created for every row but filled only for type 2; it is still attached to every row
		// below.
		LinearLayout laynei = new LinearLayout(this);
		if (type == 2) {
			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(this.getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			final TextView text1 = new TextView(this);
			text1.setHint("查看");
			text1.setTextSize(16);
			text1.setHintTextColor(this.getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
			ImageView image = new ImageView(this);
			image.setBackground(this.getResources().getDrawable(R.drawable.rightarrow));
			int widthPx = DensityUtil.dip2px(this, (float) 8);
			int heightPx = DensityUtil.dip2px(this, (float) 15);
			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(widthPx, heightPx);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;

			image.setLayoutParams(layouts1);

			// Right gravity inside a full-width container pushes the arrow to the row's end.
			laynei.setGravity(Gravity.RIGHT);
			android.widget.LinearLayout.LayoutParams layouts2 = new android.widget.LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
			lay.setBackgroundColor(this.getResources().getColor(R.color.writes));
			lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent ints = new Intent();
					ints.putExtra("keys", keys);
					// comid is sent under the extra name companyKey.
					ints.putExtra("companyKey", comid);
					ints.setClass(findkh.this, Carkh.class);
					startActivity(ints);
				}
			});
		}
		// For types 0 and -1 this adds an empty container.
		lay.addView(laynei);
		if (type == -1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 0);
			params.gravity = Gravity.CENTER;
			Button but = new Button(this);
			but.setText(title);
			but.setTextSize(16);
			but.setBackgroundColor(this.getResources().getColor(R.color.oranges));
			but.setTextColor(this.getResources().getColor(R.color.writes));
			but.setGravity(Gravity.CENTER);
			but.setLayoutParams(params);
			but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The reset runs only after confirmation; cancel does nothing.
					AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(findkh.this, R.style.AlertDialogCustom));
					builders.setTitle("你确定重置密码？");
					builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							cjkhpd = ProgressDialog.show(findkh.this, null, "密码重置中……");
							new Thread(restRun).start();
						}
					});
					builders.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builders.create().show();
				}
			});
			lay.addView(but);
		}

		// Every row gets the given height with a 15 px bottom margin; top == 1 also adds a 15 px
		// top margin.
		android.widget.LinearLayout.LayoutParams layouts1 = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
		if (top == 1) {
			layouts1.setMargins(0, 15, 0, 0);
		}
		// Set after setMargins so the top margin chosen above is kept.
		layouts1.bottomMargin = 15;
		lay.setLayoutParams(layouts1);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);
	}

	/**
	 * Adds or clears the translucent-status window flag with a bitwise OR or AND-NOT, leaving
	 * other flags unchanged.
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
	 * Called before setContentView; the translucent flag is applied only on KitKat and later, then
	 * the status bar is tinted orange.
	 */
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

	/**
	 * Stay "" when an ID number shorter than 18 characters is given.
	 */
	private String sr = "", xb = "";

	/**
	 * For an ID of 18 or more characters, indexes 6–13 "19850312" give sr "1985-03-12"; an
	 * index-16 digit of 3 is odd, giving "男", an even digit gives "女". A null ID sets both to
	 * fixed defaults.
	 */
	public void inputsfz(String sfz) {
		if (sfz == null) {
			xb = "女";
			sr = "1990-01-01";
		} else {
			if (sfz.length() >= 18) {
				sr = sfz.substring(6, 10) + "-" + sfz.substring(10, 12) + "-" + sfz.substring(12, 14);

				int xingb = Integer.parseInt(sfz.substring(16, 17));
				if (xingb % 2 != 0) {
					xb = "男";
				} else {
					xb = "女";
				}
			}
		}
	}

}
