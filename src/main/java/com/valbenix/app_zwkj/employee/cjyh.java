/*
 * An Android screen for creating a staff account. onCreate fills the cjyhList container with one
 * role-selector row and four text rows through shengCheng, and tags each input so the confirm
 * button can find it later. The confirm handler checks the role, phone, name, ID number and
 * password length. It then shows a progress dialog and runs submitTask on a new thread, which
 * calls apiAddServiceUserPost and posts message 991 to handler_back. handler_back dismisses the
 * dialog and either reopens the yggl screen with the same keys or shows the returned error. A
 * rightward fling or the back icon finishes the activity.
 */
package com.valbenix.app_zwkj.employee;

import android.text.InputType;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.util.Calendar;

@SuppressLint("NewApi")
public class cjyh extends BaseActivity implements OnClickListener{
	/**
	 * Taken from the launching Intent's "keys" extra; sent as the first API argument and passed on
	 * to yggl after a successful submit.
	 */
	private String keys = "";
	private String sex = "";
	/**
	 * Stays "" until the role dialog sets it to "1" (客服) or "2" (工程师); the confirm check rejects
	 * "", and submitTask parses it with Integer.valueOf.
	 */
	private String role = "";
	private TextView showDate = null;
	private Button pickDate = null;
	private TextView showTime = null;
	private Button pickTime = null;
	/**
	 * Written by updateDateDisplay in a dotted year.month.day form.
	 */
	private String times = "";
	private GestureDetector mGestureDetector;
	/**
	 * The dialog ids go to showDialog and come back in onCreateDialog and onPrepareDialog, while
	 * SHOW_DATAPICK is the message code handled by dateandtimeHandler.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 3;
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_TIMEPICK = 2;
	private int mYear;
	private int mMonth; // 0-11
	private int mDay; // 1-31
	private int mHour; // 0-23小时
	private int mMinute; // 0-59
	/**
	 * Also serves as a submit guard, because a new request starts only when no progress dialog is
	 * showing.
	 */
	private ProgressDialog progressDialog;
	private String idCardNumber = "";//身份证号
	private String userName = "";//用户姓名
	private String phone = "";//手机号
	private String password = "";//密码

	/**
	 * Only SHOW_DATAPICK does anything here, and it opens the managed date dialog; every other
	 * code is ignored.
	 */
	Handler dateandtimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;

