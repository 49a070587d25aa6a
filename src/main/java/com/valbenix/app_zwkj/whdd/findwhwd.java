/*
 * Shows one maintenance location passed in the launching Intent and lets the user set it as the
 * default, edit it, delete it or view it on a map. onCreate copies the Intent extras into fields,
 * builds the rows with shengCheng and wires an action button whose list dialog picks the
 * operation. Set-default and delete each show the shared progress dialog cppd, then run a Runnable
 * on a new Thread that calls the REST client and posts a result string to its own Handler on the
 * main thread. A value of "0" means success: the whwd list screen is reopened and this screen is
 * finished, while any other value is toasted. Edit and map just start another Activity with the
 * current values as extras.
 */
package com.valbenix.app_zwkj.whdd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.badu2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;

/**
 * Acts as the click listener for the back arrow set up in onCreate.
 */
public	class  findwhwd extends BaseActivity implements View.OnClickListener,View.OnLongClickListener {
    /**
     * Progress dialog shared by the set-default and delete operations; it is created just before
     * each worker thread starts and dismissed by that thread's Handler, so it is set whenever one
     * of their result messages arrives.
     */
    private  ProgressDialog cppd;
    /**
     * Session key read from the Intent; it is passed to each API call and forwarded to the screens
     * started from here.
     */
    private  String keys ="";
    private  String xx ="";
    private  String cph ="";
    private  String id ="";
    private  String Lat ="";
    private  String Lon ="";
    private  String name ="";
    private  String contact ="";
    private  String phone ="";
    private  String addr ="";
    /**
     * Identifies the location in the set-default and delete requests and is forwarded to the edit
     * screen.
     */
    private  String officeId ="";
    /**
     * Default flag from the Intent; the value "1" blocks deletion in the options dialog.
     */
    private  String  mr="";
    private   String  ddmc ="";
    private   String  lxr="";
    private   String  wz="";
    /**
     * Created on the main thread during construction, so its messages are handled on the UI
     * thread, where the dialog, toasts and Activity changes may be made.
     */
    Handler handler_del_wh = new Handler() {
        @SuppressLint("Override")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cppd.dismiss();
            String  errors=msg.getData().getString("value");
            // 466 is the what code that del_wh sends; any other code does nothing beyond
            // dismissing the dialog.
            if(msg.what == 466)
            {
                if(errors.equals("0")) {

                    Toast.makeText(findwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();
                    // Closes the open list screen and starts a new whwd with the session key and
                    // the title 维护地点管理, then finishes this screen, so the user lands on a newly
                    // opened list after the delete.
                    MyApplication.getInstance().finishActivity(whwd.class);
                    Intent   inst=new Intent();
                    inst.putExtra("keys",keys);
                    inst.putExtra("xx","维护地点管理");
                    inst.setClass(findwhwd.this,whwd.class);
                    startActivity(inst);

                    MyApplication.getInstance().finishActivity();
                }else{

                    // A non-"0" value is either the server message or 操作失败 (operation failed),
                    // shown as is.
                    Toast.makeText(findwhwd.this,errors, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Started on its own Thread from the delete option so the network call stays off the main
     * thread.
     */
    Runnable del_wh = new Runnable() {
        ApiError res;
        Message msg = handler_del_wh.obtainMessage();
        // The Bundle lives as long as the Runnable, so a repeated run overwrites the same value
        // key.
        Bundle data = new Bundle();
        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            res = null;
            boolean failed = false;
            try {
                // Asks the server to delete the location identified by officeId under the session
                // key.
                res = api.apiDeleteWorkAddressPost(keys,officeId);

            } catch (ApiException e) {
                failed = true;
                e.printStackTrace();
            }finally{
                // The finally block sends a message even after an ApiException, so the progress
                // dialog is always dismissed. A value of "0" means success; any other string is
                // shown as a toast.
                if(failed)
                {
                    data.putString("value","操作失败");
                }else if(res!=null && res.getCode()!=null && !res.getCode().toString().equals("0"))
                {
                    data.putString("value",res.getMsg());
                }else{
                    data.putString("value","0");
                }
                // A fresh Message is obtained for each send, so the one created when the field was
                // initialised is never enqueued.
                msg = handler_del_wh.obtainMessage();
                msg.what = 466;
                msg.setData(data);
                handler_del_wh.sendMessage(msg);
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted before the layout is inflated.
        setStatusBarTint();
        setContentView(R.layout.cjyh);

        Intent  intent=this.getIntent();
        keys=intent.getStringExtra("keys");
        // The top bar title comes from the xx extra.
        String  xx=intent.getStringExtra("xx");

        id=intent.getStringExtra("id");
        Lat=intent.getStringExtra("Lat");
        Lon=intent.getStringExtra("Lon");
        ddmc=intent.getStringExtra("name");
        lxr=intent.getStringExtra("contact");
        phone=intent.getStringExtra("phone");
        wz=intent.getStringExtra("addr");
        mr= intent.getStringExtra("mr");
        officeId=intent.getStringExtra("officeId");

        TextView textView = (TextView) findViewById(R.id.top_xx);
        textView.setText(xx);
        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        // Row height of 40dp converted to pixels by DensityUtil and shared by every row.
        int  gd =DensityUtil.dip2px(this,40);
        // Rows are appended to cjyhList in call order. The first four use tp 0 (a label plus a
        // value); the last uses tp -1 and top -1, which adds only a button labelled 查看地图 (view
        // map). The isdia argument picks the value filter: 1 for the phone row, 2 for the location
        // row.
        shengCheng(R.id.cjyhList,"地点名称",gd,0,0,"请输入地点名称",ddmc,0);
        shengCheng(R.id.cjyhList,"联系人",gd,0,0,"联系人姓名",lxr,0);
        shengCheng(R.id.cjyhList,"联系电话",gd,0,0,"联系电话",phone,1);
        shengCheng(R.id.cjyhList,"位置",gd,0,2,"您的位置",wz,2);
        shengCheng(R.id.cjyhList,"查看地图",gd,-1,-1,"设为默认地址","",2);

        Button   qrry=(Button) findViewById(R.id.qrry);
        // The button opens a list dialog whose items, by index 0 to 3, are set default, edit,
        // delete and cancel, matched by which below.
        qrry.setText("操作");

            qrry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(findwhwd.this,R.style.AlertDialogCustom));
                    builder.setTitle("操作选项");
                    final String  op[]={"设置默认地点","修改维护地点","删除维护地点","取消"};

                    builder.setItems(op, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set default first asks for a yes/no confirmation; only 是 (yes)
                            // creates the progress dialog and starts restRun, while 否 (no) just
                            // closes.
                            if(which==0)
                            {
                                AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(findwhwd.this,R.style.AlertDialogCustom));
                                builders.setTitle("是否设为默认地点？");
                                builders.setPositiveButton("是", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {

                                        cppd= new ProgressDialog(findwhwd.this);
                                        cppd.setMessage("重置中……");
                                        cppd.show();
                                        new Thread(restRun).start();

                                    }
                                });
                                builders.setNegativeButton("否", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                    }
                                });
                                builders.create().show();
                            }
                            // Edit forwards all current values and the session key to editwhwd
                            // with the title 修改地点, leaving this screen open underneath.
                            if(which==1)
                            {
                                Intent  ints=new Intent();
                                ints.putExtra("Lat",Lat);
                                ints.putExtra("id",id);
                                ints.putExtra("Lon",Lon);
                                ints.putExtra("name",ddmc);
                                ints.putExtra("contact",lxr);
                                ints.putExtra("phone",phone);
                                ints.putExtra("addr",wz);
                                ints.putExtra("officeId",officeId);
                                ints.putExtra("keys",keys);
                                ints.putExtra("xx","修改地点");
                                ints.setClass(findwhwd.this,editwhwd.class);
                                startActivity(ints);
                            }
                            if(which==2)
                            {
                                // A location whose mr is "1" is the default and cannot be deleted;
                                // the toast says so and no request is sent.
                                if(mr.equals("1"))
                                {
                                    Toast.makeText(findwhwd.this,"默认地点不能被删除",Toast.LENGTH_LONG).show();
                                }else{
                                    cppd= new ProgressDialog(findwhwd.this);
                                    cppd.setMessage("数据正在加载中……");
                                    cppd.show();
                                    new Thread(del_wh).start();

                                }
                            }


                            // Closes the options dialog for every choice, including index 3
                            // (cancel), which has no other effect.
                            dialog.dismiss(); // 关闭dialog
                        }
                    });

