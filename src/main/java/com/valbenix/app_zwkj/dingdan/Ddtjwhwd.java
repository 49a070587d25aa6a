/*
 * Builds a form for adding a place, with rows for place name, contact person, phone and location,
 * inside the szList container. Each row comes from shengCheng, which tags its input view so the
 * confirm button can read the value back later. Tapping the location row starts the tjdw activity
 * with request code 1. When that returns OK, onActivityResult writes the location text into the
 * "wz" row and stores the jds and wds fields. The confirm button checks the fields in form order,
 * adds the values as extras on the launching intent, sets RESULT_OK and closes.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.baidu.tjdw;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

/**
 * 添加地点
 */

public class Ddtjwhwd extends BaseActivity implements
		View.OnClickListener {
	private ProgressDialog progressDialog;
	private String officeId;
	private int rowHeight;//行高
	/**
	 * Values the confirm handler gathers; jds and wds start empty and change only when
	 * onActivityResult receives an OK result from the location picker.
	 */
	private String ddmc="",lxr="",phone="",wz="",jds="",wds="";//参数
	/**
	 * The launching intent, reused to carry the result extras back to the caller.
	 */
	private Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.shezhi);
		intent=getIntent();

		  //顶部标题
		TextView ding= (TextView) findViewById(R.id.top_xx);
		ding.setText("添加地点");

		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);//返回按钮监听
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		// Row height of 40dp converted to pixels, shared by all four rows.
		int rowHeight = DensityUtil.dip2px(this, 40);

		/*生成列表*/
		shengCheng(R.id.szList,"地点名称",rowHeight,0,0,"请输入地点名称","",0);//地点名称
		shengCheng(R.id.szList,"联系人",rowHeight,0,0,"联系人姓名","",0);//联系人
		shengCheng(R.id.szList,"联系电话",rowHeight,0,0,"联系电话","",1);//联系电话
		shengCheng(R.id.szList,"位置",rowHeight,0,2,"您的位置","",2);//位置

		/*确定按钮*/
		Button zzxds = (Button) findViewById(R.id.zzxds);
		zzxds.setText("确定");
		zzxds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout line= (LinearLayout) findViewById(R.id.szList);
				// Lookups rely on the tags shengCheng sets by matching title text, so changing a
				// title string without updating its tag check makes findViewWithTag return null.
				ddmc=((TextView)line.findViewWithTag("ddmc")).getText().toString();
				lxr=((TextView)line.findViewWithTag("lxr")).getText().toString();
				phone=((TextView)line.findViewWithTag("phone")).getText().toString();
				wz=((TextView)line.findViewWithTag("wz")).getText().toString();
				// Only the first empty field, in form order, is reported; the result is sent only
				// when all four are non-empty.
				if(ddmc.equals("")){
					Toast.makeText(Ddtjwhwd.this,"请输入地点名称",Toast.LENGTH_SHORT).show();
				}else if(lxr.equals("")){
					Toast.makeText(Ddtjwhwd.this,"请输入联系人姓名",Toast.LENGTH_SHORT).show();
				}else if(phone.equals("")){
					Toast.makeText(Ddtjwhwd.this,"请输入联系电话",Toast.LENGTH_SHORT).show();
				}else if(wz.equals("")){
					Toast.makeText(Ddtjwhwd.this,"请输入您的位置",Toast.LENGTH_SHORT).show();
				}else{
					// The name goes back as "addr" and the phone as "lxrtel"; the location text
					// itself is not sent, only the coordinates jds and wds.
					intent.putExtra("addr", ddmc);
					intent.putExtra("jds", jds);
					intent.putExtra("wds", wds);
					intent.putExtra("lxr", lxr);
					intent.putExtra("lxrtel", phone);
					setResult(RESULT_OK, intent);
					MyApplication.getInstance().finishActivity();
				}
			}
		});


	}

	/**
	 * Builds one horizontal row and appends it to the container with id xinxi1; tp chooses the
	 * left side, top the arrow, and isdia the kind of input.
	 */
	@SuppressLint("NewApi")
	private void shengCheng(final int xinxi1, String title, int height, int tp, int top,
								String hintText,String xz,int isdia)
	{
		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
		final LinearLayout lay=new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// This placeholder is replaced in both tp branches; with any other tp value no text views
		// are added and the row holds only the arrow container.
		TextView text=new TextView(this);

		/*左边部分*/
		if(tp==0){
			/*小标题*/
			text=new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);

			/*输入内容*/
			if (isdia==2){
				text= new TextView(this);
			}else{
				text=new EditText(this);
			}
			text.setHint(hintText);
			if(title.equals("地点名称")){
				text.setTag("ddmc");
				// Length caps: name 5 characters, contact 6, phone 13, location 50.
				text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			}
			if(title.equals("联系人")){
				text.setTag("lxr");
				text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			}
			if(isdia==1){
				text.setTag("phone");
				text.setInputType(InputType.TYPE_CLASS_PHONE);
				text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
			}else if(isdia==2){
				text.setHint(hintText);
				text.setTag("wz");
				text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			}
			text.setTextSize(16);
			text.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text.setTextColor(getResources().getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			// Removing the background drops the EditText's default underline so the input blends
			// into the white row.
			text.setBackground(null);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);

			// The location row opens the picker with request code 1; the other rows focus their
			// input and show the soft keyboard.
			if (isdia==2){
				lay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent ints=new Intent();
						ints.setClass(Ddtjwhwd.this, tjdw.class);
						startActivityForResult(ints, 1);
					}
				});
			}else{
				lay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Index 1 is the input view, because the title TextView is always added
						// first at index 0.
						EditText xinxi = (EditText)((LinearLayout)v).getChildAt(1);
						xinxi.setFocusableInTouchMode(true);
						xinxi.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(xinxi, 0);
					}
				});
			}


		}



		/*左边部分*/
		if(tp==2){
			/*小标题*/
			text=new TextView(this);
			// The tp 2 layout adds an untagged hint TextView and no click listener, so confirm
			// can't read its value.
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);

			/*输入内容*/
			text=new TextView(this);
			text.setHint(hintText);
			text.setTextSize(16);
			text.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);

		}


		/*右边部分，箭头*/
		LinearLayout laynei=new LinearLayout(this);
		// top 2 adds an 8x15dp arrow inside laynei, which fills the rest of the row and
		// right-aligns it.
		if(top==2){
			ImageView image=new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			int arrowWidth=DensityUtil.dip2px(this, 8);
			int arrowHeight=DensityUtil.dip2px(this,15);

			layouts = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
			layouts.setMargins(0, 0, 15, 0);
			layouts.gravity=Gravity.CENTER;
			image.setLayoutParams(layouts );
			laynei.setGravity(Gravity.RIGHT);
			layouts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layouts.gravity=Gravity.CENTER;
			laynei.setLayoutParams(layouts );
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}

		lay.addView(laynei);

		/*行样式*/
		layouts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		/*行间距*/
		if(top==1){
			layouts.setMargins(0, 15, 0, 0);
		}
		layouts.setMargins(0, 0, 0, 15);

		// Each row spans the full width at the given height, with a 15px gap below it.
		lay.setLayoutParams(layouts);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);

	}


	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * are.
	 */
	@TargetApi(19)
	private void  setTranslucentStatus(boolean on) {

		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final  int bits =  WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS ;
		if (on) {
			winParams.flags |= bits;
		} else  {
			winParams.flags &= ~bits;

		}
		win.setAttributes (winParams);
	}
	/**
	 * The status bar is made translucent only on KitKat and later; the tint manager then colours
	 * it orange.
	 */
	private void tzl() {
		if (android.os.Build. VERSION . SDK_INT  >= android.os.Build. VERSION_CODES . KITKAT ) {
			setTranslucentStatus(true);

		}
		SystemBarTintManager tintManager  = new SystemBarTintManager (this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);

	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it closes the screen without
		// setting a result.
		switch (v.getId())
		{
			case R.id.backsdingdans:
				MyApplication.getInstance().finishActivity();
				break;

		}
	}
	/**
	 * Any OK result is handled whatever the request code. The returned "v" text fills the location
	 * row and "jds"/"wds" are kept for confirm. Other result codes are ignored, and super is
	 * called only in the OK case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		Log.d("<<<<","1234567");
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				Log.d("<<<<","1234567");
				super.onActivityResult(requestCode, resultCode, data);
				// Guards against a result that has no extras.
				if (data!=null && data.getExtras()!=null)
				{
					bundle = data.getExtras();

					LinearLayout line= (LinearLayout) findViewById(R.id.szList);
					final TextView texts=((TextView)line.findViewWithTag("wz"));
					jds = bundle.getString("jds");
					wds = bundle.getString("wds");
					String  value= bundle.getString("v");
					Log.d("<<<<",value);
					texts.setText(value);



				}

				break;
		}
	}

}
