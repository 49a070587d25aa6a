/*
 * Lists stored messages for a number, one entry per record from DBManager.queryMax(tel), and leads
 * to the conversation and send screens. Each entry shows the record's getTel_fs value and time
 * above the message text. Tapping an entry opens Messages for that getTel_fs value, with this
 * page's tel as the header title. The send button opens sendMessages with the same keys and tel,
 * and the back button or a right swipe closes the page through MyApplication.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import com.db.DBManager;
import com.db.simk;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import java.util.List;

/**
 * 短信列表
 * @filr MessagesLb.java
 */
public class MessagesLb extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Detects the right-swipe used as a back gesture. It receives every event from
	 * dispatchTouchEvent.
	 */
	private GestureDetector mGestureDetector; //滑动判断
	
	private DBManager dbManager;
	
	private String keys; //登陆key
	
	private Intent intents;
	
	/**
	 * Number passed in by the caller. It selects the records and is forwarded to sendMessages and,
	 * as header text, to Messages.
	 */
	private String tel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dxlb);//设置布局文件
		
		dbManager = new DBManager(MessagesLb.this);
		
		intents=this.getIntent();
		keys=intents.getStringExtra("keys"); //登陆key
		String xx = intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		
		//设置头部背景
		FrameLayout  dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView = (TextView) this.findViewById(R.id.top_xx);
		textView.setText(xx);
		tzl();
		// Entries appear in the order queryMax returns them; an empty list leaves the container
		// empty.
		List<simk> xinxis = dbManager.queryMax(tel);
		for(int i=0;i<xinxis.size();i++){
			// tp 0 is passed for every entry, so the title-and-time header is always built.
			shengCheng(R.id.dxlb,xinxis.get(i).getTel_fs(),xinxis.get(i).getGxsj(),xinxis.get(i).getJsd(),80, 0);
		}
		
		ImageView buttons = (ImageView)findViewById(R.id.backsdingdans); 
        // Both buttons share this activity's onClick, which switches on the view id.
        buttons.setOnClickListener(this);
        
        Button fs = (Button)findViewById(R.id.qrry); 
        fs.setOnClickListener(this);
        
        mGestureDetector=new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		    	
		        	if(e2.getRawX()-e1.getRawX()>200){  
		        		MyApplication.getInstance().finishActivity();
		        		return true;  
		        	} 
		        	return super.onFling(e1, e2, velocityX, velocityY); 
		        
		    }
		});  
	}
    
    
    
    
    /**
     * Builds one vertical card in container xinxi1: a horizontal header row with the content text
     * below it, and 15 px margins above and below. When tp is 0 the header holds title on the left
     * and times right-aligned in a full-width inner layout. For any other tp the inner layout
     * stays empty.
     */
    private void shengCheng(int xinxi1, String title, String times,String content,int height,int tp) {
    	LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
    	LinearLayout lay = new LinearLayout(this);
		LinearLayout lay2 = new LinearLayout(this);
		LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lay2.setLayoutParams(layouts2);
		lay2.setOrientation(LinearLayout.HORIZONTAL);
		if(tp == 0){
			TextView text = new TextView(this);
			text.setText(title);
			text.setTextSize(16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay2.addView(text);
		}
		LinearLayout laynei = new LinearLayout(this);
		if(tp == 0){
			TextView text2 =  new TextView(this);
			text2.setText(times);
			text2.setTextSize(16);
			text2.setTextColor(getResources().getColor(R.color.black));
			text2.setPadding(5, 5, 15, 5);
			text2.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layouts1.gravity=Gravity.RIGHT;
			laynei.setLayoutParams(layouts1);
			laynei.setGravity(Gravity.RIGHT);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(text2);
		}
		// laynei is added even when tp is not 0, so the header row has the same structure in both
		// cases.
		lay2.addView(laynei);
		
		lay.addView(lay2);
		TextView text =  new TextView(this);
		text.setText(content);
		text.setPadding(15, 5, 5, 5);
		text.setTextColor(getResources().getColor(R.color.black));
		
		lay.addView(text);
		LinearLayout.LayoutParams layouts12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layouts12.setMargins(0, 15, 0, 15);
		lay.setLayoutParams(layouts12);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));//设置背景颜色
		lay.setOrientation(LinearLayout.VERTICAL);
		// The tag carries title so the click listener can pass it on as "tel" without keeping a
		// reference to the record.
		lay.setTag(title);
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent ints =new Intent();
				ints.setClass(MessagesLb.this, Messages.class);
				ints.putExtra("keys", keys);
				ints.putExtra("tel", arg0.getTag().toString());
				// Messages uses "xx" as its header text, so the conversation page is titled with
				// this list's tel.
				ints.putExtra("xx", tel);
				startActivity(ints);
			}
		});
		laycount.addView(lay);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backsdingdans:  //返回
			// Unlike the swipe, the back button passes this activity to finishActivity explicitly.
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.qrry:   //发送message
			Intent ints1 =new Intent();
			ints1.setClass(MessagesLb.this, sendMessages.class);
			ints1.putExtra("keys", keys);
			// sendMessages receives a fixed header title and the same tel as this list.
			ints1.putExtra("xx", "短信发送");
			ints1.putExtra("tel", tel);
			startActivity(ints1);
			break;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)  
	{
		// Every event reaches the detector before normal dispatch, so a swipe over an entry that
		// handles clicks still closes the page.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
	private void tzl() {
	        // Translucent status exists only from KitKat on; the tint calls run on every version.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        	setTranslucentStatus(true);
	          }
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);
	        tintManager.setStatusBarTintEnabled(true);
	        tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
