/*
 * Shows one order for the consigner to confirm and sends back the order price and consign price
 * typed in. onCreate reads keys and id from the launching Intent, shows a progress dialog and
 * starts run on a new thread. run fetches the order detail into string fields and posts to
 * handler, which dismisses the dialog and builds rows with shengCheng inside the qdblistqr layout.
 * The confirm button starts qdrun, which reads the two price EditTexts back by tag, sends the
 * confirm request and reports through handlerbacks. The fields are the shared state: each worker
 * thread writes them before sending its message, and the handlers read them on the main thread.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import io.swagger.client.model.OrderDetail;

import java.io.UnsupportedEncodingException;

@SuppressLint("NewApi")
public class wtfqr extends BaseActivity implements View.OnClickListener {
    private Intent ints;
    /**
     * Taken from the "keys" extra, passed to both API calls and forwarded to TabActivitys after a
     * successful confirm.
     */
    private String keys;
    /**
     * The qdblistqr container; qdrun looks up the two price EditTexts in it by tag, so it depends
     * on handler having built those rows first.
     */
    private LinearLayout line;
    /**
     * Shared by loading and confirming: each start assigns a new dialog here, and the matching
     * handler dismisses whatever pd holds at that moment.
     */
    private ProgressDialog pd;
    /**
     * Order id from the "id" extra, sent with both the detail and the confirm call.
     */
    private String id;
    /**
     * Result of the confirm call; qdrun resets it to null before each attempt so a result left
     * from an earlier press is not read as success.
     */
    ApiError res;
    private GestureDetector mGestureDetector;
    private String jds = "";
    private String wds = "";
    private String lxr = "";
    private String lxrtel = "";
    private String sbid = "";
    private String sbm = "";
    private String sim = "";
    private String urgency = "";
    private String WorkAddr = "";//地点
    private String WorkAddrid = "";
    private String gznames = "";
    private String carNames = "";

    /**
     * Set by run to 安装 when the order type is "0" and to 维护 for any other type; handler and
     * shengCheng choose the row layout from it.
     */
    private String lx = "";//安装或维护
    private String jg = "";//价格
    private String sl = "";//数量
    private String bz = "";
    /**
     * Written by run from the same urgency value as the urgency field; the tp 1 header reads it to
     * pick the badge.
     */
    private String jjcd = "";    //紧急程度
    private String address = "";
    private String addrId = "";
    private String baks = "";
    private String gzid = "";
    private String gzname = "";
    private String carType = "";
    private int gd = 0;// 行高 px
    private int gd2 = 0;// 地址区域高度 px
    private String times = "";
    /**
     * Order price as text, "0" when the server sends none; prefilled into the qdjg field and
     * overwritten from it by qdrun.
     */
    private String jg2 = "";
    /**
     * Consign price as text, "0" when absent; prefilled into the qryy field and overwritten from
     * it by qdrun.
     */
    protected String jg3;

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so handleMessage runs on the main thread and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // On failure the toast is shown, but the rows below are still built from whatever the
            // fields hold, such as empty strings and a blank badge.
            if (msg.getData().getBoolean("error")) {
                Toast.makeText(wtfqr.this, "加载数据失败", Toast.LENGTH_SHORT).show();
            }
            pd.dismiss();
            // After a load lx is only 安装 or 维护, so this contains test agrees with the equals test
            // in shengCheng. Rows are appended in a fixed order: header, company and address, the
            // type-specific rows, then the two price rows.
            if (lx.contains("维")) {
                shengCheng(R.id.qdblistqr, "", lx, gd, 1);
                shengCheng(R.id.qdblistqr, "", "", gd2, 2);
                shengCheng(R.id.qdblistqr, "车牌", carNames, gd, 0);
                shengCheng(R.id.qdblistqr, "车型", carType, gd, 0);
                shengCheng(R.id.qdblistqr, "设备类型", sbm, gd, 0);
                shengCheng(R.id.qdblistqr, "设备ID", sbid, gd, 0);
                shengCheng(R.id.qdblistqr, "SIM卡号", sim, gd, 0);
                shengCheng(R.id.qdblistqr, "故障现象", gznames, gd, 0);
            } else {
                shengCheng(R.id.qdblistqr, "", lx, gd, 1);
                shengCheng(R.id.qdblistqr, "", "", gd2, 2);
                // Install orders get only the install-count row; shengCheng supplies its own label
                // and setupSl, so the empty title and content here are not shown.
                shengCheng(R.id.qdblistqr, "", "", gd, 0);
            }
            // tp 5 puts jg2 into the field tagged qdjg, and tp 6 uses its content only as a hint
            // while filling in jg3 under the tag qryy.
            shengCheng(R.id.qdblistqr, "订单价格：", jg2, gd, 5);
            shengCheng(R.id.qdblistqr, "订单委托价格", "订单委托价格", gd, 6);
            shengCheng(R.id.qdblistqr, "", "", gd, 7);
        }

        ;
    };
    /**
     * Client company text, shown in the tp 2 row above the work address.
     */
    private String Work = "";
    /**
     * Stays "1" unless the order carries a number to install.
     */
    private String setupSl = "1";

