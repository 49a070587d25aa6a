/*
 * Screen for editing a client company. onCreate reads the current values from the launching
 * Intent's extras, builds six labelled input rows with shengCheng, and wires the confirm button,
 * which validates the inputs in a fixed order. When every check passes, the Runnable jin runs on a
 * new thread and calls DefaultApi.apiEditClientCompanyPost. It reports back through handler_back
 * with message code 5991 and a "value" string that is "0" on success. The handler dismisses the
 * progress dialog opened before the thread started, then either reopens the client list or toasts
 * the error; a rightward fling or the back icon closes the screen.
 */
package com.valbenix.app_zwkj.kh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.GestureDetector;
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

/**
 * 编辑客户的界面
 *
 */
@SuppressLint("NewApi")
public class editkh extends BaseActivity implements OnClickListener {
    /**
     * Filled from the "keys" extra; it is sent as the first API argument and is handed back in the
     * Intent that reopens khgl after a successful edit.
     */
    private String keys = "";
    private String sex = "";
    private String role = "";

    private static final int DATE_DIALOG_ID = 1;
    private static final int SHOW_DATAPICK = 0;

    private static final int SHOW_TIMEPICK = 2;
    private static final int TIME_DIALOG_ID = 3;
    private TextView showDate = null;
    private Button pickDate = null;
    private TextView showTime = null;
    private Button pickTime = null;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private String times = "";
    private String sfz = "";
    private String xm = "";
    private String phone = "";
    private String mm = "";

    private String userid = "";//用户id
    private String sfzh = "";//身份证号
    private String rolename = "";//角色名称
     private String companySimpleName ="";//企业简称
    private String companyName="";//企业名称
    private String comid="";//公司id
      private String userRealName="";//用户名称
    private String userPhone="";//手机号
    private String userSocialId="";//身份证号
    private String errors = "0";

    /**
     * Created in onCreate; dispatchTouchEvent feeds it every touch, and its only action is closing
     * the screen on a rightward fling.
     */
    private GestureDetector mGestureDetector;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the status bar flag and tint are applied to the
        // window before the layout is inflated.
        tzl();
        setContentView(R.layout.cjyh);
        Intent intent = getIntent();
        keys = intent.getStringExtra("keys");

