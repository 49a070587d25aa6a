/*
 * Shows an edit form for one employee, prefilled from the launching intent, and submits the
 * changes to the server on a background thread. onCreate builds the rows through shengCheng, which
 * tags each input so that the submit listener can find it again with findViewWithTag. The submit
 * listener copies the tagged values into fields, validates them, shows cjyhpd and starts jin. jin
 * calls the edit API and posts a message with what 991 to handler_back, which dismisses cjyhpd and
 * either shows the server's message or finishes this screen and restarts yggl with keys. A
 * rightward fling or the back arrow also finishes the screen.
 */
package com.valbenix.app_zwkj.employee;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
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

/**
 * Class: 修改员工信息
 * Package: com.valbenix.app_zwkj.yg
 */
@SuppressLint("NewApi")
public class edityh extends BaseActivity implements View.OnClickListener {

    /**
     * keys is sent with the edit call and forwarded to yggl on success. role holds the code sent
     * to the server: the role chooser sets it to "1" or "2", and until then it holds the intent's
     * value as given. sex is set the same way by the gender chooser.
     */
    private String keys = "", sex = "", role = "";

    private int mYear, mMonth, mDay, mHour, mMinute;

    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;
    private static final int SHOW_TIMEPICK = 2;
    private static final int TIME_DIALOG_ID = 3;

    private TextView showDate = null; // 显示日期的文本框
    private Button pickDate = null; // 设置日期的按钮

    private TextView showTime = null; // 显示时间的文本框
    private Button pickTime = null; // 设置时间的按钮

    private String times = "";

    /**
     * phone, xm, sfzh and rolename first hold the intent values used to prefill the rows. On
     * submit, phone and xm are overwritten with the edited text and sfz receives the edited ID
     * number, so jin sends what is on screen.
     */
    private String sfz = "",xm="",phone="",mm="",userid="",sfzh="",rolename="";

    private GestureDetector mGestureDetector;

    /**
     * A new dialog is created on each valid submit, and it is dismissed by handler_back when jin's
     * result arrives.
     */
    private ProgressDialog cjyhpd;

    private String errors = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tzl();

        setContentView(R.layout.cjyh);

        Intent intent = getIntent();

        keys = intent.getStringExtra("keys");

        TextView title = (TextView) findViewById(R.id.top_xx);

        title.setText("修改员工信息");

        ImageView backdingdan = (ImageView) findViewById(R.id.backsdingdans);
        backdingdan.setOnClickListener(this);

        FrameLayout top_top = (FrameLayout) findViewById(R.id.top_top);
        top_top.setBackgroundColor(Color.parseColor("#ff6501"));

        userid = intent.getStringExtra("userid");
        phone = intent.getStringExtra("phone");
        xm = intent.getStringExtra("xm");
        role = intent.getStringExtra("role");
        sfzh = intent.getStringExtra("sfzh");
        rolename = intent.getStringExtra("rolename");

        // The row height is 40dp converted to pixels, and shengCheng uses it directly as a pixel
        // height.
        int height = DensityUtil.dip2px(this, 40);

        // Only the role row uses type 2, a chooser row with an arrow, and magins 1. The other rows
        // are free-text rows whose key picks the tag and input type: 1 for the phone number, 2 for
        // the ID number, and 0 leaves the tag to the label check.
        shengCheng(R.id.cjyhList, "账号角色", height, 2, 1, "选择账号角色", "role",0,rolename);
        shengCheng(R.id.cjyhList, "手机号", height, 0, 0, "输入手机号（员工账号）", "",1,phone);
        shengCheng(R.id.cjyhList, "姓名", height, 0, 0, "输入员工姓名", "",0,xm);
        shengCheng(R.id.cjyhList, "身份证号", height, 0, 0, "输入员工身份证号", "",2,sfzh);

        mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                boolean flag = true;
                // Raw screen coordinates are compared, so a fling that ends more than 200 px to
                // the right of where it began finishes the screen. Any other fling falls back to
                // the default handling.
                if (e2.getRawX() - e1.getRawX() > 200) {
                    // 右滑
                    MyApplication.getInstance().finishActivity();
                    flag = true;
                } else {
                    flag = super.onFling(e1, e2, velocityX, velocityY);
                }
                return flag;
            }
        });

        Button qrry = (Button) findViewById(R.id.qrry);
        qrry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout llr = (LinearLayout) findViewById(R.id.cjyhList);

                // The rows are found by the tags set in shengCheng. The role is not read here
                // because the chooser has already stored its code in role.
                TextView telephone = (TextView) llr.findViewWithTag("phone");
                phone = telephone.getText().toString();

                TextView names = (TextView) llr.findViewWithTag("xm");
                xm = names.getText().toString();

                TextView sfzss = (TextView) llr.findViewWithTag("sfz");
                sfz = sfzss.getText().toString();

                // Checks run in row order and only the first missing value is reported. An
                // untouched role row still passes if the intent supplied a non-empty role.
                if (role.equals("")) {
                    Toast.makeText(edityh.this, "请选择账号角色", Toast.LENGTH_SHORT).show();
                } else if (phone == null || phone.equals("")) {
                    Toast.makeText(edityh.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else if (xm == null || xm.equals("")) {
                    Toast.makeText(edityh.this, "请填写员工姓名", Toast.LENGTH_SHORT).show();
                } else if (sfz.equals("")) {
                    Toast.makeText(edityh.this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
                } else {
                    cjyhpd = new ProgressDialog(edityh.this);
                    cjyhpd.setMessage("密码重置中……");
                    cjyhpd.show();
                    // The network call runs off the main thread. jin reports back through
                    // handler_back, which is the only place cjyhpd is dismissed.
                    new Thread(jin).start();
                }
            }
        });
    }

    /**
     * Appends one horizontal row to the layout with id settings: a label, an input, then a
     * trailing container that holds an arrow only for type 2. Type 0 makes an editable EditText
     * and type 2 a read-only TextView changed through the chooser named by sextype; any other type
     * adds only the trailing container. pstring is the prefilled text, key picks phone or ID
     * behaviour, and magins 1 adds a top margin as well as the bottom one.
     */
    private void shengCheng(int settings, String lable1, int height, int type,
                            int magins, String hint, String sextype,int key,String pstring) {
        LinearLayout ll = (LinearLayout) findViewById(settings);

        LinearLayout od = new LinearLayout(this);

        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        if (type == 0) {
            TextView label1 = new TextView(this);
            label1.setText(lable1);
            label1.setTextSize(16);
            label1.setTextColor(getResources().getColor(R.color.black));
            label1.setLayoutParams(layouts);
            // Padding and margins in this method are raw pixel values, unlike the row height,
            // which was converted from dp.
            label1.setPadding(15, 5, 5, 5);
            label1.setGravity(Gravity.CENTER_VERTICAL);
            od.addView(label1);

            EditText textt = new EditText(this);
            textt.setHint(hint);
            textt.setText(pstring);

            if(lable1.equals("姓名"))
            {
                textt.setTag("xm");
            }
            if(lable1.equals("密码"))
            {
                textt.setTag("mm");

                textt.setFilters(new InputFilter[] { new LengthFilter(12) });
            }
            // key is checked after the label, so a key of 1 or 2 replaces any tag the label check
            // set.
            if (key == 1) {
                textt.setTag("phone");
                textt.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (key == 2) {
                textt.setTag("sfz");
                textt.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The key listener limits the accepted characters to digits and the letters x, y
                // and z in either case.
                String digits = "0123456789xyzXYZ";
                textt.setKeyListener(DigitsKeyListener.getInstance(digits));
            }

            textt.setTextSize(16);
            textt.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            textt.setLayoutParams(layouts);
            textt.setPadding(15, 5, 5, 5);
            // Removing the background drops the field's own underline, so the row's background
            // shows through.
            textt.setBackground(null);
            textt.setGravity(Gravity.CENTER_VERTICAL);

            od.addView(textt);

            od.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child 0 is the label, so child 1 is the EditText. A tap anywhere on the row
                    // focuses it and opens the keyboard.
                    EditText etEdit = (EditText) ((LinearLayout) v).getChildAt(1);
                    etEdit.setFocusableInTouchMode(true);
                    etEdit.requestFocus();
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(etEdit, 0);
                }
            });
        }

        if (type == 2) {
            TextView label1 = new TextView(this);
            label1.setText(lable1);
            label1.setTextSize(16);
            label1.setTextColor(getResources().getColor(R.color.black));
            label1.setLayoutParams(layouts);
            label1.setPadding(15, 5, 5, 5);
            label1.setGravity(Gravity.CENTER_VERTICAL);
            od.addView(label1);

            TextView textt = new TextView(this);
            textt.setHint(hint);
            textt.setText(pstring);
            textt.setTextSize(16);
            textt.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            textt.setLayoutParams(layouts);
            textt.setPadding(15, 5, 5, 5);
            textt.setGravity(Gravity.CENTER_VERTICAL);

            if (sextype.equals("sex")) {
                textt.setTag("sex");

                od.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Builder sexxz = new AlertDialog.Builder(
                                new ContextThemeWrapper(edityh.this,
                                        R.style.AlertDialogCustom));

                        final String[] oos = {"男", "女"};

                        sexxz.setItems(oos, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LinearLayout llr = (LinearLayout) findViewById(R.id.cjyhList);

                                TextView sts = (TextView) llr.findViewWithTag("sex");

                                // The gender chooser writes both the shown text and the code: item
                                // 0 stores "1" and item 1 stores "2". The target TextView is found
                                // again by its tag.
                                if (which == 0) {
                                    sts.setText("男");
                                    sex = "1";
                                } else if (which == 1) {
                                    sts.setText("女");
                                    sex = "2";
                                }

                                dialog.dismiss();
                            }
                        });

                        sexxz.show();
                    }
                });
            } else if (sextype.equals("role")) {
                textt.setTag("role");

                od.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Builder sexxz = new Builder(
                                new ContextThemeWrapper(edityh.this,
                                        R.style.AlertDialogCustom));

                        final String[] oos = {"客服", "工程师"};

                        sexxz.setItems(oos, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LinearLayout llr = (LinearLayout) findViewById(R.id.cjyhList);

                                TextView sts = (TextView) llr.findViewWithTag("role");

                                // Choosing 客服 stores role "1" and choosing 工程师 stores "2"; this is
                                // the value jin parses with Integer.valueOf.
                                if (which == 0) {
                                    sts.setText("客服");
                                    role = "1";
                                } else if (which == 1) {
                                    sts.setText("工程师");
                                    role ="2";
                                }

                                dialog.dismiss();
                            }
                        });

                        sexxz.show();
                    }
                });
            }

            od.addView(textt);
        }

        // mu is added to every row. For type 2 it fills the rest of the row and right-aligns an 8
        // by 15 dp arrow with a 15 px right margin.
        LinearLayout mu = new LinearLayout(this);

        if (type == 2) {
            ImageView iv = new ImageView(this);

            Drawable dd = getResources().getDrawable(R.drawable.rightarrow);

            iv.setBackground(dd);

            int width = DensityUtil.dip2px(this, 8);
            int height_xy = DensityUtil.dip2px(this, 15);

            LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(
                    width, height_xy);
            layoutp.setMargins(0, 0, 15, 0);
            layoutp.gravity = Gravity.CENTER;

            iv.setLayoutParams(layoutp);

            mu.setGravity(Gravity.RIGHT);

            LinearLayout.LayoutParams layoutm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutm.gravity = Gravity.CENTER;

            mu.setLayoutParams(layoutm);

            mu.setOrientation(LinearLayout.HORIZONTAL);

            mu.addView(iv);
        }

        od.addView(mu);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);

        // With magins 1 the row gets 15 px above and below; otherwise it gets only 15 px below.
        if (magins == 1) {
            layout.setMargins(0, 15, 0, 15);
        } else {
            layout.setMargins(0, 0, 0, 15);
        }

        od.setLayoutParams(layout);

        od.setBackgroundColor(getResources().getColor(R.color.writes));

        od.setOrientation(LinearLayout.HORIZONTAL);

        ll.addView(od);
    }

    /**
     * Sets or clears only the translucent-status bit in the window flags, then writes the
     * attributes back so the change takes effect.
     */
    @SuppressWarnings({"unused", "deprecation"})
    @TargetApi(19)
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
        // The translucent flag is only set from KitKat on, where it exists. The tint manager then
        // colours the status bar area with oranges_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);// 通知栏所需颜色
    }

    /**
     * Every touch goes to the gesture detector before normal dispatch, so the right swipe is seen
     * even when a child such as an EditText consumes the event. The detector's result is ignored
     * and dispatch always continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.backsdingdans:
                MyApplication.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The handler is created as a field while the activity is built on the main thread, so
     * handleMessage runs there rather than on jin's thread. That lets it touch the dialog and show
     * toasts.
     */
    Handler handler_back = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cjyhpd.dismiss();
            Bundle data = msg.getData();
            // This local shadows the errors field. "value" is "0" on success; otherwise it holds
            // the text to show.
            String errors = data.getString("value");
            if (msg.what == 991) {
                if (errors.equals("0")) {
                    Toast.makeText(edityh.this, "操作成功", Toast.LENGTH_SHORT).show();
                    // On success this screen, findyh and yggl are finished, and a new yggl is
                    // started with the same keys.
                    MyApplication.getInstance().finishActivity();
                    MyApplication.getInstance().finishActivity(findyh.class);
                    MyApplication.getInstance().finishActivity(yggl.class);
                    Intent il = new Intent();
                    il.putExtra("keys", keys);
                    il.setClass(edityh.this, yggl.class);
                    startActivity(il);
                } else {
                    Toast.makeText(edityh.this, errors, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * msg, data and res are fields of this one runnable, so a second submit reuses the same
     * Bundle. Each run overwrites "value" before sending.
     */
    Runnable jin = new Runnable() {
        Message msg = handler_back.obtainMessage();
        Bundle data = new Bundle();
        ApiError res;

        @Override
        public void run() {
            DefaultApi defaultApi = new DefaultApi();
            res = null;
            String failure = null;
            try {
                // role must hold a decimal code here, as set by the chooser or supplied by the
                // intent.
                res = defaultApi.apiEditServiceUserPost(keys, userid, phone, sfz,
                        xm, Integer.valueOf(role));
            } catch (ApiException e) {
                e.printStackTrace();
                failure = "操作失败";
                return;
            } finally {
                // The finally block runs even when the catch block returns, so a message is always
                // posted and handler_back always dismisses cjyhpd. A null result without an
                // ApiException posts "0", which handler_back shows as success; an ApiException
                // posts a failure message instead.
                if (res != null) {
                    // The response code is compared as text. Any code other than "0" sends the
                    // server's message for handler_back to show.
                    if(!res.getCode().toString().equals("0"))
                    {
                        data.putString("value",res.getMsg());
                    }
                    else
                    {
                        data.putString("value", "0");
                    }
                } else {
                    data.putString("value", failure != null ? failure : "0");
                }

                // A fresh Message is obtained on each run because a message that has already been
                // sent cannot be sent again.
                msg = handler_back.obtainMessage();
                msg.what = 991;
                msg.setData(data);
                handler_back.sendMessage(msg);
            }
        }
    };

}
