/*
 * Screen for sending an SMS through a remote API: the user enters a number and text, a background
 * thread posts them with the keys extra, and a main-thread Handler dismisses the progress dialog
 * and reacts to the reply. When the reply contains 成功, the send is stored through addsim and the
 * text is added once to a capped message history in the local database. Stored messages are drawn
 * as tappable cards that fill the text field, and an instruction screen started for result can
 * fill it too. The worker thread and the handler share the messages field, which the thread sets
 * before posting and the handler reads afterwards.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.app.Service;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.db.historysms;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalmevan.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CopysendMessages extends BaseActivity implements OnClickListener {
	private int num = 20;
	private EditText dxs;
	private EditText dxcontent;
	private Intent intents;
	/**
	 * Value of the keys intent extra; sent with every API call and forwarded to each screen this
	 * activity opens.
	 */
	private String keys;
	private DBManager dbManager;
	/**
	 * History rows from queryHistorysms; may be null, in which case sizes stays 0.
	 */
	private List<historysms> lists;
	private String tel, tel2;
	/**
	 * Count of entries in lists, set again each time lists is loaded.
	 */
	private int sizes = 0;
	private GestureDetector mGestureDetector;
	private ImageView xinxisends;
	private LinearLayout historyList;
	/**
	 * Reply text written by the worker thread just before it posts to handler, then read in
	 * handleMessage.
	 */
	private String messages = "";

	private ProgressDialog pd;
	/**
	 * Runs on the thread started by the send button: reads both fields, calls the API, and stores
	 * the reply text in messages.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				String dxsd = dxs.getText().toString();
				String dxcontents = dxcontent.getText().toString();

				// Arguments go as keys, target number, message text, in that order.
				ApiError res = api.apiSendsmsPost(keys, dxsd, dxcontents);
				messages = utf8(res.getMsg());

			} catch (ApiException e) {
				e.printStackTrace();
				messages = "发送失败";
			}

			data.putString("value", "请求结果");

			msg.setData(data);
			// Always posted, even after an ApiException, so the progress dialog is always
			// dismissed. In that case messages holds a failure text.
			handler.sendMessage(msg);

		}
	};

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * can touch views and the dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// pd was created by the send button just before the thread started, so it exists here.
			pd.dismiss();

			// Success is judged only by the reply text containing 成功; any other text, including
			// 发送失败 from a failed call, is shown as a toast.
			if (messages.contains("成功")) {
				Log.d("ljy", messages);
				Date date = new Date();
				new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");

				// This local-format time string is stored with both the send record and the
				// history entry.
				String times = date.toLocaleString();
				// Stores the tel extra, the target number, a constant "0" and the message text.
				dbManager.addsim(tel, dxs.getText().toString(), "0",
						dxcontent.getText().toString(), times);

				// lists and sizes are reloaded after each send.
				// At 20 or more loaded entries, the one at index 19 is deleted to cap the history.
				if (sizes >= 20) {
					// Example: with 20 entries loaded and new text, one is deleted and one added,
					// leaving 20; if the text was already stored, only the delete happens, leaving
					// 19.
					dbManager.deleteHistory(lists.get(19).getId());
				}
				// bs becomes 1 when the text exactly equals any loaded entry, so identical
				// messages are kept once.
				int bs = 0;
				String xinxi = dxcontent.getText().toString();
				for (int i = 0; i < sizes; i++) {
					if (xinxi.equals(lists.get(i).getXinxi())) {
						bs = 1;
					}
				}
				if (bs != 1) {
					dbManager.addhistorysms(dxcontent.getText().toString(),
							times);
				}
				// Reloaded so the next send's cap and duplicate checks see this change; the cards
				// already on screen are not rebuilt.
				lists = dbManager.queryHistorysms();
				sizes = lists != null ? lists.size() : 0;

				Toast.makeText(CopysendMessages.this, "操作成功",
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(CopysendMessages.this, messages,
						Toast.LENGTH_SHORT).show();

			}

		}
	};

	/**
	 * dbManager must be created before the history query at the end, and handlers set here depend
	 * on the fields filled in along the way.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sdx);
		tzl();
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		tel2 = intents.getStringExtra("tel2");
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		TextView textView = (TextView) findViewById(R.id.top_xx);

		Button qrry = (Button) findViewById(R.id.qrry);
		qrry.setText("指令");
		// Opens MainActivity with request code 1; its RESULT_OK reply carries the chosen text in
		// the xinxi extra, which onActivityResult puts into the message field.
		qrry.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				Intent ints = new Intent();
				ints.setClass(CopysendMessages.this, MainActivity.class);
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "查找指令");
				ints.putExtra("tel", tel);
				startActivityForResult(ints, 1);
			}
		});

		textView.setText("短信发送");

		dxs = (EditText) findViewById(R.id.dx);

		// tel2 pre-fills the number field only when it is present and not empty.
		if (tel2 != null) {
			if (!tel2.equals("")) {
				dxs.setText(tel2);
			}
		}

		dxcontent = (EditText) findViewById(R.id.dxcontent);

		Button but = (Button) findViewById(R.id.dxqrbutton);

		historyList = (LinearLayout) findViewById(R.id.historyList);

		xinxisends = (ImageView) findViewById(R.id.xinxisends);
		// Opens historyUserSend without waiting for a result.
		xinxisends.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				Intent ints = new Intent();
				ints.setClass(CopysendMessages.this, historyUserSend.class);
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "SIM卡列表");
				ints.putExtra("tel", tel);

				startActivity(ints);
			}
		});

		dxs.setFocusableInTouchMode(true);
		dxs.requestFocus();
		InputMethodManager imm2 = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
	imm2.showSoftInput(dxs, 0); // 显示键盘

		if (tel != null) {
		}else{
		}
				// The message field takes focus after the number field, so it is the one left
				// focused.
				dxcontent.setFocusableInTouchMode(true);
				dxcontent.requestFocus();
		
		String content = intents.getStringExtra("content");

		// A content extra, when given, pre-fills the message text.
		if (content != null) {
			dxcontent.setText(content);

		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.showSoftInput(dxcontent, 0); // 显示键盘
		
		LinearLayout dxcontentxx = (LinearLayout) findViewById(R.id.dxcontentxx);
		// Tapping the surrounding layout refocuses the message field and asks for the keyboard.
		dxcontentxx.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dxcontent.setFocusableInTouchMode(true);
			dxcontent.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
			imm.showSoftInput(dxcontent, 0); // 显示键盘
			
			}
		});
		
		// Created before the send button can be tapped and before the history query below, both of
		// which use it.
		dbManager = new DBManager(this);
		but.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				// Both fields must be non-empty; input made only of spaces passes these checks.
				if (dxs.getText().toString().equals("")) {
					Toast.makeText(CopysendMessages.this, "请填写要发送的短信号码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (dxcontent.getText().toString().equals("")) {
					Toast.makeText(CopysendMessages.this, "请填写要发送的短信内容",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The dialog is shown before the thread starts so handleMessage always has one to
				// dismiss.
				pd = ProgressDialog.show(CopysendMessages.this, null,
						"正在发送中……");

				new Thread(run).start();

			}
		});

		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		mGestureDetector = new GestureDetector(this,
				new SimpleOnGestureListener() {
					@Override
					// 增加手势监听,并只能向右滑动
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Raw X is in screen pixels; e.g. a fling from x 100 to x 350 gives 250,
						// over 200, so the activity is finished.
						if (e2.getRawX() - e1.getRawX() > 200) {

							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}

				});

		// A null result leaves sizes at 0 and draws no cards; an empty list draws none either.
		lists = dbManager.queryHistorysms();

		if (lists != null) {
			sizes = lists.size();
			Log.d("ljy", "" + sizes);
			if (sizes > 0) {
				creatLayout(lists);
			}

		}

	}

	/**
	 * Appends one vertical card per entry to historyList, holding the time text and then the
	 * message text; tapping either copies the message into the content field.
	 */
	private void creatLayout(List<historysms> lists) {

		for (int i = 0; i < lists.size(); i++) {
			LinearLayout lay = new LinearLayout(this);
			LinearLayout lay2 = new LinearLayout(this);
			TextView texts2 = new TextView(this);
			LinearLayout.LayoutParams line2 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			line2.gravity = Gravity.LEFT;
			texts2.setLayoutParams(line2);
			texts2.setGravity(Gravity.LEFT);
			texts2.setText(lists.get(i).getGxsj());
			texts2.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			texts2.setTextSize(16);
			LinearLayout.LayoutParams line3 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lay2.addView(texts2);
			lay2.setGravity(Gravity.LEFT);
			line3.gravity = Gravity.LEFT;
			lay2.setLayoutParams(line3);

			// The date row must be child 0 so the card click handler finds the message text at
			// index 1.
			lay.addView(lay2);

			TextView texts = new TextView(this);
			texts.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			texts.setText(lists.get(i).getXinxi());
			texts.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					TextView tv = (TextView) arg0;
					dxcontent.setText(tv.getText().toString());
				}
			});
			texts.setTextColor(getResources().getColor(R.color.black));
			texts.setTextSize(16);
			LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lay.addView(texts);
			lay.setBackgroundColor(getResources().getColor(R.color.writes));
			lay.setPadding(10, 10, 10, 10);
			layouts.setMargins(5, 10, 5, 0);
			lay.setLayoutParams(layouts);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					LinearLayout l = (LinearLayout) arg0;
					// child 0 is the date row, child 1 the message text
					TextView tv = (TextView) l.getChildAt(1);
					dxcontent.setText(tv.getText().toString());
				}
			});
			historyList.addView(lay);
		}
	}

	/**
	 * Each touch goes to the gesture detector first so flings are seen, then default handling runs
	 * and its result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Returns xinxi as passed in; a null argument throws NullPointerException at getBytes, which
	 * the catch does not handle.
	 */
	private String utf8(String xinxi) {
		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

	@Override
	public void onClick(View arg0) {
		// Only the back image is registered with this listener here; it closes the screen.
		switch (arg0.getId()) {
		case R.id.backsdingdans:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS, which exists from API 19, so tzl checks SDK_INT
	 * before calling this.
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

	private void tzl() {
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		// The tint manager fills the area behind the status bar with the oranges_1 colour.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	protected void onResume() {
		super.onResume();
		// The analytics session opened here is closed in onStop.
		MobclickAgent.onResume(this);
	}

	protected void onStop() {
		super.onStop();
		MobclickAgent.onPause(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled, whatever the request code; the xinxi extra then replaces the
		// message text.
		switch (resultCode) {
		case RESULT_OK:

			super.onActivityResult(requestCode, resultCode, data);

			String xinxi = data.getExtras().getString("xinxi");
			dxcontent.setText(xinxi);

			break;

		default:
			break;
		}
	}

}
