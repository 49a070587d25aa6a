/*
 * An Android screen that builds a four-row form at runtime (place name, contact, phone, location),
 * validates it and posts it to the backend on a worker thread. shengCheng creates each row and
 * tags its input view ("ddmc", "lxr", "phone", "wz"), and the submit button and onActivityResult
 * find those inputs again by tag. The location row opens the tjdw activity, and its result fills
 * the location text and the coordinate strings jds/wds that submitTask sends. submitTask reports
 * to backHandler with what 123 and a "value" string, where "0" means success; on success whwd is
 * started again with the same keys.
 */
package com.valbenix.app_zwkj.office;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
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

import com.baidu.tjdw;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

public class tjwhwd extends BaseActivity implements View.OnClickListener {
    private int gd;
    /**
     * Comes from the launching intent; it is sent with the API call and handed on to whwd after a
     * successful submit.
     */
    private String keys = "";
    /**
     * Copied from the form when submit is pressed and read by submitTask on the worker thread.
     */
    private String ddmc = "", lxr = "", phone = "", wz = "";
    private String errors = "0";
    private String officeId;
    /**
     * A new dialog is made for each valid submit; backHandler dismisses it.
     */
    private ProgressDialog tjwhwdpd;
    /**
     * Created without a Looper argument on the activity's thread, so handleMessage runs on the UI
     * thread and may touch views and the dialog.
     */
    Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the result is checked, so the dialog closes on success and on
            // failure alike.
            tjwhwdpd.dismiss();
            Bundle data = msg.getData();
            String result = data.getString("value");
            switch (msg.what) {
                case 123:
                    // "0" is the success marker set by submitTask. Any other string is a failure
                    // text and is shown as a toast.
                    if (result.equals("0")) {
                        Toast.makeText(tjwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().finishActivity();
                        MyApplication.getInstance().finishActivity(whwd.class);
                        Intent ints = new Intent();
                        ints.putExtra("keys", keys);
                        ints.putExtra("xx", "维护网点管理");
                        ints.setClass(tjwhwd.this, whwd.class);
                        startActivity(ints);
                    } else {
                        Toast.makeText(tjwhwd.this, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarTint();
        setContentView(R.layout.shezhi);

        // The "xx" extra is the title shown in the top bar. A missing "keys" extra leaves keys
        // null, and null is then passed on.
        Intent ints = getIntent();
        keys = ints.getStringExtra("keys");
        String xx = ints.getStringExtra("xx");
        TextView textView = (TextView) findViewById(R.id.top_xx);
        textView.setText(xx);
        ImageView backTong = (ImageView) findViewById(R.id.backsdingdans);
        backTong.setOnClickListener(this);
        FrameLayout top_top = (FrameLayout) findViewById(R.id.top_top);
        top_top.setBackgroundColor(Color.parseColor("#ff6501"));
        int itemHeight = DensityUtil.dip2px(this, 40);
        // Arguments after the height: tp 0 gives a label plus an input, wx 2 appends a right
        // arrow, and inputType 0 is plain text, 1 is phone, 2 is a non-editable location picked
        // via tjdw.
        shengCheng(R.id.szList, "地点名称", itemHeight, 0, 0, "请输入地点名称", "", 0);
        shengCheng(R.id.szList, "联系人", itemHeight, 0, 0, "联系人姓名", "", 0);
        shengCheng(R.id.szList, "联系电话", itemHeight, 0, 0, "联系电话", "", 1);
        shengCheng(R.id.szList, "位置", itemHeight, 0, 2, "您的位置", "", 2);

        Button submit = (Button) findViewById(R.id.zzxds);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tags set in shengCheng are the only link to these views. If a tag is renamed
                // there, findViewWithTag returns null here.
                LinearLayout szList = (LinearLayout)findViewById(R.id.szList);
                TextView tv = (TextView) szList.findViewWithTag("ddmc");
                ddmc = tv.getText().toString();
                TextView tvlxr = (TextView) szList.findViewWithTag("lxr");
                lxr = tvlxr.getText().toString();
                TextView tvPhone = (TextView) szList.findViewWithTag("phone");
                phone = tvPhone.getText().toString();
                TextView wzs = (TextView) szList.findViewWithTag("wz");
                wz = wzs.getText().toString();

                // Checks run in form order and stop at the first empty field. Text is not trimmed,
                // so a field holding only spaces passes.
                if (ddmc.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入地点名称", Toast.LENGTH_SHORT).show();
                } else if (lxr.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                } else if (phone.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                } else if (wz.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入您的位置", Toast.LENGTH_SHORT).show();
                } else {
                    tjwhwdpd = new ProgressDialog(tjwhwd.this);
                    tjwhwdpd.setMessage("数据正在加载中……");
                    tjwhwdpd.show();
                    // The network call runs off the UI thread, and its result comes back through
                    // backHandler.
                    new Thread(submitTask).start();
                }
            }
        });
    }

