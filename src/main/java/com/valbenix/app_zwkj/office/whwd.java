/*
 * Lists service offices for the key passed in the "keys" extra and lets the user open, add or
 * delete them. onCreate shows a progress dialog and starts runner on a background thread. runner
 * fetches the office list into listOffices and reports a status string to handler_back, which runs
 * on the UI thread, dismisses the dialog and adds one row per office through shengCheng. A long
 * press on a row stores that office's id in officeId; choosing delete runs del_wh, which calls the
 * delete API and reports to handler_del_wh, and that handler clears the rows and starts runner
 * again. listOffices and officeId are shared between the worker threads and the UI thread.
 */
package com.valbenix.app_zwkj.office;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import io.swagger.client.model.ApiError;
import io.swagger.client.model.ServiceOffice;
import io.swagger.client.model.ServiceOfficeList;
import io.swagger.client.model.ServiceUser;

import java.util.List;

/**
 * Acts as its own click listener for the back image. Rows get separate long-click listeners in
 * shengCheng, and the activity's own onLongClick just returns false.
 */
public class whwd extends BaseActivity implements
		OnClickListener, OnLongClickListener {
	/**
	 * Session key read from the launching intent. It is sent with both API calls and forwarded to
	 * the add and detail screens.
	 */
	private String keys = "";
	private String errors = "0";

	private ProgressDialog progressDialog;
	private List<ServiceUser> lusers;
	/**
	 * Replaced by runner on a worker thread at each load. Row tags hold indexes into it, so a
	 * click reads whichever list was loaded last.
	 */
	private List<ServiceOffice> listOffices;

	private GestureDetector mGestureDetector;

	/**
	 * Pixel height given to every row, computed once in onCreate before the first load starts.
	 */
	private int itemHeight;
	/**
	 * Set by a row's click or long click and read by del_wh on its worker thread, so a delete
	 * targets the row that was long-pressed last.
	 */
	private String officeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStatusBarTint();
		setContentView(R.layout.yg);


		Intent intent = getIntent();
		keys = intent.getStringExtra("keys");
		String xx = intent.getStringExtra("xx");
		TextView textView = (TextView) findViewById(R.id.top_xx);
		textView.setText(xx);

		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		Button cjyg = (Button) findViewById(R.id.cjyg);
		cjyg.setText("添加网点");
		// 添加地点
		cjyg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("keys", keys);
				intent.putExtra("xx", "添加地点");
				intent.setClass(whwd.this, tjwhwd.class);
				startActivity(intent);
			}
		});

		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));


		itemHeight = DensityUtil.dip2px(this, 70);

		// The dialog is shown before the worker starts. handler_back dismisses it whatever the
		// result, because runner's finally block always sends a message.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据正在加载中……");
		progressDialog.show();
		new Thread(runner).start();

		// 注册手势事件
		mGestureDetector = new GestureDetector(this,
				new SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Only a rightward fling closes the screen: the end must lie more than 200
						// raw pixels right of the start. For example, 50 to 300 closes, while 300
						// to 50 or 50 to 200 falls through to the default.
						if (e2.getRawX() - e1.getRawX() > 200) {
							// 从左到右滑动
							MyApplication.getInstance().finishActivity();// 关闭当前窗口
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	/**
	 * Builds one row and appends it to the LinearLayout with id xinxi. The row is a vertical
	 * layout of the given height with a 15-pixel bottom margin. It holds a horizontal line of
	 * bianhao then address in grey, then the addr line in black. handler_back passes the office
	 * name as bianhao and the phone as address.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void shengCheng(int xinxi, String bianhao, int height,
			int kukuan, int top, String address, String juli, String xh,String addr) {

		LinearLayout laycount = (LinearLayout) findViewById(xinxi);

		LinearLayout lay = new LinearLayout(this);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView text = new TextView(this);

		LinearLayout lay2 = new LinearLayout(this);
		LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView text3 = new TextView(this);
		text3.setText(bianhao);
		text3.setTextSize(14);
		text3.setTextColor(getResources().getColor(R.color.greysOfFont));
		text3.setLayoutParams(layouts);
		text3.setPadding(15, 25, 5, 5);
		text3.setGravity(Gravity.CENTER_VERTICAL);
		lay2.addView(text3);
		TextView text1 = new TextView(this);
		text1.setText(address);
		text1.setTextSize(14);
		text1.setTextColor(getResources().getColor(R.color.greysOfFont));
		text1.setLayoutParams(layouts);
		text1.setPadding(15, 25, 5, 5);
		text1.setGravity(Gravity.CENTER_VERTICAL);
		lay2.addView(text1);
		lay2.setOrientation(LinearLayout.HORIZONTAL);
		lay2.setLayoutParams(layouts2);
		lay.addView(lay2);
		// 位置
		TextView text2 = new TextView(this);
		// An addr of 25 characters shows its first 19 followed by "...", while 19 or fewer are
		// shown whole. addr must not be null here.
		if(addr.length()>19){
			text2.setText(addr.substring(0, 19)+"...");
		}else{
			text2.setText(addr);
		}
		text2.setTextSize(16);
		text2.setTextColor(getResources().getColor(R.color.black));
		text2.setLayoutParams(layouts);
		text2.setPadding(15, 5, 5, 5);
		text2.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text2);

		LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);

		// The tag carries the office's index in listOffices after a two-character prefix. Both
		// listeners strip the prefix with substring(2), so "wh3" gives "3" and office 3.
		lay.setTag("wh" + xh);

		// 跳转点击事件
		lay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String id = arg0.getTag().toString();
				if (id == null || id.equals("")) {
					return;
				}
				String bh = id.substring(2, arg0.getTag().toString().length());

				// getLat and getLon must return non-null values, since toString is called on them.
				officeId = listOffices.get(Integer.valueOf(bh)).getId();
				String Lat = listOffices.get(Integer.valueOf(bh)).getLat()
						.toString();
				String Lon = listOffices.get(Integer.valueOf(bh)).getLon()
						.toString();
				String name = listOffices.get(Integer.valueOf(bh)).getName();
				String contact = listOffices.get(Integer.valueOf(bh))
						.getContact();
				String phone = listOffices.get(Integer.valueOf(bh)).getPhone();
				String addr = listOffices.get(Integer.valueOf(bh)).getAddr();

				Intent ints = new Intent();
				ints.putExtra("Lat", Lat);
				ints.putExtra("Lon", Lon);
				ints.putExtra("name", name);
				ints.putExtra("contact", contact);
				ints.putExtra("phone", phone);
				ints.putExtra("addr", addr);
				ints.putExtra("officeId", officeId);
				ints.putExtra("keys", keys);
				ints.putExtra("xx", "查看网点");
				// Passes the office fields, officeId, the key and the title "查看网点" as extras to
				// findwhwd.
				ints.setClass(whwd.this, findwhwd.class);
				startActivity(ints);
			}
		});

		layouts1.setMargins(0, 0, 0, 15);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		// 横竖
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				String id = arg0.getTag().toString();
				if (id == null || id.equals("")) {
					return false;
				}
				String bh = id.substring(2, arg0.getTag().toString().length());
				// 网点id
				officeId = listOffices.get(Integer.valueOf(bh)).getId();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(whwd.this,
								R.style.AlertDialogCustom));
				builder.setTitle("操作选项");

				// Item 0 deletes. Item 1 does nothing beyond the dismiss that follows every
				// choice.
				String[] op = { "删除维护网点", "取消" };
				builder.setItems(op, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (arg1 == 0) {

							// The delete runs off the UI thread and reads officeId, which was set
							// just above for this row.
							new Thread(del_wh).start();

						}
						arg0.dismiss();
					}
				});
				builder.show();

				// Returning true consumes the long press, so the row's click listener does not
				// also fire.
				return true;
			}
		});

		laycount.addView(lay);
	}

	// 删除维护网点
	Handler handler_del_wh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 66) {
				if (errors.equals("0")) {
					Toast.makeText(whwd.this, "操作成功",
							Toast.LENGTH_SHORT).show();
					// Old rows are removed before reloading because shengCheng only appends;
					// without this step each office would appear twice.
					LinearLayout Line = (LinearLayout) findViewById(R.id.szList);
					Line.removeAllViews();
					// 删除完成后重新加载
					progressDialog = ProgressDialog.show(
							whwd.this, null, "数据正在加载中……");
					new Thread(runner).start();

				} else {
					Toast.makeText(whwd.this, errors,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Must be declared after handler_del_wh. Its field initializer calls obtainMessage on that
	 * handler during construction, and placed earlier it would find the handler still null.
	 */
	Runnable del_wh = new Runnable() {
		ApiError res;

		Message msg = handler_del_wh.obtainMessage();
		Bundle data = new Bundle();

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				Log.d("keys", "**" + officeId);
				res = api.apiDeleteServiceOfficePost(keys, officeId);
				Log.d("sssssssss", res + "");
			} catch (ApiException e) {
				Log.d("mm", e.getCode() + e.getMessage());
				e.printStackTrace();
				failed = true;
			}
			// An ApiException gives "操作失败". A null response, a null code or code 0 gives "0". Any
			// other code gives the server's message.
			if (failed) {
				data.putString("value", "操作失败");
			} else if (res == null || res.getCode() == null || res.getCode().toString().equals("0")) {
				data.putString("value", "0");
			} else {
				data.putString("value", res.getMsg());
			}
			// A fresh Message is obtained on every run, because a Message that has already been
			// sent cannot be enqueued again.
			msg = handler_del_wh.obtainMessage();
			msg.what = 66;
			msg.setData(data);
			handler_del_wh.sendMessage(msg);
		}
	};

	/**
	 * Handles what 96 from runner. On "0" it appends a row for each office in list order, passing
	 * name, phone, id, index and address; a null or empty list adds nothing. Any other value is
	 * shown as a toast.
	 */
	Handler handler_back = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			String errors = msg.getData().getString("value");
			if (msg.what == 96) {
				if (errors.equals("0")) {
					int len = listOffices == null ? 0 : listOffices.size();
					if (len > 0) {
						for (int i = 0; i < len; i++) {
							if (i == 0) {
								shengCheng(R.id.szList, listOffices.get(0)
										.getName(), itemHeight, 0, 1,
										listOffices.get(0).getPhone(),
										listOffices.get(0).getId(),
										Integer.toString(i), listOffices.get(0)
												.getAddr());
							} else {
								shengCheng(R.id.szList, listOffices.get(i)
										.getName(), itemHeight, 0, 1,
										listOffices.get(i).getPhone(),
										listOffices.get(i).getId(),
										Integer.toString(i), listOffices.get(i)
												.getAddr());
							}
						}
					}
				} else {
					Toast.makeText(whwd.this, errors,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Declared after handler_back for the same initializer-order reason as del_wh. The data bundle
	 * is reused across runs, and each run overwrites "value".
	 */
	Runnable runner = new Runnable() {
		Message msg = handler_back.obtainMessage();
		Bundle data = new Bundle();
		ServiceOfficeList res;

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			boolean failed = false;
			try {
				res = api.apiServiceOfficeListPost(keys);

				// Returning here still runs the finally block, so the handler is always told. With
				// a null response the status is "0" and no rows are added.
				if (res == null || res.getOffices() == null) {
					return;
				}
				listOffices = res.getOffices();

			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
			}

			finally {
				if (failed) {
					data.putString("value", "加载失败");
				} else if (res == null || res.getError() == null || res.getError().getCode().toString().equals("0")) {
					data.putString("value", "0");
				} else {
					data.putString("value", res.getError().getMsg());
				}

				msg = handler_back.obtainMessage();
				msg.what = 96;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backsdingdans:
			MyApplication.getInstance().finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is offered to the gesture detector before normal dispatch, so swipe-to-close
		// also works over rows that consume their own touches.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * are. The change takes effect when the attributes are written back.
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
	 * On API 19 and above the status bar is made translucent first. The tint manager then paints
	 * the status bar area with oranges_1.
	 */
	private void applyStatusBarTint() {
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
