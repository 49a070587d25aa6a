/*
 * Shows the confirmation screen for grabbing one order and sends the grab request. onCreate reads
 * the session key and order id from the Intent, shows a progress dialog and starts `run` on a new
 * thread. `run` fetches the order detail into shared fields and posts a result code to `handler`.
 * On success, `handler` builds every row on the UI thread through repeated `shengCheng` calls. The
 * confirm button those rows include starts `qdrun`, which reads the price and reason fields and
 * posts the grab request; `handlerbacks` then reports the outcome and moves back to TabActivitys.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.badu2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.VehicleInOrder;

import java.io.UnsupportedEncodingException;

/**
 * 抢单信息确认
 *
 */
@SuppressLint("NewApi")
public class qdbwtf extends BaseActivity implements View.OnClickListener{
	/**
	 * Progress dialog shown before each background request starts. The Handler receiving that
	 * request's message dismisses it, and onDestroy also dismisses it if it is still showing.
	 */
	private ProgressDialog pd;
	/**
	 * Session key taken from the "keys" Intent extra. It is sent with both API calls and forwarded
	 * to TabActivitys after a successful grab.
	 */
	private String keys;
	private Intent ints;
	private ApiError res;
	/**
	 * Order id from the "id" Intent extra. The same id is used for the detail fetch and for the
	 * grab request.
	 */
	private String id;
	/**
	 * jds receives the work address longitude and wds the latitude, both only when the latitude is
	 * non-null. Otherwise they stay "" when handed to the map screen.
	 */
	private String jds = "";
	private String wds = "";
	private String lxr = "";
	private String lxrtel = "";
	private String sbid = "";
	private String sbm = "";
	private String sim = "";
	private String urgency = "";
	private String WorkAddr = "";
	private String WorkAddrid = "";
	private String gznames = "";
	private String carNames = "";
	private String lx = "";
	private String jg = "";
	private String sl = "";
	private String bz = "";
	/**
	 * Urgency as a string, written by `run`. shengCheng maps "0" to "3" onto a badge style and
	 * label; any other value leaves the badge without text or background.
	 */
	private String jjcd = "";
	private String address = "";
	private String addrId = "";
	private String baks = "";
	private String gzid = "";
	private String gzname = "";
	private String carType = "";
	/**
	 * Row heights in pixels, converted in onCreate from 40dp and 80dp before the loading thread
	 * starts, so they are ready when `handler` builds the rows.
	 */
	private  int gd=0;
	private  int gd2=0;

	private String times="";
	/**
	 * Container that `shengCheng` fills. `qdrun` later finds the price and reason EditTexts in it
	 * by their tags.
	 */
	private LinearLayout line;

	/**
	 * Price from Float.toString on the order's price. For example, 120f becomes "120.0", which
	 * pre-fills the price field.
	 */
	private String jg2="";
	private String addr="";
	private String tel="";
	
	private GestureDetector mGestureDetector;//手势
	
	
	 /**
	  * Built when the activity object is created, so it handles messages on that thread's looper,
	  * where views may be changed. A "value" of "0" means the detail loaded; any other value is an
	  * error text shown as a toast.
	  */
	 Handler handler = new Handler() {
		 @Override
		public void handleMessage(Message msg) {
		  super.handleMessage(msg);
		  Bundle data = msg.getData();
		  
		 // Dismissed before branching, so the spinner closes on both success and error.
		 pd.dismiss();
			  String errors =data.getString("value");
		  if (errors.equals("0")) {
			  // `run` sets lx only to "安装" or "维护", so this test agrees with the `lx.equals("维护")`
			  // test inside shengCheng.
			  if (lx.contains("维")) {
				  // Row order on screen follows call order: header badge (tp 1), company and
				  // address block (tp 2), detail rows (tp 0), then price, reason and button.
				  shengCheng(R.id.qdblist,"",lx,gd,1);
				  shengCheng(R.id.qdblist,"","",gd2,2);
				  shengCheng(R.id.qdblist,"车牌",carNames,gd,0);
				  shengCheng(R.id.qdblist,"车型",carType,gd,0);
				  shengCheng(R.id.qdblist,"设备类型",sbm,gd,0);
				  shengCheng(R.id.qdblist,"设备ID",sbid,gd,0);
				  shengCheng(R.id.qdblist,"SIM卡号",sim,gd,0);
				  shengCheng(R.id.qdblist,"故障现象",gznames,gd,0);
			  }else {
				  shengCheng(R.id.qdblist,"",lx,gd,1);
				  shengCheng(R.id.qdblist,"","",gd2,2);
				  // For installation orders, shengCheng ignores these empty arguments and shows
				  // the install-count row instead.
				  shengCheng(R.id.qdblist,"","",gd,0);
			  }
			  shengCheng(R.id.qdblist,"价格：",jg2,gd,5);
			  // For tp 6 the content argument becomes the hint of the reason field, not its text.
			  shengCheng(R.id.qdblist,"原因","输入修改价格的原因（最多20个字）",gd,6);
			  shengCheng(R.id.qdblist,"","",gd,7);
		  }else {
			  Toast.makeText(qdbwtf.this, errors, Toast.LENGTH_SHORT).show();
		  }
		 }
		 };
		 
