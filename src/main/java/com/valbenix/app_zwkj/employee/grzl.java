/*
 * Shows the signed-in account's profile. onCreate starts a background fetch of the account info,
 * and the result is posted to handlerOfSelf on the UI thread. That handler builds label and value
 * rows into the cjyhList container with shengCheng. For role id 2 it also adds level and score
 * rows, then starts a second request whose vehicle count handlefinds appends as one more row. The
 * jin runnable posts an edit request to handler_back. The keys, userid and role fields are shared
 * between the worker runnables and the handlers.
 */
package com.valbenix.app_zwkj.employee;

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
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.valbenix.app_zwkj.dingdan.updateMM;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.AccountInfo;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.NumberResp;

@SuppressLint("NewApi")
public class grzl extends BaseActivity implements OnClickListener {

	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/** 手势监听器 */
	private GestureDetector mGestureDetector;

	private ProgressDialog cjyhpd;
	private String usrids;
	/**
	 * keys is the session key read from the launching intent. It is sent with every API call here
	 * and passed on to the screens this one opens.
	 */
	private String keys = "", sex = "", role = "";
	private int mYear, mMonth, mDay, mHour, mMinute;

	private TextView showDate = null;
	private Button pickDate = null;

	private TextView showTime = null;
	private Button pickTime = null;
	private String times = "";
	private String sfz = "", xm = "", phone = "", mm = "",  userid = "", sfzh = "",role_name="";
	private AccountInfo gr;
	private NumberResp finds;
	private String errors = "0";

