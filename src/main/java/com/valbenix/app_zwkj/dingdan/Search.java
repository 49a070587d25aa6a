/*
 * Shows a history list. onCreate reads keys and an optional vs from the intent and looks up the
 * user through DBManager. It then shows a progress dialog and starts a worker thread that fetches
 * the company SMS records. The handler dismisses the dialog and builds one row per returned
 * key/value pair. Long-pressing a row offers 转发, which returns the row text as "xinxi" with
 * className "Sim". A rightward swipe of more than 200 px closes the screen through MyApplication.
 * A second runnable/handler pair, when run, requests a version check and then adds a 公务车管理 title
 * row to szList.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DBManager;
import com.db.historysms;
import com.pojo.TUser;
import com.umeng.analytics.MobclickAgent;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.StrKVPair;
import io.swagger.client.model.StrKVPairResp;

import java.util.List;

/**
 * 历史列表界面
 *
 */
public class Search extends BaseActivity implements View.OnClickListener{
    /**
     * Receives every touch from dispatchTouchEvent, so swipes are detected even when they start
     * over child views.
     */
    private GestureDetector mGestureDetector; // 用户手势动作
    private DBManager dbManager;
    private List<historysms> lists;
    private ListView lv;
    private TUser User;
    private int roleid;
    private String[] opName;
    private Intent intents;
    private ProgressDialog pd;
    /**
     * vs stays "0" unless the intent supplies a non-empty value.
     */
    private String lx = "", jg = "", sl = "", bz = "", keys = "", version = "", vs = "0", tel = "";
    /**
     * Set by the most recent long press: the row's display text and its key.
     */
    String xinxis = "", id = "";
    StrKVPairResp resBrand;
    StrKVPair res;

    Handler handler_run = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            super.handleMessage(msg);
            // 0x7cc is the what code runner sends, whether or not the version request succeeded.
            if (msg.what == 0x7cc) {

                int gd = DensityUtil.dip2px(Search.this, 40);//获取单位40的像素
                shengCheng(R.id.szList, "公务车管理", gd, 0, 0);
            }
        }

    };
    //请求服务器检查版本
    Runnable runner = new Runnable() {
        // 耗时任务,最好在子线程中完成

        Message msg = handler_run.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {
            DefaultApi apiInstance = new DefaultApi();
            try {
                // runner's finally block sends 0x7cc after success or an ApiException, so the
                // title row is added either way.
                res = apiInstance.apiAppVersionCheckPost(1);
            } catch (ApiException e) {
                e.printStackTrace();
            } finally {
                msg = handler_run.obtainMessage();
                msg.what = 0x7cc;
                msg.setData(data);
                handler_run.sendMessage(msg);

            }
        }
    };
    //    短信记录结果处理
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pd was created in onCreate before this thread started, so it is set when this
            // message arrives.
            pd.dismiss();//隐藏对话框
            // resBrand stays null when the first request threw, so the list is left empty and no
            // error is shown.
            if (msg.what == 0x688 && resBrand != null) {
                List<StrKVPair> liss = resBrand.getValues();
                //根据历史记录生成列表布局
                creatLayout(liss, 60);
            }
        }
    };
    //请求服务器历史短信记录
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi apiInstance = new DefaultApi();
            try {
                // On ApiException resBrand keeps its previous value, which is null on the first
                // run.
                resBrand = apiInstance.apiCompanySmsRecordPost(keys);
            } catch (ApiException e) {
                e.printStackTrace();
            }
            msg.what = 0x688;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("NewApi")
    public void creatLayout(List<StrKVPair> lists, int widthPx) {
        LinearLayout ww = (LinearLayout) findViewById(R.id.listhistorys);
        for (int i = 0; i < lists.size(); i++) {
            LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            TextView txts1;
            TextView txts = new TextView(this);
            LinearLayout lay2 = new LinearLayout(this);
            LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lay2.setLayoutParams(layouts2);
            lay2.setOrientation(LinearLayout.HORIZONTAL);
            //按钮的属性数值显示
            txts1 = new TextView(this);
            txts1.setText(lists.get(i).getStrValue());
            txts1.setTextSize(18);
            txts1.setTextColor(getResources().getColor(R.color.black));
            txts1.setPadding(15, 5, 5, 5);
            txts1.setGravity(Gravity.CENTER_VERTICAL);
            txts1.setTag(lists.get(i).getStrKey());
            layouts.setMargins(0, 0, 0, 5);
            // These later calls override layouts2 and HORIZONTAL. Each row ends up matching its
            // parent, with a 5 px bottom margin and vertical orientation.
            lay2.setLayoutParams(layouts);
            lay2.setBackground(getResources().getDrawable(
                    R.drawable.bordertp));
            lay2.setLayoutParams(layouts);
            lay2.setOrientation(LinearLayout.VERTICAL);
            lay2.addView(txts1);
            lay2.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The cast is valid because the listener is attached to lay2, whose only child
                    // is txts1.
                    LinearLayout lays = (LinearLayout) v;
                    TextView xinxi = (TextView) lays.getChildAt(0);
                    xinxis = xinxi.getText().toString();
                    id = xinxi.getTag().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(Search.this, R.style.AlertDialogCustom));
                    builder.setTitle("操作选项");
                    String[] op = { "转发", "取消" };
                    builder.setItems(op, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "转发" returns the row text under "xinxi" with className "Sim" as
                            // RESULT_OK. "取消" only closes the dialog.
                            if (which == 0) {
                                intents.putExtra("xinxi", xinxis);
                                intents.putExtra("className", "Sim");
                                // 关闭对话框
                                dialog.dismiss();
                                setResult(Activity.RESULT_OK, intents);
                                finish();//从Activity堆栈中移除该Activity
                            } else if (which == 1) {
                                dialog.dismiss();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    // Returning false leaves the long press unconsumed; the rows have no click
                    // listener, so nothing further runs.
                    return false;
                }
            });
            ww.addView(lay2);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intents = getIntent();
        setContentView(R.layout.historysim);
        Intent intent = getIntent();
        keys = intent.getStringExtra("keys");
        // Both a null extra and an empty extra keep the default "0".
        if (intent.getStringExtra("vs") != null&&!intent.getStringExtra("vs").toString().equals("")) {
            vs = intent.getStringExtra("vs");

        }
