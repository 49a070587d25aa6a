/*
 * Shows a customer's vehicles as a list of rows and fills in their thumbnails. A background
 * runnable fetches a page of vehicles into four parallel lists (id, plate, type, image url), and
 * handler then rebuilds every row on the main thread and starts tp(). tp() walks the rows one at a
 * time through the shared index js: a url already cached in the database is decoded from external
 * storage at once, while any other url goes to requestTP, which downloads and saves it;
 * handlerback then shows the image, records it and advances js. The flag bs refuses a new search
 * until both the list load and the thumbnail walk have finished. Tapping a row opens findCarkh
 * with that vehicle's id, plate and type, and the search box, the add button and a right fling
 * drive the other actions.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.db.carfile;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.BriefVehicle;
import io.swagger.client.model.BriefVehicleList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Carkh extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener{
	/**
	 * Last page response; the finally block in runnable reads its error code to choose the result
	 * sent to handler.
	 */
	BriefVehicleList carList;
	private String k,v,keys;
	private String companyKey;
	/**
	 * The Intent that started this screen; row clicks add extras to this same object and use it to
	 * open findCarkh.
	 */
	private Intent intents;

	private DBManager dbManager; // 数据库管理
	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	private List listType = new ArrayList();
	private List listsim = new ArrayList();
	private List listsbm = new ArrayList();
	private List listsbid = new ArrayList();
	private List listUrl=new ArrayList();
	protected String sbid="";
	protected String sbm ="";
	protected String sim = "";
	private ProgressDialog pd;
	private TextView mSearchView;
	private GestureDetector mGestureDetector;
	private String xinxi="";
	/**
	 * Busy flag: set by the search tap and again when rows are built, cleared when the walk ends
	 * or a load fails.
	 */
	private int bs=0;
	/**
	 * Offset of the next page; onScrollStateChanged adds 35 per page, so offsets 0, 35, 70 are
	 * requested in turn.
	 */
	private int start=0;
	/**
	 * Phone of the stored user: names the per-user image folder on external storage and keys the
	 * image cache in the database.
	 */
	private String tel;
	/**
	 * tp() starts a download only after handlerback has advanced this index, so one download is in
	 * flight at a time.
	 */
	int js=0;//图片序号
	/**
	 * Runs on the main thread with the result of runnable: "0" rebuilds the whole list and starts
	 * the thumbnail walk, and any other text is an error message to show.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Closes the loading dialog opened before the thread started; on success an
			// image-loading dialog replaces it, and that one is closed when the walk ends.
			pd.dismiss();
			String val = msg.getData().getString("value");
			if (val.equals("0")) {
				pd = ProgressDialog.show(Carkh.this, null, "加载图片中……");
				int gd = DensityUtil.dip2px(Carkh.this, 60);
				LinearLayout listcar = (LinearLayout) findViewById(R.id.listcar);
				// bs stays set while the thumbnails load, so a search tap waits until they finish.
				bs=1;
				js=0;
				// Rows are rebuilt from scratch because pages append to the lists, so two full
				// pages give 70 entries and 70 rows.
				listcar.removeAllViews();
				for (int j = 0; j < listkey.size(); j++) {
					LinearLayout lay = new LinearLayout(Carkh.this);

					ImageView img = new ImageView(Carkh.this);
					int gd2 = DensityUtil.dip2px(Carkh.this, 40);
					img.setLayoutParams(new LinearLayout.LayoutParams(gd2,
							gd2));

					// The tag "a"+id lets tp() and handlerback find this row's ImageView later;
					// the logo background stays as a placeholder until a thumbnail arrives.
					img.setTag("a" + String.valueOf(listkey.get(j)));
					img.setPadding(10, 0, 20, 0);
					img.setBackground(getResources().getDrawable(
							R.drawable.logohcar));
					lay.addView(img);

					LinearLayout line = new LinearLayout(Carkh.this);
					TextView text = new TextView(Carkh.this);
					text.setText(utf8(listvalue.get(j).toString()));
					k = listkey.get(j).toString();
					v = listvalue.get(j).toString();
					// The index j stored on the plate TextView is how the click handler maps a row
					// back to its list entries.
					text.setTag(Integer.valueOf(j));
					text.setTextSize(16);
					text.setTextColor(getResources().getColor(R.color.black));
					text.setPadding(15, 0, 10, 0);
					text.setGravity(Gravity.CENTER_VERTICAL);
					line.addView(text);

					TextView text1 = new TextView(Carkh.this);
					text1.setText(utf8(listvalue.get(j).toString()));
					String t = listType.get(j).toString();
					text1.setText(t);
					text1.setTextSize(16);
					text1.setTextColor(getResources().getColor(
							R.color.greysOfFont));
					text1.setPadding(15, 0, 10, 0);
					text1.setGravity(Gravity.CENTER_VERTICAL);
					line.addView(text1);
					line.setOrientation(LinearLayout.VERTICAL);
					lay.addView(line);

					lay.setGravity(Gravity.CENTER_VERTICAL);
					lay.setBackground(getResources().getDrawable(R.color.writes));
					lay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// Goes from the row to the inner vertical layout (child 1) and then to
							// the plate TextView (child 0) to read the index tag, so changing the
							// row layout breaks this path.
							LinearLayout line = (LinearLayout) view;
							LinearLayout line1 = (LinearLayout) line
									.getChildAt(1);
							TextView xinxi = (TextView) line1.getChildAt(0);
							// Each click overwrites the extras of the previous click on the shared
							// intent before findCarkh starts.
							intents.putExtra("className", "Car");
							int s = Integer.valueOf(xinxi.getTag()
									.toString());
							intents.putExtra("keys", keys);
							intents.putExtra("k", listkey.get(s).toString());
							intents.putExtra("v", utf8(listvalue.get(s).toString()));
							intents.putExtra("t", utf8(listType.get(s).toString()));
							intents.putExtra("companyKey", companyKey);
							intents.setClass(Carkh.this,findCarkh.class);
							startActivity(intents);
						}
					});
					// Each row fills the width at a fixed 60dp height, with a 10px top margin
					// between rows.
					LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							gd);
					layouts.topMargin = 10;
					lay.setLayoutParams(layouts);
					listcar.addView(lay);
				}
				Log.d("<<<<",listUrl.size()+"**");
				// With no urls the walk never starts, so the busy flag and dialog are reset here;
				// otherwise tp() resets them when it passes the last row.
				if(listUrl.size()>0){
					if(listUrl.get(js)==null||listUrl.get(js).equals("")){
						js++;
						tp();
					}else{
						tp();
					}	
				}else{
					bs=0;
					pd.dismiss();
				}
			} else {
				bs=0;
				// A search cleared the lists the rows index, so the rows go too.
				((LinearLayout) findViewById(R.id.listcar)).removeAllViews();
				Toast.makeText(Carkh.this, val, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Receives each download on the main thread and always advances js and calls tp(), so one
	 * failed image does not stall the walk.
	 */
	Handler handlerback = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Null means the download failed or was not 200. Then the row keeps its placeholder
			// and the walk moves on to the next row.
			byte[] datas = (byte[]) msg.obj;
			if (datas != null) {
				LinearLayout listcar = (LinearLayout) findViewById(R.id.listcar);
				// js still points at the row that requestTP downloaded, since it is advanced only
				// below.
				ImageView img = (ImageView) listcar.findViewWithTag("a"
						+ String.valueOf(listkey.get(js)));
				img.setBackground(null);
				// A first pass with inJustDecodeBounds reads only width and height, which
				// computeInitialSampleSize turns into a sample size before the real decode.
				BitmapFactory.Options opts = new BitmapFactory.Options();                          
				opts.inJustDecodeBounds = true;                                  
				// The image is read back from the file at paths, set by requestTP, rather than
				// from the bytes in msg.obj.
				BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+File.separator+paths,opts);
				opts.inSampleSize =computeInitialSampleSize(opts,-1,128*128);     
				opts.inJustDecodeBounds = false;
				try{
					Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+File.separator+paths,opts);
					img.setImageBitmap(bm);
					int gd2 = DensityUtil.dip2px(Carkh.this, 40);
					img.setLayoutParams(new LinearLayout.LayoutParams(gd2,
							gd2));
				}catch(OutOfMemoryError e){}
				// Only a file that actually landed on disk is recorded, so tp() never finds a
				// cache entry for an image that was not saved.
				if (new File(Environment.getExternalStorageDirectory()+File.separator+paths).isFile()) {
					dbManager.addFile(tel, listUrl.get(js).toString(),
							paths);
				}
				js++;
				tp();
			} else {
				js++;
				tp();
			}
		};
	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();

			DefaultApi api = new DefaultApi();
			String failMsg = null;
			try {
				// start and the page size 35 move in step with onScrollStateChanged; xinxi carries
				// the search text and is empty for the first load.
				carList = api.apiVehicleListPost(keys, -1, start, 35, companyKey, xinxi);
				Log.d("<<<<",xinxi+"**");
				if (carList != null) {
					List<BriefVehicle> cars = carList.getVehicles();
					// Results are appended, never replaced; a search empties the lists before it
					// starts this runnable.
					if (cars.size() > 0) {
						int lens = cars.size();

						for (int i = 0; i < lens; i++) {
							BriefVehicle car = cars.get(i);

							listkey.add(car.getId());
							listvalue.add(car.getPlate());
							Log.d("<<<<",car.getPlate()+"**");
							listType.add(car.getTypeStr());
							listUrl.add(car.getImgUrl());
						}
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				failMsg = "数据加载失败";
			} finally {
				// Always posts a result. An error text is sent when the request throws or the
				// response carries a non-"0" error code; "0" means success.
				if (failMsg != null) {
					data.putString("value", failMsg);
				} else if (carList != null && carList.getError() != null
						&& !carList.getError().getCode().toString().equals("0")) {
					data.putString("value",
							utf8(carList.getError().getMsg().toString()));
				} else {
					data.putString("value", "0");
				}
				msg = handler.obtainMessage();
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Path relative to external storage of the image just downloaded; written on the requestTP
	 * thread and read in handlerback.
	 */
	private String paths = "";

	/**
	 * Downloads the image of row js, saves it under the user's folder and hands the bytes, or null
	 * on any failure, to handlerback.
	 */
	Runnable requestTP = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			byte[] datas = null;
			DefaultApi api = new DefaultApi();
			HttpURLConnection conn = null;
			try {
				// The stored url is appended to the API client's base path.
				URL us = new URL(api.getBasePath() + listUrl.get(js));
				conn = (HttpURLConnection) us
						.openConnection();
				// Only the connect step has a 5 s limit; no read timeout is set here.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// getInputStream throws on an error status, which lands in a catch block with
				// msg.obj still null, so handlerback skips the row.
				InputStream inStream = conn.getInputStream();
				if (conn.getResponseCode() == 200) {
					datas = readStream(inStream);

					// The bytes are attached before decoding and saving, so handlerback receives
					// them even when the save fails; it checks for the file before caching.
					msg.obj = datas;

					Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0,
							datas.length);

					// Builds <tel>/cars/<id>.jpg, e.g. tel 123 and id 9 give 123/cars/9.jpg.
					paths = tel + File.separator + "cars" + File.separator
							+ listkey.get(js) + ".jpg";
					savePic(bmp, paths);
				}

			} catch (ApiException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				 if (conn != null) {
					 conn.disconnect();
				 }
				 // Sent in finally so every download, failed or not, hands control back to the
				 // main thread.
				 handlerback.sendMessage(msg);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carqr);
		applyTranslucentStatusBar();
		intents = getIntent();

		keys = intents.getStringExtra("keys");
		
		dbManager = new DBManager(this);
		// queryKeys must return a stored user, because its phone is needed before any image is
		// looked up or saved.
		TUser tuser = dbManager.queryKeys();
		tel =tuser.getTel();

		companyKey = intents.getStringExtra("companyKey");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView dingbutt = (TextView) findViewById(R.id.top_xx);
		dingbutt.setText("客户车辆管理");

		// The dialog is created before the thread starts because handler dismisses it when the
		// result arrives.
		pd = ProgressDialog.show(Carkh.this, null, "数据正在加载中……");
		new Thread(runnable).start();
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button add = (Button) findViewById(R.id.qrry);
		add.setText("添加车辆");
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ints = new Intent();
				ints.setClass(Carkh.this,addCar.class);
				ints.putExtra("keys", keys);
				ints.putExtra("companyKey", companyKey);
				startActivity(ints);
			}
		});
		mSearchView = (EditText) findViewById(R.id.txtSearch);
		mSearchView.addTextChangedListener(tbxSearch_TextChanged);
		mSearchView.setOnTouchListener(txtSearch_OnTouch);

		// A rightward fling of more than 200 px in raw screen x closes the screen through
		// MyApplication.
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					/**
					 * 处理拖动事件
					 */
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if (e2.getRawX() - e1.getRawX() > 200) // 右滑动
						{
							// 右滑动的时候关闭当前的Activity
							MyApplication.getInstance().finishActivity();
							return true;

						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}

				});

	}

	/**
	 * 记录手势的滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// 让GestureDetector响应触碰事件
		return super.onTouchEvent(event);
	}

	/**
	 * Processes the row at js: an empty url or an image already in the cache is handled at once
	 * and tp() recurses to the next row, while an uncached url starts requestTP and the walk
	 * resumes from handlerback. Once js passes the end, it clears bs and closes the image dialog.
	 */
	public void tp() {
		
		if (js < listUrl.size()) {
			// The cache is looked up by user phone and url, and only when a url exists.
			carfile cf=listUrl.get(js)==null?null:dbManager.querycarfile(tel, listUrl.get(js).toString());
			if(listUrl.get(js)==null||listUrl.get(js).toString().equals("")){
				Log.d("<<<<","ss");
				js++;	
				tp();
			}else{
				if (cf==null) {
					new Thread(requestTP).start();
					Log.d("<<<<","***&&");
				} else {
					LinearLayout listcar = (LinearLayout) findViewById(R.id.listcar);
					ImageView img = (ImageView) listcar
							.findViewWithTag("a" + listkey.get(js));
					img.setBackground(null);
					
					BitmapFactory.Options opts = new BitmapFactory.Options();                          
					opts.inJustDecodeBounds = true;                                  
					BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+File.separator+cf.getLocalpath(),opts);
					opts.inSampleSize =computeInitialSampleSize(opts,-1,128*128);     
					opts.inJustDecodeBounds = false;
					try{
						Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+File.separator+cf.getLocalpath(),opts);
						img.setImageBitmap(bm);
						int gd2 = DensityUtil.dip2px(Carkh.this, 40);
						img.setLayoutParams(new LinearLayout.LayoutParams(gd2,
								gd2));
					}catch(OutOfMemoryError e){}
					
					js++;
					tp();
				}
			}			
		} else {
			bs=0;
			pd.dismiss();
		}

	}
	public void savePic(Bitmap b, String filename) {

		try {

			File fe = new File(Environment.getExternalStorageDirectory()
					+ File.separator + filename);

			// mkdirs on the full path creates the parent folders and also a folder named like the
			// file; the existence check below deletes that empty folder, or an older image, so the
			// stream can create the file in its place.
			if (!fe.exists()) {
				fe.mkdirs();
			}

			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + filename);
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream fos = new FileOutputStream(f);
			if (null != fos) {
				// Re-encodes the decoded bitmap as PNG rather than writing the downloaded bytes.
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
			
		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
			// A write error removes the partial file, so handlerback's isFile check does not cache
			// it.
			new File(Environment.getExternalStorageDirectory()
					+ File.separator + filename).delete();
		}

	}

	/**
	 * Copies the stream in 1 KB chunks until read returns -1, then closes both streams; an empty
	 * stream yields an empty array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}

		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}


	@Override
	public void onClick(View v) {
	}

	private String utf8(String xinxi) {

		String a = "";
		try {
			a = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	private void tuichu() {
		// Returns RESULT_OK with the launching intent to the caller before closing.
		setResult(RESULT_OK, intents);
		finish();
	}

	/**
	 * Treats the search box's drawables as buttons by touch position on release: the right 38 px
	 * act as the clear icon when there is text, the left 100 px as the search icon.
	 */
	private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean returnValue = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				Log.d("zb", String.valueOf(curX));
				if (curX > v.getWidth() - 38
						&& !TextUtils.isEmpty(mSearchView.getText())) {
					// Clearing the text fires the TextWatcher, which removes the clear icon.
					mSearchView.setText("");
					int cacheInputType = mSearchView.getInputType(); // backup the input type
					mSearchView.setInputType(InputType.TYPE_NULL); // disable soft input
					mSearchView.onTouchEvent(event); // call native handler
					mSearchView.setInputType(cacheInputType); // restore input type
					// Returning true only here lets ordinary taps, the search tap included, still
					// reach the EditText.
					returnValue = true;
				}
				else if (curX < 100) {
					// The search text is captured here and read later by runnable on its own
					// thread.
					xinxi = mSearchView.getText().toString();
					// bs stays 1 while a search load is running, and is reset once loading ends, so
					// repeated taps are refused.
					if (bs == 0) {
						bs = 1;
						// All four lists are emptied together so their shared index stays aligned.
						listkey.clear();
						listvalue.clear();
						listType.clear();
						listUrl.clear();
						pd = ProgressDialog
								.show(Carkh.this, null, "数据正在加载中……");
						new Thread(runnable).start();
					} else {
						Toast.makeText(Carkh.this, "数据正在加载中。。。",
								Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
			return returnValue;
		}
	};
	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		// True while the clear icon is hidden, so drawables are swapped only when the text goes
		// between empty and non-empty, not on every keystroke.
		private boolean isnull = true;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s)) {
				
				if (isnull==false) {
					mSearchView.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.magnifier), null,
							null, null);
					isnull = true;
				}
				} else {
				if (isnull) {
					mSearchView
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.magnifier), null,
									getResources()
											.getDrawable(R.drawable.clear),
									null);
					isnull = false;
				}
			}
		};
	};
	 /**
	  * Set by onScroll when the last item is on screen and cleared once the next page is
	  * requested.
	  */
	 boolean isLastRow = false;  

	@Override  
	public void onScrollStateChanged(AbsListView view, int scrollState){   
	  
	        // A page is requested only when scrolling comes to rest with the last row visible.
	        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
	        pd = ProgressDialog .show(Carkh.this, null, "数据正在加载中……"); 
	        start += 35;           
	        new Thread(runnable).start(); 
	        isLastRow = false;  
	    }  
	}
	@Override  
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {  
	  
	      // E.g. first visible 30 plus 5 visible equals a total of 35, so the last row is showing.
	      if ((firstVisibleItem + visibleItemCount ) == totalItemCount) {  
	          isLastRow = true;  
	    }  
	}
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
	 * On API 19 and later makes the status bar translucent, then tints the area behind it with
	 * oranges_1.
	 */
	private void applyTranslucentStatusBar() {

		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);

		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
	/**
	 * Picks a decode sample size. Both callers pass minSideLength -1, which fixes the upper bound
	 * at 128, and the result is then always the lower bound ceil(sqrt(w*h/maxNumOfPixels)): a
	 * 1024x768 image against 128*128 = 16384 gives sqrt(48) ≈ 6.93, so 7, and a 4000x3000 image
	 * gives ceil(27.06) = 28. With both limits -1 the result is 1.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {   
        double w = options.outWidth;     
        double h = options.outHeight;     
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));     
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));     
        if (upperBound < lowerBound) {     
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
