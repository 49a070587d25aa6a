/*
 * An Android screen that shows one order and lets the user hand it to one of the service providers
 * that applied for it. Work happens in a fixed chain: onCreate starts run to fetch the order, then
 * handler draws the order rows with shengCheng and starts runlb. runlb fetches the applicant list,
 * and handlerback draws one card per applicant with shengCheng2. A card's button stores the
 * provider id in cilent and starts runners, and hanndlsuccess reports the result. Background
 * threads fill the String fields, and the main-thread handlers read them only after the matching
 * message arrives. Applicant data is passed between steps as comma-joined strings that are split
 * back into parallel arrays.
 */
package com.valbenix.app_zwkj.dingdan;

import android.text.InputType;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.OrderApplication;
import io.swagger.client.model.OrderApplicationList;
import io.swagger.client.model.OrderDetail;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 *  委托确认
 *
 */
@SuppressLint("NewApi")
public class wtqr extends BaseActivity implements OnClickListener {
	private Intent ints;
	/**
	 * Session key passed as the first argument to every API call and forwarded to TabActivitys
	 * after a successful consignment.
	 */
	private String keys;
	/**
	 * Order kind text set by run to either "安装" or "维护"; it stays empty if the detail request
	 * fails, which sends rendering down the non-maintenance branches.
	 */
	private String lx="";
	private String id;
	private String jds="";//经度
	private String wds="";//纬度
	private String lxr="";
	private String lxrtel="";
	private String sbid="";
	private String sbm="";
	private String sim="";
	private String jg="";
	private String sl="";
	private String bz="";
	/**
	 * Urgency code as a string; shengCheng maps "0" to "3" to a badge style and label, and any
	 * other value leaves the badge blank.
	 */
	private String jjcd="";
	private String address="";
	private String addrId="";
	private String baks="";
	private String gzid="";
	private String gzname="";
	private String carType="";
	private LinearLayout line;
	/**
	 * Row heights in pixels, converted in onCreate from 40 dp and 80 dp so rows keep the same
	 * physical size on any screen density.
	 */
	private int gd=0;
	private int gd2=0;
	private String times="";
	private String jg2="";
	private String urgency="";//急迫程度
	private String WorkAddr="";//维修地址
	private String WorkAddrid="";//地址ID
	private ProgressDialog pd;
	/**
	 * Each cilent* field holds one comma-terminated token per applicant in list order, for example
	 * "12,7," for two applicants; shengCheng2 relies on index j meaning the same applicant in
	 * every field.
	 */
	private String cilentId="";
	private String cilentName="";
	private String cilentYy="";
	private String cilentJg="";
	private String cilentGl="";
	private String gznames="";//故障
	private String carNames="";//车牌
	private String cilentLm="";
	/**
	 * Id of the provider whose 委托 button was pressed, read from the button tag and sent by
	 * runners.
	 */
	private String cilent="";
	private String Work="";//客户公司
	/**
	 * Defaults to "1" and is replaced only when the order reports a quantity to install.
	 */
	private String setupSl="1";
	private GestureDetector mGestureDetector;
	/**
	 * Response of the last consignment call, or null when that call threw.
	 */
	ApiError res;
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. The message
	 * carries only a failed-load flag; it signals that run has finished filling the fields.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.getData().getBoolean("error")){
				Toast.makeText(wtqr.this, "加载数据失败", Toast.LENGTH_SHORT).show();
			}
			// Maintenance orders get the header, the company block, and plate and vehicle-type
			// rows; other orders get the header, the company block, and one quantity/price row.
			// Each call appends below the rows already added, so the call order is the on-screen
			// order.
			if(lx.contains("维")){
				shengCheng(R.id.qdblist,"",lx,gd,1);
				shengCheng(R.id.qdblist,"","", gd2,2);
				shengCheng(R.id.qdblist,"车牌", carNames,gd, 0);
				shengCheng(R.id.qdblist,"车型", carType, gd,0);
			}else{
				shengCheng(R.id.qdblist,"",lx,gd,1);
				shengCheng(R.id.qdblist,"","", gd2,2);
				shengCheng(R.id.qdblist,"","", gd,0);
			}	 
			// Starting the applicant request only from here makes the provider cards appear below
			// the order rows and ensures the order fields are already filled.
			new Thread(runlb).start();
		}		
	};
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the window flags and tint view are in place when the
		// layout is attached.
		setupStatusBarTint();
		setContentView(R.layout.qdb);
		FrameLayout dingbu=(FrameLayout)findViewById(R.id.top_top);
		dingbu.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView title=(TextView)findViewById(R.id.top_xx);
		title.setText("确认委托");
		ints=getIntent();
		keys=ints.getStringExtra("keys");
		id=ints.getStringExtra("id");
		line=(LinearLayout)findViewById(R.id.qdblist);
		// DensityUtil converts dp to pixels; gd and gd2 must be set before run starts, because
		// handler reads them.
		gd=DensityUtil.dip2px(this, 40);
		gd2=DensityUtil.dip2px(this, 80);
		// Network work runs off the main thread; its result comes back through handler.
		new Thread(run).start();
		//实例化组件
		ImageView buttonclose=(ImageView) findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mGestureDetector=new GestureDetector(this, new SimpleOnGestureListener(){
			//监听手指滑动，当滑动大于200像素时，返回上一页
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean result=false;
				// Only a left-to-right swipe longer than 200 raw pixels is taken as a back
				// gesture; all other flings keep the default behaviour.
				if(e2.getRawX()-e1.getRawX()>200){
					MyApplication.getInstance().finishActivity();
					result=true;
				}else{
					result=super.onFling(e1, e2, velocityX, velocityY);
				}
				return result;
			}
		});
		
	}

	@Override
	public void onClick(View arg0){
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Feeds every touch to the gesture detector first, then returns the normal activity
		// result, so the swipe check never consumes the event.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
Runnable run=new Runnable(){	 
	@Override
		public void run() {
		// Fills the order fields from the detail response. Whether or not the call succeeds,
		// exactly one message is sent, so the screen always renders, using defaults on failure.
		Message msg = new Message();
		Bundle data = new Bundle();
		DefaultApi api = new DefaultApi();
		OrderDetail addList;
		try {
			// Both keys and id come from the launching Intent; when an ApiException is thrown,
			// every field keeps its previous default.
			addList = api.apiOrderDetailPost(keys,id);
			Log.d("fdfdfdsf", addList+"");
			Log.d("adfdssfd", utf8(addList.getClientCompany()));
			// urgency and jjcd receive the same value; for example, an urgency of 2 becomes "2",
			// which shengCheng shows as 紧急.
			urgency=Integer.toString(addList.getUrgency());
			Work=utf8(addList.getClientCompany());//客户公司
			WorkAddr=utf8(addList.getWorkAddr().getName());//工单地址
			WorkAddrid=addList.getWorkAddr().getId();//工单地址ID
			times=utf8(addList.getCurrentStateTime());
			// When the quantity is null, setupSl keeps "1" and sl stays empty, so the quantity row
			// shows "数量:" with nothing after it.
			if(addList.getNumberToInstall()!=null){
				setupSl=Integer.toString(addList.getNumberToInstall());
				sl=Integer.toString(addList.getNumberToInstall());
			}
			// Float.toString gives text such as "120.0" for a price of 120.
			jg2=Float.toString(addList.getPrice());
			// A type whose text is "0" means installation; any other value is treated as
			// maintenance.
			if(addList.getType().toString().equals("0")){
				lx="安装";
			}else{
				lx="维护";
			}
			jjcd=Integer.toString(addList.getUrgency());//急迫程度
			if(addList.getProblemId()!=null){
				gzid=Integer.toString(addList.getProblemId());//故障ID
				gznames=utf8(addList.getProblemDesc());//描述
			}
			// Only the first vehicle is shown; each of its optional values falls back to an empty
			// string so the later rows never receive null.
			if(addList.getVehicles().size()>0){
				carNames=utf8(addList.getVehicles().get(0).getPlateNum());
				if(addList.getVehicles().get(0).getTypeName()!=null){
					carType=utf8(addList.getVehicles().get(0).getTypeName());//车型
				}else{
					carType="";
				}
				if(addList.getVehicles().get(0).getDeviceId()!=null){
					sbid=addList.getVehicles().get(0).getDeviceId();//设备ID
				}else{
					sbid="";
				}
				if(addList.getVehicles().get(0).getDeviceModel()!=null){
					sbm=addList.getVehicles().get(0).getDeviceModel();//设备型号
				}else{
					sbm="";
				}
				if(addList.getVehicles().get(0).getSim()!=null){
					sim=addList.getVehicles().get(0).getSim();//SIM卡
				}else{
					sim="";
				}
			}
		} catch (ApiException e1) {
			e1.printStackTrace();
			// The error flag only triggers a toast in handler; rendering and the follow-up request
			// still go ahead.
			data.putBoolean("error", true);
		}
		// The message is sent after the try so that success and failure reach handler the same
		// way.
		msg.setData(data);
		handler.sendMessage(msg);
		}
	};
	
	// 显示布局
	private void shengCheng(int xinxi1,String title,String content,int height,int tp){
		// Appends rows to the container with the given id. tp 1 adds the urgency and order-kind
		// header, tp 0 adds one detail row, tp 2 adds the company block, and tp 5 and tp 6 add
		// editable rows; every other tp value adds nothing.
		LinearLayout laycount=(LinearLayout)findViewById(xinxi1);
		// Header row: urgency badge on the left, order kind next to it, and the state time pushed
		// to the right inside a nested row.
		if(tp==1){
			LinearLayout lay=new LinearLayout(this);
			lay.setBackgroundColor(this.getResources().getColor(R.color.greyOfDeep));
			TextView img=new TextView(this);
			// The badge style and label are chosen only from jjcd; for a code outside "0" to "3"
			// the badge keeps an empty label and the default background.
			if(jjcd.equals("0")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style0));
				img.setText("预约");
			}else if(jjcd.equals("1")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style1));
				img.setText("平急");
			}else if(jjcd.equals("2")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style2));
				img.setText("紧急");
			}else if(jjcd.equals("3")){
				img.setBackground(getResources().getDrawable(R.drawable.jinji_style3));
				img.setText("特急");
			}
			img.setTextSize(18);
			img.setPadding(7, 1, 7, 1);
			LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			parms.setMargins(10, 0, 0, 0);
			img.setLayoutParams(parms);
			img.setTextColor(this.getResources().getColor(R.color.writes));
			// This local TextView hides the field lx only inside this block; the kind check
			// further down reads the field again.
			TextView lx=new TextView(this);
			lx.setText(content);
			lx.setTextColor(this.getResources().getColor(R.color.greysOfFont));
			lx.setPadding(10, 0, 0, 0);
			lx.setTextSize(16);
			LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
			layouts.setMargins(0, 15, 0, 0);
			lay.addView(img);
			lay.addView(lx);
			LinearLayout laynei=new LinearLayout(this);
			TextView text5=new TextView(this);
			text5.setTextSize(16);
			text5.setTextColor(this.getResources().getColor(R.color.greysOfFont));
			text5.setLayoutParams(layouts);
			text5.setPadding(15, 5, 5, 5);
			text5.setText(times);
			text5.setTextSize(16);
			text5.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			layouts1.gravity=Gravity.CENTER;
			text5.setLayoutParams(layouts1);
			text5.setPadding(0, 0, 15, 0);
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			layouts2.gravity=Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);
			laynei.addView(text5);
			lay.addView(laynei);
			LinearLayout.LayoutParams layouts3=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,gd);
			layouts3.gravity=Gravity.CENTER;
			lay.setGravity(Gravity.CENTER);
			layouts3.setMargins(0, 15, 0, 0);
			lay.setLayoutParams(layouts3);
			laycount.addView(lay);
		}
		// The field lx decides how a tp 0 row looks: maintenance rows show the given title and
		// content, and any other kind shows quantity and price from the fields, ignoring title and
		// content.
		if(lx.equals("维护")){
			// Title on the left and content right-aligned in a nested row, using the caller's
			// height.
			if(tp==0){
				LinearLayout lay=new LinearLayout(this);
				LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
				TextView text1=new TextView(this);
				TextView text=new TextView(this);
				text.setText(title);
				text.setTextSize(16);
				text.setTextColor(this.getResources().getColor(R.color.black));
				text.setLayoutParams(layouts);
				text.setPadding(15, 5, 5, 5);
				text.setGravity(Gravity.CENTER_VERTICAL);
				lay.addView(text);
				LinearLayout laynei=new LinearLayout(this);
				TextView text2=new TextView(this);
				text2.setText(title);
				text2.setTextSize(16);
				text2.setTextColor(this.getResources().getColor(R.color.greysOfFont));
				text2.setLayoutParams(layouts);
				text2.setPadding(15, 5, 5, 5);
				text2.setText(content);
				text2.setGravity(Gravity.CENTER);
				laynei.setGravity(Gravity.RIGHT);
				LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				layouts1.gravity=Gravity.CENTER;
				laynei.setLayoutParams(layouts1);
				laynei.setOrientation(LinearLayout.HORIZONTAL);
				laynei.addView(text2);
				lay.addView(laynei);
				LinearLayout.LayoutParams layouts2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
				lay.setLayoutParams(layouts2);
				lay.setBackgroundColor(this.getResources().getColor(R.color.writes));
				lay.setOrientation(LinearLayout.HORIZONTAL);
				laycount.addView(lay);
			}
		}else{
			// The price is drawn in the orange font colour as a separate TextView after the "价格:"
			// label, and both sit right-aligned.
			if(tp==0){//安装
				LinearLayout lay=new LinearLayout(this);
				LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,gd);
				TextView text1=new TextView(this);
				TextView text=new TextView(this);
				text.setText("数量:"+sl);
				text.setTextSize(16);
				text.setTextColor(this.getResources().getColor(R.color.greysOfFont));
				text.setLayoutParams(layouts);
				text.setPadding(15, 5, 5, 5);
				text.setGravity(Gravity.CENTER_VERTICAL);
				lay.addView(text);
				LinearLayout laynei=new LinearLayout(this);
				TextView text2=new TextView(this);
				text2.setTextSize(16);
				text2.setTextColor(this.getResources().getColor(R.color.greysOfFont));
				text2.setLayoutParams(layouts);
				text2.setPadding(15, 5, 5, 5);
				text2.setText("价格:");
				text2.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				layouts1.gravity=Gravity.CENTER;
				text2.setLayoutParams(layouts1);
				text2.setPadding(0, 0, 0, 0);
				laynei.addView(text2);
				TextView text3=new TextView(this);
				text3.setTextSize(16);
				text3.setTextColor(this.getResources().getColor(R.color.oranges));
				text3.setLayoutParams(layouts1);
				text3.setPadding(0, 0, 15, 0);
				text3.setText(jg2);//价格
				text3.setGravity(Gravity.CENTER);
				text3.setLayoutParams(layouts1);
				laynei.addView(text3);
				LinearLayout.LayoutParams layouts2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				layouts2.gravity=Gravity.CENTER;
				laynei.setGravity(Gravity.RIGHT);
				laynei.setLayoutParams(layouts2);
				laynei.setOrientation(LinearLayout.HORIZONTAL);
				lay.addView(laynei);
				LinearLayout.LayoutParams layouts3=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
				lay.setLayoutParams(layouts3);
				lay.setBackgroundColor(this.getResources().getColor(R.color.writes));
				lay.setOrientation(LinearLayout.HORIZONTAL);
				laycount.addView(lay);
			}
		}
		// Company name, work address, and then a 4-pixel divider are appended as three separate
		// children, so they stack in that order.
		if(tp==2){//公司
			LinearLayout lay=new LinearLayout(this);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			TextView text=new TextView(this);
			text.setText(Work);
			Log.d("workdd", Work);
			text.setTextSize(18);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			laycount.addView(lay);
			LinearLayout lay1=new LinearLayout(this);
			LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			lay1.setBackgroundColor(getResources().getColor(R.color.writes));
			TextView text1=new TextView(this);
			text1.setText(WorkAddr);
			text1.setTextSize(16);
			text1.setTextColor(getResources().getColor(R.color.greysOfFont));
			text1.setLayoutParams(layouts1);
			text1.setPadding(15, 5, 5,5);
			text1.setGravity(Gravity.CENTER_VERTICAL);
			lay1.addView(text1);
			laycount.addView(lay1);
			LinearLayout lay2=new LinearLayout(this);
			View views=new View(this);
			views.setBackground(getResources().getDrawable(R.color.greyOfDd));
			// The divider height is a raw 4 pixels and is not converted from dp.
			views.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,4));
			lay2.addView(views);
			laycount.addView(lay2);
		}else if(tp==5){
			LinearLayout lay=new LinearLayout(this);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			TextView text=new TextView(this);
			text.setText(title);
			text.setTextSize(18);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			EditText edit=new EditText(this);
			edit.setSingleLine(true);
			edit.setText(content);
			edit.setTextSize(16);
			edit.setTextColor(getResources().getColor(R.color.black));
			edit.setLayoutParams(layouts);
			edit.setPadding(15, 5, 5, 5);
			edit.setGravity(Gravity.CENTER_VERTICAL);
			edit.setBackground(null);
			edit.setTag("qdjg");
			// Only the decimal flag is set here, without a number class.
			edit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
			lay.addView(edit);
			LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,gd);
			layouts1.setMargins(0, 15, 0, 0);
			lay.setLayoutParams(layouts1);
			laycount.addView(lay);
		}else if(tp==6){
			LinearLayout lay=new LinearLayout(this);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			TextView text=new TextView(this);
			text.setText(title);
			text.setTextSize(18);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
			EditText edit=new EditText(this);
			edit.setSingleLine(true);
			edit.setHint(content);
			edit.setTextSize(16);
			edit.setTextColor(getResources().getColor(R.color.black));
			edit.setHintTextColor(getResources().getColor(R.color.greysOfFont));
			edit.setLayoutParams(layouts);
			edit.setPadding(15, 5, 5, 5);
			edit.setGravity(Gravity.CENTER_VERTICAL);
			edit.setTag("qdyy");
			edit.setBackground(null);
			lay.addView(edit);
			LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,gd);
			layouts1.setMargins(0, 15, 0, 0);
			lay.setLayoutParams(layouts1);
			laycount.addView(lay);
		}
	
	}
	
