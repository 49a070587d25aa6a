/*
 * Shows one maintenance order built from the launching intent's extras, lets the user pick a fault
 * reason in ErrorYY and enter a price, then submits on a worker thread. The worker `runnable`
 * either analyses an existing order or creates a new one, depending on `id`. It puts a status
 * string under "val" and posts it to `handler`, which either toasts the text or closes the order
 * screens and reopens TabActivitys. When extra "bd" is "1", `run_xinxi` also fetches the vehicle
 * record and `handler_back` refreshes the device fields. Worker threads and handlers share state
 * only through the activity's fields, and the shared ProgressDialog `pd` is dismissed by whichever
 * handler answers.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import io.swagger.client.model.StringResp;
import io.swagger.client.model.VehicleInCompany;

import java.io.UnsupportedEncodingException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class qrwxddfx extends BaseActivity implements  View.OnClickListener {
    /**
     * Defaults are overwritten in onCreate by getStringExtra, which returns null for an absent
     * extra; `jjcd`, `address` and `bd` are dereferenced directly, so the caller must supply them.
     */
    private String jjcd = "", address = "",  addrId = "" ,  gzname = "",addr;
    private String  lxrtel = "", gzid = "", carType = "", id = "", jds = "", wds = "";
    private String bd,carKey = "", carName = "";
    private String yyId = "", yyname = "", whJg = "", sbid = "", sbm = "", sim = "";
    private  GestureDetector mGestureDetector;
    private TextView types,sb1,sbm1,sim1;
    private  ProgressDialog pd;
    /**
     * Key passed to every API call and forwarded to ErrorYY and to the reopened TabActivitys.
     */
    private String keys;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBarTint();
        setContentView(R.layout.whdd);
         Intent intent = getIntent();

         jjcd = intent.getStringExtra("jjcd");
         address = intent.getStringExtra("address");
         addrId = intent.getStringExtra("addrId");
         addr = intent.getStringExtra("addr");
         companyKey = intent.getStringExtra("companyKey");
         id = intent.getStringExtra("id");
         keys = intent.getStringExtra("keys");
        wds = intent.getStringExtra("wds");
        jds = intent.getStringExtra("jds");
        gzid= intent.getStringExtra("gzid");
        carType = intent.getStringExtra("carType");
        carKey = intent.getStringExtra("carKey");
        carName = intent.getStringExtra("carName");
        lxr = intent.getStringExtra("lxr");
        lxrtel = intent.getStringExtra("lxrtel");

        sbid = intent.getStringExtra("sbid");
        bd= intent.getStringExtra("bd");
        sbm = intent.getStringExtra("sbm");
        sim = intent.getStringExtra("sim");
        gzname= intent.getStringExtra("gzname");
        // Device id, model, SIM and fault name start from the intent values; `handler_back` may
        // later replace the first three.
        sb1=  (TextView) findViewById(R.id.sbid);
        sb1.setText(sbid);

        sbid = intent.getStringExtra("sbid");
        sbm = intent.getStringExtra("sbm");
        sbm1=  (TextView) findViewById(R.id.sbm);
        sbm1.setText(sbm);

        sim = intent.getStringExtra("sim");
        sim1=  (TextView) findViewById(R.id.sim);
        sim1.setText(sim);

        gzname= intent.getStringExtra("gzname");
        TextView  gzname1 =  (TextView) findViewById(R.id.gzname);
        gzname1.setText(gzname);


        TextView textView = (TextView) findViewById(R.id.top_xx);
        textView.setText("维护订单");
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);

        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

        TextView imgs =  (TextView) findViewById(R.id.wh_jjcd);
        // Urgency codes "0" to "3" each pick a badge drawable and label; any other value leaves
        // the badge as laid out.
        if(jjcd.equals("0")){
           imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style0));
            imgs.setText("预约");
        }else if(jjcd.equals("1")){
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style1));
            imgs.setText("平急");
        }else if(jjcd.equals("2")){
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style2));
            imgs.setText("紧急");
        }else if(jjcd.equals("3")){
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style3));
            imgs.setText("特急");
        }

        TextView add = (TextView) findViewById(R.id.whdd);
        // Only addresses over 22 characters are cut, to their first 20 plus "..."; a 25-character
        // address shows 20 characters, while one of 21 or 22 shows whole.
        if(address.length()>22){
            add.setText("维护地点："+addr+"  "+lxrtel+"\n" + address.substring(0, 20)+"...");
        }else{
            add.setText("维护地点："+addr+"  "+lxrtel+"\n" + address);
        }


        types= (TextView) findViewById(R.id.whType);
        types.setText(carType);
        TextView whCar = (TextView) findViewById(R.id.whCar);
       whCar.setText(carName);

        TextView view = (TextView) findViewById(R.id.whJg);

        Button buts = (Button) findViewById(R.id.whcl);

        LinearLayout yy = (LinearLayout) findViewById(R.id.whyyss);
        yy.setOnClickListener(this);


        buts.setOnClickListener(this);
        ImageView image = (ImageView) findViewById(R.id.rightimagewh);
        image.setBackground(getResources().getDrawable(R.drawable.rightarrow));

        // The arrow is sized 8 by 15 dp converted to pixels, but its right margin of 15 is raw
        // pixels.
        int gd17 =  DensityUtil.dip2px(this,8);
        int gd30 =  DensityUtil.dip2px(this,15);
        LinearLayout.LayoutParams layouts =new LinearLayout.LayoutParams(gd17,gd30);
        layouts.setMargins(0,0,15,0);
        layouts.gravity= Gravity.CENTER;
        image.setLayoutParams(layouts);

        // Only "1" triggers the vehicle lookup; the dialog shown here is dismissed by
        // `handler_back` once the worker posts.
        if(bd.equals("1")) {
            pd = ProgressDialog.show(this, null, "数据正在加载中……");
            new Thread(run_xinxi).start();
        }


        ImageView backsdingdans = (ImageView) findViewById(R.id.backsdingdans);
        backsdingdans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A fling counts only when it moves more than 200 raw pixels to the right; it then closes
        // the screen through MyApplication, and other flings fall through to the default.
        mGestureDetector = new GestureDetector(this,new SimpleOnGestureListener(){


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {

                if(e2.getRawX() - e1.getRawX() > 200){


                    // left to right swipe
                    MyApplication.getInstance().finishActivity();


                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Tapping the row makes the price field focusable, focuses it and asks the input method to
        // show the keyboard.
        LinearLayout line =(LinearLayout) findViewById(R.id.djw);
        line.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                EditText xinxi =(EditText) findViewById(R.id.whJg);
                xinxi.setFocusableInTouchMode(true);
                xinxi.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.showSoftInput(xinxi, 0);

            }});





    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    @Override
    public void onClick(View v) {
        // Only the reason row and the submit button use this listener.
        switch (v.getId()) {
            case R.id.whyyss:
                Intent intents = new Intent();
                intents.setClass(qrwxddfx.this, ErrorYY.class);
                intents.putExtra("keys", keys);
                intents.putExtra("companyKey", companyKey);
                // onActivityResult looks at the result code alone, so request code 1 is not
                // checked on return.
                startActivityForResult(intents, 1);
                break;
            case  R.id.whcl:
                EditText jgedit = (EditText) findViewById(R.id.whJg);
                // An empty price is reported before a missing reason, and `yyname` stays empty
                // until a reason comes back from ErrorYY.
                if (jgedit.getText().toString().equals("")) {
                    Toast.makeText(qrwxddfx.this, "请填写价格", Toast.LENGTH_SHORT).show();
                }else if(yyname.equals("")){
                    Toast.makeText(qrwxddfx.this, "请选择故障原因", Toast.LENGTH_SHORT).show();

                }else{
                    // The price text is copied on the UI thread so the worker never reads the
                    // view.
                    whJg = jgedit.getText().toString();
                    pd = ProgressDialog.show(this, null, "数据正在提交中……");
                    new Thread(runnable).start();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and then `data` must be non-null; "k" becomes the reason id
        // that the worker later parses as an integer, and "v" is the reason text shown and sent.
        switch (resultCode) {
            case RESULT_OK:
                super.onActivityResult(requestCode, resultCode, data);
                Bundle bundle = data.getExtras();
                LinearLayout gdLayout = (LinearLayout) findViewById(R.id.whyyss);
                TextView texts = (TextView) gdLayout.findViewById(R.id.whYY);
                String k = bundle.getString("k");
                String v = bundle.getString("v");
                texts.setText("故障原因：" + v);
                texts.setTextColor(getResources().getColor(R.color.black));
                yyId = k;
                yyname = v;
                break;
            default:
                break;
        }
    }

    private  String utf8(String xinxi){

        try {
            new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
    }
    /**
     * Runs on the main thread: any non-null value other than "0" is shown as a toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            String errors = msg.getData().getString("val");


            // A null "val" counts as success just like "0"; a failed API call puts its own message,
            // so it is not treated as success.
            if(errors!=null && !errors.equals("0")){
                Toast.makeText(qrwxddfx.this, errors, Toast.LENGTH_SHORT).show();
            }else{
                // On success, the open WhNewDingDanddfx and TabActivitys are finished through
                // MyApplication, a new TabActivitys starts with the same key, and this screen
                // closes.
                MyApplication.getInstance().finishActivity(WhNewDingDanddfx.class);
                MyApplication.getInstance().finishActivity(TabActivitys.class);
                Intent ints = new Intent();
                ints.setClass(qrwxddfx.this, TabActivitys.class);
                ints.putExtra("keys",keys);
                startActivity(ints);
                MyApplication.getInstance().finishActivity();

            }
        }
    };
    /**
     * Written only by the worker thread before it posts to `handler`.
     */
    ApiError res;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {

                // An `id` of "-1" means no order exists yet, so a new order is created; any other
                // id is sent to the analysis call with the reason and price.
                if (!id.equals("-1")) {
                    if(addrId.equals("0")) {
                        res = api.apiOrderAnalysisPost(keys,id,Integer.valueOf(yyId), yyname,  Float.valueOf(whJg) , null, null);
                    }else {
                        res = api.apiOrderAnalysisPost(keys,id,Integer.valueOf(yyId), yyname,  Float.valueOf(whJg) , null, null);
                    }
                    // Treated as success when there is no response, no code, or a code whose text
                    // is "0"; otherwise the server message becomes "val".
                    if(res!=null&&res.getCode()!=null&&!res.getCode().toString().equals("0")){
                        data.putString("val",utf8(res.getMsg()));
                    }else {
                        data.putString("val", "0");
                    }
                }else{
                    StringResp r;
                    // With `addrId` "0", the free-text address, contact name and phone, and the
                    // `wds`/`jds` coordinates are sent; otherwise those are null and only `addrId`
                    // identifies the place.
                    if(addrId.equals("0")) {
                        r = api.apiNewOrderByServicePost(keys,companyKey, 1,addrId, Integer.valueOf(jjcd), Float.valueOf(whJg), null, address,lxrtel,lxr, Float.valueOf(wds), Float.valueOf(jds),carKey, Integer.valueOf(gzid), gzname, Integer.valueOf(yyId), yyname,null,null,null);
                    }else {
                        r = api.apiNewOrderByServicePost(keys,companyKey, 1,addrId, Integer.valueOf(jjcd), Float.valueOf(whJg), null, null,null,null, null, null,carKey, Integer.valueOf(gzid), gzname, Integer.valueOf(yyId), yyname,null,null,null);
                    }

                    // Success unless an error object is present with a code other than 0.
                    if(r!=null&&r.getError()!=null&&!r.getError().getCode().equals(0)){
                        data.putString("val",utf8(r.getError().getMsg()));
                    }else {
                        data.putString("val", "0");
                    }
                }
            } catch (ApiException e) {
                e.printStackTrace();
                data.putString("val", "数据提交失败");
            } catch (NumberFormatException e) {
                data.putString("val", "请填写价格");
            }
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    /**
     * Set from intent extras in onCreate and read by the worker.
     */
    String lxr="",companyKey="";
    VehicleInCompany res1;

    /**
     * Fetches the vehicle record for `carKey` and replaces each null device field or type name
     * with the placeholder "暂无数据".
     */
    Runnable run_xinxi = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                res1 = api.apiVehicleInCompanyPost(keys, carKey);
               if(res1.getDeviceId()==null){
                   sbid ="暂无数据";
               }else{
                   sbid =res1.getDeviceId();
               }
                if(res1.getDeviceModel()==null){
                    sbm ="暂无数据";
                }else{
                    sbm = utf8(res1.getDeviceModel());
                }

                if(res1.getSim()==null){
                    sim ="暂无数据";
                }else{
                    sim =res1.getSim();
                }

                if(res1.getTypeName()==null){
                    carType="暂无数据";
                }else{
                    carType=utf8(res1.getTypeName());
                }


            } catch (ApiException e) {
                e.printStackTrace();
            }

            // The bundle is empty; the message only signals that the fields are ready.
            msg.setData(data);
            handler_back.sendMessage(msg);

        }
    };

    /**
     * Dismisses the loading dialog and copies the four worker-written fields into their views on
     * the main thread.
     */
    Handler handler_back = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            pd.dismiss();
            sim1.setText(sim);
            sb1.setText(sbid);
            sbm1.setText(sbm);
            types.setText(carType);


        }
    };


    //--------------修改标题最上边的状态栏颜色---------------------
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears the translucent-status flag on a copy of the window attributes; the
        // change only applies once they are written back.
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
    private void setupStatusBarTint() {
        // Translucency is requested only on API 19 and above, while the tint manager is set up on
        // every version.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);//通知栏所需颜色
    }
}
