/*
 * Shows one order's details in three tabs: a status web page, a detail web page, and a native list
 * of vehicle and device fields filled from the launching intent's extras. onCreate reads every
 * extra into fields, builds the list rows with shengCheng, then fills each row's value text by its
 * tag. Both WebViews start loading at once, and their clients swap each view into its tab
 * container when a page finishes. The loading dialog opened in onCreate closes only when the
 * status page finishes. The maintenance button and the photo row pass the stored extras on to
 * other screens. A rightward fling or the back key closes the screen, and back steps through
 * status page history only while back is 1.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.WorkPhotoComment;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//订单详情页面
@SuppressLint("NewApi")
public class ddxqsetupxx extends BaseActivity implements OnScrollListener,
		OnClickListener {
	/**
	 * Replaced in onCreate by the "listpl" extra, then passed unchanged to the photo screen when
	 * the photo row is clicked.
	 */
	private List<List<WorkPhotoComment>> listpl=new ArrayList<List<WorkPhotoComment>>();		//照片评论集合
	private TabHost tabHost;            //tab切换
	private String keys;
	private String id;
	/**
	 * The empty default is overwritten in onCreate by getStringExtra("lx"), which yields null when
	 * the extra is absent.
	 */
	private String editType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before any findViewById below, or every lookup returns
		// null.
		setContentView(R.layout.xq);
		
		setupStatusBar();
		FrameLayout dingbus=(FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView=(TextView) findViewById(R.id.top_xx);
		textView.setText("订单详情");
		List<Map<String, Object>> grouplist = new ArrayList<Map<String, Object>>();
		Intent intent = getIntent();
		
		tabHost = (TabHost) findViewById(R.id.xqTabHost);
		tabHost.setBackgroundColor(getResources().getColor(R.color.writes));
		// A TabHost found by id needs setup() before addTab, because it is not hosted by a
		// TabActivity.
		tabHost.setup();  // 初始化TabHost.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("订单状态")
				.setContent(R.id.xq1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("订单详情")
				.setContent(R.id.xq2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("车辆照片")
				.setContent(R.id.xq3));
		
		// Index 2 is the third tab, the native vehicle list. updateTab runs right after so that
		// tab is styled as selected. The change listener is attached afterwards, so this first
		// selection is styled only by that explicit call.
		tabHost.setCurrentTab(2);
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new OnTabChangedListener());//监听
		
		// Each field's declared default is replaced here, so any extra the caller omitted becomes
		// null, not "".
		keys=intent.getStringExtra("keys");
		gzz=intent.getStringExtra("gzz");
		id=intent.getStringExtra("id");
		editType=intent.getStringExtra("lx");
		cph=intent.getStringExtra("cph");				//车牌
		cx=intent.getStringExtra("cx");					//车型
		sblx=intent.getStringExtra("sblx");				//设备类型
		sbid=intent.getStringExtra("sbid");				//设备ID
		smk=intent.getStringExtra("smk");				//SIM卡号
		azsj=intent.getStringExtra("azsj");				//安装时间
		czdh=intent.getStringExtra("czdh");				//车主电话
		sjdh=intent.getStringExtra("sjdh");				//司机电话
		wjsb=intent.getStringExtra("wjsb");				//外接设备
		xxurl=intent.getStringExtra("xxurl");			//订单详情URL
		zturl=intent.getStringExtra("zturl");			//订单状态URL
		url = intent.getStringExtra("url"); //网址
		carid=intent.getStringExtra("carid");
		postions=intent.getStringExtra("postions");
		phototype=intent.getStringExtra("phototype");
		pid=intent.getStringExtra("pid");
		gqsj=intent.getStringExtra("gqsj");
		role= intent.getStringExtra("role");
		listpl=(ArrayList<List<WorkPhotoComment>>) getIntent().getSerializableExtra("listpl");
		// The pixel height that DensityUtil.dip2px returns for 40 is used as the height of every
		// list row below.
		final int cheight = DensityUtil.dip2px(ddxqsetupxx.this, 40);
		
		// Rows appear in xq3 in call order. The last argument picks the style: 0 is a plain row; 1
		// adds a divider above and below; 2 adds 15px top and bottom margins; 3 is the clickable
		// photo row showing "查看>"; 4 adds a divider below.
		shengCheng(R.id.xq3, "车牌","cph", cheight,0);
		shengCheng(R.id.xq3, "车型","cx", cheight,0);
		shengCheng(R.id.xq3, "设备类型","sblx", cheight,1);
		shengCheng(R.id.xq3, "设备ID","sbid", cheight,0);
		shengCheng(R.id.xq3, "SIM卡号", "smk",cheight,0);
		shengCheng(R.id.xq3, "安装时间","azsj", cheight,0);
		shengCheng(R.id.xq3, "过期时间","gqsj", cheight,4);
		shengCheng(R.id.xq3, "车主电话","czdh", cheight,0);
		shengCheng(R.id.xq3, "司机电话","sjdh", cheight,0);
		shengCheng(R.id.xq3, "外接设备", "wjsb",cheight,2);
		shengCheng(R.id.xq3, "车辆照片", "zp",cheight,3);
		LinearLayout laycount=(LinearLayout) findViewById(R.id.xq3);
		
		// findViewWithTag returns the first view whose tag equals the given string, so each tag
		// passed to shengCheng must be unique inside xq3. The "zp" row is never filled here and
		// keeps its "查看>" text.
		TextView texts=(TextView) laycount.findViewWithTag("cph");				//车牌
		texts.setText(cph);
		TextView texts1=(TextView) laycount.findViewWithTag("cx");				//车型
		texts1.setText(cx);
		TextView texts2=(TextView) laycount.findViewWithTag("sblx");			//设备类型
		texts2.setText(sblx);
		TextView texts3=(TextView) laycount.findViewWithTag("sbid");			//设备ID
		texts3.setText(sbid);
	
		TextView texts4=(TextView) laycount.findViewWithTag("smk");				//SIM卡号
		texts4.setText(smk);
		TextView texts5=(TextView) laycount.findViewWithTag("azsj");			//安装时间
		texts5.setText(azsj);
		TextView texts6=(TextView) laycount.findViewWithTag("czdh");			//车主电话
		texts6.setText(czdh);
		TextView texts7=(TextView) laycount.findViewWithTag("sjdh");			//司机电话
		texts7.setText(sjdh);
		TextView texts8=(TextView) laycount.findViewWithTag("wjsb");			//外接设备
		texts8.setText(wjsb);
		TextView texts9=(TextView) laycount.findViewWithTag("gqsj");
		texts9.setText(gqsj);
		
		final LinearLayout lan=(LinearLayout) findViewById(R.id.xq3);
		final Button but=new Button(ddxqsetupxx.this);
		// The dialog stays up until the status WebView's first onPageFinished dismisses it.
		progressDialog = ProgressDialog.show(ddxqsetupxx.this, null, "数据正在加载中……");
		but.setTag("addwhjl");
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 layouts.gravity = Gravity.CENTER;
		 layouts.setMargins(0, 0, 0, 5);
		but.setLayoutParams(layouts);
	    but.setGravity(Gravity.CENTER);
		but.setText("维护详情");
		but.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
		but.setTextColor(getResources().getColor(R.color.writes));
		but.setTextSize(18);
		but.setPadding(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10));
		but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent ints = new Intent();
				ints.putExtra("lx",editType);
				ints.putExtra("id",id);
				ints.putExtra("keys",keys);
				ints.putExtra("clid",carid);
				ints.putExtra("gzz",gzz);
				ints.setClass(ddxqsetupxx.this,gcs.class);
				startActivity(ints);
			}
		});
		// Added after all shengCheng rows, so the button sits at the bottom of the vehicle tab.
		lan.addView(but);
		
		// The button is shown only when role is exactly "2" and the work state contains "工作中". The
		// role extra must be present, since equals is called on it.
		if(role.equals("2")){
			if(gzz.contains("工作中")){
				but.setVisibility(View.VISIBLE);
			}else{
				but.setVisibility(View.GONE);
			}
			
		}else{
			but.setVisibility(View.GONE);
		}
		/**
		 *  订单状态
		 */
		DefaultApi api = new DefaultApi();
		browser = new WebView(this);					
		// The extra holds a path relative to the swagger API base path, and the full URL is formed
		// by plain concatenation.
		browser.loadUrl(api.getBasePath() + zturl);
		
		xq1 = (LinearLayout) findViewById(R.id.xq1);
		browser.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same WebView keeps navigation inside the tab and builds
				// the history that onKeyDown's goBack uses.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(final WebView view, String url) {
				// A finished URL containing "orderseq" sets back to 0, so the back key closes the
				// screen. Any other page sets it to 1, so the back key returns to the previous web
				// page.
				if(url.contains("orderseq")){
					back=0;
				}else{
					back=1;
				}
				// onPageFinished fires for every page and redirect. The browser is already a child
				// of xq1 after the first time, and adding a view that has a parent throws
				// IllegalStateException, so the container is cleared first.
				xq1.removeAllViews();
				progressDialog.dismiss();
				xq1.addView(browser);
			}
		});
		
	
		/**
		 *  订单详情 
		 */
		browser2 = new WebView(this);
		xq2 = (LinearLayout) findViewById(R.id.xq2);
		
		browser2.loadUrl(api.getBasePath() + xxurl);

		// These settings apply only to the detail WebView. The status WebView keeps the WebView
		// defaults, where JavaScript is off.
		WebSettings webSettings=browser2.getSettings();   
		webSettings.setAllowFileAccess(true);   
        webSettings.setDomStorageEnabled(true);   
        webSettings.setJavaScriptEnabled(true);   
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
        webSettings.setLoadsImagesAutomatically(true); 
		
	    browser2.getSettings().setJavaScriptEnabled(true); 

		browser2.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); 
				
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(final WebView view, String url) {
				// Same remove-then-add step as the status tab, without touching the dialog or the
				// back flag.
				xq2.removeAllViews();
				xq2.addView(browser2);
				
			}
		});
	
		//关闭
		ImageView buttonclose=(ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Receives only the touches passed in by onTouchEvent. The Activity sees those only when
		// no child view, such as a WebView, consumes them.
		mGestureDetector = new GestureDetector(ddxqsetupxx.this, new GestureDetector.SimpleOnGestureListener() {  
	         @Override  
	         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
	        	 boolean bool = true;
	             // Uses raw screen x only and ignores velocity. For example, a fling from x=100 to
	             // x=350 moves 250 > 200 and calls MyApplication's finishActivity. A fling from
	             // 100 to 250 (150) falls through to the default result.
	             if(e2.getRawX() - e1.getRawX() > 200){
	            	//从左向右滑动
	             	MyApplication.getInstance().finishActivity();
	            	 bool = true;
	             }else{
	             	bool = super.onFling(e1, e2, velocityX, velocityY);
	             }         
	             return bool;  
	         }  
	     });
		
		
	}
	/**
	 * Fields declared here still get their initial values at construction, before onCreate
	 * overwrites them from the intent.
	 */
	private String gzz="";				//维护员工作状态
	private ProgressDialog progressDialog ;
	private WebView browser;
	private String cph="";				//车牌号
	private String cx="";				//车型
	private String sblx="";				//设备类型
	private String sbid="";				//设备ID
	private String smk="";				//SIM卡号
	private String azsj="";				//安装时间
	private String gqsj="";				//过期时间
	private String czdh="";				//车主电话
	private String sjdh="";				//司机电话
	private String wjsb="";				//外接设备
	private String zp="";				//照片
	private String clid="";
	private String xxurl="";			//订单详情URL
	private String zturl="";			//订单状态URL
	private String postions="";
	private String phototype="";
	/**
	 * Written by the status WebView on each page finish and read by onKeyDown.
	 */
	private int back=0;
	private String pid="";
	private String role;
	private String carid="";
	/**
	 * 生成一行信息（标题和带标签的内容）
	 * @param num 容器布局ID
	 * @param s 标题
	 * @param s6 内容TextView的标签
	 * @param h 行高
	 * @param type 行样式
	 */
	private void shengCheng(int num,String s,final String s6,final int h,int type){	
		LinearLayout laycount = (LinearLayout) findViewById(num);
		LinearLayout lay = new LinearLayout(ddxqsetupxx.this);	
		  LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
	                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
	                android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		  // Type 1 puts a divider above its row, and the check at the end adds one below as well.
		  if(type==1){
			  View wview=new View(ddxqsetupxx.this);	
	    	   LinearLayout.LayoutParams layoutss = new LinearLayout.LayoutParams(
	                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
	                    1);//linearparams 是布局器格式， w是宽 ，h是高
	            layoutss.setMargins(0, 0, 0, 1);
	            wview.setLayoutParams(layoutss);
	            
	            wview.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
	            laycount.addView(wview);
		  }
		  
		 
		 
		  TextView titleText=new TextView(ddxqsetupxx.this);
		  titleText.setText(s);
		  titleText.setTextSize(16);
		  titleText.setTextColor(getResources().getColor(R.color.black));
		  titleText.setLayoutParams(layouts);
		  titleText.setPadding(15, 5, 5, 5);
		  titleText.setGravity(Gravity.CENTER_VERTICAL);
		  lay.addView(titleText);
		  LinearLayout laynei=new LinearLayout(ddxqsetupxx.this);
		  TextView valueText = new TextView(ddxqsetupxx.this);
		  // Only the photo row gets preset text. Every other value stays empty until onCreate
		  // looks it up by tag and sets it.
		  if(type==3){
			  
			  valueText.setText("查看>");
		  }
		  valueText.setTag(s6);
		  LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
	                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
	                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		  layouts1.gravity = Gravity.CENTER;
		  valueText.setLayoutParams(layouts1);
		  valueText.setPadding(0, 0, 15, 0);
		  laynei.setGravity(Gravity.RIGHT);
		  LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
	                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
	                android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		  layouts2.gravity = Gravity.CENTER;
		  laynei.setLayoutParams(layouts2);
		  laynei.setOrientation(LinearLayout.HORIZONTAL);
		  laynei.addView(valueText);
		  lay.addView(laynei);
	       LinearLayout.LayoutParams layoutsss = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                h);//linearparams 是布局器格式， w是宽 ，h是高
	          if(type==2){
	        	   layoutsss.setMargins(0,15, 0, 15);
	          }else if(type==3){
	        	  layoutsss.setMargins(0,0,0,15);
	        	  // The listener reads the Activity fields when clicked, not when the row is
	        	  // built, so it forwards whatever values the fields hold at that moment.
	        	  lay.setOnClickListener(new OnClickListener() {

	  				@Override
	  				public void onClick(View arg0) {
	  					Intent ints = new Intent();
	  					ints.putExtra("id",id);
	  					ints.putExtra("keys",keys);
	  					ints.putExtra("clid",carid);
	  					ints.putExtra("lx",editType);
	  					ints.putExtra("postions",postions);
	  					ints.putExtra("phototype",phototype);
	  					ints.putExtra("url",url);
	  					ints.putExtra("pid",pid);
	  					ints.putExtra("listpl",(Serializable) listpl);
	  					ints.putExtra("carid",carid);
	  					ints.putExtra("gzz",gzz);
	  					ints.putExtra("role",role);
	  					ints.setClass(ddxqsetupxx.this, gcscheckupsetup.class);				//车辆照片详情
	  					startActivity(ints);
	  				}
	  			});
	          }
	        lay.setLayoutParams(layoutsss);
		
		  lay.setBackgroundColor(getResources().getColor(R.color.writes));
		  lay.setOrientation(LinearLayout.HORIZONTAL);
		  
		  laycount.addView(lay);
		  // Types 1 and 4 both end with a divider under their row. Type 1 therefore sits between
		  // two dividers.
		  if(type==1||type==4){
			  View view=new View(ddxqsetupxx.this);	
	    	   LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
	                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
	                    1);//linearparams 是布局器格式， w是宽 ，h是高
	            layout.setMargins(0, 0, 0, 1);
	            view.setLayoutParams(layout);
	            
	            view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
	            laycount.addView(view);
		  }
		
	}
	private WebView browser2;
	private LinearLayout xq1;
	private LinearLayout xq2;
	private GestureDetector mGestureDetector; 
	/**
	 * Feeding the detector without using its result lets the default Activity handling still run
	 * for every event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 //将Activity本身的Touch事件交给手势识别器来处理  
		mGestureDetector.onTouchEvent(event);
		 return super.onTouchEvent(event);
	}
	/**
	 * tab选项卡update(更新)
	 * @param tabHost
	 */
    private void updateTab(final TabHost tabHost) {
        // Runs once in onCreate and again on every tab change. It restyles every indicator: a
        // fixed height, 16sp title text, orange text and the taabs background for the selected
        // tab, and black text on white for the others.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {  
            View view = tabHost.getTabWidget().getChildAt(i);  
            final int cheight = DensityUtil.dip2px(this, 40);
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = cheight;  
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);  
            tv.setTextSize(16);
            tv.setGravity( Gravity.TOP );
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();  
            // A rule value of 0 removes ALIGN_PARENT_BOTTOM, so the CENTER_IN_PARENT rule added
            // next decides the title's position.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);  
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
            // Resetting every tab to white first is what clears the taabs background from the
            // previously selected tab.
            view.setBackgroundDrawable(getResources().getDrawable(R.color.writes));
            tabHost.getTabWidget().setStripEnabled(false);
            if(tabHost.getCurrentTab() == i) {//选中  
            	tv.setTextColor(getResources().getColorStateList(R.color.oranges));
                tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.taabs);
            } else {//不选中  
            	tv.setTextColor(getResources().getColorStateList(R.color.black));  
            }  
        }  
    }

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}
	private String url="";
	private String utf8(String s){
	       try {
	           new String(s.getBytes("ISO-8859-1"),"UTF-8");
	       } catch (UnsupportedEncodingException e) {
	           e.printStackTrace();
	       }
	       return s;
	   }
	/**
	 * 监听Tab切换
	 *
	 */
    class OnTabChangedListener implements OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            // tabId is already the current tab when this fires, so the call leaves the selection
            // as is. The restyle that follows is what changes the display.
            tabHost.setCurrentTabByTag(tabId);
            updateTab(tabHost);
        }

    }
    
    
    
    /**
     * The back key steps back in the status page only when it has history and the last page it
     * finished set back to 1. Otherwise the back key finishes the screen, and any other key is
     * left to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean d=true;
    	 if (browser!= null) {
             if (browser.canGoBack()&&keyCode==KeyEvent.KEYCODE_BACK&&back==1) {
            				 browser.goBack(); // goBack()表示返回WebView的上一页面，true表示返回上一个页面  

                             return d;
                         }else if (keyCode==KeyEvent.KEYCODE_BACK) {
                       	  finish();//关闭当前页面
                         }
         }
         return false;
     }
    /**
     * 沉浸式状态栏
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears the translucent status flag on the window's current attributes and then
        // writes them back. Without setAttributes, the change would not take effect.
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
    private void setupStatusBar() {
		// FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older devices skip it and get only the
		// tint below.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		// Paints the status bar area with the oranges_1 colour.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
    
    
}
