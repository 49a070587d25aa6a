/*
 * Adds a vehicle. The screen builds its form rows in code, collects a plate, an alias, a type, an
 * external device, optional device and contact fields and an optional photo, then posts them to
 * the server on a worker thread. The confirm button reads each field back by its view tag, checks
 * the values, shows a progress dialog and starts the add request. Its handler then either uploads
 * the Base64 photo under the key returned by the add call or goes straight back to Carkh. Picker
 * screens, the camera and the gallery answer through onActivityResult, which fills the matching
 * row and sets the id and photo fields that the requests later read. A rightward fling anywhere on
 * the screen hands over to MyApplication's finishActivity().
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.InputFilter;
import android.text.InputType;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class addCar extends BaseActivity implements OnClickListener, OnLongClickListener {

	private Intent intents;
	private ProgressDialog pd;
	private GestureDetector mGestureDetector;
	private TextView mSearchView;
	/**
	 * Both come from the launching intent. They are passed to the add and upload calls and
	 * forwarded to Carkh; keys also goes to the picker screens. A missing extra leaves the field
	 * null.
	 */
	private String keys, companyKey;
	/**
	 * clxxid is set only by a picker result whose className is "wjsb". The confirm listener
	 * requires it to be non-empty, and runer parses it with Integer.valueOf. clxx keeps the
	 * matching display name.
	 */
	private String clxxid = "", clxx = "", cph = "",cjlx="";
	/**
	 * sbid, sim, czdh and sjdh are read from the form on confirm. wjcbid and wjcbname come only
	 * from a picker result whose className is "cllx", and wjcbid is sent as given, even when
	 * empty.
	 */
	private String sbid="",sim="",cllx="",czdh="",sjdh="",wjcbid="",wjcbname="";
	private String plateNum="",alias2="", bz="";


	/**
	 * The camera/album chooser is built on the first tap of the photo row and reused after that.
	 * Its item handler reads imageUri and sdcardTempFile when an item is tapped, so each tap uses
	 * the paths made by the latest row tap.
	 */
	private AlertDialog dialog;

	/**
	 * Holds the tag of the tapped photo row, "zhaopian1". It becomes a folder name in the temp
	 * path and is stored with each listmap entry.
	 */
	private String imgs;
	private ImageView imageView;

	/**
	 * The temp JPEG that the gallery crop is asked to write. It is decoded when request 100
	 * returns.
	 */
	private File sdcardTempFile;

	/**
	 * Side length in pixels sent as outputX and outputY for the gallery crop. The camera path uses
	 * the fixed 180 in startPhotoZoom instead.
	 */
	private int crop = 280;
	private Button selectImageBtn;
	private Uri imageUri;
	/**
	 * The MediaStore content Uri that the camera writes to. The crop then writes back to it, and
	 * request 102 decodes it.
	 */
	private Uri imageFilePath;

	/**
	 * Gets one entry per applied photo: the Base64 JPEG under "bitmap" and the row tag under
	 * "imgs". Entries pile up when the photo is picked more than once.
	 */
	private List<HashMap<String, String>> listmap = new ArrayList<HashMap<String, String>>();
	/**
	 * Base64 JPEG of the last applied image. If it is empty or null, a successful add ends the
	 * flow; otherwise the upload follows.
	 */
	private String photo = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yg);
		// Makes the status bar translucent on API 19 and up and tints it before the form is built.
		tzl();
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		companyKey = intents.getStringExtra("companyKey");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView buttonxx = (TextView) findViewById(R.id.top_xx);
		buttonxx.setText("添加车辆");
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
					finish();
			}
		});

		// The layout's button becomes the confirm action. It reads the form, checks it and starts
		// runer.
		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("确定");

		cjyg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fields are found by the tags that shengCheng gave them, so a tag renamed there
				// must be renamed here too. findViewWithTag returns null for an unknown tag, and
				// the getText call would then throw.
				LinearLayout laycount = (LinearLayout) addCar.this
						.findViewById(R.id.szList);
				TextView cph = (TextView) laycount.findViewWithTag("cph");
				plateNum = cph.getText().toString();
				TextView cjlxs = (TextView) laycount.findViewWithTag("cjlx");
				cjlx = cjlxs.getText().toString();
				TextView sbids = (TextView) laycount.findViewWithTag("sbid");
				sbid = sbids.getText().toString();
				TextView sims= (TextView) laycount.findViewWithTag("sim");
				sim = sims.getText().toString();
				TextView czdhs= (TextView) laycount.findViewWithTag("czdh");
				czdh = czdhs.getText().toString();
				TextView sjdhs= (TextView) laycount.findViewWithTag("sjdh");
				sjdh = sjdhs.getText().toString();
				TextView aliass= (TextView) laycount.findViewWithTag("alias");
				alias2 = aliass.getText().toString();
				TextView bzs= (TextView) laycount.findViewWithTag("bz");
				bz = bzs.getText().toString();
				
				// Checks run in order and stop at the first failure: plate filled in and at least
				// 5 characters (the field caps it at 8), alias at least 5, SIM at least 11, driver
				// and owner phones at least 6, then a chosen type. For example, the plate "ABCDE"
				// with the alias "abc" stops at the alias message, even if no type is set.
				if(plateNum==null||plateNum.equals("")){
					Toast.makeText(addCar.this, "请填写车牌号", Toast.LENGTH_SHORT).show();
				}else{
					if(plateNum.length()<5){
						Toast.makeText(addCar.this, "车牌号至少5位", Toast.LENGTH_SHORT).show();
					}else{
						if(alias2.length()<5){
							Toast.makeText(addCar.this, "别名至少5位", Toast.LENGTH_SHORT).show();
						}else{
							// Optional fields are length-checked only when filled in. For example,
							// the SIM "1380013" (7 characters) is rejected, but an empty SIM
							// passes.
							if(!sim.equals("")){
								if(sim.length()<11){
									Toast.makeText(addCar.this, "sim卡至少11位", Toast.LENGTH_SHORT).show();
									return;
								}	
							}
							
							if(!sjdh.equals("")){
								if(sjdh.length()<6){
									Toast.makeText(addCar.this, "司机电话至少6位", Toast.LENGTH_SHORT).show();
									return;
								}	
							}
							if(!czdh.equals("")){
								if(czdh.length()<6){
									Toast.makeText(addCar.this, "车主电话至少6位", Toast.LENGTH_SHORT).show();
									return;
								}	
							}
							// Typing cannot satisfy this check, because only the type picker's
							// result sets clxxid.
							if(clxxid==null||clxxid.equals("")){
								Toast.makeText(addCar.this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
								return;
							}
							// handler_del_wh dismisses the dialog when runer posts its outcome.
							// The network call runs off the UI thread.
							pd = ProgressDialog.show(addCar.this, null, "数据正在加载中……");
							new Thread(runer).start();

						}
					}
				}

			}
		});
		
		// A fling counts only if the pointer moves right by more than 200 raw pixels. For example,
		// from x=100 to x=350 is 250 and triggers it; smaller or leftward flings fall through to
		// the default handling.
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if (e2.getRawX() - e1.getRawX() > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});



		// shengCheng takes pixel heights: 80 dp for the photo row and 40 dp for every other row.
		int gd = DensityUtil.dip2px(this, 80);

		// Rows are appended to szList in call order. tp 3 skips the label and the value view, and
		// top 3 builds the thumbnail, hint and arrow of the photo row.
		shengCheng(R.id.szList, "设置车辆照片", gd, 3, 3, "设置车辆照片", "", 2);

		gd = DensityUtil.dip2px(this, 40);

		shengCheng(R.id.szList, "车牌号", gd, 0, 0, "输入车牌号", "", 2);
		shengCheng(R.id.szList, "别名", gd, 0, 0, "输入别名", "", 2);
		// top 2 gives this row and the next one an arrow and a picker launch in place of typing.
		shengCheng(R.id.szList, "车辆类型", gd, 0, 2, "选择车辆类型", "", 2);
		shengCheng(R.id.szList, "外接设备", gd, 0, 2, "选择外接设备", "", 2);
		shengCheng(R.id.szList, "车机类型", gd, 0, 0, "输入设备类型（选填）", "", 2);
		shengCheng(R.id.szList, "设备ID", gd, 0, 0, "输入设备ID（选填）", "", 2);
		shengCheng(R.id.szList, "SIM卡号码", gd, 0, 0, "输入SIM号码（选填）", "", 2);
		shengCheng(R.id.szList, "车主电话", gd, 0, 0, "输入车主电话（选填）", "", 2);
		shengCheng(R.id.szList, "司机电话", gd, 0, 0, "输入司机电话（选填）", "", 2);
		// The hint is two spaces. Tapping this row opens the qt screen rather than the keyboard.
		shengCheng(R.id.szList, "备注", gd, 0, 0, "  ", "", 2);

	
		
	}
	/**
	 * Builds one horizontal row and appends it to the container with id xinxi1. tp 0 adds a title
	 * label and a value view tagged by title. top 2 adds an arrow and a picker launch, top 3
	 * builds the photo row, and top -1 adds a create button. The row height is the given pixels,
	 * and the colour "writes" is set as the background for top 0, 2 and 3.
	 */
	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1, String title, int height, int tp,
			int top, String hintText, String xz, int isdia) {

		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);
		// The label and the value view share these params: wrap width and full row height, so
		// their text can centre vertically.
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);

		if (tp == 0) {
			TextView text1 = new TextView(this);
			text1.setText(title);
			text1.setTextSize(16f);
			text1.setTextColor(getResources().getColor(R.color.black));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);

		}
		if (tp == 0) {

			// Starts as an EditText. The two picker rows replace it with a plain TextView, so
			// their value can only come from a picker result.
			TextView text1 = new EditText(this);
			// Each title selects the tag that the confirm listener and onActivityResult look up,
			// plus any length cap and input type. The 8-character cap together with the
			// 5-character check allows plates of 5 to 8 characters.
			if(title.equals("车牌号")){
				text1.setTag("cph");
				 text1.setFilters(new InputFilter[]{ new  
                         InputFilter.LengthFilter(8)   }); 
				// A tap anywhere in the row focuses child 1, the value view after the label, and
				// asks the input method to show the keyboard.
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
						xinxi.setFocusableInTouchMode(true);
						xinxi.requestFocus();
						InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
						imm.showSoftInput(xinxi, 0);
					}
				});
			}else{
				 if(title.equals("车机类型")){
					 text1.setFilters(new InputFilter[]{ new  
                           InputFilter.LengthFilter(20)   }); 
					 text1.setTag("cjlx");
					 lay.setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View arg0) {
							 EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
								xinxi.setFocusableInTouchMode(true);
								xinxi.requestFocus();
								InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
								imm.showSoftInput(xinxi, 0);
						 }
					 });
				 }else if(title.equals("设备ID")){
	                        
	                        // This row sets no length filter or input type.
	                        text1.setTag("sbid");
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                         imm.showSoftInput(xinxi, 0);
	                                        
	                                }
	                        });
	                }else if(title.equals("SIM卡号码")){
	                        
	                        text1.setTag("sim");
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                        imm.showSoftInput(xinxi, 0);
	                                }
	                        });
	                }else if(title.equals("车辆类型")){
	                        // A view holds one click listener, so the picker launcher that the top
	                        // 2 branch sets later replaces this one.
	                        text1 = new TextView(this);
	                        text1.setTag("cllx");
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                         imm.showSoftInput(xinxi, 0);
	                                }
	                        });
	                }else if(title.equals("司机电话")){
	                        	
	                        text1.setTag("sjdh");
	                        text1.setFilters(new InputFilter[]{ new  
	                                        InputFilter.LengthFilter(20)   }); 
	                        // Phone input type, so the keyboard offers digits and phone symbols.
	                        text1.setInputType(InputType.TYPE_CLASS_PHONE);
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                         imm.showSoftInput(xinxi, 0);
	                                }
	                        });
	                }else if(title.equals("车主电话")){
	                        text1.setTag("czdh");
	                        text1.setFilters(new InputFilter[]{ new  
	                                        InputFilter.LengthFilter(20)   }); 
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                         imm.showSoftInput(xinxi, 0);
	                                }
	                        });
	                        text1.setInputType(InputType.TYPE_CLASS_PHONE);
	                }else if(title.equals("外接设备")){
	                        // Like 车辆类型, this listener is replaced by the top 2 picker launcher
	                        // set further down.
	                        text1 = new TextView(this);
	                        text1.setTag("wjsb");
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                         imm.showSoftInput(xinxi, 0);
	                                }
	                        });
	                }else if(title.equals("别名")){
	                        text1.setTag("alias");
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        EditText xinxi = (EditText)  ((LinearLayout) arg0).getChildAt(1);
	                                        xinxi.setFocusableInTouchMode(true);
	                                        xinxi.requestFocus();
	                                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                         imm.showSoftInput(xinxi, 0);
	                                }
	                        });
	                }else if(title.equals("备注")){
	                        text1.setTag("bz");
	                        lay.setOnClickListener(new OnClickListener() {
	                                @Override
	                                public void onClick(View arg0) {
	                                        // Opens qt with request code 1. onActivityResult fills
	                                        // this row only when the result's className is
	                                        // "ErrorImforations".
	                                        Intent ints = new Intent();
	                                        ints.putExtra("xx", "备注");
	                                        ints.setClass(addCar.this, qt.class);
	                                        startActivityForResult(ints, 1);
	                                }});
	                }
				

			}
		
			// Styling shared by every value view. A null background removes the EditText
			// underline, so the row colour shows through. setBackground is an API 16 call, which
			// the NewApi suppression covers.
			text1.setHint(hintText);
			text1.setBackground(null);
			text1.setTextSize(16f);
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 15, 5);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);

		}

		if (top == 2) {
			LinearLayout laynei = new LinearLayout(this);
			ImageView image = new ImageView(this);
			Drawable drawable = getResources().getDrawable(R.drawable.rightarrow);
			image.setBackground(drawable);

			// The arrow is 8 by 15 dp and gets a 15 px right margin.
			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);

			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
					gd17, gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			
			laynei.addView(image);
		
			lay.addView(laynei);
			// The pairing is crossed. The 外接设备 row opens cllx, and onActivityResult maps a "cllx"
			// className to wjcbid and the 外接设备 row. Every other top 2 row, here only 车辆类型, opens
			// wjsb, whose "wjsb" className fills clxxid and the 车辆类型 row.
			if(title.equals("外接设备")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intents = new Intent();
						intents.setClass(addCar.this, cllx.class);
						intents.putExtra("keys", keys);
						startActivityForResult(intents, 1);
					}
				});
			}else{
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intents = new Intent();
						intents.setClass(addCar.this, wjsb.class);
						intents.putExtra("keys", keys);
						startActivityForResult(intents, 1);
					}
				});
			}

		}
	

		if (top == 3) {

			// A 60 dp square thumbnail. Its tag "zhaopian" is how onActivityResult finds it to
			// show the picked image.
			int gd = DensityUtil.dip2px(this, 60);

			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
					gd, gd);
			ImageView image = new ImageView(this);
			layouts2.gravity = Gravity.CENTER;
			layouts2.setMargins(15, 0, 0, 0);
			Drawable drawable = getResources()
					.getDrawable(R.drawable.logohcar);
			image.setBackground(drawable);
			image.setPadding(15, 0, 0, 0);
			image.setLayoutParams(layouts2);
			image.setTag("zhaopian");

			TextView textx = new TextView(this);

			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layouts1.gravity = Gravity.CENTER;
			textx.setLayoutParams(layouts1);
			textx.setText(hintText);
			textx.setPadding(0, 0, 10, 0);
			textx.setGravity(Gravity.CENTER);
			textx.setTextSize(16f);
			textx.setTextColor(getResources().getColor(R.color.greysOfFont));


			LinearLayout laynei = new LinearLayout(this);
			ImageView image1 = new ImageView(this);
			Drawable drawable1 = getResources().getDrawable(R.drawable.rightarrow);
			image1.setBackground(drawable1);
			int gd17 = DensityUtil.dip2px(this, 8);
			int gd30 = DensityUtil.dip2px(this, 15);
			LinearLayout.LayoutParams layouts3 = new LinearLayout.LayoutParams(
					gd17, gd30);
			layouts3.setMargins(0, 0, 15, 0);
			layouts3.gravity = Gravity.CENTER;
			image1.setLayoutParams(layouts3);
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layouts4.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts4);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			
			lay.addView(image);
			laynei.addView(textx);
			laynei.addView(image1);
			lay.addView(laynei);
			// The row's own tag is read back as imgs on each tap.
			lay.setTag("zhaopian1");
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap makes a new temp name from the thread's CPU time, for example
					// tmp_pic_1234.jpg under getSDPATH() + "zhaopian1/img_temp/".
					imgs = v.getTag().toString();
					FileUtils files = new FileUtils();
					String file_name = "tmp_pic_"
							+ SystemClock.currentThreadTimeMillis() + ".jpg";
					sdcardTempFile = new File(files.getSDPATH() + imgs
							+ "/img_temp/", file_name);
					Log.d("<<<<", sdcardTempFile + " " + files.getSDPATH()
							+ imgs + "/img_temp/" + file_name);
					imageUri = Uri.fromFile(sdcardTempFile);

					// Built only once. Later taps reuse it, but its handler reads the refreshed
					// fields.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(
								new ContextThemeWrapper(addCar.this,
										R.style.AlertDialogCustom)).setItems(
										new String[] { "相机", "相册" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Item 0 is the camera. The shot goes to a new
												// MediaStore image row, not the temp file, and that
												// content Uri is kept in imageFilePath for the crop
												// and the decode under request 102.
												if (which == 0) {
													Intent intent = new Intent(
															MediaStore.ACTION_IMAGE_CAPTURE);
													imageFilePath = imageUri;

													ContentValues values = new ContentValues(
															3);
													values.put(
															Images.Media.DISPLAY_NAME,
															"testing");
													values.put(
															Images.Media.DESCRIPTION,
															"this is description");
													values.put(
															Images.Media.MIME_TYPE,
															"image/jpeg");

													imageFilePath = getContentResolver()
															.insert(Images.Media.EXTERNAL_CONTENT_URI,
																	values);

													intent.putExtra(
															MediaStore.EXTRA_OUTPUT,
															imageFilePath);
													startActivityForResult(
															intent, 101);
												} else {
													// Any other item opens the gallery picker with crop
													// extras for a 1:1 crop of crop by crop pixels (280)
													// written into the temp file. Request 100 then
													// decodes that file.
													Intent intent = new Intent(
															Intent.ACTION_PICK);
													intent.setDataAndType(
															MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
															"image/*");
													intent.putExtra(
															MediaStore.EXTRA_OUTPUT,
															Uri.fromFile(sdcardTempFile));
													intent.putExtra("crop",
															"true");
													intent.putExtra("aspectX", 1); // 裁剪框比例
													intent.putExtra("aspectY", 1);
													intent.putExtra("outputX",
															crop); // 输出图片大小
													intent.putExtra("outputY",
															crop);
													startActivityForResult(
															intent, 100);

												}
											}
										}).create();
					}

					// Skips show() while the dialog is already visible, for example after a quick
					// double tap.
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			});

		}

		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		if (top == 1) {
			layouts1.setMargins(0, 15, 0, 0);
		}
		// Every row ends up with these margins: nothing on top and 15 px at the bottom.
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		if (top == 0 || top == 2 || top == 3) {
	
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
		}
		if (top == -1) {
			// Appends a 创建车辆 button that starts runer on click.
			Button but = new Button(this);
			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			but.setText("创建车辆");
			but.setTextSize(16f);
			but.setTextColor(getResources().getColor(R.color.writes));
			but.setLayoutParams(layouts2);
			but.setPadding(15, 5, 15, 5);
			but.setGravity(Gravity.CENTER_VERTICAL);
			Drawable drawable = getResources().getDrawable(R.color.oranges);
			but.setBackground(drawable);
			but.setLayoutParams(layouts2);
			but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new Thread(runer).start();
				}
			});
			lay.addView(but);

		}
	
		// Horizontal, so the label, value and arrow sit side by side.
		lay.setOrientation(LinearLayout.HORIZONTAL);

		laycount.addView(lay);

	}

	/**
	 * runer writes it from the add response's message, and upload sends it as the vehicle key.
	 * upload starts only after handler_del_wh sees success, so the key is set by then.
	 */
	private String carkey;

	/**
	 * Created while the activity is built on the main thread, so it runs on the main looper, where
	 * toasts and navigation are allowed. It dismisses pd on every message it gets.
	 */
	Handler handler_del_wh = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			String errors = msg.getData().getString("value");
		
			if (msg.what == 616) {
				Log.d("<<<<", ""+photo);
				// Any value other than "0" is shown as the error. With a photo chosen, success
				// chains into the upload, and the Carkh restart waits for its result.
				if (errors.equals("0")) {
						if(photo!=null&&!photo.equals("")){
							new Thread(upload).start();
						}else{
							Toast.makeText(addCar.this, "操作成功~", Toast.LENGTH_SHORT)
									.show();
							MyApplication.getInstance().finishActivity(Carkh.class);
							Intent ints = new Intent();
							ints.putExtra("keys", keys);
							ints.putExtra("companyKey", companyKey);
							ints.setClass(addCar.this, Carkh.class);
							startActivity(ints);
							MyApplication.getInstance().finishActivity();
						}
				}else{
					Toast.makeText(addCar.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}

	};
	
	/**
	 * A result other than "0" is shown as a toast and the screen stays open. "0" gives the same
	 * restart of Carkh as the no-photo path.
	 */
	Handler handler_upload = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 618) {
				if (!errors.equals("0")) {
					Toast.makeText(addCar.this, errors, Toast.LENGTH_SHORT).show();
				}
			
				if (errors.equals("0")) {
					Toast.makeText(addCar.this, "操作成功", Toast.LENGTH_SHORT)
							.show();
					// The same restart as after an add without a photo.
					MyApplication.getInstance().finishActivity(Carkh.class);
					Intent ints = new Intent();
					ints.putExtra("keys", keys);
					ints.putExtra("companyKey", companyKey);
					ints.setClass(addCar.this, Carkh.class);
					startActivity(ints);
					MyApplication.getInstance().finishActivity();
						
				}
			}
		}

	};

	/**
	 * Runs on a worker thread started by the confirm button. Its finally block reports the outcome
	 * to handler_del_wh as what 616, with the value "0", the server message or 操作失败.
	 */
	Runnable runer = new Runnable() {
		ApiError res;

		@Override
		public void run() {
			Message msgs = handler_del_wh.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				
				
				// The add response's msg is kept as carkey, because the photo upload needs it.
				res = api.apiAddCompanyVehiclePost(keys, plateNum, companyKey,
						alias2,Integer.valueOf(clxxid), cjlx, sbid, sim, wjcbid, czdh, sjdh,bz , null);
				
				 carkey = res.getMsg();
			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
				// This return still runs the finally block, which reports 操作失败 because failed is
				// set.
				return;
			} finally {
				// An exception gives 操作失败, a non-zero code gives the server message, and anything
				// else, including a null response, gives "0", which the handler treats as success.
				if (failed) {
					data.putString("value", "操作失败");
				} else if (res != null && !res.getCode().toString().equals("0")) {
					// 失败时把错误信息发给Handler
					data.putString("value", res.getMsg());

				} else {
					data.putString("value", "0");

				}
				msgs = handler_del_wh.obtainMessage();
				// 616 is the code handler_del_wh checks; messages with any other code only dismiss
				// the dialog.
				msgs.what = 616;
				msgs.setData(data);
				handler_del_wh.sendMessage(msgs);

			}
		}
	};
	
	/**
	 * Started by handler_del_wh only after a successful add with a non-empty photo. It sends keys,
	 * carkey and the Base64 photo, and reports the same three outcomes to handler_upload as what
	 * 618.
	 */
	Runnable upload = new Runnable() {
		ApiError res;

		@Override
		public void run() {
			Message msgs = handler_upload.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				
				Log.d("<<<<", carkey+ "," + photo);
				res = api.apiUploadVehiclePhotoPost(keys, carkey, photo);
				
			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
				return;
			} finally {
				if (failed) {
					data.putString("value", "操作失败");
				} else if (res != null && !res.getCode().toString().equals("0")) {
					// 失败时把错误信息发给Handler
					data.putString("value", res.getMsg());

				} else {
					data.putString("value", "0");
				}
				msgs = handler_upload.obtainMessage();
				msgs.what = 618;
				msgs.setData(data);
				handler_upload.sendMessage(msgs);
			}
		}
	};
	
	

	/**
	 * Request codes are 1 for the pickers and the 备注 screen, 100 for a cropped gallery image, 101
	 * for a camera shot, and 102 for a cropped camera shot. Picker results are applied only on
	 * RESULT_OK. The 100 and 101 branches below also need RESULT_OK, and 102 checks only requestCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case RESULT_OK:
				super.onActivityResult(requestCode, resultCode, data);
				if (data != null && data.getExtras()!=null) {
					Bundle bundle = data.getExtras();
					// className tells which picker answered. Results without it, such as from the
					// camera or the gallery, skip the row updates and reach the photo branches
					// below.
					String className = bundle.getString("className");
					LinearLayout laycount = (LinearLayout) findViewById(R.id.szList);
					if (className != null) {
						// For example, k "3" from this result gives clxxid "3", which runer later
						// sends as Integer.valueOf("3"), that is 3.
						if (className.equals("wjsb")) {
							TextView texts = (TextView) laycount.findViewWithTag("cllx");
							String k = bundle.getString("k");
							String v = bundle.getString("v");
							clxxid = k;
							clxx = v;
							texts.setText(v);
                        }
                        if (className.equals("cllx")) {
                            TextView texts = (TextView) laycount.findViewWithTag("wjsb");
                            String k = bundle.getString("k");
                            String v = bundle.getString("v");
                            wjcbid = k;
                            wjcbname = v;
                            texts.setText(v);
                        }
                        // The 备注 text replaces bz, which the confirm listener reads again from
                        // this row.
                        if (className.equals("ErrorImforations")) {
                            TextView texts = (TextView) laycount.findViewWithTag("bz");
                            bz = bundle.getString("v");
                            texts.setText(bz);
                        }
					}
				}
				break;
			default:
				break;
		}
		
		Bitmap bmp;
		// Gallery result: the cropped temp file is decoded, shown in the zhaopian thumbnail and
		// stored as Base64 in photo, so a successful add goes on to the upload.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
			LinearLayout listview = (LinearLayout) this.findViewById(R.id.szList);
			ImageView imgsd = (ImageView) listview.findViewWithTag("zhaopian");
			imgsd.setImageBitmap(bmp);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bitmap", Bitmap2Base64(bmp));
			// If the decode returned null, Bitmap2Base64 returns null, photo becomes null, and the
			// success handler skips the upload.
			photo = Bitmap2Base64(bmp);
			map.put("imgs", imgs);
			listmap.add(map);
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// The camera shot is cropped in place at imageFilePath, and request 102 reads the
			// result.
			startPhotoZoom(addCar.this, imageFilePath, 102);
		}

		if (requestCode == 102) {
			try {
				// Reads the cropped image back through the content resolver. An exception thrown
				// before the encode leaves photo as it was; it is only printed.
				InputStream in = getContentResolver()
						.openInputStream(imageFilePath);
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					// Closing in an inner finally releases the stream even if decoding throws.
					in.close();
				}
				LinearLayout listview = (LinearLayout) this.findViewById(R.id.szList);
				ImageView imgsd = (ImageView) listview.findViewWithTag("zhaopian");
				imgsd.setImageBitmap(bmp);
				HashMap<String, String> map = new HashMap<String, String>();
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
	 * Launches the system crop action on uri. It asks for a 1:1 JPEG of 180 by 180 pixels, written
	 * back to the same uri, with return-data false, so the result must be read from the uri and
	 * not from the intent. The context must be an addCar because of the cast.
	 */
	public static void startPhotoZoom(Context context, Uri uri, int REQUE_CODE_CROP) {

		int dp = 180;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", dp); // 输出图片大小
		intent.putExtra("outputY", dp);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		((addCar) context).startActivityForResult(intent, REQUE_CODE_CROP);
	}





	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector before normal dispatch, so the fling works even
		// over child views that consume touches. The detector's return value is ignored, so
		// dispatch always goes on.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns false, so a long click is not consumed.
	 */
	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

	/**
	 * Intentionally empty: the form rows use their own anonymous listeners.
	 */
	@Override
	public void onClick(View arg0) {
		
	}

	
	/**
	 * Compresses a non-null bitmap to an in-memory JPEG at quality 100. Closing a
	 * ByteArrayOutputStream has no effect, so the repeated flush and close in finally do not fail.
	 */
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
	 * Encodes the bitmap as a quality-100 JPEG and then as one Base64 string, the form that photo
	 * carries to apiUploadVehiclePhotoPost. A null bitmap throws inside the try, is printed, and
	 * gives null.
	 */
	public static String Bitmap2Base64(Bitmap mBitmap) {

		String result = null;

		try {

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); /*格式转换,转成jpg格式*/

			outputStream.flush();
			outputStream.close();

			byte[] bytes = outputStream.toByteArray();
			// Unchunked Base64 with no line breaks: every 3 bytes become 4 characters. For
			// example, a 30000-byte JPEG becomes a 40000-character string, which the default
			// charset turns into a String with no change because it is all ASCII.
			byte[] encoded = Base64.encodeBase64(bytes);

			result = new String(encoded);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;

	}


	/**
	 * Sets or clears only the translucent-status bit and keeps the other window flags. on ORs the
	 * bit in; off ANDs the flags with its complement. The flag needs API 19, which tzl checks
	 * before calling.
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
	 * On API 19 and up it makes the status bar translucent. On every level it then has
	 * SystemBarTintManager draw the oranges_1 colour as the status bar tint.
	 */
	private void tzl() {
		if (Build.VERSION.SDK_INT >= 19) {

			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
	}
	
}
