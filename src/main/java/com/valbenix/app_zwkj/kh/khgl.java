/*
 * Shows the client list for the key passed in the intent. It fetches the key/value pairs of the
 * client companies, then loads one client user per company in order, then one company record per
 * company in order, and finally builds one clickable row per company. Each step runs on its own
 * thread and posts a Message to a Handler, and that Handler starts the next step. The handlers
 * share companyList, currentIndex, lres and ljc, which are filled in index order so that row i
 * reads entry i of each list. The back button or a right fling finishes the screen through
 * MyApplication.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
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
import io.swagger.client.model.ClientCompany;
import io.swagger.client.model.ClientUser;
import io.swagger.client.model.StrKVPair;
import io.swagger.client.model.StrKVPairResp;

import java.util.ArrayList;
import java.util.List;

public class khgl extends BaseActivity implements OnClickListener, OnLongClickListener{
	private ProgressDialog loadingDialog;
	/**
	 * Token from the "keys" extra; it is sent to every API call and forwarded to the activities
	 * started from here.
	 */
	private String keys="";
	private List<StrKVPair> companyList;
	/**
	 * The handlers compare this with "0" to decide between continuing and showing it as a toast;
	 * the per-company workers set it to "0" after each call.
	 */
	private String errors="0";
	/**
	 * Position in companyList for the one-company-at-a-time fetch chains; the handlers advance it,
	 * and it is reset to 0 between the user pass and the company pass.
	 */
	private int currentIndex=0;//当前循环index；
	private int rowHeight;//行高
	private GestureDetector mGestureDetector;//手势识别器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applySystemBarTint();
		setContentView(R.layout.yg);
		keys=getIntent().getStringExtra("keys");
		TextView txt=(TextView) findViewById(R.id.top_xx);
		txt.setText("客户管理");
		
		ImageView buttons=(ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		Button cjyg=(Button) findViewById(R.id.cjyg);
		cjyg.setText("创建客户");
		cjyg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("keys",keys );
				intent.putExtra("xx", "创建客户");
				intent.setClass(khgl.this,cjkh.class);
				startActivity(intent);
			}
		});
		
		/**
		 * 顶部颜色
		 */
		FrameLayout dingbus=(FrameLayout) findViewById(R.id.top_top);		
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));		
		// Row height of 40dp converted to pixels for this screen's density.
		rowHeight=DensityUtil.dip2px(this,40);
		// The dialog is shown before the worker starts, and every handler dismisses it when its
		// message arrives.
		loadingDialog = ProgressDialog.show(this, null, "数据正在加载中……");
		new Thread(runner).start();			
		//手势识别器
		mGestureDetector = new GestureDetector(this,new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
				boolean result;
				// Only the horizontal raw distance counts, so a fling from x=100 to x=350 (250 >
				// 200) closes the screen, while a leftward or short fling goes to the default
				// handling.
				if(e2.getRawX() - e1.getRawX() > 200){ //右滑
					MyApplication.getInstance().finishActivity();
					result = true;
				}else{
					result = super.onFling(e1, e2, velocityX, velocityY);//调用父类方法
				}
				return result;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backsdingdans://返回
			MyApplication.getInstance().finishActivity();
			break;			
		default:
			break;
		}
	}
	
	/**
	 * Receives the result of runner with what=0x448; a "0" value with companies present starts the
	 * per-company user chain at currentIndex.
	 */
	Handler handler_back=new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			// This local reads the bundle's "value" string and hides the field of the same name
			// inside this method.
			String errors=msg.getData().getString("value");
			if(msg.what==0x448)
			{
				if(errors.equals("0")) //正确
				{
					if(companyList!=null)
					{
						int len=companyList.size();
						if(len>0)
						{
							new Thread(run_user).start();
						}
					}
					else
					{
						Toast.makeText(khgl.this, "暂无信息", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(khgl.this,errors, Toast.LENGTH_SHORT).show();
				}
			}					
		}
	};
	
	
	
	/**
	 * Handles the deletion result (what=0x42); on success it clears the rows and reruns runner so
	 * the list is rebuilt from the server.
	 */
	Handler handler_del_wh=new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			if(msg.what==0x42)
			{
				if(errors.equals("0")) //正确
				{
					Toast.makeText(khgl.this, "操作成功", Toast.LENGTH_SHORT).show();
					LinearLayout Line=(LinearLayout) findViewById(R.id.szList);
					// Old rows are removed first, otherwise the rebuilt rows would be appended
					// below them.
					Line.removeAllViews();
					loadingDialog = ProgressDialog.show(khgl.this, null, "数据正在加载中……");
					new Thread(runner).start();			
				}
				else
				{
					Toast.makeText(khgl.this,errors, Toast.LENGTH_SHORT).show();
				}
			}					
		}
	};
	
	
	
	
	StrKVPairResp company=null;
	/**
	 * Loads the company pairs into companyList; companyList is replaced only when the response
	 * holds at least one value. The reply is built in finally, so the handler is messaged and the
	 * dialog dismissed on ApiException too: failure text then, the server message for a nonzero
	 * error code, or "0".
	 */
	Runnable runner=new Runnable() {
		// Built once when the Runnable is created; run() takes a fresh Message before sending
		// because this Runnable is reused on reload.
		Message msg=handler_back.obtainMessage();
		Bundle data=new Bundle();
		public void run() {
			DefaultApi api = new DefaultApi();
			boolean failed=false;
			try {
				company=api.apiMyClientCompaniesPost(keys);
				if(company!=null&&company.getValues()!=null)
				{
					if(company.getValues().size()>0)
					{
						companyList=company.getValues();
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				failed=true;
			}finally
			{
				if(failed)
				{
					data.putString("value", "数据加载失败");
				}
				else if(company!=null&&company.getError()!=null&&!company.getError().getCode().toString().equals("0"))
				{
					data.putString("value", company.getError().getMsg());
				}
				else
				{
					data.putString("value", "0");
				}
				msg=handler_back.obtainMessage();
				msg.what=0x448;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		}
	};
	
	
	/**
	 * Advances the user chain. With 3 companies the index goes 0→1→2; at 2 the test 3<3 fails, so
	 * the index resets to 0 and the company chain starts.
	 */
	Handler handler_user_back=new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			if(msg.what==0x44A)
			{
				if(errors.equals("0")) //正确
				{
					if((currentIndex+1)<companyList.size())
					{
						currentIndex+=1;
						new Thread(run_user).start();	
					}
					else
					{
						currentIndex=0;
						new Thread(run_jc).start();	
					}
				}
				else
				{
					Toast.makeText(khgl.this, errors, Toast.LENGTH_SHORT).show();
				}
			}					
		}
	};
	
	
	/**
	 * Advances the company chain the same way; after the last company it builds every row at once,
	 * because each row needs its user and company entries already in lres and ljc.
	 */
	Handler handler_run_jc=new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			if(msg.what==0x4AE)
			{
				if(errors.equals("0")) //正确
				{
					if((currentIndex+1)<companyList.size())
					{
						currentIndex+=1;
						new Thread(run_jc).start();	
					}
					else
					{							
						for (int i = 0; i < companyList.size(); i++) {
							// tp=0 adds the company's strValue as the title, top=2 adds the user's
							// real name as hint text plus the arrow, and i becomes the row's tag
							// index.
							shengCheng(R.id.szList, companyList.get(i).getStrValue(), rowHeight, 0, 2, lres.get(i).getRealName(), "", 2,i);
						}
					}
				}
				else
				{
					Toast.makeText(khgl.this, errors, Toast.LENGTH_SHORT).show();
				}
			}					
		}
	};	
	/**
	 * Company names in companyList order, one per run_jc call, with "" when no company comes back.
	 */
	List ljc=new ArrayList();
	ClientCompany jc=null;
	Runnable run_jc=new Runnable() {
		Message msg=handler_run_jc.obtainMessage();
		Bundle data=new Bundle();
		public void run() {
			DefaultApi api = new DefaultApi();
			jc=null;
			try {
				// The company pair's strKey is passed as the company id.
				jc = api.apiClientCompanyPost(keys,companyList.get(currentIndex).getStrKey().toString() ,null);
				if(jc!=null)
				{
					ljc.add(jc.getName());
				}
			} catch (ApiException e) {
				e.printStackTrace();
			}finally
			{
				if(jc==null)
				{
					ljc.add("");
					data.putString("value", "0");
				}
				else
				{
					data.putString("value", "errors");
				}
				errors="0";
				msg=handler_run_jc.obtainMessage();
				msg.what=0x4AE;
				msg.setData(data);
				handler_run_jc.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Client users in companyList order, one per run_user call, with an empty ClientUser when none
	 * comes back, so indexes stay aligned with companyList.
	 */
	private List<ClientUser> lres = new ArrayList<ClientUser>();
	ClientUser res=null;
	Runnable run_user=new Runnable() {
		Message msg=handler_user_back.obtainMessage();
		Bundle data=new Bundle();
		public void run() {
			DefaultApi api = new DefaultApi();
			res=null;
			try {
				res=api.apiClientUserPost(keys, companyList.get(currentIndex).getStrKey());
				if(res!=null)
				{
					lres.add(res);
				}
			} catch (ApiException e) {
				e.printStackTrace();
			}finally
			{
				if(res==null)
				{
					lres.add(new ClientUser());
					data.putString("value", "0");
				}
				else
				{
					data.putString("value", "errors");
				}
				errors="0";
				msg=handler_user_back.obtainMessage();
				msg.what=0x44A;
				msg.setData(data);
				handler_user_back.sendMessage(msg);
			}
		}
	};
	
	ApiError res1;
	/**
	 * Posts deletion of officeId and replies with what=0x42; the value is res1's message when res1
	 * carries a nonzero code, and "0" otherwise.
	 */
	Runnable del_wh=new Runnable() {
		Message msg=handler_del_wh.obtainMessage();
		Bundle data=new Bundle();
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				api.apiDeleteServiceOfficePost(keys, officeId);
			} catch (ApiException e) {
				Log.d("mm", e.getCode()+e.getMessage());
				e.printStackTrace();
			}finally
			{
				if(res1!=null&&res1.getCode()!=null&&!res1.getCode().toString().equals("0"))
				{
					data.putString("value", res1.getMsg());
				}
				else
				{
					data.putString("value", "0");
				}
				msg=handler_del_wh.obtainMessage();
				msg.what=0x42;
				msg.setData(data);
				handler_del_wh.sendMessage(msg);
			}
		}
	};	
	
	private String officeId;
	/**
	 * 生成一行客户条目并加入指定布局
	 * @param xinxi1 父布局id
	 * @param title
	 * @param height 行高
	 * @param tp tp=0有标题，其他没标题
	 * @param top top=2提示文字和右箭头
	 * @param hintText
	 * @param xz
	 * @param isdia
	 * @param i 条目序号
	 */
	@SuppressLint("NewApi")
	private void shengCheng(int xinxi1,String title,int height,int tp,int top,String hintText,String xz,int isdia,int i) {		
		// Builds a horizontal row, with an optional title on the left and a right-aligned inner
		// layout holding the hint text and an arrow. The row is appended to the layout whose id is
		// xinxi1.
		LinearLayout laycount = (LinearLayout) findViewById(xinxi1);				
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		TextView text;
		text = new TextView(this);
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
		}		
		 LinearLayout laynei=new LinearLayout(this);		//内部整体布局			
		if(top==2)
		{
			text = new TextView(this);
			text.setHint(hintText);
			text.setTextSize(16);
			text.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			text.setLayoutParams(layouts);
			text.setPadding(15, 0, 15, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			ImageView image=new ImageView(this);
			Drawable rightArrows =getResources().getDrawable(R.drawable.rightarrow);
			image.setBackground(rightArrows);
			int arrowWidth,arrowHeight;
			arrowWidth=DensityUtil.dip2px(this, 8);
			arrowHeight=DensityUtil.dip2px(this, 15);			
			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity=Gravity.CENTER;
			image.setLayoutParams(layouts1);
				
			// The right gravity pushes the hint and arrow to the row's far edge, since the inner
			// layout fills the remaining width.
			laynei.setGravity(Gravity.RIGHT);//布局靠右
			LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layouts2.gravity=Gravity.CENTER;		
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(text);
			laynei.addView(image);
		}
		lay.addView(laynei);						
		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		if(top==1){
			layouts1.setMargins(0, 15, 0, 0);
		}
		// Rows end up with a 15px bottom margin that separates consecutive entries.
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		//背景色
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		// The tag carries the row index; the click handler drops the first two characters, so
		// "kh3" gives "3" and then index 3.
		lay.setTag("kh"+i);
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String khs = arg0.getTag().toString();
				String xh = khs.substring(2, khs.length());
				Intent ints = new Intent();
				ints.putExtra("keys", keys);
				// Each extra is read at the same index from companyList, lres or ljc, which relies
				// on the three lists being filled in step.
				ints.putExtra("comid", companyList.get(Integer.valueOf(xh)).getStrKey());
				ints.putExtra("jc", companyList.get(Integer.valueOf(xh)).getStrValue());
				ints.putExtra("userid", lres.get(Integer.valueOf(xh)).getId());
				ints.putExtra("xm", lres.get(Integer.valueOf(xh)).getRealName());
				ints.putExtra("sfz", lres.get(Integer.valueOf(xh)).getSocialId());
				ints.putExtra("phone", lres.get(Integer.valueOf(xh)).getPhone());
				ints.putExtra("comname",ljc.get(Integer.valueOf(xh)).toString());
				ints.setClass(khgl.this,findkh.class);
				startActivity(ints);
			}
		});
		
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
	private void applySystemBarTint() {
		// Translucent status exists from API 19, so on older versions only the tint manager setup
		// below runs.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true); 
		} 
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);// 使能状态栏着色
		tintManager.setStatusBarTintResource(R.color.oranges_1); // 着色资源
	}	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves long clicks unconsumed, so the view's other handling still runs.
		return false;
	}
}
