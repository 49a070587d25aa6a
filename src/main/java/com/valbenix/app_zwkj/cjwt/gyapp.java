/*
 * Shows an about screen: an orange header titled from the "xx" intent extra and a version line
 * built from the "version" extra. The back button and a rightward fling over 200 pixels both call
 * MyApplication.getInstance().finishActivity().
 */
package com.valbenix.app_zwkj.cjwt;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

public class gyapp  extends BaseActivity implements View.OnClickListener{
	private String keys = "",xx = "",version;
	private GestureDetector mGestureDetector;
	private LinearLayout szList;
	private WebView browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyapp);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
	
		FrameLayout dingbus = (FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		String xx = intent.getStringExtra("xx");
		// Concatenated below as "版本： v" + version, so a version of "1.2" shows "版本： v1.2" and an
		// absent extra shows "版本： vnull".
		version = intent.getStringExtra("version");
		TextView textView_dizhi = (TextView)findViewById(R.id.top_xx);
		textView_dizhi.setText(xx);
		TextView tv = (TextView)findViewById(R.id.v);
		tv.setText("版本： v"+version);
		
		ImageView buttons=(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
	
		 mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {   //滑动的手势识别器
	            @Override
	            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                    float velocityY) {
	                boolean result = true;
	                // Only a rightward swipe wider than 200 pixels closes; a leftward or shorter
	                // fling goes to the default handler, which returns false.
	                if (e2.getRawX() - e1.getRawX() > 200) {
	                	MyApplication.getInstance().finishActivity();
	                } else {
	                    result = super.onFling(e1, e2, velocityX, velocityY);
	                }
	                return result;
	            }
	        });
		 
	}
	
	
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 // Every touch reaches the detector first, but its result is ignored so views still
		 // receive the event.
		 mGestureDetector.onTouchEvent(ev);
		 return super.dispatchTouchEvent(ev);
	 }
	 
	 /**
	  * Sets or clears FLAG_TRANSLUCENT_STATUS; the change applies only once the attributes are
	  * written back.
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
	  * On API 19 and above makes the status bar translucent, then tints it with oranges_1 through
	  * SystemBarTintManager.
	  */
	 private void applyStatusBarTint() {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            setTranslucentStatus(true);
	        }
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);
	        tintManager.setStatusBarTintEnabled(true);//这里是修改状态栏颜色的，用APP一般的背景色即可
	        tintManager.setStatusBarTintResource(R.color.oranges_1);
	    }
	 
	 @Override
	 public void onClick(View v) {
			// Only the back button id is handled; clicks from other views are ignored.
			switch(v.getId()){
			
			case R.id.backsdingdans:
				 MyApplication.getInstance().finishActivity();
				break;
			}
		}
}
