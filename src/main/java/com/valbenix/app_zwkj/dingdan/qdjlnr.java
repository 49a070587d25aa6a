/*
 * Displays one grab-order record whose six values arrive as Intent extras. onCreate tints the
 * status bar, inflates the layout, copies the extras into fields and sets up the header and back
 * button. It then calls shengCheng, which builds one vertical block by calling methods once per
 * field to append a label/value row, and adds that block to the szList container. The back image
 * closes the screen through MyApplication.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

/**
 * 显示由 Intent 传入的抢单记录
 */
public class qdjlnr extends BaseActivity implements View.OnClickListener {
    /**
     * Filled once in onCreate from Intent extras and read only by shengCheng. An extra that is
     * absent leaves its field null.
     */
    private String grabPrice, orderType, orderTime,workAddress,cancelTime,publisher;
    /**
     * Pixel value of 170 dp from DensityUtil.dip2px. It is set in onCreate before shengCheng runs.
     */
    private int height;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintStatusBar();
        setContentView(R.layout.qdjl);
        Intent intent=getIntent();
        // The extras must be read before shengCheng is called at the end of onCreate, because the
        // rows copy these fields when they are built.
        orderTime = intent.getStringExtra("qdsj");
        grabPrice = intent.getStringExtra("qdjg");
        orderType = intent.getStringExtra("ddlx");
        workAddress = intent.getStringExtra("gzdd");		//工作地点
        cancelTime = intent.getStringExtra("cxsj");		//撤消时间
        publisher = intent.getStringExtra("fbqd");		//发布抢单的公司
        height= DensityUtil.dip2px(this,170);
        TextView txt_top= (TextView) this.findViewById(R.id.top_xx);
        txt_top.setText("查看抢单记录");
        FrameLayout dingbus =(FrameLayout) this.findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        ImageView buttons = (ImageView) this.findViewById(R.id.backsdingdans);
        // Registers the activity itself as listener; onClick then matches on the backsdingdans id.
        buttons.setOnClickListener(this);
        this.shengCheng(R.id.szList);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void  shengCheng(int xinxi1){
        LinearLayout laycount =(LinearLayout) this.findViewById(xinxi1);
        LinearLayout lay = new LinearLayout(this);
        // One LayoutParams instance is shared by every label and value TextView: wrap-content
        // width and match-parent height within its row.
        LinearLayout.LayoutParams layouts= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        TextView text = new TextView(this);

        // Wrap-content size given to each row that methods builds.
        LinearLayout.LayoutParams layouts2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // On-screen row order follows these calls: time, price, type, work address, cancel time,
        // publishing company.
        methods(lay,layouts,layouts2,"订单时间", orderTime);
        methods(lay,layouts,layouts2,"订单价格", grabPrice);
        methods(lay,layouts,layouts2,"订单类型", orderType);
        methods(lay,layouts,layouts2,"工作地点",workAddress);
        methods(lay,layouts,layouts2,"撤消时间",cancelTime);
        methods(lay,layouts,layouts2,"发布抢单的公司", publisher);
        lay.setBackground(getResources().getDrawable(R.color.writes));
        // Vertical, so the horizontal rows stack one per line.
        lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layour= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        layour.setMargins(0, 0, 0, 15);
        laycount.addView(lay);
    }

    /**
     * Builds one horizontal row and appends it to lay, so rows appear in call order. The row holds
     * a label TextView showing xx1 followed by a colon, then a value TextView showing xx2; both
     * are 16 sp with the same padding. The label is centred vertically and the value is
     * left-aligned. For example, xx1 "X" and xx2 "5" give a row reading "X:" followed by "5".
     */
    private void methods(LinearLayout lay,LinearLayout.LayoutParams layouts,LinearLayout.LayoutParams layouts2,String xx1,String xx2) {
        LinearLayout lay2 = new LinearLayout(this);
        TextView text = new TextView(this);
        text.setText(xx1+":");
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.greysOfFont));
        text.setLayoutParams(layouts);
        // Padding is given in pixels as left, top, right, bottom, so the 25 px top padding spaces
        // consecutive rows apart.
        text.setPadding(15,25,5,5);
        text.setGravity(Gravity.CENTER_VERTICAL);
        lay2.addView(text);
        TextView text1 = new TextView(this);
        text1.setText(xx2);
        text1.setTextSize(16);
        text1.setTextColor(getResources().getColor(R.color.greysOfFont));
        text1.setLayoutParams(layouts);
        text1.setPadding(15,25,5,5);
        text1.setGravity(Gravity.LEFT);
        lay2.addView(text1);
        lay2.setOrientation(LinearLayout.HORIZONTAL);
        lay2.setLayoutParams(layouts2);
        lay.addView(lay2);
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; any other id matches no case and does nothing.
        switch (view.getId()){
            case R.id.backsdingdans:
                MyApplication.getInstance().finishActivity();
                break;
        }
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
        // The translucent flag is applied only from KitKat on; older versions skip it and get only
        // the tint manager below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // SystemBarTintManager draws a coloured view behind the status bar; it is enabled and
        // coloured with R.color.oranges_1.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
