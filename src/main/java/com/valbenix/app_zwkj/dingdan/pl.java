/*
 * Shows one work photo, decoded from a local file path passed in the intent, with its comment
 * list, and lets the user post a new comment. On start, runner fetches the photo record by keys
 * and phid on a worker thread. handlerback then builds one row per comment and collects the avatar
 * paths into photos. Avatars download one at a time: runnables fills datas, and handler_shencheng
 * draws it into row xh and starts the next download. After a successful post, run's handler clears
 * the rows and restarts runner, so the list and the avatar downloads are rebuilt from the start.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import io.swagger.client.model.ApiError;
import io.swagger.client.model.WorkPhoto;
import io.swagger.client.model.WorkPhotoComment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class pl extends BaseActivity implements View.OnClickListener{
	// 内容
	private String content = "";
	// keys
	private String keys;
	private String id;
	private Intent intents;
	// 图片地址
	private String urls;
	private String clid;

	// 图片地址信息
	private String[] photos;
	// 评论列表布局
	private LinearLayout line;
	/**
	 * Avatar size basis in pixels, 40 dp converted in onCreate; each avatar view is gd - 10 px
	 * square.
	 */
	private int gd;
	// 评论时间
	private String comtime;
	// 照片id
	private String photoid;
	// 发表人
	private String userName;
	private String lx;
	// 照片id
	private String phid;
	private String com_2;
	private ProgressDialog pd;
	/**
	 * Comments of the last successful load; runner writes it on its worker thread before posting
	 * to handlerback, which reads it on the UI thread.
	 */
	List<WorkPhotoComment> comm;
	// 全部的照片
	private String photo = "";
	/**
	 * Bytes of the avatar last downloaded by runnables, or null when that download failed;
	 * handler_shencheng receives the result through this field, not through the message.
	 */
	private byte[] datas;
	/**
	 * Relative path of the avatar that runnables downloads next.
	 */
	private String zp = "";
	/**
	 * Index of the comment row whose avatar is being downloaded; only handler_shencheng advances
	 * it.
	 */
	private int xh = 0;
	private int zc = 0;
	private String role = "";
	private String gzz = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tintStatusBar();
		setContentView(R.layout.pls);
		FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
		dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
		TextView t = (TextView) findViewById(R.id.top_xx);
		t.setText("照片详情");
		ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
		buttons.setOnClickListener(this);

		intents = getIntent();
		keys = intents.getStringExtra("keys");
		id = intents.getStringExtra("id");

		urls = intents.getStringExtra("urls");
		clid = intents.getStringExtra("clid");
		com_2 = intents.getStringExtra("com");
		gzz = intents.getStringExtra("gzz");
		gd = DensityUtil.dip2px(pl.this, 40);

		comtime = intents.getStringExtra("comtime");
		userName = intents.getStringExtra("userName");
		photo = intents.getStringExtra("photo");
		phid = intents.getStringExtra("phid");

		ImageView img1 = (ImageView) findViewById(R.id.pls1);
		// urls is a file path on the device; decodeFile returns null for a path it cannot read,
		// which leaves the view empty.
		Bitmap bm = BitmapFactory.decodeFile(urls);
		img1.setImageBitmap(bm);

		line = (LinearLayout) findViewById(R.id.addpls);
		lx = intents.getStringExtra("lx");
		role = intents.getStringExtra("role");
		Button plsbutton = (Button) findViewById(R.id.plsbutton);
		plsbutton.setOnClickListener(this);
		// Loading starts before mGestureDetector is assigned, but the detector is set before
		// onCreate returns and so before any touch reaches dispatchTouchEvent.
		new Thread(runner).start();
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the horizontal distance counts: a finger moving right by more than 200 raw
                // pixels, e.g. from x 100 to x 350, closes the screen, while other flings go to
                // the default handler.
                if (e2.getRawX() - e1.getRawX() > 200) {
                    MyApplication.getInstance().finishActivity();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
	}



    /**
	 * 添加评论
	 */
	private void addCommentView(int addpls, String userNames, String comtimes,String coms, String tp,int gd,int px) {
		// 首先获取对应的布局
		LinearLayout line = (LinearLayout) findViewById(addpls);
		// 新建布局
		LinearLayout lay = new LinearLayout(this);
		// Each call adds a horizontal row to the container addpls: an avatar on the left and a
		// vertical column with name, time and comment on the right, then a divider.
		ImageView img = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lay.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gd - 10, gd - 10);

		// handler_shencheng finds this view by its tag; rows are added in list order, so the row
		// for comment i gets the tag pltp i.
		img.setTag("pltp" + px);
		img.setLayoutParams(params1);
		img.setPadding(20, 0, 0, 0);
		lay.addView(img);
		// 添加 并设置线性布局
		LinearLayout lay2 = new LinearLayout(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This replaces the full-width params set above, so the row is laid out with wrap-content
		// width and height.
		lay.setLayoutParams(params2);
		// 用户名
		TextView text = new TextView(this);
		text.setText(utf8(userNames) + "  " + utf8(comtimes));
		text.setPadding(20, 0, 0, 0);
		lay2.addView(text);

		TextView text2 = new TextView(this);
		text2.setPadding(20, 0, 0, 0);
		text2.setText(utf8(coms));
		lay2.addView(text2);
		lay2.setOrientation(LinearLayout.VERTICAL);
		lay.addView(lay2);

		line.addView(lay);
		// 添加view分割线
		View v = new View(this);
		v.setBackgroundColor(getResources().getColor(R.color.greys));
		// The divider is 3 px tall, with a 10 px margin above and below.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 3);
		params3.setMargins(0, 10, 0, 10);
		v.setLayoutParams(params3);
		line.addView(v);
	}

	/**
	 * Runs on the UI thread with run's result: "0" means the post succeeded, and any other value
	 * is the text to show.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// pd is the dialog that onClick opened for this post, so it is closed on both
			// outcomes.
			pd.dismiss();
			String errors = data.getString("value");
			if (errors.equals("0")) {
				Toast.makeText(pl.this, "评论发送成功", Toast.LENGTH_SHORT).show();
				LinearLayout lines = (LinearLayout) pl.this.findViewById(R.id.addpls);
				// Rows are cleared before runner reloads; otherwise the reloaded comments would be
				// appended after the old ones.
				lines.removeAllViews();
				new Thread(runner).start();
			} else {
				Toast.makeText(pl.this, errors, Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * 添加评论照片信息
	 */
	ApiError res;
	/**
	 * Posts content as a comment on photo phid and leaves the result in res, which runner also
	 * reads.
	 */
	Runnable run = new Runnable() {
		@SuppressWarnings("null")
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				res = api.apiAddPhotoCommentPost(keys,phid,content);
			} catch (ApiException e) {
				e.printStackTrace();
				res = null;
			}
			// A failed call is reported as "评论失败", a code other than "0" with the server message.
			// A null code counts as success.
			if (res == null) {
				data.putString("value", "评论失败");
			} else if (res.getCode() != null && !res.getCode().toString().equals("0")) {
				data.putString("value", utf8(res.getMsg().toString()));
			} else {
				data.putString("value", "0");
			}
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * 获取照片信息
	 */
	Runnable runner = new Runnable() {
		@SuppressWarnings("null")
		@Override
		public void run() {
			Message msg = handlerback.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			try {
				WorkPhoto opt = api.apiWorkPhotoByIdPost(keys,phid);
				comm = opt.getComments();
				Log.d("<<<<", comm+"@"+comm.size());
			} catch (ApiException e) {
				e.printStackTrace();
				data.putString("error", "数据加载失败");
			}
			// res holds the result of the latest post by run and stays null until the first post.
			if (res != null && res.getCode() != null && !res.getCode().toString().equals("0")) {
				data.putString("value", utf8(res.getMsg().toString()));
			} else {
				data.putString("value", "0");
			}
			msg = handlerback.obtainMessage();
			msg.setData(data);
			handlerback.sendMessage(msg);
		}
	};

	/**
	 * Builds the comment rows on the UI thread, then starts the avatar download chain at index xh.
	 */
	Handler handlerback = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// A failed load is shown and adds no rows: comm is then null or the list of an earlier load.
			if (data.getString("error") != null) {
				Toast.makeText(pl.this, data.getString("error"), Toast.LENGTH_SHORT).show();
				return;
			}
			Log.d("<<<<", comm.size()+"");
			photo = "";
			for(int i=0;i<comm.size();i++){
				WorkPhotoComment wc = comm.get(i);
				addCommentView(R.id.addpls, wc.getUserName(), wc.getCommentTime(), wc.getComment(), wc.getPhotoId(),gd,i);
				// Each comment's avatar is appended, comma-separated, so entry i belongs to row i.
				photo = photo +wc.getUserAvatar() +",";
			}
			Log.d("<<<<", photo+"");
			// split drops trailing empty strings, so "a.png,b.png," gives two entries; with no
			// comments, photo stays empty and split returns one empty entry, so the length check
			// below still passes.
			photos = photo.split(",");
			if (photos.length > 0) {
				zp = photos[xh];
				new Thread(runnables).start();
			}
		};
	};

	/**
	 * Receives each finished download, draws it into row xh, then starts the next one, so
	 * downloads run one after another and never overlap.
	 */
	Handler handler_shencheng = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			Log.d("<<<<", xh + "");
			// Searches only inside the comment container, using the tag that addCommentView set.
			ImageView imgs = (ImageView) line.findViewWithTag("pltp" + xh);
			try {
				// Nothing is drawn for a row whose download failed.
				if (datas != null) {
					Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0,
							datas.length);
					imgs.setImageBitmap(bmp);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Example with three avatars: xh goes 0, 1, 2, and the chain stops when xh + 1 reaches
			// 3.
			if (xh + 1 < photos.length) {
				zp = photos[xh + 1];
				xh += 1;
				new Thread(runnables).start();
			}
		};
	};
	/**
	 * Downloads the avatar at zp; the bundle it sends is empty, because the result travels in
	 * datas.
	 */
	Runnable runnables = new Runnable() {

		@Override
		public void run() {
			Message msg = handler_shencheng.obtainMessage();
			Bundle data = new Bundle();
			DefaultApi api = new DefaultApi();
			URL url;
			// Cleared first, so a failed attempt never leaves the previous avatar's bytes to be
			// drawn again.
			datas = null;
			try {
				// The URL is the API base path, then File.separator, then the avatar's path.
				url = new URL(api.getBasePath()+File.separator+zp);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// Only the connect step has a 5 second limit; no read timeout is set here.
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				InputStream inStream = conn.getInputStream();
				// Any status other than 200 leaves datas null, and exceptions from getInputStream
				// reach the catches below with the same result.
				int code = conn.getResponseCode();
				if (code == 200) {
					datas = readStream(inStream);

				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			msg = handler_shencheng.obtainMessage();
			msg.setData(data);
			handler_shencheng.sendMessage(msg);

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.plsbutton:
			EditText plsedit = (EditText) findViewById(R.id.plsedit);
			if (plsedit.getText() != null
					&& !plsedit.getText().toString().equals("")) {
				// Reset so that the reload after a successful post starts its downloads at the
				// first row again.
				xh = 0;
				content = plsedit.getText().toString();
				// handler dismisses this dialog when run reports back.
				pd = ProgressDialog.show(this, null, "数据正在处理中……");
				new Thread(run).start();
			} else {
				Toast.makeText(pl.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.backsdingdans:
			finish();
			break;
		default:
			break;

		}

	}

	private String utf8(String xinxi) {
		try {
			new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xinxi;
	}

    private GestureDetector mGestureDetector;

	/**
	 * Copies the whole stream into memory in 1024-byte chunks, e.g. a 2500-byte body reads as
	 * 1024, 1024 and 452 bytes; both streams are closed only when reading ends without an
	 * exception.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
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
	 * On API 19 and above the status bar is made translucent, then SystemBarTintManager paints a
	 * view behind it in oranges_1.
	 */
	private void tintStatusBar() {
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.oranges_1);
	}

	/**
	 * Every touch goes through the gesture detector first, so the swipe is seen even over child
	 * views that consume the touch; the event is then dispatched as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
