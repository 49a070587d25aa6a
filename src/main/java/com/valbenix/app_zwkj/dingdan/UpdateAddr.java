/*
 * Lets the user pick a work address and hands the choice back to the activity that started this
 * screen. onCreate reads the "keys" and "companyKey" extras, shows a progress dialog and starts a
 * worker thread that posts the address list through DefaultApi. That thread fills six
 * position-aligned lists, and handler then builds one row per entry with shengCheng. Tapping a row
 * copies the chosen fields into the launching intent and returns RESULT_OK through tuichu. The
 * qrry button opens Ddtjwhwd, and a temporary address it returns is appended to the same lists and
 * drawn as an extra row.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.badu2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.WorkAddr;
import io.swagger.client.model.WorkAddrList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * setBackground in shengCheng needs API 16.
 */
@TargetApi(16)
public class UpdateAddr extends BaseActivity implements OnClickListener{
	private ProgressDialog pd;
	Intent intents;
	/**
	 * listkey, listvalue, listjds, listwds, listtel and listname are parallel lists: index i in
	 * each describes the same row. Every append path adds to all six, so a row id used as an index
	 * reads matching data.
	 */
	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	private String keys;
	private String companyKey;
	private GestureDetector mGestureDetector;
	private String lxr = "";//联系人
	private String lxrtel = "";//联系人电话
	/**
	 * jds and wds hold the last temporary address returned from Ddtjwhwd, read from its "jds" and
	 * "wds" extras.
	 */
	private String jds = "";//经度
	private String wds = "";//维度
	/**
	 * Runs on the main thread after runnable finishes, so the lists are complete before rows are
	 * built.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// pd is assigned in onCreate before the worker thread starts, so it is set by the time
			// this message arrives.
			pd.dismiss();
			Bundle data = msg.getData();
			String val = data.getString("value");
			Log.i("mylog", "请求结果-->" + val);
			// "value" is only put into the bundle when the request throws, so the toast appears
			// only on failure.
			if (val != null) {
				Toast.makeText(UpdateAddr.this, val, Toast.LENGTH_SHORT).show();
			}
			// Row height is 60dp converted to pixels for this screen.
			int allLength = DensityUtil.dip2px(UpdateAddr.this, 60);
			for (int j = 0; j < listkey.size(); j++) {
				// textPadding 0 adds the text block and map button to each row, and tag 0 marks it
				// as a server address whose key is returned on tap.
				shengCheng(R.id.updateAddrlist, listvalue.get(j).toString(), allLength, 0, j, listkey.get(j).toString() , 0);
			}
		}
	};
	
	/**
	 * listjds receives getLon() and listwds receives getLat() in runnable.
	 */
	List listjds = new ArrayList();
	List listwds = new ArrayList();
	List listtel = new ArrayList();
	List listname = new ArrayList();
	/**
	 * Runs on a worker thread and fills the lists before posting to handler. The message is sent
	 * even after an ApiException, so the progress dialog is always dismissed; it then carries an
	 * error text that the handler shows.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			WorkAddrList addrlist;
			try {
				addrlist = api.apiWorkAddrListPost(keys,companyKey);
				if(addrlist != null){
					List<WorkAddr> workaddrs = addrlist.getAddresses();
					if(workaddrs.size() > 0){
						int lens = workaddrs.size();
						for(int i=0;i<lens;i++){
							WorkAddr addr = workaddrs.get(i);
							listkey.add(addr.getId());
							listvalue.add(addr.getAddr());
							// When getLat() is null both coordinate lists get "" so all six lists
							// keep the same length.
							if(addr.getLat() == null){
								listjds.add("");
								listwds.add("");
							}else{
								listwds.add(addr.getLat().toString());
								listjds.add(addr.getLon().toString());
							}
							// Missing phone and name become "" so later toString() calls and
							// "tel:" URIs have a value.
							if(addr.getPhone() == null ){
								listtel.add("");
							}else{
								listtel.add(addr.getPhone().toString());
							}
							if(addr.getName() == null){
								listname.add("");
							}else{
								listname.add(addr.getName().toString());
							}
						}
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("value", "数据加载失败");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 initStatusBar();  
		setContentView(R.layout.updateaddr);
		//返回按钮
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		companyKey = intents.getStringExtra("companyKey");
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//设置顶部栏背景色
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		((TextView) findViewById(R.id.top_xx)).setText("选择地点");
				
		// The dialog is shown before the thread starts because handler dismisses it
		// unconditionally.
		pd = ProgressDialog.show(UpdateAddr.this, null, "数据正在加载中……");
		new Thread(runnable).start();
				
		
		// qrry is relabelled here as the button that adds a temporary address; its clicks go to
		// this activity's onClick.
		Button dt = (Button) findViewById(R.id.qrry);
		dt.setText("添加临时地址");
		dt.setOnClickListener(this);
		
		mGestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener() {
					// 滑动
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
							// A fling whose end is more than 200 raw pixels right of its start
							// closes the screen through MyApplication. For example, a swipe from
							// x=100 to x=350 gives 250 and finishes it.
							if (e2.getRawX() - e1.getRawX() > 200) {
							    MyApplication.getInstance().finishActivity();
							    return true;
							}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}


	public boolean onTouchEvent(MotionEvent event){
		// The detector only sees touches that reach the activity, meaning ones no child view
		// consumed.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	/**动态添加view**/
	private void shengCheng(int layid,String name,int allLength,int textPadding,int id,String key,int tag){
			   // Each row's pieces are tagged so its click handlers can recover the list index id.
			   // The TextView tag is the Integer id, the inner layout is "ad"+id, the map button
			   // is "addrs"+id and the outer row is "ams"+id. Handlers strip the prefix length (2,
			   // 5 or 3) before Integer.valueOf.
			   LinearLayout laycount = (LinearLayout) findViewById(layid);
			   LinearLayout lay = new LinearLayout(this);
			   LayoutParams layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			   // Only textPadding 0 adds the 230dp text block. Otherwise the row holds just the
			   // empty map container.
			   if(textPadding == 0){
			   LinearLayout inline = new LinearLayout(this);
				   inline.setGravity(Gravity.CENTER_VERTICAL);//设置linenarlayout内部view受gravity影响
				   int showWitdh = DensityUtil.dip2px(this,230);
				   LayoutParams layouts1 = new LinearLayout.LayoutParams(showWitdh,LayoutParams.MATCH_PARENT);
				   inline.setLayoutParams(layouts1);
				   TextView texts = new TextView(this);
					   // Names longer than 26 characters are cut. A 30-character address shows its
					   // first 26 characters followed by "...".
					   if (name.length()>26) {
						texts.setText(name.substring(0, 26) + "...");
					}else
						texts.setText(name);
					   texts.setTextSize(16);
					   texts.setTextColor(getResources().getColor(R.color.black));
					   texts.setLayoutParams(layouts);
					   texts.setPadding(15, 5, 5, 5);
					   texts.setGravity(Gravity.CENTER_VERTICAL);
					   texts.setTag(id);
					inline.setTag("ad" + id);
				   inline.addView(texts);
				   // tag 0 rows return the server key. tag 1 rows are temporary addresses, which
				   // return key "0" plus coordinates and contact data.
				   if (tag == 0) {
					   inline.setOnClickListener(new OnClickListener() {
						   @Override
						   public void onClick(View v) {
							   LinearLayout lalays1 = (LinearLayout) v;
							   TextView t = (TextView) lalays1.getChildAt(0);
							   intents.putExtra("className", "UpdateAddr");
							   // The index comes from the TextView's Integer tag, converted
							   // through toString and Integer.valueOf.
							   intents.putExtra("k",listkey.get(Integer.valueOf(t.getTag().toString())).toString());
							   intents.putExtra("v", listvalue.get(Integer.valueOf(t.getTag().toString())).toString());
							   // Stripping "ad" from "ad7" gives "7", the row index used for
							   // listtel.
							   String a = v.getTag().toString().substring(2,v.getTag().toString().length());
							   intents.putExtra("addrname",listname.get(Integer.valueOf(t.getTag().toString())).toString());
							   intents.putExtra("lxrtel", listtel.get(Integer.valueOf(a)).toString());
							   tuichu();
						   }
					   });
					   //长按拨打电话
					   inline.setOnLongClickListener(new OnLongClickListener() {
						   @Override
						   public boolean onLongClick(View v) {
							   LinearLayout lays = (LinearLayout) v;
							   TextView t = (TextView) lays.getChildAt(0);
							   String a = v.getTag().toString().substring(2,v.getTag().toString().length());
							   // ACTION_CALL dials immediately and requires the CALL_PHONE
							   // permission.
							   Intent i = new Intent(Intent.ACTION_CALL,
							   Uri.parse("tel:" + listtel.get(Integer.valueOf(a)).toString()));
							   startActivity(i);
							   
							   // Returning true consumes the long press, so lifting the finger
							   // does not also run this row's click handler.
							   return true;
						   }
					   });
				   }else {
					   inline.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							LinearLayout lalays1 = (LinearLayout) v;
							TextView t = (TextView) lalays1.getChildAt(0);
							intents.putExtra("className", "UpdateAddr");
							intents.putExtra("k","0");
							// For temporary rows "v" is the TextView's displayed text rather than
							// the listvalue entry.
							intents.putExtra("v", t.getText().toString());
							String a = v.getTag().toString().substring(2,v.getTag().toString().length());
							// Coordinates and contact come from the lists at this row's index,
							// which onActivityResult filled from Ddtjwhwd's result.
							intents.putExtra("jds", listjds.get(Integer.valueOf(a)).toString());
							intents.putExtra("wds", listwds.get(Integer.valueOf(a)).toString());
							intents.putExtra("lxr", listname.get(Integer.valueOf(a)).toString());
							intents.putExtra("lxrtel", listtel.get(Integer.valueOf(a)).toString());
							intents.putExtra("addrname", "临时地点");
							Log.d("<<<<",listjds.get(Integer.valueOf(a)).toString() + "$$$"
									+ listwds.get(Integer.valueOf(a)).toString()
									+ listname.get(Integer.valueOf(a)).toString());
							tuichu();
						}
					   });
					   inline.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							LinearLayout lays = (LinearLayout) v;
							TextView t = (TextView) lays.getChildAt(0);
							String a = v.getTag().toString().substring(2,v.getTag().toString().length());
							Intent i = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + listtel.get(Integer.valueOf(a)).toString()));
							startActivity(i);
							return true;
						}
					});
					   
				   }
				   lay.addView(inline);
			}
			//-----------------查看地图逻辑-------------------------
			LinearLayout laynei = new LinearLayout(this);
			// The map button is only added when the text block is, but laynei is attached to the
			// row in either case.
			if(textPadding == 0 ){
			//linearlayout内布局
			Button image = new Button(this);
			image.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
			int LayoutWidth_checkView = DensityUtil.dip2px(this, 80);
			int LayoutHeight_checkView = DensityUtil.dip2px(this, 40);
			LayoutParams layouts1 = new LayoutParams(LayoutWidth_checkView,LayoutHeight_checkView);
			layouts1.gravity = Gravity.CENTER;
			layouts1.setMargins(0, 0, 5, 0);
			image.setLayoutParams(layouts1);
			image.setText("查看地图");
			image.setTextSize(14);
			image.setTag("addrs" + id);
			image.setTextColor(getResources().getColor(R.color.writes));
			   image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//查看地图
						String a = v.getTag().toString().substring(5,v.getTag().toString().length());
						Intent ints = new Intent();
						ints.putExtra("jds", listjds.get(Integer.valueOf(a)).toString());
						ints.putExtra("wds", listwds.get(Integer.valueOf(a)).toString());
						ints.putExtra("companys",listname.get(Integer.valueOf(a)).toString());
						ints.putExtra("tels",listtel.get(Integer.valueOf(a)).toString());
						ints.putExtra("addrs",listvalue.get(Integer.valueOf(a)).toString());
						// badu2 receives coordinates, name, phone and address through extras;
						// nothing is read back from it.
						ints.setClass(UpdateAddr.this, badu2.class);
						startActivity(ints);
					}
				});
			laynei.setGravity(Gravity.RIGHT);
			LayoutParams layouts2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
			}
			lay.addView(laynei);
			//----------------------------------------------------
			LayoutParams layouts1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,allLength);
			layouts1.setMargins(0, 0, 0, 15);
			lay.setLayoutParams(layouts1);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			lay.setOrientation(LinearLayout.HORIZONTAL);
			lay.setTag("ams" + id );
			// The outer row repeats the inner block's handlers, so taps on the row outside the
			// text block still select it.
			if (tag == 0) {
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LinearLayout lays = (LinearLayout) v;
						LinearLayout lay = (LinearLayout) lays.getChildAt(0);
						TextView t = (TextView) lay.getChildAt(0);
						intents.putExtra("className", "UpdateAddr");
						intents.putExtra("k", listkey.get(Integer.valueOf(t.getTag().toString())).toString());
						intents.putExtra("v", listvalue.get(Integer.valueOf(t.getTag().toString())).toString());
						String a = v.getTag().toString().substring(2,v.getTag().toString().length());
						intents.putExtra("addrname",listname.get(Integer.valueOf(t.getTag().toString())).toString());
						intents.putExtra("lxrtel", listtel.get(Integer.valueOf(t.getTag().toString())).toString());
						tuichu();
					}
				});
				
				//长按拨打电话
				lay.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						LinearLayout lays = (LinearLayout) v;
						LinearLayout lalays1 = (LinearLayout) lays.getChildAt(0);
						TextView t = (TextView) lalays1.getChildAt(0);
						// Removing "ams" from "ams4" gives "4". This index reads listtel in the
						// temporary-row handler below, while this handler uses the TextView tag
						// instead.
						String a = v.getTag().toString().substring(3,v.getTag().toString().length());
						Intent i = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + listtel.get(Integer.valueOf(t.getTag().toString())).toString()));
						startActivity(i);
						
						return true;
					}
				});
			}else {

				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LinearLayout lays = (LinearLayout) v;
						LinearLayout lalays1 = (LinearLayout) lays.getChildAt(0);
						TextView t = (TextView) lalays1.getChildAt(0);
						intents.putExtra("className", "UpdateAddr");
						intents.putExtra("k","0");
						intents.putExtra("v", t.getText().toString());
						String a = v.getTag().toString().substring(3,v.getTag().toString().length());
						intents.putExtra("jds", listjds.get(Integer.valueOf(a)).toString());
						intents.putExtra("wds", listwds.get(Integer.valueOf(a)).toString());
						intents.putExtra("lxr", listname.get(Integer.valueOf(a)).toString());
						intents.putExtra("lxrtel", listtel.get(Integer.valueOf(a)).toString());
						intents.putExtra("addrname", "临时地点");
						tuichu();
					}
				});
				
				//长按拨打电话
				lay.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						LinearLayout lays = (LinearLayout) v;
						LinearLayout lalays1 = (LinearLayout) lays.getChildAt(0);
						TextView t = (TextView) lalays1.getChildAt(0);
						String a = v.getTag().toString().substring(3,v.getTag().toString().length());
						Intent i = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + listtel.get(Integer.valueOf(a)).toString()));
						startActivity(i);
						return true;
					}
				});
			}
			laycount.addView(lay);
	}
	/***********按钮监听器******************/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.qrry:
			Intent ints = new Intent();
			ints.setClass(this, Ddtjwhwd.class);
			// Request code 1 is not checked in onActivityResult, which switches only on
			// resultCode.
			startActivityForResult(ints, 1);
			break;
		}
	}
	private String utf8(String content) {
			try {
				new String(content.getBytes("ISO-8859-1"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return content;
	}
	
	//********退出*********************************//******************************
	private void tuichu(){
		// The result is the launching intent itself, so the caller gets back its own extras plus
		// those added by the row handlers.
		setResult(RESULT_OK, intents);
		finish();
	}
	//**********************监听添加临时地点返回**************************************
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Only RESULT_OK is handled. A cancelled Ddtjwhwd leaves the lists and rows unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			super.onActivityResult(requestCode, resultCode, data);
				// data is used without a null check, so RESULT_OK is expected to come with an
				// intent.
				Bundle bundle = data.getExtras();
				String addr = bundle.getString("addr");
				// Every missing extra becomes "", keeping later toString() calls and the "tel:"
				// URI from seeing null.
				if(addr == null) addr = "";
				jds = bundle.getString("jds");
				if(jds == null) jds = "";
				wds = bundle.getString("wds");
				if(wds == null) wds = "";
				lxr = bundle.getString("lxr");
				if(lxr == null) lxr = "";
				lxrtel = bundle.getString("lxrtel");
				if(lxrtel == null) lxrtel = "";
				// j is the size before appending, so it becomes the new row's index. With 3 server
				// addresses j is 3 and the row is tagged "ams3".
				int j = listvalue.size();
				listname.add(lxr);
				listtel.add(lxrtel);
				listjds.add(jds);
				listwds.add(wds);
				
				listvalue.add(addr);
				// All six lists are appended together, and key "0" matches the "k" value the
				// temporary-row handlers return.
				listkey.add("0");
				int allLength = DensityUtil.dip2px(this, 60);
				// tag 1 selects the temporary-address handlers for the new row.
				shengCheng(R.id.updateAddrlist, listvalue.get(j).toString(), allLength, 0, j, listkey.get(j).toString() , 1);
			
			break;
	}
	}
	   @TargetApi(19)
	private void setTranslucentStatus(boolean on) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        // The flag is set with OR and cleared with AND-NOT, leaving other window flags
	        // unchanged.
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
	   
	   /**
	    * Called before setContentView in onCreate. On API 19+ the status bar is made translucent,
	    * and SystemBarTintManager paints a view in the oranges_1 colour behind it.
	    */
	   private void initStatusBar(){
		    int mColorResource = R.color.oranges_1;
		   if (Build.VERSION.SDK_INT >= 19) {  
		        setTranslucentStatus(true);  
		    }  
		      SystemBarTintManager tintManager = new SystemBarTintManager(this);  
		  
		      // enable status bar tint  
		      tintManager.setStatusBarTintEnabled(true);  
		      // 设置一个颜色给系统栏  
		      tintManager.setStatusBarTintResource(mColorResource);   
		    }
}
