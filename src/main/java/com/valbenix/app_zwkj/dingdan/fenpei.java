/*
 * Collects an arrival time, an engineer and an optional vehicle for the order whose id arrives in
 * the intent, then submits them with DefaultApi.apiAssignOrderPost. onCreate builds three tappable
 * rows through shengCheng. The time row opens an inline wheel picker from getDataPick, whose
 * confirm button writes times. The engineer and vehicle rows start other screens for a result, and
 * onActivityResult stores ryId or cars. The fields keys, id, times, ryId and cars are shared with
 * runnable, which runs on a worker thread and reports through handler; on success TabActivitys is
 * reopened with the same keys.
 */
package com.valbenix.app_zwkj.dingdan;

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
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class fenpei extends BaseActivity implements OnClickListener {
	/**
	 * Response of the most recent assign call; it is written and read within the same run of
	 * runnable.
	 */
	ApiError err;
	LinearLayout ll;
	/**
	 * Engineer id taken from the engeers result; while it is empty, onClick refuses to submit.
	 */
	private String ryId = "";
	private String ryName = "";
	/**
	 * Time string in the form "yyyy.MM.dd,HH:mm" sent to the API. onCreate seeds it, and the
	 * picker confirm button or a TimeActivity result replaces it.
	 */
	private String times = "";
	/**
	 * Vehicle id from the serviceVehicleList result; an empty string means no vehicle is sent.
	 */
	private String cars = "";
	private LayoutInflater inflater = null;
	/**
	 * Comes from the "key" extra and is passed on as "keys" to child screens, to the API and to
	 * TabActivitys.
	 */
	private String keys;
	private String xx;
	private String id;
	private Button xxqx;
	private Button xxsz;
	/** 滑动控件 */
	private GestureDetector mGestureDetector;

	// 当前显示的视图
	private View view = null;
	/** 当前年份 */
	private int mYear = 1996;
	/** 当前月份 */
	private int mMonth = 0;
	/** 当前日期 */
	private int mDay = 1;
	/** 当前小时 */
	private int mHour;
	/** 当前分钟 */
	private int mMinute;

	/** 年 */
	private WheelView year;
	/** 月 */
	private WheelView month;
	/** 日 */
	private WheelView day;
	private WheelView time;
	/** 小时 */
	private WheelView min;
	/** 分钟 */
	private WheelView sec;
	/**
	 * The last string the picker confirm button built; it is copied straight into times.
	 */
	private String birthday = "";
	private ProgressDialog pd;
	/**
	 * Created as a field of the activity, so its messages are handled on the main thread. It
	 * dismisses pd, which onClick shows before it starts the worker, and it treats a "val" of "0"
	 * as success and any other value as text to toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			pd.dismiss();
			String errors = data.getString("val");
			if (errors.equals("0")) {
				Toast.makeText(fenpei.this, "数据保存成功", Toast.LENGTH_SHORT).show();
				// Finishes any open TabActivitys before starting a fresh one with the same keys,
				// then closes this screen through MyApplication.
				MyApplication.getInstance().finishActivity(TabActivitys.class);
				Intent ints = new Intent();
				ints.setClass(fenpei.this, TabActivitys.class);
				ints.putExtra("keys", keys);
				startActivity(ints);
				MyApplication.getInstance().finishActivity();
			} else {
				Toast.makeText(fenpei.this, errors, Toast.LENGTH_SHORT).show();
			}
		}

	};
	/**
	 * Runs off the UI thread because onClick starts it with new Thread, so the network call does
	 * not block the screen.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				// An empty cars passes null as the vehicle argument, leaving the optional vehicle
				// out.
				if (cars.equals("")) {
					err = api.apiAssignOrderPost(keys, id, times, ryId, null,
							null, null);
				} else {
					err = api.apiAssignOrderPost(keys, id, times, ryId, cars,
							null, null);
				}

			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
			}
			// Maps the outcome to one string. An ApiException gives a fixed failure text, a null
			// code or code "0" gives "0", and any other code gives the server message run through
			// utf8.
			if (failed) {
				data.putString("val", "数据保存失败");
			} else if (err.getCode() == null || err.getCode().toString().equals("0")) {
				data.putString("val", "0");
			} else {
				data.putString("val", utf8(err.getMsg()));
			}
			msg.setData(data);
			// Hands the result to handler so the UI work runs on the main thread.
			handler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call. The three shengCheng rows must
		// exist before the TimeActivity tag is looked up further down.
		setContentView(R.layout.fenpei);
		applyStatusBarTint();
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Intent intent = getIntent();
		keys = intent.getStringExtra("key");
		xx = intent.getStringExtra("xx");
		id = intent.getStringExtra("id");
		TextView textView = (TextView) findViewById(R.id.top_xx);
		textView.setText(xx);
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		Button fenpeiid = (Button) findViewById(R.id.qrry);
		fenpeiid.setOnClickListener(this);

		// Each row is 40dp tall, converted to pixels for LayoutParams.
		int gd = DensityUtil.dip2px(this, 40);
		// The rows appear in call order. shengCheng matches these exact title strings to pick each
		// row's tag and click action, so editing a title changes which branch it takes.
		shengCheng(R.id.fenpeiList, "指定到达时间", gd, 0);
		int gds = DensityUtil.dip2px(this, 40);
		shengCheng(R.id.fenpeiList, "选择工程师", gds, 0);
		int gdz = DensityUtil.dip2px(this, 40);
		shengCheng(R.id.fenpeiList, "选择派遣车辆（非必选）", gdz, 0);
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		xxsz = (Button) findViewById(R.id.xxsz);
		xxsz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// year stays null until a time-row tap has run getDataPick, so confirming before
				// that does nothing.
				if (year != null) {
					// 设置天数
					int n_year = year.getCurrentItem() + 1950;// 年
					int n_month = month.getCurrentItem() + 1;// 月

					// Swaps the day wheel's adapter for the day count of the chosen year and
					// month; the day index itself is not changed.
					initDay(n_year, n_month);
					// Builds "yyyy.MM.dd,HH:mm" from the wheel indexes plus each adapter's first
					// value. Indexes 74, 2, 8, 14, 5 give "2024.03.09,14:05"; values below 10 get
					// a leading zero.
					birthday = (year.getCurrentItem() + 1950)
							+ "."
							+ (((month.getCurrentItem() + 1) < 10) ? ("0" + (month
									.getCurrentItem() + 1))
									: ((month.getCurrentItem() + 1)))
							+ "."
							+ (((day.getCurrentItem() + 1) < 10) ? ("0" + (day
									.getCurrentItem() + 1))
									: ((day.getCurrentItem() + 1)))
							+ ","
							+ ((min.getCurrentItem() < 10) ? ("0" + min
									.getCurrentItem())
									: (min.getCurrentItem()))
							+ ":"
							+ ((sec.getCurrentItem() < 10) ? ("0" + sec
									.getCurrentItem())
									: (sec.getCurrentItem()));

					// Copying into times makes the next submit send the picked value.
					times = birthday;
					LinearLayout laycount = (LinearLayout) findViewById(R.id.fenpeiList);
					TextView texts = (TextView) laycount
							.findViewWithTag("TimeActivity");
					texts.setText(birthday);
				}
			}
		});

		// The default time is now plus 15 minutes; Calendar.add rolls into the next day or year as
		// needed, so 23:50 on 31 December gives "….01.01,00:05" of the following year.
		// Calendar.MONTH is zero-based, hence the +1.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, 15);
		int norYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;

		int curDate = c.get(Calendar.DATE);
		int h = c.get(Calendar.HOUR_OF_DAY);
		int fz = c.get(Calendar.MINUTE);
		LinearLayout laycount = (LinearLayout) findViewById(R.id.fenpeiList);
		TextView texts = (TextView) laycount.findViewWithTag("TimeActivity");
		String timexinix = "";
		// Each part gets a leading zero below 10, matching the picker's format; month 3 becomes
		// "03" and minute 5 becomes "05".
		if (norYear < 10) {
			timexinix = timexinix + "0" + norYear + ".";
		} else {
			timexinix = timexinix + norYear + ".";
		}

		if (curMonth < 10) {
			timexinix = timexinix + "0" + curMonth + ".";
		} else {
			timexinix = timexinix + curMonth + ".";
		}

		if (curDate < 10) {
			timexinix = timexinix + "0" + curDate + ",";
		} else {
			timexinix = timexinix + curDate + ",";
		}

		if (h < 10) {
			timexinix = timexinix + "0" + h + ":";
		} else {
			timexinix = timexinix + h + ":";
		}

		if (fz < 10) {
			timexinix = timexinix + "0" + fz;
		} else {
			timexinix = timexinix + fz;
		}
		texts.setText(timexinix);
		times = timexinix;

		// Cancel empties the picker container and hides both buttons; times keeps whatever value
		// it held before.
		xxqx = (Button) findViewById(R.id.xxqx);
		xxqx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ll = (LinearLayout) findViewById(R.id.ll);
				ll.removeAllViews();
				xxqx.setVisibility(View.INVISIBLE);
				xxsz.setVisibility(View.INVISIBLE);
			}
		});

		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyApplication.getInstance().finishActivity();
			}

		});
		/** 初始化滑动控件 */
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling whose raw x moves more than 200 pixels to the right closes the
						// screen; any other fling falls through to the default handling.
						boolean ret = false;
						/** 向右滑动 */
						if (e2.getRawX() - e1.getRawX() > 200) {
							MyApplication.getInstance().finishActivity();
							ret = true;
						}
						return ret ? ret : super.onFling(e1, e2, velocityX,
								velocityY);
					}
				});
	}

	/**
	 * Forwards touches to the gesture detector so the swipe-to-close works. Only events that no
	 * child view consumed reach this method.
	 */
	public boolean onTouchEvent(android.view.MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	};

	/**
	 * Appends one row, height pixels tall with a 15-pixel bottom margin, to the container xinxi1.
	 * With tp 0 the row gets the title text and a right arrow; with any other tp the text view is
	 * left out of the row. Every call here passes 0.
	 */
	private void shengCheng(int xinxi1, String title, int height, int tp) {
		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);
		LayoutParams layouts = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);
		if (tp == 0) {
			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
		}

		LinearLayout laynei = new LinearLayout(this);

		if (tp == 0) {
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);
			LayoutParams layouts1 = new LayoutParams(gd17, gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);

			laynei.setGravity(Gravity.RIGHT);
			LayoutParams layouts2 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);
		LayoutParams layouts1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		// The title string picks the tag placed on the text view, which later code uses with
		// findViewWithTag to overwrite the text with the selection. A title other than the first
		// two falls into the serviceVehicleList branch.
		if (title.equals("指定到达时间")) {
			text.setTag("TimeActivity");
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Each tap inflates a fresh picker in place of the old one and shows the
					// confirm and cancel buttons.
					ll = (LinearLayout) findViewById(R.id.ll);
					ll.removeAllViews();
					ll.addView(getDataPick());
					xxqx.setVisibility(View.VISIBLE);
					xxsz.setVisibility(View.VISIBLE);

				}
			});

		} else if (title.equals("选择工程师")) {
			text.setTag("engeers");
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intents = new Intent();
					intents.setClass(fenpei.this, engeers.class);
					intents.putExtra("keys", keys);
					// Both child screens use request code 1; onActivityResult tells them apart by
					// the "className" extra.
					startActivityForResult(intents, 1);
				}
			});
		} else {
			text.setTag("serviceVehicleList");
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intents = new Intent();
					intents.setClass(fenpei.this, serviceVehicleList.class);
					intents.putExtra("keys", keys);
					startActivityForResult(intents, 1);
				}
			});
		}
		laycount.addView(lay);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled child screen leaves the earlier choice in
		// place. A RESULT_OK intent must carry extras with "className".
		switch (resultCode) {
		case RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			Bundle bundle = data.getExtras();

			String className = bundle.getString("className");
			LinearLayout laycount = (LinearLayout) findViewById(R.id.fenpeiList);
			if (className.equals("engeers")) {
				TextView texts = (TextView) laycount
						.findViewWithTag("engeers");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				ryId = k;
				ryName = v;
				// '#' characters are removed only from the displayed name; ryName keeps the raw
				// value.
				texts.setText(v.replaceAll("#", ""));
			}
			if (className.equals("TimeActivity")) {
				TextView texts = (TextView) laycount
						.findViewWithTag("TimeActivity");
				String v = bundle.getString("v");
				times = v;
				texts.setText(v);
			}
			if (className.equals("serviceVehicleList")) {
				TextView texts = (TextView) laycount
						.findViewWithTag("serviceVehicleList");
				String v = bundle.getString("v");
				String k = bundle.getString("k");
				// The key goes to the API and the value is what the row displays.
				cars = k;
				texts.setText(v);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v1) {
		switch (v1.getId()) {
		case R.id.backsdingdans:
			finish();
			break;
		case R.id.qrry:
			// Checks the engineer first and then the time. pd is shown before the thread starts so
			// that handler has a dialog to dismiss.
			if (ryId.equals("")) {
				Toast.makeText(fenpei.this, "请选择维修人员", Toast.LENGTH_SHORT)
						.show();
			} else if (times.equals("")) {
				Toast.makeText(fenpei.this, "请填写指定到达时间", Toast.LENGTH_SHORT)
						.show();
			} else {
				pd = ProgressDialog.show(fenpei.this, null, "正在保存数据……");
				new Thread(runnable).start();
			}
			break;
		}

	}

	/**
	 * The value returned is the argument itself; the string decoded inside the try is not kept.
	 */
	private String utf8(String xinxi) {
		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	};

	@TargetApi(Build.VERSION_CODES.KITKAT)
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
	 * On KitKat and later it makes the status bar translucent, then tints it with oranges_1
	 * through SystemBarTintManager.
	 */
	private void applyStatusBarTint() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	/**
	 * Both callbacks are empty. It is attached to the year, month, hour and minute wheels but not
	 * the day wheel.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

		}
	};

	/**
	 * 创建视图
	 * 
	 * @return
	 */

	private View getDataPick() {
		// Sets the top of the year range; the year wheel runs from 1950 to the current year plus
		// 100.
		int norYear = Calendar.getInstance().get(Calendar.YEAR);
		int curMonth = mMonth + 1;
		int mDay = this.mDay;

		// Inflates a new view on every call and replaces the view and wheel fields, so the confirm
		// button reads whichever picker was built last.
		view = inflater.inflate(R.layout.wheel_date_picker, null);

		// 年
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				this, 1950, norYear + 100);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);// 可循环滚动
		year.addScrollingListener(scrollListener);

		// 月
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				this, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		// 日
		day = (WheelView) view.findViewById(R.id.day);
		Calendar cd = Calendar.getInstance();
		cd.add(Calendar.MINUTE, 15);
		// The day wheel starts sized to the month of now plus 15 minutes, the same moment the
		// wheels are set to below.
		initDay(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1);
		day.setCyclic(true);

		// 时
		min = (WheelView) view.findViewById(R.id.min);

		// The min wheel holds hours 0–23 and the sec wheel holds minutes 0–59, each shown as two
		// digits.
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
				this, 0, 23, "%02d");
		numericWheelAdapter3.setLabel("时");
		min.setViewAdapter(numericWheelAdapter3);
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);

		// 分

		sec = (WheelView) view.findViewById(R.id.sec);

		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
				this, 0, 59, "%02d");
		numericWheelAdapter4.setLabel("分");
		sec.setViewAdapter(numericWheelAdapter4);
		sec.setCyclic(true);
		sec.addScrollingListener(scrollListener);

		year.setVisibleItems(7);// 设置显示行数
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);

		Calendar cs = Calendar.getInstance();
		cs.add(Calendar.MINUTE, 15);
		// A wheel's index is its value less the first value of its adapter (1950, 1, 1, 0, 0).
		year.setCurrentItem(cs.get(Calendar.YEAR) - 1950);
		month.setCurrentItem(cs.get(Calendar.MONTH));
		day.setCurrentItem(cs.get(Calendar.DATE) - 1);
		// Date.getHours gives the 0–23 hour in the default time zone, which matches the hour
		// wheel's index.
		min.setCurrentItem(cs.getTime().getHours());
		sec.setCurrentItem(cs.get(Calendar.MINUTE));

		return view;
	}

	/**
	 * 返回每月 的天数
	 * 
	 * @param year
	 *            年份
	 * @param month
	 *            月份
	 * @return 天数
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// A year divisible by 4 gives February 29 days and any other year 28; 2024 gives 29 and
		// 2023 gives 28. A month outside 1–12 falls to the default of 30.
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * 初始化天数
	 * 
	 * @param arg1
	 * @param arg2
	 */
	private void initDay(int arg1, int arg2) {

		// arg1 is the year and arg2 the 1-based month. The new adapter runs from 1 to that month's
		// day count.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				1, getDay(arg1, arg2), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated main menu be shown.
		return true;
	}

	/**
	 * 使用SimpleDateFormat比较两时间大小，转换成年龄
	 *
	 * @param birthday
	 *            生日
	 * @return 年龄
	 */
	public static final String calculateDatePoor(String birthday) {
		try {
			if (TextUtils.isEmpty(birthday))
				return "0";
			// Parses yyyy-MM-dd. Today's date is formatted and parsed again so that the time of
			// day is dropped before the subtraction.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date birthdayDate;
			birthdayDate = sdf.parse(birthday);
			String currTimeStr = sdf.format(new Date());
			Date currDate = sdf.parse(currTimeStr);
			// An empty input, a date after today or a parse failure all give "0".
			if (birthdayDate.getTime() > currDate.getTime())
				return "0";

			// Whole days plus one, divided by 365, formatted to two decimals and then cut to an
			// int. From 2000-01-01 to 2010-01-01 that is 3653 + 1 = 3654 days, 3654 / 365 = 10.01,
			// which returns "10".
			long age = (currDate.getTime() - birthdayDate.getTime()) / 1000 / 60 / 60 / 24 + 1;
			String year = new DecimalFormat("0.00").format(age/365.0f);
			if (TextUtils.isEmpty(year))
				return "0";
			return String.valueOf(new Double(year).intValue());

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * 根据日期返回星座
	 *
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return 星座
	 */
	public String getAstro(int month, int day) {
		String[] astro = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座",
				"金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
				"射手座", "摩羯座"};
		// arr gives, for each month, the first day that belongs to the next sign. month must be
		// 1–12.
		int[] arr = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
		int index = month;
		// A day before the cut-off takes the previous sign. Month 3, day 20 is below arr[2] = 21,
		// so index 2 is used. Month 12, day 25 is not below 22, so it uses index 12, the 13th
		// entry, which repeats the first so late December has a sign.
		if (day < arr[month - 1]) {
			index = index - 1;
		}
		return astro[index];
	}

}
