/*
 * Lets the user type a free-text answer of at most 20 characters and returns it to the caller as a
 * result. The launching intent supplies a key "k" and an optional title "xx". A text watcher keeps
 * a live remaining-character counter and trims input past the limit. Confirming with non-empty
 * text puts "k", "v" and "className" on the same intent and finishes with RESULT_OK. Back and a
 * rightward fling close the screen without setting a result.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.UnsupportedEncodingException;

public class qt extends BaseActivity implements OnClickListener {

	/**
	 * The launching intent is reused as the result intent, so extras already on it, such as "xx",
	 * go back to the caller along with "k" and "v".
	 */
	private Intent intents;
	private String xx;
	private ProgressDialog pd;
	private String k, v, yy;
	private EditText content;
	private GestureDetector mGestureDetector;
	private TextView hasnum;
	/**
	 * Character limit, which is also the counter's starting value.
	 */
	private int num = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupStatusBarTint();
		setContentView(R.layout.qt);
		intents = getIntent();
		k = intents.getStringExtra("k");
		xx = intents.getStringExtra("xx");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		TextView textView = (TextView) findViewById(R.id.top_xx);
		// A missing or empty "xx" falls back to the default title "其它".
		if (xx == null || xx.equals("")) {
			textView.setText("其它");
		} else {
			textView.setText(xx);
		}

		Button qxid = (Button) findViewById(R.id.qrry);
		qxid.setOnClickListener(this);
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		mGestureDetector = new GestureDetector(this,

				new SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {

						if (e2.getRawX() - e1.getRawX() > 200) {

							// left to right swipe
							MyApplication.getInstance().finishActivity();

							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
		content = (EditText) findViewById(R.id.et_content);
		hasnum = (TextView) findViewById(R.id.tv_num);
		hasnum.setText(num + "");
		// Keeps the counter at 20 minus the current length, so it can briefly go negative, and
		// enforces the limit after each edit.
		content.addTextChangedListener(new TextWatcher() {

			private int selectionEnd;
			private CharSequence temp;
			private int selectionStart;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text for the length check in afterTextChanged.
				temp = s;

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				int number = num - s.length();
				hasnum.setText("" + number);
				selectionStart = content.getSelectionStart();
				selectionEnd = content.getSelectionEnd();
				// Over the limit, the character before the cursor is removed and the text is set
				// again, which runs this watcher once more with the shorter text. For example,
				// typing a 21st character at the end removes it and leaves the counter at 0.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					content.setText(s);
					content.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Closes through MyApplication without setting a result.
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();

			break;
		// An empty text is refused; the typed text is returned otherwise.
		case R.id.qrry:
			EditText edit = (EditText) findViewById(R.id.et_content);

			if (edit.getText().toString().equals("")) {
				yy = "";
				Toast.makeText(this, "请填写", Toast.LENGTH_SHORT).show();
			} else {
				yy = edit.getText().toString();
				// The key from the launching intent is echoed back unchanged, so the caller can
				// match it to the typed text.
				intents.putExtra("className", "ErrorImforations");
				intents.putExtra("k", k);
				intents.putExtra("v", yy);
				this.setResult(RESULT_OK, intents);
				MyApplication.getInstance().finishActivity();

			}

			break;
		}
	}

	private String utf8(String xinxi) {

		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	// --------------修改标题最上边的状态栏颜色---------------------
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears the translucent-status flag on the window attributes and writes them back
		// so the change applies.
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
		// Translucency is requested only on API 19 and above before the status bar is tinted.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
	}
}
