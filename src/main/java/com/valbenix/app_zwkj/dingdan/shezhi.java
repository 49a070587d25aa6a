/*
 * Builds a settings screen whose rows depend on the account role, and handles password change,
 * exit, logout and the update check. onCreate finds the user in the local database by the "keys"
 * extra and picks roleid from the stored account. It then calls shengCheng once per row, and
 * shengCheng attaches each row's click action by matching the label text. Logout and the version
 * check run a network call on a new thread; its finally block posts a message to a Handler on the
 * main thread (handler_exits or handler_run), which dismisses the shared ProgressDialog pd. A
 * rightward fling of more than 200 pixels finishes the screen through MyApplication.
 */
package com.valbenix.app_zwkj.dingdan;

import android.text.InputType;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.valbenix.app_zwkj.cjwt.gyapp;
import com.valbenix.app_zwkj.gwc.gwc;
import com.valbenix.app_zwkj.kh.Carkh;
import com.valbenix.app_zwkj.kh.khgl;
import com.valbenix.app_zwkj.office.whwd;
import com.valbenix.app_zwkj.employee.yggl;
import com.valbenix.app_zwkj.yjfk.yjfk;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.AccountInfo;
import io.swagger.client.model.StrKVPair;

public class shezhi extends BaseActivity implements OnClickListener{
	 /**
	  * Role from the stored AccountInfo. Values 0, 1 and -1 add their own rows in onCreate; a null
	  * role becomes 2, which matches no branch and so gets only the three common rows.
	  */
	 private int roleid;
	 private String lx ="";
	 private String jg = "";
	 private String sl = "";
	 private String bz = "";
	 /**
	  * Identifier read from the "keys" extra; used to look up the user and the account, passed to
	  * every screen this one starts, and sent to the logout call.
	  */
	 private String keys = "";
	 private TUser  User;
	
	 private DBManager dbManager; 
		private ProgressDialog pd; 
			/**
			 * Labels of the exit dialog; the dialog callback checks the tapped index against these
			 * strings.
			 */
			private String[] opName;
				/**
				 * Installed version stored with the user record; handler_run compares it with the
				 * server's version.
				 */
				private String version = "";
				/**
				 * Stays "0" unless the intent carries a non-empty "vs" extra. With "0" the update
				 * row shows grey text and an arrow; otherwise it shows black text and the shap360
				 * drawable.
				 */
				private String vs="0";
				private ListView lv;
			  /**
			   * Written by the runner thread and read on the main thread by handler_run; runner
			   * sets it to null before each call so a failed call can be detected.
			   */
			  StrKVPair res;
			  @Override
			protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// On KitKat and above the status bar is made translucent, so the tint below colours
			// the area behind it.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				 setTranslucentStatus(true); }
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				// 激活状态栏设置
				tintManager.setStatusBarTintEnabled(true);
				// Enable tint color for status bar
				tintManager.setStatusBarTintResource(R.color.oranges_1);
			setContentView(R.layout.shezhi);
			
			Intent it = getIntent();			
			keys = it.getStringExtra("keys");
			// A missing or empty "vs" extra leaves vs at "0".
			if(it.getStringExtra("vs") != null && !it.getStringExtra("vs").toString().equals("")){
				vs = it.getStringExtra("vs");
			}
			dbManager = new DBManager(shezhi.this);
			// The version read here stays fixed for the life of the screen and is what the update
			// check compares against.
			User = dbManager.queryKeys(keys);
			version = User.getVersions();

			int IID = User.getId();
			// The account is loaded by the user's numeric id; only its role is used below.
			AccountInfo  account = dbManager.queryAccount(IID);				

			TextView xx = (TextView) findViewById(R.id.top_xx);
			xx.setText("设置");
			ImageView ivs = (ImageView) findViewById(R.id.backsdingdans);
			ivs.setOnClickListener(this);
			FrameLayout  topmain = (FrameLayout) findViewById(R.id.top_top);
			topmain.setBackgroundColor(Color.parseColor("#ff6501"));
			
			
			// Row height of 40dp converted to pixels once and passed to every shengCheng call.
			int height = DensityUtil.dip2px(shezhi.this, 40);
		