		 /**
		  * Work holds the client company name. setupSl keeps "1" when the order has no install
		  * count.
		  */
		 private String Work="";
		 private String setupSl="1";
		 /**
		  * Runs off the UI thread. The fields it writes are read by `handler` only after this
		  * thread posts its message. Only ApiException is caught; it is reported as a load
		  * failure.
		  */
		 Runnable run=new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
		  	    Bundle data = new Bundle();
		  	    DefaultApi api = new DefaultApi();
		  	    try {
		  	    	// The result is kept in the `addList` field so later steps in this method and
		  	    	// the Handler can use it.
		  	    	addList = api.apiOrderDetailPost(keys,id);
		  	    	urgency=Integer.toString(addList.getUrgency());
		  	    	Work=utf8(addList.getClientCompany());
		  	    	WorkAddr=utf8(addList.getWorkAddr().getName());
		  	    	WorkAddrid=addList.getWorkAddr().getId();
		  	    	times=utf8(addList.getCurrentStateTime());
		  	    	if (addList.getWorkAddr().getLat() != null) {
		  	    		wds=addList.getWorkAddr().getLat().toString();
						// Longitude is read inside the latitude check, so the two coordinates are
						// set together or not at all.
						jds=addList.getWorkAddr().getLon().toString();
		  	    		
					  }
		  	    	if (addList.getWorkAddr().getAddr() != null) {
		  	    		addr = addList.getWorkAddr().getAddr();
					  }
		  	    	if (addList.getWorkAddr().getPhone() != null) {
		  	    		tel = addList.getWorkAddr().getPhone();
					  }
		  	    	if (addList.getNumberToInstall() != null) {
		  	    		setupSl=Integer.toString(addList.getNumberToInstall());
					}
		  	    	jg2=Float.toString(addList.getPrice());
		  	    	// Type "0" means installation; every other type value is treated as
		  	    	// maintenance.
		  	    	if (addList.getType().toString().equals("0")) {
		  	    		lx="安装";
					}else {
						lx="维护";
					}
		  	    	jjcd=Integer.toString(addList.getUrgency());
		  	        if (addList.getProblemId() != null) {
		  	        	gzid=Integer.toString(addList.getProblemId());
		  	        	gznames=utf8(addList.getProblemDesc());
					  }
		  	        // Only the first vehicle is shown. Each of its missing fields except the plate
		  	        // falls back to "暂无数据".
		  	        if (addList.getVehicles().size()>0) {
		  	        	carNames=utf8(addList.getVehicles().get(0).getPlateNum());
		  	        	if (addList.getVehicles().get(0).getTypeName() != null) {
		  	        		carType=utf8(addList.getVehicles().get(0).getTypeName());
		  	        	}else {
		  	        		carType="暂无数据";
		  	        	}
		  	        	if (addList.getVehicles().get(0).getDeviceId() != null) {
		  	        		sbid=utf8(addList.getVehicles().get(0).getDeviceId());
		  	        	}else {
		  	        		sbid="暂无数据";
		  	        	}
		  	        	if (addList.getVehicles().get(0).getDeviceModel()!= null) {
		  	        		sbm=utf8(addList.getVehicles().get(0).getDeviceModel());
		  	        	}else {
		  	        		sbm="暂无数据";
		  	        	}
		  	        	if (addList.getVehicles().get(0).getSim()!= null) {
		  	        		sim=addList.getVehicles().get(0).getSim();
		  	        	}else {
		  	        		sim="暂无数据";
		  	        	}
					}
			  } catch (ApiException e) {
					e.printStackTrace();
					data.putString("value", "数据加载失败");
					msg.setData(data);
					handler.sendMessage(msg);
					return;
				}
			// A null error object, or an error whose code is "0", counts as success. Any other
			// code posts the server's message text instead.
			if (addList.getError() != null ) {
				if (!addList.getError().getCode().toString().equals("0")) {
					data.putString("value", utf8(addList.getError().getMsg().toString()));
				}else {
					data.putString("value", "0");
				}
			}else {
				data.putString("value", "0");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	
		/**
		 * Receives the outcome of `qdrun`. On "0" it closes the existing TabActivitys, opens a new
		 * one carrying the session key, and calls the application's finishActivity. Any other
		 * value is shown as a toast.
		 */
		Handler handlerbacks = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle data = msg.getData();
					
					pd.dismiss();
					String errors =data.getString("value");
					if (errors.equals("0")) {
						Toast.makeText(qdbwtf.this, "抢单发送成功", Toast.LENGTH_SHORT).show();
						MyApplication.getInstance().finishActivity(TabActivitys.class);
						Intent ints = new Intent();
						ints.setClass(qdbwtf.this,TabActivitys.class);
						ints.putExtra("keys", keys);
						
						startActivity(ints);
						MyApplication.getInstance().finishActivity();
					}else {
						Toast.makeText(qdbwtf.this, errors, Toast.LENGTH_SHORT).show();
					}
				}
				};
				
				 OrderDetail addList;

				/**
				 * Started by the confirm button, which shengCheng adds only after a successful
				 * load, so the tagged fields exist by the time this runs.
				 */
				Runnable qdrun=new Runnable() {
					private String qdjgs;
					private String qdyys;
					@Override
					public void run() {
						Message msg = new Message();
				  	    Bundle data = new Bundle();
				  	    DefaultApi api = new DefaultApi();
				  	    try {
				  	    	// "qdyy" is the tag set on the reason field (tp 6), and "qdjg" the tag
				  	    	// set on the price field (tp 5).
				  	    	EditText qdyy=(EditText) line.findViewWithTag("qdyy");
			  	    	     if (qdyy.getText() != null) {
			  	    	    	qdyys=qdyy.getText().toString();
			  	    	      }else {
			  	    	    	qdyys="";
			  	    	      } 
				  	       EditText qdjg=(EditText) line.findViewWithTag("qdjg");
			  	    	      if (qdjg.getText() != null) {
			  	    	    	qdjgs=qdjg.getText().toString();
			  	    	    	// An empty price becomes "0". "12.5" parses to 12.5f. Input such
			  	    	    	// as "." throws NumberFormatException, which is reported as
			  	    	    	// "价格格式不正确".
			  	    	    	if (qdjgs.equals("")) {
			  	    	    		qdjgs="0";
			  	    	    	}	  	    	    	
			  	    	      }else {
			  	    	    	qdjgs="0";
			  	    	    	
			  	    	      }  
			  	    	  // The last two arguments are passed as null.
			  	    	  res = api.apiApplyOrderRushPost(keys, id, Float.valueOf(qdjgs), qdyys, null, null);
					  } catch (ApiException e) {
							e.printStackTrace();
							data.putString("value", "抢单发送失败");
							msg.setData(data);
							handlerbacks.sendMessage(msg);
							return;
						} catch (NumberFormatException e) {
							data.putString("value", "价格格式不正确");
							msg.setData(data);
							handlerbacks.sendMessage(msg);
							return;
						}
					// Same rule as the detail load: a null code or code "0" means success;
					// otherwise the returned message is shown.
					if (res.getCode() != null ) {
						if (!res.getCode().toString().equals("0")) {
							data.putString("value", utf8(res.getMsg().toString()));
						}else {
							data.putString("value", "0");
						}
					}else {
						data.putString("value", "0");
					}
					msg.setData(data);
					handlerbacks.sendMessage(msg);
				}
			};
		
			
			
			/**
			 * Order matters here. The status bar is set before the layout, the extras and heights
			 * are ready before the thread starts, and `pd` is assigned before `run` so the Handler
			 * can dismiss it.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				/**
				 * 状态栏沉浸式和着色类
				*/
				initStatusBar();
				setContentView(R.layout.qdb);
				FrameLayout dingbus=(FrameLayout) findViewById(R.id.top_top);
				//这里是添加显示顶部title 厂家颜色
				dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
				TextView txt=(TextView) findViewById(R.id.top_xx);
				txt.setText("抢单");
				
				ints=getIntent();	
				//保存用户信息的秘钥
				keys=ints.getStringExtra("keys");
				//上一页面传递过来的订单id
				id=ints.getStringExtra("id");
				line=(LinearLayout) findViewById(R.id.qdblist);
				
				gd=DensityUtil.dip2px(qdbwtf.this, 40);
				gd2=DensityUtil.dip2px(qdbwtf.this, 80);

				pd = ProgressDialog.show(qdbwtf.this, null, "数据正在加载中……");
				new Thread(run).start();

		      // Closes the screen on a fling that moves right by more than 200 raw pixels. For
		      // example, a fling from x=100 to x=350 moves 250 and closes it; a leftward fling
		      // never does.
		      mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			       //抛的动作
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
				      if (e2.getRawX() - e1.getRawX() > 200) {//右划屏幕关闭当前界面
				    	  MyApplication.getInstance().finishActivity();
				          return true;
				        }
				        return super.onFling(e1, e2, velocityX, velocityY);
						}
			});
}

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches are fed to the detector for the swipe check, but the return value still comes from
    // the normal handling.
    mGestureDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

	@Override
	public void onDestroy() {
		// Dismisses a dialog still showing when the activity goes away, for example while a
		// request is in flight.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View arg0) {
		int id=arg0.getId();
		
	}
	
	/**
	 * Appends one kind of row to the container `xinxi1`, chosen by tp. Types are 1 for the header,
	 * 0 for a detail row (its form depends on the field lx), 2 for the company block with map
	 * button, 5 for the price field, 6 for the reason field and 7 for the confirm button. Any
	 * other tp adds nothing.
	 */
	private void shengCheng(int xinxi1,String title,String content,int height,int tp) {
		LinearLayout laycount=(LinearLayout) findViewById(xinxi1);
		LinearLayout lay;
		 LinearLayout.LayoutParams layouts;
		if (tp==1) {
			lay=new LinearLayout(qdbwtf.this);
			lay.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
			TextView img=new TextView(this);
			// "0" to "3" select the reservation, normal, urgent and very urgent badges.
			if (jjcd.equals("0")) {
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style0));
				img.setText("预约");
			}else if (jjcd.equals("1")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style1));
				img.setText("平急");
			}else if (jjcd.equals("2")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style2));
				img.setText("紧急");
			}else if (jjcd.equals("3")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style3));
				img.setText("特急");
			}
			img.setTextSize(18);
			img.setPadding(7, 1, 7, 1);
			layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layouts.setMargins(10, 0, 0, 0);
			img.setLayoutParams(layouts);
			img.setTextColor(getResources().getColor(R.color.writes));
			
			// This local `lx` exists only inside the tp 1 block. The check further down reads the
			// field `lx`, the order type.
			TextView lx=new TextView(this);
			lx.setText(content);
			lx.setTextSize(16);
			lx.setTextColor(getResources().getColor(R.color.greysOfFont));
			lx.setPadding(10, 0, 0, 0);
			layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			layouts.setMargins(0, 15, 0, 0);
			lay.addView(img);
			lay.addView(lx);
			LinearLayout laynei=new LinearLayout(this);
			TextView text5=new TextView(this);
			
			text5.setTextSize(16);
			text5.setTextColor(getResources().getColor(R.color.greysOfFont));
			text5.setLayoutParams(layouts);
			text5.setPadding(15,5 , 5, 5);
			// The right side of the header shows `times`, the time of the order's current state.
			text5.setText(times);
			text5.setTextSize(16);
			text5.setGravity(Gravity.CENTER);
			 layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 layouts.gravity=Gravity.CENTER;
			 text5.setLayoutParams(layouts);
			 text5.setPadding(0, 0, 15, 0);
			 laynei.setGravity(Gravity.RIGHT);
			 layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			 layouts.gravity=Gravity.CENTER; 
			 laynei.setLayoutParams(layouts);
			 laynei.setOrientation(LinearLayout.HORIZONTAL);
			 laynei.addView(text5);
			 lay.addView(laynei);
			 // The header row height is always `gd`, whatever height is passed in.
			 layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, gd);
			 layouts.gravity=Gravity.CENTER; 
			 lay.setGravity(Gravity.CENTER);
			 lay.setLayoutParams(layouts);
			 
			 laycount.addView(lay);
		}
		// The field lx decides whether a tp 0 row is a title/value pair or the fixed install-count
		// row.
		if (lx.equals("维护")) {
			if (tp==0) {
				lay=new LinearLayout(qdbwtf.this);
				// Maintenance row: title on the left, value pushed right by the inner layout's
				// right gravity, and the row height taken from the argument.
				layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				
				TextView img1=new TextView(this);
				TextView text=new TextView(this);
				text.setText(title);
				text.setTextSize(16);
				text.setTextColor(getResources().getColor(R.color.black));
				text.setLayoutParams(layouts);
				text.setPadding(15, 5, 5, 5);
				text.setGravity(Gravity.CENTER_VERTICAL);
				lay.addView(text);
				
				LinearLayout laynei=new LinearLayout(this);
				TextView text1=new TextView(this);
				text1.setText(title);
				text1.setTextSize(16);
				text1.setTextColor(getResources().getColor(R.color.greysOfFont));
				text1.setLayoutParams(layouts);
				text1.setPadding(15, 5, 5, 5);
				text1.setText(content);
				text1.setGravity(Gravity.CENTER);
				laynei.setGravity(Gravity.RIGHT);
				layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layouts.gravity=Gravity.CENTER; 
				laynei.setLayoutParams(layouts);
				 laynei.setOrientation(LinearLayout.HORIZONTAL);
				laynei.addView(text1);
				lay.addView(laynei);
				layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
				lay.setLayoutParams(layouts);
				lay.setBackgroundColor(getResources().getColor(R.color.writes));
				lay.setOrientation(LinearLayout.HORIZONTAL);
				laycount.addView(lay);
			}
		}else {
			// Installation row: always shows "安装数量" with setupSl, ignoring title and content.
			if (tp==0) {
				lay=new LinearLayout(qdbwtf.this);
				layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, gd);
				
				TextView img1=new TextView(this);
				TextView text=new TextView(this);
				text.setText("安装数量");
				text.setTextSize(16);
				text.setTextColor(getResources().getColor(R.color.black));
				text.setLayoutParams(layouts);
				text.setPadding(15, 5, 5, 5);
				text.setGravity(Gravity.CENTER_VERTICAL);
				lay.addView(text);
				
				LinearLayout laynei=new LinearLayout(this);
				TextView text1=new TextView(this);
				
				text1.setTextSize(16);
				text1.setTextColor(getResources().getColor(R.color.greysOfFont));
				text1.setLayoutParams(layouts);
				text1.setPadding(15, 5, 5, 5);
				text1.setText(setupSl);
				text1.setGravity(Gravity.CENTER);
				 layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 layouts.gravity=Gravity.CENTER;
				 text1.setLayoutParams(layouts);
				 text1.setPadding(0, 0, 15, 0);
				 laynei.setGravity(Gravity.RIGHT);
				 layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				 layouts.gravity=Gravity.CENTER; 
				 laynei.setLayoutParams(layouts);
				 laynei.setOrientation(LinearLayout.HORIZONTAL);
				 laynei.addView(text1);
				 lay.addView(laynei);
				 layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
				 lay.setLayoutParams(layouts);
				 lay.setBackgroundColor(getResources().getColor(R.color.writes));
				 lay.setOrientation(LinearLayout.HORIZONTAL);
				 laycount.addView(lay);
			}
			
		}
		// Stacks company name and work address in a vertical column, puts the map button at the
		// right, and adds a 4px divider under the block.
		if (tp==2) {
		
			LinearLayout laycount1=new LinearLayout(qdbwtf.this);
			lay=new LinearLayout(qdbwtf.this);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			TextView text=new TextView(this);
			text.setText(Work);
			Log.d("workdd", Work);
			text.setTextSize(18);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			laycount1.addView(lay);
			
			LinearLayout lay1=new LinearLayout(qdbwtf.this);
			layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lay1.setBackgroundColor(getResources().getColor(R.color.writes));
			TextView text1=new TextView(this);
			text1.setText(WorkAddr);
			Log.d("workss", WorkAddr);
			text1.setTextSize(16);
			text1.setTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts);
			text1.setPadding(15, 5, 5, 5);
			
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay1.addView(text1);
			
			laycount1.addView(lay1);
			laycount1.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout laycount2=new LinearLayout(qdbwtf.this);
			
			Button image= new Button(this);
			image.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
			int gd17=DensityUtil.dip2px(qdbwtf.this, 80);
			int gd30=DensityUtil.dip2px(qdbwtf.this, 40);
		    layouts = new LinearLayout.LayoutParams(gd17, gd30);
		    layouts.gravity=Gravity.CENTER;
		    layouts.setMargins(0, 0, 5, 0);
		    image.setLayoutParams(layouts);
			image.setText("查看地图");
			image.setTextSize(14);
			image.setTextColor(getResources().getColor(R.color.writes));
			// The map screen receives the coordinates, the phone, and the address text under both
			// "companys" and "addrs".
			image.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					Intent ints=new Intent();
					ints.putExtra("jds", jds);
					ints.putExtra("wds", wds);
					ints.putExtra("companys", addr);
					ints.putExtra("tels", tel);
					ints.putExtra("addrs",addr);
					ints.setClass(qdbwtf.this,badu2.class);
					startActivity(ints);
				}
				
			});
			laycount2.setGravity(Gravity.RIGHT);
			layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layouts.gravity=Gravity.CENTER; 
			laycount2.setLayoutParams(layouts);
		
			laycount2.setOrientation(LinearLayout.HORIZONTAL);
			laycount2.addView(image);
		
			LinearLayout laycount3=new LinearLayout(qdbwtf.this);
			layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			 laycount3.setLayoutParams(layouts);
			laycount3.addView(laycount1);
			laycount3.addView(laycount2);
			laycount.addView(laycount3);
			
			LinearLayout lay2=new LinearLayout(qdbwtf.this);
			View views=new View(this);
			views.setBackground(getResources().getDrawable(R.color.greyOfDd));
			views.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));
		
			lay2.addView(views);
			laycount.addView(lay2);
		}
		// Price field tagged "qdjg". It accepts decimal digits only, up to 8 characters, is
		// pre-filled with `content` and takes focus.
		if (tp==5) {
			lay=new LinearLayout(qdbwtf.this);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			TextView text=new TextView(this);
			text.setText(title);
			text.setTextSize(18);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			
			EditText edit=new EditText(qdbwtf.this);
			edit.setSingleLine(true);//设置单行
			edit.setText(content);
			edit.setTextSize(16);
			edit.setTextColor(getResources().getColor(R.color.black));
			edit.setLayoutParams(layouts);
			edit.setPadding(15, 5, 5, 5);
			edit.setGravity(Gravity.CENTER_VERTICAL);
			edit.setBackground(null);
			edit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			edit.setTag("qdjg");
			edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			edit.requestFocus();
			lay.addView(edit);
			
			// The price row uses `gd` for its height, not the height argument, and sits 15px below
			// the previous row.
			layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, gd);
			layouts.setMargins(0, 15, 0, 0);
			lay.setLayoutParams(layouts);
		
			laycount.addView(lay);
				
			}
	// Reason field tagged "qdyy". It is limited to 20 characters by the length filter, and
	// `content` is its hint.
	if (tp==6) {
			lay=new LinearLayout(qdbwtf.this);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			TextView text=new TextView(this);
			text.setText(title);
			text.setTextSize(18);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			
			EditText edit=new EditText(qdbwtf.this);
			edit.setHint(content);
			edit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			edit.setTextSize(16);
			edit.setTextColor(getResources().getColor(R.color.black));
			edit.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			edit.setLayoutParams(layouts);
			edit.setPadding(15, 5, 5, 5);
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			edit.setGravity(Gravity.CENTER_VERTICAL);
			edit.setTag("qdyy");
			edit.setBackground(null);
			lay.addView(edit);
			
			layouts = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, gd);
			layouts.setMargins(0, 15, 0, 0);
			lay.setLayoutParams(layouts);
		
			laycount.addView(lay);
	
			}
	// Confirm button. Each press shows a new progress dialog and starts `qdrun` on a new thread.
	if (tp==7) {
		layouts = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layouts.gravity=Gravity.CENTER; 
		Button buts=new Button(this);
		buts.setPadding(40, 10, 40, 10);
		buts.setText(getResources().getText(R.string.qrqd));
		buts.setTextSize(17);
		buts.setTextColor(getResources().getColor(R.color.writes));
		buts.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
		layouts.setMargins(0, 20, 0, 0);
		buts.setLayoutParams(layouts);
		buts.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				pd = ProgressDialog.show(qdbwtf.this, null, "信息发送中……");
				new Thread(qdrun).start();
			}	
		});
		laycount.addView(buts);
	}
}
	
	

	/**
	  * 尝试按 ISO-8859-1 转 UTF-8，转码结果未被使用，返回的仍是传入的字符串
	  */ 
	private String utf8(String xinxi) {
		try {
			
			String user = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}
	
	
	
	// 沉浸式状态栏
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit in the window flags, keeping the other
		// flags, then applies the attributes again.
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
	 * Translucent status is requested only on API 19 and above. The status bar tint is then
	 * enabled with the orange colour resource.
	 */
	private void initStatusBar() {
		// 4.4及以上版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);

			tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色

	}
			
}
