/*
 * Lets the user rate an order as good, neutral or bad, enter a comment and a price, and send the
 * rating through the DefaultApi client. onCreate reads keys, id, lx, money and times from the
 * launching intent. It also wires the three rating rows, the confirm and back buttons, and a link
 * that reopens an order detail screen. The confirm click checks the input on the UI thread, then a
 * worker Runnable posts the rating and sends one result string to the Handler, which closes the
 * progress dialog. The fields good, xinxi and money are written on the UI thread before the worker
 * starts, and the worker reads them from there.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class khpj extends BaseActivity implements View.OnClickListener{

	// 控件
	private ImageView happyIcon;
	private ImageView smileyIcon;
	private ImageView sadIcon;
	private TextView happyLabel;
	private TextView smileyLabel;
	private TextView sadLabel;
	private TextView timesText;
	private EditText pjjg;
	private EditText moneys;

	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	private List listType = new ArrayList();

	Intent intents;

	private String keys;
	private String companyKey;
	private String id;
	private String lx;


	private ProgressDialog pd;

	/**
	 * -9 marks that no rating has been picked yet, and onClick refuses to submit while it stays
	 * -9; the three rating rows overwrite it with 1, 0 or -2, and that value is sent to the server
	 * unchanged.
	 */
	private int good = -9;// 评价状态1：好,0：中，-2：差

	private String xinxi = ""; // 评价信息
	private String money = "";
	private String times =  "";

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khpj);
//---------------接收信息------------------------
		
		setupStatusBarTint();
				
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		id = intents.getStringExtra("id");
		lx = intents.getStringExtra("lx");
		
		// A missing or empty money extra becomes "0", so the price field starts with a number; the
		// user can still edit it before submitting.
		money = intents.getStringExtra("money");
		
		if(money ==null || money.equals("")){
			money = "0";
		}
		 
		// A null times extra is turned into the empty string, so setText below always receives
		// text.
		times = intents.getStringExtra("times");
		
		if(times ==null || times.equals("")){
			times = "";
		}
		
//------------头----------------------		
		// 顶部标题栏
				FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
				dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
				
				TextView top_xx = (TextView) findViewById(R.id.top_xx);
				top_xx.setText("评价");
