/*
 * Lets the user edit one company vehicle on a form that is built in code, load its current
 * details, change fields and optionally replace its photo. onCreate adds the rows and starts the
 * find thread; handler_find fills the rows from the fetched VehicleInCompany and a locally cached
 * photo. On confirm, the row values are checked, then runer posts the edit off the main thread.
 * handler_del_wh either finishes or starts upload, which sends the Base64 photo that
 * onActivityResult produced. Each worker thread reports through its Handler with a fixed what code
 * and a "value" string, where "0" means success.
 */
package com.valbenix.app_zwkj.kh;

import android.text.InputType;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.db.carfile;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.utils.FileUtils;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.valbenix.app_zwkj.dingdan.cllx;
import com.valbenix.app_zwkj.dingdan.qt;
import com.valbenix.app_zwkj.dingdan.wjsb;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.VehicleInCompany;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * Form values live in fields shared between the main thread and the worker Runnables. Each worker
 * writes its result into a Bundle, and only the matching Handler touches views.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class editCarkh extends BaseActivity implements OnClickListener,
		OnLongClickListener {

	/**
	 * Watches every touch sent through dispatchTouchEvent so a long rightward swipe can close the
	 * screen.
	 */
	private GestureDetector mGestureDetector;
	private TextView mSearchView;
	/**
	 * Kept so the same launch extras can be read once in onCreate.
	 */
	private Intent intents;
	private ProgressDialog pd;
	/**
	 * keys and companyKey come from the launch intent and are passed on to the pickers and to the
	 * restarted Carkh screen; carkey is set by runer before upload reads it.
	 */
	private String keys,companyKey,carkey;
	private DBManager dbManager;
	/**
	 * Vehicle type id as a string. runer parses it with Integer.valueOf, so it must hold digits by
	 * then; handler_find or the wjsb picker result sets it.
	 */
	private String clxxid = "";
	private String clxx = "";
	/**
	 * Key of the vehicle being edited, from the intent extra "k"; it is used for both the lookup
	 * and the edit call.
	 */
	private String k = "";
	/**
	 * Written by the find thread and read by handler_find on the main thread after the message
	 * arrives.
	 */
	VehicleInCompany vc;

	private String cph = "";
	private String cjlx = "";
	private String sbid = "";
	private String sim = "";
	private String cllx = "";
	private String czdh = "";
	private String sjdh = "";
	private String wjcbid = "";
	private String wjcbname = "";
	/**
	 * Taken from the "cph" row on confirm and validated to at least 5 characters before the edit
	 * is sent.
	 */
	private String plateNum = "";
	private String alias = "";
	private String bz = "";

	private Button selectImageBtn;
	private ImageView imageView;
	/**
	 * File URI of the newest temp file, copied into imageFilePath before the camera branch
	 * replaces it with a MediaStore URI.
	 */
	private Uri imageUri;
	/**
	 * MediaStore entry the camera writes into. The crop intent writes back to the same URI, and
	 * request 102 reads it from there.
	 */
	private Uri imageFilePath;
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_WITH_DATA = 101;

	/* 用来标识请求gallery的activity */
	private static final int PHOTO_PICKED_WITH_DATA = 100;
	/**
	 * Target of the gallery crop; a new name is chosen on each tap of the photo row.
	 */
	private File sdcardTempFile;
	/**
	 * Tag of the tapped photo row ("zhaopian1"), used as a folder name in the temp path and stored
	 * with each picked image.
	 */
	private String imgs;
	private AlertDialog dialog;
	/**
	 * Gains one entry per picked or cropped photo, holding its Base64 text and the row tag.
	 */
	private List<HashMap<String, String>> listmap = new ArrayList<HashMap<String, String>>();

	/**
	 * Side length in pixels asked of the gallery crop, giving a 280 by 280 image.
	 */
	private int crop = 280;

	/**
	 * Base64 JPEG of the latest chosen photo. While it is empty, a successful edit finishes
	 * without calling upload.
	 */
	private String photo = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before findViewById can find top_top, cjyg or szList.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yg);
		setupStatusBar();
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		k = intents.getStringExtra("k");
		dbManager = new DBManager(editCarkh.this);
		companyKey=intents.getStringExtra("companyKey");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView tv = (TextView) findViewById(R.id.top_xx);
		tv.setText("编辑车辆");
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		// The confirm button reads every tagged row, then validates in a fixed order and shows the
		// first failure as a toast.
		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("确定");
		cjyg.setOnClickListener((OnClickListener) new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LinearLayout laycount = (LinearLayout) findViewById(R.id.szList);
				TextView cph = (TextView) laycount.findViewWithTag("cph");
				plateNum = cph.getText().toString();
				TextView cjlxs = (TextView) laycount.findViewWithTag("cjlx");
				cjlx = cjlxs.getText().toString();
				TextView sbids = (TextView) laycount.findViewWithTag("sbid");
				sbid = sbids.getText().toString();
				TextView sims = (TextView) laycount.findViewWithTag("sim");
				sim = sims.getText().toString();
				TextView czdhs = (TextView) laycount.findViewWithTag("czdh");
				czdh = czdhs.getText().toString();
				TextView sjdhs = (TextView) laycount.findViewWithTag("sjdh");
				sjdh = sjdhs.getText().toString();
				TextView aliass = (TextView) laycount.findViewWithTag("alias");
				alias = aliass.getText().toString();
				TextView bzs = (TextView) laycount.findViewWithTag("bz");
				bz = bzs.getText().toString();
				// getText().toString() does not return null, so in practice only the empty check
				// matters here.
				if (plateNum == null || plateNum.equals("")) {
					Toast.makeText(editCarkh.this, "请填写车牌号", Toast.LENGTH_SHORT)
							.show();
				} else {

					// Checks run as: plate at least 5, alias at least 5, SIM empty or at least 11,
					// driver phone empty or at least 6, owner phone empty or at least 6. A 7-digit
					// SIM such as "1380013" stops at the SIM toast.
					if (plateNum.length() < 5) {
						Toast.makeText(editCarkh.this, "车牌号至少5位",
								Toast.LENGTH_SHORT).show();
					}else if (alias.length() < 5) {
						Toast.makeText(editCarkh.this, "别名至少5位",
								Toast.LENGTH_SHORT).show();
					} else if (sim.equals("") || sim.length() >= 11) {
						if (sjdh.equals("") || sjdh.length() >= 6) {
							if (czdh.equals("") || czdh.length() >= 6) {
								// Dismissed by handler_del_wh when runer reports back.
								pd = ProgressDialog.show(editCarkh.this, null,
										"数据正在加载中……");
								new Thread(runer).start();
							}
							else {
								Toast.makeText(editCarkh.this, "车主电话至少6位",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(editCarkh.this, "司机电话至少6位",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(editCarkh.this, "sim卡至少11位",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Only a rightward move of more than 200 raw pixels closes the screen.
						// Leftward or shorter flings go to the default handling.
						if ((e2.getRawX() - e1.getRawX()) > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}

				});

		// The photo row is 80 dp tall and the other rows 40 dp. The call order sets the row order
		// on screen, and each row's tag is how later code finds its view.
		int gd = DensityUtil.dip2px(this, 80);
		shengCheng(R.id.szList, "设置车辆照片", gd, 3, 3, "设置车辆照片", "", 2);

		gd = DensityUtil.dip2px(this, 40);
		shengCheng(R.id.szList, "车牌号", gd, 0, 0, "输入车牌号", "", 2);
		shengCheng(R.id.szList, "别名", gd, 0, 0, "输入别名", "", 2);
		// Vehicle type and peripheral rows pass top 2, so they get an arrow and open a picker
		// instead of taking typed input.
		shengCheng(R.id.szList, "车辆类型", gd, 0, 2, "选择车辆类型", "", 2);
		shengCheng(R.id.szList, "外接设备", gd, 0, 2, "选择外接设备", "", 2);
		shengCheng(R.id.szList, "车机类型", gd, 0, 0,
				"输入设备类型（选填）", "", 2);
		shengCheng(R.id.szList, "设备ID", gd, 0, 0, "输入设备ID（选填）", "", 2);
		shengCheng(R.id.szList, "SIM卡号码", gd, 0, 0,
				"输入SIM号码（选填）", "", 2);
		
		shengCheng(R.id.szList, "车主电话", gd, 0, 0, "输入车主电话（选填）", "", 2);
		shengCheng(R.id.szList, "司机电话", gd, 0, 0, "输入司机电话（选填）", "", 2);
		shengCheng(R.id.szList, "备注", gd, 0, 0, "  ", "", 2);
		// The form is already built when find starts, so handler_find can locate every tagged
		// view.
		pd = ProgressDialog.show(editCarkh.this, null, "数据正在加载中……");
		new Thread(find).start();
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread. A "value" of "0"
	 * means the edit succeeded; any other text is an error shown as is.
	 */
	Handler handler_del_wh = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 616) {
				Log.d("<<<<", ""+photo);
				  if(errors.equals("0")){
					  // With no new photo, the work ends here: list screens are closed, a new
					  // Carkh is started with the same keys, and this screen finishes. Otherwise
					  // the photo upload runs next.
					  if(photo == null || photo.equals("")){
						  Toast.makeText(editCarkh.this, "操作成功~", Toast.LENGTH_SHORT).show();
						  MyApplication.getInstance().finishActivity(findCarkh.class);	
						  MyApplication.getInstance().finishActivity(Carkh.class);	
						   Intent ints = new Intent();
						  ints.setClass(editCarkh.this, Carkh.class);
						  ints.putExtra("keys", keys);
						  ints.putExtra("companyKey", companyKey);
						  startActivity(ints);
						  MyApplication.getInstance().finishActivity();
					  }else{
						  new Thread(upload).start();
					  }
				  }else{
					  Toast.makeText(editCarkh.this, errors, Toast.LENGTH_SHORT).show();
				  }
			}
		}
	};

	/**
	 * Posts the edited fields. The result is encoded as the exception message on ApiException, the
	 * server message when the code is not "0", or else "0".
	 */
	Runnable runer = new Runnable() {
		ApiError res;

		@Override
		public void run() {
			handler_del_wh.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// Arguments follow the server's order. clxxid is turned into an Integer here, and
				// the other fields go as the strings read on confirm.
				res = api.apiEditCompanyVehiclePost(keys, k, plateNum, alias,
						Integer.valueOf(clxxid), cjlx, sbid, sim, wjcbid, czdh,
						sjdh, bz);
				Log.d("<<<<" , "" + res.getMsg());
				// The photo upload goes to the edited vehicle, k.
				carkey = k;
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("value", String.valueOf(e.getMessage()));
			}
			// The code is compared as a string. For example, a response with code 0 and no
			// exception yields "0", and code 1 yields its message.
			if (res != null && !res.getCode().toString().equals("0")) {
				data.putString("value", res.getMsg());
			} else if (!data.containsKey("value")) {
				data.putString("value", "0");
			}
			Message msg = handler_del_wh.obtainMessage();
			msg.what = 616;
			msg.setData(data);
			handler_del_wh.sendMessage(msg);
		}
	};

	/**
	 * Sends the Base64 photo for carkey, using the same result encoding as runer but with message
	 * code 618.
	 */
	Runnable upload = new Runnable() {
		ApiError res;

		@Override
		public void run() {
			handler_upload.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				Log.d("<<<<", "" + keys + "," + carkey + "," + photo);
				res = api.apiUploadVehiclePhotoPost(keys, carkey, photo);

			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("value", String.valueOf(e.getMessage()));
			}
			if (res != null && !res.getCode().toString().equals("0")) {
				data.putString("value", res.getMsg());
			} else if (!data.containsKey("value")) {
				data.putString("value", "0");
			}
			Message msg = handler_upload.obtainMessage();
			msg.what = 618;
			msg.setData(data);
			handler_upload.sendMessage(msg);
		}
	};

	/**
	 * On "0" it does the same close-and-restart as the no-photo path of handler_del_wh; otherwise
	 * it shows the error text.
	 */
	Handler handler_upload = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 618) {
				if (errors.equals("0")) {
					Toast.makeText(editCarkh.this, "操作成功", Toast.LENGTH_SHORT).show();
					MyApplication.getInstance().finishActivity(findCarkh.class);	
					MyApplication.getInstance().finishActivity(Carkh.class);	
					Intent ints = new Intent();
					ints.setClass(editCarkh.this, Carkh.class);
					ints.putExtra("keys", keys);
					ints.putExtra("companyKey", companyKey);
					startActivity(ints);
					MyApplication.getInstance().finishActivity();
				} else {
					Toast.makeText(editCarkh.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Fills the form only when the lookup returned a vehicle. If vc is still null, only the
	 * loading dialog is dismissed and the rows stay empty.
	 */
	Handler handler_find = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			msg.getData();
			if (msg.what == 613 && vc != null) {

				LinearLayout laycount = (LinearLayout) findViewById(R.id.szList);
				TextView cph = (TextView) laycount.findViewWithTag("cph");
				cph.setText(vc.getPlateNum());
				TextView cjlxs = (TextView) laycount.findViewWithTag("cjlx");
				clxx = vc.getTypeName();
				// The numeric type is stored as text so runer can parse it back when the edit is
				// sent.
				clxxid = Integer.toString(vc.getType());
				cjlx = vc.getDeviceModel();
				cjlxs.setText(vc.getDeviceModel());
				TextView sbids = (TextView) laycount.findViewWithTag("sbid");
				sbid = vc.getDeviceId();
				sbids.setText(vc.getDeviceId());
				TextView sims = (TextView) laycount.findViewWithTag("sim");
				sims.setText(vc.getSim());
				TextView czdhs = (TextView) laycount.findViewWithTag("czdh");
				czdhs.setText(vc.getOwnerPhone());
				TextView sjdhs = (TextView) laycount.findViewWithTag("sjdh");
				sjdhs.setText(vc.getDriverPhone());
				TextView aliass = (TextView) laycount.findViewWithTag("alias");
				aliass.setText(vc.getAlias());
				TextView texts = (TextView) laycount.findViewWithTag("cllx");
				clxx = vc.getTypeName();
				texts.setText(vc.getTypeName());
				TextView texts2 = (TextView) laycount.findViewWithTag("wjsb");
				// The peripheral id is kept for the edit call, and only its display name is shown.
				wjcbid = vc.getPeripheral();
				wjcbname = vc.getPeripheralStr();
				texts2.setText(wjcbname);
				
				
				// Looks up a cached photo file for the logged-in user's phone and the vehicle's
				// photo value. Without a record, the default car image stays.
				TUser tuser = dbManager.queryKeys();
			    String tel = tuser.getTel();
			    
				carfile cf = dbManager.querycarfile(tel, vc.getPhoto());
				if(cf != null){
				LinearLayout listcar = (LinearLayout) findViewById(R.id.szList);
				ImageView img = (ImageView) listcar.findViewWithTag("zhaopian");
				img.setBackground(null);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first decode only reads the width and height into opts and allocates no
				// pixels. Those sizes feed the sample-size calculation.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator
		                + cf.getLocalpath(), opts);
				// Aims for about 128*128 = 16384 pixels. For a 1024x768 file, sqrt(786432/16384)
				// is about 6.93, so the sample size is 7.
				opts.inSampleSize = computeInitialSampleSize(opts, -1, 128 * 128);
				opts.inJustDecodeBounds = false;
				try {
					Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
			                + File.separator + cf.getLocalpath(), opts);
					img.setImageBitmap(bm);
				} catch (OutOfMemoryError e) {
				}
				}
				
				TextView texts21 = (TextView) laycount.findViewWithTag("bz");
				bz = vc.getMemo();
				texts21.setText(bz);
			}
		}
	};
	/**
	 * The finally block sends message 613 even when the call throws, so the loading dialog is
	 * dismissed on failure too.
	 */
	Runnable find = new Runnable() {
		public void run() {
			handler_find.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				Log.d("<<<<", "keys:" + keys + "k" + k);
				 vc = api.apiVehicleInCompanyPost(keys, k);
			} catch (ApiException e) {
				e.printStackTrace();
			} finally {
				Message msg = handler_find.obtainMessage();
				msg.what = 613;
				msg.setData(data);
				handler_find.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Builds one horizontal row and appends it to the container with id xinxi1. tp 0 adds a label
	 * plus an input. top picks the extras: 2 adds an arrow and a picker, 3 a photo thumbnail and
	 * chooser, -1 a button.
	 */
	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1, String title, int height, int tp,
			int top, String hintText, String xz, int isdia) {
		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);
		LayoutParams layouts = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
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
		// The default input is an EditText, and each title gets the tag that confirm and
		// handler_find use to find it.
		if (tp == 0) {
			text = new EditText(this);
			if (title.equals("车牌号")) {
				text.setTag("cph");
				// Caps the plate at 8 characters; confirm separately requires at least 5.
				text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			} else if (title.equals("车机类型")) {
				text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
				text.setTag("cjlx");
			} else if (title.equals("设备ID")) {
				text.setTag("sbid");
			} else if (title.equals("SIM卡号码")) {
				text.setTag("sim");
			} else if (title.equals("车辆类型")) {
				// Picker-driven rows swap in a plain TextView so they cannot be typed into; the
				// tag goes on the replacement view.
				text = new TextView(this);
				text.setTag("cllx");
			} else if (title.equals("司机电话")) {
				text.setTag("sjdh");
				text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						20) });
				text.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (title.equals("车主电话")) {
				text.setTag("czdh");
				text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						20) });
				text.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (title.equals("外接设备")) {
				text = new TextView(this);
				text.setTag("wjsb");
			} else if (title.equals("别名")) {
				text.setTag("alias");
			} else if (title.equals("备注")) {
				text.setTag("bz");
				// The whole row opens qt for the remark. onActivityResult writes into bz when a
				// result carries className "ErrorImforations".
				lay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent ints = new Intent();
						ints.putExtra("xx", "备注");
						ints.setClass(editCarkh.this, qt.class);
						startActivityForResult(ints, 1);
					}

				});
			}
			text.setHint(hintText);
			text.setBackground(null);
			text.setTextSize(16);
			text.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text.setTextColor(getResources().getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 15, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
		}
		// The arrow sits in an inner layout that fills the rest of the row with right gravity,
		// which pushes it to the far edge.
		if (top == 2) {

			LinearLayout laynei = new LinearLayout(this);
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));// 添加你的圖片

			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);
			LayoutParams layouts1 = new LayoutParams(gd17, gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			LayoutParams layouts2 = new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
			lay.addView(laynei);
			// "外接设备" opens cllx and every other top 2 row opens wjsb. Both use request code 1, so
			// onActivityResult tells the results apart by the className extra.
			if (title.equals("外接设备")) {
				lay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intents = new Intent();
						intents.setClass(editCarkh.this, cllx.class);
						intents.putExtra("keys", keys);
						startActivityForResult(intents, 1);
					}
				});

			} else {
				lay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intents = new Intent();
						intents.setClass(editCarkh.this, wjsb.class);
						intents.putExtra("keys", keys);
						startActivityForResult(intents, 1);
					}

				});
			}
		}
		// Adds a 60 dp thumbnail tagged "zhaopian", which handler_find and onActivityResult look
		// up later. The row itself is tagged "zhaopian1".
		if (top == 3) {
			int gd = DensityUtil.dip2px(this, 60);
			LayoutParams layouts2 = new LayoutParams(gd, gd);
			ImageView image2 = new ImageView(this);
			layouts2.gravity = Gravity.CENTER;
			layouts2.setMargins(15, 0, 0, 0);
			image2.setBackground(getResources().getDrawable(R.drawable.logohcar));
			image2.setPadding(15, 0, 0, 0);
			image2.setLayoutParams(layouts2);
			image2.setTag("zhaopian");

			text = new TextView(this);
			LayoutParams layouts1 = new LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layouts1.gravity = Gravity.CENTER;
			text.setLayoutParams(layouts1);
			text.setText(hintText);
			text.setPadding(0, 0, 10, 0);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.greysOfFont));
			LinearLayout laynei = new LinearLayout(this);
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));// 添加你的圖片

			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);

			LayoutParams layouts3 = new LayoutParams(gd17, gd30);

			layouts3.setMargins(0, 0, 15, 0);
			layouts3.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts3);
			laynei.setGravity(Gravity.RIGHT);
			LayoutParams layouts4 = new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layouts4.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts4);
			laynei.setOrientation(LinearLayout.HORIZONTAL);

			lay.addView(image2);
			laynei.addView(text);
			laynei.addView(image);
			lay.addView(laynei);
			lay.setTag("zhaopian1");
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Produces a path such as SDPATH + "zhaopian1/img_temp/tmp_pic_<ms>.jpg". The
					// number is the current thread's CPU time in milliseconds, taken at tap time.
					imgs = v.getTag().toString();
					FileUtils files = new FileUtils();
					String file_name = "tmp_pic_"
							+ SystemClock.currentThreadTimeMillis() + ".jpg"; // 保存截取的照片名称
					sdcardTempFile = new File(files.getSDPATH()+imgs+"/img_temp/",// 根据文件路径创建一个新文件
							file_name); // 设置存放路径和名称
					Log.d("<<<<",String.valueOf(sdcardTempFile)+" "+(files.getSDPATH())+imgs+"/img_temp/"+
							file_name);
					imageUri = Uri.fromFile(sdcardTempFile);
					// The chooser is created once and reused. Its gallery branch reads
					// sdcardTempFile when an item is chosen, so it uses the file named on the
					// latest tap.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(
								new ContextThemeWrapper(editCarkh.this,
										R.style.AlertDialogCustom))
								.setItems(
										new String[] { "相机", "相册" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Item 0 (camera) inserts a new MediaStore image
												// entry and asks the camera to write into it. The
												// result comes back as CAMERA_WITH_DATA and is then
												// cropped.
												if (which == 0) {
													Intent intent = new Intent(
															MediaStore.ACTION_IMAGE_CAPTURE);
													imageFilePath = imageUri;
													ContentValues values = new ContentValues(
															3);
													values.put(
															MediaStore.Images.Media.DISPLAY_NAME,
															"testing");
													values.put(
															MediaStore.Images.Media.DESCRIPTION,
															"this is description");
													values.put(
															MediaStore.Images.Media.MIME_TYPE,
															"image/jpeg");
													imageFilePath = getContentResolver()
															.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
																	values);
													intent.putExtra(
															MediaStore.EXTRA_OUTPUT,
															imageFilePath);
													startActivityForResult(
															intent,
															CAMERA_WITH_DATA);
												} else {
													// 调用系统图库获得所有图片，选择需要的照片
													Intent intent = new Intent(
															Intent.ACTION_PICK);
													// The gallery pick also asks for a square 1:1 crop
													// written to the temp file, so
													// PHOTO_PICKED_WITH_DATA reads the image from that
													// file.
													intent.setDataAndType(
															MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
															"image/*");
													// 调用系统的图片裁剪功能对图片进行裁剪
													intent.putExtra(
															MediaStore.EXTRA_OUTPUT,
															Uri.fromFile(sdcardTempFile)); // 照片裁剪后显示到容器中
													intent.putExtra("crop",
															"true");
													intent.putExtra("aspectX",
															1);// 显示的图片宽高比例
													intent.putExtra("aspectY",
															1);
													intent.putExtra("outputX",
															crop);// 照片大小
													intent.putExtra("outputY",
															crop);
													startActivityForResult(
															intent,
															PHOTO_PICKED_WITH_DATA);
												}
											}
										}).create();
					}
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			});
		}
		LayoutParams layouts1 = new LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, height);
		if (top == 1) {
			layouts1.setMargins(0, 15, 0, 0);
		}
		// Every row ends up with a 15 px bottom margin and the height passed in.
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		if (top == 0 || top == 2 || top == 3)
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
		// top -1 appends a button that starts runer directly, without the confirm checks.
		if (top == -1) {
			Button but = new Button(this);
			LayoutParams layouts2 = new LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			but.setText("创建车辆");
			but.setTextSize(16);
			but.setTextColor(getResources().getColor(R.color.writes));
			but.setLayoutParams(layouts2);
			but.setPadding(15, 5, 15, 5);
			but.setGravity(Gravity.CENTER_VERTICAL);
			but.setBackground(getResources().getDrawable(R.color.oranges));
			but.setLayoutParams(layouts2);
			lay.addView(but);
			but.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new Thread(runer).start();//添加车辆
				}

			});
		}
		lay.setOrientation(LinearLayout.HORIZONTAL); // 设置分区的LinearLayout为水平方向
		laycount.addView(lay);
	}

	// 将选择的照片处理
	@SuppressWarnings("resource")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker results are handled first by their className extra, then photo results by request
		// code.
		Log.d("<<<<", "1234567");
		// 先处理选择页面返回的结果，再处理拍照、相册和裁剪返回的图片
		switch (resultCode) {
		case Activity.RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
			if (data != null) {
				if (data.getExtras() != null) {
					Bundle bundle = data.getExtras();
					String className = bundle.getString("className");
					LinearLayout laycount = (LinearLayout) findViewById(R.id.szList);
					if (className != null) {
					
						// The two pickers answer crosswise: a "wjsb" result sets the vehicle type
						// (cllx tag, clxxid), and a "cllx" result sets the peripheral (wjsb tag,
						// wjcbid).
						if (className.equals("wjsb")) {
							TextView texts = (TextView) laycount
									.findViewWithTag("cllx");
							String k = bundle.getString("k");
							String v = bundle.getString("v");
							clxxid = k;
							clxx = v;
							texts.setText(v);
						}
						if (className.equals("cllx")) {
							TextView texts = (TextView) laycount
									.findViewWithTag("wjsb");
							String k = bundle.getString("k");
							String v = bundle.getString("v");
							wjcbid = k;
							wjcbname = v;
							texts.setText(v);
						}
						if (className.equals("ErrorImforations")) {
							TextView texts = (TextView) laycount
									.findViewWithTag("bz");
							bz = bundle.getString("v");
							texts.setText(bz);
						}
					}
				}
			}
			break;
		default:
			break;
		}
		// The crop output was written to sdcardTempFile, so the image is decoded from disk, shown
		// in the thumbnail, and kept as Base64 in photo.
		if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == Activity.RESULT_OK) {
			Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile
					.getAbsolutePath());
			LinearLayout listcar = (LinearLayout) findViewById(R.id.szList);
			ImageView imgsd = (ImageView) listcar.findViewWithTag("zhaopian");
			imgsd.setImageBitmap(bmp);
			HashMap<String, String> map = new HashMap<>();
			map.put("bitmap", Bitmap2Base64(bmp));
			photo = Bitmap2Base64(bmp);
			map.put("imgs", imgs);
			listmap.add(map);
		} else if (requestCode == CAMERA_WITH_DATA && resultCode == Activity.RESULT_OK) {
			// 拍照完成后调用系统裁剪
			startPhotoZoom(editCarkh.this, imageFilePath, 102);
		}

		// 处理裁剪结果
		if (requestCode == 102) {

			try {
				Log.d("<<<<", "" + imageFilePath);
				InputStream in = getContentResolver().openInputStream(imageFilePath);
				Bitmap bmp;
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					// Closes the stream even if decoding throws.
					in.close();
				}
				Log.d("<<<<", "" + bmp);
				LinearLayout listcar = (LinearLayout) findViewById(R.id.szList);
				ImageView imgsd = (ImageView) listcar
						.findViewWithTag("zhaopian");
				Log.d("<<<<", "" + imgsd);

				imgsd.setImageBitmap(bmp);
				HashMap<String, String> map = new HashMap<>();
				map.put("bitmap", Bitmap2Base64(bmp));
				photo = Bitmap2Base64(bmp);
				map.put("imgs", imgs);
				listmap.add(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 调用系统图片裁剪功能
	 * 
	 * @param uri
	 */

	public static void startPhotoZoom(Context context, Uri uri,
			int REQUE_CODE_CROP) {
		// Requests a 180 px square crop written back to the same URI. return-data false keeps the
		// image out of the result intent.
		int dp = 180;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// aspectX aspectY 是宽高的比例 1:1 为正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", dp);
		intent.putExtra("outputY", dp);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		Log.d("<<<<", "*****");
		((editCarkh) context).startActivityForResult(intent, REQUE_CODE_CROP);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector before normal dispatch, so a swipe is seen even
		// over child views. The detector's return value is ignored, so children still get the
		// event.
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

	@SuppressWarnings("finally")
	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				baos.toByteArray();
				if (bitmap != null) {
					return result;

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Encodes the bitmap as quality-100 JPEG and then as single-line Base64, where each 3 bytes
	 * become 4 characters. A null bitmap throws inside the try, which is caught, and null is
	 * returned.
	 */
	public static String Bitmap2Base64(Bitmap bit) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bit.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
			byteArrayOutputStream.flush();
			byteArrayOutputStream.close();
			byte[] bytes = byteArrayOutputStream.toByteArray();
			byte[] encode = Base64.encodeBase64(bytes);
			String temp = new String(encode);
			return temp;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// OR sets and AND-NOT clears only the translucent-status bit, leaving the other window
		// flags as they were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Makes the status bar translucent from API 19 on, then draws the oranges_1 tint behind it.
	 */
	private void setupStatusBar() {
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// 创建状态栏的管理实例
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		// 设置一个颜色给系统栏
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	/**
	 * A value of -1 means no limit. lowerBound = ceil(sqrt(w*h/maxNumOfPixels)) keeps the pixel
	 * count under the cap, and upperBound is the smaller side divided by minSideLength, or 128
	 * when that is unset.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength),
						Math.floor(h / minSideLength));
		// When the bounds cross, the pixel cap wins. For example, 4000x3000 with a 16384 cap gives
		// a lower bound of 28, which is returned because 28 is not above 128.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
