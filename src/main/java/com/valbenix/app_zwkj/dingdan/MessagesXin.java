/*
 * Shows the SMS thread for the phone number passed in the launching intent and sends new messages
 * to it through the swagger DefaultApi client. onCreate reads the stored rows for that number from
 * DBManager and builds one bubble per row with shengcheng, then wires the send button, the SIM
 * query button and a right-swipe that closes the screen. A send copies the text box into xinxis
 * and runs the run Runnable on a new thread, which stores the server's reply in MessagesXin_2 and
 * posts to handler. handler runs on the main thread, dismisses the progress dialog, clears sending
 * and, when the reply contains "成功", saves the message and updates the history list.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.db.historysms;
import com.db.simk;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 短信息界面
 */

@SuppressLint("NewApi")
public class MessagesXin extends BaseActivity implements OnClickListener 
{
	private Intent intents=null;
	private String keys=null;
	private String tel=null;
	private DBManager dbManager;
	private Button sendSmsxinxif;
	private GestureDetector mGestureDetector;
	/**
	 * Last history read and its size; both are refreshed in handler after each successful send
	 * before trimming and the duplicate check.
	 */
	private List<historysms>lists;
	private int sizes;
	private ProgressDialog pd;
	/**
	 * Set by the send button before a request starts and cleared in handler, so a second tap while
	 * a request is in flight returns early.
	 */
	private boolean sending;
	TextView txtSearchs;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dxmessage2);
		dbManager=new DBManager(this);
		intents=getIntent();
		// keys and tel are forwarded to every screen launched from here and passed to the send
		// API; xx is read but not used further.
		keys=intents.getStringExtra("keys");
		String xx=intents.getStringExtra("xx");
		tel=intents.getStringExtra("tel");
		//获取手机可用高度
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);   
		int height = wm.getDefaultDisplay().getHeight(); 
		int heigts=DensityUtil.dip2px(MessagesXin.this,height);
		int   buttonheight=DensityUtil.dip2px(MessagesXin.this, 160);
		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView textView=(TextView)findViewById(R.id.top_xx);
		textView.setText(tel);
		// Each simk row for this number becomes a time label plus a bubble, appended in the order
		// the query returns them.
		List<simk>xinxi=dbManager.query(tel);
		for (int i = 0; i < xinxi.size(); i++) 
		{
			//生成控件
			shengcheng(R.id.dxxx,xinxi.get(i).getJsd(),xinxi.get(i).getBs(),xinxi.get(i).getGxsj());
		}
		tzl();
		Button fs=(Button)findViewById(R.id.qrry);
		fs.setOnClickListener(this);
		ImageView buttons=(ImageView)findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				MyApplication.getInstance().finishActivity();			
			}
		});
		 // Fed from dispatchTouchEvent, so the swipe is seen even when a child view would consume
		 // the touch.
		 mGestureDetector = new GestureDetector(this, 
					new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) 
			{
					 boolean back=false;
					// Raw screen X distance from the fling's start to its end; only a rightward
					// move of more than 200 pixels finishes the activity, other flings fall
					// through to the default handler.
					float x = e2.getRawX() - e1.getRawX();
					// 向右滑动时关闭界面
					if (x > 200)
					{
					 MyApplication.getInstance().finishActivity();
					 back=true;
					}else
					{
					 back=super.onFling(e1, e2, velocityX, velocityY);
					}
					return back;
			}

		}
					);
		
		 txtSearchs=(EditText)findViewById(R.id.txtSearchs);
			//记录历史短消息
			lists=dbManager.queryHistorysms();
			if(lists!=null)
			{
				sizes= lists.size();
			}
		//发送短消息事件
			sendSmsxinxif=(Button)findViewById(R.id.sendSmsxinxif);
			sendSmsxinxif.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					String str=txtSearchs.getText().toString();
					// An empty box shows a prompt instead of sending.
					if(!str.equals(""))
					{
						if (sending)
						{
							return;
						}
						sending=true;
						// Dismisses a dialog left from an earlier send before a new one replaces
						// the reference.
						if (pd != null) 
						{
							pd.dismiss();
						}
						// The worker thread reads xinxis, not the EditText, so the text is copied
						// on the main thread before the thread starts.
						xinxis=txtSearchs.getText().toString();
						pd = new ProgressDialog(MessagesXin.this);
						pd.setMessage("数据正在加载中……");
						pd.show();
						new Thread(run).start();
					}else
					{
						Toast.makeText(MessagesXin.this, "请输入..", Toast.LENGTH_LONG).show();
					}
				}
			});
	}
	//生成控件用于显示短信息，接收时间
	private void shengcheng(int dxxx,String jsd,String bs,String times)
	{
		// backXinxi keeps the unwrapped text for the bubble's tag, so tap and long press copy the
		// original text without inserted line breaks.
		String xinxi="";
		String backXinxi=jsd;
		// 每10个字符换一行
		if(jsd.length()>10)
		{
			 for(int y=0;y<jsd.length()/10;y++)
			 {
				 if(y==0)
				 {
					 // For y == 0 the start index y*10+y is 0, the same as the other branch.
					 xinxi=xinxi+jsd.substring(y*10+y,(y+1)*10)+"\n";
				 }else
				 {
				    xinxi=xinxi+jsd.substring(y*10, y*10+10)+"\n";
				 }
			 }
			 if(jsd.length()/10*10!=jsd.length())
			 {
				 xinxi=xinxi+jsd.substring(jsd.length()/10*10, jsd.length());
			 }
			 jsd=xinxi;
		}
		// dxxx is the id of the container that every generated row is appended to; each call adds
		// two children, the time label and the bubble row.
		LinearLayout line=(LinearLayout) findViewById(dxxx);
		//加载发送时间
		LinearLayout lay=new LinearLayout(this);
		LinearLayout linenei=new LinearLayout(this);
		TextView time=new TextView(this);
		 time.setText(times);
		 lay.setGravity(Gravity.CENTER);
		 time.setTextColor(getResources().getColor(R.color.black));
		 lay.addView(time);
		 line.addView(lay);
		//显示发送消息或接收消息
		LinearLayout lay1=new LinearLayout(this);
		TextView ts=new TextView(this);
		ts.setText(jsd);
		//设置消息布局
		LayoutParams layout= new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams layout_font=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams louts=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		louts.setMargins(10, 20, 10, 20);
		ImageView imgs=new ImageView(this);
		LayoutParams lout_img=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lout_img.gravity=Gravity.CENTER;
		ts.setTextSize(16);
		ts.setGravity(Gravity.CENTER);
		layout_font.gravity=Gravity.CENTER;
		ts.setLayoutParams(layout_font);
		// When bs is "0" the image sits before the text with the fsdtp background and a 20 px left
		// margin; any other value uses jsdtp, the writes text colour, and puts the text first with
		// the row aligned right.
		if(bs.equals("0"))
		{
			ts.setPadding(30, 20, 30, 20);
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.fsdtp));
			LayoutParams lout_l=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lout_l.setMargins(20, 0, 0, 0);
			imgs.setLayoutParams(lout_img);
			linenei.addView(imgs);
			ts.setLayoutParams(lout_l);
			linenei.addView(ts);
		}else
		{
			ts.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
			ts.setTextColor(getResources().getColor(R.color.writes));
			LayoutParams lout_r=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lout_r.setMargins(100, 0, 120, 0);
			ts.setLayoutParams(lout_r);
			ts.setPadding(30, 20, 60, 20);
			ts.setGravity(Gravity.LEFT);
			linenei.setGravity(Gravity.RIGHT);
			lay1.setGravity(Gravity.RIGHT);
			linenei.addView(ts);
			imgs.setLayoutParams(lout_img);
			linenei.addView(imgs);
		}
		linenei.setLayoutParams(louts);
		layout.gravity=Gravity.RIGHT;
		lay1.setTag(backXinxi);
		lay1.setLayoutParams(layout);
		// Returning false does not consume the long press, so the click listener below can also
		// run on release and fill the text box.
		lay1.setOnLongClickListener(new OnLongClickListener() 
		{
			@Override
			public boolean onLongClick(View v) 
			{
				Intent ints=new Intent();
				ints.setClass(MessagesXin.this, sendMessages.class);
				ints.putExtra("keys", keys);
				ints.putExtra("xx","短信发送");
				ints.putExtra("content", v.getTag().toString());
				ints.putExtra("tel", tel);
				startActivity(ints);
				return false;
			}
		});
		//点击消息时把内容填入文本框
		lay1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				txtSearchs.setText(v.getTag().toString());
			}
		});
		lay1.addView(linenei);
		line.addView(lay1);
	}
	private void shengcheng2(int dxxx,String title)
	{
	    LinearLayout line=(LinearLayout)findViewById(dxxx);
	    String str="这是设置TextView部分文字背景颜色和前景颜色的demo!";
	    TextView tvColor=new TextView(this);
        tvColor.setText(str);
        tvColor.setBackgroundDrawable(getResources().getDrawable(R.drawable.jsdtp));
        line.addView(tvColor);
	}
	/**
	 * 根据给定的资源图片，生成居中绘制了文字的图片。
	 * 
	 * @param gContext
	 *            应用上下文
	 * @param gResId
	 *            原始图片
	 * @param gText
	 *            指定要绘制的文字
	 */
          public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
               Resources resources = gContext.getResources();
               float scale = resources.getDisplayMetrics().density;
               Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
               // 获取原始图片的图片规格配置信息
               android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
               // set default bitmap config if none
               if (bitmapConfig == null) {
                      bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
              }
             // 得到可修改的目标图片
               bitmap = bitmap.copy(bitmapConfig, true);    
               Canvas canvs=new Canvas(bitmap);
               // new antialised Paint
              Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
               // text color - #3D3D3D
              paint.setColor(Color.rgb(61, 61, 61));
              // text size in pixels
              paint.setTextSize((int) (14 * scale));
               // text shadow
              paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

              // 获取文字在视图上的宽度和高度
              Rect bounds = new Rect();
              paint.getTextBounds(gText, 0, gText.length(), bounds);
              // 求出文字居图片中心时的X坐标和Y坐标
              int x = (bitmap.getWidth() - bounds.width()) / 2;
              int y = (bitmap.getHeight() + bounds.height()) / 2;
              // 绘制文字
              canvs.drawText(gText, x, y, paint);
              
              return bitmap;
      }

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    if (on) 
	    {
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    win.setAttributes(winParams);
	}
	// 设置状态栏颜色
	private void tzl() 
	{
	    // The translucent flag is only set on KitKat or newer; the tint manager is then enabled
	    // with the oranges_1 colour.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        setTranslucentStatus(true);
	    }
	    SystemBarTintManager tintManager = new SystemBarTintManager(this);
	    tintManager.setStatusBarTintEnabled(true);
	    tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the qrry button is handled; it opens SimQuery with the same keys and tel.
		switch (v.getId())
		{
		case R.id.qrry:
			Intent ints=new Intent();
			ints.setClass(MessagesXin.this, SimQuery.class);
			ints.putExtra("keys", keys);
			ints.putExtra("xx","SIM卡管理");
			ints.putExtra("tel", tel);
			startActivity(ints);
			break;
		default:
			break;
		}
	} 
		/**
		 * Every event goes to the gesture detector first, then normal dispatch continues and its
		 * result is returned, so child views still receive the touch.
		 */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			//传递给手势识别器做识别
			mGestureDetector.onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		}
		private TextWatcher tbxSearch_TextChanged = new TextWatcher() 
		{
	        private boolean isnull = true;
	
	        public void afterTextChanged(Editable editable) 
	        {

	        }

	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) 
	        {
	        	// Sets the flyer drawable as the text box's right drawable whenever its text is
	        	// about to change.
	        	txtSearchs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flyer), null);
	         }

	        public void onTextChanged(CharSequence s, int start, int before,int count) 
	        {
	        }
	    };
	    /**
	     * Written on the main thread before a send starts and read by the worker and by handler.
	     */
	    private String xinxis="";
	    
		 /**
		 * 点击文本框右侧区域时发送文本框中的短信息
		 */
		private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				int curX = (int) event.getX();
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						// A release within 58 pixels of the right edge, with non-empty text,
						// starts a send like the send button; this path does not check or set
						// sending.
						if (curX > v.getWidth() - 58 && !TextUtils.isEmpty(txtSearchs.getText())) 
						{
							//数据正在请求中…………
							xinxis=txtSearchs.getText().toString();
							pd = new ProgressDialog(MessagesXin.this);
							pd.setMessage("数据正在加载中……");
							pd.show();
							new Thread(run).start();
						}
						break;
				}
				// Returning false lets the EditText handle the touch normally as well.
				return false;
			}
		};
		
		// 加载线程
		private String MessagesXin_2="";
		Runnable run = new Runnable() 
		{
			@Override
			public void run() 
			{
			    Message msg = new Message();
				Bundle data = new Bundle();
			//调用smsapi接口并传递参数
				DefaultApi api=new DefaultApi();
				try 
				{
					String dxsd=tel;
					String dxcontents=xinxis;
					// This runs on a worker thread, which keeps the network request off the UI
					// thread. On ApiException, MessagesXin_2 stays "", as set here.
					MessagesXin_2="";
					// Network call with the key, target number and text; its getMsg result is what
					// handler inspects.
					ApiError res=api.apiSendsmsPost(keys, dxsd, dxcontents);
					MessagesXin_2=res.getMsg();
				} 
				catch (ApiException e) 
				{
					e.printStackTrace();
				}
				data.putString("value","请求结果");
				msg.setData(data);
				//告诉主线程执行任务
				handler.sendMessage(msg);
			}
		};
		/**
		 * Created as a field, so it binds to the main thread's looper when the activity is
		 * constructed.
		 */
		Handler handler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				// Assumes a send set pd before this message was posted.
				pd.dismiss();
				sending=false;
				Bundle data = msg.getData();
				
		//进行消息数据处理和实现添加到数据库中
		if(MessagesXin_2.contains("成功"))
		{
			Date d=new Date(); 
			SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
			String times= d.toLocaleString();
			// Stores the sent text for this number with bs "0" and the locale-formatted current
			// time; the bubble list is not rebuilt here.
			dbManager.addsim(tel,tel,"0",xinxis, times);
			// Trims the history list using a fresh read of lists and sizes. When 20
			// or more entries are stored, the entry at index 19 is deleted before anything is
			// added.
			lists=dbManager.queryHistorysms();
			sizes=lists!=null?lists.size():0;
			if(sizes>=20)
			{
				dbManager.deleteHistory(lists.get(19).getId());
			}
			int bs=0;
			//进行判断历史消息记录是否存在
			String xinxi=xinxis;
			// Looks for the same text in the history read above, which still includes any entry
			// just deleted; only text not found there is added.
			for(int i=0;i<sizes;i++)
			{
				if(xinxi.equals(lists.get(i).getXinxi()))
				{
					bs=1;
				}
			}
			if(bs!=1)
			{
				dbManager.addhistorysms(xinxi,times);
			}
			Toast.makeText(MessagesXin.this, "操作成功", Toast.LENGTH_SHORT).show();
		}else
		{
			Toast.makeText(MessagesXin.this, MessagesXin_2, Toast.LENGTH_SHORT).show();
		}
			}
		};
}
