/*
 * An Android screen that collects a new client company's details in a six-row form, checks them,
 * and submits them to a generated REST client on a worker thread. onCreate tints the status bar,
 * reads "keys" and a title from the launching intent, and builds the rows with shengCheng, which
 * tags each input. The confirm button reads the inputs by tag into fields shared with cjkhrun,
 * validates them, shows a progress dialog and starts the thread. cjkhrun posts a message with code
 * 1946 and a "value" string to handler_del_wh on the main thread. The handler closes the dialog
 * and, on "0", leaves this screen and reopens khgl.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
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
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

/**
 * 增加客户
 */
@SuppressLint("NewApi")
public class cjkh extends BaseActivity implements OnClickListener, OnLongClickListener{
	/**
	 * Written by the confirm click on the main thread and read by cjkhrun on the worker thread.
	 * Because the thread starts only after all of them are assigned, it sees a complete set.
	 */
	private String keys,companyName,companySimpleName,userPhone,userSocialId,userRealName,mm;
    private GestureDetector mGestureDetector;
    /**
     * Created just before the worker thread starts. The handler dismisses it, so it is always set
     * by the time a result message arrives.
     */
    private ProgressDialog cjkhpd;
    private int rowHeight;
    private String errors;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the translucent status flag is applied to the window
		// first.
		this.tzl();
		setContentView(R.layout.yg);
	    Intent intent = this.getIntent();
	    // Not used on this screen except to be sent with the API call and passed on to khgl after
	    // success.
	    keys=intent.getStringExtra("keys");
	 	String xx=intent.getStringExtra("xx");
	 	
	 	TextView textView=(TextView)findViewById(R.id.top_xx);
		textView.setText(xx);
		ImageView buttons=(ImageView)this.findViewById(R.id.backsdingdans);// 返回按钮
		buttons.setOnClickListener(this);
		
		Button cjyg=(Button)this.findViewById(R.id.cjyg);// 确定按钮
		cjyg.setText("确定");
		cjyg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Each input is found by the tag shengCheng gave it. Every tag looked up here must
				// be set there, or findViewWithTag returns null.
				LinearLayout line=(LinearLayout) findViewById(R.id.szList);
				
				TextView tcompanyName=(TextView) line.findViewWithTag("companyName");
				TextView tcompanySimpleName=(TextView) line.findViewWithTag("companySimpleName");
				TextView tuserPhone=(TextView) line.findViewWithTag("userPhone");
				TextView tuserRealName=(TextView) line.findViewWithTag("userRealName");
				TextView tuserSocialId=(TextView) line.findViewWithTag("userSocialId");
				TextView tmm=(TextView) line.findViewWithTag("userPassword");
				
				companyName=tcompanyName.getText().toString();
				companySimpleName=tcompanySimpleName.getText().toString();
				userPhone=tuserPhone.getText().toString();
				userRealName=tuserRealName.getText().toString();
				userSocialId=tuserSocialId.getText().toString();
				if(userSocialId==null||userSocialId.equals("")){
					userSocialId="";
				}
				mm=tmm.getText().toString();
				
