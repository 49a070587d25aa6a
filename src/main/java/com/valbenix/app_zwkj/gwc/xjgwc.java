/*
 * Lets the user enter a plate number and submit it through DefaultApi.apiAddServiceVehiclePost
 * together with the "keys" string passed in the launching intent. onCreate builds the input row
 * with shengCheng and wires the confirm button. That button validates the text, shows a progress
 * dialog and starts the jin runnable on a new thread. jin reports its outcome to handler_back as
 * message 91, which dismisses the dialog and shows the result. The fields keys, cph and cppd are
 * set on the UI thread before the worker starts, and both jin and handler_back read them.
 */
package com.valbenix.app_zwkj.gwc;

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
import android.view.Gravity;
import android.view.View;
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

public class xjgwc extends BaseActivity implements View.OnClickListener,View.OnLongClickListener
{
	private ProgressDialog cppd;
	
	private String keys="",xx="",cph="",errors="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//状态栏颜色
		tzl();
		setContentView(R.layout.cjyh);
		Intent intent=getIntent();
		keys=intent.getStringExtra("keys");
		String xx=intent.getStringExtra("xx");
		TextView textView=(TextView)findViewById(R.id.top_xx);
		textView.setText(xx);
		
		ImageView buttons=(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		int gd=DensityUtil.dip2px(this, 40.0F);
		
		// With tp 0 the row gets a label and an EditText tagged "cph". The confirm handler finds
		// the field by that tag, so it must be built before any click.
		shengCheng(R.id.cjyhList,"车牌号", gd, 0, 1,"选填写车牌号","role",0);
		
		Button qrry=(Button)findViewById(R.id.qrry);
		qrry.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				LinearLayout cjyhList=(LinearLayout)findViewById(R.id.cjyhList);
				
				cph=((TextView)cjyhList.findViewWithTag("cph")).getText().toString();
				
				// The length filter caps input at 8 characters, so only 5 to 8 characters reach
				// the server. For example, "AB12" shows the too-short toast and "AB123" is
				// submitted.
				if(cph.equals(""))
				{
					Toast.makeText(xjgwc.this, "请填写车牌号", Toast.LENGTH_SHORT).show();;
				}
				else if(cph.length()<5)
				{
					Toast.makeText(xjgwc.this, "车牌号到少五位", Toast.LENGTH_SHORT).show();;
				}
				else
				{
					// cppd is assigned before the thread starts because handler_back calls dismiss
					// on it as soon as the result arrives.
					cppd=ProgressDialog.show(xjgwc.this, null,"数据提交中……");
					new Thread(jin).start();
				}
			}
		});
	}
	
	
	/**
	 * Appends one horizontal white row to the container whose id is xinxi1. When tp is 0 the row
	 * holds a label and a hint-bearing EditText. For any other tp it stays empty. height is in
	 * pixels, and top 1 adds a 15 px top margin.
	 */
	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1,String title,int height,int tp,int top,String hintText,String xz,int isdia)
	{
		LinearLayout laycount=(LinearLayout)findViewById(xinxi1);
		
		// 创建布局
		LinearLayout lay=new LinearLayout(this);
		LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		TextView text=new TextView(this);
		if(tp==0)
		{
			text=new TextView(this);
	   		text.setText(title);
	   		text.setTextSize(16);
	   		text.setTextColor(getResources().getColor(R.color.black));
	   		text.setLayoutParams(layouts);
	   		text.setPadding(15, 5, 5, 5);
	   		text.setGravity(Gravity.CENTER_VERTICAL);
	   		lay.addView(text);
			
			final EditText text1=new EditText(this);
			text1.setHint(hintText);
			text1.setTextSize(16);
			text1.setTag("cph");
			InputFilter[] filters={new InputFilter.LengthFilter(8)};
			text1.setFilters(filters);
			
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			
			text1.setPadding(15, 5, 5, 5);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
			
			// Tapping anywhere on the row focuses child 1 and opens the keyboard. That index is
			// the EditText only because the label was added first.
			lay.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					LinearLayout lay=(LinearLayout)arg0;
					EditText xinxi=(EditText) lay.getChildAt(1);
					xinxi.setFocusableInTouchMode(true);
	             	xinxi.requestFocus();
	             	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	             	imm.showSoftInput(xinxi, 0);
				}
			});
		}
		
		LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
		
		if(top==1)
		{
			layouts1.setMargins(0, 15, 0, 0);
		}
		// The bottom margin is set after setMargins so it applies whether or not top is 1.
		layouts1.bottomMargin=15;
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);
	}
	
	
	
	/**
	 * Built during activity construction on the UI thread, so handleMessage runs there and may
	 * touch views. A "value" of "0" means success, and any other string is shown to the user as
	 * the error text.
	 */
	Handler handler_back=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			cppd.dismiss();
			Bundle data = msg.getData();
			String errors=data.getString("value");
			if(msg.what==91)
			{
				if(errors.equals("0"))
				{
					Toast.makeText(xjgwc.this, "操作成功", Toast.LENGTH_SHORT).show();
					// On success this screen and any open gwc are closed. A new gwc is then
					// started with the same keys and title, so that screen is recreated.
					MyApplication.getInstance().finishActivity();
					MyApplication.getInstance().finishActivity(gwc.class);
					Intent intent=new Intent();
					intent.putExtra("keys", keys);
					intent.putExtra("xx", "公务车管理");
					intent.setClass(xjgwc.this, gwc.class);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(xjgwc.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * Runs on the worker thread. An ApiException gives a fixed failure text, a null response or
	 * code 0 gives "0", and otherwise the server's msg is passed on. The data bundle is reused
	 * across submissions, and each run overwrites its "value".
	 */
	Runnable jin=new Runnable()
	{
		ApiError res=null;
		Message msg=handler_back.obtainMessage();
		Bundle data=new Bundle();
		@Override
		public void run()
		{
			DefaultApi api=new DefaultApi();
			res=null;
			boolean failed=false;
			try
			{
				res=api.apiAddServiceVehiclePost(keys, cph);
			} catch (ApiException e)
			{
				e.printStackTrace();
				failed=true;
			}
			if(failed)
			{
				data.putString("value","数据提交失败");
			}
			else if(res==null ||res.getCode().toString().equals("0"))
			{
				data.putString("value","0");
			}
			else
			{
				data.putString("value", res.getMsg());
			}
			// A fresh Message is obtained on every run, because a Message that has already been
			// sent cannot be sent again on a later submission.
			msg=handler_back.obtainMessage();
			msg.what=91;
			msg.setData(data);
			handler_back.sendMessage(msg);
		}
	};
	
	/**
	 * Sets or clears the bit held in bits on the window flags, then writes the attributes back so
	 * the change takes effect.
	 */
	@TargetApi(19)
  	private void setTranslucentStatus(boolean on)
  	{
      Window win = getWindow();
      WindowManager.LayoutParams winParams = win.getAttributes();
      final int bits = 0x4000000;
      if (on)
      {
          winParams.flags |= bits;
      }
      else
      {
          winParams.flags &= ~bits;
      }
      win.setAttributes(winParams);
  	}
  	
	/**
	 * Makes the status bar translucent from KitKat onward, then tints it with R.color.oranges_1
	 * through SystemBarTintManager.
	 */
	private void tzl()
	{
  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
  		{
          setTranslucentStatus(true);
      }
  		SystemBarTintManager tintManager = new SystemBarTintManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.oranges_1);
	}


	/**
	 * Returns false, so long presses are not consumed and normal handling continues.
	 */
	@Override
	public boolean onLongClick(View arg0)
	{
		return false;
	}


	@Override
	public void onClick(View arg0)
	{
		// Only the back image uses this listener. It calls the same finishActivity() used on a
		// successful submit.
		switch(arg0.getId())
  		{
  			case R.id.backsdingdans:
  				MyApplication.getInstance().finishActivity();
	  			break;
  			default:
  				break;
  		}
	}
}