        TextView top_xx = (TextView) findViewById(R.id.top_xx);
        top_xx.setText("修改客户信息");

        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);

        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

        // getStringExtra returns null for an absent extra, and that null replaces the "" default
        // of the field it is stored in.
        userid = intent.getStringExtra("userid");
        phone = intent.getStringExtra("userPhone");
        comid=intent.getStringExtra("comid");
        companyName=intent.getStringExtra("companyName");
        sfzh=intent.getStringExtra("userSocialId");
        userRealName=intent.getStringExtra("userRealName");
        companySimpleName=intent.getStringExtra("companySimpleName");
        // The row height is 40 dp converted to pixels; every row below uses tp 0 (label plus
        // EditText) and top 1 (extra 15 px top margin).
        int gd = DensityUtil.dip2px(this,40);

        shengCheng(R.id.cjyhList, "企业名称", gd, 0, 1, "输入企业名称", "0", 0, companyName);
        shengCheng(R.id.cjyhList, "企业简称", gd, 0, 1, "输入企业简称", "0", 0, companySimpleName);
      shengCheng(R.id.cjyhList, "手机号", gd, 0, 1, "输入手机号（客户账号）", "0", 0, phone);
        shengCheng(R.id.cjyhList, "姓名", gd, 0, 1, "输入客户姓名", "0", 0, userRealName);
        shengCheng(R.id.cjyhList, "身份证号", gd, 0, 1, "输入身份证号", "0", 0, sfzh);
        // The password row always starts empty, so leaving it untouched passes the
        // optional-password check in the confirm handler.
        shengCheng(R.id.cjyhList, "密码", gd, 0, 1,
                "输入密码", "0", 0, "");


        mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Only horizontal raw distance is checked, not velocity or vertical
                        // movement: a fling from x=100 to x=350 travels 250 px and closes the
                        // screen, while a leftward fling falls through to the default handling.
                        if ((e2.getRawX() - e1.getRawX()) > 200) {
                            MyApplication.getInstance().finishActivity();
                            return true;
                        }

                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        Button qrry = (Button) findViewById(R.id.qrry);
        qrry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each input is found by the tag shengCheng assigned from its row title, so the
                // titles passed in onCreate must match the title branches in shengCheng exactly.
                LinearLayout line = (LinearLayout) findViewById(R.id.cjyhList);

                TextView tcompanyName  = (TextView) line.findViewWithTag("companyName");
                TextView tcompanySimpleName  = (TextView) line.findViewWithTag("companySimpleName");
                TextView tuserPhone  = (TextView) line.findViewWithTag("userPhone");
                TextView tuserRealName  = (TextView) line.findViewWithTag("userRealName");
                TextView tuserSocialId  = (TextView) line.findViewWithTag("userSocialId");
                TextView tmm  = (TextView) line.findViewWithTag("userPassword");

                // The checks run in order and only the first failing one shows a toast; every
                // branch first copies all six texts into the fields, so the fields always hold the
                // most recent input.
                if (tcompanyName.getText().toString().equals("")) {
                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();
                    Toast.makeText(editkh.this,
                            "请填写企业全称", Toast.LENGTH_SHORT).show();

                } else if (tcompanySimpleName.getText().toString().equals("")) {
                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();
                    Toast.makeText(editkh.this,
                            "请填写企业简称", Toast.LENGTH_SHORT).show();

                } else if (tuserPhone.getText().toString().equals("")) {
                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();
                    Toast.makeText(editkh.this, "请填写手机号", Toast.LENGTH_SHORT).show();


                }  else if (tuserRealName.getText().toString().equals("")) {
                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();
                    Toast.makeText(editkh.this,
                            "请填写姓名", Toast.LENGTH_SHORT).show();

                } else if (tuserSocialId.getText().toString().equals("")) {
                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();
                    Toast.makeText(editkh.this,
                            "请填写身份证号", Toast.LENGTH_SHORT).show();

                } else if (!tmm.getText().toString().equals("") && tmm.getText().toString().length()< 6) {
                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();
                    Toast.makeText(editkh.this,
                            "密码长度必须大于或等于六位", Toast.LENGTH_SHORT).show();

                } else {

                	companyName=tcompanyName.getText().toString();
            		companySimpleName=tcompanySimpleName.getText().toString();
            		userPhone=tuserPhone.getText().toString();
            		userRealName=tuserRealName.getText().toString();
            		userSocialId=tuserSocialId.getText().toString();
            		mm=tmm.getText().toString();

                    // The dialog has to be assigned before the thread starts, because handler_back
                    // calls cjyhpd.dismiss() as soon as the result arrives.
                    cjyhpd = ProgressDialog
                            .show(editkh.this, null, "编辑客户中……");
                    // Each submit starts a new Thread, but all of them run the same jin instance,
                    // so its res and data fields are shared between runs.
                    new Thread(jin).start();

                }

            }
        });


    }

    /**
     * 加一个长的 layout
     */
    private void shengCheng(int xinxi1, String title, int height, int tp, int top, String hintText, String xz, int isdia, String xinxi) {
        // Appends one row to the container xinxi1. The row is a horizontal LinearLayout that holds
        // a label and a prefilled EditText when tp is 0, followed by an inner layout that shows a
        // right arrow only when tp is 2. The row is height px tall and gets an extra 15 px top
        // margin when top is 1.
        LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
        LinearLayout lay = new LinearLayout(this);
        android.widget.LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout laynei = null;
        TextView text = new TextView(this);
        if (tp == 0) {
            text = new TextView(this);
            text.setText(title);
            text.setTextSize(16f);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            // The EditText must be the row's second child, because the row click listener below
            // fetches it with getChildAt(1).
            EditText text1 = new EditText(this);

            text1.setHint(hintText);
            text1.setText(xinxi);
            text1.setTextSize(16f);
            text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 5, 5, 5);
            text1.setBackground(null);
            text1.setGravity(Gravity.CENTER_VERTICAL);


            lay.addView(text1);




           // The title picks both the tag that the confirm handler looks up and the maximum
           // length: 20 for company name, 4 for short name, 11 for phone, 12 for password, 18 for
           // ID number and 6 for real name.
           if (title.equals("企业名称")) {
                text1.setTag("companyName");
                text1.setFilters(new InputFilter[] { new LengthFilter(20) });
            } else if (title.equals(
			        "企业简称")) {
                text1.setTag("companySimpleName");
                text1.setFilters(new InputFilter[] { new LengthFilter(4) });
            }
            else if (title.equals(
			        "手机号")) {
                text1.setTag("userPhone");
                text1.setFilters(new InputFilter[] { new LengthFilter(11) });
            }
           else if (title.equals(
			        "密码")) {
                text1.setTag("userPassword");
                text1.setFilters(new InputFilter[] { new LengthFilter(12) });
            }
           else if (title.equals(
			        "身份证号")) {
                text1.setTag("userSocialId");
                text1.setFilters(new InputFilter[] { new LengthFilter(18) });
            }
           else if (title.equals(
			        "姓名")) {
                text1.setTag("userRealName");
                text1.setFilters(new InputFilter[] { new LengthFilter(6) });
            }


            // Tapping anywhere on the row, not just on the field, focuses its EditText and asks
            // the input method to show the keyboard for it.
            lay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    EditText xinxi = (EditText) ((LinearLayout) arg0)
                            .getChildAt(1);
                    xinxi.setFocusableInTouchMode(true);
                    xinxi.requestFocus();

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(xinxi, 0);

                }
            });
        }

        // laynei is always added as the row's last child; it stays empty unless tp is 2.
        laynei = new LinearLayout(this);
        // 判断是否显示图片
        if (tp == 2) {
            ImageView image = new ImageView(this);
            image.setBackground(getResources().getDrawable(
                    R.drawable.rightarrow));

            // The arrow is 8 by 15 dp converted to pixels, centred, with a 15 px right margin.
            int gd17 = DensityUtil.dip2px(this,8);
            int gd30 = DensityUtil.dip2px(this,15);
            android.widget.LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                    gd17,gd30);
            layouts1.setMargins(0, 0, 15, 0);
            layouts1.gravity = Gravity.CENTER;
            image.setLayoutParams(layouts1);
            laynei.setGravity(Gravity.RIGHT);
            android.widget.LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            layouts2.gravity = Gravity.CENTER;
            laynei.setLayoutParams(layouts2);
            laynei.setOrientation(LinearLayout.HORIZONTAL);
            laynei.addView(image);

        }

        lay.addView(laynei);

        // Each row spans the full width at the given pixel height.
        android.widget.LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);

        // The bottom margin of 15 px is always set, and top 1 adds 15 px above. Two adjacent rows
        // with top 1 are therefore 30 px apart, because LinearLayout margins add up rather than
        // overlap.
        if (top == 1) {

            layouts1.setMargins(0, 15, 0, 0);

        }

        layouts1.bottomMargin = 15;

        lay.setLayoutParams(layouts1);


        lay.setBackgroundColor(getResources().getColor(R.color.writes));

        lay.setOrientation(LinearLayout.HORIZONTAL);
        laycount.addView(lay);
    }


    /**
     * Assigned by the confirm handler just before the worker thread starts, and dismissed by
     * handler_back.
     */
    ProgressDialog cjyhpd;
    // 编辑客户结果的处理
    Handler handler_back = new Handler() {
        // The handler is created as a field of the activity, so it uses the main thread's looper,
        // and this method runs where dialogs, toasts and activity starts are allowed.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            cjyhpd.dismiss();
            String errors = msg.getData().getString("value");
            // Only code 5991 is handled. errors is "0" on success; otherwise it holds the server's
            // message or "操作失败" and is toasted as-is.
            if (msg.what == 5991) {
                if(errors.equals("0")){

	                    Toast.makeText(editkh.this, "操作成功", Toast.LENGTH_SHORT).show();
	                    // 刷新客户管理界面
	                    MyApplication.getInstance().finishActivity(findkh.class);
	                         MyApplication.getInstance().finishActivity(khgl.class);
	                       // Both findkh and khgl were closed just above, so this new khgl,
	                       // started with the same keys, is a fresh instance rather than a resumed
	                       // one; this screen then closes itself.
	                       Intent intent = new Intent();
                	intent.putExtra("keys", keys);
                    intent.setClass(editkh.this, khgl.class);
                    startActivity(intent);

                    MyApplication.getInstance().finishActivity();
                }else {
                    Toast.makeText(editkh.this, errors, Toast.LENGTH_SHORT).show();
                }
            }
        }

        ;
    };
    /**
     * Runs on a background thread so the network call stays off the UI thread; its only output is
     * the message sent to handler_back.
     */
    Runnable jin = new Runnable() {
    	io.swagger.client.model.ApiError res;
        // This message is obtained when jin is built and is replaced before each send, so every
        // run posts a fresh Message. The data Bundle is reused across runs, but its single "value"
        // key is overwritten every time.
        Message msg = handler_back.obtainMessage();
        Bundle data = new Bundle();

        public void run() {
            DefaultApi api = new DefaultApi();
            res = null;
            try {
                res = api.apiEditClientCompanyPost(keys, comid, companyName, companySimpleName, userPhone, userRealName, userSocialId);

            } catch (ApiException e) {
                e.printStackTrace();
            }finally {
                // The reply is sent from finally, so the progress dialog is dismissed even when
                // the call throws. A null res becomes "操作失败", a code other than "0" forwards the
                // server's msg, and code "0" sends "0".
                if(res!=null){
                    if (!res.getCode().toString().equals("0")) {
                        data.putString("value", res.getMsg());
                    } else {
                    	data.putString("value", "0");
	                    }
	                } else {
	                	data.putString("value", "操作失败");
	                }
                msg = handler_back.obtainMessage();
                msg.what = 5991;
                msg.setData(data);
                handler_back.sendMessage(msg);
            }

        }
    };

    /**
     * The detector sees every touch before any child view does. Its result is ignored and super is
     * always called, so the rows and buttons still receive their events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Of the views set up in onCreate, only the back icon is given this listener; pressing it
     * closes the screen through MyApplication.
     */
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

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit in the window's flags, leaving the other
        // flags unchanged, then writes the attributes back to the window.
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
        // The translucent flag is applied only on API 19 and above. The tint manager is created
        // and coloured with oranges_1 on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色

    }
}
