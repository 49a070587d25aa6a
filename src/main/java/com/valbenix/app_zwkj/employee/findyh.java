/*
 * Shows one employee's details as a column of rows built at runtime from the extras in the
 * launching Intent. The same screen can open the edit screen, delete the employee or reset their
 * password. onCreate copies the extras into fields and derives the birthday and sex from the ID
 * number with inputsfz. It then appends each row with shengCheng into the cjyhList layout. Each
 * network call runs on a new Thread through a Runnable field and sends a Message whose Bundle
 * "value" is "0" on success or an error text, which the paired Handler shows as a toast; a
 * rightward fling or the back icon closes the screen through MyApplication.
 */
package com.valbenix.app_zwkj.employee;

import android.annotation.SuppressLint;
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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
import io.swagger.client.model.NumberResp;

@SuppressLint("NewApi")
public class findyh extends BaseActivity implements View.OnClickListener{
	/**
	 * Shown by the delete and reset actions before their thread starts, and dismissed by
	 * handler_back, handler_del_user and handler_restRun without a null check, so it must be set
	 * before any of those threads run.
	 */
	private ProgressDialog cjyhpd;
	/**
	 * Written by rungrzlnum on its worker thread and read by handlefinds once the 3211 message
	 * arrives; it stays null if the call threw before assigning it.
	 */
	private NumberResp finds;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * Passed unchanged to every API call and forwarded to the edit and list screens.
	 */
	private String keys="";
	private String sex="";
	private String role="";
	private TextView showDate = null;
	private Button pickDate = null;
	private TextView showTime = null;
	private Button pickTime = null;
	private GestureDetector mGestureDetector;
	private String times="";
	
