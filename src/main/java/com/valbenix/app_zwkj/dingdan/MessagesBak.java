/*
 * Shows the SMS history for one number (tel) as a chat-style list and lets the user send a new
 * message to it. onCreate starts runSim on a worker thread; handlerSim appends the returned page
 * to listzong, which backs MyAdaptera, and refreshes the list. Scrolling to the last row calls
 * threads, which moves the zero/len window on by 5 and runs runSim again. Sending runs runss; on a
 * reply containing "成功", handlerss records the message through DBManager, resets the window and
 * runs runSims, whose handler replaces listzong. The handlers are created during construction on
 * the main thread, so their handleMessage runs there, and each one dismisses the shared progress
 * dialog pd.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import io.swagger.client.model.HistorySms;
import io.swagger.client.model.HistorySmsList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class MessagesBak extends BaseActivity implements OnClickListener, OnScrollListener {
	/**
	 * keys is forwarded to every API call and to every activity started here; jin only decides how
	 * the back button leaves this screen.
	 */
	private String keys,jin;
	private Intent intents;
    /**
     * tel is the number whose history is loaded and to which messages are sent. When SimQuery or
     * sendMessagesBak is opened, tel and tel2 are swapped: "tel" carries tel2 and "tel2" carries
     * tel.
     */
    private String tel;
	private String tel2;
	/**
	 * listsss holds only the page most recently received, while listzong accumulates every row
	 * shown and is the list the adapter reads.
	 */
	private List<HistorySms> listsss;
	private List<HistorySms> listzong;
	private List<historysms> lists;
	private MyAdaptera mAdapter;
	/**
	 * Each request path dismisses any previous dialog and creates a new one, so the handlers
	 * always dismiss the dialog for the newest request.
	 */
	private ProgressDialog pd;
	/**
	 * Set just before runss starts and cleared in handlerss, so taps made while a send is in
	 * flight are ignored.
	 */
	private boolean sending;
	private DBManager dbManager;