//------------	评价状态等-----------------
		

		// 修改图标大小
		int gd = DensityUtil.dip2px(this, 18);

		happyIcon = (ImageView) findViewById(R.id.h1);
		smileyIcon = (ImageView) findViewById(R.id.p1);
		sadIcon = (ImageView) findViewById(R.id.s1);

		// One LayoutParams object is shared by all three icons, so changing it changes every icon
		// alike; rightMargin 5 is a raw pixel value and is not passed through dip2px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gd, gd);
		params.rightMargin = 5;
		params.gravity = Gravity.CENTER;
		happyIcon.setLayoutParams(params);

		happyLabel = (TextView) findViewById(R.id.h2);
		smileyIcon.setLayoutParams(params);

		smileyLabel = (TextView) findViewById(R.id.p2);
		sadIcon.setLayoutParams(params);

		sadLabel = (TextView) findViewById(R.id.s2);

		// Each whole rating row listens for clicks, so a tap on either the icon or its label
		// reaches onClick with the row's id.
		LinearLayout pj1 = (LinearLayout) findViewById(R.id.pj1);
		pj1.setOnClickListener(this);
		LinearLayout pj2 = (LinearLayout) findViewById(R.id.pj2);
		pj2.setOnClickListener(this);

		LinearLayout pj3 = (LinearLayout) findViewById(R.id.pj3);
		pj3.setOnClickListener(this);

		Button qrpj = (Button) findViewById(R.id.qrpj);
		qrpj.setOnClickListener(this);

		pjjg = (EditText) findViewById(R.id.pjjg);
		
		moneys = (EditText) findViewById(R.id.money);
		moneys.setText(money);
		
		
		
		timesText = (TextView) findViewById(R.id.djtimes);

		timesText.setText(times);
		
		
		
		// ------------------返回------------------
				ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
				buttons.setOnClickListener(this);

				TextView checkPhoto = (TextView) findViewById(R.id.checkPhoto);
				checkPhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						// The current screen is finished through the application's activity
						// tracker before the detail screen is started.
						MyApplication.getInstance().finishActivity();
						
						Intent ints = new Intent();
						// Routing depends on lx: any value containing "1" opens ddxq, and anything
						// else opens ddxqsetup with lx rewritten to "0", so that screen receives
						// "0" instead of the original value.
						if(lx.contains("1")){
							 ints.setClass(khpj.this, ddxq.class); 
						}else{
							lx = "0";
							 ints.setClass(khpj.this, ddxqsetup.class); 
						}
						ints.putExtra("lx", lx);
						ints.putExtra("keys", keys);
						ints.putExtra("id", id);
						ints.putExtra("link", "trues");
						khpj.this.startActivity(ints);
					}
				});
				
				
				//监听手势操作
				mGestureDetector = new GestureDetector(this,
						new GestureDetector.SimpleOnGestureListener() {
							public boolean onFling(MotionEvent e1, MotionEvent e2,
									float velocityX, float velocityY) {
								// A fling that ends more than 200 pixels right of where it started
								// closes the screen; for example, a swipe from x=100 to x=350
								// gives 250 and finishes, while a leftward or shorter fling falls
								// through to the default handler.
								if (e2.getRawX() - e1.getRawX() > 200) {
									MyApplication.getInstance().finishActivity();
									return true;
								}
								return super.onFling(e1, e2, velocityX, velocityY);
							}
						});
			
	}
	
	private GestureDetector mGestureDetector;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is fed to the gesture detector so fling detection works, but the return
		// value comes from the superclass and not from the detector.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Each rating case redraws all three icons and labels so that exactly one shows its
		// selected drawable and the reds colour, then stores the matching score in good.
		case R.id.pj1:
		
			happyIcon.setBackground(getResources().getDrawable(
					R.drawable.happy_sel));
			happyLabel.setTextColor(getResources().getColor(R.color.reds));
			smileyIcon.setBackground(getResources().getDrawable(
					R.drawable.smiley_no));
			smileyLabel.setTextColor(getResources().getColor(
					R.color.greysOfFont));
			sadIcon.setBackground(getResources().getDrawable(
					R.drawable.sad_no));
			sadLabel.setTextColor(getResources().getColor(R.color.greysOfFont));
			good = 1;
			 
			break;
		case R.id.pj2:

			happyIcon.setBackground(getResources().getDrawable(
					R.drawable.happy_no));
			happyLabel
					.setTextColor(getResources().getColor(R.color.greysOfFont));
			smileyIcon.setBackground(getResources().getDrawable(
					R.drawable.smiley_sel));
			smileyLabel.setTextColor(getResources().getColor(R.color.reds));
			sadIcon.setBackground(getResources().getDrawable(
					R.drawable.sad_no));
			sadLabel.setTextColor(getResources().getColor(R.color.greysOfFont));
			good = 0;
			 
			break;
		case R.id.pj3:

			happyIcon.setBackground(getResources().getDrawable(
					R.drawable.happy_no));
			happyLabel
					.setTextColor(getResources().getColor(R.color.greysOfFont));
			smileyIcon.setBackground(getResources().getDrawable(
					R.drawable.smiley_no));
			smileyLabel.setTextColor(getResources()
					.getColor(R.color.greysOfFont));
			sadIcon.setBackground(getResources().getDrawable(
					R.drawable.sad_sel));
			sadLabel.setTextColor(getResources().getColor(R.color.reds));
			good = -2;
			 
			break;
		case R.id.qrpj:

			// Both inputs are copied into fields on the UI thread because the worker thread reads
			// xinxi and money from those fields, not from the views.
			xinxi = pjjg.getText().toString();
			money = moneys.getText().toString();
			// Checks run in the order rating, comment, price, and only the first failure is
			// toasted; a price that is non-empty but not numeric passes here and is caught later
			// by the worker.
			if (good == -9) {
				Toast.makeText(khpj.this, "请选择评价状态", Toast.LENGTH_SHORT).show();
			}else if(xinxi.equals("")){
				Toast.makeText(khpj.this, "请入评价信息", Toast.LENGTH_SHORT).show();
			} else if(money.equals("")){
				Toast.makeText(khpj.this, "请填写价格", Toast.LENGTH_SHORT).show();
			}else {
				// The dialog is shown before the thread starts, and the Handler dismisses it when
				// the worker's single message arrives.
				pd = ProgressDialog.show(khpj.this, null, "数据正在处理中……");
				new Thread(runnable).start();

			}

			break;
		
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;
		}
	
	}
	ApiError res;
	// ////////////////////定义处理事件
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 关闭进度条
			pd.dismiss();
			Bundle data = msg.getData();
			String val = data.getString("val");

			// The worker sends "0" only on success, and any other value is text to show. On
			// success the existing TabActivitys is finished, a fresh one is started with the same
			// keys, and this screen is finished too.
			if (val.equals("0")) {
				Toast.makeText(khpj.this, "评价成功", Toast.LENGTH_SHORT).show();
				
				MyApplication.getInstance().finishActivity(TabActivitys.class);
				  Intent ints = new Intent();
				 ints.setClass(khpj.this, TabActivitys.class); 
				 ints.putExtra("keys", keys);
				 khpj.this.startActivity(ints);
				 MyApplication.getInstance().finishActivity();
			} else {
				Toast.makeText(khpj.this, val, Toast.LENGTH_SHORT).show();
			}

		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 定义消息
			Message msg = new Message();
			Bundle data = new Bundle();

			DefaultApi api = new DefaultApi();

			try {
				// Float.valueOf throws NumberFormatException for text such as "12a", and that is
				// turned into the same price prompt the UI check uses; a price of "12.5" is sent
				// as 12.5f.
				res = api.apiClientAppraisalPost(keys, id, good,
						 Float.valueOf(money), xinxi,null, null);

			} catch (ApiException e) {
				// An API failure ends the run early with a fixed failure text, so res is not read
				// on this path.
				e.printStackTrace();
				data.putString("val", "数据提交失败");
				msg.setData(data);
				handler.sendMessage(msg);
				return;
			} catch (NumberFormatException e) {
				data.putString("val", "请填写价格");
				msg.setData(data);
				handler.sendMessage(msg);
				return;
			}
			// A null code counts as success. Only a non-null code whose text differs from "0"
			// sends the server message; for example, code 3 sends getMsg(), while code 0 or null
			// sends "0".
			if (res.getCode() != null
					&& !res.getCode().toString().equals("0")) {

				data.putString("val", utf8(res.getMsg()));
			} else {
				data.putString("val", "0");

			}

			msg.setData(data);
			// 发送消息到Handler
			handler.sendMessage(msg);
		}
	};

	
