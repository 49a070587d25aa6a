/*
 * Shows the stored text messages for one phone number as a chat-style conversation. onCreate reads
 * the "tel" and "xx" extras, queries DBManager for that number and calls shengcheng once per simk
 * record in list order. Each record adds a centered time line and a speech bubble to the dxxx
 * container. The bs field picks the bubble side and style, and text longer than 10 characters is
 * first broken into 10-character lines. The back button and a right swipe both close the screen
 * through MyApplication.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * 短信信息
 * @filr Messages.java
 */
@SuppressLint("NewApi")
public class Messages extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Detects the right-swipe used as a back gesture. It receives every event from
	 * dispatchTouchEvent.
	 */
	private GestureDetector mGestureDetector; //滑动判断
	
	private Intent intents;
	
	private String keys; //登陆key
	
	/**
	 * Opened in onCreate before the query; every bubble comes from its query(tel) result.
	 */
	private DBManager dbManager;
	
	/**
	 * Number whose messages are listed; MessagesLb passes the tapped row's getTel_fs value here.
	 */
	private String tel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dxmessage);//设置布局文件
		
		dbManager = new DBManager(Messages.this);
		
		intents=this.getIntent();
		keys=intents.getStringExtra("keys"); //登陆key
		String xx = intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		
		//设置头部背景
		FrameLayout  dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView = (TextView) this.findViewById(R.id.top_xx);
		// The header shows whatever "xx" the caller passed; MessagesLb sends its own tel there.
		textView.setText(xx);
		
		// Each record supplies getJsd as text, getBs as side flag and getGxsj as time; an empty
		// list leaves the container empty.
		List<simk> xinxi = dbManager.query(tel);
		for(int i=0;i<xinxi.size();i++){
			shengcheng(R.id.dxxx, xinxi.get(i).getJsd(), xinxi.get(i).getBs(), xinxi.get(i).getGxsj());
		}
		tzl();
		ImageView buttons = (ImageView)findViewById(R.id.backsdingdans); 
        buttons.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View arg0) { 
            	// Closes through MyApplication rather than finish(), the same call the swipe uses.
            	MyApplication.getInstance().finishActivity();
            	
            } 
        });
        mGestureDetector=new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		    	
		        	// A rightward drag of more than 200 px in raw screen coordinates closes the
		        	// page; for example 50 to 300 is 250.
		        	if(e2.getRawX()-e1.getRawX()>200){  
		        		MyApplication.getInstance().finishActivity();
		        		return true;  
		        	} 
		        	return super.onFling(e1, e2, velocityX, velocityY); 
		        
		    }
		});  
	}
	/**
	 * Appends two rows to container dxxx: a centered time label, then a bubble row. When jsd is
	 * longer than 10 characters it first inserts a line break after each full 10-character block.
	 */
	private void shengcheng(int dxxx, String jsd, String bs, String times) {
		if(jsd.length()>10){
			String xinxi="";
			// Example: 25 characters give 25/10 = 2 blocks, [0,10) and [10,20), each followed by
			// "\n", and the check below appends the tail [20,25). Exactly 20 characters give two
			// blocks, and the text ends with "\n". For y == 0 the start y*10+y is 0, the same as
			// in the else branch.
			for(int y=0;y<(jsd.length()/10);y++){
				if(y==0){
					xinxi+=jsd.substring(y*10+y,(y+1)*10)+"\n";
				}else{
					xinxi+=jsd.substring(y*10,(y*10)+10)+"\n";
				}
			}
			// Only a length that is not a multiple of 10 leaves a remainder to append.
			if(((jsd.length()/10)*10)!=jsd.length()){
				xinxi+=jsd.substring((jsd.length()/10)*10,jsd.length());
			}
			jsd=xinxi;
		}
		LinearLayout line = (LinearLayout) findViewById(dxxx);
		LinearLayout lay =new LinearLayout(this);
		LinearLayout linenei =new LinearLayout(this);
		TextView time = new TextView(this);
		time.setText(times);
		lay.setGravity(Gravity.CENTER);
		time.setTextColor(getResources().getColor(R.color.greysOfFont));
		lay.addView(time);
		line.addView(lay);//添加时间
		
		LinearLayout lay1 =new LinearLayout(this);
		TextView ts =new TextView(this);
		ts.setText(jsd);
		
		
		//父亲布局
		LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		//聊天框
		LinearLayout.LayoutParams layout_font=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams louts =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		louts.setMargins(10, 20, 10, 20);
		ImageView imgs=new ImageView(this);
		LinearLayout.LayoutParams lout_img=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lout_img.gravity=Gravity.CENTER;
		ts.setTextSize(16);
		ts.setGravity(Gravity.CENTER);
		layout_font.gravity=Gravity.CENTER;
		ts.setLayoutParams(layout_font);
		// A bs of "0" puts the image left_m first and the fsdtp bubble after it with a 20 px left
		// margin. Any other value right-aligns the row, uses jsdtp with writes-colored text, and
		// places the bubble before right_m.
		if(bs.equals("0")){
			ts.setPadding(30,20,30,20);
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.fsdtp));
			LinearLayout.LayoutParams lout_l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lout_l.setMargins(20, 0, 0, 0);
			imgs.setLayoutParams(lout_img);
			imgs.setBackground(getResources().getDrawable(R.drawable.left_m));
			linenei.addView(imgs);
			ts.setLayoutParams(lout_l);
			linenei.addView(ts);
		}else{
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
			ts.setTextColor(getResources().getColor(R.color.writes));
			LinearLayout.LayoutParams lout_r=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lout_r.setMargins(100, 0, 120, 0);
			ts.setLayoutParams(lout_r);
			ts.setPadding(30, 20, 60, 20);
			ts.setGravity(Gravity.LEFT);
			linenei.setGravity(Gravity.RIGHT);
			lay1.setGravity(Gravity.RIGHT);
			imgs.setBackground(getResources().getDrawable(R.drawable.right_m));
			linenei.addView(ts);
			imgs.setLayoutParams(lout_img);
			linenei.addView(imgs);
		}
		// Margins of 10 px at the sides and 20 px above and below separate consecutive bubbles.
		linenei.setLayoutParams(louts);
		
		// The outer row spans the full width; its RIGHT gravity, together with the gravity set in
		// the branch above, decides where the bubble sits.
		layout.gravity=Gravity.RIGHT;
		lay1.setLayoutParams(layout);
		lay1.addView(linenei);
		line.addView(lay1);
	}
	
	/**
	 * Adds one TextView holding a fixed sample string on the jsdtp background to container dxxx.
	 */
	private void shengcheng2(int dxxx, String title) {
		LinearLayout line = (LinearLayout) findViewById(dxxx);
		String str = "这是设置TextView部分文字背景颜色和前景颜色的demo!";
		TextView tvColor = new TextView(this);
		tvColor.setText(str);
		tvColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
		line.addView(tvColor);
	}
	/**
	 * Decodes drawable gResId, makes a mutable copy so a Canvas can draw on it, and paints gText
	 * centered in dark grey with a white shadow. The text size is 14 scaled by display density,
	 * for example 28 px at density 2.0.
	 */
	public Bitmap drawTextToBitmap(Context gContext, 
            int gResId ,
            String gText) { 
		Resources resources = gContext.getResources(); 
		float scale = resources.getDisplayMetrics().density; 
		Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId); 
		Bitmap.Config bitmapConfig = bitmap.getConfig(); 
		// A decoded bitmap may report a null config; ARGB_8888 is then used for the copy.
		if(bitmapConfig == null) { 
		    bitmapConfig = Bitmap.Config.ARGB_8888;
		} 
		bitmap = bitmap.copy(bitmapConfig, true); 
		
		Canvas canvas = new Canvas(bitmap); 
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		paint.setColor(Color.rgb(61, 61, 61)); 
		paint.setTextSize((int) (14 * scale)); 
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE); 
		Rect bounds = new Rect(); 
		paint.getTextBounds(gText, 0, gText.length(), bounds); 
		// x centers the text horizontally, and y is the baseline placed so the measured bounds sit
		// around the middle: a 100 px tall bitmap and 20 px tall text give y = 60.
		int x = (bitmap.getWidth() - bounds.width()) / 2; 
		int y = (bitmap.getHeight() + bounds.height()) / 2;
		canvas.drawText(gText, x, y, paint); 
		return bitmap;
	}
	@Override
	public void onClick(View arg0) {
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)  
	{
		// Feeding the detector before normal dispatch lets swipes be seen even over child views
		// that consume the touch, while those views still get the event.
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