				// Checks run in order and only the first failure is shown. ID number and password
				// are optional. A password, if given, needs at least 6 characters, and its filter
				// caps it at 12. So "12345" is rejected and an empty password passes.
				if(companyName.equals("")){
					Toast.makeText(cjkh.this, "请填写企业全称", Toast.LENGTH_SHORT).show();
				}else if(companySimpleName.equals("")){
					Toast.makeText(cjkh.this, "请填写企业简称", Toast.LENGTH_SHORT).show();
				}else if(userPhone.equals("")){
					Toast.makeText(cjkh.this, "请填写手机号", Toast.LENGTH_SHORT).show();
				}else if(userRealName.equals("")){
					Toast.makeText(cjkh.this, "请填写姓名", Toast.LENGTH_SHORT).show();
				}else if(!mm.equals("")&&mm.length()<6){
					Toast.makeText(cjkh.this, "密码长度必须大于或等于六位", Toast.LENGTH_SHORT).show();
				}else{
					cjkhpd = ProgressDialog.show(cjkh.this, null, "增加客户中……");
					new Thread(cjkhrun).start();
				}
			}});
		
		FrameLayout dingbus=(FrameLayout)this.findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		
		// Only a rightward drag counts. Starting at raw x 100 and ending at 350 gives 250 > 200,
		// which closes the screen. A leftward or shorter fling falls through to the default
		// handling.
		mGestureDetector =new GestureDetector(this,new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
				// 向右滑动超过200像素时关闭页面
				if (e2.getRawX()-e1.getRawX()> 200) {	
					MyApplication.getInstance().finishActivity();
					return true;
			}
			return super.onFling(e1, e2, velocityX, velocityY); 
		}
		});
		// A 40 dp row height converted to pixels, for example 80 px at density 2.
		rowHeight = DensityUtil.dip2px(this, 40);
		// tp 0 builds a label plus an input. top 1 gives 15 px margins above and below each row.
		shengCheng(R.id.szList, "企业名称", rowHeight, 0, 1, "输入企业名称","0",0);
		shengCheng(R.id.szList, "企业简称", rowHeight, 0, 1, "输入企业简称","0",0);
		shengCheng(R.id.szList, "手机号", rowHeight, 0, 1, "输入手机号（客户账号）","0",0);
		shengCheng(R.id.szList, "姓名", rowHeight, 0, 1, "输入客户姓名","0",0);
		shengCheng(R.id.szList, "身份证号", rowHeight, 0, 1, "输入身份证号","0",0);
		shengCheng(R.id.szList, "密码", rowHeight, 0, 1, "输入密码","0",0);

	}
	
	/**
	 * Appends one horizontal, white, full-width row of the given height to the container with id
	 * xinxi1. For tp 0 the row holds a label and an input. For tp 2 it holds a right-arrow icon in
	 * an inner layout.
	 */
	private void shengCheng(int xinxi1,String title,int height,int tp,int top,String hintText,String xz,int isdia){
		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if(tp==0){
			TextView text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			
			EditText text1 = new EditText(this);
			text1.setHint(hintText);
			text1.setTextSize(16);
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
			// The title picks both the tag read back by the confirm click and the length cap. For
			// example, the short name is limited to 4 characters and the phone number to 11.
			if(title.equals("企业名称")){
				text1.setTag("companyName");
				text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
			}else if(title.equals("企业简称")){
				text1.setTag("companySimpleName");
				text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
			}else if(title.equals("手机号")){
				text1.setTag("userPhone");
				text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
			}else if(title.equals("密码")){
				text1.setTag("userPassword");
				text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
			}else if(title.equals("身份证号")){
				text1.setTag("userSocialId");
				text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
			}else if(title.equals("姓名")){
				text1.setTag("userRealName");
				text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
			}
			
			// A tap anywhere on the row focuses the input and opens the keyboard. getChildAt(1)
			// relies on the label being child 0, which holds for these tp 0 rows.
			lay.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View arg0) {
					EditText xinxi=(EditText)((LinearLayout)arg0).getChildAt(1);
					xinxi.setFocusableInTouchMode(true);
					xinxi.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) cjkh.this.getSystemService(INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(xinxi, 0);//显示键盘 
				}
			});
		}
		// Always added, even when empty, so every row has the same child layout after its label
		// and input.
		LinearLayout laynei = new LinearLayout(this);
		
		if(tp==2){
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			int iconWidth=DensityUtil.dip2px(this, 8);
			int iconHeight=DensityUtil.dip2px(this, 15);
			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(iconWidth,iconHeight);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity=Gravity.CENTER;
			image.setLayoutParams(layouts1);
			
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layouts2.gravity=Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);
		
		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,height);
		// top 1 adds space above and below the row. Any other value leaves only the bottom gap.
		if(top==1){
			layouts1.setMargins(0, 15, 0, 15);
		}else{
			layouts1.setMargins(0, 0,0, 15);
		}
		lay.setLayoutParams(layouts1);
		
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);
	}
	
	/**
	 * 沉浸式状态栏
	 * @param on
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets and AND-NOT clears only the translucent-status bit, leaving the window's other
        // flags unchanged.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

	private void tzl() {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);     
        }    

		// The tint manager paints the status bar area with the orange colour resource.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // 使用颜色资源
        tintManager.setStatusBarTintResource(R.color.oranges_1);
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch passes through the detector before normal dispatch. Its result is ignored,
		// so child views still receive the same events.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onLongClick(View arg0) {
		
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	@Override
	public void onClick(View arg0) {
		// Only the back image is registered with this listener. Other ids do nothing.
		switch(arg0.getId()){
			case R.id.backsdingdans:
				MyApplication.getInstance().finishActivity();
				break;
		}
	}
	

	// 增加客户结果处理
	Handler handler_del_wh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cjkhpd.dismiss();
			// 1946 is the only code cjkhrun sends. Any other code just closes the dialog.
			switch (msg.what) {
			case 1946:
				String errors=msg.getData().getString("value");
				// "0" means success. This screen is closed, the application is asked to finish
				// khgl, and a new khgl is started with the same keys. Any other value is shown as
				// the error text.
				if(errors.equals("0")){
					Toast.makeText(cjkh.this, "操作成功", Toast.LENGTH_SHORT).show();
					MyApplication.getInstance().finishActivity();
					MyApplication.getInstance().finishActivity(khgl.class);
					Intent intent=new Intent();
					intent.putExtra("keys", keys);
					intent.setClass(cjkh.this, khgl.class);
					startActivity(intent);
				}else{
					Toast.makeText(cjkh.this, errors, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	// 子线程提交新客户
	Runnable cjkhrun = new Runnable() {
		// Kept as a field so run can test the response after the try block. It is reset to null at
		// the start of each run.
		ApiError res;
		Message msg = handler_del_wh.obtainMessage();
		// One bundle shared by every run. Each run puts "value" again, replacing the earlier
		// entry.
		Bundle data = new Bundle();

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			res = null;
			boolean failed = false;
			
			try {
				// Logs the request fields separated by "%", with the password masked.
				Log.d("<<<<", keys+"%"+companyName
						+"%"+companySimpleName
						+"%"+userPhone
						+"%"+"******"+"%"+userSocialId+"%"+userRealName+"%");
				// The argument order here is keys, full name, short name, phone, real name,
				// password, ID number, which differs from the order in the log line.
				res = api.apiAddClientCompanyPost(keys, companyName, companySimpleName, userPhone, userRealName, mm, userSocialId);
				Log.d("<<<<", res+"%");
			} catch (ApiException e) {
				// An ApiException marks the attempt as failed, so the handler shows the generic
				// failure text.
				Log.d("<<<<", e.getCode()+"@@"+e.getMessage());
				e.printStackTrace();
				failed = true;
			}
			// The handler treats "0" as success. A failed call sends an error text, and a non-null
			// response whose code is not "0" sends its message text; every other outcome sends "0".
			if(failed){
				data.putString("value","操作失败");
			}else if(null!=res&&res.getCode()!=null&&!res.getCode().toString().equals("0")){
				data.putString("value",res.getMsg());
			}else{
				data.putString("value","0");
			}
			// A new Message is obtained for each send, because a message handed to the queue
			// belongs to it until it is handled.
			msg = handler_del_wh.obtainMessage();
			msg.what = 1946;
			msg.setData(data);
			handler_del_wh.sendMessage(msg);
		}
	};
	
}
