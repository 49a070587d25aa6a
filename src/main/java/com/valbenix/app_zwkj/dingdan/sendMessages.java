/*
 * Sends a text message through the server: the number field is prefilled from the "tel2" extra and
 * the body is typed in. Confirm checks that both fields are non-empty, shows a progress dialog and
 * runs the request on a new thread. The thread stores the server's reply in the messages field,
 * then posts a message to the handler. The handler reads that field: on a reply containing "成功" it
 * records the sent message through DBManager and reopens MessagesLb, otherwise it shows the reply
 * as a toast.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.io.UnsupportedEncodingException;

/**
* @ClassName: sendMessages
* @Description: 发送信息界面
*/
public class sendMessages extends BaseActivity implements View.OnClickListener{
	private DBManager dbManager;
	private Intent intents;
	private GestureDetector mGestureDetector;
	private int num = 20;
	private EditText smsNumber;
	private EditText dxcontent;
	private String keys;
	/**
	 * tel comes from the "tel" extra and is kept for the local record and passed back to
	 * MessagesLb. It is separate from the number actually sent to.
	 */
	private String tel;
	private ProgressDialog progressDialog;
	/**
	 * Written by the worker thread and read by the handler. When a request throws it is set to a
	 * failure text, which the else branch shows.
	 */
	private String messages = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dx);
		applyStatusBarTint();
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		//标题信息
		String xx = intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		TextView textView = (TextView)findViewById(R.id.top_xx);
		textView.setText(xx);
		//短信号码
		smsNumber = (EditText)findViewById(R.id.dx);
		smsNumber.setText(intents.getStringExtra("tel2"));
		//短信内容
		dxcontent = (EditText)findViewById(R.id.dxcontent);
		//确认按钮
		Button but = (Button)findViewById(R.id.dxqrbutton);
		// Focus is requested first on the number field and then on the content field; the later
		// request wins, so the screen opens with the cursor in the message body.
		smsNumber.setFocusableInTouchMode(true);
		smsNumber.requestFocus();
		InputMethodManager imm2 = (InputMethodManager) getSystemService(
	            Context.INPUT_METHOD_SERVICE);
	        imm2.showSoftInput(smsNumber,0);
		dxcontent.setFocusableInTouchMode(true);
		dxcontent.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(dxcontent,0);
		//获取焦点
          LinearLayout dxcontentxx = (LinearLayout)findViewById(R.id.dxcontentxx);
          // Tapping anywhere in the surrounding layout moves focus back to the body field and asks
          // for the soft keyboard again.
          dxcontentxx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dxcontent.setFocusableInTouchMode(true);
				dxcontent.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(
			            Context.INPUT_METHOD_SERVICE);
			          imm.showSoftInput(dxcontent,0);
			}
		});
          //数据库操作类
          dbManager = new DBManager(this);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Validation runs on the UI thread before the thread is started, so the server is
				// only called with a non-empty number and body.
				if (smsNumber.getText().toString().equals("")) {
					Toast.makeText(sendMessages.this, "请填写要发送的短信号码", Toast.LENGTH_SHORT).show();
				}else if (dxcontent.getText().toString().equals("")) {
					Toast.makeText(sendMessages.this, "请填写要发送的短信内容", Toast.LENGTH_SHORT).show();
				}else {
					// The dialog is shown before the worker starts because the handler dismisses
					// it without checking.
					progressDialog =ProgressDialog.show(sendMessages.this, null, "正在发送中……");
					new Thread(run).start();
				}
			}
			
		});
		//返回按钮
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);// 返回
		//手势操作返回
		mGestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean ret = false;
				// A fling ending more than 200 raw pixels right of where it began closes the
				// screen through the application object.
				if (e2.getRawX() - e1.getRawX() > 200) {
					MyApplication.getInstance().finishActivity();
					ret = true;
				}
				return ret == true ? ret : super.onFling(e1, e2, velocityX,
						velocityY);
			}
		});
	}
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
	   // Forwards activity touches to the detector so the swipe gesture is noticed.
	   mGestureDetector.onTouchEvent(event);
	  return super.onTouchEvent(event);
	 }
	
	Runnable run = new Runnable(){
		@Override
		public void run(){
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// The number and body are read on the worker thread, so they reflect the fields at
				// the moment the request starts.
				String dxsd = smsNumber.getText().toString();
				String dxcontents = dxcontent.getText().toString();
				ApiError res = api.apiSendsmsPost(keys,dxsd,dxcontents);
				// On success messages holds the server's msg text; a failed request sets it to a
				// fixed failure text instead.
				messages = utf8(res.getMsg());
			} catch (ApiException e) {
				e.printStackTrace();
				messages = "发送失败";
			}
			// The bundle only carries a fixed marker. The outcome travels through the messages
			// field, which is written before sendMessage and read in handleMessage.
			data.putString("value","请求结果");
			msg.setData(data);
			handler.sendMessage(msg);
		}
		
	};
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			progressDialog.dismiss();
			// A reply counts as success only when its text contains "成功"; any other reply,
			// including the failure text, is shown as-is.
			if (messages.contains("成功")) {
				// The text between the first "[" and the first "]" is saved as the time, so for a
				// reply such as "发送成功[t1]" times becomes "t1". This relies on the reply containing
				// both brackets in that order.
				String times = messages.substring(messages.indexOf("[")+1, messages.indexOf("]"));
				Log.d("times", times);
				// The stored row uses tel, the number and body as sent, the literal "0" and the
				// extracted time.
				dbManager.addsim(tel, smsNumber.getText().toString(), "0", dxcontent.getText().toString(),times);
				Toast.makeText(sendMessages.this, "操作成功", Toast.LENGTH_SHORT).show();
				// Any open MessagesLb is closed through the application object and a new one is
				// opened with keys, the title and tel, then this screen is closed.
				MyApplication.getInstance().finishActivity(MessagesLb.class);
				Intent ints = new Intent();
				ints.setClass(sendMessages.this, MessagesLb.class);
				//KEYS
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "短信工具");
				ints.putExtra("tel",tel);
				startActivity(ints);
				MyApplication.getInstance().finishActivity();
			}else {
				Toast.makeText(sendMessages.this, messages, Toast.LENGTH_SHORT).show();
			}

		}
		};
	/**
	 * A null argument throws from getBytes, and the caller's catch only covers ApiException.
	 */
	private String utf8(String xinxi) {
		try {
			// 转换结果未被使用，返回原字符串
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Only the back arrow is routed here; the confirm button has its own listener.
		case R.id.backsdingdans:
			finish();
			break;

		default:
			break;
		}
		
	}
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears the translucent-status flag and writes the attributes back to the window.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	private void applyStatusBarTint() {
		// Here the tint is applied after setContentView; the translucent flag is only set on
		// KITKAT and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
