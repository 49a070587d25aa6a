/*
 * Lets the user pick a vehicle and hands the choice back to the caller. A worker thread running
 * runnable asks DefaultApi.apiVehicleListPost for a page of vehicles and appends id, plate and
 * type to three parallel lists. It then posts message 2991, whose "value" is "0" or an error text.
 * The main-thread handler dismisses the progress dialog and rebuilds one row per list entry.
 * Tapping a row writes k, v, t and className into the launching intent and returns RESULT_OK. A
 * left-side tap in the search box runs a fresh query and a right-side tap clears its text, while
 * the bs flag refuses a second search until the handler has answered.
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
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
import io.swagger.client.model.BriefVehicle;
import io.swagger.client.model.BriefVehicleList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Car extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener{
	/**
	 * The launching intent, reused as the result intent, so the extras it arrived with go back to
	 * the caller along with the chosen vehicle.
	 */
	private Intent intents;
	private String k,v;
	private GestureDetector mGestureDetector;	
	BriefVehicleList carList;
	/**
	 * listkey, listvalue and listType are parallel: index i in each belongs to the same vehicle.
	 * The worker thread appends, the handler reads, and a search clears all three together.
	 */
	private List listkey = new ArrayList();
	private List listvalue = new ArrayList();
	private List listType = new ArrayList();
	private List listsim = new ArrayList();
	private List listsbm = new ArrayList();
	private List listsbid = new ArrayList();
	protected String sbid="";
	protected String sbm="";
	protected String sim="";
	private String keys,companyKey;
	private ProgressDialog pd;
	private String xinxi = "";
	/**
	 * 1 while a search-triggered load is running, set back to 0 by the handler on both success and
	 * error.
	 */
	private int bs = 0;
	TextView mSearchView;
	/**
	 * Offset passed to the API; only the scroll callback changes it, 15 at a time, and a search
	 * keeps the current value.
	 */
	private int start = 0;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses the dialog pd points to now; each load creates and shows a new one before
			// starting the thread.
			pd.dismiss();
			String val=msg.getData().getString("value");
			switch(msg.what){
			case 2991:
				// val is "0" on success; any other text is shown as a toast.
				if (val.equals("0")) {
					int gd = DensityUtil.dip2px(Car.this, 40);
					LinearLayout listcar = (LinearLayout)findViewById(R.id.listcar);
					bs = 0;
					// Rows are rebuilt from the full lists each time, since a scroll load appends
					// to the lists rather than replacing them.
					listcar.removeAllViews();
					for(int j = 0; j <listkey.size(); j++){
						LinearLayout lay = new LinearLayout(Car.this);
						TextView text = new TextView(Car.this);
						text.setText(utf8(listvalue.get(j).toString()));
						k = listkey.get(j).toString();
						v = listvalue.get(j).toString();
						// The row index stored as tag is read back on tap to pick the same entry
						// from all three lists.
						text.setTag(j);
						text.setTextSize(16);
						text.setTextColor(getResources().getColor(R.color.black));
						text.setPadding(15, 0, 10, 0);
						text.setGravity(Gravity.CENTER_VERTICAL);
						lay.addView(text);
						lay.setGravity(Gravity.CENTER_VERTICAL);
						lay.setBackground(getResources().getDrawable(R.color.writes));
						lay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								LinearLayout linearLayout = (LinearLayout) view;
								TextView xinxi = (TextView) linearLayout.getChildAt(0);
								// The choice is written onto intents, which tuichu passes to
								// setResult before finishing.
								intents.putExtra("className", "Car");
								int s = Integer.valueOf(xinxi.getTag().toString());
								intents.putExtra("k", listkey.get(s).toString());
								intents.putExtra("v", utf8(listvalue.get(s).toString()));
								intents.putExtra("t", utf8(listType.get(s).toString()));
								tuichu();
							}
						});
						// Full width, gd pixels high, with a 10 pixel gap above each row.
						LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
						layouts.topMargin = 10;
						lay.setLayoutParams(layouts);
						listcar.addView(lay);
					}
				}else {
					bs = 0;
					// A search cleared the lists the rows index, so the rows go too.
					((LinearLayout) findViewById(R.id.listcar)).removeAllViews();
					Toast.makeText(Car.this, val, Toast.LENGTH_SHORT).show();
				}
				break;
			}	
		}
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car);
		applyStatusBarTint();
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		companyKey = intents.getStringExtra("companyKey");
		FrameLayout dingbus = (FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView top_xx = (TextView)findViewById(R.id.top_xx);
		top_xx.setText("选择车辆");
		pd = new ProgressDialog(Car.this);
		pd.setMessage("数据正在加载中……");
		pd.show();
		// The handler field was created on the main thread, so results posted from this worker
		// thread are handled on the UI thread.
		new Thread(runnable).start();
		ImageView buttonclose = (ImageView) this.findViewById(R.id.backsdingdans);
		buttonclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Car.this.finish();
			}
		});
		
		// The EditText is kept as a TextView, which is enough for the text, drawable and listener
		// calls made on it.
		mSearchView = (EditText) findViewById(R.id.txtSearch);
		mSearchView.addTextChangedListener(tbxSearch_TextChanged);
		mSearchView.setOnTouchListener(txtSearch_OnTouch);
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {   //滑动的手势识别器
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                boolean result = true;
                if (e2.getRawX() - e1.getRawX() > 200) {
                	MyApplication.getInstance().finishActivity();
                } else {
                    result = super.onFling(e1, e2, velocityX, velocityY);
                }
                return result;
            }
        });
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
            // Unlike dispatchTouchEvent, this only receives touches that no child view consumed.
            mGestureDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
    }
	
	Runnable runnable = new Runnable() {
		// One Runnable serves every load, so data is a single Bundle whose "value" is overwritten
		// on each run.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			String failMsg = null;
			try {
				// Requests 35 vehicles from offset start, passing companyKey and the search text
				// xinxi.
				carList = api.apiVehicleListPost(keys, -1, start, 35, companyKey, xinxi);
				if (carList != null) {
					List<BriefVehicle> cars = carList.getVehicles();
					if (cars.size() > 0) {
						int lens = cars.size();
						for (int i = 0; i < lens; i++) {
							BriefVehicle car = cars.get(i);
							listkey.add(car.getId());
							listvalue.add(car.getPlate());
							listType.add(car.getTypeStr());
						}
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				failMsg = "数据加载失败";
			}
			// An error text is sent when the request fails or the response carries a non-"0"
			// error code.
			if (failMsg != null) {
				data.putString("value", failMsg);
			} else if (carList!=null&&carList.getError()!=null&&!carList.getError().getCode().toString().equals("0")) {
				data.putString("value", utf8(carList.getError().getMsg().toString()));
			}else {
				data.putString("value", "0");
			}
			// A fresh Message is obtained on each run because a Message that was already sent
			// cannot be sent again.
			msg = handler.obtainMessage();
			msg.what = 2991;
			msg.setData(data);
			handler.sendMessage(msg);

		};
	};
	
	@Override
	public void onClick(View v) {
	
	}
	
	/**
	 * Returns the argument as given, so rows and result extras show the API strings unchanged; a
	 * null argument throws NullPointerException at getBytes.
	 */
	private String utf8(String xinxi){
		try {
			new String(xinxi.getBytes("ISO-8859-1"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}
		
	/**
	 * setResult must come before finish so the caller receives RESULT_OK with the chosen vehicle.
	 */
	private void tuichu() {
		setResult(RESULT_OK, intents);
		finish();
	}
	
	// 搜索框文本变化监听
  	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {  
  		// True while the box shows only the magnifier. Drawables change only on transitions:
  		// typing "a" adds the clear icon once and later letters change nothing, while deleting
  		// back to empty restores the magnifier alone.
  		private boolean isnull = true;
  		  
  	    public void afterTextChanged(Editable s) {  
  	    	
  	    	if (TextUtils.isEmpty(s)) {
  	    		if (isnull == false) {
  	    			mSearchView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.magnifier),  
  	    					null, null, null);
  	    			isnull = true;
  				}
	       }else {
	    	   if (isnull) {
	    		 mSearchView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.magnifier), null,  
	    	                getResources().getDrawable(R.drawable.clear), null);//设置左右两边的图片 
	    		 isnull = false;
		           } 
	        }  
  	    }
  		 
  		public void beforeTextChanged(CharSequence s, int start,  
  	                int count, int after) {  
  	    }  
	  		  
	  	public void onTextChanged(CharSequence s, int start, int before,  
	  	                int count) {  
	    }  	  
  	};
	
    // 触摸监听  
    private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {  
        public boolean onTouch(View v, MotionEvent event) {  
            switch (event.getAction()) {  
            case MotionEvent.ACTION_UP:  
  
                // 得到 当前点击相对于控件左上角的坐标(内部坐标)  
                int curX = (int) event.getX();  
                Log.d("zb", curX + "");  
                // Touch zones by x inside the box: on a 600 pixel box, a tap above x 562 clears
                // any text, one below 100 starts a search, and one at 300 does neither and falls
                // through to normal editing.
                if (curX > v.getWidth() - 38 && !TextUtils.isEmpty(mSearchView.getText())) // 此处一般是 图片的宽度  
                {  
                    // 清空文本框  
                    mSearchView.setText("");   

                    int cacheInputType = mSearchView.getInputType(); // backup the input type  
                    mSearchView.setInputType(InputType.TYPE_NULL); // disable soft input  
                    mSearchView.onTouchEvent(event); // call native handler  
                    mSearchView.setInputType(cacheInputType); // restore input type  
                    return true;  
                }else if (curX < 100) {
                	
					xinxi = mSearchView.getText().toString();
					// A second search tap while one is loading only shows a toast; the lists are
					// cleared first so the results replace the old rows.
					if (bs == 0) {
						bs = 1;
						listkey.clear();
						listvalue.clear();
						listType.clear();
						 pd = new ProgressDialog(Car.this);
						  pd.setMessage("数据正在加载中……");
						  pd.show();
						  new Thread(runnable).start();	
					}else {
						Toast.makeText(Car.this, "数据正在加载中。。。", Toast.LENGTH_SHORT).show();
					}
				}
            }  
            // Returning false leaves the touch to the EditText itself for cursor placement and the
            // keyboard.
            return false;
        }  
    }; 
    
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

    private void applyStatusBarTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//这里是修改状态栏颜色的，用APP一般的背景色即可
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }

    boolean isLastRow = false;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops at the last row, the next page is requested with start moved on by
		// 15, e.g. 0 then 15 then 30. The flag is then reset, so one stop loads one page.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			  pd = new ProgressDialog(Car.this);
			  pd.setMessage("数据正在加载中……");
			  pd.show();
			  start = start+15;
			  new Thread(runnable).start();
			  isLastRow= false;
		 } 
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // The last row is visible when the first visible index plus the visible count reaches the
		 // total, e.g. 20 + 15 == 35.
		 if (firstVisibleItem + visibleItemCount == totalItemCount) {
	            isLastRow = true;
	     }
	}
	
}