	private String sfz="";
	private String xm="";
	private String phone="";
	private String mm="";
	private String userid="";
	private String sfzh="";
	private String rolename="",errors="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets up the status bar before the layout is inflated.
		tzl();
		setContentView(R.layout.cjyh);
		Intent intent = getIntent();
        keys=intent.getStringExtra("keys");
		TextView top_xx=(TextView)findViewById(R.id.top_xx);
		top_xx.setText("员工信息详情");
		ImageView buttons=(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		userid=intent.getStringExtra("userid");
		phone=intent.getStringExtra("phone");
		xm=intent.getStringExtra("xm");
		role=intent.getStringExtra("role");
		sfzh=intent.getStringExtra("sfzh");
		// Must run before the sex and birthday rows below, because it fills xb and sr; an ID
		// shorter than 18 characters leaves both as empty strings, so those rows show blank.
		inputsfz(sfzh);
		rolename=intent.getStringExtra("rolename");
		int gd=DensityUtil.dip2px(this, 40);
		// tp 2 adds a right arrow, top 1 gives this first row a 15 px top margin, and xz "role"
		// tags the value view; the last argument is the text shown.
		shengCheng(R.id.cjyhList, "账号角色", gd, 2, 1, "选择账号角色", "role",0,rolename);
		shengCheng(R.id.cjyhList, "手机号", gd, 0, 0, "输入手机号（员工账号）", "",1,phone);
		shengCheng(R.id.cjyhList, "姓名", gd, 0, 0, "输入员工姓名", "",0,xm);
		
		// With tp 0 and isdia 2 the value view is tagged "sfz" and limited to the digit key
		// listener, like the ID row; xb serves as both hint and text.
		shengCheng(R.id.cjyhList, "性别", gd, 0, 0,xb, "", 2,xb);
		shengCheng(R.id.cjyhList, "生日", gd, 0, 0, sr, "", 2,sr);
	
		shengCheng(R.id.cjyhList, "身份证号", gd, 0, 0, "输入员工身份证号", "",2,sfzh);
		// Engineers first fetch a finished-vehicle count; handlefinds then appends the count row
		// and the reset button, so the button still ends up last. Other roles get the button at
		// once.
		if(rolename.equals("工程师")){
			new Thread(rungrzlnum).start();
		}else{
			shengCheng(R.id.cjyhList, "重置密码", gd, -1, -1, "重置密码", "",2,sfzh);
		}
		// A fling ending more than 200 raw pixels to the right of where it started closes this
		// screen; any other fling falls to the default listener, which returns false.
		mGestureDetector=new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY)
			{                                                                                                                                          
				boolean result = false;
				float x = e2.getRawX() - e1.getRawX();
				if(x>200)
				{
					MyApplication.getInstance().finishActivity();
				    result = true; 
				}
				else {
					result = super.onFling(e1, e2, velocityX, velocityY);
				}
			return result;
			}
		});
		Button qrry=(Button)findViewById(R.id.qrry);
		qrry.setText("操作");
		// The dialog has three items: index 0 opens edityh with the same extras this screen
		// received, and index 1 starts the delete. Index 2 only reaches the dismiss call, which
		// runs for every choice.
		qrry.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(findyh.this, R.style.AlertDialogCustom));
				builder.setTitle("操作选项"); //设置标题
				String[] op = {"修改员工", "删除员工", "取消"};
				builder.setItems(op, new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(arg1==0){
							Intent ints=new Intent();
							ints.putExtra("userid", userid);
							ints.putExtra("phone", phone);
							ints.putExtra("xm", xm);
							ints.putExtra("role",role);
							ints.putExtra("sfzh", sfzh);
							ints.putExtra("keys",keys);
							ints.putExtra("rolename", rolename);
							ints.setClass(findyh.this, edityh.class);
							startActivity(ints);
						}
						if(arg1==1){
							// Created before the thread starts because handler_del_user dismisses
							// it when the result comes back.
							cjyhpd=new ProgressDialog(findyh.this);
							cjyhpd.setMessage("数据正在加载中……");
							cjyhpd.show();
							new Thread(del_user).start();
						}
						arg0.dismiss();
					}
				});
				builder.show();//让弹出框显示
			}
		});
	}


	/**
	 * Appends one horizontal row to the LinearLayout with id xinxi1. tp 0 gives a black label plus
	 * a grey value view, and tp 2 the same plus a right arrow. top -1 adds a full-width orange
	 * reset button; the calls pair it with tp -1, which adds no text. isdia and title choose tag
	 * and input rules for a tp 0 value view, xz does so for tp 2. Every row gets the given height,
	 * a bottom margin of 15, and a top margin of 15 when top is 1.
	 */
	private void shengCheng(int xinxi1,String title,int height,int tp,int top,String hintText,String xz,int isdia,String xinxi) {
		LinearLayout laycount=(LinearLayout)this.findViewById(xinxi1);
		LinearLayout lay=new LinearLayout(this);
		LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		TextView text=new TextView(this);
		if(tp==0){
			text=new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			text=new TextView(this);
			text.setHint(hintText);
			text.setText(xinxi);
			// The tag marks which field this value view holds; rows are told apart only by title
			// and isdia.
			if(title.equals("姓名")){
				text.setTag("xm");
			}
			if(title.equals("密码")){
				text.setTag("mm");
				text.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(12)});
			}
			if(isdia==1){
				text.setTag("phone");
				text.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(isdia==2){
				text.setTag("sfz");
				text.setInputType(InputType.TYPE_CLASS_NUMBER);
				// DigitsKeyListener lets only these characters be typed into the view.
				String digits="0123456789xyzXYZ";
				text.setKeyListener(DigitsKeyListener.getInstance(digits));
			}
			text.setTextSize(16);
			text.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text.setTextColor(getResources().getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setBackground(null);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			lay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 // Child 0 is the label and child 1 the value view, so a tap anywhere on the
					 // row moves focus to the value.
					 TextView xinxi=(TextView)(((LinearLayout)arg0).getChildAt(1));
					 xinxi.requestFocus();
				}
			});
		}
		if(tp==2){
			text=new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			text=new TextView(this);
			text.setHint(hintText);
			text.setText(xinxi);
			text.setTextSize(16);
			text.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			
			text.setGravity(Gravity.CENTER_VERTICAL);
			if(xz.equals("sex")){
				text.setTag("sex");
				
			}else if(xz.equals("role")){
				text.setTag("role");
			}
			lay.addView(text);
		}
		// Added to every row, but only tp 2 fills it; its right gravity and match-parent width
		// push the arrow to the far edge.
		LinearLayout laynei=new LinearLayout(this);
		if(tp==2){
		ImageView image=new ImageView(this);
		image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
		// An 8 dp by 15 dp arrow, converted to pixels for this device's density.
		int gd17=DensityUtil.dip2px(this, 8);
		int gd30=DensityUtil.dip2px(this, 15);
		LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(gd17,gd30);
		layouts1.setMargins(0, 0, 15, 0);
		layouts1.gravity=Gravity.CENTER;
		image.setLayoutParams(layouts1);
		
		laynei.setGravity(Gravity.RIGHT);
		 layouts1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layouts1.gravity=Gravity.CENTER;
		laynei.setLayoutParams(layouts1);
		laynei.setOrientation(LinearLayout.HORIZONTAL);
		laynei.addView(image);
		}
		lay.addView(laynei);
		LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,
				 height);
		if(top==1){
			layouts1.setMargins(0, 15, 0, 0);
		}
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		// The button asks for confirmation first; confirming shows cjyhpd and runs restRun on a
		// new thread, and cancel does nothing. The row's white background is removed so only the
		// button shows.
		if(top==-1){
		 LinearLayout.LayoutParams params =new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20,0,20,0);
			params.gravity = Gravity.CENTER;
			Button but=new Button(this);
			but.setText(title);
			but.setTextSize(16);
			but.setBackgroundColor(getResources().getColor(R.color.oranges));
			but.setTextColor(getResources().getColor(R.color.writes));
			but.setGravity(Gravity.CENTER);
			but.setLayoutParams(params);
			
			but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(findyh.this, R.style.AlertDialogCustom)); // 先得到构造器
					builders.setTitle("你确定重置密码？"); // 设置标题
					builders.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 设置确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cjyhpd=new ProgressDialog(findyh.this);
							cjyhpd.setMessage("密码重置中……");
							cjyhpd.show();
							new Thread(restRun).start();
						}
					});
					builders.setNegativeButton("取消", new DialogInterface.OnClickListener() { // 设置取消按钮
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					AlertDialog dialogs = builders.create(); // 创建AlertDialog对象
					dialogs.show(); // 显示对话框
					
				}
			});
			lay.addView(but);
			lay.setBackground(null);
		}
		// This keeps any top margin set earlier on layouts1, and every row ends with a bottom
		// margin of 15.
		layouts1.setMargins(0, layouts1.topMargin,0,15);
		lay.setLayoutParams(layouts1);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);
	}
	/**
	 * Receives what 991 from jin. It is created while the activity is constructed on the main
	 * thread, so handleMessage runs there and may touch views. On "0" it closes this screen and
	 * any yggl screen, then starts a new yggl with keys; any other text becomes a toast.
	 */
	Handler handler_back=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cjyhpd.dismiss();
			String errors=msg.getData().getString("value");
			if(msg.what==991){
				if(errors.equals("0")){
					Toast.makeText(findyh.this, "操作成功", Toast.LENGTH_SHORT).show();
					MyApplication.getInstance().finishActivity();
					MyApplication.getInstance().finishActivity(yggl.class);
					Intent intent=new Intent();
					intent.putExtra("keys", keys);
					intent.setClass(findyh.this, yggl.class);
					startActivity(intent);
				}else{
					Toast.makeText(findyh.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	Runnable jin=new Runnable(){
		ApiError res;
		Message msg=handler_back.obtainMessage();Bundle data=new Bundle();
		@Override
		public void run() {
			DefaultApi api=new DefaultApi();
			try {
				res=api.apiEditServiceUserPost(keys, userid, phone, sfz, xm, Integer.valueOf(role));
			} catch (ApiException e) {
				e.printStackTrace();
			}finally{
				// A response with a non-zero code sends the server message; in every other case
				// "0" is sent.
				if(res!=null&&!res.getCode().toString().equals("0")){
					data.putString("value",res.getMsg());
				}else{
					data.putString("value", "0");
				}
				// A fresh Message is obtained on each run because a Message can be sent only once;
				// the one made at construction is never sent.
				msg=handler_back.obtainMessage();
				msg.what=991;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		}
	};
	/**
	 * Handles what 1991 from del_user the same way handler_back does, except that yggl is closed
	 * before this screen.
	 */
	Handler handler_del_user=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cjyhpd.dismiss();
			if(msg.what==1991){
				String errors=msg.getData().getString("value");
				if(errors.equals("0")){
					Toast.makeText(findyh.this, "操作成功", Toast.LENGTH_SHORT).show();
					  MyApplication.getInstance().finishActivity(yggl.class);
					  MyApplication.getInstance().finishActivity();
					   Intent ints=new Intent();
					   ints.putExtra("keys", keys);
					   ints.setClass(findyh.this, yggl.class);
					   startActivity(ints);
				}else{
					Toast.makeText(findyh.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	Runnable del_user=new Runnable(){
		ApiError res;
		boolean failed;
		Message msg=handler_del_user.obtainMessage();Bundle data=new Bundle();
		@Override
		public void run() {
			DefaultApi api=new DefaultApi();
			try {
				// Reset on each run because this Runnable object, with its fields and Bundle, is
				// reused for every delete.
				failed=false;
				res=api.apiDeleteServiceUserPost(keys, userid);
			} catch (ApiException e) {
				failed=true;
				Log.d("mm", e.getCode()+""+e.getMessage());
				e.printStackTrace();
			}finally{
				Log.d("<<<<", res+"***");
				// A thrown ApiException gives "操作失败", and a non-zero code gives the server
				// message. Anything else, including a null response, is sent as "0" and treated as
				// success.
				if(failed){
					data.putString("value", "操作失败");
				}else if(res!=null&&res.getCode()!=null&&!res.getCode().toString().equals("0")){
					data.putString("value",res.getMsg());
				}else{
					data.putString("value", "0");
				}
				msg=handler_del_user.obtainMessage();
				msg.what=1991;
				msg.setData(data);
				handler_del_user.sendMessage(msg);
			}
		}
		
	};

	/**
	 * handler_restRun
	 */
	Handler handler_restRun=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Unlike the delete handler, it stays on this screen after a reset and only shows a
			// toast.
			super.handleMessage(msg);
			cjyhpd.dismiss();
			if(msg.what==1919){
				String errors=msg.getData().getString("value");
				if(errors.equals("0")){
					Toast.makeText(findyh.this, "操作成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(findyh.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * restRun
	 */
	Runnable restRun=new Runnable(){
		// Mirrors del_user, calling apiResetUserPwdPost and reporting to handler_restRun with what
		// 1919.
		ApiError res;
		boolean failed;
		Message msg=handler_restRun.obtainMessage();Bundle data=new Bundle();
		@Override
		public void run() {
			DefaultApi api=new DefaultApi();
			try {
				failed=false;
				res=api.apiResetUserPwdPost(keys, userid);
			} catch (ApiException e) {
				failed=true;
				Log.d("<<<<", e.getCode()+"@@"+e.getMessage());
				e.printStackTrace();
			}finally{
				if(failed){
					data.putString("value", "操作失败");
				}else if(res!=null&&res.getCode()!=null&&!res.getCode().toString().equals("0")){
					data.putString("value",res.getMsg());
				}else{
					data.putString("value", "0");
				}
				msg=handler_restRun.obtainMessage();
				msg.what=1919;
				msg.setData(data);
				handler_restRun.sendMessage(msg);
			}
		}};
		
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch reaches the gesture detector before normal dispatch, so the swipe-back works
		// even over child views that consume touches.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The back icon closes this screen the same way the swipe does.
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
		    break;
		}
	}
	private String sr="",xb="";
	/**
	 * Needs a non-null ID of at least 18 characters. Indexes 6 to 13 give the birthday: if they
	 * read 19900215, sr becomes 1990-02-15. The digit at index 16 sets xb: odd gives 男 and even
	 * gives 女, so a 7 there gives 男. A non-digit at that index makes parseInt throw.
	 */
	public void inputsfz(String sfz){
		if(sfz.length()>=18){
			this.sr=sfz.substring(6,10)+"-"+sfz.substring(10, 12)+"-"+sfz.substring(12,14);
			if((Integer.parseInt(sfz.substring(16, 17))%2)!=0){
				xb="男";
			}else{
				xb="女";
			}
		}
	}
		/**
		 * Runs after rungrzlnum whether or not the call succeeded, then appends the vehicle-count
		 * row and the reset button. When there is no count, the row shows only the unit text "
		 * 台次".
		 */
		Handler handlefinds = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				msg.getData().getString("value");
				if(msg.what==3211){
					int gd=DensityUtil.dip2px(findyh.this, 40);
					if(finds==null||finds.getNumberValue()==null){
						shengCheng(R.id.cjyhList, "服务车辆", gd, 0, 0, "服务车辆", "",2," 台次");
						shengCheng(R.id.cjyhList, "重置密码", gd, -1, -1, "重置密码", "",2,sfzh);
					}else{
						shengCheng(R.id.cjyhList, "服务车辆", gd, 0, 0, "服务车辆", "",2,finds.getNumberValue().toString()+" 台次");
						shengCheng(R.id.cjyhList, "重置密码", gd, -1, -1, "重置密码", "",2,sfzh);
					}
				}
			}
		};
		
		/**
		 * The finally block sends 3211 even after an ApiException, so the rows are always added;
		 * data is reused between runs.
		 */
		Runnable rungrzlnum=new Runnable() {
			Message msg = handlefinds.obtainMessage();
			Bundle data=new Bundle();
			@Override
			public void run() {
				DefaultApi api = new DefaultApi();
				try {
					finds = api.apiFinishedVehicleNumberPost(keys, userid);
					if (finds != null && finds.getError() != null && finds.getError().getCode() != null && !finds.getError().getCode().toString().equals("0")) {
						data.putString("value", finds.getError().getMsg());
					} else {
						data.putString("value", "0");
					}
				} catch (ApiException e) {
					e.printStackTrace();
				}finally{
					msg = handlefinds.obtainMessage();
					msg.setData(data);
					msg.what = 3211;
					handlefinds.sendMessage(msg);
				}
			}
		};
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit, keeps the other window flags, then
		// writes the attributes back.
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
	 * 设置沉浸式状态栏及其颜色
	 */
	private void tzl() {
		// The translucent flag is set only from KitKat on. The tint manager then paints the
		// status-bar area with oranges_1 on every API level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
   private static final int SHOW_DATAPICK = 0;
   private static final int DATE_DIALOG_ID = 1;
   private static final int SHOW_TIMEPICK = 2;
   private static final int TIME_DIALOG_ID = 3;
}