//	 自动选择服务商备选名单接口
	Runnable runlb=new Runnable() {	
		@Override
		public void run() {
			// Builds the six comma-joined applicant strings, adding exactly one token per
			// applicant to each so that the positions stay aligned. Missing text values become
			// "暂无数据"; a missing company id adds an empty token.
			Message msg=new Message();
			Bundle data=new Bundle();
			DefaultApi api=new DefaultApi();
			try {
				OrderApplicationList addList = api.apiListOrderRushApplicationPost(keys,id);
				List<OrderApplication> listOrder=addList.getApplications();
				int len=listOrder.size();
				Log.d("len", len+"");
				// With an empty list nothing is appended, and the strings keep their previous
				// contents.
				if(listOrder.size()>0){
					for(int i=0;i<len;i++){
						OrderApplication order=listOrder.get(i);
						if(order.getCompanyId()==null){
							cilentId+=",";
						}else{
							cilentId+=order.getCompanyId()+",";
						}
						// Commas inside names and memos are replaced with the full-width "，" so
						// they cannot split one value into two tokens; for example, "A,B" is
						// stored as "A，B,".
						if(order.getCompanyName()==null||order.getCompanyName().equals("")){
							cilentName+="暂无数据,";
						}else{
							// Names over 6 characters are replaced by the company's simple name when one is set.
							if(utf8(order.getCompanyName()).length()>6&&order.getCompanySimpleName()!=null){
								cilentName+=utf8(order.getCompanySimpleName()).replace(",", "，")+",";
							}else{
								cilentName+=utf8(order.getCompanyName()).replace(",", "，")+",";
							}
								}
						
						if(order.getMemo()==null||order.getMemo().equals("")){
							cilentYy+="暂无数据,";
						}else{
							cilentYy+=utf8(order.getMemo()).replace(",", "，")+",";
								}
						// Price and distance are appended as they are, without comma replacement.
						if(order.getPrice()==null||order.getPrice().equals("")){
							cilentJg+="暂无数据,";
						}else{
							cilentJg+=order.getPrice()+",";
								}
						if(order.getDistance()==null||order.getDistance().equals("")){
							cilentGl+="暂无数据,";
						}else{
							cilentGl+=order.getDistance()+",";
						}
						if(order.getMemberId()==null||order.getMemberId().equals("")){
							cilentLm+="暂无数据,";
						}else{
							// The member id gets a fixed prefix, so the card shows "联盟成员号 "
							// followed by the id.
							cilentLm+="联盟成员号 "+order.getMemberId()+",";
						}
						Log.d("cilentLm",cilentLm+"" );
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				data.putBoolean("error", true);
			}
			msg.setData(data);
			// Like run, this always posts one message, so handlerback runs after both success and
			// failure.
			handlerback.sendMessage(msg);
		}
	};
	Handler handlerback=new Handler(){//获取
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failure still leads to shengCheng2, which then works from whatever the applicant
			// strings hold.
			if(msg.getData().getBoolean("error")){
				Toast.makeText(wtqr.this, "加载数据失败", Toast.LENGTH_SHORT).show();
			}
			// Apart from the container id, shengCheng2 ignores these arguments and reads the
			// cilent* fields directly.
			shengCheng2(R.id.qdblist,"",lx,gd2,1);
	}
	};
//	确认委托
	Runnable runners=new Runnable(){
	 
		@Override
			public void run() {
			// Sends the consignment for the selected provider and reduces the outcome to one
			// string: "委托失败" when the call threw, "0" when the response code is null or 0,
			// otherwise the server's message.
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			res = null;
			try {
				// The last two arguments are passed as null.
				res = api.apiConsignOrderPost(keys, id, cilent, null, null);
				} catch (ApiException e1) {
				e1.printStackTrace();
			}
			if(res==null){
				data.putString("val", "委托失败");
			}else if(res.getCode()==null||res.getCode().toString().equals("0")){
				data.putString("val", "0");
			}else{
				data.putString("val", utf8(res.getMsg()));
			}
			msg.setData(data);
			// hanndlsuccess must run after the click handler has created pd, because it dismisses
			// pd unconditionally.
			hanndlsuccess.sendMessage(msg);
			}
	};
		Handler hanndlsuccess=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is closed first, so it disappears whether the consignment
			// succeeded or failed.
			pd.dismiss();
			String errors=msg.getData().getString("val");
			// "0" is the success marker set by runners; any other value is shown to the user as
			// the error text.
			if(errors.equals("0")){
				Toast.makeText(wtqr.this, "委托成功", Toast.LENGTH_SHORT).show();
				// Any existing TabActivitys instance is closed through MyApplication before a new
				// one is started with the same keys, and then this screen is closed as well.
				MyApplication.getInstance().finishActivity(TabActivitys.class);
				Intent ints=new Intent();
				ints.setClass(wtqr.this, TabActivitys.class);
				ints.putExtra("keys", keys);
				startActivity(ints);
				MyApplication.getInstance().finishActivity();
			}else{
			Toast.makeText(wtqr.this, errors, Toast.LENGTH_SHORT).show();
			}
		}};

	
	// 显示布局
	private void shengCheng2(int qdblist, String string, String lx,int gd2, int i) {
			// Rebuilds parallel arrays from the comma-joined strings and adds one card per id
			// token, with name, member text, memo, price, distance and a 委托 button.
			LinearLayout laycount=(LinearLayout)findViewById(qdblist);
			// String.split drops trailing empty tokens, so the final comma of each field adds no
			// extra element; for example, "12,7," gives ["12","7"].
			String[]cilentIds=cilentId.split(",");
			String[]cilentNames=cilentName.split(",");
			String[]cilentLms=cilentLm.split(",");
			String[]cilentJgs=cilentJg.split(",");
			String[]cilentGls=cilentGl.split(",");
			String[]cilentYys=cilentYy.split(",");
			if(cilentIds.length>0){
				// The loop length comes from the id array; the other arrays are indexed with the
				// same j, which holds while runlb appends one token per applicant to each field.
				for(int j=0;j<cilentIds.length;j++){
					LinearLayout lay3=new LinearLayout(this);
					lay3.setBackgroundColor(getResources().getColor(R.color.writes));
					LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					TextView text1=new TextView(this);
					TextView text=new TextView(this);
					text.setText(cilentNames[j]);
					text.setTextSize(16);
					text.setTextColor(getResources().getColor(R.color.black));
					text.setLayoutParams(layouts);
					text.setPadding(15, 5, 5, 5);
					lay3.addView(text);
					TextView text2=new TextView(this);
					text2.setText(cilentLms[j]);
					text2.setTextSize(14);
					text2.setTextColor(getResources().getColor(R.color.greysOfFont));
					text2.setLayoutParams(layouts);
					text2.setPadding(15, 5, 5, 5);
					lay3.addView(text2);
					lay3.setLayoutParams(layouts);
					LinearLayout lay2=new LinearLayout(this);
					TextView text3=new TextView(this);
					text3.setText(cilentYys[j]);
					text3.setTextSize(16);
					text3.setTextColor(getResources().getColor(R.color.greysOfFont));
					text3.setLayoutParams(layouts);
					text3.setPadding(15, 5, 5, 5);
					lay2.addView(lay3);
					lay2.addView(text3);
					lay2.setOrientation(LinearLayout.VERTICAL);
					LinearLayout lay4=new LinearLayout(this);
					LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					TextView text4=new TextView(this);
					TextView text5=new TextView(this);
					text4.setText("价格:"+cilentJgs[j]);
					text4.setTextSize(16);
					text4.setTextColor(getResources().getColor(R.color.greysOfFont));
					text4.setLayoutParams(layouts1);
					text4.setPadding(15, 5, 5, 5);
					lay4.addView(text4);
					TextView text6=new TextView(this);
					// The distance token is shown with "km" appended, even when it holds the
					// "暂无数据" placeholder.
					text6.setText(cilentGls[j]+"km");
					text6.setTextSize(16);
					text6.setGravity(Gravity.RIGHT);
					text6.setTextColor(getResources().getColor(R.color.greysOfFont));
					text6.setLayoutParams(layouts1);
					text6.setPadding(15, 5, 5, 5);
					lay4.addView(text6);
					lay4.setLayoutParams(layouts1);
					lay2.addView(lay4);
					LinearLayout lay=new LinearLayout(this);
					lay.addView(lay2);
					LinearLayout lay5=new LinearLayout(this);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					params.gravity=Gravity.CENTER;
					params.rightMargin=10;
					lay5.setLayoutParams(params);
					lay5.setGravity(Gravity.RIGHT);
					Button button=new Button(this);
					LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params1.setMargins(0, 0, 15, 0);
					button.setLayoutParams(params1);
					button.setText("委托");
					button.setTextColor(this.getResources().getColor(R.color.writes));
					button.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
					button.setPadding(20, 10, 20, 10);
					button.setTextSize(16);
					button.setGravity(Gravity.CENTER);
					// The provider id is kept on the button itself, so one shared click listener
					// knows which card was pressed.
					button.setTag(cilentIds[j]);
					button.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The dialog is shown before the thread starts, so pd is set when
							// hanndlsuccess later dismisses it.
							pd=ProgressDialog.show(wtqr.this, null, "数据正在处理中……");
							// cilent is written on the main thread before runners starts, and
							// runners reads it when it calls the consignment API.
							cilent=arg0.getTag().toString();
							new Thread(runners).start();
						}
					});
					lay5.addView(button);
					LinearLayout.LayoutParams layoutsd=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					layoutsd.topMargin=20;
					
					lay.setBackground(getResources().getDrawable(R.color.writes));
					lay.setLayoutParams(layoutsd);
					lay.addView(lay5);
					laycount.addView(lay);
				}
			}
		}
		// 转换结果未使用，原样返回传入的字符串
		private String utf8(String xinxi){
			// xinxi must not be null, because getBytes on null throws a NullPointerException that
			// is not caught here; run checks optional vehicle values for null before calling.
			try {
				new String(xinxi.getBytes("ISO-8859-1"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return xinxi;
		}
		/**
		 * Sets or clears only the translucent-status bit and leaves all other window flags as they
		 * are. OR-ing adds the bit, and AND-ing with its complement removes it.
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
		private void setupStatusBarTint() { 
	        // The translucent status bar is requested only on API 19 and above, the level that
	        // introduced this flag; the tint is applied on every version.
	        if (Build.VERSION.SDK_INT >= 19) { 
	            //设置透明状态栏,这样才能让 ContentView 向上 
	            setTranslucentStatus(true); 
	        } 
	        // The tint manager colours the status bar area with oranges_1, matching the orange
	        // title bar that onCreate sets up.
	        SystemBarTintManager tintManager = new SystemBarTintManager(this); 
	        //激活状态栏 
	        tintManager.setStatusBarTintEnabled(true); 
	        //制定状态颜色 
	        tintManager.setStatusBarTintResource(R.color.oranges_1); 
	    } 

}