                    builder.show();
                }
            });


    }

    //生成
    @SuppressLint("NewApi")
    private void shengCheng(int xinxi1,String title,int height,int tp,int top,String hintText,String xz,int isdia) {

        // Builds one horizontal row and appends it to the container with id xinxi1. tp selects the
        // content: 0 adds a label and a value TextView, 2 adds a label, a hint-only TextView and a
        // right arrow, and any other value adds neither. top -1 adds a full-width button captioned
        // with title, and height sets the row height in pixels.
        LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
        //layout
        LinearLayout  lay = new LinearLayout(this);
        android.widget.LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layouts.gravity= Gravity.CENTER;
        TextView  xinxi= new TextView(this);
        if(tp==0){
            //text
            TextView  text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15,0,5,0);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            TextView  text1 = new TextView(this);
            text1.setText(xz);
            text1.setHint(hintText);
            // Tags and length filters are applied by title and then by isdia, and setFilters
            // replaces earlier filters, so an isdia of 1 or 2 overrides a title-based limit. The
            // 联系电话 row (isdia 1) gets the phone input type and a 13-character cap; the 位置 row
            // (isdia 2) gets tag wz and a 50-character cap.
            if(title.equals("地点名称"))
            {
                text1.setTag("ddmc");
                text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            if(title.equals("联系人"))
            {
                text1.setTag("lxr");
                text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }
            if(isdia==1)
            {
                text1.setTag("phone");
                text1.setInputType(InputType.TYPE_CLASS_PHONE);
                text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            }else if(isdia==2){
                text1.setTag("wz");
                text1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
            text1.setTextSize(16);
            text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            text1.setLayoutParams(layouts);
            text1.setPadding(15,0,5,0);
            text1.setBackground(null);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);


            // A click anywhere on the row focuses child 1, the value TextView, since child 0 is
            // the label.
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout  lay= (LinearLayout) v;
                    TextView xinxi=(TextView)lay.getChildAt(1);
                    xinxi.requestFocus();
                }
            });
        }

        // tp 2 rows show only the hint, not the xz value.
        if(tp==2){


            //text
            TextView  text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15,0,5,0);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            //text
            TextView  text1 = new TextView(this);
            text1.setHint(hintText);

            text1.setTextSize(16);
            text1.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            text1.setLayoutParams(layouts);
            text1.setPadding(15,0,5,0);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);
        }

        // laynei is added to every row; it stays empty unless tp is 2, where its MATCH_PARENT size
        // and RIGHT gravity push the arrow to the right edge.
        LinearLayout   laynei=new LinearLayout(this);
        if(tp==2){

            ImageView  image=new ImageView(this);
            image.setBackground(getResources().getDrawable(R.drawable.rightarrow));
            // The arrow is 8dp wide by 15dp high, converted to pixels.
            int  gd17=DensityUtil.dip2px(this,8);
            int  gd30=DensityUtil.dip2px(this,15);

            android.widget.LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                    gd17,gd30);
            layouts1.setMargins(0,0,15,0);

            layouts1.gravity= Gravity.CENTER;
            image.setLayoutParams(layouts1);

            laynei.setGravity(Gravity.RIGHT);

            layouts1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layouts1.gravity= Gravity.CENTER;
            laynei.setLayoutParams(layouts1);
            laynei.setOrientation(LinearLayout.HORIZONTAL);
            laynei.addView(image);
        }
        lay.addView(laynei);
        android.widget.LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,height);
        if(top==1){
            layouts1.setMargins(0,15,0,0);
        }
        // With top -1 the row holds a centred full-width button with 20px side margins that opens
        // the map screen.
        if(top==-1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins( 20,0,20,0);
            //设置gravity
            params.gravity = Gravity.CENTER;

            Button but=new Button(this);
            but.setText(title);
            but.setTextSize(16);
            but.setBackground(getResources().getDrawable(R.drawable.buttondl_style));
            but.setTextColor(getResources().getColor(R.color.writes));
            but.setGravity(Gravity. CENTER);
            but.setLayoutParams(params);
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The map screen gets longitude as jds and latitude as wds; the address wz is
                    // sent both as companys and as addrs, and phone as tels.
                    Intent  ints=new Intent();
                    ints.putExtra("jds", Lon);
                    ints.putExtra("wds", Lat);
                    ints.putExtra("companys", wz);
                    ints.putExtra("tels", phone);
                    ints.putExtra("addrs", wz);
                    ints.setClass(findwhwd.this, badu2.class);
                    startActivity(ints);
                }
            });
            lay.addView(but);
            lay.setBackground(null);
        }


        // Each row gets a 15px bottom margin, the given height and the writes background colour
        // before it is appended.
        layouts1.setMargins(0,0,0,15);
        lay.setLayoutParams(layouts1);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        lay.setOrientation(LinearLayout.HORIZONTAL);
        laycount.addView(lay);
    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Toggles only FLAG_TRANSLUCENT_STATUS: OR sets the bit, AND with its complement clears
        // it, and all other flags keep their values until setAttributes applies the result.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
        {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setStatusBarTint() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older versions skip it, while
        // the tint manager is set up on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; it finishes this screen through the application's
        // finishActivity().
        switch (view.getId()) {
            case R.id.backsdingdans:
                MyApplication.getInstance().finishActivity();
                break;
            default:

                break;
        }
    }
    private  String   errors="0";

    Handler handler_back = new Handler() {
        @SuppressLint("Override")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cppd.dismiss();
            String  errors=msg.getData().getString("value");
            if(msg.what == 977)
            {
                if(errors.equals("0")) {

                    Toast.makeText(findwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();

                    MyApplication.getInstance().finishActivity();
                    MyApplication.getInstance().finishActivity(whwd.class);

                    Intent   intent=new Intent();
                    intent.putExtra("keys",keys);
                    intent.setClass(findwhwd.this,whwd.class);
                    startActivity(intent);
                }else{

                    Toast.makeText(findwhwd.this,errors, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    Runnable editRun = new Runnable() {
        ApiError res;
        Message msg = handler_back.obtainMessage();
        Bundle data = new Bundle();
        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            try {
                res = api.apiEditServiceOfficePost(keys,officeId,ddmc,wz,lxr,phone,(float)0.000000,(float)0.000000);

            } catch (ApiException e) {
                e.printStackTrace();
            }

            if(res!=null && !res.getCode().toString().equals("0"))
            {
                data.putString("value",res.getMsg());
            }else{
                data.putString("value","0");
            }
            msg = handler_back.obtainMessage();
            msg.what = 977;
            msg.setData(data);
            handler_back.sendMessage(msg);
        }

    };

    /**
     * Receives restRun's result on the UI thread; 768 is the code restRun sends.
     */
    Handler handler_backs = new Handler() {
        @SuppressLint("Override")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cppd.dismiss();
            String  errors=msg.getData().getString("value");
            if(msg.what == 768)
            {
                if(errors.equals("0")) {

                    Toast.makeText(findwhwd.this, "操作成功", Toast.LENGTH_SHORT).show();

                    // On success the list screen is closed and reopened with the session key, then
                    // this screen finishes, as on the delete path but without a title extra.
                    MyApplication.getInstance().finishActivity(whwd.class);

                    Intent   intent=new Intent();
                    intent.putExtra("keys",keys);
                    intent.setClass(findwhwd.this,whwd.class);
                    startActivity(intent);
                    MyApplication.getInstance().finishActivity();
                }else{

                    Toast.makeText(findwhwd.this,errors, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Worker-thread body behind the set-default confirmation; it marks officeId as the default
     * location for the session key.
     */
    Runnable restRun = new Runnable() {
        ApiError res;
        Message msg = handler_backs.obtainMessage();
        Bundle data = new Bundle();
        @Override
        public void run() {
            DefaultApi api = new DefaultApi();
            boolean failed = false;
            try {
                res = api.apiSetDefaultWorkAddressPost(keys,officeId);

            } catch (ApiException e) {
                failed = true;
                e.printStackTrace();
            }finally{
                // An ApiException maps to 操作失败, a code other than "0" to the server message, and a
                // null response to success; posting from finally still dismisses the progress
                // dialog after an exception.
                if(failed)
                {
                    data.putString("value","操作失败");
                }else if(res!=null && !res.getCode().toString().equals("0"))
                {
                    data.putString("value",res.getMsg());
                }else{
                    data.putString("value","0");
                }
                // A new Message with code 768 is sent so that handler_backs acts on it.
                msg = handler_backs.obtainMessage();
                msg.what = 768;
                msg.setData(data);
                handler_backs.sendMessage(msg);
            }
        }

    };
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
