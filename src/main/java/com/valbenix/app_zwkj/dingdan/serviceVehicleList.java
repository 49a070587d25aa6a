/*
 * Shows the service vehicles returned by the server as a checkable list and returns the chosen
 * ones to the caller. onCreate shows a progress dialog and starts runnable, which fills list with
 * one map per vehicle and posts to the handler; the handler then builds MyAdapter over list. Each
 * row tap keeps ryid and ryname in step as comma-terminated strings. The confirm button puts them
 * into the launching Intent under "k" and "v" and finishes with RESULT_OK.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ServiceVehicle;
import io.swagger.client.model.ServiceVehicleList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
/**
* @ClassName: serviceVehicleList
* @Description: 服务车辆选择类
*/
public class serviceVehicleList extends BaseActivity implements View.OnClickListener{
	private ListView listView;
	private List listkey = new ArrayList();
	private List listvalue =new ArrayList();
	private String selectedIds;
	private String selectedNames;
	Intent intents;
	private GestureDetector mGestureDetector;
	/**
	 * Filled by the worker thread and handed to an adapter only once the handler runs, so the
	 * ListView never reads it while entries are being added.
	 */
	private ArrayList<HashMap<String,String>> list;
	private MyAdapter mAdapter;
	private String keys;
	/**
	 * Selected ids and names, each entry followed by a comma and kept in the same order; both
	 * start empty. After picking two rows they read "a,b," and "A,B,".
	 */
	private String ryid = "";
	private String ryname = "";
	private ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStatusBarTint();
		setContentView(R.layout.gwc);
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		Log.d("keys===",keys);
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		TextView textView = (TextView)findViewById(R.id.top_xx);
		textView.setText("请选择工程师");
		list=new ArrayList<HashMap<String, String>>();
		listView = (ListView) this.findViewById(R.id.gwList);
		listView.setDivider(null);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row's ViewHolder comes from the view tag; its text view's tag is used as the
				// id and its text as the name.
				MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) arg1.getTag();
				holder.cb.toggle();
				// The new checked state is stored under the row position in the map returned by
				// MyAdapter.getIsSelected().
				MyAdapter.getIsSelected().put(arg2, holder.cb.isChecked());

				if (!holder.cb.isChecked()) {
					// Unchecking rebuilds both strings without the matching id. ryid "a,b," and
					// ryname "A,B," split to [a,b] and [A,B] because split drops the trailing
					// empty entry; removing b leaves "a," and "A,". Names are matched by index, so
					// both strings must stay aligned.
					String[] ryids = ryid.split(",");
					String[] rynames = ryname.split(",");
					List<String> listId = new ArrayList<String>();
					List<String> listName = new ArrayList<String>();
					for (int i = 0; i < ryids.length; i++) {
						if (!ryids[i].equals(holder.tv.getTag().toString())) {
							listId.add(ryids[i]);
							listName.add(rynames[i]);
						}
					}
					ryname = "";
					ryid = "";
					for (int j = 0; j < listId.size(); j++) {
						ryname += listName.get(j) +",";
						ryid += listId.get(j) + ",";
					}
				} else {
					// Checking appends at the end, so the order follows the order of taps.
					ryname += holder.tv.getText().toString()+",";
					ryid += holder.tv.getTag().toString()+",";

				}
			}
		});
		Button but = (Button)findViewById(R.id.qrry);
		but.setOnClickListener(this);
		// The dialog stays up until the handler dismisses it, and onDestroy dismisses it if the
		// screen closes first.
		progressDialog =ProgressDialog.show(this, null, "正在加载数据……");
		new Thread(runnable).start();
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);// 返回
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
	}
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
	   mGestureDetector.onTouchEvent(event);
	  return super.onTouchEvent(event);
	 }
	@Override
	public void onDestroy() {
		// Dismissing here keeps a dialog from outliving the activity window when the screen closes
		// during loading.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backsdingdans:
			// Back finishes without setResult, so the caller receives RESULT_CANCELED and no
			// selection.
			finish();
			break;
		case R.id.qrry:
			// The selection is added to the Intent that started this screen, and tuichu passes
			// that Intent to setResult. "className" marks the result as coming from this screen.
			intents.putExtra("k", ryid);
			intents.putExtra("v", ryname);
			intents.putExtra("className", "serviceVehicleList");
			tuichu();
			break;
		default:
			break;
		}

    }
	//添加数据
	Runnable runnable = new Runnable(){
		@Override
		public void run(){
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				ServiceVehicleList carList = api.apiServiceVehicleListPost(keys);
				// A null response leaves list empty, and the handler then shows an empty list
				// without an error toast.
				if (carList != null) {
					//返回的车信息
					List<ServiceVehicle> works = carList.getVehicles();
					if (works.size() > 0) {
						int lens = works.size();
						for (int i = 0; i < lens; i++) {
							ServiceVehicle work = works.get(i);
							HashMap<String,String> map  = new HashMap<String, String>();
							// Each map holds the vehicle id under "k" and its plate text under
							// "name".
							map.put("k", work.getId());
							map.put("name",utf8(work.getPlate().toString()));
							list.add(map);
			 			}
					}
				}
				
			} catch (ApiException e) {
				e.printStackTrace();
				// On failure the error flag is set, and anything added before the exception stays
				// in list.
				data.putBoolean("error", true);
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
		
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter is created even after an error, so after the toast the screen shows
			// whatever loaded, possibly nothing.
			if (msg.getData().getBoolean("error")) {
				Toast.makeText(serviceVehicleList.this, "加载数据失败", Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();
			mAdapter = new MyAdapter(list, serviceVehicleList.this);

			listView.setAdapter(mAdapter);
		}
		};
	private String utf8(String xinxi) {
		try {
			// 转换结果未被使用，返回原字符串
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}
	private void tuichu() {
		// Returns the launching Intent, carrying the selection extras, as the result and closes
		// the screen.
		setResult(Activity.RESULT_OK,intents);
		finish();
	}
	private void dataChanged(){
		mAdapter.notifyDataSetChanged();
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
		// The translucent flag is only set on KITKAT and later; the tint manager then colours the
		// status bar with oranges_1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}
}
