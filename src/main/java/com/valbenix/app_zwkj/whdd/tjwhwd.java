/*
 * Builds and submits an "add location" form: onCreate lays out four rows with shengCheng, tagging
 * the input views so the confirm button can find them again with findViewWithTag. The location row
 * is not typed in; it starts tjdw for a result, and onActivityResult writes the returned address
 * into that row and keeps the returned longitude and latitude strings. After the fields pass a
 * check for empty values and a yes/no dialog sets isDefault, submitTask posts the form from a
 * background thread. It reports back through handler_back, which dismisses the progress dialog and
 * either reopens whwd or shows the error text.
 */
package com.valbenix.app_zwkj.whdd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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
import android.widget.LinearLayout.LayoutParams;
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

public class tjwhwd extends BaseActivity implements OnClickListener {


    private int rowHeight;
    private String officeId;
    private ProgressDialog tjwhwdpd;
    private String keys = "";
    private String ddmc = "";
    private String lxr ="";
    private String phone ="";
    private String wz ="";
    private int isDefault = 0;
    private String errors="0";
    /**
     * Created as a field, so it is bound to the thread that builds the activity, and handleMessage
     * runs there rather than on the submit thread. It dismisses tjwhwdpd without a check, so the
     * progress dialog must be assigned before submitTask is started; both dialog buttons do this.
     */
    Handler handler_back = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tjwhwdpd.dismiss();
            String errors = msg.getData().getString("value");
            switch (msg.what) {
                case 123:
                    // "0" is the success value that submitTask sends. Any other string is shown to
                    // the user as it is, for example the server's message or "操作失败".
                    if (errors.equals("0")) {
                        Toast.makeText(tjwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
                        // On success, this screen and whwd are closed through MyApplication, and a
                        // new whwd is started with the same keys, so the list is rebuilt rather
                        // than updated in place.
                        MyApplication.getInstance().finishActivity();
                        MyApplication.getInstance().finishActivity(whwd.class);
                        Intent intent = new Intent();
                        intent.putExtra("keys",keys);
                        intent.putExtra("xx","维护网点管理");
                        intent.setClass( tjwhwd.this,whwd.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(tjwhwd.this, errors, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.shezhi);
        Intent intent = getIntent();
        // keys is forwarded unchanged to the add request and to the whwd screen that is reopened
        // after a successful save.
        keys = intent.getStringExtra("keys");
        intent.getStringExtra("xx");
        //动态设置页面标题
        TextView toptext = (TextView)findViewById(R.id.top_xx);
        toptext.setText("添加地点");
        ImageView button = (ImageView) findViewById(R.id.backsdingdans);
        button.setOnClickListener(this);


        FrameLayout dingbu = (FrameLayout) findViewById(R.id.top_top);
        dingbu.setBackgroundColor(Color.parseColor("#ff6501"));


        // 40dp converted to pixels for the current screen density, used as the fixed height of
        // every row.
        int rowHeight = DensityUtil.dip2px(tjwhwd.this,40);
        //设置开始 //填充地点名称
        shengCheng(R.id.szList, "地点名称", rowHeight,0,0,"请输入地点名称","",0);
        //填充联系人
        shengCheng(R.id.szList, "联系人", rowHeight,0,0,"联系人姓名","",0);
        //填充联系电话
        shengCheng(R.id.szList, "联系电话", rowHeight,0,0,"联系电话","",1);
        //填充位置
        shengCheng(R.id.szList, "位置", rowHeight,0,2,"您的位置","",2);

        //设置结束
        final Button zzxds = (Button) findViewById(R.id.zzxds);
        zzxds.setText("确定");
        //确定处理

        zzxds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout line = (LinearLayout) findViewById(R.id.szList);
                // These tags are set inside shengCheng, so renaming a tag or a row title there
                // breaks these lookups.
                ddmc = ((TextView) line.findViewWithTag("ddmc")).getText().toString();
                lxr = ((TextView) line.findViewWithTag("lxr")).getText().toString();
                phone = ((TextView) line.findViewWithTag("phone")).getText().toString();
                wz = ((TextView) line.findViewWithTag("wz")).getText().toString();
                // Only the first empty field is reported. If the name and the contact are both
                // empty, only "请输入地点名称" is shown.
                if (ddmc.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入地点名称", Toast.LENGTH_SHORT).show();
                }
                else if (lxr.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                }
                else if (phone.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                }
                else if (wz.equals("")) {
                    Toast.makeText(tjwhwd.this, "请输入您的位置", Toast.LENGTH_SHORT).show();
                }else {
                    //判断是否为默认地点
                    new AlertDialog.Builder(new ContextThemeWrapper(tjwhwd.this, R.style.AlertDialogCustom))
                    .setTitle("是否设为默认地点？")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The "是" button sets isDefault to 1. The "否" button
                                    // sets it to 0.
                                    isDefault = 1;
                                    // The progress dialog is created before the thread starts,
                                    // because handler_back dismisses it when the result arrives.
                                    tjwhwdpd = new ProgressDialog(tjwhwd.this);
                                    tjwhwdpd.setMessage("数据正在加载中……");
                                    tjwhwdpd.show();
                                    new Thread(submitTask).start();
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isDefault = 0;
                            tjwhwdpd = ProgressDialog.show(tjwhwd.this, null, "数据正在加载中……");
                            new Thread(submitTask).start();
                        }
                    }).show();



               }
            }
        });



    }


    /**
     * One Runnable instance is reused for every submit, so its data Bundle carries over between
     * runs; each run overwrites the single "value" key.
     */
    Runnable submitTask = new Runnable() {
        ApiError res;
        Message msg = handler_back.obtainMessage();
        Bundle data = new Bundle();
        @Override
        public void run() {

            DefaultApi api = new DefaultApi();
            res = null;
            boolean failed = false;
            try {
                // longitude stays "" until a location result sets it, and it becomes null if that
                // result had no "jds" extra. In both cases the request sends 0f, 0f.
                if (longitude!=null && !longitude.equals("")){
                    res = api.apiAddWorkAddressPost(keys, ddmc,wz,lxr,phone,isDefault, Float.valueOf(longitude), Float.valueOf(latitude), null);

                }else {
                    res = api.apiAddWorkAddressPost(keys, ddmc,wz,lxr,phone,isDefault,0f, 0f, null);

                }
            } catch (ApiException e) {
                e.printStackTrace();
                failed = true;
            }finally {

                // A failed request, or a response whose code is not "0", is reported as an error.
                // A null response still sends "0" to the handler.
                if (failed) {
                    data.putString("value", "操作失败");
                } else if (res != null && !res.getCode().toString().equals("0")) {
                    data.putString("value", res.getMsg());
                } else {
                    data.putString("value", "0");
                }
                // A fresh Message is obtained for each send, because a Message that has already
                // been sent cannot be queued again.
                msg = handler_back.obtainMessage();
                msg.what = 123;
                msg.setData(data);
                handler_back.sendMessage(msg);
            }
        }
    };


    /**
     @Description: 在当前页面生成单行列表
     @param  title 行名称
     */
    @SuppressLint("NewApi")
    private void shengCheng (int xinxi1,String title,int shu,int tp,int top,String hintText,String xz,int isdia){
        // xinxi1 is the id of the vertical container, shu is the row height in pixels, tp selects
        // the layout (0 or 2), top 2 adds a trailing arrow, and isdia selects the input kind. xz
        // is not read.
        LinearLayout laycount = (LinearLayout)findViewById(xinxi1);
        LinearLayout lay;
        lay = new LinearLayout(this);
        LayoutParams layouts = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        layouts.gravity = Gravity.CENTER;
        TextView text ;
        text = new TextView(this);

        // tp 0 rows hold a black label at child 0 and the value view at child 1. The click
        // listener below depends on that index.
        if (tp ==0){
            text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(
                    R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 0, 5, 0);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);


            TextView text1;
            // For the location row (isdia 2), the value is a non-editable TextView that is filled
            // only from onActivityResult. Every other row uses an EditText.
            if (isdia ==2){
                text1 = new TextView(this);
            }else {
                text1 = new EditText(this);
            }
            text1.setHint(hintText);
            // The tags for name and contact are chosen by matching the title text, and the tags
            // for phone and location by isdia. A setFilters call replaces any earlier filter on
            // the same view.
            if (title.equals("地点名称")){
                text1.setTag("ddmc");
                text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
            }
            if (title.equals("联系人")){
                text1.setTag("lxr");
                text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            }
            if (isdia == 1){
                text1.setTag("phone");
                text1.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
            }else if (isdia == 2){
                text1.setHint(hintText);
                text1.setTag("wz");
                // TextView also applies these filters in setText, so an address longer than 50
                // characters returned by the picker is cut to 50.
                text1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
            }
            text1.setTextSize(16);
            text1.setHintTextColor(getResources().getColor(
                    R.color.greysOfFont));
            text1.setTextColor(getResources().getColor(
                    R.color.greysOfFont));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 0, 5, 0);
            text1.setBackground(null);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);


        if (isdia ==2){
            lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ints = new Intent();
                    ints.setClass(tjwhwd.this,tjdw.class);
                    // Request code 1. onActivityResult does not check it; it only looks at
                    // resultCode.
                    startActivityForResult(ints, 1);
                }
            });
        }else {
            lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose child 1 is an EditText get this listener, so the cast holds.
                    // Tapping anywhere on the row focuses the field and opens the keyboard.
                    EditText xinxi = (EditText)((LinearLayout)v).getChildAt(1);
                    xinxi.setFocusableInTouchMode(true);
                    xinxi.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(xinxi,0);
                }
            });
        }
        }
        // tp 2 builds a label and a hint-only TextView with no tag and no click listener, so
        // findViewWithTag cannot reach such a row. onCreate does not use this kind.
        if (tp ==2){
            text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(
                    R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 0, 5, 0);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);
            TextView text1 = new TextView(this);
            text1.setHint(hintText);
            text1.setTextSize(16);
            text1.setHintTextColor(getResources().getColor(
                    R.color.greysOfFont));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 0, 5, 0);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);
        }
        // Added to every row, even when it is left empty. With top 2 it fills the rest of the row
        // and is right-aligned, which pins the arrow to the right edge.
        LinearLayout laynei = new LinearLayout(this);

        if ( top == 2){
            ImageView image = new ImageView(this);
            image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
            // The arrow is 8dp wide and 15dp high, converted to pixels.
            int gd17 = DensityUtil.dip2px(this,8);
            int gd30 = DensityUtil.dip2px(this,15);
            LayoutParams layouts1 = new LayoutParams(
                    gd17, gd30);
            layouts1.setMargins(0, 0, 15, 0);
            layouts1.gravity = Gravity.CENTER;
            image.setLayoutParams(layouts1);
            laynei.setGravity(Gravity.RIGHT);
            LayoutParams layouts2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layouts2.gravity = Gravity.CENTER;
            laynei.setLayoutParams(layouts2);
            laynei.setOrientation(LinearLayout.HORIZONTAL);
            laynei.addView(image);
         }
        lay.addView(laynei);


        LayoutParams layouts1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, shu);
        if (top == 1){
            layouts1.setMargins(0, 15, 0, 0);
        }
        // setMargins replaces all four margins, so every row ends up with 0, 0, 0, 15 whatever the
        // value of top.
        layouts1.setMargins(0, 0, 0, 15);
        lay.setLayoutParams(layouts1);
        lay.setBackgroundColor(getResources().getColor(
                R.color.writes));
        lay.setOrientation(LinearLayout.HORIZONTAL);
        laycount.addView(lay);

    }

    /**
     * 设置状态栏透明
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        /**
         * 透明通知栏 需要版本至少4.4 KitKat
         */
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Setting or clearing only this bit leaves the window's other flags unchanged. For
        // example, clearing it uses AND with its complement.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //定制状态栏
    private void setupStatusBar() {

        // Translucency is requested only on KitKat and later. The tint manager then paints the
        // oranges_1 colour behind the status bar. This runs before setContentView in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backsdingdans:

                // The back arrow closes the screen through MyApplication instead of calling finish
                // directly.
                MyApplication.getInstance().finishActivity();

                break;
            default:
                break;
        }
    }

    // 定义一个地点变量
    private String longitude ="",latitude="";
    // 地址搜索返回值
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("<<<<","1234567");
        switch (resultCode) {
            case Activity.RESULT_OK:
                Log.d("<<<<","1234567");
                super.onActivityResult(requestCode, resultCode, data);
                // "jds" and "wds" hold longitude and latitude as strings that submitTask later
                // parses with Float.valueOf. "v" is the address text shown in the wz row and then
                // read back as the submitted location.
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    LinearLayout ls = (LinearLayout) findViewById(R.id.szList);
                    TextView texts = (TextView) ls.findViewWithTag("wz");
                    longitude = bundle.getString("jds");
                    latitude = bundle.getString("wds");
                    String v = bundle.getString("v");
                    Log.d("<<<<",v);
                    texts.setText(v);
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }

    }

}