			default:
				break;
			}
		}
	};

	// 为DatePicker指定监听日期改变的Listener，此处会接受改变后的日期参数
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked values in the shared fields so onPrepareDialog reopens the picker at
		// the same date, then refreshes the tagged "time" text.
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// 将日期显示在TextView中
			Log.d("<<<<", view.getYear() + "");
			updateDateDisplay();
		}
	};

	// 为TimePicker指定监听时间改变的Listener
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// Stores hour and minute the same way for the time dialog, then refreshes the time text.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the window status-bar flag and tint before the layout is inflated.
		applyStatusBarTint();
		setContentView(R.layout.cjyh);
		keys = getIntent().getStringExtra("keys");
		TextView title = (TextView) findViewById(R.id.top_xx);
		title.setText("创建员工");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		// Every row is 40dp tall, converted to pixels for the current screen density.
		int gd = DensityUtil.dip2px(cjyh.this,40);  
		// Rows appear in call order. tp=2 makes a selector row and top=1 adds a 15px top margin.
		// xz="role" attaches the role dialog, and isdia 1 or 2 gives the phone or ID tag and input
		// type.
		shengCheng(R.id.cjyhList,"账号角色",gd,2,1,"选择账号角色","role",0);
		shengCheng(R.id.cjyhList,"手机号",gd,0,0,"输入手机号（员工账号）","",1);
		shengCheng(R.id.cjyhList,"姓名",gd,0,0,"输入员工姓名","",0);
		shengCheng(R.id.cjyhList,"身份证号",gd,0,0,"输入员工身份证号","",2);
		// The default named in this hint matches submitTask, which sends "123456" when the field
		// is empty.
		shengCheng(R.id.cjyhList,"密码",gd,0,0,"输入密码（如果不填默认为123456）","",0);
		mGestureDetector = new GestureDetector(this,new SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
						boolean rlt;
						// Only a left-to-right swipe of more than 200 raw pixels closes the
						// screen. For example, a start x of 100 and end x of 350 gives 250 and
						// finishes, while a leftward swipe gives a negative value and falls
						// through.
						if (e2.getRawX() - e1.getRawX() > 200) {
							MyApplication.getInstance().finishActivity();
							rlt= true;
						} else {
							rlt=super.onFling(e1, e2, velocityX, velocityY);
						}
						return rlt;
					}
				});

		Button qrry = (Button) findViewById(R.id.qrry);
		qrry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/**请求后台********/
				LinearLayout cjyhList = (LinearLayout) findViewById(R.id.cjyhList);
				// The tags "phone", "xm", "sfz" and "mm" are set in shengCheng by isdia or by the
				// row title.
				phone = ((TextView) cjyhList.findViewWithTag("phone")).getText().toString();
				userName = ((TextView) cjyhList.findViewWithTag("xm")).getText().toString();
				idCardNumber = ((TextView) cjyhList.findViewWithTag("sfz")).getText().toString();
				password = ((TextView) cjyhList.findViewWithTag("mm")).getText().toString();
				// The checks run in order, and the first failure shows a toast and stops. The
				// password is optional, but a non-empty one needs at least 6 characters: "12345"
				// is rejected and "" is accepted. Its LengthFilter caps it at 12.
				if(role.equals("")){
					Toast.makeText(cjyh.this, "请选择账号角色", Toast.LENGTH_SHORT).show();
				}else if(phone==null||phone.equals("")){
					Toast.makeText(cjyh.this, "请填写手机号", Toast.LENGTH_SHORT).show();
				}else if(userName==null||userName.equals("")){
					Toast.makeText(cjyh.this, "请填写员工姓名", Toast.LENGTH_SHORT).show();
				}else if(idCardNumber.equals("")){
					Toast.makeText(cjyh.this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
				}else if(!password.equals("")&&password.length()<6){
					Toast.makeText(cjyh.this, "密码长度设置大于或等6位", Toast.LENGTH_SHORT).show();
				}else if(progressDialog==null||!progressDialog.isShowing()){
					progressDialog = new ProgressDialog(cjyh.this);  
					progressDialog.setMessage("数据提交中……");  
					progressDialog.show();  
					// The network call runs off the main thread, and its only way back to the UI
					// is the message it posts to handler_back.
					new Thread(submitTask).start();
				}
			}
		});
	}
    /**
     * Builds one horizontal row and appends it to the container xinxi1. The row holds a label,
     * then an input, then an inner layout. tp 0 gives an editable row, and tp 2 gives a
     * tap-to-choose row with a right arrow whose dialog is picked by xz. height sets the row
     * height in pixels, top==1 adds a top margin, and the bottom margin is always 15.
     */
    private void shengCheng(int xinxi1,String title,int height,int tp,int top,String hintText,String xz,int isdia){
    	LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
    	LinearLayout lay= new LinearLayout(this);
    	LinearLayout.LayoutParams layouts= new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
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
			// Tags come from the title for name and password and from isdia for phone and ID. The
			// isdia branch runs last, so its tag replaces a title-based one.
			if(title.equals("姓名")){
				text1.setTag("xm");
			}
			if(title.equals("密码")){
				text1.setTag("mm");
				text1.setFilters(new InputFilter[] {new  InputFilter.LengthFilter(12)});
			}
			if(isdia==1){
				text1.setTag("phone");
				text1.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(isdia==2){
				text1.setTag("sfz");
				text1.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Restricts the ID field to digits plus the letters x, y and z in either case.
				String digits = "0123456789xyzXYZ";
				text1.setKeyListener(DigitsKeyListener.getInstance(digits));
			}
			text1.setTextSize(16);
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
			// Tapping anywhere on the row focuses the EditText and opens the soft keyboard.
			// getChildAt(1) depends on the label being added as child 0 and the input as child 1.
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					EditText xinxi = (EditText) ((LinearLayout)arg0).getChildAt(1);
					xinxi.setFocusableInTouchMode(true);
					xinxi.requestFocus();
					//找到系统服务并且强制转化
	                InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                inputMethodManager.showSoftInput(xinxi, 0);
				}
			});
		}
		if(tp==2){
			TextView text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			TextView text1 = new TextView(this);
			text1.setHint(hintText);
			text1.setTextSize(16);
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			// The tag matches xz so the dialog callback can find this same TextView again by tag
			// inside cjyhList.
			if(xz.equals("sex")){
				text1.setTag("sex");
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(cjyh.this, R.style.AlertDialogCustom));
						String[] op= {"男","女"};
						builder.setItems(op, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								TextView text = (TextView) ((LinearLayout)findViewById(R.id.cjyhList)).findViewWithTag("sex");
								// arg1 is the chosen item's index, so index 0 sets code "1" and
								// index 1 sets code "2".
								if(arg1==0){
									text.setText("男");
									sex="1";
								}else if(arg1==1){
									text.setText("女");
									sex="2";
								}
								arg0.dismiss();
							}
						});
						builder.show();
					}
				});
			}else if(xz.equals("role")){
				text1.setTag("role");
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(cjyh.this, R.style.AlertDialogCustom));
						String[] op= {"客服","工程师"};
						builder.setItems(op, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								TextView text = (TextView) ((LinearLayout)findViewById(R.id.cjyhList)).findViewWithTag("role");
								// Same index-to-code mapping as the sex dialog: item 0 gives role
								// "1" and item 1 gives role "2".
								if(arg1==0){
									text.setText("客服");
									role="1";
								}else if(arg1==1){
									text.setText("工程师");
									role="2";
								}
								arg0.dismiss();
							}
						});
						builder.show();
					}
				});
			}else if(xz.equals("time")){
				text1.setTag("time");
				lay.setOnClickListener(new OnClickListener() { // 实现单击弹出日期设置对话框
							@Override
							public void onClick(View v) {
								// Goes through dateandtimeHandler, which calls
								// showDialog(DATE_DIALOG_ID).
								Message msg = new Message();
								msg.what = SHOW_DATAPICK; // 显示为DatePicker对话框
								dateandtimeHandler.sendMessage(msg);
							}
						});
			}
			lay.addView(text1);
		}
		// Added to every row. Only tp 2 rows fill it, with a full-width, right-gravity layout that
		// pushes the arrow to the row's end.
		LinearLayout laynei = new LinearLayout(this);
		if(tp==2){
			ImageView image = new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			// The arrow is sized 8dp wide by 15dp high.
			int gd17 = DensityUtil.dip2px(cjyh.this,8);
			int gd30 = DensityUtil.dip2px(cjyh.this,15);
			LinearLayout.LayoutParams layouts1= new LinearLayout.LayoutParams(
					gd17,
					gd30);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2= new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);
		LinearLayout.LayoutParams layouts1= new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				height);
		if(top==1){
			layouts1.setMargins(0, 15, 0, 0);
		}
		layouts1.bottomMargin = 15;
    	lay.setLayoutParams(layouts1);
    	lay.setBackgroundColor(getResources().getColor(R.color.writes));
    	lay.setOrientation(LinearLayout.HORIZONTAL);
    	laycount.addView(lay);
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
	 * 获取状态栏透明
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("Override")
	private void applyStatusBarTint() {
	    // The flag exists from API 19 (KitKat), which matches @TargetApi(19). The tint manager
	    // then colours the status-bar area with oranges_1.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        setTranslucentStatus(true);
	    }
	    SystemBarTintManager tintManager = new SystemBarTintManager(this);
	    tintManager.setStatusBarTintEnabled(true);
	    tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector before normal dispatch, so a fling is seen even
		// over child views. Its result is ignored, so children still receive every event.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View arg0) {
		// Only the back icon is registered with this listener in onCreate.
		switch (arg0.getId()) {
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;
		}
	}
	// 将mYear, mMonth, mDay更新并显示在Activity界面。
	private void setDateTime() {
		// Seeds the date fields from the current Calendar before showing them.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	// 更新日期显示
	@SuppressLint("SimpleDateFormat")
	private void updateDateDisplay() {
		TextView text = (TextView) ((LinearLayout)findViewById(R.id.cjyhList)).findViewWithTag("time");
		// For example, mMonth 2 and mDay 5 give times "mYear.03.5" and the display "mYear-03-05".
		// The month is stored 0-based and shifted by one, and only the display pads the day.
		times = new StringBuilder().append(mYear).append(".")
				.append((mMonth+1)<10?"0"+(mMonth+1):(mMonth+1)).append(".").append(mDay).toString();
		text.setText(new StringBuilder().append(mYear)
				.append("-").append((mMonth+1)<10?"0"+(mMonth+1):(mMonth+1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}
	// 设置时间的默认值
	private void setTimeOfDay() {
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		updateTimeDisplay();
	}
	// 更新时间显示
	@SuppressLint("SimpleDateFormat")
	private void updateTimeDisplay() {
		//利用StringBuilder追加
		showTime.setText(new StringBuilder().append(mHour).append(":")
				.append(mMinute < 10 ? "0" + mMinute : mMinute));
	}

	//重写onCreateDialog()
	@Override
	protected Dialog onCreateDialog(int id) {
		// With managed dialogs the Activity calls this once per id and keeps the dialog.
		// onPrepareDialog then moves it to the current fields on every show.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
		}
		// Any other id creates no dialog.
		return null;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}
	private String errors = "0";
	
	Handler handler_back = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before the branch so both success and failure close the progress
                // dialog.
                progressDialog.dismiss();
                Bundle data = msg.getData();
                String errors = data.getString("value");
                switch (msg.what) {
	                case 991:
	                    // "0" means success; any other value is the server message or "操作失败",
	                    // shown as a toast.
	                    if(errors.equals("0")){
	                       Toast.makeText(cjyh.this, "操作成功", Toast.LENGTH_SHORT).show();
	                       // Finishes this screen and any open yggl screen, then starts a fresh
	                       // yggl with the same keys.
	                       MyApplication.getInstance().finishActivity();
	                       MyApplication.getInstance().finishActivity(yggl.class);
	           			   Intent intent = new Intent();
	           			   intent.putExtra("keys", keys);
	           			   intent.setClass(cjyh.this,yggl.class);
	           			   startActivity(intent);
	                    }else{
	                    	Toast.makeText(cjyh.this, errors, Toast.LENGTH_SHORT).show();
	                    }
                }
        }
	};
	/**
	 * One instance serves every submit, so res and data keep their values from an earlier run. The
	 * finally block also runs after the catch returns, so handler_back always gets message 991 and
	 * the progress dialog is always dismissed; a failed request is sent as an error message, and
	 * otherwise a null res or a code of "0" is sent as "0".
	 */
	Runnable submitTask  = new Runnable() {
		ApiError res;
	    // Replaced in the finally block on every run.
	    Message msg = handler_back.obtainMessage();
	    Bundle data = new Bundle();
		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				// An empty password field sends the "123456" default named in the row hint.
				if(password.equals("")||password==null){
					// By this point role has passed the non-empty check and can only be "1" or
					// "2", so Integer.valueOf gets a number.
					res = api.apiAddServiceUserPost(keys,phone,idCardNumber,userName,Integer.valueOf(role), "123456");
				}else{
					res = api.apiAddServiceUserPost(keys,phone,idCardNumber,userName,Integer.valueOf(role), password);
				}
			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
				return;
			}finally{
				if(failed){
		            data.putString("value", "操作失败");
				}else if(res!=null&&(!res.getCode().toString().equals("0"))){
					//将返回的错误信息赋给data
		            data.putString("value", res.getMsg());
				}else{
					//无错误信息时赋0
		            data.putString("value", "0");
				}
	            // A fresh Message is taken for every send, because the handler recycles a Message
	            // after dispatching it.
	            msg = handler_back.obtainMessage();
                msg.what = 991;
                msg.setData(data);  
                handler_back.sendMessage(msg);
			}
		}
	};
}
