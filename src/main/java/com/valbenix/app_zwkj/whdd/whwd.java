/*
 * Shows the work addresses returned for the "keys" extra as rows in the szList layout, and lets
 * the user open or delete them. runner fetches the list on a worker thread, stores it in
 * listOffices and reports through handler_back. handler_back then builds one row per address with
 * shengCheng. Tapping a row opens findwhwd for that address. A long press stores officeId and can
 * start del_wh, whose handler_del_wh clears the rows and runs runner again on success.
 * progressDialog is shown before each load and dismissed by whichever handler receives the result.
 */
package com.valbenix.app_zwkj.whdd;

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
import io.swagger.client.model.ServiceUser;
import io.swagger.client.model.WorkAddr;
import io.swagger.client.model.WorkAddrList;

import java.util.List;

public class whwd extends BaseActivity  implements View.OnClickListener,View.OnLongClickListener{
	private int itemHeight;
	private ProgressDialog progressDialog;
	/**
	 * Sent with every API call and forwarded to the add and view screens; getStringExtra gives
	 * null if the extra is absent.
	 */
	private String keys = "";
	private List<ServiceUser> lusers;
	/**
	 * Written on the runner thread and read on the main thread. Row tags hold indexes into this
	 * list, so the rows must be rebuilt whenever it changes.
	 */
	private List<WorkAddr> listOffices;
	private String errors ="0";
	/**
	 * Set by a row tap or long press; del_wh reads it as the address to delete, so it must be set
	 * before that thread starts.
	 */
	private String officeId;
	private GestureDetector mGestureDetector;//手势识别
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();	
		setContentView(R.layout.yg);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
		intent.getStringExtra("xx");
		TextView xx1 = (TextView) findViewById(R.id.top_xx);
		xx1.setText("维护地点");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("添加地点");
		cjyg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("keys", keys);
				intent.putExtra("xx", "添加地点");
				intent.setClass(whwd.this, tjwhwd.class);
				startActivity(intent);
			}
		});
		
		FrameLayout dingbus = (FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		itemHeight = DensityUtil.dip2px(this,70);
		
		// The dialog is shown before the thread starts, so handler_back's dismiss always has a
		// dialog to close.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据正在加载中……");
		progressDialog.show();
		new Thread(runner).start();
		//手势识别
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only a rightward move counts: e2 minus e1 must be positive and over 200 raw
				// pixels. Leftward or shorter flings fall through to the default handling.
				if((e2.getRawX()-e1.getRawX()) > 200){//如果水平拉动超过200像素，则finish掉Activity，返回主界面
					 MyApplication.getInstance().finishActivity();
				     return true;
					}
			    return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
		
	}
	//接收地点列表的加载结果
	Handler handler_back = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			String errors = msg.getData().getString("value");//获取从子线程发送过来的数据;
			// 796 is 0x31c, the code that runner sets, so only the list result is handled here.
			if(msg.what == 796){
				// "0" is the success marker; any other value is error text for the toast.
				if(errors.equals("0")){
					// A list that was never filled counts as zero rows.
					int len = listOffices == null ? 0 : listOffices.size();
					if(len > 0){
						for(int i =0;i<len;i++){
							//遍历数据，
							if(i == 0){
								// The position i becomes the row tag "wh"+i, which the click
								// handlers parse back into a list index.
								shengCheng(R.id.szList,listOffices.get(0).getName(),itemHeight,0,1,listOffices.get(0).getPhone(),listOffices.get(0).getId(),Integer.toString(i),listOffices.get(0).getAddr(),listOffices.get(0).getIsDefault());
							}else{
								shengCheng(R.id.szList,listOffices.get(i).getName(),itemHeight,0,1,listOffices.get(i).getPhone(),listOffices.get(i).getId(),Integer.toString(i),listOffices.get(i).getAddr(),listOffices.get(i).getIsDefault());
							}
						}
					}
				}else{
					Toast.makeText(whwd.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
//开启多线程，访问网络
	Runnable runner = new Runnable() {
		// The Bundle is a field, so a reload after a delete reuses it and overwrites "value". The
		// message is taken again in finally, because a sent Message cannot be sent twice.
		Message msg = handler_back.obtainMessage();
		Bundle data = new Bundle();
		WorkAddrList res;
		public void run() {
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				// Network access has to stay off the main thread. listOffices is replaced only
				// when the response carries an address list; otherwise the previous list stays.
				res = api.apiWorkAddrListPost(keys, null);
				if(res!=null){
					if(res.getAddresses()!=null){
						 listOffices = res.getAddresses();
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
			}finally{
				// Runs even after an ApiException, so the progress dialog is always dismissed. An
				// error text is sent after an ApiException; otherwise "0" is sent when there is no
				// response, no error object or an error code of "0".
				if(failed){
					data.putString("value", "数据加载失败，请检查网络后重试");
				}else if(res!=null&&res.getError()!=null&&!res.getError().getCode().toString().equals("0")){
					data.putString("value", res.getError().getMsg());//传递服务器请求返回值
				}else{
					data.putString("value", "0");
				}
				msg = handler_back.obtainMessage();
				msg.what = 0x31c;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		}
	};

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void shengCheng(int xinxi,String name,int height,int tp,int top,String phone,String ids,String xh,String addr,int ismr) {
		LinearLayout laycount = (LinearLayout) findViewById(xinxi);// 获得LinearLayout布局
		LinearLayout lay = new LinearLayout(this); // 创建一个LinearLayout对象
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);
		LinearLayout lay2 = new LinearLayout(this); // 创建一个LinearLayout对象
		DensityUtil.dip2px(this, 28);
		LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		text = new TextView(this);
		// ismr of 1 marks the default address, which gets a prefix before its name.
		if(ismr == 1){
			text.setText("(默认地址) "+name);
		}else{
			text.setText(name);
		}
		text.setTextSize(14);
		text.setTextColor(getResources().getColor(R.color.greysOfFont));
		text.setLayoutParams(layouts);
		text.setPadding(15, 25, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay2.addView(text);//添加到LinearLayout控件中
		text = new TextView(this);
		text.setText(phone);
		text.setTextSize(14);
		text.setTextColor(getResources().getColor(R.color.greysOfFont));
		text.setLayoutParams(layouts);
		text.setPadding(15, 25, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay2.addView(text);//添加到LinearLayout控件中
		// lay2 holds name and phone horizontally; lay is set vertical later, so the address sits
		// below them.
		lay2.setOrientation(LinearLayout.HORIZONTAL);
		lay2.setLayoutParams(layouts2);
		lay.addView(lay2);
		text = new TextView(this);
		// Long addresses are cut to 19 characters plus "...". For example, a 25-character address
		// shows its first 19 characters and then the dots.
		if(addr.length()>19){
			text.setText(addr.substring(0,19)+"...");
		}else{
			text.setText(addr);
		}
		
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setLayoutParams(layouts);
		text.setPadding(15,5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);//添加到LinearLayout控件中
		
		
			
		// The row takes the full width and the fixed height passed in (itemHeight), with a
		// 15-pixel bottom margin added below.
		layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		lay.setTag("wh"+xh);
		lay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				String id = arg0.getTag().toString();
				if(id!=null&&!id.equals("")){
					// Strips the two-character "wh" prefix, so tag "wh12" gives "12", which is
					// list index 12.
					String bh = id.substring(2,arg0.getTag().toString().length());
					officeId = listOffices.get(Integer.valueOf(bh)).getId();
					String Lat = listOffices.get(Integer.valueOf(bh)).getLat().toString();
					String  Lon = listOffices.get(Integer.valueOf(bh)).getLon().toString();
					String name = listOffices.get(Integer.valueOf(bh)).getName();
					String contact = listOffices.get(Integer.valueOf(bh)).getContact();
					String phone = listOffices.get(Integer.valueOf(bh)).getPhone();
					String addr = listOffices.get(Integer.valueOf(bh)).getAddr();
					Intent ints = new Intent();
					ints.putExtra("Lat",Lat);// 用intent携带回到后面的actiity
					ints.putExtra("Lon",Lon);
					ints.putExtra("name",name);
					ints.putExtra("contact",contact);
					ints.putExtra("phone",phone);
					ints.putExtra("addr",addr);
					ints.putExtra("officeId",officeId);
					ints.putExtra("keys", keys);
					ints.putExtra("xx", "查看地点");
					// The default flag is passed as text; findwhwd receives the same fields the
					// row displays, plus coordinates and contact.
					ints.putExtra("mr", listOffices.get(Integer.valueOf(bh)).getIsDefault().toString());
					ints.setClass(whwd.this, findwhwd.class);
					startActivity(ints);
				}
			}
		});
		layouts.setMargins(0,0,0,15);
		lay.setLayoutParams(layouts);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setOnLongClickListener(new View.OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				String id = arg0.getTag().toString();
				if(id!=null&&!id.equals("")){
					String bh = id.substring(2,arg0.getTag().toString().length());
					officeId = listOffices.get(Integer.valueOf(bh)).getId();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(whwd.this, R.style.AlertDialogCustom));
					builder.setTitle("操作选项");
					// Choice 0 starts the delete; choice 1 only closes the dialog, and both paths
					// dismiss it.
					final String[] op = { "删除维护地点","取消"};
					builder.setItems(op, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if (arg1 == 0) {
								new Thread(del_wh).start();
							}
							arg0.dismiss();
						};
					});
					builder.show();
				}
				// Returning true consumes the long press, so lifting the finger does not also
				// run the click listener.
				return true;
			}
			
		});
		laycount.addView(lay);//添加到LinearLayout控件中
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;
		default:
			break;			
		}
	}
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
	
	private void initStatusBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   
	        // 激活状态栏设置
	        setTranslucentStatus(true);
	    }
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
	    tintManager.setStatusBarTintEnabled(true);  
	    tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector first, so a swipe is seen even over child
		// views. Its return value is ignored, so children still get the event.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onLongClick(View arg0) {
		// Rows have their own long-press listener; this activity-level one consumes nothing.
		return false;
	}
	
	//接收删除地点的结果，成功后重新加载列表
		Handler handler_del_wh = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				String errors = msg.getData().getString("value");
				// 0x42 (66) is the code del_wh sets.
				if(msg.what == 0x42){
					if(errors.equals("0")){
						Toast.makeText(whwd.this, "操作成功", Toast.LENGTH_SHORT).show();
						LinearLayout Line = (LinearLayout) findViewById(R.id.szList);
						// The rows are cleared first, because shengCheng only appends and a reload
						// would otherwise duplicate every row.
						Line.removeAllViews();
						// A new dialog is needed because the old one was dismissed above;
						// handler_back dismisses this one.
						progressDialog = ProgressDialog.show(whwd.this, null, "数据正在加载中……");
						new Thread(runner).start();
					}else{
						Toast.makeText(whwd.this, errors, Toast.LENGTH_SHORT).show();
					}
				}
			};
		};
	//开启多线程，访问网络
		Runnable del_wh = new Runnable() {
			Message msg = handler_del_wh.obtainMessage();
			Bundle data = new Bundle();
			ApiError res;
			public void run() {
				DefaultApi api = new DefaultApi();
				boolean failed = false;
				try {
					// There is no finally here: only an ApiException is caught. After it, the
					// result below is still sent.
					res = api.apiDeleteWorkAddressPost(keys, officeId);
				} catch (ApiException e) {
					Log.d("mm",e.getCode()+e.getMessage());
					failed = true;
					e.printStackTrace();
				}if(failed){
						data.putString("value", "删除失败，请检查网络后重试");
					}else if(res!=null&&res.getCode() !=null&&!res.getCode().toString().equals("0")){
						data.putString("value",res.getMsg());//传递服务器请求返回值
					}else{
						data.putString("value", "0");
					}
					msg = handler_del_wh.obtainMessage();
					msg.what = 0x42;
					msg.setData(data);
					handler_del_wh.sendMessage(msg);
				}
			};
	
}
