/*
 * Shows a list of fault reasons loaded from the server and hands the one the user taps back to the
 * calling screen. onCreate puts up a progress dialog and starts runnable on a worker thread.
 * runnable calls apiAnalysisListGet, fills listkey and listvalue in matching order, and posts a
 * bundle whose "val" is "0" or an error text to handler. handler dismisses the dialog and builds
 * one row per pair on the main thread. Tapping a row either sets k and v on the launch Intent and
 * finishes with RESULT_OK through tuichu, or, for labels containing "其", first starts qt for a
 * result and returns what onActivityResult receives.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import io.swagger.client.model.IntKVPair;
import io.swagger.client.model.IntKVPairResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 故障原因分析
 * @filr ErrorYY.java
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ErrorYY extends BaseActivity implements View.OnClickListener{
	/**
	 * Right-swipe back gesture. It is fed from onTouchEvent, which the Activity only receives for
	 * touches that no child view consumed.
	 */
	private GestureDetector mGestureDetector; //滑动判断
	
	/**
	 * Filled by runnable on the worker thread and read by handler on the main thread; index j in
	 * listkey pairs with index j in listvalue.
	 */
	private List listkey = new ArrayList();//用于存储消息类别Key
	private List listvalue = new ArrayList();//用于存数消息类别Value
	
	/**
	 * The Intent that started this screen, also sent back as the result, so the caller gets its
	 * own extras back together with k and v.
	 */
	Intent intents;
	
	private String keys; //登陆key
	/**
	 * Last response from apiAnalysisListGet; runnable checks its error code to decide which "val"
	 * to send.
	 */
	private IntKVPairResp proList;

	/**
	 * Written for each row while the list is built and again in onActivityResult. The row click
	 * listener reads the tapped view's tag and text instead, because after the loop these fields
	 * hold only the last row.
	 */
	private String k;
	private String v;
	
	/**
	 * Shown in onCreate and dismissed in handleMessage whether the load succeeded or failed.
	 */
	private ProgressDialog pd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.erroryy);//设置布局文件
		tzl();
		intents=getIntent();
		keys=intents.getStringExtra("keys");
		
		//设置头部背景
		FrameLayout  dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		
		TextView textView = (TextView) this.findViewById(R.id.top_xx);
		textView.setText("分析故障原因");
		// The dialog is created before the thread starts because handler dismisses it as soon as
		// the message arrives.
		pd = ProgressDialog.show(ErrorYY.this, null, "数据正在加载中……");
		
		new Thread(runnable).start();
		ImageView buttonclose = (ImageView)findViewById(R.id.backsdingdans); 
        buttonclose.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View arg0) { 
                // Finishing here sets no result, so the caller receives RESULT_CANCELED and no k
                // or v.
                finish();//销毁此Activity 
            } 
        });
        mGestureDetector=new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
		    @Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		    	
		        	// Example: down at raw x 100 and release at 350 gives 250 > 200, so the screen
		        	// closes; leftward or shorter swipes fall through to the default handling.
		        	if(e2.getRawX()-e1.getRawX()>200){  
		        		MyApplication.getInstance().finishActivity();
		        		return true;  
		        	} 
		        	return super.onFling(e1, e2, velocityX, velocityY); 
		        
		    };
		});  
	}
	public boolean onTouchEvent(MotionEvent event){
    	mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
	@Override
	public void onClick(View arg0) {
	}
	private String utf8(String xinxi) {
		try {
			new String(xinxi.getBytes("ISO-8859-1"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
		
	}
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			// runnable always puts "val": "0" means the lists are ready, and anything else is a
			// message shown as a toast.
			String errors=msg.getData().getString("val");
			if(errors.equals("0")){
				//自适应显示 
				int gd = DensityUtil.dip2px(ErrorYY.this, 40f);
				LinearLayout listcompany = (LinearLayout) ErrorYY.this.findViewById(R.id.erroryy);
				// Each pair becomes a full-width row 40 dp high (via DensityUtil.dip2px) with a 10
				// px top margin. The key goes into the TextView tag so the click listener can
				// recover it.
				for(int j = 0; j<listkey.size(); j++){
					LinearLayout lay = new LinearLayout(ErrorYY.this);
					TextView text =  new TextView(ErrorYY.this);
					text.setText(utf8(listvalue.get(j).toString()));
					k=listkey.get(j).toString();
					v=listvalue.get(j).toString();
					text.setTag(k);
					text.setTextSize(16);
					text.setTextColor(getResources().getColor(R.color.black));
					text.setPadding(15, 0, 10, 0);
					text.setGravity(Gravity.CENTER_VERTICAL);
					lay.addView(text);
					lay.setGravity(Gravity.CENTER_VERTICAL);
					lay.setBackground(getResources().getDrawable(R.color.writes));//设置背景颜色
					lay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							TextView xinxi = (TextView)((LinearLayout)arg0).getChildAt(0);
							// A label containing "其" starts qt with request code 1 and this row's
							// key as "k", and the answer arrives in onActivityResult. Any other
							// label is returned at once with className "ErrorImforations", its key
							// and its label text.
							if(xinxi.getText().toString().contains("其")){
								Intent ints =new Intent();
								ints.putExtra("k",xinxi.getTag().toString());
								ints.setClass(ErrorYY.this, qt.class);
								startActivityForResult(ints, 1);
							}else{
								intents.putExtra("className", "ErrorImforations");
								intents.putExtra("k",xinxi.getTag().toString());
								intents.putExtra("v",xinxi.getText().toString());
								tuichu();
							}
						}
					});
					LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
					layouts.topMargin = 10;
					lay.setLayoutParams(layouts);
					listcompany.addView(lay);
				}
			}else{
				Toast.makeText(ErrorYY.this, errors, Toast.LENGTH_SHORT).show();
			}
		}
	};
	Runnable runnable=new Runnable(){
		public void run(){
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// On ApiException proList stays null and an error message is sent instead of "0".
				proList = api.apiAnalysisListGet();
				if(proList!=null){
					List<IntKVPair> pros = proList.getValues();
					if(pros.size()>0){
						int lens=pros.size();
						for (int i=0;i<lens;i++) {
							IntKVPair pro = pros.get(i);
							listkey.add(pro.getIntKey());
							listvalue.add(pro.getStrValue());
						}
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("val","数据加载失败" );
			}
			// A server code of "0" gives "0" and a non-zero code gives the server message. After
			// an ApiException the catch block has already put a failure text, so the containsKey
			// check keeps the else-if from replacing it with "0".
			if(proList!=null&&proList.getError()!=null){
				if(!proList.getError().getCode().toString().equals("0")){
					data.putString("val",utf8(proList.getError().getMsg()) );
				}else{
					data.putString("val","0" );
				}
			}else if(!data.containsKey("val")){
				data.putString("val","0" );
			}
			msg.setData(data);
			// handler was created with the main thread's Looper, so the row building in
			// handleMessage runs there, not on this worker.
			handler.sendMessage(msg);
		}
	};
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//操作完成回调
		// Any result other than RESULT_OK, such as cancelling qt, is ignored and this page stays
		// open.
		switch (resultCode) {
			case RESULT_OK:
				super.onActivityResult(requestCode, resultCode, data);
				// With RESULT_OK, data must carry extras "k" and "v". They are copied onto intents
				// and returned to this screen's caller, so the caller sees the values qt returned
				// rather than a row of this list.
				Bundle bundle = data.getExtras();
				k=bundle.getString("k");
				v=bundle.getString("v");
				intents.putExtra("k",k);
				intents.putExtra("v",v);
				tuichu();
				break;
		}
	}
	private void tuichu(){
		// Returns the launch Intent itself as result data, carrying every extra it arrived with
		// plus those just added.
		this.setResult(Activity.RESULT_OK,intents); 
		this.finish();//数据返回上一页面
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
	private void tzl() {
	        // Translucent status exists only from KitKat on; on older versions only the tint calls
	        // below run.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        	setTranslucentStatus(true);
	          }
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);
	        tintManager.setStatusBarTintEnabled(true);
	        tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