private String utf8(String xinxi){
			
			try {
				new String(xinxi.getBytes("ISO-8859-1"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return xinxi;
		}
	
	// 返回----------------
	private void tuichu() {
		// Ends the screen with RESULT_OK and hands back the launching intent as the result data.
		setResult(RESULT_OK, intents);
		finish();
	}
	

	
		//修改通知栏
		@TargetApi(Build.VERSION_CODES.KITKAT)
		private void setTranslucentStatus(boolean on) {
			    Window win = getWindow();
			    WindowManager.LayoutParams winParams = win.getAttributes();
			    // Setting the bit makes the status bar translucent and clearing it removes that;
			    // the edited attributes take effect only when setAttributes writes them back.
			    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			    if (on) {
			        winParams.flags |= bits;
			    } else {
			        winParams.flags &= ~bits;
			    }
				win.setAttributes(winParams);
		}
		private void setupStatusBarTint(){
			// The translucent flag is applied only on KitKat and later, while the tint manager
			// colours the status bar area with oranges_1 on every version.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
				//透明通知栏
				setTranslucentStatus(true);
			}
			//系统颜色坐 某一种颜色
			SystemBarTintManager tintManager=new SystemBarTintManager(this);
			//开启
			tintManager.setStatusBarTintEnabled(true);
			//设置颜色
			tintManager.setStatusBarTintResource(R.color.oranges_1);
		}
		
		
}
