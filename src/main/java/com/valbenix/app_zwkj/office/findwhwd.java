/*
 * Shows one service office's details, taken from the launching Intent, and offers edit, delete and
 * map actions on it. onCreate copies the extras into fields, builds labelled rows into the
 * cjyhList container through shengCheng, and wires the 操作 button to a choice dialog. Choosing edit
 * forwards the same extras to editwhwd. Choosing delete shows a progress dialog and runs del_wh on
 * a new thread, which calls the delete API and posts its outcome to handler_del_wh on the main
 * thread. The jin runnable and handler_back pair use the same hand-off for an edit call.
 */
package com.valbenix.app_zwkj.office;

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
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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
import io.swagger.client.model.ApiError;

public class findwhwd  extends BaseActivity implements OnClickListener,OnLongClickListener{
	
	/**
	 * Access key sent with every API call and passed back to whwd so the list screen can reload.
	 */
	private String keys="";
	private String xx="";
	private String cph="";
	private String id="";
	private String Lat="";
	private String Lon="";
	private String name="";
	private String contact="";
	private String phone="";
	private String addr="";
	/**
	 * Identifier the delete and edit calls send to the server to select the office.
	 */
	private String officeId="";
	private String ddmc="";
	private String lxr="",wz="";
	private ProgressDialog cppd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyTranslucentStatusBar(); 	// 沉浸式
		setContentView(R.layout.cjyh);
		Intent intent =getIntent();
		keys=intent.getStringExtra("keys");
		// The screen title comes from the "xx" extra and is only shown in the top bar.
		String xx=intent.getStringExtra("xx");
		id=intent.getStringExtra("id");
		Lat=intent.getStringExtra("Lat");
		Lon=intent.getStringExtra("Lon");
		ddmc=intent.getStringExtra("name");
		lxr=intent.getStringExtra("contact");
		phone=intent.getStringExtra("phone");
		wz=intent.getStringExtra("addr");
		officeId =intent.getStringExtra("officeId");
		TextView textView =(TextView)findViewById(R.id.top_xx);
		textView.setText(xx);
		ImageView buttons =(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		FrameLayout dingbus =(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		
		// Every row is 40 dp tall, converted to pixels so the height matches across screen
		// densities.
		int gd =DensityUtil.dip2px(this,40);
		// For each shengCheng call, tp 0 gives a label plus value row, top -1 gives a full-width
		// button row, and isdia picks the tag and input limits of the value view.
		shengCheng(R.id.cjyhList,"地点名称",gd,0,0,"请输入地点名称",ddmc,0);
		shengCheng(R.id.cjyhList,"联系人",gd,0,0,"联系人姓名",lxr,0);
		shengCheng(R.id.cjyhList,"联系电话",gd,0,0,"联系电话",phone,1);
		shengCheng(R.id.cjyhList,"位置",gd,0,2,"您的位置",wz,2);
		shengCheng(R.id.cjyhList,"查看地图",gd,-1,-1,"设为默认地址","",2); //浏览地址
		
		Button qrry =(Button)findViewById(R.id.qrry);
		qrry.setText("操作");
		qrry.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(findwhwd.this,R.style.AlertDialogCustom));
				builder.setTitle("操作选项");
				String[] op={"修改维护网点","删除维护网点","取消"};
				builder.setItems(op, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Item indexes follow the op array: 0 edits, 1 deletes, and 2 (取消) only
						// dismisses the dialog.
						if (arg1==0) {
							Intent ints =new Intent();
							ints.putExtra("Lat",Lat);
							ints.putExtra("id",id);
							ints.putExtra("Lon",Lon);
							ints.putExtra("name",ddmc);
							ints.putExtra("contact",lxr);
							ints.putExtra("phone",phone);
							ints.putExtra("addr",wz);
							ints.putExtra("officeId",officeId);
							// The edit screen gets every field this screen received, plus keys, so
							// it can prefill its inputs and make its own API call.
							ints.putExtra("keys",keys);
							ints.putExtra("xx","修改网点");
							ints.setClass(findwhwd.this, editwhwd.class);
							startActivity(ints);
						} 
						if (arg1==1) {
							// cppd must exist before the thread starts, because handler_del_wh
							// dismisses it when the result arrives.
							cppd=new ProgressDialog(findwhwd.this);
							cppd.setMessage("删除中……");
							cppd.show();
							new Thread(del_wh).start();
						}
						arg0.dismiss();
					}
				});
				builder.show();
			}
		});
	}
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void shengCheng(final int xinxi1, String title, int height, int tp, int top,String hintText,String xz,int isdia) {	// 动态生成
		LinearLayout laycount=(LinearLayout)findViewById(xinxi1);		
		LinearLayout lay =new LinearLayout(this);
		LayoutParams layouts=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layouts.gravity=Gravity.CENTER;
		TextView text=new TextView(this);
		
		if(tp==0) {
			text =new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15,0,5,0);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			
			TextView text1 =new TextView(this);
			text1.setText(xz);
			text1.setHint(hintText);
			// Tags let other code find each value view by name; the length filters cap input at 5
			// characters for the place name and 6 for the contact.
			if (title.equals("地点名称")) {
				text1.setTag("ddmc");
				text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			}
			if (title.equals("联系人")) {
				text1.setTag("lxr");
				text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			}
			// isdia 1 marks the phone row with a phone keypad and a 13-character cap; isdia 2
			// marks the address row with a 50-character cap.
			if(isdia==1) {
				text1.setTag("phone");
				text1.setInputType(InputType.TYPE_CLASS_PHONE);
				text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
			}else if(isdia ==2) {
				text1.setTag("wz");
				text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			}
			text1.setTextSize(16);
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);	
			text1.setPadding(15,0,5,0);
			text1.setBackground(null);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);

			// Tapping anywhere on the row moves focus to its second child, the value view added
			// just above.
			lay.setOnClickListener(new OnClickListener() {  // 点击
				public void onClick(View arg0) {
					LinearLayout lays =(LinearLayout)arg0;
					TextView xinxi =(TextView)lays.getChildAt(1);
					xinxi.requestFocus();
				}
			});
		}
		
		if(tp==2) {		
			text =new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15,0,5,0);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			
			TextView text1 =new TextView(this);
			text1.setHint(hintText);
			text1.setTextSize(16);
			text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);	
			text1.setPadding(15,0,5,0);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text1);
		}

		// The inner layout is always appended; it holds the right arrow only when tp is 2, so
		// other rows get an empty trailing child.
		LinearLayout laynei =new LinearLayout(this);
		if(tp==2) {
			ImageView image =new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			int gd17 =DensityUtil.dip2px(this,8);
			int gd30 =DensityUtil.dip2px(this,15);

			LayoutParams layouts1=new LayoutParams(gd17,gd30);
			layouts1.setMargins(0,0,15,0);
			layouts1.gravity=Gravity.CENTER;
			image.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			LayoutParams layouts2=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			layouts2.gravity=Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(image);
		}
		lay.addView(laynei);
		
		LayoutParams layouts1=new LayoutParams(LayoutParams.MATCH_PARENT,height);
		if(top==1) {
			layouts1.setMargins(0,15,0,0);
		}
		// top -1 makes the row a single button. It opens badu2 with longitude as "jds", latitude
		// as "wds", and the address under both "companys" and "addrs".
		if(top==-1) {	// 按钮控制
			LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20,0,20, 0);
			params.gravity = Gravity.CENTER;
			Button but =new Button(this);
			but.setText(title);
			but.setTextSize(16);
			but.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
			but.setTextColor(getResources().getColor(R.color.writes));
			but.setGravity(Gravity.CENTER);
			but.setLayoutParams(params);
			but.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent ints =new Intent();
					ints.putExtra("jds", Lon);
					ints.putExtra("wds", Lat);
					ints.putExtra("companys", wz);
					ints.putExtra("tels", phone);
					ints.putExtra("addrs", wz);
					ints.setClass(findwhwd.this, badu2.class);	
					startActivity(ints);
				}
			});
			lay.addView(but);
			lay.setBackground(null);
		}

		// Each row gets a 15 px bottom gap so the white rows stand apart from the container
		// background.
		layouts1.setMargins(0,0,0,15);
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
	
	private void applyTranslucentStatusBar() { 				// 沉浸式
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it and only get
		// the tint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	public boolean onLongClick(View arg0) {
		// Returning false leaves long presses unconsumed so default handling still runs.
		return false;
	}
	
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The back arrow closes this screen through the application's finishActivity.
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Runs on the main thread. It dismisses the progress dialog and reads the "value" string that
	 * del_wh put in the message bundle.
	 */
	Handler handler_del_wh =new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			cppd.dismiss();
			String errors =msg.getData().getString("value");
			if (msg.what==0x1d2) {
				// "0" means success: the open whwd screen is closed and a new one started with
				// keys and its title so the list reloads, then this screen closes.
				if (errors.equals("0")) {
					Toast.makeText(findwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
					MyApplication.getInstance().finishActivity(whwd.class);
					Intent inst =new Intent();
					inst.putExtra("keys", keys);
					inst.putExtra("xx", "维护网点管理");
					inst.setClass(findwhwd.this, whwd.class);
					startActivity(inst);
					MyApplication.getInstance().finishActivity();
				} else {
					// Any other value is shown as is, either the fixed failure text or the
					// server's message.
					Toast.makeText(findwhwd.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
	Runnable del_wh =new Runnable(){
		Message  msg =handler_del_wh.obtainMessage();
		Bundle data =new Bundle();
		ApiError res;

		public void run() {
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				res=api.apiDeleteServiceOfficePost(keys, officeId);
			} catch (ApiException e) {
				failed = true;
				e.printStackTrace();
			}finally{
			// An ApiException gives 删除失败. A null response, a null code or code "0" all count as
			// success ("0"). Any other code passes the server's message on. For example, code 1
			// with msg X makes the handler show X.
			if (failed) {
				 data.putString("value","删除失败");
			 }else if (res==null) {
				 data.putString("value","0");
			 }else if(res.getCode()==null) {
			 	data.putString("value","0");
			 }else if(!res.getCode().toString().equals("0")) {
					 data.putString("value",res.getMsg());
			 }else {
				 data.putString("value","0");
			 }
			msg=handler_del_wh.obtainMessage();
			// 0x1d2 is the what code handler_del_wh checks; other codes are ignored there.
			msg.what=0x1d2;
			msg.setData(data);		// 发送数据
			handler_del_wh.sendMessage(msg);
			}
		}
	};
	
	private String errors ="0";
	/**
	 * Same flow as handler_del_wh but keyed on 0x3D1. On success it closes this screen first, then
	 * replaces whwd, starting it with keys only.
	 */
	Handler handler_back =new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);	
			cppd.dismiss();
			String errors =msg.getData().getString("value");
			if (msg.what==0x3D1) {
				if (errors.equals("0")) {
					 Toast.makeText(findwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
					 MyApplication.getInstance().finishActivity();
					 MyApplication.getInstance().finishActivity(whwd.class);
					 Intent intent=new Intent();
					 intent.putExtra("keys", keys);
					 intent.setClass(findwhwd.this, whwd.class);
					 startActivity(intent);
				}else {
					Toast.makeText(findwhwd.this, errors, Toast.LENGTH_SHORT).show();
				}	
			}
		};
	};
	Runnable jin =new Runnable() {
		Message  msg =handler_back.obtainMessage();
		Bundle data =new Bundle();
		ApiError res;
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				// Sends the stored name, address, contact and phone, with both coordinates as
				// 0.0F.
				res=api.apiEditServiceOfficePost(keys, officeId,ddmc,wz,lxr,phone,0.0F, 0.0F);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			// A null response, which also follows a caught exception, is reported as "0". A
			// non-"0" code reports the server's message.
			if (res==null) {
				data.putString("value", "0");
			}else if(!res.getCode().toString().equals("0")) {
				data.putString("value", res.getMsg());
			}else{
				data.putString("value", "0");
			}
			msg =handler_back.obtainMessage();
			// 0x3D1 ties this message to handler_back, which only acts on that code.
			msg.what=0x3D1;
			msg.setData(data);
			handler_back.sendMessage(msg);
		}	
	};
		
	
}
