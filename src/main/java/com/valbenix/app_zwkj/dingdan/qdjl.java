/*
 * Lists the user's order application history as one tappable row per record and opens qdjlnr with
 * a record's details on tap. onCreate shows a progress dialog and starts runner, which fetches the
 * list with keys on a worker thread. runner posts its outcome to handler_back as message 96.
 * handler_back closes the dialog and either builds the rows from listOffices or shows the error
 * text. Each row's tag holds its index into listOffices, and the click listener uses that index to
 * read the record.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import io.swagger.client.model.HistoryOrderApplication;
import io.swagger.client.model.HistoryOrderApplicationList;
import io.swagger.client.model.ServiceUser;

import java.util.List;

public class qdjl extends BaseActivity implements View.OnClickListener {
	private String keys;
	/**
	 * Height in pixels of each history row, 70 dp converted in onCreate.
	 */
	private int gd;
	/**
	 * Opened in onCreate and closed by handler_back, or by onDestroy if it is still showing.
	 */
	private ProgressDialog whwdpd;
	/**
	 * Set by runner on its worker thread and left null if the call fails; the row click listeners
	 * index into it.
	 */
	private List<HistoryOrderApplication> listOffices;
	private List<ServiceUser> lusers;
	private String errors = "0";

	Handler handler_back = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			whwdpd.dismiss();
			Bundle data = msg.getData();
			String errors = data.getString("value");
			// Only message 96, which runner sends, is handled; the dialog is closed before this
			// check whatever the code.
			if (msg.what == 96) {
				if (errors.equals("0")) {
					int len = listOffices.size();
					if (len > 0) {
						// Row i is built from listOffices.get(i) and tagged with i; the first row
						// and the later rows take the same arguments.
						for (int i = 0; i < len; i++) {
							if (i == 0) {
								addOrderView(
										R.id.szList,
										listOffices.get(0).getOrderId(),gd,0,1,listOffices.get(0).getApplyTime(),"","",i
										);
							} else {
								addOrderView(R.id.szList, listOffices.get(i)
										.getOrderId(),gd,0,1, listOffices.get(i)
										.getApplyTime(),"","",i);
							}
						}
					}
				} else {
					Toast.makeText(qdjl.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * res, msg and data are created along with the runner when the activity is constructed.
	 */
	Runnable runner = new Runnable() {
		HistoryOrderApplicationList res;
		Message msg = handler_back.obtainMessage();
		Bundle data = new Bundle();
		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				// A null result or a null application list leaves listOffices unset, and the
				// finally block reports that as a load failure.
				res = api.apiHistoryOrderApplicationListPost(keys, 0, 20);
				if (res != null && res.getApplications() != null) {
					listOffices = res.getApplications();
				}
			} catch (ApiException e) {
				e.printStackTrace();
			} finally {
				if (res != null && res.getError() != null
						&& !res.getError().getCode().toString().equals("0")) {
					data.putString("value", res.getError().getMsg());
				} else if (listOffices == null) {
					data.putString("value", "数据加载失败");
				} else {
					data.putString("value", "0");
				}
				// A fresh message replaces the one taken at construction.
				msg = handler_back.obtainMessage();
				msg.what = 96;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tintStatusBar();
		gd = DensityUtil.dip2px(this, 70);
		setContentView(R.layout.qdjl);
		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
		String xx = intent.getStringExtra("xx");
		TextView textView = (TextView) findViewById(R.id.top_xx);
		textView.setText(xx);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		whwdpd = new ProgressDialog(this);
		whwdpd.setMessage("数据正在加载中……");
		// The dialog is shown before the worker starts, because handler_back dismisses it when the
		// result arrives.
		whwdpd.show();

		new Thread(runner).start();
	}

	@Override
	public void onDestroy() {
		// Closes a dialog that is still showing, e.g. when the screen is left before loading
		// finishes, so it does not outlive the activity's window.
		if (whwdpd != null && whwdpd.isShowing()) {
			whwdpd.dismiss();
		}
		super.onDestroy();
	}



	/**
	 * 添加订单记录项
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addOrderView(int xinxi, String xdh, int height, int tp,int top,String times,String ids,String xh,int xhs) {
		// Appends one vertical row to the container xinxi: an order-number line and a time line,
		// each a label and its value side by side.
		final LinearLayout laycount = (LinearLayout) findViewById(xinxi);
		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout lay2 = new LinearLayout(this);
		LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 线性布局的文本
		TextView text = new TextView(this);
		text.setText("订单号：");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.greysOfFont));
		text.setLayoutParams(layouts);
		text.setPadding(15, 5, 5, 5);
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay2.addView(text);
		// 订单号
		TextView text1 = new TextView(this);
		text1.setText(xdh);
		text1.setTextSize(16);
		text1.setTextColor(getResources().getColor(R.color.greysOfFont));
		text1.setLayoutParams(layouts);
		text1.setPadding(15, 5, 5, 5);
		text1.setGravity(Gravity.RIGHT);
		lay2.addView(text1);
		lay2.setOrientation(LinearLayout.HORIZONTAL);
		lay2.setLayoutParams(layouts2);
		lay.addView(lay2);

		LinearLayout lay21 = new LinearLayout(this);
		TextView text2 = new TextView(this);
		text2.setText("时间　：");
		text2.setTextSize(16);
		text2.setTextColor(getResources().getColor(R.color.greysOfFont));
		text2.setLayoutParams(layouts);
		text2.setPadding(15, 5, 5, 5);
		text2.setGravity(Gravity.CENTER_VERTICAL);
		lay21.addView(text2);
		// 申请时间
		TextView text3 = new TextView(this);
		text3.setText(times);

		text3.setTextSize(16);
		text3.setTextColor(getResources().getColor(R.color.greysOfFont));
		text3.setLayoutParams(layouts);
		text3.setPadding(15, 5, 5, 5);
		text3.setGravity(Gravity.RIGHT);
		lay21.addView(text3);
		lay21.setOrientation(LinearLayout.HORIZONTAL);
		lay21.setLayoutParams(layouts2);
		lay.addView(lay21);

		lay.setBackground(getResources().getDrawable(R.color.writes));
		lay.setOrientation(LinearLayout.VERTICAL);

		// The tag is u plus the index, e.g. u3 for the fourth record; the listener strips the
		// leading u to get 3 back.
		lay.setTag("u"+Integer.toString(xhs));
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent ints = new Intent();
				String tag = view.getTag().toString();
				int xxx = Integer.valueOf(tag.substring(1, tag.length()));
				// The record is read from listOffices at tap time, so the index must still match
				// the list that built the rows.
				ints.putExtra("qdsj", listOffices.get(xxx).getApplyTime());
				ints.putExtra("qdjg", listOffices.get(xxx).getApplyPrice()
						.toString());
				Log.d("<<<<", listOffices.get(xxx).getCancelTime() + "");
				// Order type 0 is shown as 安装 and any other value as 维护.
				if (listOffices.get(xxx).getOrderType() == 0) {
					ints.putExtra("ddlx", "安装");
				} else {
					ints.putExtra("ddlx", "维护");
				}
				ints.putExtra("gzdd", listOffices.get(xxx).getWorkAddr());
				ints.putExtra("cxsj", listOffices.get(xxx).getCancelTime());
				ints.putExtra("fbqd", listOffices.get(xxx).getPublisherCompany());
				ints.setClass(qdjl.this, qdjlnr.class);
				startActivity(ints);
			}
		});
		// Full width, and each row has a 15 px gap below it.
		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		laycount.addView(lay);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backsdingdans:
			// The back button closes this screen through MyApplication rather than finish().
			MyApplication.getInstance().finishActivity();
			break;
		default:
			break;

		}

	}

	/**
	 * Sets or clears only the translucent-status bit and keeps the window's other flags.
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
	/**
	 * On API 19 and above the status bar is made translucent before SystemBarTintManager tints it
	 * with oranges_1.
	 */
	private void tintStatusBar() {
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
