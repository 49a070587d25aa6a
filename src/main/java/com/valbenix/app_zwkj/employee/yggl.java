/*
 * Lists the users that apiServiceUsersInCompanyPost returns for the "keys" extra, with one
 * tappable row per user. onCreate shows a progress dialog and starts runner on a background
 * thread. runner stores the users in lusers and posts a message with what 999 to handler_back,
 * which closes the dialog and then either builds the rows with shengCheng or shows the error text
 * in a toast. Each row's tag holds its index into lusers, so a tap looks the user up again and
 * passes its fields to findyh.
 */
package com.valbenix.app_zwkj.employee;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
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
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import io.swagger.client.model.ServiceUser;
import io.swagger.client.model.ServiceUserList;

import java.util.List;

public class yggl extends BaseActivity implements OnClickListener,
		OnLongClickListener {

	/**
	 * Written by runner on the background thread and read on the main thread by the handler and
	 * the row listeners. It stays null when the request fails or returns no users, and then no
	 * rows are built.
	 */
	private List<ServiceUser> lusers;

	private ProgressDialog ygpd;

	/**
	 * The row height in pixels. It is set in onCreate before runner starts, so it is ready when
	 * the handler builds rows.
	 */
	private int gd;
	private String userId;
	/**
	 * Replaced in onCreate by the intent extra, which is null if the extra is absent. It is sent
	 * to the API and forwarded to both cjyh and findyh.
	 */
	private String keys="";
	private GestureDetector mGestureDetector;
	private String errors="0";

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity. So
	 * handleMessage runs on the UI thread, where the views can be added.
	 */
	Handler handler_back=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed first, so it closes on both the success path and the error
			// path.
			ygpd.dismiss();

			Bundle bs=msg.getData();
			String errors=bs.getString("value");

			switch(msg.what){

			case 999:

				// runner writes "0" unless the server returned a non-zero error code; any other
				// value is the server message.
				if(errors.equals("0")){

					// A null list gives zero iterations, so the screen stays empty with no toast.
					int len=lusers==null?0:lusers.size();
					for(int i=0;i<len;i++){

						// Only the first row gets marLR 1, which adds a 15 px top margin, and
						// every row uses model 0. For example, three users give rows tagged "yg0",
						// "yg1" and "yg2", and only "yg0" has the top margin.
						if(i==0){
							shengCheng(R.id.szList, lusers.get(0).getRealName(), gd, 0, 1,lusers.get(0).getRoleName(),lusers.get(0).getId(),Integer.toString(i));
						}else{
							shengCheng(R.id.szList, lusers.get(i).getRealName(), gd, 0, 0,lusers.get(i).getRoleName(),lusers.get(i).getId(),Integer.toString(i));
						}

					}

				}else{
					Toast.makeText(yggl.this, errors ,Toast.LENGTH_SHORT).show();
				}

				break;

			}

		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.yg);

		keys=getIntent().getStringExtra("keys");

		((TextView) findViewById(R.id.top_xx)).setText("员工管理");

		ImageView buttons=(ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		Button cjyg=(Button)findViewById(R.id.cjyg);
		cjyg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ints=new Intent();
				ints.putExtra("keys", keys);
				ints.setClass(yggl.this, cjyh.class);
				startActivity(ints);
			}
		});

		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		// height of each list row
		gd=DensityUtil.dip2px(this, 40);

		// The dialog is shown before the thread starts, so the handler's dismiss always finds it
		// showing.
		ygpd=new ProgressDialog(this);
		ygpd.setMessage("数据正在加载中……");
		ygpd.show();

		// The network call runs off the UI thread, and its result reaches the screen only through
		// handler_back.
		new Thread(runner).start();

		// swipe right to close
		mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {

			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean result = false;
				// Only the horizontal raw distance counts. For example, a fling from x 100 to x
				// 350 moves 250 px, which is over 200, so the activity closes; a leftward fling
				// gives a negative value and falls through to the default.
				if (e2.getRawX()-e1.getRawX()>200)
				{
					MyApplication.getInstance().finishActivity();

					result = true;
				}
				else{
					result = super.onFling(e1, e2, velocityX, velocityY);
				}

				return result;
			}
		});

	}


	/**
	 * Builds one horizontal row and appends it to the LinearLayout with id idOfLayout. With model
	 * 0 the row shows textOfLayout on the left and textsYou on the right; with model 1 it shows an
	 * input hinted with textOfLayout. xh must be a decimal index into lusers, because the click
	 * listener parses it back.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void shengCheng(int idOfLayout,String textOfLayout,int hight,int model,int marLR,String textsYou,String ids,String xh){

		LinearLayout laycount=(LinearLayout) findViewById(idOfLayout);

		LinearLayout lay=new LinearLayout(this);

		// In model 0 this one params object is given to both TextViews. The margin and gravity set
		// on it later therefore apply to the left label as well as the right one.
		LinearLayout.LayoutParams layouts=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);


		// left side: a label (model 0) or an input field (model 1)
		if(model==0){

			TextView textId=new TextView(this);
			textId.setText(textOfLayout);
			textId.setTextSize(16);
			textId.setTextColor(getResources().getColor(R.color.black));
			textId.setLayoutParams(layouts);
			textId.setPadding(15, 5, 5, 5);
			textId.setGravity(Gravity.CENTER_VERTICAL);

			lay.addView(textId);

		}else if(model==1){

			EditText editTextId=new EditText(this);
			editTextId.setSingleLine(true);
			editTextId.setHint(textOfLayout);
			editTextId.setTextSize(16);
			editTextId.setHintTextColor(getResources().getColor(R.color.hints));
			editTextId.setTextColor(getResources().getColor(R.color.black));
			editTextId.setLayoutParams(layouts);
			editTextId.setPadding(15, 5, 5, 5);
			editTextId.setGravity(Gravity.CENTER_VERTICAL);
			// 2 is the value of InputType.TYPE_CLASS_NUMBER, so the field opens a numeric
			// keyboard.
			int app=2;
			editTextId.setInputType(app);

			lay.addView(editTextId);

		}

		// right side: the role name, aligned to the right
		LinearLayout laynei=new LinearLayout(this);

		if(model==0){

			TextView textYou=new TextView(this);

			textYou.setText(textsYou);
			layouts.setMargins(0, 0, 15, 0);
			textYou.setTextSize(16);
			textYou.setGravity(Gravity.CENTER);
			layouts.gravity=Gravity.CENTER;

			textYou.setLayoutParams(layouts);
			laynei.setGravity(Gravity.RIGHT);
			// The inner layout fills the rest of the row, and its right gravity pushes the role
			// name to the right edge.
			LinearLayout.LayoutParams layouts1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			layouts1.gravity=Gravity.CENTER;
			laynei.setLayoutParams(layouts1);
			laynei.setOrientation(LinearLayout.HORIZONTAL);

			laynei.addView(textYou);

		}

		lay.addView(laynei);

		// A new params object for the whole row, with a fixed height of hight pixels.
		layouts=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hight);

		if(marLR==1){
			layouts.setMargins(0, 15, 0, 0);
		}

		// the tag holds the row index after the "yg" prefix
		lay.setTag("yg"+xh);

		lay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String idsy= v.getTag().toString();
				String ids="";

				// Strips the "yg" prefix. For example, tag "yg12" becomes "12" and selects
				// lusers.get(12); this relies on lusers being unchanged since the rows were built.
				ids=idsy.substring(2,v.getTag().toString().length());

				String userid=lusers.get(Integer.valueOf(ids)).getId();
				String phone=lusers.get(Integer.valueOf(ids)).getPhone();
				String xm=lusers.get(Integer.valueOf(ids)).getRealName();

				// getRoleId is an int, so it is turned into a string for the extra.
				String role=Integer.toString(lusers.get(Integer.valueOf(ids)).getRoleId());
				String sfzh=lusers.get(Integer.valueOf(ids)).getSocialId();

				Intent ints=new Intent();

				ints.putExtra("userid", userid);
				ints.putExtra("phone", phone);
				ints.putExtra("xm", xm);
				ints.putExtra("role", role);
				ints.putExtra("sfzh", sfzh);
				ints.putExtra("keys", keys);

				ints.putExtra("rolename", lusers.get(Integer.valueOf(ids)).getRoleName());
				ints.setClass(yggl.this, findyh.class);

				startActivity(ints);

			}
		});

		// Keeps the top margin set above and adds 15 at the bottom. The first row ends up with
		// margins 0, 15, 0, 15 and every other row with 0, 0, 0, 15.
		layouts.setMargins(0, layouts.topMargin, 0, 15);

		lay.setLayoutParams(layouts);

		lay.setBackgroundColor(getResources().getColor(R.color.writes));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		laycount.addView(lay);

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
	private void setTranslucentStatus(boolean on) {
		// Changes made to the params returned by getAttributes take effect only when they are
		// passed back through setAttributes.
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
	/**通知栏沉浸*/
	private void tzl(){
		//第一步执行，设置状态栏半透明效果
		if (Build.VERSION.SDK_INT >= 19) {
			   // FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions skip it.
			   setTranslucentStatus(true);
			}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);//设置默认状态栏颜色，通知栏着色
	}

	@Override
	public void onClick(View v) {
		// Only the back image is routed here, because the create button has its own listener.
		switch(v.getId()){
		case R.id.backsdingdans:

			MyApplication.getInstance().finishActivity();
			break;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch before the child rows do, so a fling that starts on a row
		// still counts. The event is then dispatched as usual.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}



	Runnable runner=new Runnable() {

		// These are fields of the single Runnable instance, and that instance is started once in
		// onCreate.
		ServiceUserList res;

		Message msg=handler_back.obtainMessage();
		Bundle data=new Bundle();

		@Override
		public void run() {

			DefaultApi api = new DefaultApi();

			try {

				// A blocking network call, which is why runner runs on its own thread.
				res=api.apiServiceUsersInCompanyPost(keys);

				Log.d("res", res+"");

				Log.d("res", (res==null?null:res.getUsers())+"");
				// lusers is replaced only when a non-null user list arrives.
				if(res!=null){
				if(res.getUsers()!=null){
							lusers=res.getUsers();
				}
				}

			} catch (ApiException e) {
				e.printStackTrace();
				// The finally block still runs before this return. With res null it posts "0", so
				// a failed request leaves lusers null and shows neither rows nor a toast.
				return;
			}finally{

				// "0" means success, anything else is the error message
				if(res!=null && res.getError()!=null && !res.getError().getCode().toString().equals("0")){
					data.putString("value", res.getError().getMsg());
				}else{
					data.putString("value", "0");
				}

				// Takes a fresh Message, because one already sent cannot be sent again.
				msg=handler_back.obtainMessage();
				msg.what=999;
				msg.setData(data);
				handler_back.sendMessage(msg);

			}

		}
	};

}
