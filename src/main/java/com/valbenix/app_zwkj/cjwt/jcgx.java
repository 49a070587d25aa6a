/*
 * Shows a screen built from the same cjwt layout as the FAQ page, with an orange header titled
 * from the "xx" intent extra. It closes on the back button or on a rightward fling, through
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

public class jcgx  extends BaseActivity implements View.OnClickListener{
	private WebView browser;			// 声明WebView组件
	private String keys = "",xx = "";
	private GestureDetector mGestureDetector;
	private LinearLayout szList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the cjwt layout, so the top_top, top_xx and backsdingdans ids looked up below
		// come from it.
		setContentView(R.layout.cjwt);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
	
		FrameLayout dingbus = (FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		String xx = intent.getStringExtra("xx");
		
		TextView textView_dizhi = (TextView)findViewById(R.id.top_xx);
		textView_dizhi.setText(xx);
		ImageView buttons=(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
	
		 mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {   //滑动的手势识别器
	            @Override
	            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                    float velocityY) {
	                boolean result = true;
	                // Difference of raw screen x positions: a fling from 50 to 300 gives 250,
	                // above 200, and closes; anything else returns the default result.
	                if (e2.getRawX() - e1.getRawX() > 200) {
	                	MyApplication.getInstance().finishActivity();
	                } else {
	                    result = super.onFling(e1, e2, velocityX, velocityY);
	                }
	                return result;
	            }
	        });
	
	}
	
	
	 /**
	  * Toggles FLAG_TRANSLUCENT_STATUS with a bitwise or, or an and with the inverted bit, then
	  * writes the attributes back so the window applies them.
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
	  * Translucent status bar on API 19 and above, tinted with oranges_1 via SystemBarTintManager.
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
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 // Passing every event to the detector before normal dispatch lets a fling be seen even
		 // over child views that consume touches.
		 mGestureDetector.onTouchEvent(ev);
		 return super.dispatchTouchEvent(ev);
	 }
	 
	 @Override
	 public void onClick(View v) {
			// Switch on the clicked view's id; only backsdingdans does anything.
			switch(v.getId()){
			
			case R.id.backsdingdans:
				 MyApplication.getInstance().finishActivity();
				break;
			}
		}
	
	
	
}
