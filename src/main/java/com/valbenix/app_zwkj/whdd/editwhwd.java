/*
 * Lets the user edit one saved work address and submit the changes to the server. The screen opens
 * with the address fields from the launching Intent, builds four input rows in the cjyhList
 * container, and reads them back by their view tags when the confirm button is pressed. Once every
 * field is filled in, the jin runnable sends the edit on a worker thread and posts a result code
 * to handler_back. On success, handler_back closes this screen and the whwd and findwhwd screens,
 * then reopens whwd. The location row opens the tjdw picker instead of taking typed text, and
 * onActivityResult stores the coordinates it returns in jds and wds.
 */
package com.valbenix.app_zwkj.whdd;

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

public class editwhwd extends BaseActivity  implements View.OnClickListener ,View.OnLongClickListener {
    /**
     * Created only in the confirm handler just before the worker thread starts; handler_back
     * dismisses it, so it must exist before any message arrives.
     */
    private ProgressDialog cppd;
    /**
     * Session key from the launching Intent; it goes to the edit request and is forwarded to the
     * reopened whwd screen.
     */
    private String keys = "";
    private String xx = "";
    private String cph = "";
    private String id="";
    private String Lat="";
    private String Lon="";
    private String name="";
    private String contact="";
    private String phone="";
    private String addr="";
    private String officeId="";
    /**
     * ddmc, lxr and wz hold the name, contact and location text; they start from the Intent extras
     * and are overwritten from the rows on confirm.
     */
    private String ddmc="";
    private String lxr="";
    private String wz="";
    /**
     * Coordinates kept as strings: jds starts as Lon and wds as Lat, and both are replaced by the
     * tjdw picker result.
     */
    private String jds="";
    private String wds="";
    private String errors="0";
    /**
     * Built on the thread that constructs the activity, so the dismiss, Toast and navigation calls
     * below run on that thread and not on the worker.
     */
    Handler handler_back = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            cppd.dismiss();
            String errors = msg.getData().getString("value");
            int id = msg.what;
            // 0x3d1 is the only code jin sends; "0" in the "value" entry means success, and any
            // other text is shown to the user as the error.
            if (id == 0x3d1) {
                if (errors.equals("0")) {
                    Toast.makeText(editwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
                    // Closes this screen first, then the finder and list screens, so the whwd
                    // started next is a fresh instance that reloads with the same keys.
                    MyApplication.getInstance().finishActivity();
                    MyApplication.getInstance().finishActivity(findwhwd.class);
                    MyApplication.getInstance().finishActivity(whwd.class);
                    Intent intent = new Intent();
                    intent.putExtra("keys", keys);
                    intent.setClass(editwhwd.this, whwd.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(editwhwd.this, errors, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Runs on a plain Thread started from the confirm button; the request always ends in exactly
     * one message to handler_back, sent from the finally block.
     */
    Runnable jin = new Runnable() {
        ApiError res;
        Message msg = handler_back.obtainMessage();
        // One Bundle belongs to the runnable and is reused on each run; every run writes "value"
        // again, so only the latest result is sent.
        Bundle data = new Bundle();
        @Override
        public void run() {
            DefaultApi api=new DefaultApi();
            res = null;
            String err = null;
            try {
                // With no longitude string, both coordinates go out as 0.0; otherwise both are
                // parsed, e.g. jds "116.4" and wds "39.9" become 116.4f and 39.9f in the last two
                // arguments.
                if (jds!=null&&!jds.equals(""))
                {
                    res=api.apiEditWorkAddressPost(keys,officeId,ddmc,wz,lxr,phone,Float.valueOf(jds), Float.valueOf(wds));
                }else
                {
                    res=api.apiEditWorkAddressPost(keys,officeId,ddmc,wz,lxr,phone,0.0F, 0.0F);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                err = "操作失败";
            }finally {
                // A failed request passes a failure message, and a server code other than "0" passes
                // the server message to the handler. Otherwise "0" is sent.
                if (err != null)
                {
                    data.putString("value", err);
                }else if (res!=null&&!res.getCode().toString().equals("0"))
                {
                    data.putString("value", res.getMsg());
                }else
                {
                    data.putString("value", "0");
                }
                // A new Message is obtained on every run because a Message cannot be sent again
                // after the handler has taken it.
                msg = handler_back.obtainMessage();
                msg.what = 0x3d1;
                msg.setData(data);
                handler_back.sendMessage(msg);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tzl();
        setContentView(R.layout.cjyh);
        Intent intent = getIntent();
        // Every field comes from Intent extras; a missing extra leaves the field null, and null
        // text in a row is shown as empty.
        keys = intent.getStringExtra("keys");
        String xx = intent.getStringExtra("xx");
        id = intent.getStringExtra("id");
        Lat = intent.getStringExtra("Lat");
        // Latitude goes to wds and longitude to jds, matching the order of the last two arguments
        // of the edit request.
        wds=Lat;
        Lon = intent.getStringExtra("Lon");
        jds=Lon;
        ddmc = intent.getStringExtra("name");
        lxr = intent.getStringExtra("contact");
        phone = intent.getStringExtra("phone");
        wz = intent.getStringExtra("addr");
        officeId = intent.getStringExtra("officeId");

        TextView textView = (TextView) findViewById(R.id.top_xx);
        textView.setText(xx);
        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);
        FrameLayout dingbus =(FrameLayout)findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

        int gd=DensityUtil.dip2px(this, 40f);
        // Rows are added in this order, so the name is first and the location is last; the last
        // argument picks an editable row (0), a phone row (1) or a picker row (2).
        shengCheng(R.id.cjyhList,"地点名称",gd,0,0,"请输入地点名称",ddmc,0);
        shengCheng(R.id.cjyhList,"联系人",gd,0,0,"联系人姓名",lxr,0);
        shengCheng(R.id.cjyhList,"联系电话",gd,0,0,"联系电话",phone,1);
        shengCheng(R.id.cjyhList,"位置",gd,0,2,"您的位置",wz,2);
        Button qrry=findViewById(R.id.qrry);
        qrry.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                LinearLayout line =findViewById(R.id.cjyhList);
                // The rows are found by the tags shengCheng sets, so these four tag strings must
                // match the ones set there.
                ddmc = ((TextView)line.findViewWithTag("ddmc")).getText().toString();
                lxr = ((TextView)line.findViewWithTag("lxr")).getText().toString();
                phone = ((TextView)line.findViewWithTag("phone")).getText().toString();
                wz = ((TextView)line.findViewWithTag("wz")).getText().toString();

                // Checks run in row order and only the first empty field is reported; with an
                // empty name and an empty phone, only the name message is shown.
                if (ddmc.equals(""))
                {
                    Toast.makeText(editwhwd.this, "请输入地点名称", Toast.LENGTH_SHORT).show();
                }else if (lxr.equals(""))
                {
                    Toast.makeText(editwhwd.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                }else if (phone.equals(""))
                {
                    Toast.makeText(editwhwd.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                }else if (wz.equals(""))
                {
                    Toast.makeText(editwhwd.this, "请输入您的位置", Toast.LENGTH_SHORT).show();
                }else
                {
                    //进度条
                    cppd = new ProgressDialog(editwhwd.this);
                    cppd.setMessage("数据正在加载中……");
                    cppd.show();
                    // Reaches the network only after every field has passed the checks; the
                    // progress dialog stays up until handler_back gets the result.
                    new Thread(jin).start();
                }


            }
        });

    }


    /**
     * Adds one horizontal row of height higth to the container xinxi: a black title label, then a
     * value view holding xz with hint shi, then an inner layout. With color 0 the value is
     * editable unless isdia is 2; color 2 builds a plain label row with a right arrow. The tag and
     * length limit depend on the title and on isdia.
     */
    @SuppressLint("NewApi")
    private void shengCheng(int xinxi,String title,int higth,int color,int lx,String shi,String xz,int isdia) {
        LinearLayout laycount = (LinearLayout) findViewById(xinxi);
        LinearLayout lay = new LinearLayout(this);
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layouts.gravity = Gravity.CENTER;
        TextView text = new TextView(this);
        if(color==0)
        {
            text = new TextView(this);
            text.setText(title);
            text.setTextSize(16f);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 0, 5, 0);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            // For isdia 2 the value is a read-only TextView, since its text comes only from the
            // picker; every other row gets an EditText.
            TextView vag  ;
            if(isdia==2)
            {
                vag = new TextView(this);
            }else
            {
                vag = new EditText(this);
            }
            vag.setText(xz);
            vag.setHint(shi);
            // Name rows accept up to 5 characters and contact rows up to 6. Phone rows accept 13
            // characters with the phone keyboard, and location rows accept 50.
            if (title.equals("地点名称"))
            {
                vag.setTag("ddmc");
                vag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            if (title.equals("联系人"))
            {
                vag.setTag("lxr");
                vag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }
            if (isdia==1)
            {
                vag.setTag("phone");
                vag.setInputType(InputType.TYPE_CLASS_PHONE);
                vag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

            } else if (isdia==2)
            {
                vag.setTag("wz");
                vag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
            vag.setTextSize(16f);
            vag.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            vag.setTextColor(getResources().getColor(R.color.greysOfFont));
            vag.setLayoutParams(layouts);
            vag.setPadding(15, 0, 5, 0);
            vag.setBackground(null);
            vag.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(vag);
            // Tapping anywhere on the row focuses child 1, the value view, and opens the soft
            // keyboard for it.
            lay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TextView xinxi = (TextView) ((LinearLayout) v).getChildAt(1);
                    xinxi.setFocusableInTouchMode(true);
                    xinxi.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(xinxi, 0);
                }
            });
        }
        if (color==2)
        {
            text = new TextView(this);
            text.setText(title);
            text.setTextSize(16f);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 0, 5, 0);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);
            TextView txt = new TextView(this);
            txt.setHint(shi);
            txt.setTextSize(16f);
            txt.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            txt.setLayoutParams(layouts);
            txt.setPadding(15, 0, 5, 0);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(txt);
        }

        // Added to every row, but only color 2 rows fill it with the right-aligned arrow image.
        LinearLayout laynei=new LinearLayout(this);
        // right arrow for selectable rows
        if(color==2)
        {
            ImageView image = new ImageView(this);
            image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
            int gd17=DensityUtil.dip2px(this, 8f);
            int gd30=DensityUtil.dip2px(this, 15f);
            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(gd17, gd30);
            layouts1.setMargins(0, 0, 15, 0);
            layouts1.gravity = Gravity.CENTER;
            image.setLayoutParams(layouts1);
            laynei.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layouts2.gravity = Gravity.CENTER;
            laynei.setLayoutParams(layouts2);
            laynei.setOrientation(LinearLayout.HORIZONTAL);
            laynei.addView(image);
        }
        lay.addView(laynei);
        // Each row spans the container's width at the given height and is separated from the next
        // row by a 15-pixel bottom margin.
        LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, higth);
        if(lx==1){
            layouts1.setMargins(0, 15, 0, 0);
        }
        layouts1.setMargins(0, 0, 0, 15);
        lay.setLayoutParams(layouts1);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        lay.setOrientation(LinearLayout.HORIZONTAL);
        //为空间添加点击事件
        if (isdia==2)
        {
            // On location rows this listener replaces the focus listener set above, so a tap opens
            // the tjdw picker with request code 1 instead of the keyboard.
            lay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    Intent ints = new Intent();
                    ints.setClass(editwhwd.this,tjdw.class);
                    startActivityForResult(ints, 1);
                }
            });
        }
        laycount.addView(lay);
    }


    /**
     * Turns the window's translucent-status flag on or off with a bitwise OR or AND-NOT, leaving
     * the other window flags unchanged.
     */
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

    /**
     * Runs before setContentView: it makes the status bar translucent on API 19 and later, then
     * tints it with oranges_1.
     */
    private void tzl()
    {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19)
        {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }


    /**
     * Returns false, so long presses are never consumed and fall through to the view's default
     * handling.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Only the back icon is handled; it closes this screen through the application's activity
     * tracking, without submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backsdingdans:
                MyApplication.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the tjdw picker result; requestCode is not checked, so any RESULT_OK result that has
     * extras updates the location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("<<<<", "1234567");
        switch (resultCode) {
            case RESULT_OK:
                Log.d("<<<<", "1234567");
                super.onActivityResult(requestCode, resultCode, data);
                // Cancelled results, or results without extras, leave the location text and the
                // coordinates unchanged.
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    TextView texts = ((LinearLayout)findViewById(R.id.cjyhList)).findViewWithTag("wz");
                    // The picker's "jds" and "wds" strings become the coordinates that jin parses
                    // and sends; "v" is only the location text shown in the row.
                    jds=bundle.getString("jds");
                    wds=bundle.getString("wds");
                    String v=bundle.getString("v");
                    Log.d("<<<<",jds);
                    texts.setText(v);
                }
                break;
            default:

                break;
        }
    }
}
