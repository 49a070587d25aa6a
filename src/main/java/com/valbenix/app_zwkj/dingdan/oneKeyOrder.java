/*
 * Places a one-tap order as soon as the screen opens. onCreate reads the keys extra, shows a
 * progress dialog and starts a worker thread that calls apiOneKeyOrderPost. The worker reduces the
 * response to one string, "0" for success or an error text, and sends it to a Handler on the UI
 * thread. The Handler closes the dialog and toasts the outcome. The screen stays open afterwards,
 * and a rightward fling closes it.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.db.DBManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.StringResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class oneKeyOrder extends BaseActivity{
	private String keys = "";

	private StringResp xinxi;// 返回信息

	private ListView lv; // 列表控件

	ArrayList<HashMap<String, Object>> listItem;

	private DBManager dbManager;

	private ProgressDialog pd;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupStatusBarTint(); 
		setContentView(R.layout.dindan_main);
		 
		// 获得活动传递的key
		
		Intent intent = getIntent();
		
		dbManager = new DBManager(this);


		keys = intent.getStringExtra("keys");

		// The request starts in onCreate without any user action, so each creation of this
		// activity sends one order request.
		pd = ProgressDialog.show(oneKeyOrder.this, null, "一键下单中……");
		new Thread(runnable).start();

		// 监听手势操作
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// The fling must end more than 200 pixels to the right of its start; for
						// example, a swipe from x=50 to x=300 gives 250 and closes the screen.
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
		// Touches go to the gesture detector for fling detection, while the superclass still
		// decides the return value.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}


	// ////////////////////定义处理事件
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 关闭进度条
			pd.dismiss();
			Bundle data = msg.getData();
			String errors = data.getString("val");

			// Only "0" means success; any other string is the error text built by the worker and
			// is shown as it is.
			if (errors.equals("0")) {
				
				
				Toast.makeText(oneKeyOrder.this, "操作成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(oneKeyOrder.this, errors, Toast.LENGTH_SHORT).show();
			}

		}
	};

	// ////////////////处理网络访问
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 定义消息
			Message msg = new Message();
			Bundle data = new Bundle();

			DefaultApi api = new DefaultApi();
			listItem = new ArrayList<HashMap<String, Object>>();

			
			try {
				// The string value is logged under the tag MMM. An ApiException skips the rest of
				// run and reports a fixed failure text instead.
				xinxi = api.apiOneKeyOrderPost(keys, null, null);
				
				Log.d("MMM", xinxi.getStrValue());

			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("val", "一键下单失败");
				msg.setData(data);
				handler.sendMessage(msg);
				return;
			}

			// An absent error object counts as success, and a present error whose code is not "0"
			// sends its message to the Handler.
			if (xinxi.getError() != null
					&& !xinxi.getError().getCode().toString().equals("0")) {
				String errors = xinxi.getError().getMsg();
				data.putString("val", utf8(errors));
			} else {
				//返回正确信息
				data.putString("val", "0");

			}

			msg.setData(data);
			// 发送消息到Handler
			handler.sendMessage(msg);
		}
	};


	// ---------------编码转换------------
	private String utf8(String xinxi) {

		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	// 修改通知栏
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

	private void setupStatusBarTint() {
		// On releases older than KitKat only the tint manager runs, without the translucent status
		// flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明通知栏
			setTranslucentStatus(true);
		}
		// 系统颜色坐 某一种颜色
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 开启
		tintManager.setStatusBarTintEnabled(true);
		// 设置颜色
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

}
