/*
 * Shows the photos for one order in five sections of three image slots each, and opens a comment
 * page or a comparison page from them. onCreate builds the sections and reads comma-separated,
 * index-aligned lists of URLs, slot positions, photo types and photo ids from the intent. For each
 * URL it asks DBManager for a locally cached file: a cached image is shown at once, and the index
 * of an uncached one is added to sz. The uncached images are then fetched one at a time:
 * WorkPhotos downloads urls[len] on a background thread and posts the bytes to handlerback.
 * handlerback shows the image, saves it to external storage, records it in the database and starts
 * the next download. The fields len, jx and szs carry the download position between these steps.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import io.swagger.client.model.WorkPhotoComment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 查看车辆现场
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class gcscheck extends BaseActivity implements View.OnClickListener {
    private Button selectImageBtn;
    private ImageView imageView;
    private AlertDialog dialog;
    Intent intents;
    private String keys;
    private String type;
    private String id;
    private String gzz;
    private File sdcardTempFile;
    private Uri imageUri;
    private Uri imageFilePath;
    private List listkey = new ArrayList();
    private List listvalue = new ArrayList();
    private List listType = new ArrayList();
    private DBManager dbManager;
    private String cph = "";
    private String sblx = "";
    private String sbid = "";
    private String smk = "";
    private String clxxid = "";
    private String clxx = "";
    private String wjcbid = "";
    private String wjcbname = "";
    private String clid = "";
    /**
     * Comma-separated slot numbers, index-aligned with urls; each must be 1 to 3 to match a slot
     * tag built by shengCheng.
     */
    private String postions = "";
    /**
     * Comma-separated type digits 0 to 4, index-aligned with urls; the handler maps them to the
     * section letters a to e.
     */
    private String phototype = "";
    private String url = "";
    private String paths = "";
    /**
     * Index into the parallel urls, postions, phototype and pid arrays for the image being
     * downloaded now.
     */
    private int len = 0;
    private int length = 0;
    private String tel;
    private String keyName;
    /**
     * Comma-separated indexes of URLs with no cached file, for example "0,2," when only index 1 is
     * cached.
     */
    private String sz = "";
    /**
     * Position in szs of the current download; only moves forward.
     */
    private int jx = 0;
    /**
     * Comment lists from the intent; they are searched by photo id when a photo is tapped, and
     * passed on to the comment page.
     */
    private List<List<WorkPhotoComment>> listpl = new ArrayList<List<WorkPhotoComment>>();
    /**
     * Comma-separated photo ids, index-aligned with urls; they are stored after "$" in each loaded
     * slot's tag.
     */
    private String pid = "";
    private String photo = "";
    String[] szs;
    private String imgs;
    private int crop = 180;

    private List<HashMap<String, String>> listmap = new ArrayList<HashMap<String, String>>();

    // 新建Hander用来处理网络图片，
    Handler handlerback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // WorkPhotos sets obj to the downloaded bytes, or leaves it null when the request
            // failed.
            byte[] datas = (byte[]) msg.obj;
            if (datas != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                LinearLayout line = (LinearLayout) findViewById(R.id.listgcs);
                // All three arrays are split fresh on each message and indexed with the same len
                // that WorkPhotos used for the URL.
                String[] pos = postions.split(",");
                String[] pho = phototype.split(",");
                String wz = "";
                // Maps the type digit to a section letter; for example type "2" with position "3"
                // gives tag "c3", the third slot of the 设备维护前 section.
                if (pho[len].equals("0")) {
                    wz = "a";
                } else if (pho[len].equals("1")) {
                    wz = "b";
                } else if (pho[len].equals("2")) {
                    wz = "c";
                } else if (pho[len].equals("3")) {
                    wz = "d";
                } else if (pho[len].equals("4")) {
                    wz = "e";
                }
                ImageView imgsd = (ImageView) line.findViewWithTag(wz + pos[len]);
                String[] pids = pid.split(",");
                // The tag becomes "c3$<photo id>" so that the click handler can split it into the
                // slot name and the photo id.
                imgsd.setTag(wz + pos[len] + "$" + pids[len]);
                imgsd.setImageBitmap(bmp);
                imgsd.setVisibility(View.VISIBLE);
                imgsd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ints = new Intent();
                        ImageView imgs = (ImageView) v;
                        String tag = imgs.getTag().toString();
                        // Takes the text after "$", the photo id; if there were no "$", indexOf
                        // gives -1 and the whole tag is used.
                        String stvs = tag.substring(tag.indexOf("$") + 1, tag.length());
                        String com = "";
                        String comtime = "";
                        String userName = "";
                        // photo is a field, so it is cleared on each tap before the matching
                        // avatars are collected.
                        photo = "";
                        // Scans every comment list for entries with this photo id and appends each
                        // value plus a comma, so two matches give, for example, "ok,redo,".
                        if (listpl != null) {
                            for (int s = 0; s < listpl.size(); s++) {
                                if (listpl.get(s) != null) {
                                    List<WorkPhotoComment> wp = listpl.get(s);
                                    if (wp != null && wp.size() > 0) {
                                        for (int p = 0; p < wp.size(); p++) {
                                            Log.d("dddd", wp.get(p).getPhotoId().toString());
                                            Log.d("dddd", stvs);
                                            if (wp.get(p).getPhotoId().equals(stvs)) {
                                                com = com + wp.get(p).getComment() + ",";
                                                comtime = comtime + wp.get(p).getCommentTime() + ",";
                                                userName = userName + wp.get(p).getUserName() + ",";
                                                photo = photo + wp.get(p).getUserAvatar() + ",";
                                                Log.d("ssssssssss", com);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        ints.putExtra("phid", stvs);
                        Log.d("ssssssssss", com);
                        // 点击事件
                        if (tag.indexOf("$") > 0) {
                            stvs = tag.substring(0, tag.indexOf("$"));
                        } else {
                            stvs = tag;
                        }
                        // The view keeps its full tag, so a later tap on it still finds the photo
                        // id after "$".
                        imgs.setTag(tag);
                        ints.setClass(gcscheck.this, pl.class);
                        ints.putExtra("keys", keys);
                        ints.putExtra("id", id);
                        ints.putExtra("userName", userName);
                        ints.putExtra("com", com);
                        ints.putExtra("comtime", comtime);

                        // The same location that savePic writes to: <external
                        // storage>/<tel>/img/<order id>/<slot>.jpg.
                        String path = Environment.getExternalStorageDirectory() + File.separator + tel + File.separator + "img" + File.separator + id + File.separator + stvs + ".jpg";
                        ints.putExtra("urls", path);
                        ints.putExtra("clid", clid);
                        ints.putExtra("lx", type);
                        Log.d("photo", photo);
                        ints.putExtra("photo", photo);
                        ints.putExtra("gzz", gzz);
                        ints.putExtra("listpl", (Serializable) listpl);
                        startActivity(ints);
                    }
                });
                // The database record links the network path to the order, the user's tel and the
                // slot name; cache lookups in onCreate find it by network path and tel.
                filepath dbfile = new filepath();
                dbfile.setNetpath(urls[len]);
                dbfile.setOrderid(id);
                dbfile.setTel(tel);
                dbfile.setWz(wz + pos[len]);

                Log.d("begin", "开始保存图片");
                savePic(bmp, wz + pos[len]);
                // Decoding the file back confirms that savePic really wrote it; only then is the
                // cache record stored, so a failed write is downloaded again next time.
                if (BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + tel + File.separator + "img" + File.separator + id + File.separator + wz + pos[len] + ".jpg") != null) {
                    dbManager.savefile(dbfile);
                }
                Log.d("success", "图片保存");
                // Downloads run one at a time. The next uncached index is taken from szs only
                // after this image is handled, so len keeps its value while a request is in
                // flight. A message with no data skips this block and moves on to the next image.
                if (jx + 1 < szs.length) {
                    jx = jx + 1;
                    len = Integer.valueOf(szs[jx]);
                    new Thread(WorkPhotos).start();
                }

            } else if (szs != null && jx + 1 < szs.length) {
                jx = jx + 1;
                len = Integer.valueOf(szs[jx]);
                new Thread(WorkPhotos).start();
            }
        }
    };

    private String[] urls;
    private URL imageUrl;
    private String value;
    private String companyKey;

    // 下载当前序号的网络图片，交给handlerback处理
    Runnable WorkPhotos = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            try {
                // The URL list holds relative paths that are appended to the API base path read in
                // onCreate.
                imageUrl = new URL(paths + urls[len]);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                // Only a connect timeout is set; the read of the body has none.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // HttpURLConnection throws from getInputStream on an error status, so such
                // responses end in the catch and obj stays null.
                InputStream inStream = conn.getInputStream();
                if (conn.getResponseCode() == 200) {
                    byte[] datas = readStream(inStream);
                    msg.obj = datas;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always sent, so the handler runs even on failure. obj stays null on an exception or
            // a non-200 response, and the handler then moves on to the next image.
            handlerback.sendMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTranslucentStatusBar();
        io.swagger.client.api.DefaultApi api = new io.swagger.client.api.DefaultApi();
        // Base path of the generated API client; WorkPhotos adds it in front of every image URL.
        paths = api.getBasePath();

        setContentView(R.layout.gcscheck);

        // 设置接收信使
        intents = getIntent();
        keys = intents.getStringExtra("keys");
        type = intents.getStringExtra("lx");
        id = intents.getStringExtra("id");
        gzz = intents.getStringExtra("gzz");
        clid = intents.getStringExtra("clid");
        postions = intents.getStringExtra("postions");
        phototype = intents.getStringExtra("phototype");
        url = intents.getStringExtra("url");
        pid = intents.getStringExtra("pid");
        // Can be null when the caller passed no comments; both click handlers check for that.
        listpl = (ArrayList<List<WorkPhotoComment>>) getIntent().getSerializableExtra("listpl");


        TextView top = (TextView) findViewById(R.id.top_xx);

        //返回图标，关闭页面

        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);
        //颜色
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));
        ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
        // Replaces the activity listener set just above on the same view, so a tap on the back
        // icon finishes this page.
        buttonclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Both branches build the same five sections in the same order with letters a to e, giving
        // slot tags a1 to e3 that the image loaders look up.
        if (type.equals("1")) {        //查看车辆现场图片
            top.setText("查看车辆图片");
            shengCheng(R.id.listgcs, "全车", "", 180,2, "a");//2代表带查看，带查看详情
            shengCheng(R.id.listgcs, "安装线路", "", 100,2, "b");
            shengCheng(R.id.listgcs, "设备维护前", "", 100,2, "c");
            shengCheng(R.id.listgcs, "工程师证件和设备ID", "", 100, 2,"d");
            shengCheng(R.id.listgcs, "设备维护后", "", 100,2, "e");
        } else {
            top.setText("查看车辆图片");
            shengCheng(R.id.listgcs, "全车",  "", 180,2, "a");
            shengCheng(R.id.listgcs, "安装线路", "", 180,2, "b");
            shengCheng(R.id.listgcs, "设备维护前",  "", 180,2, "c");

            shengCheng(R.id.listgcs, "工程师证件和设备ID",  "", 180,2, "d");
            shengCheng(R.id.listgcs, "设备维护后",  "", 180,2, "e");

        }
        //开始加载图片
        //打开数据库实例
        dbManager = new DBManager(this);
        TUser tuser = dbManager.queryKeys();
        tel = tuser.getTel();
        urls = url.split(",");
        length = urls.length;
        String[] pids = pid.split(",");
        // Each URL is looked up in the cache by its network path and the user's tel.
        if (urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                List<filepath> db_files = dbManager.queryfiles(urls[i], tel);
                //数据库没有缓存本地文件。。。
                if (db_files == null || db_files.size() == 0) {
                    Log.d("dd", "缓存中没有文件信息");
                    sz = sz + i + ",";

                }
                if (db_files != null && db_files.size() > 0) {
                    // The cached record's wz holds the slot name, which is both the file name and
                    // the view tag to fill.
                    Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + tel + File.separator + "img" + File.separator + id + File.separator + db_files.get(0).getWz() + ".jpg");
                    if (bm != null) {
                        LinearLayout line = (LinearLayout) findViewById(R.id.listgcs);
                        imgs = db_files.get(0).getWz();
                        ImageView imgsd = (ImageView) line.findViewWithTag(imgs);
                        imgsd.setImageBitmap(bm);
                        // Same tag form as in the handler, "<slot>$<photo id>", with the id taken
                        // from the same index as the URL.
                        imgsd.setTag(imgs + "$" + pids[i]);
                        imgsd.setVisibility(View.VISIBLE);
                        imgsd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent ints = new Intent();
                                ImageView imgs = (ImageView) v;
                                String tag = imgs.getTag().toString();
                                String stvs = tag.substring(tag.indexOf("$") + 1, tag.length());
                                String com = "";
                                String comtime = "";
                                String userName = "";
                                photo = "";
                                if (listpl != null) {
                                    for (int s = 0; s < listpl.size(); s++) {
                                        if (listpl.get(s) != null) {
                                            List<WorkPhotoComment> wp = listpl.get(s);
                                            if (wp != null && wp.size() > 0) {
                                                for (int p = 0; p < wp.size(); p++) {
                                                    if (wp.get(p).getPhotoId().equals(stvs)) {
                                                        com = com + wp.get(p).getComment() + ",";
                                                        comtime = comtime + wp.get(p).getCommentTime() + ",";
                                                        userName = userName + wp.get(p).getUserName() + ",";
                                                        photo = photo + wp.get(p).getUserAvatar() + ",";
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                                ints.putExtra("phid", stvs);
                                // A "$" is always present here, because the tag was set with one
                                // when this listener was attached.
                                stvs = tag.substring(0, tag.indexOf("$"));
                                // 点击事件
                                ints.setClass(gcscheck.this, pl.class);
                                ints.putExtra("keys", keys);
                                ints.putExtra("id", id);
                                ints.putExtra("userName", userName);
                                ints.putExtra("com", com);
                                ints.putExtra("comtime", comtime);
                                ints.putExtra("photo", photo);
                                ints.putExtra("gzz", gzz);
                                String path = Environment.getExternalStorageDirectory() + File.separator + tel + File.separator + "img" + File.separator + id + File.separator + stvs + ".jpg";
                                ints.putExtra("urls", path);
                                ints.putExtra("clid", clid);
                                ints.putExtra("lx", type);
                                ints.putExtra("listpl", (Serializable) listpl);
                                startActivity(ints);

                            }
                        });
                    }
                }
            }
        }
        // split drops the trailing comma, so "0,2," gives ["0","2"]; when every image is cached,
        // sz is "" and split gives [""], and the empty check below then starts no download.
        if (sz != null && !sz.equals("null,")) {
            Log.d("aa", sz);
            szs = sz.split(",");
            if (szs.length > 0 && !szs[jx].equals("")) {
                // Starts the chain with the first uncached index; handlerback starts each later
                // one.
                len = Integer.valueOf(szs[jx]);
                new Thread(WorkPhotos).start();
            }
        }
        // A fling more than 200 px to the right closes the page through the application's own
        // finishActivity.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e2.getRawX() - e1.getRawX() > 200) {
                    MyApplication.getInstance().finishActivity();
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector first; its result is ignored and default
        // handling still runs.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void shengChengZp() {
    }

    /**
     * 自动生成内容
     */
    @SuppressWarnings("deprecation")
    private void shengCheng(int posId, String key, String value, int heights, int tp, String tv) {
        // Appends one white vertical block to the posId container. tp 0 shows a label and a value,
        // tp 1 a label and a number-only EditText tagged "qdjg", and tp 2 a title row with a 查看对比
        // link above a row of three image slots.
        LinearLayout laycount = (LinearLayout) findViewById(posId);
        LinearLayout lay = new LinearLayout(gcscheck.this);

        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = new TextView(gcscheck.this);
        if (tp == 0) {        //普通属性
            TextView texts = new TextView(gcscheck.this);
            texts.setText(key);
            texts.setTextSize(16);
            texts.setTextColor(getResources().getColor(R.color.black));
            texts.setLayoutParams(layouts);
            texts.setPadding(15, 5, 5, 5);
            texts.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(texts);

            TextView text1 = new TextView(gcscheck.this);
            text1.setText(value);
            text1.setTextSize(16);
            text1.setTextColor(getResources().getColor(R.color.greysOfFont));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 5, 5, 5);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text1);


        } else if (tp == 1) {        //输入框
            TextView texts = new TextView(gcscheck.this);
            texts.setText(key);
            texts.setTextSize(16);
            texts.setTextColor(getResources().getColor(R.color.black));
            texts.setLayoutParams(layouts);
            texts.setPadding(15, 5, 5, 5);
            texts.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(texts);
            EditText editText = new EditText(gcscheck.this);
            editText.setSingleLine(true);
            editText.setTag("qdjg");
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTextSize(16);
            editText.setHintTextColor(getResources().getColor(R.color.greysOfFont));
            editText.setHint(value);
            editText.setTextColor(getResources().getColor(R.color.black));
            editText.setPadding(15, 5, 5, 5);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(editText);

        } else if (tp == 2) {        //带查看。带查看详情
            LinearLayout lay3 = new LinearLayout(gcscheck.this);
            lay3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView texts = new TextView(gcscheck.this);
            texts.setText(key);
            texts.setTextSize(16);
            texts.setTextColor(getResources().getColor(R.color.black));
            texts.setLayoutParams(layouts);
            texts.setPadding(15, 5, 5, 5);
            lay3.addView(texts);

            TextView text1 = new TextView(gcscheck.this);
            text1.setText("查看对比");
            text1.setTextSize(16);
            text1.setGravity(Gravity.RIGHT);
            layouts.gravity = Gravity.RIGHT;
            text1.setTextColor(getResources().getColor(R.color.black));
            text1.setLayoutParams(layouts);
            text1.setPadding(15, 5, 5, 5);
            // The section title is kept in the tag and sent to history as "xx", so the comparison
            // page knows which section was tapped.
            text1.setTag(key);
            text1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent ints = new Intent();
                    ints.setClass(gcscheck.this, history.class);
                    ints.putExtra("keys", keys);
                    // The vehicle id goes under "id" and the order id under "ids", which is the
                    // reverse of the keys used elsewhere on this page.
                    ints.putExtra("id", clid);
                    ints.putExtra("ids", id);
                    ints.putExtra("lx", type);
                    ints.putExtra("url", url);
                    ints.putExtra("xx", v.getTag().toString());
                    ints.putExtra("gzz", gzz);
                    startActivity(ints);
                }
            });

            lay3.addView(text1);
            lay.addView(lay3);

            LinearLayout lay2 = new LinearLayout(gcscheck.this);
            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lay2.setLayoutParams(layouts1);
            lay2.setOrientation(LinearLayout.HORIZONTAL);

            // i runs from 1 to 3, so section "a" gets slots tagged "a1", "a2" and "a3"; postions
            // values must fall in this range.
            for (int i = 1; i < 4; i++) {
                LinearLayout lay5 = new LinearLayout(gcscheck.this);

                ImageView im1 = new ImageView(gcscheck.this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heightPixels = displayMetrics.heightPixels;
                // Each slot is 90dp square, and the equal weight of 1 on each holder shares the
                // row width between the three.
                int i1 = DensityUtil.dip2px(gcscheck.this, 90);
                LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(i1, i1);
                DensityUtil.dip2px(gcscheck.this, 8);
                im1.setPadding(5, 5, 0, 5);
                layouts2.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                im1.setLayoutParams(layouts2);
                im1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                im1.setBackground(null);
                im1.setTag(tv + i);
                im1.setVisibility(View.VISIBLE);
                // Until an image loads, a slot uses this activity's onClick, which does nothing;
                // loading an image replaces the listener.
                im1.setOnClickListener(this);
                LinearLayout.LayoutParams layouts3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layouts3.weight = 1.0f;
                lay5.addView(im1);
                lay5.setLayoutParams(layouts3);
                lay2.addView(lay5);

            }
            lay.addView(lay2);
        }
        // Full width, with a 15px bottom margin and padding that separate the blocks.
        LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layouts2.setMargins(0, 0, 0, 15);
        lay.setPadding(0, 0, 0, 15);
        lay.setLayoutParams(layouts2);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        lay.setOrientation(LinearLayout.VERTICAL);
        laycount.addView(lay);
    }

    private String utf8(String s) {
        try {
            new String(s.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }


    private void tuichu() {
        // The caller gets back the intent that opened this page.
        setResult(RESULT_OK, intents);
        finish();
    }

    //保存图片到本地目录
    public void savePic(Bitmap bitmap, String sta) {
        // Creates the order's folder if needed and replaces any older file for the same slot;
        // errors are only logged, and the caller's decodeFile check finds a file that was not
        // written.
        FileOutputStream fos = null;
        try {
            File fe = new File(Environment.getExternalStorageDirectory() + File.separator + tel + File.separator + "img" + File.separator + id);
            if (!fe.exists()) {
                boolean mkdirs = fe.mkdirs();
            }
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + tel + File.separator + "img" + File.separator + id + File.separator, sta + ".jpg");
            if (f.exists()) {
                f.delete();
            }

            fos = new FileOutputStream(f);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * 将bitmap压缩为JPEG，返回值始终为null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * bitmap转base64
     */
    public static String Bitmap2Base64(Bitmap bitmap) {
        // Compresses to JPEG at quality 100 and Base64-encodes the bytes with commons-codec; any
        // failure, including a null bitmap, is caught and null is returned.
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            byte[] imgBytes = out.toByteArray();
            byte[] encodes = Base64.encodeBase64(imgBytes);
            String temps = new String(encodes);
            return temps;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then closes both streams; this local
     * len hides the field of the same name and leaves it unchanged.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    @Override
    public void onClick(View v) {

    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent status flag and keeps the other window flags.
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

    private void setupTranslucentStatusBar() {
        // The translucent flag is set only from KitKat on; the tint manager then colours the area
        // behind the status bar with oranges_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }
}
