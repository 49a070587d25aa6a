/*
 * Builds an order form at runtime as rows inside the xinxiListxx container: selection rows that
 * open picker activities, and an urgency row whose four markers come from the layout. Each picker
 * returns through onActivityResult, which stores the chosen values in string fields and rewrites
 * the row it finds by tag. When an existing order id is passed, the runnable thread loads that
 * order and handler fills the rows; submit runs runner on a thread and handlerback forwards the
 * fields to qrwx. The fields are shared by the UI thread and both worker threads, and the rows
 * must exist before any picker result or load message arrives.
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
import android.text.InputType;
import android.view.GestureDetector;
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
import android.widget.LinearLayout.LayoutParams;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Order form. With an empty "id" extra it starts a new order and asks for a company. Otherwise it
 * loads that order and edits it. Submitting always calls apiOrderEditPost and, unless the call
 * throws, opens qrwx with every collected value.
 */
@TargetApi(16)
public class WhNewDingDan extends BaseActivity implements OnClickListener{
	
	
	private EditText userId;
	
	/**
	 * Session key from the "keys" extra. It is passed to every picker, to both API calls and to
	 * qrwx.
	 */
	private String keys="";
	/**
	 * Text form of the int extra "bs". It is "0" when the extra is absent.
	 */
	private String bsCode="";
	private String titleText="";
	private GestureDetector mGestureDetector;

	private String cartype;
	/**
	 * Empty means no car is picked, and submit refuses to start while it is empty. It is set by
	 * the Car picker or by loading an existing order.
	 */
	private String carKey = "";
	private String carName = "";
	/**
	 * Empty means no company is chosen, which blocks the address and car pickers and submit.
	 * Existing orders start at "-1" so those checks pass before the load replaces it with the
	 * vehicle's company id.
	 */
	private String companyKey = "";
	/**
	 * Value of the "lx" extra. "1" adds the car and fault rows in onCreate.
	 */
	private String orderType = "";
	private String price = "";
	private String quantity = "";
	private String remark = "";
	/**
	 * One of "0" to "3", set by the urgency markers in onClick or by a loaded order. Submit parses
	 * it with Integer.valueOf.
	 */
	private String urgencyLevel = "";
	private ImageView Imgbuttion;
	private ImageView Imgbuttion2;
	private ImageView Imgbuttion3;
	private ImageView Imgbuttion4;
	/**
	 * address holds the full address text ("v" from UpdateAddr), addr holds its short name
	 * ("addrname"), and addrId holds its key ("k").
	 */
	private String address = "";
	private String addr = "";
	private String addrId = "";
	private String baks = "";
	/**
	 * Fault id, parsed with Integer.valueOf on submit. Empty means none was chosen.
	 */
	private String gzid = "";
	private String gzname = "";
	private String carType = "";
	/**
	 * After onCreate, "-1" marks a new order. Any other value is the order to load and edit.
	 */
	private String id = "";
	/**
	 * Kept as strings and turned into floats only when submitting, and only if latitude is
	 * non-empty. They are set only by the address picker.
	 */
	private String longitude = ""; //经度
	private String latitude = "";// 纬度
	private String contactName = "";//联系人
	private String contactPhone = ""; //联系电话
	
	/**
	 * These three are filled only when an existing order's first vehicle is loaded. They reach
	 * qrwx as "sbid", "sbm" and "sim".
	 */
	protected String sbid = ""; //设备编号
	protected String deviceModel = ""; //设备型号
	protected String sim = ""; //sim卡号
	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog;
	

	private DBManager dbManager;

	ArrayList<HashMap<String, Object>> listItem;
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置沉浸式状态栏
		 tintStatusBar();
		setContentView(R.layout.whnewdingdan);
		
		Intent intent = this.getIntent();
		dbManager = new DBManager(this);
		

		// The "id" and "lx" extras must be present, because both are compared with equals below
		// and a missing extra would throw a NullPointerException.
		keys = intent.getStringExtra("keys");
		bsCode = Integer.toString(intent.getIntExtra("bs", 0));
		titleText = intent.getStringExtra("xx");
		orderType = intent.getStringExtra("lx");
		id = intent.getStringExtra("id");
		TextView textView = (TextView) this.findViewById(R.id.top_xx);
		textView.setText(titleText);

		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		FrameLayout dingbus = (FrameLayout) this.findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		// Rows are 40dp when they show one line and 55dp when they can show two. The address row
		// always wraps onto a second line, and the fault row wraps when the fault text is long.
		int rowHeight = DensityUtil.dip2px(this, 40);
		// A new order gets id "-1" and a company row first. An existing order gets no company row;
		// companyKey "-1" then lets the address and car pickers open before the load finishes.
		if (id.equals("")) {
			id = "-1";
			this.createSection(R.id.xinxiListxx, "选择企业", rowHeight, 0);
		} else {
			companyKey = "-1";
		}

