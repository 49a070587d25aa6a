/*
 * Sends the text the user types as feedback through apiFeedBackPost, using the "keys" intent
 * extra. A TextWatcher counts down from a limit of 200 characters and removes input past it.
 * Tapping qrry copies the text into yy, shows a progress dialog and runs run on a new thread. run
 * posts a message with what 1719 whose "val" is "0" or an error text; handler then closes the
 * dialog and either thanks the user and closes the screen, or shows the error in a toast.
 */
package com.valbenix.app_zwkj.yjfk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

import java.io.UnsupportedEncodingException;

public class yjfk extends BaseActivity implements OnClickListener{
	private String id;
	private String keys;
	private String xx;
	/**
	 * Set on the main thread in onClick and read, and sometimes replaced, by run on the background
	 * thread.
	 */
	private String yy;
	private Intent intents;
	private GestureDetector mGestureDetector;
	private EditText content;
	private ProgressDialog pd;
	/**
	 * An activity field, so each submit overwrites the previous response.
	 */
	private ApiError res;
	/**
	 * The character limit, which is also the counter's starting value.
	 */
	private int num = 200;
	private TextView hasnum;

	/**
	 * Created during construction on the main thread, so the toasts and finishActivity run on the
	 * UI thread.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// pd is created in onClick before the thread starts, so it is set whenever this
			// message arrives.
			pd.dismiss();

			Bundle data=msg.getData();

			switch(msg.what){
			case 1719:
				String errors=data.getString("val");

					if(errors.equals("0")){
						Toast.makeText(yjfk.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
						MyApplication.getInstance().finishActivity();
					}else{
						Toast.makeText(yjfk.this, errors, Toast.LENGTH_SHORT).show();
					}

				break;
			}
		}

	};

	/**
	 * Each tap starts a new Thread on this same Runnable. The message, bundle and API client are
	 * locals, so each run builds its own.
	 */
	Runnable run=new Runnable() {

		@Override
		public void run() {

			Message msg=handler.obtainMessage();
			Bundle data=new Bundle();
			DefaultApi api=new DefaultApi();
			boolean failed = false;
			try {

				Log.d("yyyy", "%"+yy+"%");
				// an empty feedback is sent as a single full-width space
				if(yy==null || yy.equals("")){
					yy = "　";
				}
				// A blocking network call made on the worker thread.
				res=api.apiFeedBackPost(keys, yy);
			} catch (ApiException e) {
				e.printStackTrace();
				failed = true;
			}finally{

				// If the request did not fail, a null res or a missing code counts as success, so the
				// thanks toast is shown and the screen closes.
				if(failed){
					data.putString("val", "提交失败，请稍后重试");
				}else if(res!=null && res.getCode()!=null && !res.getCode().toString().equals("0")){
					// A non-zero code keeps the screen open and shows the server's msg in a toast.
					data.putString("val", utf8(res.getMsg()));
				}else{
					data.putString("val", "0");
				}
				// Takes a fresh Message, replacing the one obtained at the top, which was never
				// sent.
				msg=handler.obtainMessage();
				msg.what=1719;
				msg.setData(data);
				handler.sendMessage(msg);
			}

		}
	};




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tzl();
		setContentView(R.layout.fkxs);

		intents = getIntent();
		keys=intents.getStringExtra("keys");
		id=intents.getStringExtra("id");

		xx=intents.getStringExtra("xx");

		FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

		((TextView) findViewById(R.id.top_xx)).setText("意见反馈");

		Button qxid=(Button)findViewById(R.id.qrry);
		qxid.setOnClickListener(this);

		ImageView buttons=(ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				boolean result = false;
				if (e2.getRawX()-e1.getRawX()>200)
				{ result = true;
				MyApplication.getInstance().finishActivity();
				} else{
					result = super.onFling(e1, e2, velocityX, velocityY);
				}
				return result;
			}
		});

		content = (EditText) findViewById(R.id.qxcontent);
		hasnum = (TextView) findViewById(R.id.tv_num);
	        // The counter shows the full limit before any text is typed.
	        hasnum.setText(num + "");  
	    content.addTextChangedListener(new TextWatcher() {
	        private CharSequence temp;  
	        private int selectionStart ;  
	        private int selectionEnd ;  
	  
	        @Override  
	        public void onTextChanged(CharSequence s, int start, int before,  
	                int count) {  

	            // Holds the whole current text; afterTextChanged compares its length with the
	            // limit.
	            temp = s;  
	        } 

	        @Override  
	        public void beforeTextChanged(CharSequence s, int start, int count,  
	                int after){  
	        }  
	 
	        @Override  
	        public void afterTextChanged(Editable s) {  

	            // For example, 195 characters show 5. A 201st character briefly shows -1 before
	            // the trim below runs.
	            int number = num - s.length();  
	            hasnum.setText("" + number);//实时更新剩余字数
	            selectionStart = content.getSelectionStart();  
	            selectionEnd = content.getSelectionEnd();  
	            // Deletes the character before the cursor. For example, with the cursor at the end
	            // of 201 characters, delete(200, 201) leaves 200. setText then calls this watcher
	            // again with 200 characters, which sets the counter to 0 and does not trim, so the
	            // calls stop there.
	            if (temp.length() > num) {  
	                // 超出字数上限时删掉刚输入的字符
	                s.delete(selectionStart - 1, selectionEnd);  
	                int tempSelection = selectionEnd;  
	                content.setText(s);  
	                content.setSelection(tempSelection);
	            }  
	        }       
	    });

	}

	@Override  
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent receives only touches that no view consumed, so a fling that starts on a
		// view that handles touches, such as the EditText, does not reach the detector.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backsdingdans:
			// The back image calls finish directly, while the fling and a successful submit go
			// through MyApplication.
			this.finish();
			break;
		case R.id.qrry:

			EditText et = (EditText) findViewById(R.id.qxcontent);
			if (et.getText()==null) {
				yy = "";
			}else{
				yy = et.getText().toString();
			}

			// A new dialog is created on each tap, and the handler dismisses the one last
			// assigned.
			pd=new ProgressDialog(this);
			pd.setMessage("数据正在处理中……");
			pd.show();
			new Thread(run).start();

			break;
		default:
			break;

		}		
	}

	// the re-decoded string is discarded; the original text is returned
	private String utf8(String text) {

		try {
			new String(text.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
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
	/**通知栏沉浸*/
	private void tzl(){
		//第一步执行，设置状态栏半透明效果
		if (Build.VERSION.SDK_INT >= 19) {
			   // FLAG_TRANSLUCENT_STATUS exists from API 19, so it is set only there.
			   setTranslucentStatus(true);
			}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);//设置默认状态栏颜色，通知栏着色
	}

}
