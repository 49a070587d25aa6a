/*
 * Shows one order in three tabs: a status web page, a detail web page and a list of installed
 * vehicles. onCreate reads the user key, order id and flags from the intent, loads the user's
 * account from the local database to get the role, builds the tabs and starts the ruannel loader
 * on a background thread behind a progress dialog. The loader calls the order-detail API and packs
 * each vehicle's fields into '#'-joined strings, one entry per vehicle, then posts a result code
 * to handler. handler runs on the main thread and draws the vehicle rows, both WebViews and the
 * add-car button. Tapping a row opens ddxqsetupxx with that vehicle's entries, and long-pressing
 * one can delete it through del_car and handlerdel, which clear the joined strings and run the
 * loader again.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import io.swagger.client.model.ApiError;
import io.swagger.client.model.BriefVehicleList;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.VehicleInOrder;
import io.swagger.client.model.WorkPhoto;
import io.swagger.client.model.WorkPhotoComment;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单的详情和安装的监听事件
 */
@SuppressLint("NewApi")
public class ddxqsetup extends BaseActivity  implements AbsListView.OnScrollListener, View.OnClickListener, View.OnLongClickListener{
	/**
	 * Local user row found by the key extra; its id selects the account whose role id decides
	 * which actions are offered.
	 */
	private TUser User;
	private AccountInfo accounts;
	private Button addcar;
	BriefVehicleList carList;
	private List<WorkPhoto> lphoto;	// 车辆照片列表
	/**
	 * Per-vehicle fields, each a '#'-joined string with one entry per vehicle in API order, so
	 * index i in every one of them belongs to the same vehicle; xxurl and zturl hold the detail
	 * and status page paths, while postions and pid are rebuilt as comma lists for the tapped
	 * vehicle.
	 */
	private String cph="",cx="",sblx="",sbid="",smk="",azsj="",gqsj="",czdh="",
			sjdh="",wjsb="",zp="",lx="",clid="",xxurl="",zturl="",postions="",pid="";
	/**
	 * Height in pixels of a vehicle row, set once in onCreate from 40dp.
	 */
	private int gd=0;
	/**
	 * keys finds the local user and is also sent with every API call; id is the order id; role is
	 * the account's role id as text.
	 */
	private String keys,id,role;
	
	private WebView browser, browser2;
	
	private LinearLayout xq1, xq2;
	private String gzz;
	private TabHost tabHost;
	private DBManager dbManager;
	
	private String link;
	/**
	 * Comment lists of the tapped vehicle's photos, in the same order as the pid and url lists,
	 * passed on as a single extra.
	 */
	private List<List<WorkPhotoComment>> listpl=new ArrayList<List<WorkPhotoComment>>();
	/**
	 * 0 while the status WebView shows a page whose URL contains "orderseq", 1 otherwise;
	 * onKeyDown reads it.
	 */
	private int back=0;
	private GestureDetector mGestureDetector;
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar styling is applied first, while the window has no content yet.
		tzl();
		
