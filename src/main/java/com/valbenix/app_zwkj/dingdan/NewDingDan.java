/*
 * Builds a work-order form at runtime inside the R.id.xinxiListxx container, gathers picks from
 * child Activities, checks the required values and posts the order to the server on a worker
 * thread. onCreate adds rows whose set depends on the "lx" extra: "1" adds car and fault rows, and
 * any other value adds quantity, price and remark inputs. Row taps launch pickers for results, and
 * onActivityResult copies what comes back into the string fields and into tagged row labels. The
 * submit button checks those fields, then starts runnable (when lx is "0") or runnable_wh, and
 * each reports a "val" string to handler on the UI thread. handler closes the progress dialog and
 * either reopens TabActivitys or shows the error.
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
import android.text.InputType;
import android.util.Log;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DBManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.StringResp;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 创建订单
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewDingDan extends BaseActivity implements OnClickListener {

    private DBManager dbManager;
    ArrayList<HashMap<String, Object>> listItem;
    /**
     * Session key read from the "keys" extra; it is passed to every picker Activity, sent with
     * each API call and handed back to TabActivitys on success.
     */
    private String keys = "";
    private String bs = "";
    private String xx = "";
    /**
     * Keys of the chosen car and company; an empty string means "not chosen yet", which is what
     * the submit checks and the address and car rows test for.
     */
    private String carKey = "";
    private String companyKey = "";
    /**
     * Order type from the "lx" extra; onCreate builds car and fault rows for "1", and the submit
     * button sends through runnable for "0" and through runnable_wh otherwise.
     */
    private String lx = "";
    /**
     * Price and quantity text, read from their EditText rows only when submit is pressed in the
     * "0" path, then parsed by runnable.
     */
    private String jg = "";
    private String sl = "";
    private String bz = "";
    /**
     * Urgency level; stays "" until one of the four urgency targets is tapped, then holds "0" to
     * "3".
     */
    private String jjcd = "";
    /**
     * Address text and id from the address picker; addrId "0" makes both runnables send the full
     * address, contact and coordinates instead of the id alone.
     */
    private String address = "";
    private String addrId = "";
    private String baks = "";
    /**
     * Coordinates and contact data from the address picker; wds and jds are parsed with
     * Float.valueOf only when addrId is "0", and all six are cleared when a different company is
     * picked.
     */
    private String jds = "";
    private String wds = "";
    private String lxr = "";
    private String lxrtel = "";
    private GestureDetector mGestureDetector;
    private EditText userId;
    /**
     * The four urgency markers from the layout; onClick keeps exactly one of them enlarged with
     * the t2 drawable as the visible choice.
     */
    private ImageView Imgbuttion, Imgbuttion2, Imgbuttion3, Imgbuttion4;
    /**
     * Created by the submit button just before a worker thread starts and dismissed by handler, so
     * every worker run must send exactly one message.
     */
    private ProgressDialog pd;
    /**
     * Created in a field initializer on the UI thread, so messages from the worker threads are
     * handled there, where views and toasts may be touched. A "val" of "0" means success; any
     * other value is shown as the error text.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            String errors = msg.getData().getString("val");
            if (errors.equals("0")) {
                Toast.makeText(NewDingDan.this, "操作成功", Toast.LENGTH_SHORT).show();
                // Closes the running TabActivitys through MyApplication before starting a fresh
                // one, so that only one instance remains, then finishes this form.
                MyApplication.getInstance().finishActivity(TabActivitys.class);
                Intent ints = new Intent();
                ints.setClass(NewDingDan.this, TabActivitys.class);
                ints.putExtra("keys", keys);
                NewDingDan.this.startActivity(ints);
                MyApplication.getInstance().finishActivity();
            } else {
                Toast.makeText(NewDingDan.this, errors, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private ListView lv;
    StringResp res;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newdingdan);
        // Sets up status-bar tinting before the views are read.
        applyStatusBarTint();
        Intent intent = getIntent();
        dbManager = new DBManager(this);
        this.keys = intent.getStringExtra("keys");
        // The "bs" extra is an int, defaulting to 0, that is stored as text, so a missing extra
        // becomes "0".
        this.bs = Integer.toString(intent.getIntExtra("bs", 0));
        this.xx = intent.getStringExtra("xx");
        lx = intent.getStringExtra("lx");
        String company = intent.getStringExtra("companyId");
        TextView textView = (TextView) findViewById(R.id.top_xx);
        textView.setText(xx);
        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        int gd = DensityUtil.dip2px(this, 40);
        // When a company id arrives with the Intent, it is used directly and no company row is
        // built; otherwise the company row becomes the first child of the container.
        if (company != null && !company.equals("")) {
            this.companyKey = company;
        } else {
            shengCheng(R.id.xinxiListxx, "选择企业", gd, 0);
        }
        // The address row is 55dp instead of 40dp because onActivityResult fills its label with
        // two lines: name and phone, then the address.
        int gds = DensityUtil.dip2px(this, 55);
        shengCheng(R.id.xinxiListxx, "选择维护地点", gds, 0);
        // The order of these calls fixes the child index of each row, and the submit handler reads
        // the quantity and price inputs by index, so adding, removing or reordering rows changes
        // which EditText it reads.
        if (lx.equals("1")) {
            shengCheng(R.id.xinxiListxx, "选择车辆", gd, 0);
            shengCheng(R.id.xinxiListxx, "故障现象", gd, 0);
        } else {
            shengCheng(R.id.xinxiListxx, "输入安装数量", gd, 1);
            shengCheng(R.id.xinxiListxx, "输入价格", gd, 1);
            shengCheng(R.id.xinxiListxx, "输入备注（非必填）", gd, 2);
        }
        // The urgency header and its divider are added after the other rows, so they always come
        // last in the container.
        jinJiChengDu();
        Button tjButtion = (Button) findViewById(R.id.zzxds);
        tjButtion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 校验必填项后提交订单
                if (lx.equals("0")) {
                    // Each generated row holds its label or input at child 0 and the arrow holder
                    // at child 1, so getChildAt(0) gives the EditText itself.
                    LinearLayout xinxi = (LinearLayout) ((LinearLayout) findViewById(R.id.xinxiListxx)).getChildAt(2);
                    EditText texts = (EditText) xinxi.getChildAt(0);
                    texts.setSingleLine(true);
                    sl = texts.getText().toString();
                    xinxi = (LinearLayout) ((LinearLayout) findViewById(R.id.xinxiListxx)).getChildAt(3);
                    texts = (EditText) xinxi.getChildAt(0);
                    texts.setSingleLine(true);
                    jg = texts.getText().toString();
                    // Checks run in order and the first failure shows a toast and stops. For
                    // example, with a company and an address chosen and a quantity of "0", the
                    // user sees the positive-number message and no request is sent.
                    if (companyKey.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择企业", Toast.LENGTH_SHORT).show();
                    } else if (address.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    } else if (sl.equals("")) {
                        Toast.makeText(NewDingDan.this, "请填写数量", Toast.LENGTH_SHORT).show();
                    } else if (!isPositiveInt(sl)) {
                        Toast.makeText(NewDingDan.this, "数量必须大于零", Toast.LENGTH_SHORT).show();
                    } else if (jjcd.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty price is turned into "0" so that runnable's Float.valueOf(jg)
                        // gets a number; the price is the only optional input here.
                        if (jg.equals("")) {
                            jg = "0";
                        }
                        // The dialog is assigned before the thread starts because handler
                        // dismisses pd when the worker replies.
                        pd = ProgressDialog.show(NewDingDan.this, null, "数据正在处理中……");
                        new Thread(runnable).start();
                    }
                } else {
                    if (companyKey.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择企业", Toast.LENGTH_SHORT).show();
                    } else if (address.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    } else if (jjcd.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
                    } else if (error.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择故障现象", Toast.LENGTH_SHORT).show();
                    } else if (carKey.equals("")) {
                        Toast.makeText(NewDingDan.this, "请选择车辆", Toast.LENGTH_SHORT).show();
                    } else {
                        pd = ProgressDialog.show(NewDingDan.this, null, "数据正在处理中……");
                        new Thread(runnable_wh).start();
                    }
                }
            }
        });
        // A fling that ends more than 200 raw pixels to the right of where it began closes the
        // form. For example, a fling from x=100 to x=350 gives 250 > 200 and finishes, while any
        // other fling falls through to the default handling.
        mGestureDetector = new GestureDetector(
                this, new SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e2.getRawX() - e1.getRawX() > 200) {
                    MyApplication.getInstance().finishActivity();
                } else {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds touches to the detector first; only touches not used by child views reach this
        // method, so swipes start on empty parts of the screen.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // 紧急程度选择
    @SuppressLint("RtlHardcoded")
    private void jinJiChengDu() {
        // Adds a static urgency header row and a 1px divider to the form, then wires the four
        // markers (tp1 to tp4) and their larger frames (anf1 to anf4) to onClick; these eight
        // views come from the layout, not from this code.
        LinearLayout laycount = (LinearLayout) findViewById(R.id.xinxiListxx);
        LinearLayout lay = new LinearLayout(this);
        TextView text = new TextView(this);
        text.setText("请选择紧急程度");
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.oranges));
        LayoutParams layouts = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        text.setLayoutParams(layouts);
        text.setPadding(15, 5, 5, 5);
        text.setGravity(Gravity.CENTER_VERTICAL);
        lay.addView(text);
        // The header height of 80 is in raw pixels, not dp, unlike the rows built by shengCheng.
        layouts = new LayoutParams(
                LayoutParams.MATCH_PARENT, 80);
        lay.setLayoutParams(layouts);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        View view = new View(this);
        layouts = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        layouts.bottomMargin = 1;
        view.setLayoutParams(layouts);
        view.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
        laycount.addView(lay);
        laycount.addView(view);
        Imgbuttion = (ImageView) findViewById(R.id.tp1);
        Imgbuttion.setOnClickListener(this);
        Imgbuttion2 = (ImageView) findViewById(R.id.tp2);
        Imgbuttion2.setOnClickListener(this);
        Imgbuttion3 = (ImageView) findViewById(R.id.tp3);
        Imgbuttion3.setOnClickListener(this);
        Imgbuttion4 = (ImageView) findViewById(R.id.tp4);
        Imgbuttion4.setOnClickListener(this);
        FrameLayout anf1 = (FrameLayout) findViewById(R.id.anf1);
        anf1.setOnClickListener(this);
        FrameLayout anf2 = (FrameLayout) findViewById(R.id.anf2);
        anf2.setOnClickListener(this);
        FrameLayout anf3 = (FrameLayout) findViewById(R.id.anf3);
        anf3.setOnClickListener(this);
        FrameLayout anf4 = (FrameLayout) findViewById(R.id.anf4);
        anf4.setOnClickListener(this);
    }

    /**
     * Builds a wrap-content black TextView with 16sp text and left padding of 45px; it is not
     * attached to any parent here.
     */
    private TextView nei(String xinxi) {
        LayoutParams layoutsd = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(this);
        text.setText(xinxi);
        text.setPadding(45, 15, 0, 15);
        text.setTextSize(16);
        text.setLayoutParams(layoutsd);
        text.setTextColor(getResources().getColor(R.color.black));
        return text;
    }

    @SuppressLint("RtlHardcoded")
    private void shengCheng(int xinxi1, String title, int height, int tp) {
        LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
        LinearLayout lay = new LinearLayout(this);
        LayoutParams layouts = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // This TextView is only added to the row when tp is 0; for inputs it stays detached, so
        // the tags set on it further down only matter for tp 0 rows, which is how onCreate builds
        // every tagged row.
        TextView text = new TextView(this);
        if (tp == 0) {
            text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.hints));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);
        } else if (tp == 1) {
            EditText text2 = new EditText(this);
            LayoutParams lays = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            text2.setSingleLine(true);
            text2.setHint(title);
            text2.setLayoutParams(lays);
            text2.setTextSize(16);
            text2.setHintTextColor(getResources().getColor(
                    R.color.hints));
            text2.setTextColor(getResources().getColor(
                    R.color.black));
            // This second setLayoutParams call replaces the earlier one, so the input ends up
            // wrap-content wide and match-parent high.
            text2.setLayoutParams(layouts);
            text2.setBackground(null);
            text2.setPadding(15, 5, 5, 5);
            text2.setGravity(Gravity.CENTER_VERTICAL);
            // Limits the quantity and price inputs to digits on the soft keyboard; isPositiveInt
            // still checks the value on submit.
            text2.setInputType(InputType.TYPE_CLASS_NUMBER);
            lay.addView(text2);
            // Tapping anywhere on the row, not only the text, focuses the input and opens the soft
            // keyboard.
            lay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    LinearLayout lay = (LinearLayout) arg0;
                    EditText xinxi = (EditText) lay.getChildAt(0);
                    xinxi.setFocusableInTouchMode(true);
                    xinxi.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(xinxi, 0);
                }
            });
        } else {
            EditText text2 = new EditText(this);
            LayoutParams lays = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            text2.setSingleLine(true);
            text2.setHint(title);
            text2.setLayoutParams(lays);
            text2.setTextSize(16);
            // runnable finds the remark input by this tag instead of by position, so the remark
            // stays optional and does not depend on row order.
            text2.setTag("bzsss");
            text2.setBackground(null);
            text2.setHintTextColor(getResources().getColor(
                    R.color.hints));
            text2.setTextColor(getResources().getColor(
                    R.color.black));
            text2.setLayoutParams(layouts);
            text2.setPadding(15, 5, 5, 5);
            text2.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text2);
            lay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    LinearLayout lay = (LinearLayout) arg0;
                    EditText xinxi = (EditText) lay.getChildAt(0);
                    xinxi.setFocusableInTouchMode(true);
                    xinxi.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(xinxi, 0);
                }
            });
        }
        // The holder is added for every row type, even when it stays empty, which keeps the label
        // or input at child 0.
        LinearLayout laynei = new LinearLayout(this);
        if (tp == 0) {
            ImageView image = new ImageView(this);
            image.setBackground(getResources().getDrawable(
                    R.drawable.rightarrow));
            // The arrow is 8dp by 15dp with a 15px right margin, pushed to the right edge by the
            // holder's right gravity.
            int gd17 = DensityUtil.dip2px(this, 8);
            int gd30 = DensityUtil.dip2px(this, 15);
            layouts = new LayoutParams(gd17, gd30);
            layouts.setMargins(0, 0, 15, 0);
            layouts.gravity = Gravity.CENTER;
            image.setLayoutParams(layouts);
            laynei.setGravity(Gravity.RIGHT);
            layouts = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            layouts.gravity = Gravity.CENTER;
            laynei.setLayoutParams(layouts);
            laynei.setOrientation(LinearLayout.HORIZONTAL);
            laynei.addView(image);
        }
        lay.addView(laynei);
        layouts = new LayoutParams(LayoutParams.MATCH_PARENT,
                height);
        layouts.setMargins(0, 0, 0, 15);
        lay.setLayoutParams(layouts);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        lay.setOrientation(LinearLayout.HORIZONTAL);
        // These titles must match the strings passed in onCreate exactly; a title with no match
        // gets no click action and no tag.
        if (title.equals("选择企业")) {
            text.setTag("changeCompany");
            lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intents = new Intent();
                    intents.setClass(NewDingDan.this, Seacher.class);
                    intents.putExtra("keys", keys);
                    // Every picker uses request code 1, so onActivityResult tells results apart by
                    // the "className" extra, not by the code.
                    startActivityForResult(intents, 1);
                }
            });
        } else if (title.equals("选择维护地点")) {
            text.setTag("updateAddr");
            lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Address and car lists depend on the chosen company, so these rows only show
                    // a toast until companyKey is set.
                    if (companyKey.equals("")) {
                        Toast.makeText(getApplicationContext(), "请先选择企业", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intents = new Intent();
                        intents.setClass(NewDingDan.this, UpdateAddr.class);
                        intents.putExtra("keys", keys);
                        intents.putExtra("companyKey", companyKey);
                        startActivityForResult(intents, 1);
                    }
                }
            });
        } else if (title.equals("选择车辆")) {
            text.setTag("car");
            lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (companyKey.equals("")) {
                        Toast.makeText(getApplicationContext(), "请先选择企业", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intents = new Intent();
                        intents.setClass(NewDingDan.this, Car.class);
                        intents.putExtra("keys", keys);
                        intents.putExtra("companyKey", companyKey);
                        startActivityForResult(intents, 1);
                    }
                }
            });
        } else if (title.equals("故障现象")) {
            text.setTag("errorImforations");
            lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intents = new Intent();
                    intents.setClass(NewDingDan.this, ErrorImforations.class);
                    intents.putExtra("keys", keys);
                    startActivityForResult(intents, 1);
                }
            });
        } else if (title.equals("")) {

        }
        laycount.addView(lay);
    }

    @Override
    public void onClick(View v1) {
        // Both size sets are built fresh on each click, since a LayoutParams object can be
        // assigned to several views.
        int gd = DensityUtil.dip2px(this, 25);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gd, gd);
        params.gravity = Gravity.CENTER;
        int gd2 = DensityUtil.dip2px(this, 10);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(gd2, gd2);
        params2.gravity = Gravity.CENTER;
        switch (v1.getId()) {
            case R.id.backsdingdans:
                // The back arrow closes the form with no result and no request.
                finish();
                break;
            case R.id.anf1:
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion.setLayoutParams(params);
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion2.setLayoutParams(params2);
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion3.setLayoutParams(params2);
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion4.setLayoutParams(params2);
                jjcd = "0";
                break;
            case R.id.tp1:
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion.setLayoutParams(params);
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion2.setLayoutParams(params2);
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion3.setLayoutParams(params2);
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion4.setLayoutParams(params2);
                jjcd = "0";
                break;
            case R.id.anf2:
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion2.setLayoutParams(params);
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion.setLayoutParams(params2);
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion3.setLayoutParams(params2);
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion4.setLayoutParams(params2);
                jjcd = "1";
                break;
            case R.id.tp2:
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion2.setLayoutParams(params);
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion.setLayoutParams(params2);
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion3.setLayoutParams(params2);
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion4.setLayoutParams(params2);
                jjcd = "1";
                break;
            case R.id.anf3:
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion3.setLayoutParams(params);
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion.setLayoutParams(params2);
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion2.setLayoutParams(params2);
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion4.setLayoutParams(params2);
                jjcd = "2";
                break;
            case R.id.tp3:
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion3.setLayoutParams(params);
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion.setLayoutParams(params2);
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion2.setLayoutParams(params2);
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion4.setLayoutParams(params2);
                jjcd = "2";
                break;
            case R.id.anf4:
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion4.setLayoutParams(params);
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion.setLayoutParams(params2);
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion2.setLayoutParams(params2);
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion3.setLayoutParams(params2);
                jjcd = "3";
                break;
            case R.id.tp4:
                Imgbuttion4.setBackground(getResources().getDrawable(
                        R.drawable.t2));
                Imgbuttion4.setLayoutParams(params);
                Imgbuttion.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion.setLayoutParams(params2);
                Imgbuttion2.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion2.setLayoutParams(params2);
                Imgbuttion3.setBackground(getResources().getDrawable(
                        R.drawable.t11));
                Imgbuttion3.setLayoutParams(params2);
                jjcd = "3";
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                super.onActivityResult(requestCode, resultCode, data);
                Bundle bundle = data.getExtras();
                bundle.getString("t1");
                String className = bundle.getString("className");
                LinearLayout laycount = (LinearLayout) findViewById(R.id.xinxiListxx);
                TextView texts;
                if (className.equals("UpdateAddr")) {
                    texts = (TextView) laycount
                            .findViewWithTag("updateAddr");
                    String k = bundle.getString("k");
                    String v = bundle.getString("v");
                    jds = bundle.getString("jds");
                    wds = bundle.getString("wds");
                    lxr = bundle.getString("lxr");
                    lxrtel = bundle.getString("lxrtel");
                    String addrname = bundle.getString("addrname");
                    addrId = k;
                    address = v;
                    // The label is only rewritten when an address text came back; the ids and
                    // contact fields above are stored either way.
                    if (v != null) {
                        String mc = "安装地点：";
                        // The prefix follows the order type, so lx "1" labels the row as a service
                        // place.
                        if (lx.equals("1")) {
                            mc = "维护地点：";
                        }
                        // Addresses longer than 22 characters are cut to their first 20 plus
                        // "...". For example, a 25-character address shows 20 characters and the
                        // ellipsis, while one of exactly 22 characters is shown in full.
                        if (v.length() > 22) {
                            texts.setText(mc + addrname + "  " + lxrtel + "\n" + v.substring(0, 20) + "...");
                        } else {
                            texts.setText(mc + addrname + "  " + lxrtel + "\n" + v);
                        }
                    }
                    texts.setTextColor(getResources().getColor(R.color.black));
                } else if (className.equals("ErrorImforations")) {
                    texts = (TextView) laycount
                            .findViewWithTag("errorImforations");
                    String k = bundle.getString("k");
                    String v = bundle.getString("v");
                    // The fault id is kept as text and parsed only when runnable_wh builds the
                    // request; errorname is sent along with it.
                    error = k;
                    errorname = v;
                    texts.setText("故障现象：" + v);
                    texts.setTextColor(getResources().getColor(R.color.black));
                } else if (className.equals("Car")) {
                    texts = (TextView) laycount.findViewWithTag("car");
                    String k = bundle.getString("k");
                    String v = bundle.getString("v");
                    carKey = k;
                    texts.setText("车辆：" + v);
                    texts.setTextColor(getResources().getColor(R.color.black));
                } else {//选择企业需要清除维护地点的值
                    texts = (TextView) laycount.findViewWithTag("changeCompany");
                    String k = bundle.getString("k");
                    String v = bundle.getString("v");
                    // Choosing a different company clears every address field and resets the
                    // address row to its hint, so an address from the old company cannot be
                    // submitted; choosing the same company keeps the address.
                    if (!k.equals(companyKey)) {//跟之前不一样，清除值
                        TextView updateAddr = (TextView) laycount
                                .findViewWithTag("updateAddr");
                        jds = "";
                        wds = "";
                        lxr = "";
                        lxrtel = "";
                        addrId = "";
                        address = "";
                        updateAddr.setText("");
                        updateAddr.setHint("选择维护地点");
                        updateAddr.setHintTextColor(getResources().getColor(R.color.hints));
                    }
                    companyKey = k;
                    texts.setText("企业名称：" + v);
                    texts.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
    }

    private String errorname = "";
    /**
     * Runs on a worker thread and sends the service order with the values the UI thread stored in
     * the fields. Parse failures and ApiException both become the same "操作失败" text, and the result
     * always reaches handler as one message.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            String failed = null;
            try {
                LinearLayout Line = (LinearLayout) NewDingDan.this.findViewById(R.id.xinxiListxx);
                // Looks up the remark input by its tag; when no remark row exists the remark is
                // sent as "".
                EditText text2 = (EditText) Line.findViewWithTag("bzsss");
                String bz = "";
                if (text2 != null && text2.getText() != null)
                    bz = text2.getText().toString();
                // For addrId "0" the address text, contact and coordinates go with the request,
                // and wds and jds must parse as floats; an empty coordinate throws
                // NumberFormatException, which is reported as a failure. Any other addrId sends
                // only the id.
                if (addrId.equals("0")) {
                    res = api.apiNewOrderByServicePost(keys, companyKey,
                            Integer.valueOf(lx), addrId, Integer.valueOf(jjcd),
                            Float.valueOf(jg), Integer.valueOf(sl), address,
                            lxrtel, lxr, Float.valueOf(wds),
                            Float.valueOf(jds), carKey, null, null,
                            null, null, bz, null, null);
                } else {
                    res = api.apiNewOrderByServicePost(keys, companyKey,
                            Integer.valueOf(lx), addrId, Integer.valueOf(jjcd),
                            Float.valueOf(jg), Integer.valueOf(sl), null,
                            null, null, null, null, carKey, null,
                            null, null, null, bz, null, null);
                }
            } catch (NumberFormatException e) {
                failed = "操作失败";
                e.printStackTrace();
            } catch (ApiException e) {
                failed = "操作失败";
                Log.d("errorCode", "" + e.getCode());
                Log.d("errorCode", utf8(e.getMessage()) + e.getCode());
                e.printStackTrace();
            }
            if (failed != null) {
                data.putString("val", failed);
            } else if (res != null && res.getError() != null && !res.getError().getCode().toString().equals("0")) {
                data.putString("val", utf8(res.getError().getMsg()));
            } else {
                data.putString("val", "0");
            }
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    private StringResp tf;
    /**
     * Worker for the lx-not-"0" path: sends the car, fault id and name, and urgency with a fixed
     * price of 0.0f, and shares the address split, error mapping and reply format of runnable.
     */
    Runnable runnable_wh = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            String failed = null;
            try {
                // Same rule as in runnable: only addrId "0" carries the address text, contact and
                // coordinates, which must parse as floats.
                if (addrId.equals("0")) {
                    tf = api.apiNewOrderSelfHelpPost(keys, addrId, carKey, Integer.valueOf(error),
                            errorname, Integer.valueOf(jjcd), 0.0f, address, lxrtel, lxr, Float.valueOf(wds),
                            Float.valueOf(jds), null, null);
                } else {
                    tf = api.apiNewOrderSelfHelpPost(keys, addrId, carKey, Integer.valueOf(error),
                            errorname, Integer.valueOf(jjcd), 0.0f, null, null, null, null, null, null, null);
                }
            } catch (NumberFormatException e) {
                failed = "操作失败";
                e.printStackTrace();
            } catch (ApiException e) {
                failed = "操作失败";
                Log.d("errorCode", "" + e.getCode());
                Log.d("errorCode", utf8(e.getMessage()) + e.getCode());
                e.printStackTrace();
            }
            if (failed != null) {
                data.putString("val", failed);
            } else if (tf != null && tf.getError() != null && !tf.getError().getCode().toString().equals("0")) {
                data.putString("val", utf8(tf.getError().getMsg()));
            } else {
                data.putString("val", "0");
            }
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    private String error = "";

    private boolean isPositiveInt(String s) {
        // Returns true only for text that parses as an int greater than zero. For example, "12"
        // passes, while "0", "-3", "1.5", "abc" and values past Integer.MAX_VALUE all return
        // false.
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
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

    private void applyStatusBarTint() {
        // On API 19 and up the status bar is made translucent first, so the tint view that
        // SystemBarTintManager draws behind it in R.color.oranges_1 can be seen.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);//通知栏所需颜色
    }

}
