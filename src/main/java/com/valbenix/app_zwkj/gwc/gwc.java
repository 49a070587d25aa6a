/*
 * Shows the vehicle list for the given keys and lets the user open, create or delete entries.
 * onCreate shows gwcpd and starts runner, which fetches the list into lvehicle on a worker thread
 * and posts code 89 to handler_back; that handler adds one row per vehicle. Tapping a row opens
 * editgwc with that vehicle's id and plate. A long press stores its id in vid and, once confirmed,
 * runs del_ver, whose code 90 result makes handler_del_ver clear the rows and run runner again. A
 * rightward swipe caught in dispatchTouchEvent closes the screen.
 */
package com.valbenix.app_zwkj.gwc;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import io.swagger.client.model.ServiceUser;
import io.swagger.client.model.ServiceVehicle;
import io.swagger.client.model.ServiceVehicleList;

import java.util.List;

public class gwc extends BaseActivity implements OnClickListener ,OnLongClickListener{
	private String keys="";
	private GestureDetector mGestureDetector;
	// min distance for a swipe
	private static final float SWIPE_MIN_DISTANCE = 200;
	private ProgressDialog gwcpd;
	private String errors="0";
	/**
	 * Filled by runner on its worker thread and read on the main thread only after the code 89
	 * message, so row indexes match it until the next reload.
	 */
	private List<ServiceVehicle> lvehicle;
	private int gd;
	/**
	 * Set by the long-click handler on the main thread and read by del_ver, so it holds the
	 * vehicle chosen most recently.
	 */
	private String vid;
	private List<ServiceUser> lusers;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.yg);
		Intent intent=getIntent();
		keys=intent.getStringExtra("keys");
		String xx=intent.getStringExtra("xx");
		// This button opens the create screen and passes keys along.
		final Button qr=(Button) findViewById(R.id.cjyg);
		qr.setText("新建公务车");
		TextView textView=(TextView) findViewById(R.id.top_xx);
		textView.setText(xx);

		ImageView buttons=(ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);
		qr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.putExtra("keys", keys);
				intent.putExtra("xx", "新建公务车");
				intent.setClass(gwc.this, xjgwc.class);
				startActivity(intent);
				
			}
		});
		
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		// Row height, 40 dp in pixels, kept in a field because handler_back builds the rows later.
		gd = DensityUtil.dip2px(this, 40);
		// The dialog is shown before the thread starts; handler_back dismisses it when the result
		// arrives.
		gwcpd = ProgressDialog.show(gwc.this, null, "数据正在加载中……");
		new Thread(runner).start();


		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				// Only horizontal distance in raw screen pixels counts: a fling from x=100 to
				// x=350 moves 250 px, more than 200, and closes the screen; leftward or shorter
				// flings fall through to the default.
				if (e2.getRawX() - e1.getRawX() > SWIPE_MIN_DISTANCE) {
					MyApplication.getInstance().finishActivity();
					return true;
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}
	
	/**
	 * Appends one row to the LinearLayout with id xinxi1 for the vehicle at index id. With tp 0
	 * the row gets the plate label and a right-aligned arrow, and top 1 adds a 15 px top margin. A
	 * click opens the editor and a long press offers deletion.
	 */
	@TargetApi(16)
	private void shengCheng(int xinxi1, String title,int height,int tp,int top,String id) {
		LinearLayout xx=(LinearLayout) findViewById(xinxi1);
		LinearLayout lay=new LinearLayout(this);
		LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		TextView text=new TextView(this);
		if (tp==0){
			text=new TextView(this);
			text.setText(title);
			text.setTextSize(16.0f);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setLayoutParams(layouts);
			text.setPadding(15, 5, 5, 5);
			text.setGravity(Gravity.CENTER_VERTICAL);
			lay.addView(text);
		}

		LinearLayout laynei=new LinearLayout(this);
		if (tp==0){
			ImageView image=new ImageView(this);
			image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
			// The arrow is 8 by 15 dp, with a 15 px right margin.
			int gd17=DensityUtil.dip2px(this, 8);
			int gd30=DensityUtil.dip2px(this, 15);
			LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(gd17,gd30 );
			layouts1.setMargins(0, 0, 15, 0);
			layouts1.gravity = Gravity.CENTER;
			image.setLayoutParams(layouts1);

			// laynei fills the rest of the row and pushes the arrow to its right end.
			laynei.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layouts2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layouts2.gravity = Gravity.CENTER;
			laynei.setLayoutParams(layouts2);
			laynei.setOrientation(LinearLayout.HORIZONTAL);

			laynei.addView(image);
		}

		lay.addView(laynei);

		LinearLayout.LayoutParams layouts1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		if (top==1){
			layouts1.setMargins(0, 15, 0, 0);
		}
		// the tag is "gwc" followed by the vehicle's index in lvehicle
		lay.setTag("gwc"+id);
		lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The index comes from the tag after dropping the three-character "gwc" prefix:
				// tag "gwc12" gives "12", so lvehicle.get(12) supplies the id and plate.
				String id=view.getTag().toString();
				String bh=id.substring(3,view.getTag().toString().length());
				String ids=lvehicle.get(Integer.valueOf(bh)).getId();
				String cph=lvehicle.get(Integer.valueOf(bh)).getPlate();
				// editgwc receives the vehicle id and plate plus keys, and on success it restarts
				// this list itself.
				Intent ints=new Intent();
				ints.putExtra("id",ids);
				ints.putExtra("cph",cph);
				ints.putExtra("keys",keys);
				ints.putExtra("xx","修改公务车");
				ints.setClass(gwc.this, com.valbenix.app_zwkj.gwc.editgwc.class);
				startActivity(ints);
			}
		});
		lay.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String id=view.getTag().toString();
				String bh=id.substring(3,view.getTag().toString().length());
				ServiceVehicle veh=lvehicle.get(Integer.valueOf(bh));
				// vid must be set before del_ver starts, because the worker thread reads this
				// field instead of receiving the id.
				vid=veh.getId();
				if (id!=null && !id.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(gwc.this,R.style.AlertDialogCustom));
					builder.setTitle("操作选项");
					String[] op={"删除公务车","取消"};
					builder.setItems(op, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only item 0 starts the delete request; the other item just closes
							// the dialog.
							if (which == 0) {
								gwcpd = ProgressDialog.show(gwc.this, null, "车辆正在删除中……");
								new Thread(del_ver).start();
							}
							dialog.dismiss();
						}
					});
					builder.show();
				}else {
					Toast.makeText(gwc.this, "暂无信息", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// Keeps the top margin chosen above, sets the side margins to zero and the bottom margin
		// to 15 px.
		layouts1.setMargins(0, layouts1.topMargin, 0, 15);
		lay.setLayoutParams(layouts1);
		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		xx.addView(lay);
	}
	
	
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

	private void tzl(){
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	/**
	 * Handles only code 89 from runner; rows are appended without clearing szList, so any reload
	 * must clear it first.
	 */
	Handler handler_back = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			gwcpd.dismiss();
			String errors =msg.getData().getString("value");
			if  (msg.what == 89) {
				if (errors.equals("0")){
					int len=lvehicle.size();
					for(int i=0;i<len;i++) {
						// Only the first row gets top 1, which leaves a 15 px gap above the list
						// and 15 px between rows.
						if (i == 0) {
							shengCheng(R.id.szList, lvehicle.get(0).getPlate(), gd, 0, 1,Integer.toString(i));
						} else {
							shengCheng(R.id.szList, lvehicle.get(i).getPlate(), gd, 0, 0,Integer.toString(i));
						}
					}

				}else {
					Toast.makeText(gwc.this, errors,Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	Runnable runner= new Runnable(){
		ServiceVehicleList res;
		Message msg=handler_back.obtainMessage();
		Bundle data=new Bundle();
		public void run() {
			DefaultApi api=new DefaultApi();
			// res is reset so that a failed call on this reused runnable does not report the
			// previous result.
			res=null;
			try {
				res =api.apiServiceVehicleListPost(keys);
				lvehicle= res.getVehicles();
			} catch (ApiException e) {
				e.printStackTrace();
			}finally {
				// A reply with no error object, or with error code "0", counts as success; a null
				// reply, as after an ApiException, gives the load-failure text.
				if (res!=null) {
					if (res!=null && (res.getError()!=null) && !res.getError().getCode().toString().equals("0")) {
						data.putString("value", res.getError().getMsg());
					}else {
						data.putString("value", "0");
					}
				}else {
					data.putString("value", "数据加载失败");
				}
				// A fresh Message is obtained for each run, since a Message that was already sent
				// cannot be sent again.
				msg =handler_back.obtainMessage();
				msg.what=89;
				msg.setData(data);
				handler_back.sendMessage(msg);
			}
		}
	};

	/**
	 * Handles code 90 from del_ver; on success it starts runner again and shows the dialog anew,
	 * because this handler has just dismissed it.
	 */
	Handler handler_del_ver = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			gwcpd.dismiss();
			String errors =msg.getData().getString("value");
			if  (msg.what == 90) {
				if (errors.equals("0")){
					Toast.makeText(gwc.this, "操作成功",Toast.LENGTH_SHORT).show();
					LinearLayout Line=(LinearLayout) findViewById(R.id.szList);
					// Clearing first matters because handler_back only appends; without it every
					// remaining vehicle would appear twice after the reload.
					Line.removeAllViews();

					gwcpd = ProgressDialog.show(gwc.this, null, "数据正在加载中……");
					new Thread(runner).start();
				}else {
					Toast.makeText(gwc.this, errors, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Sends the delete request for vid off the main thread, then posts message 90 with "0", the
	 * server's msg text, or a failure text when the request throws.
	 */
	Runnable del_ver =new Runnable() {
		ApiError res ;
		Message msg=handler_del_ver.obtainMessage();
		Bundle data=new Bundle();
		public void run() {
			DefaultApi api=new DefaultApi();
			ApiException failure=null;

			try {
				Log.d("LLLLLLLLLLLL",vid);
				res =api.apiDeleteServiceVehiclePost(keys,vid);
				Log.d("LLLLLLLLLLLL",res+"");
			} catch (ApiException e) {
				Log.d("mm", e.getCode()+e.getMessage());
				e.printStackTrace();
				failure = e;
			}
			// A thrown ApiException takes precedence and gives the delete-failure text; a null
			// reply without an exception counts as success.
			if (failure != null) {
				data.putString("value", "删除失败");
			} else if  (res !=null) {
				// A non-null code other than "0" passes the server's msg text on to the toast.
				if (res !=null && res.getCode()!=null && !res.getCode().toString().equals("0") ){
					data.putString("value",res.getMsg());
				}else {
					data.putString("value", "0");
				}
			}
			else {
				data.putString("value", "0");
			}
			msg =handler_del_ver.obtainMessage();
			msg.what = 90;
			msg.setData(data);
			handler_del_ver.sendMessage(msg);
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.backsdingdans:
				MyApplication.getInstance().finishActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
	
}