		setContentView(R.layout.xqsetup);
		FrameLayout dingbus=(FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView dingbu=(TextView) findViewById(R.id.top_xx);
		dingbu.setText("订单详情");
		
		Intent intent=getIntent();
		keys=intent.getStringExtra("keys");
		dbManager=new DBManager(ddxqsetup.this);
		id=intent.getStringExtra("id");
		
		lx=intent.getStringExtra("lx");
		// The key must match a stored user, and that user must have a stored account; role comes
		// from the account's role id and is compared with "2" later.
		User = dbManager.queryKeys(keys);
		gzz=intent.getStringExtra("gzz");
		accounts = dbManager.queryAccount(User.getId());
		role = accounts.getRoleid().toString();
		// 40dp converted to pixels once and reused as the height of every vehicle row.
		gd=DensityUtil.dip2px(ddxqsetup.this, 40);
		link=intent.getStringExtra("link");
		
		tabHost = (TabHost) findViewById(R.id.xqTabHost);
		tabHost.setBackgroundColor(getResources().getColor(R.color.writes));
		
		tabHost.setup();
		TabHost.TabSpec myTapSpec = tabHost.newTabSpec("tab1")
				.setIndicator("订单状态").setContent(R.id.xq1);
		tabHost.addTab(myTapSpec);


		myTapSpec = tabHost.newTabSpec("tab2").setIndicator("订单详情")
				.setContent(R.id.xq2);
		tabHost.addTab(myTapSpec);

		myTapSpec = tabHost.newTabSpec("tab3").setIndicator("安装车辆列表")
				.setContent(R.id.xq3);
		tabHost.addTab(myTapSpec);
		tabHost.setOnTabChangedListener(new OnTabChangedListener());
		
		// A non-null link extra opens the third tab, the vehicle list, instead of the first.
		if(link!=null){
			tabHost.setCurrentTab(2);	
		}
		
		// Runs after the current tab is settled so that the selected tab gets the orange
		// highlight.
		updateTab(tabHost);		
		
		
		
		// The dialog stays up until handler dismisses it when the loader posts its result.
		pd = ProgressDialog.show(ddxqsetup.this, null, "数据正在加载中……");
		new Thread(ruannel).start();
		
		//关闭图层
		ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ddxqsetup.this.finish();
			}
		});
		// A rightward fling whose finger moved more than 200 raw pixels along x closes the current
		// activity through the application object; other flings fall through to default handling.
		mGestureDetector = new GestureDetector(this,	new GestureDetector.SimpleOnGestureListener() {
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
				 if((e2.getRawX() - e1.getRawX()) > 200){
				 MyApplication.getInstance().finishActivity();
				 return true;
				 }
		        return super.onFling(e1, e2, velocityX, velocityY);
		    }
		});
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
	    // Every touch goes to the gesture detector first; the default handling then decides the
	    // return value.
	    mGestureDetector.onTouchEvent(event);
	    return super.onTouchEvent(event);		  
	}
	
	/**
	 * Appends one label:value row to the LinearLayout with the given id. tp picks the style: 1
	 * draws a thin grey divider above and below, 2 adds 15px top and bottom margins, 3 makes a
	 * tappable vehicle row tagged "ddxq"+bs with a "查看>" hint, and 4 draws a divider below only.
	 * gaoDu is the row height in pixels, and tag is both the shown value and the tag of the inner
	 * text view.
	 */
	private void shengCheng(int id,String s,String tag,int gaoDu,int tp,int bs){
		LinearLayout laycount = (LinearLayout) findViewById(id);
		
		LinearLayout lay=new LinearLayout(ddxqsetup.this);
		LinearLayout.LayoutParams layouts= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		// Divider above the row: a 1px view in the deep grey colour.
		if(tp==1){
			View view=new View(ddxqsetup.this);
			LinearLayout.LayoutParams layoutss=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
			layoutss.setMargins(0, 0, 0, 1); 
			view.setLayoutParams(layoutss);
	        view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));    
			laycount.addView(view);	 
		}

		
		TextView text=new TextView(ddxqsetup.this);
		text.setText(s+":"+tag);
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.black));
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		

		lay.addView(text);
		
		LinearLayout laynei=new LinearLayout(ddxqsetup.this);
		TextView textnei=new TextView(ddxqsetup.this);

		// Only vehicle rows get the right-aligned hint text; for other types the inner text stays
		// empty.
		if(tp==3){
			textnei.setText("查看>");		
		}
		
		textnei.setTag(tag);
		LinearLayout.LayoutParams layouts1= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layouts1.gravity = Gravity.CENTER;
		
		textnei.setLayoutParams(layouts1);
		textnei.setPadding(0, 0, 15, 0);
		laynei.setGravity(Gravity.RIGHT);
		LinearLayout.LayoutParams layouts2= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		layouts2.gravity=Gravity.CENTER;
		laynei.setLayoutParams(layouts2);
		laynei.setOrientation(LinearLayout.HORIZONTAL);
		laynei.addView(textnei);
		lay.addView(laynei);
		
		LinearLayout.LayoutParams layouts3= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, gaoDu);
		if(tp==2){
			layouts3.setMargins(0, 15, 0, 15); 
		}else if(tp==3){
			layouts3.setMargins(0, 10, 0, 15); 
			// The row tag carries its vehicle index and both listeners read it back; for example
			// bs 2 gives "ddxq2", and the substring after the four-character prefix is "2".
			lay.setTag("ddxq"+bs);
			
			// Rows with an empty value get no listeners at all.
			if(!tag.equals("")){
				//判断是其下的是长按还是单击
				//长按删除车为可操作车辆
				if(role.equals("2") && gzz!=null && gzz.contains("工作中")){
					lay.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View arg0) {
							String ts=arg0.getTag().toString();
							String bsd=ts.substring("ddxq".length());
							
							// carid entries line up with the rows because both come from the same
							// vehicle loop; e.g. carid "11#12#" splits to {"11","12"}, so the row
							// with index 1 deletes vehicle "12".
							String carids[]=carid.split("#");
							int bs=Integer.valueOf(bsd);
							
							// Kept in a field because del_car runs later on another thread and
							// reads it there.
							delcarids1=carids[bs];
							AlertDialog.Builder builder = new AlertDialog.Builder(
								new ContextThemeWrapper(ddxqsetup.this,R.style.AlertDialogCustom));
							builder.setTitle("是否删除车辆信息？").setIcon(android.R.drawable.ic_dialog_info)
							.setPositiveButton("是", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,	int which) {
									// A new dialog replaces pd, and handlerdel dismisses it when
									// the deletion result arrives.
									pd = new ProgressDialog(ddxqsetup.this);
									pd.setMessage("数据正在删除中……");
									pd.show();
									new Thread(del_car).start();
								}
							}).setNegativeButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {}
							}).show();
							return true;
						}
					});	
				}
				
		
				//单击
 				lay.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						String ts=arg0.getTag().toString();
						String bsd=ts.substring("ddxq".length());
						
						// Each joined string is split again on every tap, so the latest loaded
						// values are used; split drops trailing empty strings, so "A#B#" yields
						// two entries.
						String cxs[]=cx.split("#");
						String sblxs[]=sblx.split("#");
						String sbids[]=sbid.split("#");
						String smks[]=smk.split("#");
						String azsjs[]=azsj.split("#");
						String sjdhs[]=sjdh.split("#");
						String wjsbs[]=wjsb.split("#");
						String cphs[]=cph.split("#");
						String carids[]=carid.split("#");
						String gqsjs[]=gqsj.split("#");
						String czdhs[]=czdh.split("#");
						Log.d("<<<", czdh);
						
						int bs=Integer.valueOf(bsd);
						// These fields are shared between taps, so they are cleared before being
						// rebuilt for this vehicle.
						url="";
						postions="";
						phototype="";
						pid="";
						listpl=new ArrayList<List<WorkPhotoComment>>();
						
						cxs1=cxs[bs];
						sblxs1=sblxs[bs];
						sbids1=sbids[bs];
						smks1=smks[bs];
						azsjs1=azsjs[bs];
						sjdhs1=sjdhs[bs];
						wjsbs1=wjsbs[bs];
						cphs1=cphs[bs];
						carids1=carids[bs];
						// lp has one slot per vehicle, with null for a vehicle without photos; the
						// size check also gives null when lp holds fewer entries than there are
						// rows.
						lphoto=bs<lp.size()?lp.get(bs):null;
						gqsj1=gqsjs[bs];
						czdh1=czdhs[bs];
						
						if (lphoto == null) {
							postions="";
							url="";
							phototype="";
							listpl=new ArrayList<List<WorkPhotoComment>>();
							pid="";
						}else{
							// Builds comma-terminated lists in photo order; for photos with ids 7
							// and 9, pid becomes "7,9,", and listpl gets each photo's comments at
							// the same positions.
							for (int t = 0; t < lphoto.size(); t++) {
								WorkPhoto wp = lphoto.get(t);
								postions =postions+ wp.getPosition()+ ",";
								url = url + wp.getThumbUrl() + ",";
								phototype = phototype + wp.getType() + ",";
								pid=pid+wp.getId()+",";
								listpl.add(wp.getComments());
							}
						}
						
 						// Passes this vehicle's single entries, plus order-wide values such as the
 						// order id, key, page paths, role and work state, to the vehicle detail
 						// screen.
 						Intent ints=new Intent();
 						ints.putExtra("id", ddxqsetup.this.id);
 						ints.putExtra("keys", keys);
 		    			ints.putExtra("clid",clid);
 		    			ints.putExtra("lx",lx);
 		    			ints.putExtra("cx", cxs1);
 		    			ints.putExtra("sblx",sblxs1);
 		    			ints.putExtra("sbid",sbids1);
 		    			ints.putExtra("smk",smks1);
 		    			ints.putExtra("azsj",azsjs1);
 		    			ints.putExtra("sjdh",sjdhs1);
 		    			ints.putExtra("wjsb",wjsbs1);
 		    			ints.putExtra("cph",cphs1);
 		    			ints.putExtra("xxurl",xxurl);
 		    			ints.putExtra("zturl",zturl);
 		    			ints.putExtra("carid", carids1);
 		    			ints.putExtra("postions", postions);
 		    			ints.putExtra("phototype", phototype);
 		    			ints.putExtra("url", url);
 		    			ints.putExtra("pid", pid);
 		    			ints.putExtra("gqsj",gqsj1);
 		    			ints.putExtra("czdh",czdh1);
 		    			ints.putExtra("role",role);
 		    			ints.putExtra("gzz",gzz);
 		    			// The nested list is put as a Serializable extra, which needs the cast.
 		    			ints.putExtra("listpl", (Serializable)listpl);
 		    			
 		    			ints.setClass(ddxqsetup.this, ddxqsetupxx.class);
 		    			startActivity(ints);
					}});
			}
		}

		// The row params are applied here, after the listeners, with the margins that tp chose.
		lay.setLayoutParams(layouts3);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		
		laycount.addView(lay);
		
		// Divider below the row, for types 1 and 4 only.
		if(tp==1 || tp==4){
			View view=new View(ddxqsetup.this);
			LinearLayout.LayoutParams layoutss=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
			layoutss.setMargins(0, 0, 0, 1); 
			view.setLayoutParams(layoutss);
	        view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));    
			laycount.addView(view);	
		}
	}
	
	//更新背景样式
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			int padding=DensityUtil.dip2px(ddxqsetup.this, 40);		
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height=padding;
			
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextSize(16);
			tv.setGravity(Gravity.TOP);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
					.getLayoutParams();
			// Passing 0 removes the bottom-alignment rule, so the centre rule alone places the
			// title.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
			
			view.setBackgroundDrawable(getResources().getDrawable( R.color.writes));
			tabHost.getTabWidget().setStripEnabled(false);			
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(	R.color.oranges));
				tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.taabs);		
			} else {
				tv.setTextColor(this.getResources().getColorStateList(R.color.black));

			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if(browser!=null){
			// The back key steps back in the status WebView only after it has left the "orderseq"
			// page (back==1) and has history. Otherwise back finishes the activity. Before the
			// WebView exists, this method returns false.
			if (browser.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK && back==1) {
				browser.goBack();
				return true;
				
			
			}else if (keyCoder == KeyEvent.KEYCODE_BACK){
				ddxqsetup.this.finish();
			}
		}
		return false;
	}

	/**
	 * Restyles the tabs each time the user switches, so the highlight follows the selected one.
	 */
	class OnTabChangedListener implements TabHost.OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);
		}
	}

	@Override
	public void onClick(View arg0) {}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {}

	/**
	 * Created as an activity field on the main thread, so handleMessage runs there and may touch
	 * views; a "value" of "0" means success, and anything else is shown as a toast.
	 */
	Handler handler = new Handler() {
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			String errors = msg.getData().getString("value");
			if (errors.equals("0")) {
				// One tappable row per plate, whose position in the '#' list becomes the index the
				// listeners use; when lx is "1", cph holds a single plate without '#', giving one
				// row with index 0.
				if (cph != null && !cph.equals("")) {
					String[] cphs = cph.split("#");
					for (int i = 0; i < cphs.length; i++) {
						shengCheng(R.id.xq3,"车牌", cphs[i], gd, 3, i);
					}
				}
					
				DefaultApi api=new DefaultApi();
				browser = new WebView(ddxqsetup.this);
				// Page paths from the API are relative to the client's base path.
				browser.loadUrl(api.getBasePath()+zturl);
				xq1 = (LinearLayout) findViewById(R.id.xq1);
				browser.setWebViewClient(new WebViewClient() {
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						view.loadUrl(url);
						return true;
					}	

					@Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                    }  
                      
                    @Override  
                    public void onPageFinished(WebView view, String url) {  
                    	// Records whether the status page has moved away from the "orderseq" page,
                    	// so the back key can step back within it.
                    	if(url.contains("orderseq")){
    						back=0;	
    					}else{
    						back=1;	
    					}
                    	// The WebView is put into the first tab only when a page finishes,
                    	// replacing whatever was there, so the tab stays empty until the first
                    	// load completes.
                    	xq1.removeAllViews();
                		xq1.addView(browser);

                    }  
				});

				//订单详情webview
				xq2 =(LinearLayout) findViewById(R.id.xq2);
				browser2 = new WebView(ddxqsetup.this);
				
				// The detail page gets JavaScript, DOM storage and file access enabled and loads
				// images, while the status WebView is left with its default settings.
				browser2.loadUrl(api.getBasePath()+xxurl);
				WebSettings webSettings2 = browser2.getSettings();
				webSettings2.setAllowFileAccess(true);
				webSettings2.setDomStorageEnabled(true);
				webSettings2.setJavaScriptEnabled(true);
				webSettings2.setBlockNetworkImage(false);
				webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings2.setLoadsImagesAutomatically(true);
				
				browser2.setWebViewClient(new WebViewClient() {
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						view.loadUrl(url);
						return true;
					}

					@Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                        
                    }  
                      
                    @Override  
                    public void onPageFinished(WebView view, String url) {                  	
                    	// Same late insertion as the status page, this time into the second tab.
                    	xq2.removeAllViews();
						xq2.addView(browser2);
                    }
				
				
				});
				
				//添加车辆按钮
				Button addcar = new Button(ddxqsetup.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				params.gravity = Gravity.CENTER;
				params.setMargins(0, 20, 0,0); 	
				
				addcar.setLayoutParams(params);
				addcar.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
				addcar.setGravity(Gravity.CENTER);
				addcar.setPadding(20, 10, 20, 10);
				addcar.setTextSize(16f);
				addcar.setText(getResources().getString(R.string.addcar));
				addcar.setTextColor(getResources().getColor(R.color.writes));
				
				// The button goes after the vehicle rows in the third tab and opens
				// dingdanxiangqing with the key, order id, lx, role and work state.
				addcar.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent ints = new Intent();
						ints.setClass(ddxqsetup.this, dingdanxiangqing.class);
						ints.putExtra("keys", keys);
						ints.putExtra("id", id);
						ints.putExtra("lx", lx);
						ints.putExtra("role", role);
						ints.putExtra("gzz", gzz);
						startActivity(ints);
					}
				});
				
				LinearLayout lines=(LinearLayout) findViewById(R.id.xq3);
				lines.addView(addcar);
				// Visible only for role "2" when the work state is absent or contains "工作中";
				// hidden for every other role.
				if(role.equals("2")){
					if(gzz==null || gzz.contains("工作中")){
						addcar.setVisibility(View.VISIBLE);
					}else{
						addcar.setVisibility(View.GONE);
					}
				}else{
					addcar.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(ddxqsetup.this, errors, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * carid joins vehicle ids with '#' like the other per-vehicle strings; url and phototype are
	 * comma lists for the tapped vehicle's photos.
	 */
	private String phototype = "", url = "", carid = "";;

    /**
     * Per-vehicle photo lists, one entry per vehicle and null when a vehicle has none, so its
     * indexes match the '#' strings.
     */
    private List<List<WorkPhoto>> lp=new ArrayList<List<WorkPhoto>>();
	/**
	 * Background loader. It only appends to the joined strings and never resets them, so a second
	 * run without clearing them would double every list; handlerdel clears them before running it
	 * again.
	 */
	Runnable ruannel = new Runnable() {
		@Override
		public void run() {
			String value = "";
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			
			try {
				if(!lx.equals("1")){
					Log.d("aaaa", ""+id);;
					res=api.apiOrderDetailPost(keys, id);
					Log.d("aaaa", res+"");
					xxurl=res.getDetailUrl();
					zturl=res.getStateSeqUrl();
					Log.d("aaaa", xxurl+"");
					// Each vehicle adds exactly one entry plus '#' to every field string, with
					// "暂无数据" in place of a null or empty value, which keeps the indexes aligned;
					// e.g. two vehicles where only the first has a SIM give smk "S1#暂无数据#".
					for (int j = 0; j < res.getVehicles().size(); j++) {
						cph = cph + utf8(res.getVehicles().get(j).getPlateNum()) + "#";
						carid = carid + utf8(res.getVehicles().get(j).getId())+ "#";
						
						if(res.getVehicles().get(j).getPhotos()==null
								|| res.getVehicles().get(j).getPhotos().size()==0){
							// A null placeholder keeps lp aligned with the vehicle index when a
							// vehicle has no photos.
							lp.add(null);
						}else{
							lp.add(res.getVehicles().get(j).getPhotos());
						}
						
						if(res.getVehicles().get(j).getTypeName()!=null
								&& !res.getVehicles().get(j).getTypeName().toString().equals("")){
							cx=cx+utf8(res.getVehicles().get(j).getTypeName()) + "#";
						}else{
							cx=cx+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getDeviceModel()!=null
								&& !res.getVehicles().get(j).getDeviceModel().toString().equals("")){
							sblx=sblx+utf8(res.getVehicles().get(j).getDeviceModel()) + "#";
						}else{
							sblx=sblx+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getDeviceId()!=null
								&& !res.getVehicles().get(j).getDeviceId().toString().equals("")){
							sbid=sbid+utf8(res.getVehicles().get(j).getDeviceId()) + "#";
						}else{
							sbid=sbid+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getSim()!=null
								&& !res.getVehicles().get(j).getSim().toString().equals("")){
							smk=smk+utf8(res.getVehicles().get(j).getSim()) + "#";
						}else{
							smk=smk+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getInstallTime()!=null
								&& !res.getVehicles().get(j).getInstallTime().toString().equals("")){
							azsj=azsj+utf8(res.getVehicles().get(j).getInstallTime()) + "#";
						}else{
							azsj=azsj+"暂无数据" + "#";
						}

						if(res.getVehicles().get(j).getOwnerPhone()!=null
								&& !res.getVehicles().get(j).getOwnerPhone().toString().equals("")){
							czdh=czdh+utf8(res.getVehicles().get(j).getOwnerPhone()) + "#";
						}else{
							czdh=czdh+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getDriverPhone()!=null
								&& !res.getVehicles().get(j).getDriverPhone().equals("")){
							sjdh=sjdh+utf8(res.getVehicles().get(j).getDriverPhone()) + "#";
						}else{
							sjdh=sjdh+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getPeripheral()!=null 
								&& !res.getVehicles().get(j).getPeripheral().equals("")){
							wjsb=wjsb+utf8(res.getVehicles().get(j).getPeripheralStr()) + "#";
						}else{
							wjsb=wjsb+"暂无数据" + "#";
						}
						
						if(res.getVehicles().get(j).getExpireTime()!=null 
								&& !res.getVehicles().get(j).getExpireTime().equals("")){
							gqsj=gqsj+utf8(res.getVehicles().get(j).getExpireTime()) + "#";
						}else{
							gqsj=gqsj+"暂无数据" + "#";
						}
						
					}
					
					xxurl=res.getDetailUrl();
					zturl=res.getStateSeqUrl();
				}else{
					// With lx "1", only the first vehicle's plate and the two page paths are read;
					// the other joined strings keep their previous contents.
					res=api.apiOrderDetailPost(keys, id);
					cph=utf8(res.getVehicles().get(0).getPlateNum());
					xxurl=res.getDetailUrl();
					zturl=res.getStateSeqUrl();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
				// The exception message, or a fallback text, becomes the toast; a
				// NumberFormatException instead leaves value empty and falls through to the checks
				// below.
				value = e.getMessage() != null ? e.getMessage() : "数据加载失败";
			}
			
			Log.d("<<<<", res+","+id);
			// When the request went through, a null result, or one without an error object, yields
			// "0", and the handler then builds the screen from whatever fields the loader filled. Any
			// other error code sends the server message to be shown as a toast.
			if (value.equals("") && res!=null && res.getError()!=null) {
				if (res.getError().getCode().toString().equals("0")) {
					value = "0";
				} else {
					value = utf8(res.getError().getMsg());
				}				
			}else if (value.equals("")){
				value = "0";
			}

			// The result goes to handler, which builds the screen on the main thread.
			data.putString("value", value);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Latest order detail, written by the loader thread and read after its request returns.
	 */
	private OrderDetail res;
	private String cphs1;
	private String cxs1;
	private String sbids1;
	private String smks1;
	private String azsjs1;
	private String sjdhs1;
	private String wjsbs1;
	private String sblxs1;
	private String carids1;
	private String gqsj1;
	private String czdh1;
	/**
	 * Id of the vehicle picked for deletion, set on the main thread before del_car starts.
	 */
	private String delcarids1 = "";
	

	/**
	 * 删除车辆handler
	 */
	Handler handlerdel=new Handler(){
		// Dismisses the deleting dialog, then either reloads the order or shows the error text.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			String val=msg.getData().getString("value");
			// On success, all joined strings and lp are emptied so that later indexes start from a
			// clean, consistent state, and the rows are drawn again from the order as it now is.
			if (val.equals("0")) {
				cph = "";
				carid = "";
				lp=new ArrayList<List<WorkPhoto>>();
				cx="";sblx="";sbid="";smk="";azsj="";czdh="";
				sjdh="";wjsb="";gqsj="";	
				((LinearLayout) findViewById(R.id.xq3)).removeAllViews();
				// The reload starts without a new progress dialog; clearing the third tab also
				// removes the old add-car button, and handler adds a fresh one.
				new Thread(ruannel).start();
			}else{
				Toast.makeText(ddxqsetup.this, val, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/**
	 * 删除车辆
	 */
	Runnable del_car=new Runnable() {
		// Holds the delete response; an empty delcarids1 skips the call, and with no response the
		// result posted is "0".
		private ApiError resd;

		@Override
		public void run() {
			String value = "";
			// obtainMessage takes a pooled message already targeted at handlerdel.
			Message msg = handlerdel.obtainMessage();
			Bundle data =new Bundle();
			DefaultApi api=new DefaultApi();
			try {
				if(!delcarids1.equals("")){
					resd=api.apiDeleteVehicleInOrderPost(keys, delcarids1 );
				}
			} catch (ApiException e) {
				e.printStackTrace();
				value = e.getMessage() != null ? e.getMessage() : "数据删除失败";
			}
			
			// A response code of 0 means success; any other code posts the server message instead.
			if (value.equals("") && resd!=null && resd.getCode()!=null) {
				if (resd.getCode().toString().equals("0")) {
					value="0";
				} else {
					value=utf8(resd.getMsg().toString());
				}				
			}else if (value.equals("")){
				value="0";
			}
			data.putString("value", value);
			msg.setData(data);
			handlerdel.sendMessage(msg);
		}
	};




	private ProgressDialog pd;

	private String utf8(String xinxi){	
		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8"); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;

	}
	

	@Override
	public boolean onLongClick(View arg0) {
		
		return false;
	}
	
	
	/**
	 * 设置全透明状态栏
	 * 
	 * @param on
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit in the window flags, leaving the other
		// flags as they are, then writes the attributes back.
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
		//设置titlebar的位置
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}

		//可以选择多种颜色
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
	
}