		rowHeight = DensityUtil.dip2px(this, 55);
		this.createSection(R.id.xinxiListxx, "选择维护地点", rowHeight, 0);
		// The car and fault rows are created only for order type "1", so their tags exist only in
		// that case.
		if (orderType.equals("1")) {
			rowHeight = DensityUtil.dip2px(this, 40);
			this.createSection(R.id.xinxiListxx, "选择车辆", rowHeight, 0);

			rowHeight = DensityUtil.dip2px(this, 55);
			this.createSection(R.id.xinxiListxx, "故障现象", rowHeight, 0);
		} 
		// Added last, so the urgency label sits below every selection row.
		this.addUrgencySection();

		Button tjButtion = (Button) findViewById(R.id.zzxds);
		tjButtion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 提交
				if (companyKey.equals("")) {
					Toast.makeText(WhNewDingDan.this, "请选择企业", Toast.LENGTH_SHORT).show();
				} else if (address.equals("")) {
					Toast.makeText(WhNewDingDan.this, "请选择地址", Toast.LENGTH_SHORT).show();
				} else if (urgencyLevel.equals("")) {
					Toast.makeText(WhNewDingDan.this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
				} else if (gzid.equals("")) {
					Toast.makeText(WhNewDingDan.this, "请选择故障现象", Toast.LENGTH_SHORT).show();
				} else if (carKey.equals("")) {
					Toast.makeText(WhNewDingDan.this, "请选择车辆", Toast.LENGTH_SHORT).show();
				}else {
					// This dialog is dismissed by handlerback once runner finishes.
					progressDialog = ProgressDialog.show(WhNewDingDan.this, null, "数据正在加载中……");
					new Thread(runner).start();
				}
			}
		});

		// Only existing orders are loaded. The dialog is dismissed by handler when runnable posts
		// its result.
		if (!id.equals("-1")) {
			progressDialog = ProgressDialog.show(WhNewDingDan.this, null, "数据正在加载中……");
			new Thread(runnable).start();
		}
		// A horizontal fling counts only if it moves right by more than 200 raw pixels. For
		// example, going from x=100 to x=350 gives 250 and finishes the activity through
		// MyApplication; moving left or by 200 or less falls through to the default handling.
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY)
					{
						// 如果水平向右的移动偏移大于200
						if (e2.getRawX() - e1.getRawX() > 200)
						{
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach this method only when no child view consumed them. The detector sees each
		// event, but the return value still comes from the superclass.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Adds the urgency label row and a divider, then wires the four marker images (tp1 to tp4) and
	 * their frames (anf1 to anf4) from the inflated layout to onClick. A tap on either the image
	 * or its frame selects the same level.
	 */
	private void addUrgencySection() {
		LinearLayout laycount = (LinearLayout) this.findViewById(R.id.xinxiListxx);
		LinearLayout lay = new LinearLayout(this);
		TextView text = new TextView(this);
		text.setText("请选择紧急程度");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.oranges));
		// The label fills the row height.
		LayoutParams layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);
		// The row height is a raw 80 pixels, not dp, unlike the rows built by createSection.
		layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80);
		lay.setLayoutParams(layouts);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		
		View view = new View(this);
		// A 1-pixel grey divider under the label row.
		LinearLayout.LayoutParams matchLayout =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		matchLayout.bottomMargin=1;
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
	 * Returns a black, wrap-content TextView showing hint, with 45px left padding. It is not
	 * attached to any parent.
	 */
	private TextView createInnerTextView(String hint){
		LayoutParams layoutsd;
		layoutsd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(this);
		text.setText(hint);
		text.setPadding(45, 15, 0, 15);
		text.setTextSize(16);
		text.setLayoutParams(layoutsd);
		text.setTextColor(getResources().getColor(R.color.black));
		return text;
	}
	@TargetApi(16)
	private void createSection(int containerId,String title,int height,int inputKind) {
		LinearLayout laycount = (LinearLayout) this.findViewById(containerId);
		LinearLayout lay = new LinearLayout(this);
		LayoutParams layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);
		if (inputKind == 0) {
			text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.hints));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
		} else if(inputKind ==1){
			EditText  text2 = new EditText(this);
			text2.setSingleLine(true);
			text2.setHint(title);
			text2.setTextSize(16);
			text2.setHintTextColor(getResources().getColor(R.color.hints));
			text2.setTextColor(getResources().getColor(R.color.hints));
			text2.setLayoutParams(layouts);
			text2.setPadding(15, 5, 5, 5);
			text2.setGravity(Gravity.CENTER_VERTICAL);
			text2.setInputType(InputType.TYPE_CLASS_NUMBER);
			lay.addView(text2);
		} else {
			EditText  text2 = new EditText(this);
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
		 
		// 箭头
		LinearLayout laynei = new LinearLayout(this);
		// Only label rows get the arrow. laynei is still added for every kind, so the row layout
		// is the same.
		if (inputKind == 0) {
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			int iconWidth = DensityUtil.dip2px(this, 8);
			int iconHeight = DensityUtil.dip2px(this, 15);
			LayoutParams layouts1 = new LinearLayout.LayoutParams(iconWidth, iconHeight);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			layouts1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layouts1.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts1);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);

		// Height comes from the caller, with a 15px gap below each row.
		layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		layouts.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		

		// Every picker is started with request code 1. Results are told apart by the "className"
		// extra that the picker returns, not by the request code.
		if (title.equals("选择企业")) {
			text.setTag("changeCompany");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intents = new Intent();
					intents.setClass(WhNewDingDan.this, Seacher.class);
					intents.putExtra("keys", keys);
					startActivityForResult(intents, 1);
				}
			});
		} else if (title.equals("选择维护地点")) {
			text.setTag("updateAddr");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Address choices depend on the company, so the picker stays closed until
					// companyKey is non-empty.
					if (companyKey.equals("")) {
						Toast.makeText(getApplicationContext(), "请先选择企业", Toast.LENGTH_LONG).show();
					} else {
						Intent intents = new Intent();
						intents.setClass(WhNewDingDan.this, UpdateAddr.class);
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
					// Cars are listed per company, so this row also needs companyKey first.
					if (companyKey.equals("")) {
						Toast.makeText(getApplicationContext(), "请先选择企业", Toast.LENGTH_LONG).show();
					} else {
						Intent intents = new Intent();
						intents.setClass(WhNewDingDan.this, Car.class);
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
					intents.setClass(WhNewDingDan.this, ErrorImforations.class);
					intents.putExtra("keys", keys);
					startActivityForResult(intents, 1);
				}
			});
		}else if (title.equals("")) {
			
		}
		laycount.addView(lay);
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// The chosen marker is drawn 25dp square with drawable t2, and the other three are drawn
		// 10dp with t11. For example, tapping anf3 enlarges tp3, shrinks tp1, tp2 and tp4, and
		// sets the level to "2".
		int width= DensityUtil.dip2px(this, 25);
		int heig= DensityUtil.dip2px(this, 25);
		FrameLayout.LayoutParams laylp = new FrameLayout.LayoutParams(width, heig);
		laylp.gravity=Gravity.CENTER;
		int width1= DensityUtil.dip2px(this, 10);
		int heig1= DensityUtil.dip2px(this, 10);
		FrameLayout.LayoutParams laylp1 = new FrameLayout.LayoutParams(width1, heig1);
		laylp1.gravity=Gravity.CENTER;
		switch (v.getId()) {
		case R.id.backsdingdans:
			// Closes only this activity, unlike the swipe, which goes through MyApplication.
			finish();
			break;
		case R.id.anf1:
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t2));		
			Imgbuttion.setLayoutParams(laylp);
			
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(laylp1);
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(laylp1);
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(laylp1);
			urgencyLevel = "0";
			break;
		case R.id.tp1:
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t2));		
			Imgbuttion.setLayoutParams(laylp);
			
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(laylp1);
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(laylp1);
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(laylp1);
			urgencyLevel = "0";
			break;
		case R.id.anf2:
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion2.setLayoutParams(laylp);
			
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(laylp1);
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(laylp1);
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(laylp1);
			urgencyLevel = "1";
			break;
		case R.id.tp2:
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion2.setLayoutParams(laylp);
			
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(laylp1);
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(laylp1);
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(laylp1);
			urgencyLevel = "1";
			break;
		case R.id.anf3:
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion3.setLayoutParams(laylp);
			
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(laylp1);
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(laylp1);
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(laylp1);
			urgencyLevel = "2";
			break;
		case R.id.tp3:
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion3.setLayoutParams(laylp);
			
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(laylp1);
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(laylp1);
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion4.setLayoutParams(laylp1);
			urgencyLevel = "2";
			break;
		case R.id.anf4:
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion4.setLayoutParams(laylp);
			
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(laylp1);
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(laylp1);
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(laylp1);
			urgencyLevel = "3";
			break;
		case R.id.tp4:
			Imgbuttion4.setBackground(getResources().getDrawable(R.drawable.t2));
			Imgbuttion4.setLayoutParams(laylp);
			
			Imgbuttion.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion.setLayoutParams(laylp1);
			Imgbuttion2.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion2.setLayoutParams(laylp1);
			Imgbuttion3.setBackground(getResources().getDrawable(R.drawable.t11));
			Imgbuttion3.setLayoutParams(laylp1);
			urgencyLevel = "3";
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. A cancelled picker leaves every field and row unchanged. The
		// returned extras must contain "className", or the equals call below throws.
		switch (resultCode) {
		case Activity.RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			Bundle bundle = data.getExtras();
			bundle.getString("t1");
			String className = bundle.getString("className");
			LinearLayout laycount = (LinearLayout) this.findViewById(R.id.xinxiListxx);
			if (className.equals("UpdateAddr")) {
				TextView texts = (TextView) laycount.findViewWithTag("updateAddr");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				String jds = bundle.getString("jds");
				String wds = bundle.getString("wds");
				String lxr = bundle.getString("lxr");
				String lxrtel = bundle.getString("lxrtel");
				String addrname = bundle.getString("addrname");
				
				longitude = jds;
				latitude = wds;
				contactName = lxr;
				contactPhone = lxrtel;
				addrId = k;
				address = v;
				addr = addrname;

				// When the address text is longer than 22 characters, only its first 20 are shown,
				// followed by "...". For example, a 30-character address shows characters 0 to 19
				// and then the ellipsis; addresses of 21 or 22 characters are shown whole.
				if(v != null){
					if (v.length() > 22) {
						texts.setText("维护地点：" + addrname+"  "+contactPhone + "\n" + v.substring(0, 20) + "...");
					} else {
						texts.setText("维护地点：" +addrname+"  "+contactPhone + "\n" + v);
					}
				}
				
				texts.setTextColor(getResources().getColor(R.color.black));
			} else if (className.equals("ErrorImforations")) {
				TextView texts = (TextView) laycount.findViewWithTag("errorImforations");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				gzid = k;
				gzname = v;
				// Fault text longer than 15 characters is split after the 13th. For example, 18
				// characters become 13 on the first line and 5 on the second; 14 or 15 characters
				// stay on one line.
				if (v.length() > 15) {
					texts.setText("故障现象：" + v.substring(0, 13) + "\n" + v.substring(13, v.length()));
				} else {
					texts.setText("故障现象：" + v);
				}
				texts.setTextColor(getResources().getColor(R.color.black));
			} else if (className.equals("Car")) {
				TextView texts = (TextView) laycount.findViewWithTag("car");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				String t = bundle.getString("t");
				carKey = k;
				carName = v;
				carType = t;
				texts.setText("车辆：" + v);
				texts.setTextColor(getResources().getColor(R.color.black));
			} else {
				TextView texts = (TextView) laycount.findViewWithTag("changeCompany");
				String k = bundle.getString("k");
				String v = bundle.getString("v");
				// Picking a different company clears the address and car values and resets their
				// rows to hints. Picking the same company keeps them.
				if (!companyKey.equals(k)) {
					TextView texts1 = (TextView) laycount.findViewWithTag("updateAddr");
					longitude = "";
					latitude = "";
					contactName = "";
					contactPhone = "";
					addrId = "";
					address = "";
					addr = "";
					texts1.setText("");
					texts1.setHint("选择维护地点");
					texts1.setHintTextColor(getResources().getColor(R.color.hints));

					TextView texts2 = (TextView) laycount.findViewWithTag("car");
					carKey = "";
					carName = "";
					carType = "";
					texts2.setText("");
					texts2.setHint("选择车辆");
					texts2.setHintTextColor(getResources().getColor(R.color.hints));
				}
				companyKey = k;
				texts.setText("企业名称：" + v);
				texts.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		}

	}
	/**
	 * 按 ISO-8859-1 → UTF-8 重新解码一次，但结果未被使用，原样返回输入
	 */
	private String utf8(String v) {
		try {
			new String(v.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return v;
	}
	Handler handler = new Handler(){
		// Runs on the thread that created the handler, which is the UI thread, so it may touch
		// views. Every Bundle value is "" when the load threw.
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			progressDialog.dismiss();
			String urgency = data.getString("urgency");
			String WorkAddr = data.getString("WorkAddr");
			String WorkAddrid = data.getString("WorkAddrid");
			String gznames = data.getString("gznames");
			String carNames = data.getString("carNames");
			
			LinearLayout laycount = (LinearLayout) findViewById(R.id.xinxiListxx);
			// After a load, the order type becomes "1" whatever the "lx" extra was.
			orderType = "1";
			urgencyLevel = urgency;
			address = WorkAddr;
			addrId = WorkAddrid;

			TextView texts = (TextView) laycount.findViewWithTag("updateAddr");
			texts.setText(address);
			TextView texts1 = (TextView) laycount.findViewWithTag("errorImforations");
			// gzid is non-empty here only if runnable found a problem id. Otherwise the fault row
			// keeps its hint.
			if (gzid.equals("")) {
				gzid = "";
				gzname = "";
			} else {
				texts1.setText(gznames);
			}
			// An empty carNames means the order had no vehicles, so the car row keeps its hint.
			if (!carNames.equals("")) {
				texts1 = (TextView) laycount.findViewWithTag("car");
				texts1.setText(carNames);
			}
			// Only the matching marker gets drawable t2; its size is not changed. Any value
			// outside "0" to "3", including "" after a failed load, marks none.
			if(urgencyLevel.equals("0")){
				ImageView imgs = (ImageView) findViewById(R.id.tp1);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
			}else if(urgencyLevel.equals("1")){
				ImageView imgs = (ImageView) findViewById(R.id.tp2);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
			}else if(urgencyLevel.equals("2")){
				ImageView imgs = (ImageView) findViewById(R.id.tp3);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
			}else if(urgencyLevel.equals("3")){
				ImageView imgs = (ImageView) findViewById(R.id.tp4);
				imgs.setBackground(getResources().getDrawable(R.drawable.t2));
			}
		};
	};

    /**
     * Runs on a worker thread. It writes gzid, gzname, carKey, carName, companyKey, carType, sbid,
     * deviceModel and sim straight into fields, and sends the display strings to handler in the
     * Bundle. On ApiException the empty defaults are still sent, so the progress dialog is always
     * dismissed.
     */
    Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg= new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			OrderDetail addList;
			String urgency ="";
			String WorkAddr1 ="";
			String WorkAddrid ="";
			String gznames ="";
			String carNames ="";
			// Writes into the fields directly from this worker thread. Only the display strings go
			// through the Bundle to handler.
			try {
				addList = api.apiOrderDetailPost(keys, id);
				// getUrgency is converted to text, such as 2 becoming "2", to match the "0" to "3"
				// values set in onClick.
				urgency = Integer.toString(addList.getUrgency());
				WorkAddr1 = utf8(addList.getWorkAddr().getName());
				WorkAddrid = addList.getWorkAddr().getId();
				// An order may have no problem, in which case gzid and gzname keep their previous
				// values.
				if (addList.getProblemId() != null) {
					gzid = Integer.toString(addList.getProblemId());
					gzname = utf8(addList.getProblemDesc());
					gznames = utf8(addList.getProblemDesc());
				}
				// Only the first vehicle is read. Its company replaces the "-1" placeholder that
				// onCreate put in companyKey.
				if(addList.getVehicles().size()>0){
					carKey=addList.getVehicles().get(0).getId();
					carName=utf8(addList.getVehicles().get(0).getPlateNum());
					carNames=utf8(addList.getVehicles().get(0).getPlateNum());
					companyKey=addList.getVehicles().get(0).getCompanyId();

					// Null values are turned into "" so the later checks and qrwx extras never see
					// null for these four fields.
					if (addList.getVehicles().get(0).getTypeName() != null) {
						carType = addList.getVehicles().get(0).getTypeName();
					} else {
						carType = "";
					}
                    if (addList.getVehicles().get(0).getDeviceId() != null) {
                        sbid = addList.getVehicles().get(0).getDeviceId();
                    } else {
                        sbid = "";
                    }
                    if (addList.getVehicles().get(0).getDeviceModel() != null) {
                        deviceModel = addList.getVehicles().get(0).getDeviceModel();
                    } else {
                        deviceModel = "";
                    }
                    if (addList.getVehicles().get(0).getSim() != null) {
                        sim = addList.getVehicles().get(0).getSim();
                    } else {
                        sim = "";
                    }
				}
			} catch (ApiException e) {
				e.printStackTrace();
			}
			// These keys must match the ones handler reads. Each value is "" unless the load set
			// it.
			data.putString("carNames", carNames);
			data.putString("urgency", urgency);
			data.putString("WorkAddr", WorkAddr1);
			data.putString("WorkAddrid", WorkAddrid);
			data.putString("gznames", gznames);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
    
    Runnable runner = new Runnable() {
		@Override
		public void run() {
			Message msg= new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// Coordinates exist only after the address picker has returned. Without them, the
				// address text, contact and coordinates are sent as null. Parsing happens inline,
				// so "31.2" becomes 31.2f, and any non-numeric value throws before the request is
				// made.
				if(latitude!=null && !latitude.equals("")){
					api.apiOrderEditPost(
					keys, 
					id, 
					addrId, 
					carKey, 
					Integer.valueOf(gzid), 
					gzname, 
					Integer.valueOf(urgencyLevel), 
					address, 
					contactPhone, 
					contactName, 
					Float.valueOf(latitude), 
					Float.valueOf(longitude), 
					null, 
					null);
				}else{
					api.apiOrderEditPost(
							keys, 
							id, 
							addrId, 
							carKey, 
							Integer.valueOf(gzid), 
							gzname, 
							Integer.valueOf(urgencyLevel), 
							null, 
							null, 
							null, 
							null, 
							null, 
							null, 
							null);
				}
				
			} catch (NumberFormatException e) {
				// This is raised when gzid, urgencyLevel or a coordinate is not a number. msg.what
				// 1 marks the failure; it stays 0 on success.
				e.printStackTrace();
				msg.what = 1;
			} catch (ApiException e) {
				e.printStackTrace();
				msg.what = 1;
			}
			// The message is sent after the catch blocks; handlerback opens qrwx unless the edit
			// call threw.
			handlerback.sendMessage(msg);
		}
	};
	
	/**
	 * Runs on the UI thread, and the dismiss call expects progressDialog to be the one shown by
	 * submit. On failure it shows a toast and the form stays open for another try.
	 */
	Handler handlerback = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			if (msg.what == 1) {
				Toast.makeText(WhNewDingDan.this, "提交失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent ints = new Intent();
			ints.setClass(WhNewDingDan.this, qrwx.class);
			ints.putExtra("companyKey", companyKey);
			ints.putExtra("id", id);
			ints.putExtra("address", address);
			ints.putExtra("addr", addr);
			// Several extras use different keys from the fields they carry: urgencyLevel goes as
			// "jjcd", longitude as "jds", latitude as "wds", contactName as "lxr", contactPhone as
			// "lxrtel" and deviceModel as "sbm".
			ints.putExtra("jjcd", urgencyLevel);
			ints.putExtra("gzid", gzid);
			ints.putExtra("gzname", gzname);
			ints.putExtra("carKey", carKey);
			ints.putExtra("carName", carName);
			ints.putExtra("keys", keys);
			ints.putExtra("carType", carType);
			ints.putExtra("addrId", addrId);

			ints.putExtra("jds", longitude);
			ints.putExtra("wds", latitude);
			ints.putExtra("lxr", contactName);
			ints.putExtra("lxrtel", contactPhone);

            ints.putExtra("sbid", sbid);
            ints.putExtra("sbm", deviceModel);
            ints.putExtra("sim", sim);

			// This activity is not finished, so it stays on the back stack under qrwx.
			startActivity(ints);
		}
	};

	/**
	 * 设置透明状态栏
	 * @param on
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Only the FLAG_TRANSLUCENT_STATUS bit is changed: |= sets it and &= ~bits clears it.
		// Every other window flag keeps its value.
		Window win = getWindow();
		android.view.WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
    /**
     * 沉浸式状态栏
     */
    private void tintStatusBar() {
        // The translucent flag is applied only on API 19 and above. The tint manager is set up on
        // every version and colours the status bar area with oranges_1.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);//通知栏所需颜色
    }
}
