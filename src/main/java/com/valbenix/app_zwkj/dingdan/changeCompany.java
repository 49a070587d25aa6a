/*
 * Loads the work address list for the stored user key and reports only whether the load succeeded.
 * On creation it tints the status bar, reads the key from the local database, shows a progress
 * dialog and starts a background thread that calls the API. The thread puts a "value" string in a
 * Bundle and sends it to a main-thread Handler. "0" means success; any other text is an error
 * message. The handler closes the dialog and shows a toast. A rightward swipe closes the screen
 * through MyApplication.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.db.DBManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.WorkAddrList;

import java.util.ArrayList;
import java.util.HashMap;

public class changeCompany extends BaseActivity {

    private DBManager dbManager;

    private GestureDetector mGestureDetector;
    WorkAddrList xinxi;
    /**
     * Filled in onCreate from the database and sent as the first argument of the address-list
     * request.
     */
    private String keys = "";
    // 进度对话框
    private ProgressDialog pd;
    private ListView lv;
    ArrayList<HashMap<String, Object>> listItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dindan_main);
        //接收传过来的Intent对象
        this.getIntent();
        tzl();
        dbManager=new DBManager(this);
        // Must be read before the thread starts at the next step, because run() reads keys.
        keys = dbManager.queryKeys().getKeys();

        pd = new ProgressDialog(changeCompany.this);

        pd.setMessage("数据正在加载中……");

        pd.show();

        // The network call runs off the UI thread, and its outcome comes back only through
        // handler.
        new Thread(runnable).start();
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Fires when the fling ends more than 200 px to the right of where it began; for
                // example, a fling from x=100 to x=350 gives 250 and closes the screen.
                if (e2.getRawX() - e1.getRawX() > 200) {
                    MyApplication.getInstance().finishActivity();
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Built in a field initializer on the main thread, so it binds to the main looper and
     * handleMessage runs on the UI thread, where dismissing pd and showing a toast are allowed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            Bundle data = msg.getData();
            String val = data.getString("value");

            // "0" is the success marker that runnable puts in the Bundle; any other string is
            // shown to the user as it is.
            if (val.equals("0")) {

                Toast.makeText(changeCompany.this,"加载成功",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(changeCompany.this, val, Toast.LENGTH_SHORT).show();
            }

        }
    };
    Runnable runnable = new Runnable() {
        Message msg = handler.obtainMessage();

        public void run() {

            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            listItem = new ArrayList<>();
            try {
                // Only the response's error part is read below; the call's result is kept in
                // xinxi.
                xinxi=api.apiWorkAddrListPost(keys,"");
            } catch (ApiException e) {
                e.printStackTrace();
                data.putString("value", "加载失败");
                msg = handler.obtainMessage();
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }
            // A missing error object counts as success. The code is compared as text, so a code of
            // 5 puts the server's msg into the toast instead of "0".
            if (xinxi.getError() != null &&
                    !xinxi.getError().getCode().toString().equals("0")) {
                data.putString("value",xinxi.getError().getMsg());
            } else {
                data.putString("value", "0");
            }

            msg = handler.obtainMessage();
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is passed to the detector so that onFling can fire; the superclass result is
        // returned unchanged.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The translucent-status bit is set with OR or cleared with AND of its complement, which
        // leaves the window's other flags untouched.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void tzl(){
        // The translucent flag is applied only on API 19 and above; on older versions only the
        // tint manager runs.
        if (Build.VERSION.SDK_INT >= 19){
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