	/**
	 * Handles message 991 from jin, where a value of "0" means success. On success it finishes
	 * this activity and any open findyh and yggl instances before starting a new yggl with keys,
	 * so only the new yggl instance of that screen stays open.
	 */
	Handler handler_back = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			cjyhpd.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 991) {
				if (errors.equals("0")) {
					Toast.makeText(grzl.this, "操作成功", Toast.LENGTH_SHORT).show();
					MyApplication.getInstance().finishActivity();
					MyApplication.getInstance().finishActivity(findyh.class);
					MyApplication.getInstance().finishActivity(yggl.class);
					Intent intent = new Intent();
					intent.putExtra("keys", keys);
					intent.setClass(grzl.this, yggl.class);
					startActivity(intent);
				} else {
					Toast.makeText(grzl.this, errors, Toast.LENGTH_SHORT).show();
				}
			}

		}
	};
	/**
	 * Sends the edit request using the userid, phone, sfz, xm and role fields. role must already
	 * hold a numeric string such as "2", because Integer.valueOf is applied to it before the call.
	 */
	Runnable jin = new Runnable() {
		Message msg = handler_back.obtainMessage();
		Bundle data = new Bundle();
		ApiError res;

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				res = api.apiEditServiceUserPost(keys, userid, phone, sfz, xm, Integer.valueOf(role));
			} catch (ApiException e) {
				e.printStackTrace();
				// The return does not skip the finally block, so a failed request still posts 991.
				// Because res is then still null, the posted value is "0".
				return;
			} finally {
				// A non-zero code sends the server's message to the toast. A zero code or a null
				// result sends "0".
				if (res != null && !res.getCode().toString().equals("0")) {
					data.putString("value", res.getMsg());
				} else {
					data.putString("value", "0");
				}

				msg = handler_back.obtainMessage();
				msg.what = 991;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the status bar is tinted for the layout about to be set.
		tzl();
		setContentView(R.layout.grzl);
		// Read before the fetch thread starts, because rungrzl sends keys with its request.
		keys = getIntent().getStringExtra("keys");

		TextView top_xx = (TextView) findViewById(R.id.top_xx);
		top_xx.setText("个人资料");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#" + "ff6501"));

		// The network call runs off the UI thread. Its result comes back through handlerOfSelf.
		new Thread(rungrzl).start();
		Button xgmm = (Button) findViewById(R.id.xgmm);
		xgmm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent ints = new Intent();
				ints.setClass(grzl.this, updateMM.class);
				ints.putExtra("xx", "修改密码");
				ints.putExtra("keys", keys);

				startActivity(ints);
			}
		});
		// A fling whose finger travels more than 200 px to the right closes the screen. For
		// example, a fling from raw x 100 to 350 gives 250, which is over 200. Touches reach the
		// detector through dispatchTouchEvent.
		mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e2.getRawX() - e1.getRawX() > 200) {
					MyApplication.getInstance().finishActivity();

					return true;
				}

				return super.onFling(e1, e2, velocityX, velocityY);
			}

		});
	}

	/**
	 * Appends one row of the given pixel height to container xinxi1. With tp 0 the row holds a
	 * title and value pair, or level icons when the title is "等级". tp 2 gives the same title and
	 * value look. Any other tp leaves the row empty. A 3 px divider follows each row except the
	 * phone and ID rows.
	 */
	private void shengCheng(int xinxi1, String title, int height, int tp, int top, String hintText, String xz, int isdia,
			String xinxi) {
		final LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams num_p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (tp == 0) {
			TextView text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(num_p);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			if (!title.equals("等级")) {
				TextView text1 = new TextView(this);
				text1.setHint(hintText);
				text1.setText(xinxi);
				text1.setTextSize(16);
				text1.setHintTextColor(getResources().getColor(R.color.black));
				text1.setLayoutParams(num_p);
				text1.setPadding(15, 5, 5, 5);
				text1.setTextColor(getResources().getColor(R.color.black));
				text1.setBackground(null);
				text1.setGravity(Gravity.CENTER_VERTICAL);
				lay.addView(text1);
			} else {
				// The level picks the icon style in bands of ten, and jf draws the full level as a
				// count of icons. A level of 15 gives 15 lz icons, and 35 gives 35 jhg icons. A
				// level of 40 or more adds no icons.
				if (Integer.valueOf(xinxi) < 10) {
					jf(xinxi, lay, R.drawable.gx);
				} else if (Integer.valueOf(xinxi) < 20) {
					jf(xinxi, lay, R.drawable.lz);
				} else if (Integer.valueOf(xinxi) < 30) {
					jf(xinxi, lay, R.drawable.hg);
				} else if (Integer.valueOf(xinxi) < 40) {
					jf(xinxi, lay, R.drawable.jhg);
				} 
			}
		}

		if (tp == 2) {
			TextView text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(num_p);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);

			TextView text1 = new TextView(this);
			text1.setHint(hintText);
			text1.setText(xinxi);
			text1.setTextColor(getResources().getColor(R.color.black));
			text1.setTextSize(16);
			text1.setHintTextColor(getResources().getColor(R.color.black));
			text1.setLayoutParams(num_p);
			text1.setPadding(15, 5, 5, 5);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
		}

		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		lay.setLayoutParams(layouts);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);

		if (!title.equals("手机号") && !title.equals("身份证号")) {
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
			View view = new View(this);
			view.setBackground(getResources().getDrawable(R.color.greyOfDeep));
			view.setLayoutParams(par);
			laycount.addView(view);
		}

	}

	/**
	 * Adds one ImageView per unit of xinxi, all showing drawable fen. Every image shares the
	 * single LayoutParams p, so they all get the same margins and centring.
	 */
	private void jf(String xinxi, LinearLayout lay, int fen) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < Integer.valueOf(xinxi); i++) {
			ImageView img = new ImageView(grzl.this);
			img.setBackground(getResources().getDrawable(fen));
			p.setMargins(2, 0, 5, 0);
			p.gravity=Gravity.CENTER;
			img.setLayoutParams(p);
			lay.addView(img);
		}
		
	}

	/** 通过Handler更新UI */
	Handler handlerOfSelf = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			/** 通过Message的data携带数据 */
			Bundle data = msg.getData();
			String val = data.getString("value");
			// Only message 1001, which comes from rungrzl, is handled. A value of "0" means the
			// account loaded, and any other value is shown as the error text.
			if (msg.what == 1001) {
				if (val.equals("0")) {
					Toast.makeText(grzl.this, "加载成功", Toast.LENGTH_SHORT).show();
					if (gr != null) {
						int gd = DensityUtil.dip2px(grzl.this, 40);
						userid = gr.getId();
						phone=gr.getPhone();
						xm=gr.getRealname();
						// A null role id is stored as the value "3", which suppresses the role row
						// below. Ids 1, 2 and 0 get names. Any other id leaves role_name at its
						// initial empty value.
						if (gr.getRoleid() == null) {
							role = "3";
						} else {
							role = Integer.toString(gr.getRoleid());
							if (gr.getRoleid() == 1) {
								role_name = "客服";
							}  else if (gr.getRoleid() == 2) {
								role_name = "工程师";
							}   else if (gr.getRoleid() == 0) {
								role_name = "管理员";
							}  

						}
						sfzh=gr.getSocialId();
						shengCheng(R.id.cjyhList, "姓名", gd, 0, 0, "输入员工姓名", "", 0, xm);
						shengCheng(R.id.cjyhList, "公司", gd, 0, 0, "", "", 0, gr.getCompany());
						shengCheng(R.id.cjyhList, "手机号", gd, 0, 0, "输入手机号（员工账号）", "", 1, phone);
						shengCheng(R.id.cjyhList, "身份证号", gd, 0, 0, "输入员工身份证号", "", 2, sfzh);
						if (!role.equals("3")) {
							shengCheng(R.id.cjyhList, "账号角色", gd, 2, 1, "选择账号角色", "role", 0, role_name);
						}
						// Only role id 2 gets the level and score rows and the vehicle-count
						// request. The count row is added later by handlefinds, so it lands after
						// these rows.
						if(gr.getRoleid()!=null&&gr.getRoleid()==2){
							shengCheng(R.id.cjyhList, "等级", gd, 0, 0, "", "", 0, Integer.toString(gr.getLevel()));
							shengCheng(R.id.cjyhList, "积分", gd, 0, 0, "", "", 0, Integer.toString(gr.getScore()));
							// userid is set here because rungrzlnum reads it when it sends its
							// request.
							userid=gr.getId().toString();
							new Thread(rungrzlnum).start();
						}
						
					}

					
				} else {
					Toast.makeText(grzl.this, val, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	Runnable rungrzl = new Runnable() {
		Message msg = handlerOfSelf.obtainMessage();
		Bundle data = new Bundle();

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			try {

				// gr is a field written on this worker thread and read later by handlerOfSelf
				// after the message arrives.
				gr = api.apiAccountinfoPost(keys);
			} catch (ApiException e) {
				e.printStackTrace();
				// This failure text survives the finally block, because the containsKey check
				// there keeps it from being replaced with "0".
				data.putString("value", "加载失败");
				return;
			} finally {
				// The handler sees "0" whenever the request completed with no error object or the
				// code is 0. A non-zero code or a failed request passes a message on to the toast.
				if (gr != null && gr.getError() != null && gr.getError().getCode() != null
						&& !gr.getError().getCode().toString().equals("0")) {
					data.putString("value", gr.getError().getMsg());
				} else if (!data.containsKey("value")) {
					data.putString("value", "0");
				}

				msg = handlerOfSelf.obtainMessage();
				msg.setData(data);
				msg.what = 1001;
				handlerOfSelf.sendMessage(msg);
			}

		}
	};
	Handler handlefinds = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			/** 通过Message的data携带数据 */
			Bundle data = msg.getData();
			String val = data.getString("value");
			// The row is added only when finds was set by rungrzlnum. A null count is shown as "0
			// 台次".
			if (msg.what == 3211 && finds != null) {
				int gd = DensityUtil.dip2px(grzl.this, 40);
				
					if (finds.getNumberValue() == null) {
						shengCheng(R.id.cjyhList, "服务车辆", gd, 0, 0, "", "", 0, "0"+" 台次");
					} else {
						shengCheng(R.id.cjyhList, "服务车辆", gd, 0, 0, "", "", 0, finds.getNumberValue().toString()+" 台次");
					}
			}
		}
	};
	Runnable rungrzlnum = new Runnable() {
		Message msg = handlefinds.obtainMessage();
		Bundle data = new Bundle();

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			try {

				finds = api.apiFinishedVehicleNumberPost(keys,userid);
				if (finds != null && finds.getError() != null && finds.getError().getCode() != null
						&& !finds.getError().getCode().toString().equals("0")) {
					data.putString("value", finds.getError().getMsg());
				} else {
					data.putString("value", "0");
				}
			} catch (ApiException e) {
				e.printStackTrace();
				// The finally block still posts 3211. If finds was never assigned, the handler
				// adds no row.
				return;
			} finally {

				msg = handlefinds.obtainMessage();
				msg.setData(data);
				msg.what = 3211;
				handlefinds.sendMessage(msg);
			}

		}
	};

	/**
	 * 沉浸状态栏（4.4版本及以上）
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit, using OR or AND-NOT, and leaves the
		// other window flags unchanged. The change takes effect when the attributes are passed
		// back through setAttributes.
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
		// 透明状态栏
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);

		// 设置状态栏颜色
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector before normal dispatch, so a fling is seen even
		// over child views that consume touches. The detector's return value is ignored.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and it closes the current
		// activity.
		switch (v.getId()) {
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;
		default:
			break;
		}
	}
}
