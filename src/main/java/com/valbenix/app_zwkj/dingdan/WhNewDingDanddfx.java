/*
 * Lets the user fill in or edit a maintenance order (company, maintenance location, vehicle, fault
 * and an urgency level), submit it, and then opens qrwxddfx with every chosen value. onCreate
 * builds the form rows at runtime. When the intent carries an order id, a worker thread (runnable)
 * loads that order and posts display values to handler, which fills the rows. Each row opens a
 * picker with request code 1, and onActivityResult tells the answers apart by their "className"
 * extra and stores them in fields. Submitting runs runner on a worker thread, and handlerback
 * dismisses the shared dialog pd and either shows a failure toast or moves on, so the worker
 * threads and the UI thread share the same string fields.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.VehicleInOrder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the order being edited in string fields, where an empty string means "not chosen yet",
 * which both the submit check and the picker rows test for.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WhNewDingDanddfx extends BaseActivity implements OnClickListener {

	/**
	 * The four urgency icons; onClick enlarges one and shrinks the other three, so jinJiChengDu
	 * must set all four before any tap arrives.
	 */
	private ImageView Imgbuttion;
	private ImageView Imgbuttion2;
	private ImageView Imgbuttion3;
	private ImageView Imgbuttion4;
	private String cartype;
	ArrayList<HashMap<String, Object>> listItem;
	private ListView lv;
	private EditText userId;
	/**
	 * Session key passed to every API call and to every picker screen.
	 */
	private String keys = "";
	private String bs = "";
	private String xx = "";
	private String carKey = "";
	private String carName = "";
	/**
	 * Empty until a company is known; set to "-1" when an existing order is opened, so the checks
	 * pass until runnable replaces it with the real id.
	 */
	private String companyKey = "";
	private String lx = "";
	private String jg = "";
	private String sl = "";
	private String bz = "";
	/**
	 * Urgency level as a decimal string, set by onClick or by the loaded order, and parsed with
	 * Integer.valueOf on submit.
	 */
	private String jjcd = "";
	private String address = "";
	private String addrId = "";
	private String baks = "";
	/**
	 * Fault id as a decimal string, parsed with Integer.valueOf on submit.
	 */
	private String gzid = "";
	private String gzname = "";
	private String carType = "";
	private String id = "";
	/**
	 * Coordinates returned by the location picker; a non-empty wds makes runner send the full
	 * address, contact and coordinates.
	 */
	private String jds = "";
	private String wds = "";
	private String lxr = "";
	private String lxrtel = "";
	protected String sbid = "";
	protected String sbm = "";
	protected String sim = "";

	/**
	 * "0" by default; becomes "1" when a car is picked or when the loaded order has no vehicles,
	 * and is passed on to the confirmation screen.
	 */
	private String bd = "0";
	private String addr = "";
	/**
	 * One dialog is shared by the load and the submit, and each handler dismisses whichever dialog
	 * pd holds at that moment.
	 */
	private ProgressDialog pd;

	private DBManager dbManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, so the status bar tint is set up for this window before
		// any content is shown.
		applySystemBarTint();
		setContentView(R.layout.whnewdingdan);
		Intent intent = this.getIntent();
		dbManager = new DBManager(this);
		keys = intent.getStringExtra("keys");
		bs = Integer.toString(intent.getIntExtra("bs", 0));
		xx = intent.getStringExtra("xx");
		lx = intent.getStringExtra("lx");
		id = intent.getStringExtra("id");
		TextView textView = (TextView) findViewById(R.id.top_xx);
		textView.setText(xx);
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		// 业务界面布局
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		int height = DensityUtil.dip2px(this, 40);
		// An empty id means a new order: id becomes "-1" and a company row is added. Otherwise
		// companyKey becomes "-1", so the location and car rows do not demand a company while the
		// order loads.
		if (id.equals("")) {
			id = "-1";
			shengCheng(R.id.xinxiListxx, "选择企业", height, 0);

		} else {
			companyKey = "-1";
		}

		// The location row is taller (55 dp against 40) because handler and onActivityResult write
		// two lines into it: name and phone, then the address.
		int heights = DensityUtil.dip2px(this, 55);
		shengCheng(R.id.xinxiListxx, "选择维护地点", heights, 0);
		// The car and fault rows exist only when lx is "1"; handler and onActivityResult later
		// find their labels by tag.
		if (lx.equals("1")) {
			shengCheng(R.id.xinxiListxx, "选择车辆", height, 0);
			shengCheng(R.id.xinxiListxx, "故障现象", height, 0);
		}
		// Called after the rows so the urgency heading is appended below them in the same
		// container.
		jinJiChengDu();
		Button tjButtion = (Button) findViewById(R.id.zzxds);
		tjButtion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The checks run in a fixed order and only the first missing value is reported;
				// for example, with company and location set but no urgency, only the urgency
				// toast appears and nothing is sent.
				if (companyKey.equals("")) {
					Toast.makeText(WhNewDingDanddfx.this, "请选择企业", Toast.LENGTH_SHORT).show();
				} else if (address.equals("") || addrId.equals("")) {
					Toast.makeText(WhNewDingDanddfx.this, "请选择地址", Toast.LENGTH_SHORT).show();
				} else if (jjcd.equals("")) {
					Toast.makeText(WhNewDingDanddfx.this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
				} else if (gzid.equals("")) {
					Toast.makeText(WhNewDingDanddfx.this, "请选择故障现象", Toast.LENGTH_SHORT).show();
				} else if (carKey.equals("")) {
					Toast.makeText(WhNewDingDanddfx.this, "请选择车辆", Toast.LENGTH_SHORT).show();
				} else {
					// pd is assigned before the thread starts, so handlerback has this dialog to
					// dismiss when the submit ends.
					pd = ProgressDialog.show(WhNewDingDanddfx.this, null, "数据正在加载中……");
					new Thread(runner).start();

				}
			}
		});
		// Loading happens only for an existing order; a new order, marked by "-1", keeps the empty
		// form.
		if (!id.equals("-1")) {
			pd = ProgressDialog.show(this, null, "数据正在加载中……");
			new Thread(runnable).start();
		}

		mGestureDetector = new GestureDetector(this,
				new SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling counts as "back" when the finger ends more than 200 px right of
						// where it began; for example, x from 100 to 350 gives 250, so the
						// activity is closed through MyApplication and the event is consumed.
						if (e2.getRawX() - e1.getRawX() > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go through the detector, so the swipe-back works on the
		// background as well.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Runs on the UI thread after runnable and fills the rows. Ids such as gzid, carKey and
	 * companyKey were already written by the worker, so here only location, urgency and display
	 * text are copied.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			pd.dismiss();
			// On failure the dialog is still dismissed, but the form keeps its current values.
			if (data.getString("error") != null) {
				Toast.makeText(WhNewDingDanddfx.this, data.getString("error"), Toast.LENGTH_SHORT).show();
				return;
			}
			String urgency = data.getString("urgency");// 紧急程度
			String WorkAddr = data.getString("WorkAddr");// 维护地址
			String WorkAddrid = data.getString("WorkAddrid");// 维护地点id
			String gznames = data.getString("gznames");// 故障现象
			String carNames = data.getString("carNames");// 车辆
			String WorkTel = data.getString("WorkTel");
			String WorkName = data.getString("WorkName");
			LinearLayout laycount = (LinearLayout) findViewById(R.id.xinxiListxx);
			// A loaded order is treated as a maintenance order, which also makes onActivityResult
			// use the maintenance label for a new location.
			lx = "1";
			jjcd = urgency;
			address = WorkAddr;
			addrId = WorkAddrid;
			addr = WorkName;
			TextView texts = (TextView) laycount.findViewWithTag("updateAddr");
			String v = "维护地点：" + WorkName + "  " + WorkTel;
			// Long addresses are cut: over 22 characters shows the first 20 plus "...". For
			// example, 30 characters gives 20 and "...", while exactly 22 is shown whole.
			if (address.length() > 22) {
				texts.setText(v + "\n" + address.substring(0, 20) + "...");
			} else {
				texts.setText(v + "\n" + address);
			}
			texts.setTextColor(getResources().getColor(R.color.black));

			// runnable sets gzid only when the order has a problem id, so an empty gzid means no
			// fault and the row keeps its hint.
			texts = (TextView) laycount.findViewWithTag("errorImforations");
			if (gzid.equals("")) {
				gzid = "";
				gzname = "";
				texts.setHint("故障现象");
				texts.setHintTextColor(getResources().getColor(R.color.hints));
			} else {
				texts.setText("故障现象：" + gznames);
				texts.setTextColor(getResources().getColor(R.color.black));
			}

			// carNames stays empty when the loaded order has no vehicles.
			if (carNames.equals("")) {
				texts = (TextView) laycount.findViewWithTag("car");
				texts.setHint("选择车辆");
				texts.setHintTextColor(getResources().getColor(R.color.hints));
			} else {
				texts = (TextView) laycount.findViewWithTag("car");
				texts.setText("车辆：" + carNames);
				texts.setTextColor(getResources().getColor(R.color.black));
			}
			// 25 dp matches the size onClick gives the selected icon.
			int gd = DensityUtil.dip2px(WhNewDingDanddfx.this, 25);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gd,
					gd);
			params.gravity = Gravity.CENTER;
			// Urgency "0" to "3" maps to tp1 to tp4, and only the matching icon is enlarged. Any
			// other value leaves all icons unchanged.
			if (jjcd.equals("0")) {
				ImageView imgs = (ImageView) findViewById(R.id.tp1);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
				imgs.setLayoutParams(params);
			} else if (jjcd.equals("1")) {
				ImageView imgs = (ImageView) findViewById(R.id.tp2);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
				imgs.setLayoutParams(params);
			} else if (jjcd.equals("2")) {
				ImageView imgs = (ImageView) findViewById(R.id.tp3);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
				imgs.setLayoutParams(params);
			} else if (jjcd.equals("3")) {
				ImageView imgs = (ImageView) findViewById(R.id.tp4);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
				imgs.setLayoutParams(params);
			}

		};
	};

	/**
	 * Fetches the order with keys and id on a worker thread, writes ids directly into the shared
	 * fields, and sends display strings to handler in a Bundle.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();// 请求
			String urgency = "";
			String WorkAddr1 = "";
			String WorkAddrid = "";
			String gznames = "";
			String carNames = "";
			String WorkTel = "";
			String WorkName = "";
			OrderDetail addList;
			try {
				// Runs on a worker thread because the request blocks. On ApiException the message
				// is still sent, with an error text, so the dialog is dismissed and the error shown.
				addList = api.apiOrderDetailPost(keys, id);
				// Stored in the same decimal string form that onClick uses for jjcd, so the submit
				// parses either source alike.
				urgency = Integer.toString(addList.getUrgency());
				// With no work address, placeholder text goes to the row while WorkAddrid stays
				// empty, so addrId stays empty and the submit asks for an address.
				if (addList.getWorkAddr() == null) {
					WorkAddr1 = "请选择地址";
				} else {

					WorkAddr1 = utf8(addList.getWorkAddr().getAddr());
					WorkAddrid = addList.getWorkAddr().getId();
					WorkTel = addList.getWorkAddr().getPhone();
					WorkName = addList.getWorkAddr().getName();
				}
				// Taken from the order first, then replaced by the vehicle's company when the
				// order has a vehicle.
				companyKey = addList.getClientCompanyId();// 企业
				if (addList.getProblemId() != null) {
					gzid = Integer.toString(addList.getProblemId());// 故障现象
					gzname = utf8(addList.getProblemDesc());
					gznames = utf8(addList.getProblemDesc());
				}
				// Only the first vehicle is used.
				if (addList.getVehicles().size() > 0) {
					VehicleInOrder vehicle = addList.getVehicles().get(0);
					carKey = vehicle.getId();
					carName = utf8(vehicle.getPlateNum());
					carNames = utf8(vehicle.getPlateNum());
					companyKey = vehicle.getCompanyId();
					// Each missing vehicle detail becomes a placeholder text, so the confirmation
					// screen receives a value for every extra.
					if (vehicle.getTypeName() != null) {
						carType = utf8(vehicle.getTypeName());
					} else {
						carType = "暂无数据";
					}
					if (vehicle.getDeviceId() != null) {
						sbid = utf8(vehicle.getDeviceId());
					} else {
						sbid = "暂无数据";
					}
					if (vehicle.getDeviceModel() != null) {
						sbm = utf8(vehicle.getDeviceModel());
					} else {
						sbm = "暂无数据";
					}
					if (vehicle.getSim() != null) {
						sim = utf8(vehicle.getSim());
					} else {
						sim = "暂无数据";
					}

				} else {
					bd = "1";
				}
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("error", "数据加载失败");
			}
			// The Bundle is filled even after an exception, with whatever values were reached;
			// handler checks "error" before reading any of them.
			data.putString("carNames", carNames);
			data.putString("urgency", urgency);
			data.putString("WorkAddr", WorkAddr1);
			data.putString("WorkAddrid", WorkAddrid);
			data.putString("gznames", gznames);
			data.putString("WorkName", WorkName);
			data.putString("WorkTel", WorkTel);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Submits the edited order on a worker thread and reports the outcome to handlerback through
	 * msg.what (0 on success, 1 on failure).
	 */
	Runnable runner = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();// 请求
			try {
				// Without coordinates from the location picker, only ids, fault and urgency are
				// sent and the address, contact and coordinate arguments are null. With them,
				// address, lxrtel, lxr and wds and jds as floats are sent too.
				if (wds == null || wds.equals("")) {
					api.apiOrderEditPost(keys, id, addrId, carKey,
							Integer.valueOf(gzid), gzname,
							Integer.valueOf(jjcd), null, null, null, null,
							null, null, null);
				} else {
					api.apiOrderEditPost(keys, id, addrId, carKey,
							Integer.valueOf(gzid), gzname,
							Integer.valueOf(jjcd), address, lxrtel, lxr,
							Float.valueOf(wds), Float.valueOf(jds), null, null);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				msg.what = 1;
			} catch (ApiException e) {
				e.printStackTrace();
				msg.what = 1;
			}
			handlerback.sendMessage(msg);
		}
	};

	/**
	 * UI-thread end of the submit: a failure leaves the user on the form to retry.
	 */
	Handler handlerback = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			if (msg.what == 1) {
				Toast.makeText(WhNewDingDanddfx.this, "提交失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// Every collected value is forwarded as an extra, and this activity is not finished,
			// so it stays on the back stack.
			Intent ints = new Intent();
			ints.setClass(WhNewDingDanddfx.this, qrwxddfx.class);
			ints.putExtra("companyKey", companyKey);
			ints.putExtra("id", id);
			ints.putExtra("bd", bd);
			ints.putExtra("address", address);
			ints.putExtra("addr", addr);
			ints.putExtra("jjcd", jjcd);
			ints.putExtra("gzid", gzid);
			ints.putExtra("gzname", gzname);
			ints.putExtra("carKey", carKey);
			ints.putExtra("carName", carName);
			ints.putExtra("keys", keys);
			ints.putExtra("carType", carType);
			ints.putExtra("addrId", addrId);
			ints.putExtra("jds", jds);
			ints.putExtra("wds", wds);
			ints.putExtra("lxr", lxr);
			ints.putExtra("lxrtel", lxrtel);
			ints.putExtra("sbid", sbid);
			ints.putExtra("sbm", sbm);
			ints.putExtra("sim", sim);

			startActivity(ints);

		};
	};

	/**
	 * Appends an urgency heading row (80 px high) and a 1 px divider to the form, then routes taps
	 * on the icons tp1–tp4 and their frames anf1–anf4 to onClick.
	 */
	private void jinJiChengDu() {
		LinearLayout laycount = (LinearLayout) findViewById(R.id.xinxiListxx);
		LinearLayout lay = new LinearLayout(this);
		TextView text = new TextView(this);
		text.setText("请选择紧急程度");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.oranges));
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);
		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 80);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		View view = new View(this);
		LinearLayout.LayoutParams matchLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		matchLayout.bottomMargin = 1;
		view.setLayoutParams(matchLayout);
		view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
		laycount.addView(lay);
		laycount.addView(view);

		Imgbuttion = (ImageView) findViewById(R.id.tp1);
		Imgbuttion.setOnClickListener(this);
		Imgbuttion2 = (ImageView) findViewById(R.id.tp2);
		Imgbuttion2.setOnClickListener(this);
		Imgbuttion3 = (ImageView) findViewById(R.id.tp3);
		Imgbuttion3.setOnClickListener(this);
		Imgbuttion4 = (ImageView) findViewById(R.id.tp4);
		Imgbuttion4.setOnClickListener(this);

		FrameLayout anf1 = (FrameLayout) findViewById(R.id.anf1);
		anf1.setOnClickListener(this);
		FrameLayout anf2 = (FrameLayout) findViewById(R.id.anf2);
		anf2.setOnClickListener(this);
		FrameLayout anf3 = (FrameLayout) findViewById(R.id.anf3);
		anf3.setOnClickListener(this);
		FrameLayout anf4 = (FrameLayout) findViewById(R.id.anf4);
		anf4.setOnClickListener(this);
	}

	/**
	 * Builds a black text line, wrapping its content, with a 45 px left indent and 15 px top and
	 * bottom padding.
	 */
	private TextView createInfoText(String xinxi) {
		LinearLayout.LayoutParams layoutsd = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(this);
		text.setText(xinxi);
		text.setPadding(45, 15, 0, 15);
		text.setTextSize(16);
		text.setLayoutParams(layoutsd);
		text.setTextColor(getResources().getColor(R.color.black));
		return text;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void shengCheng(int xinxi1, String title, int height, int tp) {
		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Only for tp 0 is this label added to the row, so only those rows can be found later by
		// their tag.
		TextView text = new TextView(this);
		if (tp == 0) {
			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.hints));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
		} else if (tp == 1) {
			EditText text2 = new EditText(this);
			text2.setSingleLine(true);
			text2.setHint(title);
			text2.setTextSize(16);
			text2.setHintTextColor(getResources().getColor(R.color.hints));
			text2.setTextColor(getResources().getColor(R.color.hints));
			text2.setLayoutParams(layouts);
			text2.setPadding(15, 5, 5, 5);
			text2.setGravity(Gravity.CENTER_VERTICAL);
			int inputType = 0x002;
			text2.setInputType(inputType);
			lay.addView(text2);
		} else {
			EditText text2 = new EditText(this);
			text2.setSingleLine(true);
			text2.setHint(title);
			text2.setTextSize(16);
			text2.setHintTextColor(getResources().getColor(R.color.hints));
			text2.setTextColor(getResources().getColor(R.color.hints));
			text2.setLayoutParams(layouts);
			text2.setPadding(15, 5, 5, 5);
			text2.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text2);
		}
		LinearLayout laynei = new LinearLayout(this);
		if (tp == 0) {
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(
					R.drawable.rightarrow));
			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);
			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
					gd17, gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);
		layouts = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		// The 15 px bottom margin separates rows, and height is the caller's pixel value.
		layouts.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		// The title string chooses the behaviour; a title that matches none of these gets no tag
		// and no tap action.
		if (title.equals("选择企业")) {
			text.setTag("changeCompany");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intents = new Intent();
					intents.setClass(WhNewDingDanddfx.this, Seacher.class);
					intents.putExtra("keys", keys);
					// All pickers share request code 1, and onActivityResult tells them apart by
					// the "className" extra instead.
					startActivityForResult(intents, 1);
				}
			});
		} else if (title.equals("选择维护地点")) {
			text.setTag("updateAddr");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The location and car pickers need a company; the "-1" set for an existing
					// order also passes this check.
					if (companyKey.equals("")) {
						Toast.makeText(WhNewDingDanddfx.this
								.getApplicationContext(), "请先选择企业", Toast.LENGTH_LONG).show();
					} else {
						Intent intents = new Intent();
						intents.setClass(WhNewDingDanddfx.this,
								UpdateAddr.class);
						intents.putExtra("keys", keys);
						intents.putExtra("companyKey", companyKey);
						startActivityForResult(intents, 1);
					}
				}
			});
		} else if (title.equals("选择车辆")) {
			text.setTag("car");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (companyKey.equals("")) {
						Toast.makeText(WhNewDingDanddfx.this
								.getApplicationContext(), "请先选择企业", Toast.LENGTH_LONG).show();
					} else {
						Intent intents = new Intent();
						intents.setClass(WhNewDingDanddfx.this, Car.class);
						intents.putExtra("keys", keys);
						intents.putExtra("companyKey", companyKey);
						startActivityForResult(intents, 1);
					}
				}
			});
		} else if (title.equals("故障现象")) {
			text.setTag("errorImforations");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intents = new Intent();
					intents.setClass(WhNewDingDanddfx.this,
							ErrorImforations.class);
					intents.putExtra("keys", keys);
					startActivityForResult(intents, 1);

				}
			});
		} else if (title.equals("")) {

		}
		laycount.addView(lay);
	}

	/**
	 * Each anf frame and the tp icon inside it do the same thing: the chosen icon gets t2 at 25
	 * dp, the other three get t11 at 10 dp, and jjcd takes that level. For example, anf3 or tp3
	 * gives "2".
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v1) {
		int gd = DensityUtil.dip2px(this, 25);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gd, gd);
		params.gravity = Gravity.CENTER;
		int gd2 = DensityUtil.dip2px(this, 10);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(gd2,
				gd2);
		params2.gravity = Gravity.CENTER;
		switch (v1.getId()) {
		case R.id.anf1:
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion.setLayoutParams(params);
			Imgbuttion2.setBackground(getResources()
					.getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(params2);
			Imgbuttion3
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(params2);
			Imgbuttion4
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(params2);
			jjcd = "0";
			break;
		case R.id.tp1:
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion.setLayoutParams(params);
			Imgbuttion2.setBackground(getResources()
					.getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(params2);
			Imgbuttion3
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(params2);
			Imgbuttion4
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(params2);
			jjcd = "0";
			break;
		case R.id.anf2:
			Imgbuttion2.setBackground(getResources()
					.getDrawable(R.drawable.t2));
			Imgbuttion2.setLayoutParams(params);
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(params2);
			Imgbuttion3
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(params2);
			Imgbuttion4
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(params2);
			jjcd = "1";
			break;
		case R.id.tp2:
			Imgbuttion2.setBackground(getResources()
					.getDrawable(R.drawable.t2));
			Imgbuttion2.setLayoutParams(params);
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(params2);
			Imgbuttion3
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(params2);
			Imgbuttion4
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(params2);
			jjcd = "1";
			break;
		case R.id.anf3:
			Imgbuttion3.setBackground(getResources()
					.getDrawable(R.drawable.t2));
			Imgbuttion3.setLayoutParams(params);
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(params2);
			Imgbuttion2
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(params2);
			Imgbuttion4
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(params2);
			jjcd = "2";
			break;
		case R.id.tp3:
			Imgbuttion3.setBackground(getResources()
					.getDrawable(R.drawable.t2));
			Imgbuttion3.setLayoutParams(params);
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(params2);
			Imgbuttion2
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(params2);
			Imgbuttion4
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(params2);
			jjcd = "2";
			break;
		case R.id.anf4:
			Imgbuttion4.setBackground(getResources()
					.getDrawable(R.drawable.t2));
			Imgbuttion4.setLayoutParams(params);
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(params2);
			Imgbuttion2
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(params2);
			Imgbuttion3
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(params2);
			jjcd = "3";
			break;
		case R.id.tp4:
			Imgbuttion4.setBackground(getResources()
					.getDrawable(R.drawable.t2));
			Imgbuttion4.setLayoutParams(params);
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(params2);
			Imgbuttion2
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(params2);
			Imgbuttion3
					.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(params2);
			jjcd = "3";
			break;
		case R.id.backsdingdans:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			Bundle bundle = data.getExtras();
			String t = bundle.getString("t1");
			String className = bundle.getString("className");
			LinearLayout laycount = (LinearLayout) findViewById(R.id.xinxiListxx);
			// className chooses which row and fields change, and any value not matched below is
			// treated as the company result.
			if (className.equals("UpdateAddr")) {// 返回地点
				TextView texts = (TextView) laycount
						.findViewWithTag("updateAddr");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				// Coordinates and contact are kept for runner, which sends the full address only
				// when wds is non-empty.
				jds = bundle.getString("jds");
				wds = bundle.getString("wds");
				lxr = bundle.getString("lxr");
				lxrtel = bundle.getString("lxrtel");
				addrId = k;
				address = v;
				String addrname = bundle.getString("addrname");
				addr = addrname;
				addrId = k;
				address = v;
				// The label depends on lx: "1" gives the maintenance label, and anything else
				// gives the install label.
				String mc = "安装地点:";
				if (lx.equals("1")) {
					mc = "维护地点:";
				}
				// Same cut as in handler: over 22 characters shows the first 20 and "...". A null
				// v keeps the old text but still turns it black.
				if (v != null) {
					if (v.length() > 22) {
						texts.setText(mc + addrname + "  " + lxrtel + "\n"
								+ v.substring(0, 20) + "...");
					} else {
						texts.setText(mc + addrname + "  " + lxrtel + "\n" + v);
					}
				}
				texts.setTextColor(getResources().getColor(R.color.black));
			} else if (className.equals("ErrorImforations")) {// 返回故障现象
				TextView texts = (TextView) laycount
						.findViewWithTag("errorImforations");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				gzid = k;
				gzname = v;
				texts.setText("故障现象：" + v);
				texts.setTextColor(getResources().getColor(R.color.black));
			} else if (className.equals("Car")) {// 返回车辆
				TextView texts = (TextView) laycount.findViewWithTag("car");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				String t2 = bundle.getString("t");
				carKey = k;
				carName = v;
				carType = t2;
				// Picking a car sets bd to "1", the same value runnable uses when an order has no
				// vehicles.
				bd = "1";

				texts.setText("车辆：" + v);
				texts.setTextColor(getResources().getColor(R.color.black));
			} else {// 返回企业
				TextView texts = (TextView) laycount
						.findViewWithTag("changeCompany");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				companyKey = k;
				texts.setText(v);
			}
			break;
		default:
			break;
		}
	}

	// The converted string is discarded; the input is returned unchanged.
	private String utf8(String xinxi) {
		try {
			String strUTF8 = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	/**
	 * Created in onCreate, so onTouchEvent depends on onCreate having run first.
	 */
	private GestureDetector mGestureDetector;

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
	 * Makes the status bar translucent on KitKat and later, then lets SystemBarTintManager draw
	 * the tint colour behind it.
	 */
	private void applySystemBarTint() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintResource(R.color.oranges_1);// 设置状态栏背景色
	}

}
