/*
 * Shows a list of fault types loaded from the server. onCreate shows a progress dialog and starts
 * a worker thread that calls apiProblemListGet and fills two parallel lists. It then posts a "val"
 * message to a main-thread Handler, which either builds one clickable row per entry or shows the
 * error text. Picking a row returns its key and text on the launching intent with a className
 * marker. Rows whose text contains "其" first open the qt activity, and its OK result is forwarded
 * the same way. A rightward fling of over 200px closes the screen.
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
 * 此类作用 显示错误类型(故障现象)关键信息
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ErrorImforations extends BaseActivity implements View.OnClickListener {
	private IntKVPairResp proList;
	/**
	 * Parallel lists: index j pairs a key in listkey with its display text in listvalue; the
	 * worker thread fills them before it sends the message that the handler reads.
	 */
	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	/**
	 * The most recent key and text, overwritten for each built row and again by onActivityResult.
	 */
	private String k;
	private String v;
	private String keys;
	private GestureDetector mGestureDetector;
	Intent intents;
	private ProgressDialog pd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company);
		tzl();

		intents = getIntent();
		keys = intents.getStringExtra("keys");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));//设置顶部颜色
		TextView ding= (TextView) findViewById(R.id.top_xx);
		ding.setText("选择故障现象");

		/*进入laoding*/
		pd = ProgressDialog.show(ErrorImforations.this, null,"数据正在加载中……");
		new Thread(runnable).start();

		mGestureDetector  =  new  GestureDetector( this , new GestureDetector.SimpleOnGestureListener() {
			public  boolean  onFling (MotionEvent e1, MotionEvent e2,
									  float  velocityX, float  velocityY) {

				// Only a left-to-right swipe counts; for example, a swipe from x=50 to x=300 is
				// 250px and closes the screen, while one from 300 to 50 does not.
				if (e2.getRawX()-e1.getRawX()>200){
					MyApplication.getInstance().finishActivity();
					return  true ;
				}
				return  super .onFling(e1, e2, velocityX, velocityY);
			}
		});

	}

	@Override
	public boolean  onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// The detector sees every touch, but the activity's normal touch result is what gets
		// returned.
		return  super .onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// Dropping queued messages keeps handleMessage from building rows after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}
	// 转换结果未被使用，原样返回传入的字符串
	private String utf8(String xinxi) {
		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	/**
	 * Returns the launching intent, with whatever extras were added, as RESULT_OK and closes.
	 */
	private void tuichu() {
		setResult(RESULT_OK, intents);
		finish();
	}

	/**
	 * Swagger方式
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// "val" holds "0" on success and user-facing text otherwise; a non-zero server error
			// code replaces any earlier failure text.
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				proList = api.apiProblemListGet();
				if (proList != null) {
					List<IntKVPair> pros = proList.getValues();
					if (pros.size() > 0) {
						int lens = pros.size();
						for (int i = 0; i < lens; i++) {
							IntKVPair pro = pros.get(i);
							listkey.add(pro.getIntKey());
							listvalue.add(pro.getStrValue());
						}
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("val", "数据加载失败，请稍后重试");
			}

			// The error code is compared as a string, so only a code whose text is exactly "0"
			// counts as success.
			if(proList!=null && proList.getError()!=null && !proList.getError().getCode().toString().equals("0"))
			{
				data.putString("val", utf8(proList.getError().getMsg()));
			}else if(!data.containsKey("val"))
			{
				data.putString("val", "0");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Created on the main thread with the default constructor, so handleMessage runs on that
	 * thread's looper and may change views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			Bundle data = msg.getData();
			// On "0" one 40dp row is added per loaded entry; on any other value that text is shown
			// as a toast.
			if (data.getString("val").toString().equals("0")) {
				int gd = DensityUtil.dip2px(ErrorImforations.this,40);
				LinearLayout listcompany = (LinearLayout)findViewById(R.id.listcompany);
				for (int j = 0;j<listkey.size();j++){
					LinearLayout lay = new LinearLayout(ErrorImforations.this);
					TextView text=new TextView(ErrorImforations.this);
					text.setText(utf8(listvalue.get(j).toString()));
					k = listkey.get(j).toString();
					v = listvalue.get(j).toString();
					// The key is kept as the view's tag so the click handler can read it back.
					text.setTag(k);
					text.setTextSize(16);
					text.setTextColor(getResources().getColor(R.color.black));
					text.setPadding(15, 0, 10, 0);
					text.setGravity(Gravity.CENTER_VERTICAL);
					lay.addView(text);
					lay.setGravity(Gravity.CENTER_VERTICAL);
					lay.setBackground(getResources().getDrawable(R.color.writes));
					lay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView xinxi = (TextView)((LinearLayout)v).getChildAt(0);
							// Text containing "其" opens qt with the key and request code 1 instead
							// of returning at once.
							if(xinxi.getText().toString().contains("其")){
								Intent ints=new Intent();
								ints.putExtra("k", xinxi.getTag().toString());
								ints.setClass(ErrorImforations.this, qt.class);
								startActivityForResult(ints,1);
							} else {
								intents.putExtra("className", "ErrorImforations");
								intents.putExtra("k", xinxi.getTag().toString());
								intents.putExtra("v", xinxi.getText().toString());
								tuichu();
							}
						}
					});
					// Each row spans the full width, 40dp high, with a 10px top margin.
					LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,gd);
					layouts.topMargin = 10;
					lay.setLayoutParams(layouts);
					listcompany.addView(lay);
				}
			} else {
				Toast.makeText(ErrorImforations.this, data.getString("val").toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@TargetApi(19)
	private void  setTranslucentStatus(boolean on) {

		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final  int bits =  WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS ;
		if (on) {
			winParams.flags |= bits;
		} else  {
			winParams.flags &= ~bits;

		}
		win.setAttributes (winParams);
	}
	private void tzl() {
		if (android.os.Build. VERSION . SDK_INT >= android.os.Build. VERSION_CODES . KITKAT ) {
			setTranslucentStatus(true);

		}
		SystemBarTintManager tintManager  = new SystemBarTintManager (this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);

	}

	/**
	 * Forwards an OK result from qt as this screen's result, with the same className marker; other
	 * result codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				super.onActivityResult(requestCode, resultCode, data);
				bundle = data.getExtras();
				k = bundle.getString("k");
				v = bundle.getString("v");
				intents.putExtra("className", "ErrorImforations");
				intents.putExtra("k", k);
				intents.putExtra("v", v);
				tuichu();
				break;
		}
	}

}
