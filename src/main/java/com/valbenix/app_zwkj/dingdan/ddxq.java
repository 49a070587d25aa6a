/*
 * Shows the detail screen for one order in three tabs: two web views for the order status and the
 * order details, and a native list of vehicle and device fields with a photo entry. onCreate
 * builds the tabs and the empty field rows, then starts the ruannel runnable on a worker thread.
 * That runnable fetches the order through DefaultApi and fills the string fields and URLs. It then
 * posts a status message to handler, which runs on the main thread and writes the fields into the
 * rows tagged by shengCheng before loading both web views. The worker writes the shared fields
 * before the message is sent, and the handler reads them only after the message arrives, so that
 * message orders the hand-off.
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
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.AccountInfo;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.VehicleInOrder;
import io.swagger.client.model.WorkPhoto;
import io.swagger.client.model.WorkPhotoComment;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ddxq extends BaseActivity implements OnScrollListener, OnClickListener {
	/**
	 * Values shown in the native field rows, one per row tag of the same name. ruannel fills them
	 * from the first vehicle of the order, and handler displays them.
	 */
	private String cph ="";
	private String cx="";
	private String sblx ="";
	private String sbid = "";
	private String smk = "";
	private String azsj ="";
	private String gqsj = "";
	private String czdh ="";
	private String sjdh = "";
	private String wjsb ="";
	private String zp = "";

	/**
	 * Comma-joined photo positions, one entry per photo, each followed by a comma. For two photos
	 * at positions 1 and 2 the result is "1,2,". url, phototype and pid are built the same way in
	 * the same loop, so index i of each refers to the same photo.
	 */
	private String postions="";
	/**
	 * Comment lists per photo, in the same order as the comma-joined photo strings. The photo row
	 * passes it to gcscheck.
	 */
	private List<List<WorkPhotoComment>> listpl = new ArrayList<List<WorkPhotoComment>>();

	private OrderDetail res;
	private ProgressDialog pd;
	private WebView browser;
	private WebView browser2;
	private TabHost tabHost;
	private String id;
	private String keys;
	private String link;
	private String gzz = "";

	private AccountInfo accounts;
	private LinearLayout xq1;
	private LinearLayout xq2;
	private DBManager dbManager;
	private String pid = "";
	private GestureDetector mGestureDetector;
	/**
	 * Set by the status browser's onPageFinished: 0 while a page whose URL contains "orderseq" is
	 * shown, 1 after navigating elsewhere. onKeyDown reads it to decide whether back steps inside
	 * the browser.
	 */
	private int back = 0;
	private String lx = "";
	private String clid = "";
	private String role;
	/**
	 * Relative page paths returned by the order request; they are appended to DefaultApi's base
	 * path when the two web views load.
	 */
	private String xxurl="";
	private String zturl="";
	private TUser User;
	/**
	 * Created during activity construction, so it runs on the main thread, where view changes are
	 * allowed. The worker sends exactly one message whose "value" is "0" on success or the text to
	 * show otherwise.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {  
			super.handleMessage(msg);
			pd.dismiss();
			String val = msg.getData().getString("value");  
			// Only the success value "0" fills the views; any other value is shown as a short
			// toast, and no web view is created.
			if(val.equals("0")){
				// Each row's value TextView is found by the tag that shengCheng gave it. Empty or
				// null fields fall back to the placeholder 暂无数据. The "zp" row is left with the
				// "查看>" text set when it was built.
				LinearLayout laycount = (LinearLayout)ddxq.this.findViewById(R.id.xq3);
				TextView texts = (TextView)laycount.findViewWithTag("cph");
				if (cph !=null && !cph.equals("")) {
					texts.setText(cph);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("cx");
				if (cx !=null && !cx.equals("")) {
					texts.setText(cx);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("sblx");
				if (sblx !=null && !sblx.equals("")) {
					texts.setText(sblx);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("sbid");
				if (sbid !=null && !sbid.equals("")) {
					texts.setText(sbid);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("smk");
				if (smk !=null && !smk.equals("")) {
					texts.setText(smk);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("azsj");
				if (azsj !=null && !azsj.equals("")) {
					texts.setText(azsj);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("czdh");
				if ( czdh!=null &&  !czdh.equals("")) {
					texts.setText(czdh);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("gqsj");
				if ( gqsj!=null &&  !gqsj.equals("")) {
					texts.setText(gqsj);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("sjdh");
				if ( sjdh!=null &&  !sjdh.equals("")) {
					texts.setText(sjdh);
				}else {
					texts.setText("暂无数据");
				}
				texts = (TextView)laycount.findViewWithTag("wjsb");
				if ( wjsb!=null &&  !wjsb.equals("")) {
					texts.setText(wjsb);
				}else {
					texts.setText("暂无数据");
				}
				// The 维护详情 button was added and tagged in onCreate. It forwards the order
				// identifiers, the vehicle id found by ruannel, and the work status to gcs.
				Button but = (Button)((LinearLayout)ddxq.this.findViewById(R.id.xq3)).findViewWithTag("addwhjl");
				but.setOnClickListener(new View.OnClickListener()  {
					@Override
					public void onClick(View v) {
						Intent ints = new Intent();
						ints.putExtra("id", id);
						ints.putExtra("keys", keys);
						ints.putExtra("clid", clid);
						ints.putExtra("lx", lx);
						ints.putExtra("gzz", gzz);
						ints.setClass(ddxq.this,gcs.class);
						ddxq.this.startActivity(ints);
					}
				});
				// The status web view is created here, after the URLs are known. It is placed into
				// the xq1 tab only when a page finishes, so the tab stays empty until the first
				// load completes.
				browser = new WebView(ddxq.this);
				xq1 = (LinearLayout) ddxq.this.findViewById(R.id.xq1);
				DefaultApi api = new DefaultApi();
				browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				WebSettings webSettings = browser.getSettings();
				webSettings.setAllowFileAccess(true);
				webSettings.setDomStorageEnabled(true);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setBlockNetworkImage(false);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings.setLoadsImagesAutomatically(true);
				browser.getSettings().setJavaScriptEnabled(true);
				// zturl is the status-sequence path taken from the order response.
				browser.loadUrl(api.getBasePath()+zturl);
				browser.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.getSettings().setJavaScriptEnabled(true);
						view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						view.loadUrl(url);
						return true;
					}
					public void onPageStarted(WebView view, String url,Bitmap favicon) {
					}
					// Each finished page updates the back flag and re-attaches the browser,
					// replacing whatever the container held.
					public void onPageFinished(WebView view, String url) {
						if (url.contains("orderseq")) {
							back = 0;
						}else{
							back = 1;
						}
						xq1.removeAllViews();
						xq1.addView(browser);
					}
				});
				browser2 = new WebView(ddxq.this);
				WebSettings webSettings2 = browser2.getSettings();
				webSettings2.setAllowFileAccess(true);
				webSettings2.setDomStorageEnabled(true);
				webSettings2.setJavaScriptEnabled(true);
				webSettings2.setBlockNetworkImage(false);
				webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings2.setLoadsImagesAutomatically(true);
				xq2 = (LinearLayout) ddxq.this.findViewById(R.id.xq2);
				// The detail web view uses xxurl and fills the xq2 tab the same way, but it has no
				// back-navigation flag.
				browser2.loadUrl(api.getBasePath()+xxurl);
				browser2.getSettings().setJavaScriptEnabled(true);
				browser2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				browser2.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.getSettings().setJavaScriptEnabled(true);
						view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						view.loadUrl(url);
						return true;
					}
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						xq2.removeAllViews();
						xq2.addView(browser2);
					}
				});
			}else{
				Toast.makeText(ddxq.this, val, Toast.LENGTH_SHORT).show();
			}
		}  
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView so that the status bar flags and tint apply to the window
		// from the start.
		tzl();
		setContentView(R.layout.xq);
		FrameLayout dingbus = (FrameLayout) this.findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView top_xx = (TextView) findViewById(R.id.top_xx);
		top_xx.setText("订单详情");
		new ArrayList<>();
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
		dbManager = new DBManager(this);
		id = intent.getStringExtra("id");
		link = intent.getStringExtra("link");
		lx = intent.getStringExtra("lx");
		gzz = intent.getStringExtra("gzz");
		// The user is looked up by the keys extra, and that user's id selects the stored account
		// whose role id controls the maintenance button.
		User = dbManager.queryKeys(keys);
		int userId = User.getId();
		accounts = dbManager.queryAccount(userId);
		role = accounts.getRoleid().toString();
		tabHost = (TabHost) findViewById(R.id.xqTabHost);
		tabHost.setBackgroundColor(getResources().getColor(R.color.writes));
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("订单状态").setContent(R.id.xq1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("订单详情").setContent(R.id.xq2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("车辆照片").setContent(R.id.xq3));
		// A non-null link extra opens the third tab, the vehicle photo tab, instead of the first.
		if(link!=null){
			tabHost.setCurrentTab(2);
		}
		// updateTab styles the indicators once for the initial tab; the listener repeats it on
		// every change.
		updateTab(tabHost); 
		tabHost.setOnTabChangedListener(new OnTabChangedListener());
		// Every field row is 40 dp high. The last argument picks the row style: 0 plain, 1
		// dividers above and below, 2 vertical margins, 3 clickable photo row, 4 divider below.
		// Rows appear in call order.
		int gd = DensityUtil.dip2px(this, 40);
		shengCheng(R.id.xq3, "车牌", "cph", gd,0);
		shengCheng(R.id.xq3, "车型", "cx",gd,0);
		shengCheng(R.id.xq3, "设备类型", "sblx",gd,1);
		shengCheng(R.id.xq3, "设备ID", "sbid",gd,0);
		shengCheng(R.id.xq3, "SIM卡号", "smk",gd,0);
		shengCheng(R.id.xq3, "安装时间", "azsj",gd,0);
		shengCheng(R.id.xq3, "过期时间", "gqsj",gd,4);
		shengCheng(R.id.xq3, "车主电话", "czdh",gd,0);
		shengCheng(R.id.xq3, "司机电话", "sjdh",gd,0);
		shengCheng(R.id.xq3, "外接设备", "wjsb",gd,2);
		shengCheng(R.id.xq3, "车辆照片", "zp",gd,3);
		LinearLayout lan = (LinearLayout)findViewById(R.id.xq3);
		Button but =new Button(this); 
		but.setTag("addwhjl");
		LayoutParams layouts = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layouts.gravity = Gravity.CENTER;
		layouts.setMargins(0, 0, 0, 5);
		but.setLayoutParams(layouts);
		but.setGravity(Gravity.CENTER);
		but.setText("维护详情");
		but.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
		but.setTextColor(getResources().getColor(R.color.writes));
		but.setTextSize(18);
		but.setPadding(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10));
 		// The button is visible only when the role id is "2" and the gzz extra contains 工作中; in
 		// every other case it is GONE.
 		if(role.equals("2")){
 			if(this.gzz.contains("工作中")){
 				but.setVisibility(View.VISIBLE);
 			}else{
 				but.setVisibility(View.GONE);	
 			}
 		}else{
 				but.setVisibility(View.GONE);
 		}
		lan.addView(but);
		// The progress dialog stays up until handler dismisses it, which happens on both success
		// and failure because the worker always sends a message.
		pd = ProgressDialog.show(ddxq.this, null, "数据正在加载中……");
		// The network call runs off the main thread. The rows above must already exist, because
		// handler finds them by tag.
		new Thread(ruannel).start();
		ImageView buttonclose =(ImageView)findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ddxq.this.finish();
			}
		});
		// A fling whose end point is more than 200 raw pixels right of its start is handed to the
		// application's finishActivity. Any other fling falls through to the default handling.
		mGestureDetector = new GestureDetector(this,new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				if(e2.getRawX()-e1.getRawX()>200){
					MyApplication.getInstance().finishActivity();
					return true;
				} else{
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			}
		});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//将 MotionEvent 移交给 GestureDetector
		mGestureDetector.onTouchEvent(event);
		// The detector's result is ignored, so the return value comes only from the default
		// activity handling.
		return super.onTouchEvent(event);
	}

	/**
	 * Appends one labelled row to the layout with id layoutId. The label is on the left, and a
	 * right-aligned value TextView carries the tag used later to fill it. tp selects dividers,
	 * margins and, for 3, a click action. height sets the row height in pixels.
	 */
	private void shengCheng(int layoutId,String title,String tags,int height,int tp){
		LinearLayout laycount = (LinearLayout) this.findViewById(layoutId);
		LinearLayout lay = new LinearLayout(this);
		LayoutParams layouts = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		// Style 1 draws a 1 px divider before the row as well as after it.
		if (tp == 1) {//分割线
			View view = new View(this);
			LinearLayout.LayoutParams layoutss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
			layoutss.setMargins(0, 0, 0, 1);
			view.setLayoutParams(layoutss);
			view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
			laycount.addView(view);
		}
		TextView text = new TextView(this) ;
		text = new TextView(this);
		text.setText(title);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);
		LinearLayout laynei = new LinearLayout(this);
		TextView text2 = new TextView(this);
		// Only the photo row gets fixed text; all the other value views start empty until handler
		// fills them.
		if (tp==3) {
			text2.setText("查看"+">");	
		}
		// The tag is the lookup key handler uses with findViewWithTag, so it must match the names
		// used there.
		text2.setTag(tags);
		LayoutParams layouts1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layouts1.gravity = Gravity.CENTER;
		text2.setLayoutParams(layouts1);
		text2.setPadding(0, 0, 15, 0 );
		laynei.setGravity(Gravity.RIGHT);
		LayoutParams layouts2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layouts2.gravity = Gravity.CENTER;
		laynei.setLayoutParams(layouts2);
		laynei.setOrientation(LinearLayout.HORIZONTAL);
		laynei.addView(text2);
		lay.addView(laynei);
		// The row height is the given pixel height, with width matching the parent.
		LayoutParams layouts3 = new LayoutParams(LayoutParams.MATCH_PARENT,height);
		if(tp==2){
			layouts3.setMargins(0, 15, 0, 15);
		}else if(tp == 3){
			// The photo row passes the comma-joined photo strings and the comment lists to
			// gcscheck when clicked. These are read at click time, so they reflect whatever
			// ruannel has stored by then.
			layouts3.setMargins(0, 0, 0, 15);
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent ints = new Intent();
					ints.putExtra("id", id);
					ints.putExtra("gzz", gzz);
					ints.putExtra("keys", keys);
					ints.putExtra("clid", clid);
					ints.putExtra("lx", lx);
					ints.putExtra("postions", postions);
					ints.putExtra("phototype", phototype);
					ints.putExtra("url", url);
					Log.d("pppp", url);
					ints.putExtra("pid", pid);
					// The list is sent as a Serializable extra.
					ints.putExtra("listpl", (Serializable)listpl);
					ints.setClass(ddxq.this, gcscheck.class);
					ddxq.this.startActivity(ints);
				}
			});
		}
		lay.setLayoutParams(layouts3);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);
		// Styles 1 and 4 both end with a 1 px divider below the row.
		if (tp == 1||tp ==4) {
			View view = new View(this);
			LinearLayout.LayoutParams layoutss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
			layoutss.setMargins(0, 0, 0, 1);
			view.setLayoutParams(layoutss);
			view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
			laycount.addView(view);
		}
	}

	// tab 切换事件
	class OnTabChangedListener implements OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);
		}
	}

	/**
	 * Restyles every tab indicator. Each one gets a 40 dp height, a 16 sp title centred by
	 * swapping its RelativeLayout rules, and a plain background. The current tab is then given the
	 * orange text and the taabs background. It is rerun on every change because the previous tab's
	 * highlight has to be cleared.
	 */
	private void updateTab(final TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			int gd = DensityUtil.dip2px(this, 40);
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = gd;//设置高度  
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextSize(16);
			tv.setGravity(Gravity.TOP);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
			// A value of 0 removes the ALIGN_PARENT_BOTTOM rule, and -1, RelativeLayout's TRUE
			// value, adds CENTER_IN_PARENT.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
			params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
			view.setBackgroundDrawable(getResources().getDrawable(R.color.writes));
			tabHost.getTabWidget().setStripEnabled(false);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(R.color.oranges));
				tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.taabs);
			} else {
				tv.setTextColor(this.getResources().getColorStateList(R.color.black));
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private String utf8(String xinxi){
		try {
			new String(xinxi.getBytes("ISO-8859-1"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}
	/**
	 * Runs on the worker thread started in onCreate. It fetches the order, stores its URLs, and
	 * for lx "1" also stores the first vehicle's fields and photos. It always ends by sending one
	 * message to handler.
	 */
	Runnable ruannel = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// res is an activity field. If the request throws an ApiException or
				// NumberFormatException it stays null, which leads to the 数据加载失败 message below.
				res = api.apiOrderDetailPost(keys, id);
				xxurl = res.getDetailUrl();
				zturl = res.getStateSeqUrl();
				Log.d("id=====", id);
				// Only the first vehicle is read, and only when the order has at least one
				// vehicle.
				if (res.getVehicles().size()>0) {
					// Any lx other than "1" keeps just the two URLs, leaving the field rows at the
					// placeholder text.
					if (lx.equals("1")) {
						cph=utf8(res.getVehicles().get(0).getPlateNum());
				 		cx = utf8(res.getVehicles().get(0).getTypeName());
				 		sblx = formateions(res.getVehicles().get(0).getDeviceModel());
						sbid = formateions(res.getVehicles().get(0).getDeviceId());
						smk = formateions(res.getVehicles().get(0).getSim());
						azsj = formateions(res.getVehicles().get(0).getInstallTime());
						gqsj=formateions(res.getVehicles().get(0).getExpireTime());
						if (res.getVehicles().get(0).getExpireTime()==null||res.getVehicles().get(0).getExpireTime().equals("")) {
							gqsj = "暂无数据";
						}
						if (res.getVehicles().get(0).getPeripheralStr() !=null && !res.getVehicles().get(0).getPeripheralStr().equals("")) {
							wjsb = res.getVehicles().get(0).getPeripheralStr();
						}else{
							wjsb ="暂无数据";
						}
						czdh=formateions(res.getVehicles().get(0).getOwnerPhone());
						sjdh=formateions(res.getVehicles().get(0).getDriverPhone());
						clid = formateions(res.getVehicles().get(0).getId());
						xxurl = res.getDetailUrl();
						zturl = res.getStateSeqUrl();
						// Each photo appends its position, thumbnail URL, type and id, each
						// followed by a comma, plus its comment list. For photos with ids 7 and 9,
						// pid becomes "7,9,".
						List<WorkPhoto> photo = res.getVehicles().get(0).getPhotos();
						Log.d("photos", photo.size()+"");
						if (photo.size()>0) {
							for (int j = 0; j < photo.size(); j++) {
								WorkPhoto wp = photo.get(j);
								postions += wp.getPosition()+",";
								url +=wp.getThumbUrl()+",";
								phototype += wp.getType()+",";
								pid += wp.getId()+",";
								listpl.add(wp.getComments());
							}
						}					
					}else{
						xxurl = res.getDetailUrl();
						zturl = res.getStateSeqUrl();
					}
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
			// The message value is chosen in this order: no response means a load failure text, a
			// response error whose code is not "0" shows its message, and anything else is success
			// "0".
			if (res == null) {
				data.putString("value", "数据加载失败");
			} else if (res.getError()!=null&&!res.getError().getCode().toString().equals("0")) {
				data.putString("value", utf8(res.getError().getMsg()));
			}else{
				data.putString("value", "0");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
		// Maps null or empty input to the placeholder 暂无数据. Any other value is passed through
		// utf8.
		private String formateions (String res){
			String xinxi ;
			if (res !=null && !res.equals("")) {
				xinxi=utf8(res);
			}else{
				xinxi = "暂无数据";
			}
			return xinxi;
		}
	};
	/**
	 * Comma-joined photo types and thumbnail URLs, built in ruannel's photo loop in step with
	 * postions and pid.
	 */
	private String phototype="";
	private String url="";
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (browser != null) {
			// Back steps inside the status-tab browser only when it has history and the current
			// page was flagged by onPageFinished. Otherwise back finishes the activity.
			if (browser.canGoBack() && (keyCoder == KeyEvent.KEYCODE_BACK)&&back ==1) {
				browser.goBack();
				return true;
			} else if (keyCoder == KeyEvent.KEYCODE_BACK) {
				finish();
				return false;
			}
		}
		return false;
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

	/**
	 * Makes the status bar translucent on KitKat and later, then tints it with the oranges_1
	 * colour through SystemBarTintManager.
	 */
	private void tzl(){
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}


}
