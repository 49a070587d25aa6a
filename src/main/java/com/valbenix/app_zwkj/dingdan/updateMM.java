/*
 * Lets the user change their password. onCreate wires up a form whose button checks the three
 * fields and then runs the change request on a worker thread. That thread stores the server's
 * reply text in the shared messages field and posts to handler. On the main thread, handler
 * dismisses the progress dialog and treats an empty reply as success. The "keys" extra from the
 * launching intent is sent with the request. The back image or a rightward fling closes the
 * screen.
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
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class updateMM extends BaseActivity implements OnClickListener {
	/**
	 * Created just before the worker thread starts, and dismissed unconditionally in handler. The
	 * thread must therefore only be started from the button path, where pd is set first.
	 */
	private ProgressDialog pd;
	private String keys;
	/**
	 * Written on the worker thread and read by handler after the message arrives. An empty string
	 * means success; any other text is shown as a toast.
	 */
	private String messages = "";
	private TextView newmm, ymm, qrmm;
	private Intent intents;
	private GestureDetector mGestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm);
		tzl();
		intents = this.getIntent();
		keys = intents.getStringExtra("keys");
		String xx = intents.getStringExtra("xx");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView = (TextView) findViewById(R.id.top_xx);
		textView.setText(xx);

		newmm = (TextView) findViewById(R.id.newmm);
		ymm = (TextView) findViewById(R.id.ymm);
		qrmm = (TextView) findViewById(R.id.qrmm);

		Button but = (Button) findViewById(R.id.qrbutton);
		but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in this order and stop at the first failure: empty old, empty new,
				// empty confirm, new shorter than six characters, then confirm not matching new.
				// For example, a new password "abc12" has 5 characters and is rejected before the
				// match check.
				if (ymm.getText().toString().equals(""))
					Toast.makeText(updateMM.this, "请填写原密码", Toast.LENGTH_SHORT).show();
				else if (newmm.getText().toString().equals(""))
					Toast.makeText(updateMM.this, "请填写新密码", Toast.LENGTH_SHORT).show();
				else if (qrmm.getText().toString().equals(""))
					Toast.makeText(updateMM.this, "请填写确认密码", Toast.LENGTH_SHORT).show();
				else if (newmm.getText().toString().length() < 6)
					Toast.makeText(updateMM.this, "密码长度最少六位", Toast.LENGTH_SHORT).show();
				else if (qrmm.getText().toString()
						.equals(newmm.getText().toString())) {
					pd = ProgressDialog.show(updateMM.this, null, "数据正在处理中……");
					// The API call blocks, so it runs off the main thread, and its outcome comes
					// back through handler.
					new Thread(run).start();
				} else
					Toast.makeText(updateMM.this, "确认密码与新密码不符，请重新填写。",
							Toast.LENGTH_SHORT).show();
			}
		});

		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		/*
		 * ** 添加侧滑返回功能
		 */
		mGestureDetector = new GestureDetector(this,
				new SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Raw horizontal distance from the fling's start to its end. Going from
						// x=100 to x=350 gives 250 > 200, which closes the screen. Leftward or
						// shorter flings fall through to the default handling.
						if ((e2.getRawX() - e1.getRawX()) > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
		/*
		 * ** 添加侧滑返回功能
		 */
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is fed to the detector so that onFling can fire, while the superclass result
		// is still returned.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	Runnable run = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// The field texts are read on the worker thread; they hold the same values that
				// were validated on click.
				String oldpwd = ymm.getText().toString();
				String newpwd = newmm.getText().toString();
				ApiError res = api.apiChangePwdPost(keys, oldpwd, newpwd);
				messages = utf8(res.getMsg());
			} catch (ApiException e) {
				e.printStackTrace();
				messages = "操作失败，请稍后重试";
			}

			// handler never reads this bundle. The message only signals completion; the actual
			// result travels in messages.
			data.putString("value", "请求结果");
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			pd.dismiss();
			// Success only when messages is empty after the request.
			if (messages.equals("")) {
				Toast.makeText(updateMM.this, "操作成功", Toast.LENGTH_SHORT).show();
				ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
				// After a successful change, the back image's listener is replaced with one that
				// just finishes this activity.
				buttons.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			} else {
				Toast.makeText(updateMM.this, messages, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private String utf8(String xinxi) {

		String message = "";
		try {
			message = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backsdingdans:
			finish();
			break;

		default:
			break;
		}
	}

	// 透明状态栏
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND with its complement clears it, leaving
			// the other window flags untouched. The change only takes effect once setAttributes is
			// called.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void tzl() {
		// 4.4及以上版本开启
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 自定义颜色
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
