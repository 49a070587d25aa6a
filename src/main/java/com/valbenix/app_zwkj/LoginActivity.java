/*
 * Signs a user in by phone number and password, or skips the form when the local database already
 * holds a key for the stored user. onCreate reads the login row from DBManager: with a usable key
 * it goes straight to TabActivitys, otherwise it wires up the form, whose button starts the
 * background runnable. The runnable calls the login and account-info APIs, records the key and
 * account through DBManager, creates per-user folders on external storage, saves the avatar and
 * sets push alias and tags, then posts one message. The handler, on the main thread, closes the
 * progress dialog, opens TabActivitys once keys is non-empty, and shows any error.
 */
package com.valbenix.app_zwkj;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.utils.FileUtils;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.valbenix.app_zwkj.dingdan.TabActivitys;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.AccountInfo;
import io.swagger.client.model.LoginResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Button buttons;
	private EditText userId;
	private EditText passwords;
	private ProgressDialog pd;
	private DBManager dbManager;
	/**
	 * Replaced by a non-empty "ver2" extra in onCreate, and stored with the user row by add,
	 * updateLogin and updateVer.
	 */
	private String ver = "1.2.0";
	private String vs = "0";
	/**
	 * Empty means not signed in; only the runnable sets it, as its last step on success, and the
	 * handler reads it to choose between moving on and staying.
	 */
	private String keys = "";

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it runs on the
	 * main thread and may touch the dialog and start activities, which the worker thread cannot.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle data = msg.getData();
		String errors = data.getString("value");
		if (keys.equals("")) {
			pd.dismiss();
		} else {
			pd.dismiss();
			Intent intents = new Intent(LoginActivity.this, TabActivitys.class);
			intents.putExtra("keys", keys);
			intents.putExtra("vs", vs);
			startActivity(intents);

			MyApplication.getInstance().finishActivity();
		}
		// The error toast is independent of the keys check above, so a message with a value is
		// shown even while the screen is being left.
		if (errors != null) {
			Toast.makeText(LoginActivity.this, errors, Toast.LENGTH_SHORT).show();
			if(data.getString("code")!=null){
				Log.d("<<<<", errors+"&&"+data.getString("code")+"***#$%^%$#*");
				// Server error code "2" also opens the download page in a browser, on top of the
				// toast.
				if(data.getString("code").equals("2")){
					Uri uri = Uri.parse("http://link.example/download");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}
		}
		}
	};
	
	/**
	 * Runs off the main thread because it makes network calls. It always ends by posting exactly
	 * one message. After an exception keys stays "", so the handler closes the dialog, and the
	 * message carries the failure for the toast.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();

			DefaultApi api = new DefaultApi();
			try {

				// Sends the typed phone and password with a fixed 1 and version string; an
				// ApiException here jumps to the outer catch and skips all storage work.
				LoginResult results = api.apiLoginPost(userId.getText()
						.toString(), passwords.getText().toString(), 1, "1.2.0");
				try {
					// A null error or error code "0" counts as success; any other code puts the
					// server's message and code into the bundle for the handler.
					if (results.getError() != null
							&& !results.getError().getCode().toString()
									.equals("0")) {
						
						String errors = new String(results.getError().getMsg());
						
						data.putString("value", errors);
						data.putString("code", results.getError().getCode().toString());
						msg.setData(data);
					} else {
						Intent intent = getIntent();
						intent.getExtras();
						TUser loginUsers = queryOnly(userId.getText()
								.toString());
						// No stored row, or one with an empty tel, inserts a new row with the key;
						// an existing row only takes the new key when its stored key is empty,
						// otherwise that key is kept.
						if (loginUsers == null
								|| loginUsers.getTel() == null
								|| loginUsers.getTel().toString().equals("")) {
							add(results.getKey(), userId.getText().toString(),
									ver);
						} else {

							if (loginUsers.getKeys() == null
									|| loginUsers.getKeys().toString()
											.equals("")) {
								updateLogin(results.getKey(), userId.getText().toString(), ver);
							}
						}
						
						// Folders sit under the phone number, for example "<phone>/informations",
						// which savePic writes the avatar into.
						FileUtils file = new FileUtils();
						file.creatSDDir(userId.getText().toString()+File.separator+"informations");//创建个人资料文件夹
						file.creatSDDir(userId.getText().toString()+File.separator+"img_temp");//订单照片临时存放
						file.creatSDDir(userId.getText().toString()+File.separator+"img");
						
						// Queried again after the insert so users carries the row's id and tel,
						// used for the avatar path and the account row.
						TUser users = queryOnly(userId.getText().toString());
						AccountInfo account = api.apiAccountinfoPost(results.getKey());
						String realname = "";
						String company = "";

						
						if (account.getAvatar() == null || account.getAvatar().equals("")) {
						}else{
							// The avatar's relative path is appended to the API base path with
							// File.separator.
							URL url = new URL(api.getBasePath()
									+ File.separator + account.getAvatar());
							// 打开连接
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							try {
							// 设置超时时间和请求的方式
							conn.setConnectTimeout(5000);
							conn.setRequestMethod("GET");
							// 获取返回的状态码
							if (conn.getResponseCode() == 200) {
								InputStream inStream = conn.getInputStream();

								// 将流转化为字节数据
								if (conn.getResponseCode() == 200) {
									byte data1[] = readStream(inStream);
									if(data1 != null)
									{
										Bitmap mBitmap = BitmapFactory.decodeByteArray(data1, 0, data1.length);
										if (mBitmap != null) {
											savePic(mBitmap,users.getTel());
										}
									}
								}
							} 
							} finally {
								// Runs in finally so the connection is released even when reading
								// or decoding throws.
								conn.disconnect();
							}
						}
						realname = utf8(
								account.getRealname());
						company = utf8(
								account.getCompany());
						
						account.setRealname(realname);
						account.setCompany(company);
						// A missing role id is stored as -1, which the push tag below then uses as
						// well.
						if(account.getRoleid() == null){
							account.setRoleid(-1);
						}
						
						addAccountInfo(account, users.getId()+"");
						//极光推送
						int role_id = -1;
						if (account.getRoleid() != null) {
							role_id = account.getRoleid();
						}
							//设置别名/tag
							String alias ;
							alias = userId.getText().toString();
						
							
							// The single tag is the role id as text, for example role 3 gives tag
							// "3"; the alias is the phone number.
							Set<String> set = new HashSet<String>();
							set.add(role_id+"");
							JPushInterface.setAliasAndTags(LoginActivity.this, alias, set);
						
						// Set last, so an exception at any earlier step leaves keys empty and the
						// handler keeps the user on this screen.
						keys = results.getKey();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			} catch (ApiException e1) {
				e1.printStackTrace();
				data.putString("value", "登录失败，请检查网络");
			}
			// A failure after the login was answered (account info, avatar) takes the stored key
			// back, so the next start does not log in with it, and is told like a failed request.
			if (keys.equals("") && !data.containsKey("value")) {
				updateLogin("", userId.getText().toString(), ver);
				data.putString("value", "登录失败，请检查网络");
			}
			msg = handler.obtainMessage();
			msg.what = 15;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使用沉浸式状态栏
		setupStatusBarTint();
		
		setContentView(R.layout.login);
		
		// The "vs" and "ver2" extras come from the screen that started this one; missing or empty
		// values keep the field defaults.
		dbManager = new DBManager(this);
		Intent ints = getIntent();
		if (ints.getStringExtra("vs") != null
				&& !ints.getStringExtra("vs").toString().equals("")) {
			vs = ints.getStringExtra("vs");
		}
		if (ints.getStringExtra("ver2") != null
				&& !ints.getStringExtra("ver2").toString().equals("")) {
			ver = ints.getStringExtra("ver2");
		}
		
		TUser users = queryOnessss();
		DensityUtil.px2dip(this, 72);
		FrameLayout dingbu = (FrameLayout) findViewById(R.id.top_head_login);
		dingbu.setBackgroundColor(Color.parseColor("#ff6501"));
		// A stored key of null, empty or the text "null" shows the form; any other key signs in
		// automatically.
		if (users == null || users.getKeys() == null
				|| users.getKeys().equals("null")
				|| users.getKeys().toString().equals("")) {
			passwords = (EditText) findViewById(R.id.passwords);
			passwords.addTextChangedListener(tbxSearch_TextChanged);
			passwords.setOnTouchListener(txtSearch_OnTouch);
			passwords.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			// This local is separate from the userId field, which onClick fills from the same
			// view.
			EditText userId = (EditText) findViewById(R.id.userId);
			userId.setFocusableInTouchMode(true); 
			InputMethodManager inputManager = (InputMethodManager) getSystemService(  
			Context.INPUT_METHOD_SERVICE);  
			inputManager.showSoftInput(userId, 0);
			passwords.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					//将光标移至文字末尾
					EditText edits = (EditText) findViewById(R.id.passwords);
   		               edits.setSelection(passwords.getText().length());    
				}
			});
			

			buttons = (Button) findViewById(R.id.dlButton);
			buttons.setOnClickListener(this);
		} else {
			Intent intents = new Intent(this, TabActivitys.class);
			dbManager.queryAccount(users.getId());
			updateVer(users.getId(), ver);

			Set<String> set = new HashSet<String>();
			
			// The role is not read on this path, so the tag is always "-1" here, with the stored
			// phone number as alias.
			set.add("-1");

			JPushInterface.setAliasAndTags(LoginActivity.this, users.getTel().toString(), set);
			
			
			
			intents.putExtra("keys", users.getKeys());
			intents.putExtra("vs", vs);
			startActivity(intents);
			MyApplication.getInstance().finishActivity();

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * On release, a touch in the rightmost 68 px (18 * 2 + 32) clears a non-empty password, for
	 * example x > 332 on a 400 px field; a touch left of x = 100 shows the text unmasked and moves
	 * the cursor to the end. Only the clear case consumes the event.
	 */
	private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				Log.d("zb",String.valueOf(curX));
				if (curX > (v.getWidth() - 18 * 2 - 32)
						&& !TextUtils.isEmpty(passwords.getText())) {
					passwords.setText("");
					// 去除输入框的焦点，清空完全后避免内容继续删除
					int cacheInputType = passwords.getInputType();
					passwords.setInputType(InputType.TYPE_NULL);
					passwords.onTouchEvent(event);
					passwords.setInputType(cacheInputType);
					// Masking is applied again because the input type was swapped just above.
					passwords.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					return true;
				}else if(curX < 100 && passwords != null ){
					if(passwords.getText().toString().equals("")){
					}else{
						passwords.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		 		              EditText edits = (EditText) findViewById(R.id.passwords);
		 		              edits.setSelection(passwords.getText().length());  
					}
				}
				break;
			}

			return false;

		}
	};
	/**
	 * The first time text appears it sets a magnifier icon on the left and a clear icon on the
	 * right; isnull makes this happen once, and the icons stay after the field is emptied.
	 */
	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s) && isnull) {
				passwords.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.magnifier),
						null,
						getResources().getDrawable(R.drawable.clear),
						null );
				isnull = false;
			}
		}

		private boolean isnull = true;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	
	
	

	/**
	 * These wrappers pass straight through to DBManager; the runnable calls them from the worker
	 * thread.
	 */
	public void add(String keys, String tel, String ver) {
		dbManager.add(keys, tel, ver);
	}

	public TUser queryOnessss() {
		TUser tuser = dbManager.queryLogin();
		return tuser;
	}

	public TUser queryOnly(String tel) {
		TUser tuser = dbManager.queryOne(tel);
		return tuser;
	}

	public void updateLogin(String key, String tel, String ver) {
		dbManager.updateLogin(key, tel, ver);
	}

	public void addAccountInfo(AccountInfo account, String user_id) {
		dbManager.addAccountInfo(account, user_id);
	}
	
	public void updateVer(int user_id, String ver) {
		dbManager.updateVers(user_id, ver);
	}
	
	/**
	 * Checks the phone first, then the password; an empty one shows a toast and stops. The dialog
	 * is created and shown before the thread starts, so the handler always has one to dismiss.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlButton:
			userId = (EditText) findViewById(R.id.userId);
			if (userId != null && !userId.getText().toString().equals("")) {
			} else {
				Toast.makeText(getApplicationContext(), "请输入登录的手机号",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (passwords != null && !passwords.getText().toString().equals("")) {
			} else {
				Toast.makeText(getApplicationContext(), "请输入密码",
						Toast.LENGTH_SHORT).show();
				break;
			}

			pd = new ProgressDialog(this);
			pd.setMessage("检查用户信息……");
			pd.show();
			
			new Thread(runnable).start();
			break;
		}
	}
	
	private String utf8(String s) {
		if (s == null) {
			return s;
		}
		try {
			new String(s.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1 and closes both streams; an empty stream
	 * gives a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	
	
	/**
	 * Writes to "<external storage>/<tel>/informations/tx.bmp", deleting any old file first; the
	 * bytes are PNG despite the name, and PNG ignores the quality of 90. It depends on the folder
	 * made in the runnable, and failures are only printed.
	 */
	public void savePic(Bitmap b, String tel) {
		try {
			File f = new File(Environment.getExternalStorageDirectory()+File.separator+tel+File.separator+"informations", "tx.bmp");
			if(f.exists()){
				f.delete();
			}
			FileOutputStream fos = new FileOutputStream(f);
			if (fos != null) {
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The push SDK's resume and pause hooks are paired with this activity's lifecycle.
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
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
					/**
					 * Called before setContentView: on API 19 and later it makes the status bar
					 * translucent, then tints it with oranges_1.
					 */
					private void setupStatusBarTint() {
						if (android.os.Build.VERSION.SDK_INT >= 19) {
							setTranslucentStatus(true);
						}
						SystemBarTintManager tintManager = new SystemBarTintManager(this);
						tintManager.setStatusBarTintEnabled(true);
						tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
					}
}