//      用户查询
        dbManager = new DBManager(this);
        // The user is looked up by keys, and its version and id are read immediately.
        User = dbManager.queryKeys(keys);
        version = User.getVersions();
        int userId = User.getId();
        dbManager.queryAccount(userId);
        TextView tv = (TextView) findViewById(R.id.top_xx);
        tv.setText("历史列表");
        ImageView back = (ImageView) findViewById(R.id.backsdingdans);
        back.setOnClickListener(this);
        FrameLayout top = (FrameLayout) findViewById(R.id.top_top);
        top.setBackgroundColor(Color.parseColor("#ff6501"));

        if (pd != null) {
            pd.dismiss();
        }
        // The dialog is shown before the thread starts, so handler always has a dialog to dismiss.
        pd = new ProgressDialog(Search.this);
        pd.setMessage("数据正在加载中……");//数据加载对话框
        pd.show();
        new Thread(runnable).start();//子线程

        // 初始化手势识别器
        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // 判断左右滑动幅度
                        if ((e2.getRawX() - e1.getRawX()) > 200) {
                            MyApplication.getInstance().finishActivity();
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event first; its return value is ignored, so child views still
        // receive every event.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回按钮
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backsdingdans:
                finish();//从Activity堆栈中移除该Activity
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        // The analytics session is closed in onStop, pairing with the onResume call above.
        super.onStop();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * 生成布局的方法
     *
     *@param layoutid
     *            要生成布局的LinearLayout的ID
     *@param head
     *            标题
     *@param widthPx
     *            单位
     *@param blank
     *            为0时添加标题文字
     *@param tag
     *            标示变量
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void shengCheng(int layoutid, String head, int widthPx,
                            int blank, int tag) {

        // Adds one row to the container found by layoutid. The row has wrap-content width,
        // match-parent height, a 15 px bottom margin and the writes colour. The head text is added
        // only when blank is 0; any other value leaves an empty row.
        LinearLayout laycount = (LinearLayout) findViewById(layoutid);
        LinearLayout lay = new LinearLayout(this);
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        TextView txts = new TextView(this);

        if (blank == 0) {
            txts = new TextView(this);
            txts.setText(head);
            txts.setTextSize(16);
            txts.setLayoutParams(layouts);
            txts.setPadding(15, 5, 5, 5);
            txts.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(txts);

        }

        // layouts is the same object the title TextView was given. This margin therefore applies
        // to the text inside the row as well as to the row itself.
        layouts.setMargins(0, 0, 0, 15);
        lay.setLayoutParams(layouts);
        lay.setBackgroundColor(this.getResources().getColor(R.color.writes));

        lay.setOrientation(LinearLayout.HORIZONTAL);

        laycount.addView(lay);

    }

}
