/*
 * Shows a checkable list of peripheral devices and returns the chosen ones to the calling screen.
 * A background thread fetches integer-key/string pairs into the parallel lists listkey and
 * listvalue. It then posts a "value" result to a main-thread Handler. On success the handler turns
 * the pairs into id/name maps and attaches a wjAdapter. Tapping a row flips its entry in
 * wjAdapter's selection map and adds or removes the row's tag and text in listk and listv. The
 * confirm button joins those lists into comma-terminated strings, puts them on the launching
 * Intent and finishes with RESULT_OK.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.IntKVPair;
import io.swagger.client.model.IntKVPairResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cllx extends BaseActivity implements View.OnClickListener {

    private GestureDetector mGestureDetector;
    Intent intents;
    int gd=0;
    private ListView wjsbls;
    private ProgressDialog pd;
    private IntKVPairResp peripher;
    /**
     * listkey and listvalue are parallel lists in which the same index is one device. Only the
     * background thread fills them, before it posts its message.
     */
    private List listkey = new ArrayList<String>();
    private List listvalue = new ArrayList<String>();
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private String keys;
    /**
     * listk and listv are parallel lists of selected row tags and names, in the order they were
     * tapped.
     */
    private List listk;
    private List listv;
    private String k = "",v="";
    private wjAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjsb);
        intents=getIntent();
        tzl();
        keys=intents.getStringExtra("keys");
        listk=new ArrayList<String>();
        listv=new ArrayList<String>();
        FrameLayout dingbus=(FrameLayout)findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        TextView textView=(TextView)findViewById(R.id.top_xx);
        ImageView buttonclose=(ImageView) findViewById(R.id.backsdingdans);
        buttonclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                cllx.this.finish();
            }
        });
        gd=DensityUtil.dip2px(this, 40);
        textView.setText("外接设备");
        /*创建listview*/
        wjsbls=(ListView)findViewById(R.id.wjsbls);
        wjsbls.setDivider(null);
        wjsbls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The holder comes from the row view's tag. The tag of holder.name is what goes
                // into listk, and its text goes into listv.
                wjAdapter.ViewHolder holder = (wjAdapter.ViewHolder) arg1.getTag();
                // 改变CheckBox的状态
                if (holder.cb.isChecked()) {
                    // The selection map is reached through wjAdapter statically and is keyed by
                    // list position.
                    wjAdapter.getIsSelected().put(arg2, false);
                    if(listk.size()>0){
                        for(int j=0;j<listk.size();j++){
                            if(holder.name.getTag().equals(listk.get(j))){
                                listk.remove(j);
                                listv.remove(j);
                            }
                        }
                    }
                } else {
                    wjAdapter.getIsSelected().put(arg2, true);
                    listv.add(holder.name.getText().toString());
                    listk.add(holder.name.getTag().toString());
                }
                // Redraws the rows so that each checkbox follows the updated selection map.
                mAdapter.notifyDataSetChanged();
            }
        });
        //进度条
        pd = ProgressDialog.show(cllx.this, null, "数据正在加载中……");
        // The dialog is shown before the thread starts, and handler dismisses it when the result
        // arrives.
        new Thread(runnable).start();
        //创建确认按钮
        Button buts=(Button)findViewById(R.id.qrry);
        buts.setOnClickListener(this);


        
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                if (e2.getRawX() - e1.getRawX() > 200) {
                    MyApplication.getInstance().finishActivity();
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }





    //自动生成TextView
    private void shengCheng(int xinxi, String title,String tag, int height,int tp) {

        LinearLayout laycount = (LinearLayout) findViewById(xinxi);
        LinearLayout lay = new LinearLayout(this);
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
        TextView left = new TextView(this);
        left = new TextView(this);
        left.setText(title);
        left.setTextSize(16);
        left.setTextColor(getResources().getColor(R.color.black));
        left.setLayoutParams(layouts);
        left.setPadding(15, 5, 5, 5);
        left.setGravity(android.view.Gravity.CENTER_VERTICAL);
        left.setTag(tag);
        lay.addView(left);

        LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layouts1.setMargins(0, 0, 0, 15);
        lay.setLayoutParams(layouts1);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        lay.setOrientation(LinearLayout.HORIZONTAL);
        laycount.addView(lay);
    }
    /**
     * Runs on the main thread only after run() has finished filling listkey and listvalue, so the
     * loop reads complete lists. For example, keys ["3","7"] with names ["A","B"] become
     * [{id=3,name=A},{id=7,name=B}].
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            Bundle data = msg.getData();
            String val = data.getString("value");
            if (val.equals("0")) {
                for(int i=0;i<listkey.size();i++){
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", listkey.get(i).toString());
                    map.put("name",listvalue.get(i).toString());
                    list.add(map);
                }

                mAdapter = new wjAdapter(list,cllx.this);

                mAdapter.notifyDataSetChanged();
                wjsbls.setAdapter(mAdapter);


            } else {
                // On failure val holds either the exception message or the server's error msg.
                Toast.makeText(cllx.this, val,Toast.LENGTH_SHORT).show();
            }
        }
    };
    Runnable runnable = new Runnable() {
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                peripher=api.apiPeripheralListGet();
                List<IntKVPair> wwsb=peripher.getValues();

                int len;
                // An empty value list leaves both lists empty, so the handler attaches an adapter
                // with no rows.
                if (wwsb.size() > 0) {
                    len=wwsb.size();
                    for (int i = 0; i < len; i++) {
                        IntKVPair wsb=wwsb.get(i);
                        // A null string is stored as "" so that listvalue stays the same length as
                        // listkey and each index still pairs correctly.
                        if(wsb.getStrValue()==null){
                            listvalue.add("");
                        }else{
                            listvalue.add(utf8(wsb.getStrValue()));
                        }
                        // The integer key is stored as decimal text; for example, 7 becomes "7".
                        listkey.add(Integer.toString(wsb.getIntKey()));
                    }
                }
            } catch (ApiException e) {
                e.printStackTrace();
                // String.valueOf gives text even when the exception has no message, in which case
                // it is the four letters null.
                data.putString("value", String.valueOf(e.getMessage()));
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }
            // A missing error object and an error code of "0" are both treated as success.
            if(peripher.getError()!=null){
                if(!peripher.getError().getCode().toString().equals("0")){
                    data.putString("value", utf8(peripher.getError().getMsg().toString()));
                }else{
                    data.putString("value", "0");
                }
            }else{
                data.putString("value", "0");
            }

            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    private String utf8(String xinxi){
        try {
            new String(xinxi.getBytes("ISO-8859-1"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
    }
    @Override
    public void onClick(View arg0) {
        switch(arg0.getId()) {
            case R.id.qrry:
                // With no row selected the button does nothing and the screen stays open.
                if(listk.size()>0){
                    for(int i=0;i<listk.size();i++){
                        // Every entry is followed by a comma; for example, ids 3 and 7 named A and
                        // B give k "3,7," and v "A,B,".
                        k+=listk.get(i)+",";
                        v+=listv.get(i)+",";
                    }
                    // The result travels back on the same Intent that started this screen, and
                    // className marks it as coming from cllx.
                    intents.putExtra("k",k);
                    intents.putExtra("v",v);
                    intents.putExtra("className","cllx");
                    setResult(RESULT_OK, intents);
                    finish();
                }break;
        }
    }    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is changed; the other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    private void tzl(){
        // The translucent flag is applied only on API 19 and above; the status bar tint is enabled
        // on every version.
        if (Build.VERSION.SDK_INT >= 19){
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