/**
 * Body of the loading thread started in onCreate: it makes a blocking apiOrderDetailPost call and
 * then copies each result into fields as text. Only ApiException is caught; it sets the error flag
 * and leaves the fields as they were. In both the success and ApiException paths the message is
 * sent, so handler dismisses the dialog.
 */
Runnable run = new Runnable() {
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            try {
                OrderDetail addList = api.apiOrderDetailPost(keys, id);
                urgency = Integer.toString(addList.getUrgency());
                Work = utf8(addList.getClientCompany());
                WorkAddr = utf8(addList.getWorkAddr().getName());
                WorkAddrid = addList.getWorkAddr().getId();
                times = utf8(addList.getCurrentStateTime());
                if (addList.getNumberToInstall() != null) {
                    setupSl = Integer.toString(addList.getNumberToInstall());
                }
                // A missing price becomes "0"; otherwise Float.toString turns 12.5f into "12.5"
                // and 100f into "100.0", and that text is what the qdjg field shows.
                if (addList.getPrice() == null) {
                    jg2 = "0";
                } else {
                    jg2 = Float.toString(addList.getPrice());
                }
                Log.d("sssssssssss",addList.getConsignPrice()+";;"+id);
                if (addList.getConsignPrice() == null) {
                    jg3 = "0";
                } else {
                    jg3 = Float.toString(addList.getConsignPrice());
                }
                // The type is compared as text, so type 0 gives 安装 and every other value, such as
                // 1 or 2, gives 维护.
                if (addList.getType().toString().equals("0")) {
                    lx = "安装";
                } else {
                    lx = "维护";
                }
                jjcd = Integer.toString(addList.getUrgency());
                // Without a problem id, gzid and gznames keep their earlier values, which are
                // empty on the first load.
                if (addList.getProblemId() != null) {
                    gzid = Integer.toString(addList.getProblemId());
                    gznames = utf8(addList.getProblemDesc());
                }
                // Only the first vehicle is shown. Each missing vehicle attribute becomes the
                // placeholder 暂无数据, and with no vehicles all these fields keep their earlier
                // values.
                if (addList.getVehicles().size() > 0) {
                    carNames = utf8(addList.getVehicles().get(0).getPlateNum());
                    if (addList.getVehicles().get(0).getTypeName() != null) {
                        carType = utf8(addList.getVehicles().get(0).getTypeName());
                    } else {
                        carType = "暂无数据";
                    }
                    if (addList.getVehicles().get(0).getDeviceId() != null) {
                        sbid = utf8(addList.getVehicles().get(0).getDeviceId());
                    } else {
                        sbid = "暂无数据";
                    }
                    if (addList.getVehicles().get(0).getDeviceModel() != null) {
                        sbm = utf8(addList.getVehicles().get(0).getDeviceModel());
                    } else {
                        sbm = "暂无数据";
                    }
                    if (addList.getVehicles().get(0).getSim() != null) {
                        sim = addList.getVehicles().get(0).getSim();
                    } else {
                        sim = "暂无数据";
                    }
                }
            } catch (ApiException e) {
                e.printStackTrace();
                data.putBoolean("error", true);
            }
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    /**
     * Main-thread side of qdrun: the "val" entry is "0" on success and otherwise the text to show
     * the user.
     */
    Handler handlerbacks = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            Bundle data1 = msg.getData();
            String errors = data1.getString("val");
            // On success the existing TabActivitys is ended through MyApplication, a new one is
            // started with the same keys, and MyApplication.finishActivity() is called last. Any
            // other val, including the fallback 操作失败 or a server message, only shows a toast and
            // the screen stays open so the user can try again.
            if (errors.equals("0")) {
                Toast.makeText(wtfqr.this, "操作成功", Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().finishActivity(TabActivitys.class);
                Intent ints;
                ints = new Intent();
                ints.setClass(wtfqr.this, TabActivitys.class);
                ints.putExtra("keys", keys);
                startActivity(ints);
                MyApplication.getInstance().finishActivity();

            } else {
                Toast.makeText(wtfqr.this, errors, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Body of the confirm thread. It reads both fields by tag from line, parses them with
     * Float.valueOf and calls apiConsignerWorkConfirmPost with the order price first and the
     * consign price second, passing null for the last two arguments.
     */
    Runnable qdrun = new Runnable() {
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api = new DefaultApi();
            res = null;
            try {
                EditText qryy=(EditText) line.findViewWithTag("qryy");
                EditText qdjg=(EditText) line.findViewWithTag("qdjg");
                // For example, typing 12.5 and 8 sends 12.5f and 8.0f. An empty or non-numeric
                // field throws NumberFormatException, which is caught, so res stays null and 操作失败
                // is reported.
                jg2=qdjg.getText().toString();
                jg3=qryy.getText().toString();
                res = api.apiConsignerWorkConfirmPost(keys,id,Float.valueOf(jg2),Float.valueOf(jg3),null,null);
            } catch (ApiException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A null code or code 0 counts as success; any other code forwards the server's msg
            // text to handlerbacks.
            if (res == null) {
                data.putString("val", "操作失败");
            } else if (res.getCode() == null || res.getCode().toString().equals("0")) {
                data.putString("val", "0");
            } else {
                data.putString("val", utf8(res.getMsg()));
            }
            msg.setData(data);
            handlerbacks.sendMessage(msg);
        }
    };

    /**
     * Order matters: keys, id, line, gd and gd2 are set before the loading thread starts, because
     * run and handler read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTint();//顶部标题颜色设置
        setContentView(R.layout.wtfqr);
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        TextView topText = (TextView) findViewById(R.id.top_xx);
        topText.setText("委托方确认");
        ints = getIntent();
        keys = ints.getStringExtra("keys");
        id = ints.getStringExtra("id");
        line = (LinearLayout) findViewById(R.id.qdblistqr);
        // gd is the standard row height and is also read directly by the tp 1, 5 and 6 rows; gd2
        // is what handler passes for the company-and-address call.
        gd = DensityUtil.dip2px(this, 40);
        gd2 = DensityUtil.dip2px(this, 80);
        // Dismissed by handler once run posts its message, or by onDestroy if the screen closes
        // first.
        pd = ProgressDialog.show(this, null, "数据正在加载中……");
        new Thread(run).start();
        Button qrqd = (Button) this.findViewById(R.id.qrry);
        qrqd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replaces pd with a new dialog that handlerbacks dismisses when qdrun reports
                // back.
                pd= ProgressDialog.show(wtfqr.this, null, "确认中……");
            	new Thread(qdrun).start();
            }
        });
        ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
        buttonclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // A fling that ends more than 200 px to the right of where it started, in raw screen
        // coordinates, calls MyApplication.finishActivity(). For example, going from x 100 to x
        // 350 gives 250, which counts. Shorter or leftward flings return the default result.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                boolean conti = false;
                if (e2.getRawX() - e1.getRawX() > 200) {// 触发条件 向右滑动
                    MyApplication.getInstance().finishActivity();
                    conti = true;
                } else {
                    conti = super.onFling(e1, e2, velocityX, velocityY);
                }
                return conti;
            }
        });
    }

    ;

    /**
     * Touches that no child view consumes reach this method and are fed to the gesture detector;
     * its return value is ignored and the default handling still runs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids a leaked
        // window, for example when the screen is closed during loading.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    public void onClick(View v) {
    }

    /**
     * Builds one kind of row, chosen by tp, and appends it to the LinearLayout found by xinxi1. tp
     * 1 is the header with urgency badge, type and time; 0 is a detail row whose form depends on
     * lx; 2 is company, address and a divider; 5 and 6 are the editable price rows. Several kinds
     * read fields instead of title and content: 1 uses jjcd and times, 2 uses Work and WorkAddr,
     * the install form of 0 uses setupSl, and 6 uses jg3. Because every call appends, the order of
     * calls sets the order on screen.
     */
    @SuppressLint("NewApi")
	private void shengCheng(int xinxi1, String title, String content, int height, int tp) {
        LinearLayout laycount = (LinearLayout) findViewById(xinxi1);
        if (tp == 1) {
            LinearLayout lay = new LinearLayout(this);
            lay.setBackgroundColor(getResources().getColor(R.color.greyOfDeep));
            TextView img = new TextView(this);
            // Urgency "0" to "3" select a badge style and label; any other value, including the
            // empty default after a failed load, leaves the badge with no text and no background.
            if (jjcd.equals("0")) {
                img.setBackground(getResources().getDrawable(R.drawable.jinji_style0));
                img.setText("预约");
            } else if (jjcd.equals("1")) {
                img.setBackground(getResources().getDrawable(R.drawable.jinji_style1));
                img.setText("平急");
            } else if (jjcd.equals("2")) {
                img.setBackground(getResources().getDrawable(R.drawable.jinji_style2));
                img.setText("紧急");
            } else if (jjcd.equals("3")) {
                img.setBackground(getResources().getDrawable(R.drawable.jinji_style3));
                img.setText("特急");
            }
            img.setTextSize(18);
            img.setPadding(7, 1, 7, 1);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parms.setMargins(10, 0, 0, 0);
            img.setLayoutParams(parms);
            img.setTextColor(getResources().getColor(R.color.writes));

            // This local TextView hides the lx field only inside this block; the type check
            // further down reads the field again.
            TextView lx = new TextView(this);
            lx.setText(content);
            lx.setTextSize(16);
            lx.setTextColor(getResources().getColor(R.color.greysOfFont));
            lx.setPadding(10, 0, 0, 0);

            LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            layouts.setMargins(0, 15, 0, 0);
            lay.addView(img);
            lay.addView(lx);

            LinearLayout laynei = new LinearLayout(this);
            TextView text5 = new TextView(this);
            text5.setTextSize(16);
            text5.setTextColor(getResources().getColor(R.color.greysOfFont));
            text5.setLayoutParams(layouts);
            text5.setPadding(15, 5, 5, 5);
            text5.setText(times);
            text5.setTextSize(16);
            text5.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layouts1.gravity = Gravity.CENTER;
            text5.setLayoutParams(layouts1);
            text5.setPadding(0, 0, 15, 0);
            laynei.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layouts2.gravity = Gravity.CENTER;
            laynei.setLayoutParams(layouts2);
            laynei.setOrientation(LinearLayout.HORIZONTAL);
            laynei.addView(text5);
            lay.addView(laynei);

            // The header height comes from the gd field rather than the height argument; handler
            // passes gd for this call anyway.
            LinearLayout.LayoutParams layouts3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
            layouts3.gravity = Gravity.CENTER;
            lay.setGravity(Gravity.CENTER);
            lay.setLayoutParams(layouts3);
            laycount.addView(lay);
        }
        // Here lx is the order-type field again, not the header TextView.
        if (lx.equals("维护")) {
            if (tp == 0) {
                LinearLayout lay = new LinearLayout(this);
                // Label in black on the left; the value in grey sits in a MATCH_PARENT inner
                // layout with right gravity, and the row takes its height from the argument.
                LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                TextView text2 = new TextView(this);
                TextView text = new TextView(this);
                text.setText(title);
                text.setTextSize(16);
                text.setTextColor(getResources().getColor(R.color.black));
                text.setLayoutParams(layouts);
                text.setPadding(15, 5, 5, 5);
                text.setGravity(Gravity.CENTER_VERTICAL);
                lay.addView(text);
                LinearLayout laynei = new LinearLayout(this);
                TextView text1 = new TextView(this);
                text1.setText(title);
                text1.setTextSize(16);
                text1.setTextColor(getResources().getColor(R.color.greysOfFont));
                text1.setLayoutParams(layouts);
                text1.setPadding(15, 5, 5, 5);
                // This second setText replaces the title set above, so the right-hand column shows
                // content.
                text1.setText(content);
                text1.setGravity(Gravity.CENTER);
                laynei.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layouts1.gravity = Gravity.CENTER;
                laynei.setLayoutParams(layouts1);
                laynei.setOrientation(LinearLayout.HORIZONTAL);
                laynei.addView(text1);
                lay.addView(laynei);

                LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                lay.setLayoutParams(layouts2);
                lay.setBackgroundColor(getResources().getColor(R.color.writes));
                lay.setOrientation(LinearLayout.HORIZONTAL);
                laycount.addView(lay);
            }
        } else {
            if (tp == 0) {
                LinearLayout lay = new LinearLayout(this);
                LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, gd);
                TextView text2 = new TextView(this);
                TextView text = new TextView(this);
                text.setText("安装数量");
                text.setTextSize(16);
                text.setTextColor(getResources().getColor(R.color.black));
                text.setLayoutParams(layouts);
                text.setPadding(15, 5, 5, 5);
                text.setGravity(Gravity.CENTER_VERTICAL);
                lay.addView(text);

                LinearLayout laynei = new LinearLayout(this);
                TextView text1 = new TextView(this);
                text1.setTextSize(16);
                text1.setTextColor(getResources().getColor(R.color.greysOfFont));
                text1.setLayoutParams(layouts);
                text1.setPadding(15, 5, 5, 5);
                text1.setText(setupSl);
                text1.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layouts1.gravity = Gravity.CENTER;
                text1.setLayoutParams(layouts1);
                text1.setPadding(0, 0, 15, 0);
                laynei.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layouts2.gravity = Gravity.CENTER;
                laynei.setLayoutParams(layouts2);
                laynei.setOrientation(LinearLayout.HORIZONTAL);
                laynei.addView(text1);
                lay.addView(laynei);

                LinearLayout.LayoutParams layouts3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                lay.setLayoutParams(layouts3);
                lay.setBackgroundColor(getResources().getColor(R.color.writes));
                lay.setOrientation(LinearLayout.HORIZONTAL);
                laycount.addView(lay);
            }
        }
        // Adds three children straight to the container instead of one row: the company in 18 sp
        // black, the address in 16 sp grey, then a divider 4 raw pixels high. Both text rows size
        // themselves to their content.
        if (tp == 2) {
            LinearLayout lay = new LinearLayout(this);
            lay.setBackgroundColor(getResources().getColor(R.color.writes));
            LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView text = new TextView(this);
            text.setText(Work);
            Log.d("workdd", Work);
            text.setTextSize(18);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);
            laycount.addView(lay);

            LinearLayout lay1 = new LinearLayout(this);
            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lay1.setBackgroundColor(getResources().getColor(R.color.writes));
            TextView text1 = new TextView(this);
            text1.setText(WorkAddr);
            Log.d("workss", WorkAddr);
            text1.setTextSize(16);
            text1.setTextColor(getResources().getColor(R.color.greysOfFont));
            text1.setLayoutParams(layouts1);
            text1.setPadding(15, 5, 5, 5);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay1.addView(text1);
            laycount.addView(lay1);

            LinearLayout lay2 = new LinearLayout(this);
            View views = new View(this);
            views.setBackground(getResources().getDrawable(R.color.greyOfDd));
            LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
            views.setLayoutParams(layouts2);
            lay2.addView(views);
            laycount.addView(lay2);
        }
        // The tag qdjg is how qdrun finds this field again, so renaming it here means renaming it
        // there too. Decimal number input allows values such as 12.5.
        if (tp == 5) {
            LinearLayout lay = new LinearLayout(this);
            lay.setBackgroundColor(getResources().getColor(R.color.writes));
            LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView text = new TextView(this);
            text.setText(title);
            text.setTextSize(18);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            EditText edit = new EditText(this);
            edit.setSingleLine(true);
            edit.setText(content);
            edit.setTextSize(16);
            edit.setTextColor(getResources().getColor(R.color.black));
            edit.setLayoutParams(layouts);
            edit.setPadding(15, 5, 5, 5);
            edit.setGravity(Gravity.CENTER_VERTICAL);
            edit.setBackground(null);
            edit.setTag("qdjg");
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            lay.addView(edit);

            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
            layouts1.setMargins(0, 15, 0, 0);
            lay.setLayoutParams(layouts1);
            laycount.addView(lay);
        }
        // Tagged qryy for qdrun. content only becomes the hint shown while the field is empty; jg3
        // is the prefilled text, and the length filter caps input at 20 characters.
        if (tp == 6) {
            LinearLayout lay = new LinearLayout(this);
            lay.setBackgroundColor(getResources().getColor(R.color.writes));
            LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView text = new TextView(this);
            text.setText(title);
            text.setTextSize(18);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            EditText edit = new EditText(this);
            edit.setHint(content);
            edit.setTextSize(16);
            edit.setText(jg3);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edit.setTextColor(getResources().getColor(R.color.black));
            edit.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            edit.setLayoutParams(layouts);
            edit.setPadding(15, 5, 5, 5);
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            edit.setGravity(Gravity.CENTER_VERTICAL);
            edit.setTag("qryy");
            edit.setBackground(null);
            lay.addView(edit);

            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gd);
            layouts1.setMargins(0, 15, 0, 0);
            lay.setLayoutParams(layouts1);
            laycount.addView(lay);
        }
    }

    /**
     * getBytes is called on the argument, so callers must pass a non-null string.
     */
    private String utf8(String xinxi) {
        String strUTF8 = "";
        try {
            strUTF8 = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit through a mask, leaving the other window
     * flags alone; the attributes must be written back with setAttributes to take effect.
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
     * Called from onCreate before setContentView. On API 19 and later the status bar is made
     * translucent, and SystemBarTintManager then paints the status bar area in the oranges_1
     * color.
     */
    private void setStatusBarTint() {
        if (Build.VERSION.SDK_INT >= 19) {//19为Android 4.4，也就是Kitkat
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        //使用颜色资源
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
