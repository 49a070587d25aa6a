/*
 * Lets the user pick one company tied to the "keys" extra, fetched over the API on a worker
 * thread. The worker fills two parallel lists, then sends an empty message whose handler, on the
 * UI thread, dismisses the progress dialog and builds one clickable row per company. A click adds
 * className, k and v to the launching intent and returns it as a RESULT_OK result. A rightward
 * fling or the back icon closes the screen through MyApplication.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.StrKVPair;
import io.swagger.client.model.StrKVPairResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

//选择企业界面
@SuppressLint("NewApi")
public class Seacher extends BaseActivity implements View.OnClickListener {
    private StrKVPairResp companyList;//企业信息
    private String keys;
    private GestureDetector mGestureDetector;//手势
    /**
     * Filled by the worker thread in the same order as listvalue, so index j in both lists is one
     * company.
     */
    private List listkey = new ArrayList();//存放企业key
    private List listvalue = new ArrayList();//存放企业value
    Intent intents;
    /**
     * Overwritten for each row the handler builds, so after the loop they hold only the last
     * company. Clicks read their values from the row's view instead.
     */
    private String k, v;
    private ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tzl();
        setContentView(R.layout.company);
        // The launching intent is kept and later returned as the result, with the chosen company
        // added.
        intents = getIntent();
        keys = intents.getStringExtra("keys");
        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        TextView xx = (TextView) findViewById(R.id.top_xx);
        xx.setText("选择企业");
        // The dialog stays up until the handler runs, which happens whether or not the fetch
        // succeeded.
        pd = ProgressDialog.show(this, null, "数据正在加载中……");
        new Thread(runnable).start();//启动读取企业线程，获取该用户相关企业
        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Only a rightward move of more than 200 px counts. For example, start x
                        // 50 and end x 300 gives 250, which finishes the activity; a leftward or
                        // shorter fling falls through.
                        if ((e2.getRawX() - e1.getRawX()) > 200) {
                            MyApplication.getInstance().finishActivity();
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                });
    }
//读取该用户相关企业
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The bundle stays empty; the message only signals completion, and the data travels
            // through listkey and listvalue.
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                companyList = api.apiMyClientCompaniesPost(keys);
                if (companyList != null) {
                    List<StrKVPair> companys = companyList.getValues();
                    if (companys.size() > 0) {
                        int lens = companys.size();
                        for (int i = 0; i < lens; i++) {
                            StrKVPair strkvpair = companys.get(i);
                            listkey.add(strkvpair.getStrKey());
                            listvalue.add(strkvpair.getStrValue());
                        }
                    }
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            msg.getData();
            // Converting 40 dp keeps every row the same physical height on any screen density.
            int gd = DensityUtil.dip2px(Seacher.this, 40);//40dp转为像素
            LinearLayout listcompany = (LinearLayout) findViewById(R.id.listcompany);
            for (int j = 0; j < listkey.size(); j++) {
                LinearLayout lay = new LinearLayout(Seacher.this);
                TextView text = new TextView(Seacher.this);
                text.setText(utf8(listvalue.get(j).toString()));
                k = listkey.get(j).toString();
                v = listvalue.get(j).toString();
                // The tag carries the company key so the click listener can read it back from this
                // view.
                text.setTag(k);
                text.setTextSize(16);
                text.setTextColor(getResources().getColor(R.color.black));
                text.setPadding(15, 0, 10, 0);
                text.setGravity(Gravity.CENTER_VERTICAL);
                lay.addView(text);
                lay.setGravity(Gravity.CENTER_VERTICAL);
                lay.setBackground(getResources().getDrawable(R.color.writes));
                lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The row's only child, at index 0, is the TextView holding the key tag
                        // and the company name.
                        LinearLayout xx = (LinearLayout) arg0;
                        TextView xinxi = (TextView) xx.getChildAt(0);
                        intents.putExtra("className", "Seacher");
                        intents.putExtra("k", xinxi.getTag().toString());
                        intents.putExtra("v", xinxi.getText().toString());
                        tuichu();
                    }
                });
                LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, gd);
                // This margin is in pixels, not dp.
                layouts.topMargin = 10;
                lay.setLayoutParams(layouts);
                listcompany.addView(lay);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is fed to the detector so onFling can see the swipe, and is still passed to
        // the default handling.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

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

    private String utf8(String xinxi) {
        try {
            new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
    }

    private void tuichu() {
        // The result is the original launching intent, now carrying className, k and v.
        setResult(Activity.RESULT_OK, intents);
        finish();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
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

    private void tzl() {
        // The translucent status flag exists only from KitKat on. The tint manager then colours
        // the status bar area with oranges_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