private	ListView dxxx;
	private Button sendSmsxinxif;
	private int sizes;
	/**
	 * Fed from dispatchTouchEvent, so it sees touches that land on the list and its rows.
	 */
	private GestureDetector mGestureDetector;
	ApiError resds;
    HistorySmsList res;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dxmessage3);
		// 初始化数据
		dbManager=new DBManager(this);
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		intents.getStringExtra("xx");
		tel = intents.getStringExtra("tel");
		tel2 = intents.getStringExtra("tel2");
		jin=intents.getStringExtra("jin");
		listsss=new ArrayList<HistorySms>();
		listzong = new ArrayList<HistorySms>();
		
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();// 获取屏幕的高度
		DensityUtil.dip2px(this,height);
		DensityUtil.dip2px(this,160);
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView=(TextView)findViewById(R.id.top_xx);
		textView.setText(tel);
		// Makes the status bar translucent on API 19 and later and tints it with the app color.
		tzl();
		Button fs = (Button) findViewById(R.id.qrry);
		fs.setOnClickListener(this);
		// 设置返回按键
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// With no "jin" extra, any running SimQuery is finished and a new one is started
				// with the numbers swapped. Otherwise this activity is simply finished.
				if(jin==null||jin.equals("")){
				Intent i = new Intent();
				i.putExtra("tel", tel2);
				i.putExtra("tel2", tel);
				i.putExtra("keys", keys);
				MyApplication.getInstance().finishActivity(SimQuery.class);
				i.setClass(MessagesBak.this, SimQuery.class);
				startActivity(i);
				}else{
					Intent i = new Intent();
					i.putExtra("tel", tel2);
					i.putExtra("tel2", tel);
					i.putExtra("keys", keys);
					MyApplication.getInstance().finishActivity();
				}
			}
			
		});
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling counts as a back gesture only when it moves right by more than
						// 200 raw pixels. For example, down at x=100 and up at x=350 gives 250,
						// which finishes the activity; a leftward fling falls through to the
						// default handling.
						if (e2.getRawX() - e1.getRawX() > 200) {
							MyApplication.getInstance().finishActivity();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});

		txtSearchs = (EditText) findViewById(R.id.txtSearchs);
		sendSmsxinxif=(Button)findViewById(R.id.sendSmsxinxif);
		
		sendSmsxinxif.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only non-empty input is sent; empty input shows a toast instead.
				if(txtSearchs.getText()!=""&&!txtSearchs.getText().toString().equals("")){
					if(sending){
						return;
					}
					sending=true;
					if(pd!=null){
						pd.dismiss();
					}
					// Captured on the UI thread before runss reads it on the worker thread, and
					// reused by handlerss to record the sent text.
					xinxis=txtSearchs.getText().toString();
					pd = new ProgressDialog(MessagesBak.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					new Thread(runss).start();
				} else {
					Toast.makeText(MessagesBak.this,"请输入..", Toast.LENGTH_LONG).show();
				}
			}			
		});
		// The adapter and the scroll listener must both be attached before the first page arrives,
		// because handlerSim calls notifyDataSetChanged and paging depends on onScroll.
		mAdapter = new MyAdaptera(this);
		dxxx = (ListView) findViewById(R.id.dxxx);
		dxxx.setAdapter(mAdapter);

		dxxx.setDivider(null);
		dxxx.setOnScrollListener(this);
		// First load uses the initial window zero=0, len=5.
		pd = new ProgressDialog(this);
		pd.setMessage("数据正在加载中……");
		pd.show();
		new Thread(runSim).start();

	}

	// 界面视图管理
	public final class ViewHolder {
		public TextView setup;
		public TextView setupdep;
		public TextView setupType;
		public TextView buttons;
		public Button buttonSD;
		public TextView jgbj;
		public TextView slbj;
		public TextView CompanysAdds;
		public TextView contents;
		public TextView times;
		public LinearLayout lids;
		public ImageView r;
		public ImageView contents_tp;
		public LinearLayout layout;
		public ImageView phone;
		public ImageView ir;
		public ImageView ir2;
		public LinearLayout kzwx;
		public TextView sj;
		public TextView contentsXX;
		public LinearLayout li;
		public ImageView images;
		public LinearLayout line;
	}
	/**
	 * Rows come straight from listzong by position. getItem returns null and getItemId returns 0,
	 * so nothing should rely on those two methods.
	 */
	private class MyAdaptera extends BaseAdapter {
		private LayoutInflater mInflater;
		public MyAdaptera(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return listzong.size();
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view; otherwise it reuses the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.xinxi3, null);
				holder = new ViewHolder();
				holder.times = (TextView) convertView.findViewById(R.id.times);
				holder.contents = (TextView) convertView
						.findViewById(R.id.contents);
				holder.contents_tp = (ImageView) convertView
						.findViewById(R.id.contents_tp);
				holder.li = (LinearLayout) convertView.findViewById(R.id.li);
				holder.r = (ImageView) convertView.findViewById(R.id.r);
				holder.ir = (ImageView) convertView.findViewById(R.id.ir);
				holder.ir2 = (ImageView) convertView.findViewById(R.id.ir2);
				holder.lids = (LinearLayout) convertView.findViewById(R.id.lids);
				holder.contentsXX = (TextView) convertView
						.findViewById(R.id.contentsXX);
				holder.line = (LinearLayout) convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// On every getView call, the type of every item in listzong is relabelled alternately
			// "1", "0", "1"... by index. With three items the types become 1, 0, 1. xsBiaoge does
			// not branch on this value.
			int s = 0;
				for (int i = 0; i < listzong.size(); i++) {
					if (s == 0) {
						s = 1;
					} else {
						s = 0;
					}
					listzong.get(i).setType(Integer.toString(s));
				}
			xsBiaoge(position, holder, listzong);
			return convertView;
		}
	}	private void xsBiaoge(int position, ViewHolder holder,
			List<HistorySms> listzong) {
		holder.times.setText(((HistorySms) listzong.get(position)).getTime()
				.toString());
		if (((HistorySms) listzong.get(position)).getSubmitSms() != null) {
			holder.li.setVisibility(View.VISIBLE);
			LayoutParams layout2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layout2.gravity = Gravity.RIGHT;
			holder.li.setLayoutParams(layout2);
			holder.li.setGravity(Gravity.RIGHT);
			String xinxi = ((HistorySms) listzong.get(position))
					.getSubmitSms().getContent().toString();
			holder.li.setTag(xinxi);
			holder.contents.setVisibility(View.VISIBLE);
			holder.contents_tp.setVisibility(View.VISIBLE);
			((HistorySms) listzong.get(position)).getType();
			// The status comes from result and reportDate. Result 0 with a null or empty report
			// date gets the "网关已受理" suffix; result 0 with a report date gets "设备已接收"; a nonzero
			// result gets the third icon and no suffix. An empty report date is caught by the
			// first test before the second.
			if (((HistorySms) listzong.get(position))
					.getSubmitSms().getResult() == 0
					&& (((HistorySms) listzong.get(position))
							.getSubmitSms().getReportDate() == null || "".equals(((HistorySms) listzong
							.get(position)).getSubmitSms().getReportDate()))) {
				holder.contents_tp
						.setBackground(getResources().getDrawable(R.drawable.buttondl_qiu1));
				holder.times.setText(holder.times.getText() + " (网关已受理)");
			} else if (((HistorySms) listzong.get(position))
					.getSubmitSms().getResult() == 0
					&& ((HistorySms) listzong.get(position))
							.getSubmitSms().getReportDate() != null) {
				holder.contents_tp
						.setBackground(getResources().getDrawable(R.drawable.buttondl_qiu2));
				holder.times.setText(holder.times.getText() + " (设备已接收)");
			} else if (((HistorySms) listzong.get(position))
					.getSubmitSms().getResult() != 0) {
				holder.contents_tp
						.setBackground(getResources().getDrawable(R.drawable.buttondl_qiu3));
			}
			// The text is wrapped every 10 characters by sends before it is shown.
			String xx = sends(((HistorySms) listzong.get(position))
					.getSubmitSms().getContent().toString());
			holder.contents.setText(xx);
			holder.contents.setBackground(getResources().getDrawable(R.drawable.jsdtp));
			holder.contents.setTextColor(getResources().getColor(R.color.writes));
			// Hides the received-message views, since this row may have been bound as a received
			// message before.
			holder.contentsXX.setVisibility(View.GONE);
			holder.ir2.setVisibility(View.GONE);
			holder.ir.setVisibility(View.VISIBLE);
			holder.r.setBackground(getResources().getDrawable(R.drawable.enggers));
		} else {
			holder.li.setVisibility(View.VISIBLE);
			LayoutParams layout2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layout2.gravity = Gravity.LEFT;
			holder.li.setLayoutParams(layout2);
			holder.li.setGravity(Gravity.LEFT);
			holder.contentsXX.setVisibility(View.VISIBLE);
			holder.lids.setGravity(Gravity.LEFT);
			LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			layout.gravity = Gravity.LEFT;
			holder.lids.setLayoutParams(layout);
			// The received-message branch needs deliverSms to be non-null whenever submitSms is
			// null.
			String xinxi = ((HistorySms) listzong.get(position))
					.getDeliverSms().getContent().toString();
			holder.li.setTag(xinxi);
			String xx = sends(((HistorySms) listzong
					.get(position)).getDeliverSms().getContent().toString());
			LayoutParams pa = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pa.gravity = Gravity.LEFT;
			holder.contentsXX.setLayoutParams(pa);
			holder.contentsXX.setText(xx);
			
			holder.contentsXX.setBackground(getResources().getDrawable(R.drawable.fsdtp));
			holder.contentsXX.setTextColor(getResources().getColor(R.color.black));
			holder.r.setBackground(getResources().getDrawable(R.drawable.cars));
			holder.ir2.setVisibility(View.VISIBLE);
			holder.ir.setVisibility(View.GONE);
			holder.contents.setVisibility(View.GONE);
			holder.contents_tp.setVisibility(View.GONE);
		}
		// A long press opens sendMessagesBak with the row's text (kept in the tag) and the numbers
		// swapped. Because it returns false, the long press is not consumed, so the click listener
		// below may also fire when the finger lifts.
		holder.li.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Intent ints = new Intent();
				ints.setClass(MessagesBak.this,
						sendMessagesBak.class);
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "短信发送");
				ints.putExtra("content", v.getTag().toString());
				ints.putExtra("tel", tel2);
				ints.putExtra("tel2", tel);
				startActivity(ints);

				return false;
			}
		});

		// A tap copies the row's full, unwrapped text into the input field for resending.
		holder.li.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				txtSearchs.setText(view.getTag().toString());

			}
		});
	}

	/**
	 * Inserts a newline after each full 10-character chunk and appends any shorter remainder. Null
	 * becomes "" and text of 10 characters or fewer is returned unchanged. For 23 characters, it
	 * returns chars 0-9, newline, 10-19, newline, 20-22. For exactly 20 characters, the result
	 * ends with a newline and has no remainder. In the first chunk, y*10+y is 0.
	 */
	private String sends(String jsd) {
		if (jsd == null) {
			jsd = "";
		} else {
			
			if (jsd.length() > 10) {
				String xinxi = "";
				for (int y = 0; y < (jsd.length() / 10); y++) {
					if (y == 0) {
						xinxi += jsd.substring(y * 10 + y, (y + 1) * 10) + "\n";
					} else {
						xinxi += jsd.substring(y * 10, (y * 10 + 10)) + "\n";
					}
				}

				if ((jsd.length() / 10) * 10 != jsd.length()) {
					xinxi += jsd.substring((jsd.length() / 10) * 10,
							jsd.length());
				}
				jsd = xinxi;
			}
		}

		return jsd;
	}


	// 加载被选项
	private void shengcheng(int dxxx, String jsd, String bs,String times) {
		String backXinxi = jsd;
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
		LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams layout_font = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams louts = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		louts.setMargins(10, 20, 10, 20);
		ImageView imgs = new ImageView(this);
		LayoutParams lout_img = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lout_img.gravity = Gravity.CENTER;
		ts.setTextSize(16f);
		ts.setGravity(Gravity.CENTER);
		layout_font.gravity = Gravity.CENTER;
		ts.setLayoutParams(layout_font);
		if (bs.equals("0")) {
			ts.setPadding(30, 20, 30, 20);
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.fsdtp));
			LayoutParams lout_l = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			ImageView img = new ImageView(this);
			img.setBackground(getResources().getDrawable(R.drawable.cars));
			img.setLayoutParams(lout_l);
			linenei.addView(img);
			lout_l.setMargins(20, 0, 0, 0);
			imgs.setLayoutParams(lout_img);
			imgs.setBackground(getResources().getDrawable(R.drawable.left_m));
			linenei.addView(imgs);
			ts.setLayoutParams(lout_l);
			linenei.addView(ts);
		} else {
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
			ts.setTextColor(getResources().getColor(R.color.writes));
			LayoutParams lout_r = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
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
		lay1.setTag(backXinxi);
		lay1.setLayoutParams(layout);

		lay1.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				Intent ints = new Intent();
				ints.setClass(MessagesBak.this, sendMessages.class);
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "短信发送");
				ints.putExtra("content", view.getTag().toString());
				ints.putExtra("tel", tel);
				startActivity(ints);

				return false;
			}
		});

		lay1.addView(linenei);
		line.addView(lay1);

	}
	private void shengcheng2(int dxxx,String title){
		LinearLayout line = (LinearLayout) findViewById(dxxx);
		String demoText = "这是设置TextView部分文字背景颜色和前景颜色的demo!";
		TextView tvColor = new TextView(this);
		tvColor.setText(demoText);
		tvColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
		line.addView(tvColor);
	}

	/**
	 * Returns a mutable copy of the resource bitmap with gText drawn centred on it, in grey with a
	 * white shadow, at 14 times the display density. For example, a 200x100 bitmap with 60x20 text
	 * bounds gives x=70 and a baseline at y=60. The copy is needed because a decoded resource
	 * bitmap cannot be drawn on directly.
	 */
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		bitmap = bitmap.copy(bitmapConfig, true);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 設置字體顏色
		paint.setColor(Color.rgb(61, 61, 61));
		// 設置字體大小
		paint.setTextSize((int) (14 * scale));
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
		Rect bounds = new Rect();
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;
		canvas.drawText(gText, x, y, paint);
		return bitmap;
	}

	// 查询
	private OnTouchListener txtSearch_OnTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// ACTION_UP = 1
				int curX = (int) event.getX();
				if (curX > view.getWidth() - 58
						&& !TextUtils.isEmpty(txtSearchs.getText())) {
					xinxis=txtSearchs.getText().toString();
					if(pd!=null){
						pd.dismiss();
					}
					pd = new ProgressDialog(MessagesBak.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					new Thread(runss).start();
				}
				break;
			default:
				break;
			}
			return false;
		}
	};
	// 搜索字段
	private String xinxis = "";
	private String sendResultMsg = "";

	// 短信发送
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// 定义消息
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				String dxsd = tel;
				String dxcontents = xinxis;
				ApiError res = api.apiSendsmsPost(keys, dxsd, dxcontents);
				// 得到新线程的处理结果，并将其存入消息中
				sendResultMsg = res.getMsg();

			} catch (ApiException e) {

				e.printStackTrace();
			}
			// 1.1.1 用Bundle对象装载需要返回的数据
			data.putString("value", "请求结果");
			// 1.1.2 向消息中附加Bundle数据包
			msg.setData(data);
			// 2.发送消息到Handler
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			Bundle data = msg.getData();
			if (sendResultMsg.contains("成功")) {
				// 获取当前时间
				Date now = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				String times = now.toLocaleString();
			
				dbManager.addsim(tel, tel, "0", xinxis, times);
				if (sizes >= 20) {
					dbManager.deleteHistory(lists.get(19).getId());
				}
				String xinxi = xinxis;
				int bs = 0;
				for (int i = 0; i < sizes; i++) {
					if (xinxi.equals(lists.get(i).getXinxi())) {
						bs = 1;
					}
				}
				if (bs != 1) {
					dbManager.addhistorysms(xinxi, times);
				}

				Toast.makeText(MessagesBak.this, "操作成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MessagesBak.this, sendResultMsg,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 加载所有
	int zero = 0;
	/**
	 * zero and len are passed as the paging arguments of apiHistorySmsListPost. threads moves both
	 * on by 5, giving 0/5, then 5/10, then 10/15. handlerss resets them to 0/5.
	 */
	int len = 5;
	/**
	 * Loads one page of history for tel with the current zero and len. The response reaches
	 * handlerSim in the message's obj; the message Bundle carries only a fixed label.
	 */
	Runnable runSim = new Runnable() {
		@Override
		public void run() {
			// 定义消息
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			HistorySmsList page = null;
			try {
				// On ApiException, page stays null. handlerSim still runs, dismisses the dialog
				// and refreshes without adding rows.
				page = api.apiHistorySmsListPost(keys, tel,
						zero, len);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
			// 1.1.1 用Bundle对象装载需要返回的数据
			data.putString("value", "请求结果");
			// 1.1.2 向消息中附加Bundle数据包
			msg.setData(data);
			// 2.发送消息到Handler
			msg.obj = page;
			handlerSim.sendMessage(msg);
		}
	};
	/**
	 * Sends the same request as runSim but delivers the result to handlerSims, which replaces the
	 * list instead of appending to it.
	 */
	Runnable runSims = new Runnable() {
		@Override
		public void run() {
			// 定义消息
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			HistorySmsList page = null;
			try {
				page = api.apiHistorySmsListPost(keys, tel,
						zero, len);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
			// 1.1.1 用Bundle对象装载需要返回的数据
			data.putString("value", "请求结果");
			// 1.1.2 向消息中附加Bundle数据包
			msg.setData(data);
			// 2.发送消息到Handler
			msg.obj = page;
			handlerSims.sendMessage(msg);
		}
	};
	/**
	 * Appends the page to listzong in the order received. A null response or a null message list
	 * adds nothing, yet the dialog is still dismissed and the "加载完成" toast is still shown.
	 */
	Handler handlerSim = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HistorySmsList res = (HistorySmsList) msg.obj;
			pd.dismiss();
			Toast.makeText(getApplicationContext(), "加载完成", Toast.LENGTH_LONG).show();
			if(res!=null&&res.getMessages()!=null){
			listsss = res.getMessages();
			for (int i = 0; i < listsss.size(); i++) {
				listzong.add(listsss.get(i));
			}
			}
			mAdapter.notifyDataSetChanged();
		}
	};
	Handler handlerSims = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HistorySmsList res = (HistorySmsList) msg.obj;
			pd.dismiss();
			Toast.makeText(getApplicationContext(), "加载完成", Toast.LENGTH_LONG).show();
			if(res!=null&&res.getMessages()!=null){
				// Clears listzong in place rather than replacing it, so the adapter keeps reading
				// the same list object. On a failed request the old rows stay.
				if(listzong!=null&&listzong.size()>0){
					while(listzong.size()>0){
						listzong.remove(0);
					}
				}
			listsss = res.getMessages();
			for (int i = 0; i < listsss.size(); i++) {
				listzong.add(listsss.get(i));
			}
			}
			mAdapter.notifyDataSetChanged();
			// Jumps back to the top so the reloaded first page is visible.
			dxxx.smoothScrollToPosition(0);
			dxxx.setSelection(0);
		}
	};
	// OnScrollListener
	boolean isLastRow = false;

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last item is visible. For example, first 10, visible 5 and total 15 gives
		// true. An empty list (0+0==0) also counts as the last row.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// Loads the next page only when scrolling settles to idle with the last row visible. The
		// flag is then cleared, so one settle starts only one load.
		if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if(pd!=null){
				pd.dismiss();
			}
			pd = new ProgressDialog(this);
			pd.setMessage("数据正在加载中……");
			pd.show();
			threads();
			isLastRow = false;
		}
		
	}
	/**
	 * Moves the zero/len window on before starting runSim. handlerSim appends, so earlier rows
	 * stay in the list.
	 */
	public void threads() {
		zero+=5;
		len+=5;
		new Thread(runSim).start();
	}

	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		private boolean isnull = true;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			txtSearchs.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.flyer), null);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Holds the EditText found in onCreate; only getText and setText are used on it.
	 */
	TextView txtSearchs;
	
	/**
	 * Reply text of the last send, read by handlerss to decide success and otherwise shown as a
	 * toast.
	 */
	private String MessagesXin="";
	Runnable runss = new Runnable() {
		@Override
		public void run() {
			// 定义消息
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				// Cleared first so that a failed call cannot leave an earlier reply's "成功" in
				// place.
				MessagesXin="";
				String dxsd=tel;
				String dxcontents=xinxis;
				// Sends xinxis to tel with keys. The reply's message text decides success in
				// handlerss.
				resds = api.apiSendsmsPost(keys,dxsd,dxcontents);
				MessagesXin=resds.getMsg();
				
			} catch (ApiException e) {
				e.printStackTrace();
			}
			// 1.1.1 用Bundle对象装载需要返回的数据
			data.putString("value", "请求结果");
			// 1.1.2 向消息中附加Bundle数据包
			msg.setData(data);
			// 2.发送消息到Handler
			handlerss.sendMessage(msg);
		}
	};

	Handler handlerss = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				pd.dismiss();
				// Cleared before the result is checked, so the user can send again whether this
				// send succeeded or failed.
				sending=false;
				Bundle data = msg.getData();
				// Only a reply message containing "成功" counts as success. On ApiException,
				// MessagesXin is left empty, and that text is shown.
				if (MessagesXin.contains("成功")) {
					// 获取当前时间
					Date now = new Date();
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss");
					String times = now.toLocaleString();
					// Records the sent text locally with both numbers and the current locale time
					// string before the list is reloaded.
					dbManager.addsim(tel2, tel, "0", xinxis, times);
					if (sizes >= 20) {
						dbManager.deleteHistory(lists.get(19).getId());
					}
					String xinxi = xinxis;
					int bs = 0;
					for (int i = 0; i < sizes; i++) {
						if (xinxi.equals(lists.get(i).getXinxi())) {
							bs = 1;
						}
					}
					if (bs != 1) {
						dbManager.addhistorysms(xinxi,times);
					}

					Toast.makeText(MessagesBak.this, "操作成功",
							Toast.LENGTH_SHORT).show();
					
					// After a successful send, paging restarts at 0/5 and runSims replaces the
					// list from the first page, so the list shows the first page with the new
					// message.
					pd = new ProgressDialog(MessagesBak.this);
					pd.setMessage("数据正在加载中……");
					pd.show();
					zero=0;
					len=5;
					new Thread(runSims).start();
				
				} else {
					Toast.makeText(MessagesBak.this, MessagesXin, Toast.LENGTH_SHORT).show();
				}

			}
	};

	/**
	 * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit in the window flags, leaving the other
	 * bits unchanged, and applies the result with setAttributes.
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

    // 设置沉浸模式
	private void tzl() {
		// The translucent-status flag exists only from API 19, so older devices get only the tint
		// below.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	/**
	 * The qrry button opens SimQuery with the numbers swapped and the "SIM卡管理" label. Unlike the
	 * back button, it does not finish an existing SimQuery first.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.qrry:
			Intent ints = new Intent();
			ints.setClass(this, SimQuery.class);
			ints.putExtra("keys", keys);
			ints.putExtra("xx", "SIM卡管理");
			ints.putExtra("tel2", tel);
			ints.putExtra("tel", tel2);
			startActivity(ints);
			break;

		default:
			break;
		}
	}

	/**
	 * Every touch passes through the gesture detector before normal dispatch, so the
	 * swipe-to-close works over child views. Returning super's result leaves normal touch handling
	 * unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
