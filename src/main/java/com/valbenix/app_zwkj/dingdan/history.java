/*
 * Shows two rows of three photo slots for one photo category, labeled "本次" and "上一次". The first
 * row is filled from JPEG files on external storage found through the local database. The second
 * is filled from thumbnails listed by the API and fetched over HTTP. onCreate maps the category
 * title to a numeric index and letter code, builds both rows with shengCheng and fills the local
 * row, then starts runnable. The handler starts a chain in which runnable_photo downloads one
 * thumbnail at a time and handlerback fills the next slot and starts the next download, all
 * through the shared fields url, times, net, len, imageIndex and progressDialog.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DBManager;
import com.pojo.TUser;
import com.pojo.filepath;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.WorkPhoto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@SuppressLint("NewApi")
public class history extends BaseActivity implements View.OnClickListener {
    /**
     * Local database helper; onCreate uses it for the stored user's phone number and then to look
     * up a file record for each entry of the url extra.
     */
    private DBManager dbManager;
    private ProgressDialog progressDialog;
    /**
     * From the "keys" extra; runnable sends it to the API together with clid and categoryIndex.
     */
    private String keys="";
    private String category="";
    private String clid="";
    /**
     * Numeric category sent to the API; set in onCreate from the category title, and it stays 0
     * when no branch matches.
     */
    private int categoryIndex=0;
    private String urld;
    private String id;
    private List<WorkPhoto> res;
    /**
     * Thumbnail paths from the API, each followed by a comma, e.g. "p1,p2,"; split(",") drops the
     * trailing empty piece and gives two entries. With no photos it stays empty and splits to one
     * empty entry, which handler checks for.
     */
    private String url="";
    /**
     * Index into the split url list of the download in progress; only handlerback advances it.
     */
    private int len=0;
    /**
     * Relative path that runnable_photo fetches next; it is appended to the API base path.
     */
    private String net="";
    private  String imgs;
    /**
     * Letter code passed to the local file query; only five of the category branches set it, so
     * SIM and 车牌 leave it null.
     */
    private String infoCode;
    /**
     * Slot index in the "上一次" row: it selects the views tagged y<n> and b<n> and entry n of times.
     */
    private int imageIndex=0;
    private URL imageUrl;
    private String type;
    private String tel;
    /**
     * Update times, built alongside url. The field starts null, so the first += writes "null"
     * before the first time, e.g. "nullT1,T2,"; handlerback strips that with replaceAll.
     */
    private String times;
    private GestureDetector mGestureDetector;//右滑手势处理

    /**
     * Created during construction, so it runs on the main thread, after runnable has finished
     * writing url. If the first entry is non-empty it starts the download chain with entry 0;
     * otherwise it only closes the loading dialog.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            progressDialog.dismiss();
            DefaultApi api = new DefaultApi();
            String[] urls=url.split(",");
            if(urls.length>0&&urls[0].length()>0)
            {
                net=urls[0];
                progressDialog = ProgressDialog.show(history.this, null, "数据正在加载中……");
                new Thread(runnable_photo).start();
            }
        }
    };
    /**
     * Runs the API call on a worker thread and appends each photo's thumbnail URL and update time
     * to url and times in the same order, so entry n of both belongs to the same photo. On
     * ApiException or an empty result the strings stay unchanged, and the message is still sent so
     * the dialog closes.
     */
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作

            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api =new DefaultApi();
            try {
                res=api.apiHistoryWorkPhotosPost(keys,clid,categoryIndex);
                if(res!=null&&res.size()>0)
                {
                    for(int i=0;i<res.size();i++) {
                        WorkPhoto wp=res.get(i);
                        url += wp.getThumbUrl()+",";
                        times += wp.getUpdateTime()+",";
                    }
                }

            } catch (ApiException e) {
                e.printStackTrace();
            }
            data.putString("value", "请求结果");
            msg.setData(data);
            history.this.handler.sendMessage(msg);
        }
    };
    /**
     * Downloads the path in net with a GET and a 5-second connect timeout. Only a 200 response
     * puts the bytes in msg.obj; any exception leaves it null.
     */
    Runnable runnable_photo= new Runnable() {
        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            Message msg = new Message();
            Bundle data = new Bundle();
            DefaultApi api =new DefaultApi();
            HttpURLConnection conn = null;
            try {
                imageUrl=new URL(api.getBasePath()+net);
                conn = (HttpURLConnection)imageUrl.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // getInputStream runs before the status check; for an error status it throws into
                // the catch, so a non-200 answer ends with no data either way.
                InputStream inStream = conn.getInputStream();
                if(conn.getResponseCode() == 200)
                {
                    byte[] datas = readStream(inStream);
                    msg.obj=datas;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(conn!=null)
                {
                    conn.disconnect();
                }
            }
            // The message is sent even on failure. handlerback then dismisses the dialog and, with
            // null data, skips to the next download.
            history.this.handlerback.sendMessage(msg);
        }
    };
    /**
     * Handles each finished download on the main thread and decides whether to start the next one,
     * so only one download and one dialog exist at a time.
     */
    Handler handlerback = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] datas=(byte[]) msg.obj;
            progressDialog.dismiss();
            if(datas!=null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0, datas.length);//生成位图
                LinearLayout line = (LinearLayout) findViewById(R.id.historyid);
                // The "上一次" row from shengCheng tags its images y0..y2 and captions b0..b2. A tag
                // that is not found, e.g. a fourth photo with imageIndex 3, ends the chain here
                // and starts no further download.
                ImageView img=(ImageView) line.findViewWithTag("y"+Integer.toString(imageIndex));
                TextView tsd=(TextView) line.findViewWithTag("b"+Integer.toString(imageIndex));
                if(img==null||tsd==null)
                {
                    return;
                }
                String[] time=times.split(",");
                // Removes the "null" text from the first entry and from any time the API gave as
                // null, e.g. "nullT1" becomes "T1".
                tsd.setText(time[imageIndex].replaceAll("null",""));
                imageIndex=imageIndex+1;
                img.setImageBitmap(bmp);
                String[] urls=url.split(",");
                // Starts the next download only while entries remain: with three urls and len 2,
                // len+1 is 3, so the chain stops.
                if(len+1<urls.length)
                {
                    len=len+1;
                    net=urls[len];
                    progressDialog = ProgressDialog.show(history.this, null, "数据正在加载中……");
                    new Thread(runnable_photo).start();
                }
            }
            else if(len+1<url.split(",").length)
            {
                // A failed download leaves its slot empty, and the next URL goes on in the next slot.
                len=len+1;
                imageIndex=imageIndex+1;
                net=url.split(",")[len];
                progressDialog = ProgressDialog.show(history.this, null, "数据正在加载中……");
                new Thread(runnable_photo).start();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.informations);
        FrameLayout dingbus=(FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        TextView textView=(TextView) findViewById(R.id.top_xx);
        Intent intent=this.getIntent();
        // keys, id (clid) and the category title feed the API; url (urld), ids (id) and lx (type)
        // locate local files. urld is split without a null check, so the url extra must be
        // present.
        keys=intent.getStringExtra("keys");
        category=intent.getStringExtra("xx");
        type=intent.getStringExtra("lx");
        clid=intent.getStringExtra("id");
        urld=intent.getStringExtra("url");
        id=intent.getStringExtra("ids");
        dbManager =new DBManager(this);
        // The stored user's phone number names the top folder of the local image path.
        TUser tuser=dbManager.queryKeys();
        tel=tuser.getTel();
        String[] urls=urld.split(",");
        int length=urls.length;
        textView.setText(category);
        dbManager =new DBManager(this);
        // Maps the title to the API category index and the local letter code. The equals and
        // contains tests run in this order, so a title containing several keywords takes the first
        // match.
        if(category.equals("全车"))
        {
            categoryIndex=0;
            infoCode="a";
        }else if(category.contains("安装线路"))
        {
            categoryIndex=1;
            infoCode="b";
        }else if(category.contains("设备维护前"))
        {
            categoryIndex=2;
            infoCode="c";
        }
        else if(category.contains("设备ID"))
        {
            categoryIndex=3;
            infoCode="d";
        }
        else if(category.equals("设备维护后"))
        {
            categoryIndex=4;
            infoCode="e";
        }
        else if(category.equals("SIM"))
        {
            categoryIndex=6;
        }
        else if(category.equals("车牌"))
        {
            categoryIndex=5;
        }
        else
        {
            category.equals("设备ID");
        }
        // Both rows are built before either is filled, since both fill paths look views up by the
        // tags made here: x0..x2 with s0..s2, and y0..y2 with b0..b2.
        shengCheng(R.id.historyid, "本次", "", 180, 2, "x");
        shengCheng(R.id.historyid, "上一次", "", 180, 2, "y");
        if(urls.length>0)
        {
            int xh=0;
            for(int i=0;i<urls.length;i++)
            {
                // Each local url entry is queried with the user's phone and the letter code; only
                // the first record's name is used for the file name.
                List<filepath> db_files=dbManager.queryfilesAll(urls[i],tel,infoCode);
                Log.d("<<<<", db_files+"$$$");
                if(db_files!=null&&db_files.size()>0)
                {
                    Bitmap bm;
                    // Type "0" reads <external>/<tel>/img/<id>/<clid>/<name>.jpg; any other type
                    // leaves out the clid folder.
                    if(type.equals("0"))
                    {
                        bm= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()

                            + File.separator + tel + File.separator + "img" + File.separator +id+File.separator+
                            clid+File.separator
                            + db_files.get(0).getWz()+".jpg");
                    }
                    else
                    {
                        bm= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()

                                + File.separator + tel + File.separator + "img" + File.separator+id+File.separator

                                + db_files.get(0).getWz()+".jpg");
                    }
                    // Only decoded images take a slot, so xh counts successes: if entry 0 has no
                    // file and entry 1 decodes, entry 1 goes into x0.
                    if(bm!=null)
                    {
                        LinearLayout line = (LinearLayout) findViewById(R.id.historyid);
                        imgs=db_files.get(0).getWz();
                        ImageView imgsd=(ImageView) line.findViewWithTag("x"+Integer.toString(xh));
                        xh++;
                        imgsd.setImageBitmap(bm);
                        imgsd.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The API request starts only after the local row is filled; handler dismisses this
        // dialog.
        progressDialog = ProgressDialog.show(this, null, "数据正在加载中……");
        new Thread(runnable).start();
        ImageView buttonclose=(ImageView) findViewById(R.id.backsdingdans);
        buttonclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        /**
         * 初始化手势识别
         */
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){  //可以直接传SimpleOnGestureListener
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // Fires on a rightward fling of more than 200 raw pixels and returns true to mark
                // it handled; other flings get the default handling.
                if(e2.getRawX() - e1.getRawX() > 200){    //只要往右滑了超过200 就触发finish
                    //返回上一页
                    MyApplication.getInstance().finishActivity();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }
    /**
     * Every touch reaching the activity goes to the gesture detector; the detector's result is
     * ignored and the default result is returned.
     */
    @Override
    public boolean onTouchEvent (MotionEvent event){
        //将该Activity上的触碰事件交给GestureDetector处理
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /*
     * 从流中读取数据
     */
    public static byte[] readStream(InputStream inStream) throws Exception
    {
        // Copies the stream into a byte array in 1024-byte reads until end of stream, then closes
        // both streams. An empty stream gives an empty array, and read errors propagate to the
        // caller.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len = inStream.read(buffer)) !=  -1)
        {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();//返回流中的全部字节
    }

    /**
     * Each generated ImageView registers this activity as its click listener; the body is empty,
     * so taps on images have no effect.
     */
    @Override
    public void onClick(View v) {

    }
    /**
     * Sets or clears only the translucent-status bit, keeps the other window flags, and writes the
     * attributes back. Needs API 19, which initStatusBar checks before calling.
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
     * On API 19 and above makes the status bar translucent, then tints it with the oranges_1 color
     * through SystemBarTintManager.
     */
    private void initStatusBar() {
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 启用状态栏着色
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
    /**
     *
     * @param ids  在哪个空间上生成
     * @param text  显示文本字段类型1
     * @param hint  提示文本或者文本2
     * @param heights  图片的要求尺寸
     * @param index  图片类型或者输入框类型
     * @param mark  图片控件标签前缀
     */

    private void shengCheng(int ids,String text,String hint,int heights,int index,String mark)
    {
        // Builds one vertical row with the writes background color and a 15-pixel bottom margin
        // and padding, and appends it to the container with id ids. index 0 adds two texts, 1 adds
        // a label and a single-line numeric field tagged "qdjg", and 2 adds a title over three
        // image cells. Any other index value yields an empty row.
        LinearLayout laycount = (LinearLayout) findViewById(ids);
        LinearLayout lay=new LinearLayout(this);
        android.widget.LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if(index==0)//文字
        {
            TextView text1=new TextView(this);
            text1.setText(text);
            text1.setTextSize(16);//字体大小
            text1.setTextColor(this.getResources().getColor(R.color.black));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 5, 5, 5);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);
            TextView hint1=new TextView(this);
            hint1.setText(hint);
            hint1.setTextSize(16);//字体大小
            hint1.setTextColor(this.getResources().getColor(R.color.greysOfFont));
            hint1.setLayoutParams(layouts);//设置大小
            hint1.setPadding(15, 5, 5, 5);
            hint1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(hint1);
        }
        else if(index==1)//输入框
        {

            TextView text1=new TextView(this);
            text1.setText(text);
            text1.setTextSize(16);//字体大小
            text1.setTextColor(this.getResources().getColor(R.color.black));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 5, 5, 5);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);
            EditText ditText=new EditText(this);
            ditText.setSingleLine(true);  //设置单行输入
            ditText.setTag("qdjg");//识别控件
            ditText.setInputType(InputType.TYPE_CLASS_NUMBER); //设置输入类型为纯数字
            ditText.setTextSize(16);//字体大小
            ditText.setHintTextColor(this.getResources().getColor(R.color.greysOfFont));
            ditText.setHint(hint);
            ditText.setTextColor(this.getResources().getColor(R.color.black));
            ditText.setPadding(15, 5, 5, 5);
            ditText.setGravity(Gravity.CENTER_VERTICAL);//设置光标位置
            lay.addView(ditText);
        }
        else if(index==2)//图片
        {
            LinearLayout lay3=new LinearLayout(this);
            LinearLayout.LayoutParams layouts4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lay3.setLayoutParams(layouts4);
            TextView text1=new TextView(this);
            text1.setText(text);
            text1.setTextSize(16);//字体大小
            text1.setTextColor(this.getResources().getColor(R.color.black));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 5, 5, 5);
            lay3.addView(text1);
            lay.addView(lay3);
            //图片的三张
            LinearLayout lay2=new LinearLayout(this);
            android.widget.LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lay2.setLayoutParams(layouts1);
            lay2.setOrientation(LinearLayout.HORIZONTAL);
            // Three cells of equal weight share the width. Each holds a 90dp square center-cropped
            // image tagged mark+i and a caption tagged s+i when mark is "x" and b+i otherwise, so
            // mark "y" gives y0..y2 and b0..b2.
            for(int i=0;i<3;i++)
            {
                LinearLayout lay5=new LinearLayout(this);
                ImageView im1=new ImageView(this);
                //自适应图片尺寸
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.heightPixels;//获取屏幕高
                int one=DensityUtil.dip2px(this, 90);//默认设定的宽度为90
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(one, one);
                im1.setPadding(5, 5, 0, 5);
                vp.gravity = Gravity.CENTER;
                im1.setLayoutParams(vp);
                im1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                im1.setBackground(null);
                im1.setTag(mark+i);
                im1.setVisibility(View.VISIBLE);
                im1.setOnClickListener(this);
                android.widget.LinearLayout.LayoutParams layouts3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layouts3.weight = 1;
                lay5.addView(im1);
                lay5.setOrientation(LinearLayout.VERTICAL);
                lay5.setLayoutParams(layouts3);
                TextView t=new TextView(this);
                if(mark.equals("x"))
                {
                    t.setTag("s"+i);
                }else
                {
                    t.setTag("b"+i);
                }
                t.setPadding(5, 5, 0, 5);
                lay5.addView(t);
                lay2.addView(lay5);
            }
            lay.addView(lay2);
        }

        // layouts is replaced here with full width and wrap height for the row itself; the earlier
        // value applied only to the child texts.
        layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layouts.setMargins(0, 0, 0, 15);//设置外边距
        lay.setPadding(0,0,0,15);//设置内边距，控制光标的位置
        lay.setLayoutParams(layouts);
        lay.setBackgroundColor(this.getResources().getColor(R.color.writes));
        lay.setOrientation(LinearLayout.VERTICAL);
        laycount.addView(lay);
    }
}