    Runnable submitTask = new Runnable() {
        // One Runnable instance serves every submit, so msg and data persist between runs.
        Message msg = backHandler.obtainMessage();
        // The same Bundle is reused on every run, and each run overwrites its "value" entry.
        Bundle data = new Bundle();
        ApiError res;
        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            // Reset so a response from an earlier submit cannot be reported for this one.
            res = null;
            String failMsg = null;
            try {
                // jds is null or empty until a location is picked (or when the picker gave no
                // "jds"), and then 0 and 0 are sent as coordinates.
                if (jds == null || jds.equals("")) {
                    // Argument order: keys, place name, location text, contact, phone, then the
                    // two coordinates.
                    res = api.apiAddServiceOfficePost(keys, ddmc, wz, lxr, phone, 0f, 0f);
                } else {
                    // The picker's strings are parsed here, e.g. "116.4" becomes 116.4f.
                    res = api.apiAddServiceOfficePost(keys, ddmc, wz, lxr, phone, Float.valueOf(jds), Float.valueOf(wds));
                }
            } catch (ApiException e) {
                e.printStackTrace();
                failMsg = "操作失败";
            } finally {
                // Mapping: if an ApiException was caught, the reply is "操作失败". If there is no
                // response or its code is 0, the reply is "0". Otherwise it is the server's msg,
                // e.g. a nonzero code with a msg shows that msg as a toast.
                if (failMsg != null) {
                    data.putString("value", failMsg);
                } else if (res == null || res.getCode().toString().equals("0")) {
                    data.putString("value", "0");
                } else {
                    data.putString("value", res.getMsg());
                }
                // A fresh Message is needed on each run, because a Message that has already been
                // sent cannot be sent again.
                msg = backHandler.obtainMessage();
                msg.what = 123;
                msg.setData(data);
                backHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Builds one fixed-height horizontal row and appends it to the LinearLayout with the given id.
     * The label comes first (child 0), then the input or hint view (child 1), then a trailing
     * container. The click handlers rely on that order.
     */
    @SuppressLint("NewApi")
    private void shengCheng(int id, String bname, int height, int tp, int wx, String tvhinte, String xz, int inputType) {
        LinearLayout fats = (LinearLayout) findViewById(id);
        LinearLayout lin = new LinearLayout(this);
        TextView et;
        TextView tv;
        LinearLayout.LayoutParams layoutParamsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsll.gravity = Gravity.CENTER;
        tv = new TextView(this);
        if (tp == 0) {
            tv = new TextView(this);
            tv.setText(bname);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setLayoutParams(layoutParamsll);
            tv.setPadding(15, 0, 5, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            lin.addView(tv);
            // The location is a plain TextView, so it cannot be typed in; onActivityResult fills
            // it.
            if (inputType == 2) {
                et = new TextView(this);
            } else {
                et = new EditText(this);
            }
            et.setHint(tvhinte);
            // Tags and length limits are chosen by matching the exact label text: place name up to
            // 5 characters, contact up to 6.
            if (bname.equals("地点名称")) {
                et.setTag("ddmc");
                InputFilter[] filters = {new InputFilter.LengthFilter(5)};
                et.setFilters(filters);
            }
            if (bname.equals("联系人")) {
                et.setTag("lxr");
                InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                et.setFilters(filters);
            }
            // Phone rows get a phone keyboard and a 13-character limit.
            if (inputType == 1) {
                et.setTag("phone");
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter[] filters = {new InputFilter.LengthFilter(13)};
                et.setFilters(filters);
            } else if (inputType == 2) {
                et.setTag("wz");

                // The location text is capped at 50 characters.
                InputFilter[] filters = {new InputFilter.LengthFilter(50)};
                et.setFilters(filters);
                LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                et.setLayoutParams(etParams);
            }
            et.setTextSize(16);
            et.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            et.setTextColor(getResources().getColor(R.color.greysOfFont));
            et.setLayoutParams(layoutParamsll);
            et.setPadding(15, 0, 5, 0);
            et.setBackground(null);
            et.setGravity(Gravity.CENTER_VERTICAL);
            lin.addView(et);

            // Tapping anywhere on the location row opens tjdw with request code 1, and the choice
            // arrives in onActivityResult.
            if (inputType == 2) {
                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ints = new Intent();
                        ints.setClass(tjwhwd.this, tjdw.class);
                        startActivityForResult(ints, 1);
                    }
                });
            } else {
                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Child 1 is the input, since the label was added first. The cast holds
                        // because every non-location row uses an EditText.
                        LinearLayout lin = (LinearLayout) v;
                        EditText et = (EditText) lin.getChildAt(1);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Focusing the field and showing the keyboard lets a tap anywhere on the
                        // row start editing.
                        inputManager.showSoftInput(et, 0);
                    }
                });
            }
        }
        // tp 2 builds a display-only row: a label plus a hint-only TextView with no tag and no
        // click handler.
        if (tp == 2) {
            tv = new TextView(this);
            tv.setText(bname);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setLayoutParams(layoutParamsll);
            tv.setPadding(15, 0, 5, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            lin.addView(tv);
            tv = new TextView(this);
            tv.setHint(tvhinte);
            tv.setTextSize(16);
            tv.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            tv.setLayoutParams(layoutParamsll);
            tv.setPadding(15, 0, 5, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            lin.addView(tv);
        }
        // Always added, even when empty, after the label and input so that the input stays at
        // child index 1.
        LinearLayout jd = new LinearLayout(this);
        if (wx == 2) {
            ImageView imageView = new ImageView(this);
            imageView.setBackground(getResources().getDrawable(R.drawable.rightarrow));
            int imageWidth = DensityUtil.dip2px(this, 8);
            int imageHeight = DensityUtil.dip2px(this, 15);
            LinearLayout.LayoutParams imlp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            imlp.setMargins(0, 0, 15, 0);
            imlp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imlp);
            jd.setGravity(Gravity.RIGHT);
            // MATCH_PARENT takes the remaining width, and RIGHT gravity pushes the arrow to the
            // row's end.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            jd.setLayoutParams(layoutParams);
            jd.setOrientation(LinearLayout.HORIZONTAL);
            jd.addView(imageView);
        }
        lin.addView(jd);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        if (wx == 1) {
            linearParams.setMargins(0, 15, 0, 0);
        }
        // setMargins sets all four sides each call, so rows end up with only a 15px bottom margin,
        // which spaces them apart.
        linearParams.setMargins(0, 0, 0, 15);
        lin.setLayoutParams(linearParams); //注意，此处要调用父容器的LinearLayout.LayoutParams;linearParams
        lin.setBackgroundColor(getResources().getColor(R.color.writes));
        lin.setOrientation(LinearLayout.HORIZONTAL);
        fats.addView(lin);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // are.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置透明标题栏
     */
    private void applyStatusBarTint() {
        // The translucent flag needs API 19; the tint manager then colors the status bar with
        // oranges_1.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-bar back arrow is the only view registered with this listener.
            case R.id.backsdingdans:
                MyApplication.getInstance().finishActivity();
                break;
        }
    }

    /**
     * Coordinate strings from the location picker. They stay empty until a pick succeeds, and
     * submitTask sends 0,0 while jds is empty.
     */
    private String jds = "";
    private String wds = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("<<<<", "1234567");
        // Any result other than RESULT_OK, such as a cancel, leaves the location and coordinates
        // unchanged. requestCode is not checked.
        switch (resultCode)  {
            case RESULT_OK: {
                Log.d("<<<<", "1234567");
                super.onActivityResult(requestCode, resultCode, data);
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    TextView tv;
                    LinearLayout lins = (LinearLayout) findViewById(R.id.szList);
                    tv = (TextView) lins.findViewWithTag("wz");
                    // Bundle.getString returns null for a missing key, so a result without "jds"
                    // leaves jds null, and submitTask treats that like no pick.
                    jds = bundle.getString("jds");
                    wds = bundle.getString("wds");
                    String wz = bundle.getString("v");
                    Log.d("<<<<", wz);
                    // Only the view is updated here. The wz field is refreshed from this view when
                    // submit is pressed.
                    tv.setText(wz);
                }
            }
        }
    }
}
