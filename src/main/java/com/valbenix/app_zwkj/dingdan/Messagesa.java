/*
 * Shows an SMS conversation with one phone number and lets the user send a new message to it. The
 * key and number come from the launching intent and are passed to every server call and to the
 * screens this one opens. Pages of history are fetched by runSim on a background thread into the
 * shared field res, then handlerSim draws each entry as a bubble through shengcheng. The send
 * button copies the input into xinxis and starts run, which stores the reply in resultMsg for
 * handler to record in the local database through DBManager. Both handlers are created on the main
 * thread, so every view change happens there.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.db.historysms;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.DeliverSms;
import io.swagger.client.model.HistorySms;
import io.swagger.client.model.HistorySmsList;
import io.swagger.client.model.SubmitSms;

import java.util.List;

@SuppressLint("NewApi")
public class Messagesa extends BaseActivity implements OnClickListener, OnScrollListener {

	private DBManager dbManager;
	/**
	 * Local history rows from dbManager.queryHistorysms(); sizes caches their count and stays 0
	 * when the query returns null.
	 */
	private List<historysms> lists;
	private int sizes;
	private GestureDetector mGestureDetector;
	private Intent intents;
	/**
	 * Key and phone number from the intent; both go to every API call and are forwarded to
	 * SimQuery and sendMessages.
	 */
	private String keys, tel;
	private MyAdaptera mAdapter;
	private ListView smsListView;
	private Button sendSmsxinxif;
	private ProgressDialog pd;
	/**
	 * Set when a send starts and cleared in handler, so extra taps on the send button return early
	 * while a request is in flight.
	 */
	private boolean sending;

	/**
	 * Reads the intent extras, shows tel as the title, starts loading the first history page and
	 * wires the send button, the back button and the swipe-back gesture.
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dxmessage2);
		dbManager = new DBManager(this);
		intents = this.getIntent();
		keys = intents.getStringExtra("keys");
		intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();// 高度
		DensityUtil.dip2px(this, height);
		DensityUtil.dip2px(this, 160);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView = (TextView) findViewById(R.id.top_xx);
		textView.setText(tel);
		setupStatusBar();
		Button fs = (Button) findViewById(R.id.qrry);
		fs.setOnClickListener(this);
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyApplication.getInstance().finishActivity();
			}
		});

		mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

				boolean flag = false;
				// A fling that ends more than 200 pixels to the right of where it began closes the
				// screen; for example, 50 to 300 is 250 and closes it, while leftward or shorter
				// flings use the default handling.
				if ((e2.getRawX() - e1.getRawX()) > 200) {
					MyApplication.getInstance().finishActivity();
					flag = true;
				} else {
					flag = super.onFling(e1, e2, velocityX, velocityY);
				}
				return flag;
			}
		});

		// The dialog is shown before runSim starts; handlerSim dismisses it when the page arrives.
		pd = new ProgressDialog(this);
		pd.setMessage("数据正在加载中……");
		pd.show();
		new Thread(runSim).start();

		txtSearchs = (EditText) findViewById(R.id.txtSearchs);
		lists = dbManager.queryHistorysms();
		if (lists != null)
			sizes = lists.size();
		mAdapter = new MyAdaptera(this);
		findViewById(R.id.dxxx);
		if (smsListView != null) {
			smsListView.setAdapter(mAdapter);
			smsListView.setDivider(null);
		}
		sendSmsxinxif = (Button) findViewById(R.id.sendSmsxinxif);
		sendSmsxinxif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty input only shows a toast and nothing is sent.
				if (txtSearchs.getText() == "" || txtSearchs.getText().toString().equals("")) {
					Toast.makeText(Messagesa.this, "请输入..", Toast.LENGTH_LONG).show();
				} else {
					if (sending) {
						return;
					}
					sending = true;
					// Any earlier dialog is dismissed before pd is replaced, because handler can
					// only dismiss the dialog pd refers to when it runs.
					if (pd != null) {
						pd.dismiss();
					}
					// The text is copied into xinxis before the thread starts, because run reads
					// it from the background thread.
					xinxis = txtSearchs.getText().toString();
					pd = new ProgressDialog(Messagesa.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					new Thread(run).start();
				}
			}
		});
	}

	private class MyAdaptera extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdaptera(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}


	/**
	 * Shows the clear drawable at the right end of the input field before its text changes.
	 */
	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		private boolean isnull = true;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			txtSearchs.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.clear), null);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	TextView txtSearchs;
	private String xinxis = "";
	private String resultMsg = "";
	/**
	 * On ACTION_UP within 38 pixels of the right edge, sends the current text as the send button
	 * does; for a 500-pixel-wide field, x must be above 462. Returning false leaves the touch to
	 * the view's normal handling.
	 */
	private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				if (curX > v.getWidth() - 38) {
					if (!TextUtils.isEmpty(txtSearchs.getText())) {
						xinxis = txtSearchs.getText().toString();
						pd = new ProgressDialog(Messagesa.this);
						pd.setMessage("数据正在加载中……");
						pd.show();
						new Thread(run).start();
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Background send: posts keys, tel and xinxis to apiSendsmsPost, then signals handler, which
	 * reads the outcome from resultMsg rather than from the bundle.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// request server.
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			ApiError res;
			try {
				String dxsd = tel;
				String dxcontents = xinxis;
				res = api.apiSendsmsPost(keys, dxsd, dxcontents);
				// resultMsg is written when the call returns and cleared after an ApiException, so
				// the handler never sees the reply of a previous send.
				resultMsg = res.getMsg();
			} catch (ApiException e) {
				resultMsg = "";
				e.printStackTrace();
			}
			data.putString("value", "请求结果");
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Runs on the main thread after a send; it dismisses the dialog and clears sending before it
	 * looks at the result.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 覆盖当前类的handlerMessage()方法。
			// 接收传过来的消息
			pd.dismiss();
			sending = false;
			msg.getData();
			if (resultMsg.contains("成功")) {
				// The time is the text between the first "[" and the first "]" of the reply; for
				// "ok[12:30]", indexOf("[") is 2 and indexOf("]") is 8, so substring(3, 8) gives
				// "12:30".
				String times = resultMsg.substring(resultMsg.indexOf("[") + 1, resultMsg.indexOf("]"));
				// Stores the sent message locally with tel in both number arguments, flag "0", the
				// text and the extracted time.
				dbManager.addsim(tel, tel, "0", xinxis, times);
				// lists and sizes are reloaded after each send.
				// With 20 or more stored entries, the one at index 19 is deleted.
				if (sizes >= 20) {
					dbManager.deleteHistory(lists.get(19).getId());
				}
				String xinxi = xinxis;
				int bs = 0;
				// History is added only when no entry in the loaded history has the same text as the
				// one just sent.
				for (int i = 0; i < sizes; i++) {
					if (xinxi.equals(lists.get(i).getXinxi())) {
						bs = 1;
					}
				}
				if (bs != 1)
					dbManager.addhistorysms(xinxi, times);
				lists = dbManager.queryHistorysms();
				sizes = lists != null ? lists.size() : 0;
				Toast.makeText(Messagesa.this, "操作成功", Toast.LENGTH_SHORT).show();
			} else {
				// On any other reply the server's message is shown, which is empty after an
				// ApiException.
				Toast.makeText(Messagesa.this, resultMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Offset and count passed to apiHistorySmsListPost; they start at 0 and 5, and threads() adds
	 * 5 to each, so the next request is (5, 10).
	 */
	int zero = 0;
	int len = 5;
	/**
	 * Last history response, written by runSim on the worker thread and read by handlerSim on the
	 * main thread.
	 */
	HistorySmsList res;
	Runnable runSim = new Runnable() {
		@Override
		public void run() {
			// request server.
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// On an ApiException res keeps its previous value, which is null before the first
				// success, and handlerSim then returns early.
				res = api.apiHistorySmsListPost(keys, tel, zero, len);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			data.putString("value", "请求结果");
			msg.setData(data);
			handlerSim.sendMessage(msg);
		}
	};
	Handler handlerSim = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 覆盖当前类的handlerMessage()方法。
			// 接收传过来的消息
			pd.dismiss();
			if (res == null)
				return;
			List<HistorySms> listsss = res.getMessages();
			for (int i = 0; i < listsss.size(); i++) {
				DeliverSms delivers = listsss.get(i).getDeliverSms();
				SubmitSms submits = listsss.get(i).getSubmitSms();
				String xinxi = "";
				String bs = "";
				// For each entry, the submit content overrides the deliver content when both
				// exist. Traced cases: deliver only gives bs "0"; submit only gives bs "1"; both
				// give bs "" with the submit text; neither gives bs "0" with an empty text.
				if (delivers != null && delivers.getContent() != null) {
					xinxi = delivers.getContent();
				} else {
					bs = "1";
				}
				if (submits != null && submits.getContent() != null) {
					xinxi = submits.getContent();
				} else {
					bs = "0";
				}
				String times = listsss.get(i).getTime();
				// Each entry is appended to the end of R.id.dxxx, so later pages appear below
				// earlier ones.
				shengcheng(R.id.dxxx, xinxi, bs, times);
			}
		}
	};

	/**
	 * Adds one message to the R.id.dxxx layout: a centred time label, then a row holding the
	 * bubble and its icons, with long text split before display.
	 */
	private void shengcheng(int dxxx, String jsd, String bs, String times) {
		String xinxi = "";
		String backXinxi = jsd;
		// break long messages into lines of ten characters
		if (jsd != null && jsd.length() > 10) {
			for (int y = 0; y < jsd.length() / 10; y++) {
				if (y == 0) {
					xinxi += jsd.substring(y * 10 + y, (y + 1) * 10) + "\n";
				} else {
					xinxi += jsd.substring(y * 10, y * 10 + 10) + "\n";
				}
			}
			if (jsd.length() / 10 * 10 != jsd.length()) {
				xinxi = xinxi + jsd.substring(jsd.length() / 10 * 10, jsd.length());
			}
			jsd = xinxi;
		}
		LinearLayout line = (LinearLayout) findViewById(dxxx);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout linenei = new LinearLayout(this);
		TextView time = new TextView(this);
		time.setText(times);
		lay.setGravity(Gravity.CENTER);
		time.setTextColor(getResources().getColor(R.color.greysOfFont));
		lay.addView(time);
		line.addView(lay);
		LinearLayout lay1 = new LinearLayout(this);
		TextView ts = new TextView(this);
		ts.setText(jsd);
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams layout_font = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams louts = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		louts.setMargins(10, 20, 10, 20);
		ImageView imgs = new ImageView(this);
		LayoutParams lout_img = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lout_img.gravity = Gravity.CENTER;
		ts.setTextSize(16);
		ts.setGravity(Gravity.CENTER);
		layout_font.gravity = Gravity.CENTER;
		ts.setLayoutParams(layout_font);
		// bs "0" gives the left-side layout: cars icon, left_m arrow, then the fsdtp bubble. Any
		// other value gives white text on jsdtp aligned right, followed by the right_m arrow and
		// the enggers icon.
		if (bs.equals("0")) {
			ts.setPadding(30, 20, 30, 20);
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.fsdtp));
			LayoutParams lout_l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ImageView img = new ImageView(this);
			img.setBackground(getResources().getDrawable(R.drawable.cars));
			img.setLayoutParams(lout_l);
			linenei.addView(img);
			// lout_l is also given to ts below, so the 20-pixel left margin applies to both the
			// icon and the bubble.
			lout_l.setMargins(20, 0, 0, 0);
			imgs.setLayoutParams(lout_img);
			imgs.setBackground(getResources().getDrawable(R.drawable.left_m));
			linenei.addView(imgs);
			ts.setLayoutParams(lout_l);
			linenei.addView(ts);
		} else {
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
			ts.setTextColor(this.getResources().getColor(R.color.writes));
			LayoutParams lout_r = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lout_r.setMargins(100, 0, 120, 0);
			ts.setLayoutParams(lout_r);
			ts.setPadding(30, 20, 60, 20);
			ts.setGravity(Gravity.LEFT);
			linenei.setGravity(Gravity.RIGHT);
			lay1.setGravity(Gravity.RIGHT);
			imgs.setBackground(getResources().getDrawable(R.drawable.right_m));
			linenei.addView(ts);
			imgs.setLayoutParams(lout_img);
			linenei.addView(imgs);
			ImageView img = new ImageView(this);
			img.setBackground(getResources().getDrawable(R.drawable.enggers));
			img.setLayoutParams(lout_img);
			linenei.addView(img);
		}
		linenei.setLayoutParams(louts);
		layout.gravity = Gravity.RIGHT;
		// The tag keeps the unsplit text, so a long press forwards the content without the
		// inserted newlines.
		lay1.setTag(backXinxi);
		lay1.setLayoutParams(layout);
		// A long press opens sendMessages with keys, tel and this message's text as "content".
		lay1.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				Intent ints = new Intent();
				ints.setClass(Messagesa.this, sendMessages.class);
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "短信发送");
				ints.putExtra("content", arg0.getTag().toString());
				ints.putExtra("tel", tel);
				startActivity(ints);
				return false;
			}
		});
		lay1.addView(linenei);
		line.addView(lay1);
	}

	/**
	 * Appends a fixed demo text bubble with the jsdtp background to the given layout.
	 */
	private void shengcheng2(int dxxx, String title) {
		LinearLayout line = (LinearLayout) findViewById(dxxx);

		String str = "这是设置TextView部分文字背景颜色和前景颜色的demo!";

		TextView tvColor = new TextView(this);

		tvColor.setText(str);

		tvColor.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.jsdtp));
		line.addView(tvColor);
	}

	/**
	 * Decodes the resource, copies it into a mutable bitmap and draws the text centred on it in
	 * dark grey at 14 density-scaled pixels; at density 2 the text size is 28 pixels.
	 */
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
		
		android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		bitmap = bitmap.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(bitmap);
		// new antialised Paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// text color - #3D3D3D
		paint.setColor(Color.rgb(61, 61, 61));
		// text size in pixels
		paint.setTextSize((int) (14 * scale));
		// text shadow
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

		// draw text to the Canvas center
		Rect bounds = new Rect();
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		// Centres the text bounds: x is half the spare width, and the baseline y is half of height
		// plus text height, which places the glyphs in the vertical middle.
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(gText, x, y, paint);

		return bitmap;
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

	/**
	 * Makes the status bar translucent on API 19 and above, then has the tint manager paint it
	 * with the oranges_1 colour.
	 */
	private void setupStatusBar() {
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
	}

	/**
	 * Only the qrry button is handled here; it opens SimQuery with the same key and number.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.qrry:
			Intent ints = new Intent();
			ints.setClass(Messagesa.this, SimQuery.class);
			ints.putExtra("keys", keys);
			ints.putExtra("xx", "SIM卡管理");
			ints.putExtra("tel", tel);
			startActivity(ints);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes through the gesture detector before normal dispatch, so the swipe-back
		// works even over child views.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Set when the last list item is visible; onScrollStateChanged loads one more page once
	 * scrolling comes to rest and then resets the flag.
	 */
	boolean isLastRow = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isLastRow = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			pd = new ProgressDialog(this);
			pd.setMessage("数据正在加载中……");
			pd.show();
			threads();
			isLastRow = false;
		}
	}
	 
	/**
	 * Moves the paging window forward by five before fetching; after the first call, zero is 5 and
	 * len is 10.
	 */
	public void threads(){
		zero = zero+5;
		len = len+5;
		new Thread(runSim).start();
	}
}
