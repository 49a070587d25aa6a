/*
 * Edits one vehicle's plate. onCreate reads keys, the title, the plate and the id from the
 * launching intent and builds one editable row through shengCheng. The confirm button checks the
 * text, then starts jin on a worker thread. jin sends keys, id and plate to the edit endpoint and
 * reports back to handler_back with message code 92, carrying "0" for success or text to show.
 * cppd is shown before the thread starts and handler_back dismisses it, so the dialog must exist
 * whenever a 92 message arrives.
 */
package com.valbenix.app_zwkj.gwc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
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

public class editgwc extends BaseActivity implements OnClickListener,OnLongClickListener{
	private ProgressDialog cppd;
	private String keys="";
	private String xx="";
	private String cph="";
	private String id="";
	private String errors="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.cjyh);
		// The gwc list's row click puts these extras; "cph" prefills the editable row and "id" is
		// only sent back to the server.
		Intent intent=getIntent();
		keys=intent.getStringExtra("keys");
		String xx=intent.getStringExtra("xx");
		cph=intent.getStringExtra("cph");
		id=intent.getStringExtra("id");
		TextView textView=(TextView) findViewById(R.id.top_xx);
		textView.setText(xx);
		
		ImageView buttons=(ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		// 40 dp converted to pixels for the current screen density, used as the row height.
		int gd=DensityUtil.dip2px(this, 40);
		// Builds the plate row inside cjyhList with a top margin, prefilled with the current
		// plate; it must run before the confirm button is used, because the click finds the
		// EditText by its "cph" tag.
		shengCheng(R.id.cjyhList,"车牌号",gd,0,1,"选填写车牌号","role",0,cph);
		Button qrry=(Button) findViewById(R.id.qrry);
		qrry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				LinearLayout cjyhList = (LinearLayout) findViewById(R.id.cjyhList);
				// Copies the edited text into the field cph, which jin later sends; the EditText
				// caps input at 8 characters, so any value that passes the checks below is 5 to 8
				// characters long.
				cph=((TextView)cjyhList.findViewWithTag("cph")).getText().toString();
				// Empty input and input shorter than five characters each show a toast and send
				// nothing; for example "AB12", 4 characters, stops at the second check.
				if (cph.equals(""))
				{
					Toast.makeText(editgwc.this, "请填写车牌号", Toast.LENGTH_SHORT).show();
				}else if(cph.length()<5){
					Toast.makeText(editgwc.this, "车牌号到少五位", Toast.LENGTH_SHORT).show();
				}else {
					cppd = ProgressDialog.show(editgwc.this, null, "数据提交中……");
					new Thread(jin).start();
				}
			}
		});
		
	}
	
	
	/**
	 * Appends one horizontal row, height in pixels, to the LinearLayout with id xinxi1. When tp is
	 * 0 the row holds a label and an EditText tagged "cph"; otherwise it stays empty. top equal to
	 * 1 adds a 15 px top margin, and every row gets a 15 px bottom margin.
	 */
	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1, String title,int height,int tp,int top,String hintText,String xz,int isdia,String xinxi) {
		LinearLayout xx=(LinearLayout) findViewById(xinxi1);
		LinearLayout lay=new LinearLayout(this);
		LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		TextView text=new TextView(this);
		if (tp==0){
			text=new TextView(this);
			text.setText(title);
			text.setTextSize(16.0f);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			
			EditText text1=new EditText(this);
			text1.setHint(hintText);
			text1.setTextSize(16.0f);
			text1.setTag("cph");
			text1.setText(xinxi);
			// Caps the plate at 8 characters, the upper bound of what the confirm click can
			// submit.
			text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The EditText is taken as child 1 because the label is added first as child
					// 0; changing the order of the addView calls would break this cast.
					EditText xinxi=(EditText) ((LinearLayout)view).getChildAt(1);
					// Tapping anywhere on the row focuses the field and asks the input method to
					// show the keyboard for it.
					xinxi.setFocusableInTouchMode(true);
					xinxi.requestFocus();
					InputMethodManager inputManager =
							(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(xinxi,0);
				}
			});
			
		}
		LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		if (top==1){
			layouts1.setMargins(0, 15, 0, 0);
		}
		layouts1.bottomMargin = 15;
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		xx.addView(lay);
	}
	/**
	 * Sets or clears only the translucent status bar flag, leaving the other window flags as they
	 * are.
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
	 * Makes the status bar translucent on API 19 and later, then tints it with oranges_1 through
	 * SystemBarTintManager.
	 */
	private void tzl(){
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	/**
	 * Only the back arrow is registered with this listener; it closes the screen through
	 * MyApplication.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.backsdingdans:
				MyApplication.getInstance().finishActivity();
				break;
			default:
				break;
		}
	}
	/**
	 * Runs on the main thread, so it can dismiss the dialog and show toasts; "value" is "0" on
	 * success, otherwise the text to display.
	 */
	Handler handler_back = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cppd.dismiss();
			String errors=msg.getData().getString("value");
			if  (msg.what == 92) {
				if (errors.equals("0")){
					Toast.makeText(editgwc.this, "操作成功", Toast.LENGTH_SHORT).show();
					MyApplication.getInstance().finishActivity();
					// On success this screen and the gwc list are closed, and a new gwc is started
					// with the same keys and title, so its onCreate loads the edited list again.
					MyApplication.getInstance().finishActivity(com.valbenix.app_zwkj.gwc.gwc.class);
					Intent intent = new Intent();
					intent.putExtra("keys", keys);
					intent.putExtra("xx", "公务车管理");
					intent.setClass(editgwc.this, com.valbenix.app_zwkj.gwc.gwc.class);
					startActivity(intent);
				}else {
					Toast.makeText(editgwc.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * msg and data are created once with the runnable; run obtains a fresh Message each time but
	 * reuses the same Bundle.
	 */
	Runnable jin=new Runnable(){
		ApiError res;
		Message msg = handler_back.obtainMessage();
		Bundle data = new Bundle();
		public void run() {
			DefaultApi api=new DefaultApi();
			// failed tells a thrown ApiException apart from a call that returned null without
			// throwing.
			boolean failed = false;
			try {
				Log.d("aaaaaaaaaaaaaaaaa", cph+"**"+id);
				res=api.apiEditServiceVehiclePost(keys,id,cph);
			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
			}

			// A reply whose code is not "0" passes its msg text through; for example code 3 with a
			// message makes handler_back show that message and stay on this screen.
			if (res!=null) {
				if (res!=null && !res.getCode().toString().equals("0")){
					data.putString("value", res.getMsg());
				}else {
					data.putString("value", "0");
				}
			}else {
				// With no reply, a thrown exception gives the failure text, while a null return
				// with no exception counts as success.
				data.putString("value", failed ? "提交失败" : "0");
			}
			msg = handler_back.obtainMessage();
			msg.what = 92;
			msg.setData(data);
			handler_back.sendMessage(msg);
		}
	};
}
