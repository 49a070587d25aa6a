/*
 * Shows a FAQ web page from the API server in a WebView, under an orange header whose title comes
 * from the "xx" intent extra. onCreate builds the WebView in code and loads the base path plus
 * "/html/faq/index.html". The view is placed into the szList container only when a page finishes
 * loading. Links open in the same WebView, so the back key walks its history until the index page
 * is reached and then finishes. The back button and a rightward fling both call
 * MyApplication.getInstance().finishActivity().
 */
package com.valbenix.app_zwkj.cjwt;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.api.DefaultApi;

public class cjwt  extends BaseActivity implements View.OnClickListener{
	private WebView browser;			// 声明WebView组件
	private String keys = "",xx = "";
	/**
	 * Fed from dispatchTouchEvent, so it sees every touch before the WebView or any other child
	 * can consume it.
	 */
	private GestureDetector mGestureDetector;
	private LinearLayout szList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cjwt);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
	
		FrameLayout dingbus = (FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		String xx = intent.getStringExtra("xx");
		
		TextView textView = (TextView)findViewById(R.id.top_xx);
		textView.setText(xx);
		ImageView buttons=(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
	
		 mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {   //滑动的手势识别器
	            @Override
	            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                    float velocityY) {
	                boolean result = true;
	                // Closes only on a rightward fling longer than 200 pixels in screen
	                // coordinates: from x 100 to x 350 gives 250 and closes, while from 350 to 100
	                // gives -250 and falls through to the default, which returns false.
	                if (e2.getRawX() - e1.getRawX() > 200) {
	                	MyApplication.getInstance().finishActivity();
	                } else {
	                    result = super.onFling(e1, e2, velocityX, velocityY);
	                }
	                return result;
	            }
	        });
		 
		 // Not yet in any layout; onPageFinished attaches it, so nothing is shown until the first
		 // page has loaded.
		 browser =new WebView(this);			// 创建WebView
		 szList = (LinearLayout)findViewById(R.id.szList);
		 DefaultApi api=new DefaultApi();
		 WebSettings webSettings = browser.getSettings();
	
		 webSettings.setAllowFileAccess(true);								// 设置可以访问文件
		 webSettings.setDomStorageEnabled(true);							// 设置启用Dom文档存储与检索
		 webSettings.setJavaScriptEnabled(true);							// 设置使用JavaScript
		 webSettings.setBlockNetworkImage(false);							// 设置显示图片
		 webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		 webSettings.setLoadsImagesAutomatically(true);						// 设置自动加载图片
		 // The same base path plus page string is compared in onKeyDown, so both must change
		 // together.
		 browser.loadUrl(api.getBasePath()+"/html/faq/index.html");
		 browser.getSettings().setJavaScriptEnabled(true);					// 设置启用JavaScript处理点击事件
		 browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置WebViewClient类
		 	browser.setWebViewClient(new WebViewClient() {					// 设置WebView的客户端
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {	// 重写shouldOverrideUrlLoading()方法
                    view.getSettings().setJavaScriptEnabled(true);
                    view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					// Loading the URL here and returning true keeps every link inside this WebView
					// instead of handing it to another app.
					view.loadUrl(url);								// 使用当前WebView处理返回的URL
					return true;
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {	// 重写onPageStarted()方法，此处什么都不做
				}
				@Override
				public void onPageFinished(WebView view, String url) {	// 重写onPageFinished()方法
					// onPageFinished runs for every page, and adding a view that already has a
					// parent throws IllegalStateException, so the container is emptied first.
					szList.removeAllViews();
					szList.addView(browser);
				}
			});
	}
	
	
	 /**
	  * Sets or clears FLAG_TRANSLUCENT_STATUS on the window; the edited attributes take effect
	  * only when written back with setAttributes.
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
	  * Makes the status bar translucent on API 19 and above, then has SystemBarTintManager paint
	  * oranges_1 behind it.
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
			switch(v.getId()){
			
			case R.id.backsdingdans:
				 MyApplication.getInstance().finishActivity();
				break;
			}
		}
	 
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 // The detector's result is ignored and the event is always passed on, so a fling can
		 // close the page without blocking taps or scrolling in the WebView.
		 mGestureDetector.onTouchEvent(ev);
		 return super.dispatchTouchEvent(ev);
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  //如果WebView存在并且有能返回的界面
	  if (browser != null) {
		  DefaultApi api=new DefaultApi();
	   // Back with history steps back one page and scrolls the scorrl ScrollView to its top,
	   // unless the current URL is the FAQ index, where the key falls through to finish.
	   if (browser.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
		    	String url = browser.getUrl().toString();
		    	if (!url.equals(api.getBasePath()+"/html/faq/index.html")) {
		    		browser.goBack(); 
		    		((ScrollView) this.findViewById(R.id.scorrl))  
	                .fullScroll(ScrollView.FOCUS_UP);	 
		    		return true;
		    	}
	   }
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   finish();
	   }
	  }
	  return false;
	 }
}