			if(account.getRoleid() == null){
				roleid = 2;
			}else{
				roleid = account.getRoleid();
			}
			Log.d("<<<<", roleid+"@$^&");
			// Rows appear in call order. Only the first admin row passes key 1, which gives it a
			// 15px top margin.
			if(roleid == 0){
				shengCheng(R.id.szList, "员工管理", height, 0, 1);
				shengCheng(R.id.szList, "公务车管理", height, 0, 0);	
				shengCheng(R.id.szList, "客户管理", height, 0, 0);	
				shengCheng(R.id.szList, "维护网点管理", height, 0, 0);	
			}else if(roleid == 1){
				shengCheng(R.id.szList, "公务车管理", height, 0, 0);	
			}else if(roleid == -1){
				shengCheng(R.id.szList, "车辆管理", height, 0, 0);	
				shengCheng(R.id.szList, "维护地点管理", height, 0, 0);	
			}
			
			// These three rows are added for every role, after any role-specific rows.
			shengCheng(R.id.szList, "关于APP", height, 0, 0);
			shengCheng(R.id.szList, "意见反馈", height, 0, 0);
			shengCheng(R.id.szList, "检查更新", height, 0, 0);

			Button zzxds = (Button) findViewById(R.id.zzxds);
			zzxds.setText("退出");
			zzxds.setOnClickListener(this);
			mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						float velocityY) {
					boolean result = false;
					// Raw screen X is used, so the swipe must move at least 200 pixels to the
					// right wherever it starts; a shorter or leftward fling falls through to the
					// default handling.
					if (e2.getRawX() - e1.getRawX() > 200) {
						MyApplication.getInstance().finishActivity();
						result = true;
					} else {
						
						result = super.onFling(e1, e2, velocityX, velocityY);
					}
					return result;
					
				}
			});
			
		}
		/**
		 * Appends one horizontal row to the LinearLayout btListId. With xuanf 0 the row gets a
		 * text label plus a right-aligned icon; with xuanf 1 it gets a numeric EditText whose hint
		 * is btName, and no icon. The click action comes from an exact match on btName, so a label
		 * changed in onCreate but not here leaves its row with no listener. Each row is height
		 * pixels tall with a 15px bottom margin, plus a 15px top margin when key is 1.
		 * setBackground(Drawable) needs API 16, hence the annotation.
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		private void shengCheng(int btListId,String btName,int height,int xuanf,int key){
			LinearLayout lv_lay = (LinearLayout) findViewById(btListId);
			
			LinearLayout lay = new LinearLayout(shezhi.this);
			LinearLayout.LayoutParams lylp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			TextView tv_xm = new TextView(shezhi.this);
			if(xuanf == 0){
				tv_xm = new TextView(shezhi.this);	
				tv_xm.setText(btName);
				tv_xm.setTextSize(16);
			
					// Only the update row varies its colour, grey when vs is "0"; every other
					// label is black.
					if(btName.equals("检查更新")){	
					if(vs.equals("0")){
						tv_xm.setTextColor(this.getResources().getColor(R.color.greysOfFont));
					}else{
						tv_xm.setTextColor(this.getResources().getColor(R.color.black));
					}
				}else{
				tv_xm.setTextColor(this.getResources().getColor(R.color.black));
				}
				tv_xm.setLayoutParams(lylp);
				tv_xm.setPadding(15, 5, 5, 5);
				tv_xm.setGravity(Gravity.CENTER_VERTICAL);
				lay.addView(tv_xm);
			}else if(xuanf == 1){
				EditText edt_xm = new EditText(shezhi.this);
				edt_xm.setSingleLine(true);
				edt_xm.setHint(btName);
				edt_xm.setTextSize(16);
				edt_xm.setHintTextColor(this.getResources().getColor(R.color.hints));
				edt_xm.setTextColor(this.getResources().getColor(R.color.black));
				edt_xm.setLayoutParams(lylp);
				edt_xm.setPadding(15, 5, 5, 5);
				edt_xm.setGravity(Gravity.CENTER_VERTICAL);
				edt_xm.setInputType(InputType.TYPE_CLASS_NUMBER);
				lay.addView(edt_xm);
			}
		
			LinearLayout layImg = new LinearLayout(shezhi.this);
			// layImg is always added to the row, but it gets an icon only when xuanf is 0.
			if(xuanf == 0){
				if(btName.equals("检查更新")){
					ImageView img = new ImageView(shezhi.this);
						// vs "0" gives an 8x15dp arrow; any other value gives a 10x10dp shap360
						// drawable.
						if(vs.equals("0")){
							img.setBackground(this.getResources().getDrawable(R.drawable.rightarrow));
							int sssw = DensityUtil.dip2px(shezhi.this, 8);
							int ssh = DensityUtil.dip2px(shezhi.this, 15);
							lylp = new LinearLayout.LayoutParams(sssw, ssh);
							lylp.setMargins(0, 0, 15, 0);
							lylp.gravity = Gravity.CENTER;
							img.setLayoutParams(lylp);
							layImg.setGravity(Gravity.RIGHT);
							// lylp is reused for the icon container. It fills the rest of the row
							// with right gravity, which pushes the icon to the right end.
							lylp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							lylp.gravity = Gravity.CENTER;
							layImg.setLayoutParams(lylp);
							layImg.setOrientation(LinearLayout.HORIZONTAL);
							layImg.addView(img);
						}else{
							img.setBackground(this.getResources().getDrawable(R.drawable.shap360));
							int sssw = DensityUtil.dip2px(shezhi.this, 10);
							int ssh = DensityUtil.dip2px(shezhi.this, 10);
							lylp = new LinearLayout.LayoutParams(sssw, ssh);
							lylp.gravity = Gravity.CENTER;
							lylp.setMargins(0, 0, 15, 0);
							img.setLayoutParams(lylp);
							layImg.setGravity(Gravity.RIGHT);
							lylp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
							lylp.gravity = Gravity.CENTER;
							layImg.setLayoutParams(lylp);
							layImg.setOrientation(LinearLayout.HORIZONTAL);
							layImg.addView(img);
						}
				}else{
					ImageView img = new ImageView(shezhi.this);
					img.setBackground(this.getResources().getDrawable(R.drawable.rightarrow));
					int sssw = DensityUtil.dip2px(shezhi.this, 8);
					int ssh = DensityUtil.dip2px(shezhi.this, 15);
					lylp = new LinearLayout.LayoutParams(sssw, ssh);
					lylp.setMargins(0, 0, 15, 0);
					lylp.gravity = Gravity.CENTER;
					img.setLayoutParams(lylp);
					layImg.setGravity(Gravity.RIGHT);
					lylp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					lylp.gravity = Gravity.CENTER;
					layImg.setLayoutParams(lylp);
					layImg.setOrientation(LinearLayout.HORIZONTAL);
					layImg.addView(img);
				}
			}
			lay.addView(layImg);
			
			// lylp is replaced again for the row itself, so the icon layouts above are unaffected.
			lylp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
			if(key == 1){
				lylp.setMargins(0, 15, 0, 0);
			}
			// Every destination receives "keys". Some also get "xx", which the started screens
			// take as a title string.
			if(btName.equals("员工管理")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent();
						intents.setClass(shezhi.this, yggl.class);
						intents.putExtra("keys", keys);
						startActivity(intents);
					}
				});
			}else if(btName.equals("客户管理")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent();
						intents.setClass(shezhi.this, khgl.class);
						intents.putExtra("keys", keys);
						startActivity(intents);
					}
				});
				
				
			}else if(btName.equals("公务车管理")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent();
						intents.setClass(shezhi.this, gwc.class);
						intents.putExtra("keys", keys);
						intents.putExtra("xx", "公务车管理");
						startActivity(intents);
					}
				});
			}else if(btName.equals("车辆管理")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent();
						intents.setClass(shezhi.this, Carkh.class);
						intents.putExtra("keys", keys);
						startActivity(intents);
					}
				});
			}else if(btName.equals("关于APP")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent();
						intents.setClass(shezhi.this, gyapp.class);
						intents.putExtra("xx", "关于APP");
						intents.putExtra("keys", keys);
						intents.putExtra("version", version);
						startActivity(intents);
					}
				});
				
			}else if(btName.equals("意见反馈")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent();
						intents.setClass(shezhi.this, yjfk.class);
						intents.putExtra("xx", "意见反馈");
						intents.putExtra("keys", keys);
						startActivity(intents);
					}
				});
				
			}else if(btName.equals("维护网点管理")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent ints = new Intent();
						ints.setClass(shezhi.this, whwd.class);
						ints.putExtra("keys", keys);
						ints.putExtra("xx", "维护网点管理");
						startActivity(ints);
					}
						});
			}else if(btName.equals("维护地点管理")){
				lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent ints = new Intent();
						// Fully qualified because the imported whwd is a different class from the
						// office package with the same simple name.
						ints.setClass(shezhi.this, com.valbenix.app_zwkj.whdd.whwd.class);
						ints.putExtra("keys", keys);
						ints.putExtra("xx", "维护地点管理");
						startActivity(ints);
					}
				});
				
			}else if(btName.equals("检查更新")){
					lay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// pd must be showing before the thread starts, because handler_run
							// dismisses it.
							pd = ProgressDialog.show(shezhi.this, null, "检查更新中……");
							new Thread(runner).start();
						}
					});
			}
			
			// Keeps the top margin set above and adds the 15px bottom gap between rows.
			lylp.setMargins(0, lylp.topMargin, 0, 15);
			lay.setLayoutParams(lylp);
			lay.setBackgroundColor(this.getResources().getColor(R.color.writes));
			lay.setOrientation(LinearLayout.HORIZONTAL);
			lv_lay.addView(lay);
		}
		@TargetApi(Build.VERSION_CODES.KITKAT)
		private void setTranslucentStatus(boolean on) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			// Sets or clears only the translucent-status bit and leaves the other window flags as
			// they were.
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			if (on) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
			}
			win.setAttributes(winParams);
		}
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// The detector sees every touch before the views do. Its result is ignored, so child
			// views still receive every event.
			mGestureDetector.onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		}
		@Override 
		public void onClick(View v) { 
			switch(v.getId()){	
			case R.id.zzxds://退出
				// Three options: index 0 opens the password screen, 1 exits and keeps the stored
				// login, 2 logs out on the server and clears the login before exiting.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(shezhi.this, R.style.AlertDialogCustom));
			    builder.setTitle("操作选项");
			 
			    opName = "修改密码,退出（登录）,退出（注销）".split(",");
			    builder.setItems(opName, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {			       
			        	if(which == 0){
			        		if(opName[0].equals("修改密码")){
			        			Intent ints = new Intent();
			        			ints.setClass(shezhi.this, com.valbenix.app_zwkj.dingdan.updateMM.class);
			        			ints.putExtra("xx", "修改密码");
			        			ints.putExtra("keys", keys);
			        			startActivity(ints);
			        		}
			        	}
			        	if(which == 1){
			        		if(opName[1].equals("退出（登录）")){
			        			
        						// The home intent brings the launcher forward before the process
        						// is killed, so the user does not see the app close.
        						Intent intent = new Intent(Intent.ACTION_MAIN);
        						intent.addCategory(Intent.CATEGORY_HOME);
        						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        						startActivity(intent);
        						
			        			android.os.Process.killProcess(android.os.Process.myPid()); 
			        		}
			        	}
			        	if(which == 2){
			        		if(opName[2].equals("退出（注销）")){
			        			// The process is ended in handler_exits after the logout call
			        			// finishes.
			        			pd = ProgressDialog.show(shezhi.this, null, "正在注销中……");
			        			new Thread(exits).start();
			        		}
			        	}
			            dialog.dismiss();			            
			        }
			    });
			    builder.show();
			   break; 
			case R.id.backsdingdans://退出
			   MyApplication.getInstance().finishActivity();
			   break; 
		}
	}
		/**
		 * Runs on the main thread after the logout attempt, whether it succeeded or not. It clears
		 * the stored login for the user's phone number, clears the JPush alias and tags, goes to
		 * the home screen, calls AppExit and kills the process.
		 */
		Handler handler_exits = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				pd.dismiss();
				DBManager dbManager = new DBManager(shezhi.this);
			 dbManager.updateLogin("", dbManager.queryKeys(keys).getTel(), "");
				JPushInterface.setAliasAndTags(shezhi.this, "", null);
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							MyApplication.getInstance().AppExit();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		};
		Runnable exits = new Runnable(){
			Message msg6 = handler_exits.obtainMessage();
			Bundle data = new Bundle();
			@Override
			public void run() {
				DefaultApi  apis =new DefaultApi();
				
				try {
						 // An ApiException is only printed; the finally block still posts, so the
						 // app signs out locally even if the server call fails.
						 apis.apiLogoutPost(keys);				
				} catch (ApiException e) {
					e.printStackTrace();
				}finally{
					data.putString("value", "成功");
					msg6 = handler_exits.obtainMessage();
					handler_exits.sendMessage(msg6);
				}
				
							
				
			}
		};
		/**
		 * Handles the update check on the main thread. It first dismisses pd, and a null res means
		 * the call failed. Otherwise it compares the server version in res.getStrKey() with the
		 * local one: a difference before the last dot forces the update, and a difference after it
		 * offers an optional update.
		 */
		Handler handler_run = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				Bundle data = msg.getData();
			pd.dismiss();
			// the version check request failed
			if(res == null){
				Toast.makeText(shezhi.this, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 626 is the what value runner sets on every message it posts.
			if(msg.what == 626){
				String errors = "";
				
				errors = "0";
				if(errors.equals("0")){
					String sss = res.getStrKey();
					// Both strings must contain a dot, or substring(0, -1) throws. For example,
					// server "1.3.0" against local "1.2.5" gives "1.3" and "1.2", which differ, so
					// the forced path runs. Server "1.2.3" against "1.2.5" gives "1.2" for both,
					// so the else branch runs.
					sss = sss.substring(0, sss.lastIndexOf("."));
					
					String versionss = version.substring(0, version.lastIndexOf("."));
					Log.d("<<<<", versionss+"<"+sss);
					if(!sss.equals(versionss)){
						String value = "请更新版本";
						  Toast toast = Toast.makeText(shezhi.this, value, Toast.LENGTH_LONG);
							toast.show();
										// Forced update: opens the download URL from
										// res.getStrValue(), then clears the login and exits just
										// as logout does.
										Uri uri = Uri.parse(res.getStrValue());
										Intent it = new Intent(Intent.ACTION_VIEW, uri);
										startActivity(it);
										
										DBManager dbManager = new DBManager(shezhi.this);
										dbManager.updateLogin("", dbManager.queryKeys(keys).getTel(), "");
										JPushInterface.setAliasAndTags(shezhi.this, "", null);
													Intent intent = new Intent(Intent.ACTION_MAIN);
													intent.addCategory(Intent.CATEGORY_HOME);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
													MyApplication.getInstance().AppExit();
										
										android.os.Process.killProcess(android.os.Process.myPid());
										}else{
											
											// Whole strings are compared, so any difference in the
											// last part, including an older server version, shows
											// the optional update dialog.
											if(res.getStrKey().equals(version)){
												Toast toast = Toast.makeText(shezhi.this, "已经是最新版本啦~",Toast.LENGTH_SHORT );
												toast.show();
												
											}else{
											    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(shezhi.this, R.style.AlertDialogCustom));	
											    	Toast toast = Toast.makeText(shezhi.this, "有新版本发布~",Toast.LENGTH_SHORT );
													toast.show();
													builder.setTitle("您确定更新最新版本吗？");
											        builder.setPositiveButton("确认更新", new DialogInterface.OnClickListener() {
											            public void onClick(DialogInterface dialog, int whichButton) {
											            	// The download URL is opened with ACTION_VIEW, so
											            	// the system picks the app that handles it.
											            	Uri uri = Uri.parse(res.getStrValue());
											    			Intent it = new Intent(Intent.ACTION_VIEW, uri);
											    			startActivity(it);
											            }
											        });
											        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											            public void onClick(DialogInterface dialog, int whichButton) {
											              
											            }
											        });
											        builder.create().show();
											}
										}
				}else{
					Toast toast = Toast.makeText(shezhi.this, errors, Toast.LENGTH_SHORT);
					toast.show();
				}		
			}
			}
		};
	/**
	 * Worker for the update check. It resets res, calls the version-check API and always posts a
	 * what-626 message with an empty bundle.
	 */
	Runnable runner = new Runnable(){
		Message msg7 = handler_run.obtainMessage();
		Bundle data = new Bundle();
		@Override
			public void run() {
				DefaultApi  apis =new DefaultApi();				
				try {
						// A failed call leaves res null; the handler still runs from finally.
						res = null;
						// res is assigned only if the call returns normally; an ApiException
						// leaves it null for handler_run.
						res = apis.apiAppVersionCheckPost(1);	
						
				} catch (ApiException e) {
					e.printStackTrace();
				}finally{	
					
					msg7 = handler_run.obtainMessage();
					msg7.what = 626;
					msg7.setData(data);
					handler_run.sendMessage(msg7);		
					}
					}						
				};				
		/**
		 * Assigned in onCreate and read in dispatchTouchEvent for every touch.
		 */
		private GestureDetector mGestureDetector;		
}
