/*
 * Shows a list of workers fetched for a company key, lets the user tick several, and hands their
 * ids and names back to the launching screen. onCreate reads the key and shows a progress dialog,
 * then starts a background thread that calls apiWorkersInCompanyPost and fills the shared row
 * list. That thread posts a "val" message to a main-thread handler, which either binds MyAdapter
 * to the rows or shows an error. Each tap updates two parallel selection strings, and the confirm
 * button returns them as "k" and "v". A long press calls the number shown in a row, and a
 * rightward fling closes the screen.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.StrKVPair;
import io.swagger.client.model.StrKVPairResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class engeers extends BaseActivity implements View.OnClickListener {
    private String k;
    /**
     * Company key from the "keys" extra; it is the only argument of the worker query.
     */
    private String keys;
    private ListView lv;
    private MyAdapter mAdapter;
    private List listkey = new ArrayList();
    private List listvalue = new ArrayList();
    private String v;
    /**
     * Selected ids in tap order, each followed by a comma; ticking 7 then 9 gives "7,9,". It stays
     * index-aligned with ryname.
     */
    private String ryid = "";
    /**
     * Selected names in the same order as ryid, each followed by "#".
     */
    private String ryname = "";
    private GestureDetector mGestureDetector;
    /**
     * The launching intent; onClick puts the selection into it and it is returned as the result.
     */
    Intent intents;
    /**
     * Rows written by the background runnable, each with keys "k" and "name"; the adapter reads
     * them only after the handler runs.
     */
    private ArrayList<HashMap<String, String>> list;
    private ProgressDialog pd;
    /**
     * Built on the main thread during construction, so handleMessage runs there and may touch
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before branching, so the dialog closes on both success and error.
            pd.dismiss();
            String errors = msg.getData().getString("val");
            if (errors.equals("0"))// 获取数据显示
            {
                Toast.makeText(engeers.this,
                        "温馨提示：长按信息条可直接拨打工程师电话号码。",
                        Toast.LENGTH_LONG).show();
                // The adapter is created only here, so mAdapter stays null until loading succeeds.
                mAdapter = new MyAdapter(list, engeers.this);
                lv.setAdapter(mAdapter);
            } else {
                Toast.makeText(engeers.this, errors, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.engeer);
        applyStatusBarTint();

        intents = getIntent();
        keys = intents.getStringExtra("keys");
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        TextView top_c = (TextView) findViewById(R.id.top_xx);
        top_c.setText("请选择工程师");
        list = new ArrayList<HashMap<String, String>>();
        lv = (ListView) findViewById(R.id.engeerList);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int postion, long arg3) {
                // The row view's tag carries its ViewHolder, giving access to the checkbox and the
                // text whose tag holds the id.
                MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) arg1.getTag();
                holder.cb.toggle();// 在每次获取点击的item时改变checkbox的状态
                mAdapter.getIsSelected().put(postion, holder.cb.isChecked()); // 同时在map集合中改变该checkbox的状态
                // Unticking rebuilds both strings without this row: with "7,9," and "A#B#",
                // unticking 7 splits into ["7","9"] and ["A","B"], keeps 9 and B, and rebuilds
                // "9," and "B#". split drops the trailing empty piece, so both arrays have two
                // entries.
                if(!holder.cb.isChecked()){
                    String[] ryids =  ryid.split(",");
                    String[] rynames =  ryname.split("#");
                    List<String> listId = new ArrayList<String>();
                    List<String> listName = new ArrayList<String>();
                    for(int i=0;i<ryids.length;i++){
                        // rynames[i] is indexed by the id position, which relies on both strings
                        // holding the same count in the same order.
                        if(!ryids[i].equals(holder.tv.getTag().toString())){
                            listId.add(ryids[i]);
                            listName.add(rynames[i]);
                        }
                    }
                    ryid="";
                    ryname="";
                    for(int j=0;j<listId.size();j++){
                        ryname = ryname
                                + listName.get(j)+"#";
                        ryid = ryid + listId.get(j)
                                + ",";
                    }
                }else{
                    // Ticking appends to the end of both strings, which keeps them aligned.
                    ryname = ryname  + holder.tv.getText().toString()
                            + "#";
                    ryid = ryid  + holder.tv.getTag().toString()
                            + ",";

                }

            }

        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) arg1.getTag();
                // Logs the text after the first comma; with no comma, indexOf gives -1, so the
                // whole text is used.
                Log.d("<<<<", holder.tv.getText().toString()
                        .substring(holder.tv.getText().toString().indexOf(",") + 1, holder.tv.getText().toString().length())+"*****");
                TextView tvs = holder.phone;
                Log.d("<<<<",  tvs.getText().toString() + "**");
                // ACTION_CALL dials directly instead of opening the dialer, using the same
                // after-the-first-comma part of the row text.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:"
                                + holder.tv.getText()
                                .toString()
                                .substring(
                                        holder.tv.getText()
                                                .toString()
                                                .indexOf(",") + 1,
                                        holder.tv.getText()
                                                .toString()
                                                .length())));
                startActivity(intent);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        Button but = (Button) findViewById(R.id.qrry);
        but.setOnClickListener(this);
        // Shown before the thread starts; the handler dismisses it when the result message
        // arrives.
        pd = ProgressDialog.show(engeers.this, null,
                "正在加载数据……");
        new Thread(runnable).start();
        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);

        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Only a rightward travel of more than 200 pixels closes the screen; other
                        // flings get the default handling.
                        if (e2.getRawX() - e1.getRawX() > 200) {// 向右滑动
                            MyApplication.getInstance().finishActivity();
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector first, so flings are seen while the normal touch
        // handling still runs.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // 确认和返回按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrry:
                // The extras are written before the empty check, but the result is set only when
                // at least one worker is selected.
                intents.putExtra("k", ryid);
                intents.putExtra("v", ryname);
                intents.putExtra("className", "engeers");
                if (ryid.equals("")) {
                    Toast.makeText(this, "请选择工程师", Toast.LENGTH_SHORT).show();
                } else {
                    tuichu();
                }
                break;
            case R.id.backsdingdans:
                // Closes without calling setResult.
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

    StrKVPairResp workList;
    /**
     * Runs on its own thread so the network call stays off the UI thread; it posts exactly one
     * message per run, either from the catch block or at the end.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();

            try {
                // Blocking call; rows are appended to list only when a response with values comes
                // back.
                workList = api.apiWorkersInCompanyPost(keys);
                if(workList!=null){
                    List<StrKVPair> works = workList.getValues();
                    // An empty value list leaves list empty, and the handler still binds an empty
                    // adapter.
                    if (works.size() > 0) {
                        int lens = works.size();
                        for (int i = 0; i < lens;i++) {
                            StrKVPair work = works.get(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // The key becomes the row id that the selection strings collect.
                            map.put("k", work.getStrKey());
                            map.put("name", utf8(work.getStrValue().toString()));
                            list.add(map);
                        }

                    }
                }

            } catch (ApiException e) {
                e.printStackTrace();
                // The failure text travels as "val" and the handler shows it as a toast, since it
                // is not "0".
                data.putString("val", "加载数据失败");
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }
            // "val" is "0" on success, or the server message when the error code is not "0". When
            // the call returns no response and workList stays null, "0" is still sent and the
            // list shows whatever rows were added.
            if (workList != null && workList.getError() != null) {
                if (!workList.getError().getCode().toString().equals("0")) {
                    data.putString("val",
                            utf8(workList.getError().getMsg()));
                } else {
                    data.putString("val", "0");
                }
            } else {
                data.putString("val", "0");
            }

            msg.setData(data);

            handler.sendMessage(msg);

        }

    };

    @Override
    public void onDestroy() {
        // Closes the dialog if the screen is destroyed while loading is still running.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    // 返回选择结果并关闭页面
    private void tuichu() {
        // Hands the launching intent, now holding "k", "v" and "className", back to the caller.
        setResult(RESULT_OK, intents);
        finish();
    }

    private void dataChanged() {
        // 通知listView刷新
        mAdapter.notifyDataSetChanged();
    }

    // 状态栏浸博代码
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit in the window flags and leaves the other
        // flags unchanged.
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
        // The translucent status flag exists only from API 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        // Draws the orange tint resource behind the status bar so it matches the header colour.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }

}
