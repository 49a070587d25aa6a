/*
 * Cancels or force-ends an order, chosen by the title passed in the "xx" extra, with an optional
 * reason of up to 20 characters. Tapping confirm stores the reason, shows a progress dialog and
 * starts the run task on a new thread. run calls the cancel or force-end endpoint and posts a
 * Message whose "val" is "0" on success or an error text otherwise. The handler dismisses the
 * dialog, so the dialog must be shown before the thread starts. The fields keys, id, action and
 * reason are shared between the UI thread and the worker.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.io.UnsupportedEncodingException;

/**
 * 取消订单
 *
 */
public class qx extends BaseActivity implements View.OnClickListener{
	private String keys;
	private String id;
	private GestureDetector mGestureDetector;
	private String reason;
	private TextView hasnum;
	/**
	 * Maximum reason length, and also the starting value of the remaining-count label.
	 */
	private int num = 20;// 指定可输入的字符个数
	private EditText content;
	private Intent intents;
	private String action;
	private ProgressDialog progressDialog;
	private ApiError res;
	/**
	 * Created while the activity is constructed on the main thread, so messages posted by the
	 * worker are handled on the main thread, where the toasts and activity switches run.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			String  errors = msg.getData().getString("val");
			// "0" is the success marker set by run; any other value is text to show the user.
			if(errors.equals("0")){
				//判断状态是取消订单还是订单强制结束
					if (action.equals("订单取消")) {
						Toast.makeText(qx.this, "订单取消", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(qx.this, "订单强制结束", Toast.LENGTH_SHORT).show();
					}
				
					// On success any TabActivitys is closed through the application object and a
					// fresh one is started with the same keys, then this screen is closed the same
					// way.
					MyApplication.getInstance().finishActivity(TabActivitys.class);
				Intent ints = new Intent();
				ints.setClass(qx.this, TabActivitys.class);
				//KEYS
				ints.putExtra("keys", keys);
				startActivity(ints);
				MyApplication.getInstance().finishActivity();

			}else{
				Toast.makeText(qx.this,errors, Toast.LENGTH_SHORT).show();
			}

		}
		};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStatusBarTint();
		setContentView(R.layout.qxs);
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		id = intents.getStringExtra("id");
		action = intents.getStringExtra("xx");

		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		TextView textView = (TextView)findViewById(R.id.top_xx);
		textView.setText(action);
		Button qxid = (Button)findViewById(R.id.qrry);
		qxid.setOnClickListener(this);
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);// 返回
		// A fling whose end lies more than 200 raw pixels right of its start closes the screen. A
		// swipe from x=100 to x=350 (250) closes it, while one ending at x=250 (150) falls through
		// to the default handler.
		mGestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean ret = false;
				if (e2.getRawX() - e1.getRawX() > 200) {
					MyApplication.getInstance().finishActivity();
					ret = true;
				}
				return ret == true ? ret : super.onFling(e1, e2, velocityX,
						velocityY);
			}
		});
		content = (EditText)findViewById(R.id.qxcontent);
		hasnum = (TextView)findViewById(R.id.tv_num);
		hasnum.setText(num+"");
		content.addTextChangedListener(new TextWatcher() {
			CharSequence temp;// 监听前的文本
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The remaining count is computed before any trimming, so typing a 21st character
				// briefly gives -1. The setText below re-enters this watcher, which then shows 0
				// for the 20-character text.
				int number = num - s.length();
				hasnum.setText("" + number);
				selectionStart = content.getSelectionStart();
				selectionEnd = content.getSelectionEnd();
				// temp is the text last seen by onTextChanged. When it is longer than 20, the span
				// from one before the selection start to the selection end is removed: with 21
				// characters and the cursor at 21, delete(20, 21) drops the last typed character.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					content.setText(s);
					content.setSelection(tempSelection);// 恢复光标位置
					}
			}

		});

	}
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
	   // Touches reaching the activity are fed to the detector so the right-swipe-to-close gesture
	   // works; the return value still comes from the default handling.
	   mGestureDetector.onTouchEvent(event);
	  return super.onTouchEvent(event);
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backsdingdans:
			// The back arrow calls finish directly, while the swipe closes through the application
			// object.
			finish();
			break;

		case R.id.qrry:
			EditText edit = (EditText)findViewById(R.id.qxcontent);
			// The reason is stored in the field before the thread starts because run reads it from
			// there.
			if(edit.getText() == null){
				reason = "";
			}else {
				reason = edit.getText().toString();
			}
			progressDialog=ProgressDialog.show(this, null, "数据正在处理中……");
			new Thread(run).start();
			break;
		default:
			break;
		}

	}
	Runnable run = new Runnable(){
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				Log.d("yyyy","%"+reason+"%");
				// The API is never sent an empty reason: null or "" becomes a single ideographic
				// space.
				if (reason == null || reason.equals("")) {
					reason = "　";
				}
				Log.d("yyyy","23456"+reason+"23456");
				// The same title comparison as in the handler picks the endpoint, so the toast
				// matches the request that was made.
				if (action.equals("订单取消")) {
					res = api.apiCancelOrderPost(keys, id, reason, null, null);
				}else {
					res = api.apiForceEndOrderPost(keys, id, reason, null, null);
				}
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("val", "操作失败，请重试");
				msg.setData(data);
				handler.sendMessage(msg);
				return;
			}
			// Only a non-null response with a non-null code other than "0" counts as a failure; a
			// null response or null code is treated as success. Code 0 posts "0", while code 3
			// posts the server's msg.
			if(res != null && res.getCode() != null && !res.getCode().toString().equals("0")){
				data.putString("val", utf8(res.getMsg()));
			}else{
				data.putString("val", "0");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}

	};
	/**
	 * A null argument throws from getBytes before anything is returned.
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
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes and writes them back; the
	 * flag exists from API 19, hence the annotation.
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

	private void applyStatusBarTint() {
		// The translucent flag is only applied on KITKAT and later; the tint manager then colours
		// the status bar area with oranges_1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
