/*
 * Shows a repair-order form filled from Intent extras and submits it to the server through the
 * Swagger DefaultApi. onCreate fills the views, opens a progress dialog and starts run_xinxi on a
 * new thread to fetch vehicle device details; handler_back then writes those details into four
 * views. The user picks a fault reason in ErrorYY, which returns through onActivityResult, and
 * types a price. The submit button starts runnable, and handler either toasts its result string or
 * treats it as success. The worker threads and handlers share the string fields and
 * progressDialog, so each thread is started only after a dialog is shown, because its handler
 * dismisses that dialog.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

/**
 * 维护订单
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class qrwx extends BaseActivity implements View.OnClickListener {
    /**
     * The empty-string defaults matter: reasonName stays "" until a reason is picked, and the
     * submit check relies on that. onCreate overwrites many of these fields from Intent extras,
     * and any that are absent become null.
     */
    private String price = "", quantity = "", remark = "", urgencyLevel = "",
            address = "", addrId = "", baks = "", companyKey = "", gzid = "",
            gzname = "", reasonId = "", reasonName = "", carKey = "", carName = "", carType = "",
            repairPrice = "", id = "", latitude = "", longitude = "", contactName = "", contactPhone = "",
            sbid = "", deviceModel = "", sim = "", addr = "";
    /**
     * Views that handler_back refreshes once the vehicle lookup finishes.
     */
    private TextView deviceIdView,deviceModelView, sim1, types;
    private ProgressDialog progressDialog;
    private String keys;
    private GestureDetector mGestureDetector;
    /**
     * Response objects written by the worker threads.
     */
    ApiError res;
    VehicleInCompany res1;

    /**
     * Created on the UI thread while the activity is constructed, so handleMessage runs on the
     * main thread and may touch views. It receives runnable's outcome under the key "val".
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msges) {
            super.handleMessage(msges);
            progressDialog.dismiss();
            String vals = msges.getData().getString("val");
            // A "val" of "0" means success. A missing "val" takes the same branch. Any other
            // value, including the one the worker sets when the call throws, is shown as a
            // toast and the screen stays open.
            if (vals != null && !vals.equals("0")) {
                Toast.makeText(qrwx.this, vals, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // On success, the WhNewDingDan and TabActivitys screens are closed before a new
                // TabActivitys is started with the same keys; then this screen closes itself.
                MyApplication.getInstance().finishActivity(WhNewDingDan.class);
                MyApplication.getInstance().finishActivity(TabActivitys.class);
                Intent ints = new Intent();
                ints.setClass(qrwx.this, TabActivitys.class);
                ints.putExtra("keys", keys);
                startActivity(ints);
                MyApplication.getInstance().finishActivity();

            }
        }
    };
    /**
     * Submission worker that runs off the UI thread so the blocking DefaultApi calls don't stall
     * the UI. It parses the numeric strings, calls one of two endpoints and posts one message
     * carrying "val" to handler. It does so when the call returns, and also when it throws
     * ApiException or NumberFormatException.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Message msges = new Message();
            Bundle data = new Bundle();


            try {
                DefaultApi api = new DefaultApi();
                // A companyKey of "-1" selects the order-analysis endpoint, which takes only the
                // order id, reason and repair price. Any other key creates a new service order for
                // that company.
                if (companyKey.equals("-1")) {
                    if (addrId.equals("0"))
                        res = api.apiOrderAnalysisPost(keys, id,
                                Integer.valueOf(reasonId), reasonName, Float.valueOf(repairPrice),
                                null, null);
                    else res = api.apiOrderAnalysisPost(keys, id,
                            Integer.valueOf(reasonId), reasonName, Float.valueOf(repairPrice),
                            null, null);
                    // Counts as success when the response is null, its code is null, or its code
                    // is "0". Any other code puts the server message into "val".
                    if (res != null && res.getCode() != null && !res.getCode().toString().equals("0")) {
                        data.putString("val", utf8(res.getMsg()));
                    } else data.putString("val", "0");
                } else {
                    StringResp r ;
                    // With addrId "0", the address, contact phone, contact name and coordinates
                    // from the extras are sent. Any other addrId sends only the id and passes null
                    // for those five arguments, so the coordinates are parsed only on the "0"
                    // branch.
                    if (addrId.equals("0"))
                        r = api.apiNewOrderByServicePost(
                                keys, companyKey, 1,
                                addrId,
                                Integer.valueOf(urgencyLevel),
                                Float.valueOf(repairPrice),
                                null,
                                address,
                                contactPhone,
                                contactName,
                                Float.valueOf(latitude),
                                Float.valueOf(longitude),
                                carKey,
                                Integer.valueOf(gzid),
                                gzname,
                                Integer.valueOf(reasonId),
                                reasonName, null, null, null);
                    else
                        r = api.apiNewOrderByServicePost(
                                keys, companyKey, 1,
                                addrId,
                                Integer.valueOf(urgencyLevel),
                                Float.valueOf(repairPrice),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                carKey,
                                Integer.valueOf(gzid),
                                gzname,
                                Integer.valueOf(reasonId),
                                reasonName, null, null, null);
                    // Counts as success unless the response carries an error whose code is
                    // non-zero; equals(0) compares against the boxed Integer.
                    if (r != null && r.getError() != null && !r.getError().getCode().equals(0)) {
                        data.putString("val", utf8(r.getError().getMsg()));
                    } else data.putString("val", "0");
                }

            } catch (ApiException e) {

                e.printStackTrace();
                // Network or server failures reach the user as a generic failure toast, and the
                // form stays open for another try.
                data.putString("val", "提交失败");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Thrown by any of the Integer.valueOf or Float.valueOf parses above, not only by
                // the price. For example, a price of "12a" fails Float.valueOf and shows this
                // message.
                data.putString("val", "请填写正确的价格");
            }
            msges.setData(data);
            qrwx.this.handler.sendMessage(msges);
        }

    };
    /**
     * Vehicle lookup worker started from onCreate. It overwrites sbid, deviceModel, sim and
     * carType with the server's values, putting the same placeholder text in any field the
     * response leaves null.
     */
    Runnable run_xinxi = new Runnable() {

        @Override
        public void run() {
            Message msges = new Message();
            Bundle data = new Bundle();

            try {
                DefaultApi api = new DefaultApi();
                res1 = api.apiVehicleInCompanyPost(keys, carKey);

                if (res1.getDeviceId() == null)
                    sbid = "暂无数据";
                else sbid = res1.getDeviceId();

                if (res1.getDeviceModel() == null)
                    deviceModel = "暂无数据";
                else deviceModel = utf8(res1.getDeviceModel());
                if (res1.getSim() == null)
                    sim = "暂无数据";
                else sim = res1.getSim();
                if (res1.getTypeName() == null)
                    carType = "暂无数据";
                else carType = utf8(res1.getTypeName());
            } catch (ApiException e) {
                // On ApiException the four fields keep the values read from the extras, and the
                // message is still sent so that the loading dialog closes.
                e.printStackTrace();
            }
            msges.setData(data);
            // The bundle is empty; handler_back reads the shared fields directly.
            qrwx.this.handler_back.sendMessage(msges);
        }
    };
    /**
     * Runs on the main thread: it dismisses the loading dialog and copies the four fields into
     * their views.
     */
    Handler handler_back = new Handler() {
        public void handleMessage(Message msges) {
            super.handleMessage(msges);
            Bundle data = msges.getData();
            progressDialog.dismiss();

            sim1.setText(sim);
            deviceIdView.setText(sbid);
            deviceModelView.setText(deviceModel);
            types.setText(carType);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintStatusBar();
        // 取出intent
        setContentView(R.layout.whdd);
        Intent intent = getIntent();
        urgencyLevel = intent.getStringExtra("jjcd");       // 紧急程度
        address = intent.getStringExtra("address");
        addr = intent.getStringExtra("addr");               //维护的地点，地址
        addrId = intent.getStringExtra("addrId");               //维护的地址编号
        companyKey = intent.getStringExtra("companyKey");
        id = intent.getStringExtra("id");
        keys = intent.getStringExtra("keys");
        latitude = intent.getStringExtra("wds");              // 纬度
        longitude = intent.getStringExtra("jds");             // 经度
        gzid = intent.getStringExtra("gzid");                   // 故障ID
        carType = intent.getStringExtra("carType");             // 车辆型号
        carKey = intent.getStringExtra("carKey");               // 车辆的key
        carName = intent.getStringExtra("carName");             // 车辆名称
        contactName = intent.getStringExtra("lxr");             // 联系人
        contactPhone = intent.getStringExtra("lxrtel");         //联系人的电话

        sbid = intent.getStringExtra("sbid");
        deviceModel = intent.getStringExtra("sbm");
        sim = intent.getStringExtra("sim");
        gzname = intent.getStringExtra("gzname");
        deviceIdView = (TextView) findViewById(R.id.sbid);
        deviceIdView.setText(sbid);

        sbid = intent.getStringExtra("sbid");
        deviceModel = intent.getStringExtra("sbm");

        deviceModelView = (TextView) findViewById(R.id.sbm);
        deviceModelView.setText(deviceModel);
        sim = intent.getStringExtra("sim");
        sim1 = (TextView) findViewById(R.id.sim);
        sim1.setText(sim);
        gzname = intent.getStringExtra("gzname"); // 故障名称

        TextView gzname1 = (TextView) findViewById(R.id.gzname);
        gzname1.setText(gzname);

        // 进行控件的声明
        TextView textView = (TextView) findViewById(R.id.top_xx);
        textView.setText("维护订单");
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

        TextView imgs = (TextView) findViewById(R.id.wh_jjcd);
        // Urgency codes "0" to "3" each select a badge drawable and label. Any other value leaves
        // the badge as the layout defines it.
        if (urgencyLevel.equals("0")) {
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style0));
            imgs.setText("预约");
        } else if (urgencyLevel.equals("1")) {
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style1));
            imgs.setText("平急");
        } else if (urgencyLevel.equals("2")) {
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style2));
            imgs.setText("紧急");
        } else if (urgencyLevel.equals("3")) {
            imgs.setBackground(getResources().getDrawable(R.drawable.jinji_style3));
            imgs.setText("特急");
        }

        TextView add = (TextView) findViewById(R.id.whdd);
        // Addresses longer than 22 characters are cut to their first 20 plus "...". For example, a
        // 30-character address shows 20 characters and the ellipsis, while a 22-character address
        // shows in full.
        if (address.length() > 22) {
            add.setText("维护地点：" + addr + "  " + contactPhone + "\n" + address.substring(0, 20) + "...");
        } else {
            add.setText("维护地点：" + addr + "  " + contactPhone + "\n" + address);
        }
        types = (TextView) findViewById(R.id.whType);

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
        // The arrow is sized 8 dp wide by 15 dp high, converted to pixels.
        int gd17 = DensityUtil.dip2px(qrwx.this, 8);
        int gd30 = DensityUtil.dip2px(qrwx.this, 15);

        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                gd17, gd30);
        layouts.setMargins(0, 0, 15, 0);
        layouts.gravity = Gravity.CENTER;
        image.setLayoutParams(layouts);

        // The dialog must exist before run_xinxi starts, because handler_back dismisses it.
        progressDialog = ProgressDialog.show(qrwx.this, null, "数据正在加载中……");
        new Thread(run_xinxi).start();

        ImageView backsdingdans = (ImageView) findViewById(R.id.backsdingdans);
        // The back arrow calls finish() directly, while the swipe below closes the screen through
        // MyApplication.
        backsdingdans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           final float velocityX, final float velocityY) {
                        // Closes only when the finger ends more than 200 raw pixels to the right
                        // of where it started. For example, moving from x 100 to x 350 closes the
                        // screen, and a leftward fling falls through.
                        if (e2.getRawX() - e1.getRawX() > 200) {
                            MyApplication.getInstance().finishActivity();
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
        LinearLayout line = (LinearLayout) findViewById(R.id.djw);
        // Tapping the price row makes the whJg EditText focusable, focuses it and asks the input
        // method to show the keyboard for it.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText xinxi = (EditText) findViewById(R.id.whJg);
                xinxi.setFocusableInTouchMode(true);
                xinxi.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(xinxi, 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach here; the detector's result is ignored.
        this.mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.whyyss:
                Intent i = new Intent();
                // 界面的切换
                i.setClass(qrwx.this, ErrorYY.class);
                i.putExtra("keys", keys);
                i.putExtra("companyKey", companyKey);

                // Sent with request code 1. onActivityResult switches only on resultCode, so this
                // code is never checked.
                startActivityForResult(i, 1);
                break;


            case R.id.whcl: // 提交
                EditText jgedit = (EditText) findViewById(R.id.whJg);
                // Two checks gate submission: the price field must be non-empty, then a reason
                // must be chosen (reasonName is "" until onActivityResult sets it). The price text
                // itself is parsed only in the worker.
                if (jgedit.getText().toString().equals("")) {
                    Toast.makeText(qrwx.this, "请填写价格", Toast.LENGTH_SHORT).show();
                } else if (reasonName.equals("")) {
                    Toast.makeText(qrwx.this, "请选择故障原因", Toast.LENGTH_SHORT).show();
                } else {
                    // Copied into the field before the thread starts, so the worker reads the
                    // field and never touches the view.
                    repairPrice = jgedit.getText().toString();
                    // Shown before the worker starts because handler dismisses it.
                    progressDialog = ProgressDialog.show(qrwx.this, null, "数据正在提交中……");
                    new Thread(runnable).start();
                }

                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; any other result code leaves the current reason unchanged.
        switch (resultCode) {
            // requestCode标示请求的标示 resultCode表示有数据
            case RESULT_OK:
                super.onActivityResult(requestCode, resultCode, data);
                Bundle bundle = data.getExtras();
                LinearLayout Ll = (LinearLayout) findViewById(R.id.whyyss);
                TextView texts = (TextView) Ll.findViewById(R.id.whYY);
                // ErrorYY returns the reason id under "k" and its name under "v". Both are kept
                // for submission, and the name also unblocks the submit check.
                String k = bundle.getString("k");
                String v = bundle.getString("v");

                texts.setText("故障原因：" + v);
                texts.setTextColor(getResources().getColor(R.color.black));
                reasonId = k;
                reasonName = v;
            default:
        }
    }

    private String utf8(String xinxi) {
        try {
            String values = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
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

    private void tintStatusBar() {
        // The translucent flag is applied only from KitKat on. The tint manager then colours the
        // status bar with R.color.oranges_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
