/*
 * Shows a full-screen image and, on a drag, starts LoginActivity with the "vs" and "ver2" extras
 * it received, then finishes itself.
 */
package com.valbenix.app_zwkj;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

public class ydActivity extends BaseActivity {
	private String vs = "0";
	private String ver2 = "";

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使用沉浸式状态栏
		setupStatusBarTint();
		setContentView(R.layout.yd);
		
		android.widget.LinearLayout.LayoutParams par;
		LinearLayout line = (LinearLayout) findViewById(R.id.sf);
		ImageView img = new ImageView(this);
		
		// Missing or empty extras keep the defaults "0" and "", which LoginActivity in turn
		// ignores for "ver2".
		Intent ints = getIntent();
		if (ints.getStringExtra("vs") != null
				&& !ints.getStringExtra("vs").toString().equals("")) {
			vs = ints.getStringExtra("vs");
		}
		if (ints.getStringExtra("ver2") != null && !ints.getStringExtra("ver2").toString().equals("")) {
			ver2 = ints.getStringExtra("ver2");
		}
		DensityUtil.dip2px(this, 155);
		img.setBackground(getResources().getDrawable(R.drawable.hyy));
		
		// The image fills the layout in both directions and is centred in it.
		par = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		par.gravity = Gravity.CENTER;
		
		img.setLayoutParams(par);
		line.addView(img);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		// The masked action drops the pointer index, so a move by any finger counts as a drag.
		int action = MotionEventCompat.getActionMasked(event);
		
		switch(action) {
		// Any drag, not a tap, starts LoginActivity and finishes this screen. The first MOVE does
		// it; the drag's later MOVEs reach a finishing screen and start nothing more.
		case MotionEvent.ACTION_MOVE://拖动
			if (isFinishing()) break;
			Intent ints = new Intent();
			ints.setClass(this, LoginActivity.class);
			ints.putExtra("vs", vs);
			ints.putExtra("ver2", ver2);
			startActivity(ints);
			MyApplication.getInstance().finishActivity(ydActivity.class);
			break;
		}
		return super.onTouchEvent(event);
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
	 * Runs before setContentView: translucent status bar on API 19 and later, tinted with
	 * oranges_1 like the login screen.
	 */
	private void setupStatusBarTint() {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
	}
}
