/*
 * Activity screen for adding or maintaining vehicle photos in five categories (tags a to e), each
 * offering three image slots, which are uploaded to the server one at a time. onCreate builds the
 * sections with shengCheng and wires the confirm, back and swipe handlers. Tapping a slot runs
 * onClick, which remembers the slot tag in imgs and offers camera or gallery; onActivityResult
 * decodes the returned or cropped photo, shows it in that slot and queues it in listmap as a
 * Base64 JPEG. The confirm button checks that every category has a photo, then rannablephoto
 * (worker thread) and handlerback (main thread) alternate, uploading listmap's head entry until
 * the queue is done or a failure stops it.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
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

import com.db.DBManager;
import com.pojo.TUser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.utils.DensityUtil;
import com.utils.FileUtils;
import com.valbenix.Base.BaseActivity;
import com.valbenix.Base.MyApplication;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.WorkPhoto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 添加/维护车辆照片
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class gcs extends BaseActivity implements View.OnClickListener {

    private List listkey = new ArrayList();
    private List listvalue = new ArrayList();
    private List listType = new ArrayList();

    private Button selectImageBtn;
    private File sdcardTempFile;

    private AlertDialog dialog;

    /**
     * 车牌号
     */
    private String cph = "";
    /**
     * 设备类型
     */
    private String sblx = "";
    /**
     * 设备id
     */
    private String sbid = "";
    private String smk = "";
    /**
     * 车辆信息id
     */
    private String clxxid = "";
    /**
     * 车辆信息Name
     */
    private String clxx = "";
    private String wjcbid = "";
    private String wjcbname = "";
    /**
     * 车辆id
     */
    private String clid = "";

    /**
     * Tag of the slot tapped last, such as "b1"; onClick sets it and onActivityResult reads it to
     * find the ImageView and category of the returned photo, so a second tap before a result
     * arrives redirects that result.
     */
    private String imgs;

    private int mobile_v = 0;
    /**
     * 相册选图后裁剪的大小
     */
    private int crop = 280;

    /**
     * imageFilePath is the MediaStore entry the camera writes into; the crop step (request 102)
     * overwrites and then reads that same URI. imageUri points at the per-tap temp file.
     */
    private Uri imageFilePath, imageUri;

    private ImageView imageView;

    private ProgressDialog pd;

    private GestureDetector mGestureDetector;

    /**
     * Upload queue in pick order; each map has "bitmap" (Base64 JPEG) and "imgs" (slot tag). The
     * upload chain always sends element 0 and the handler removes it only after a success, so the
     * worker thread reads the list and the main thread changes it. Picking the same slot twice
     * queues both photos.
     */
    private List<HashMap<String, String>> listmap = new ArrayList<HashMap<String, String>>();

    private DBManager dbManager;

    private String phoneNumber;
    private String keys;
    private String key;
    private String value;
    /**
     * Result of the most recent upload call; the worker thread writes it and reads it later in the
     * same run, and it is not cleared between runs.
     */
    ApiError res;
    List<WorkPhoto> res1;

    private String editType, gzz, id, companyKey;

    Intent intents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcs);

        setupStatusBar();
        intents = getIntent();
        // Extras from the caller; keys is sent with every upload, and keys, id, lx and gzz are
        // passed on to the detail screen opened after success.
        keys = intents.getStringExtra("keys");
        editType = intents.getStringExtra("lx");
        id = intents.getStringExtra("id");
        clid = intents.getStringExtra("clid");
        gzz = intents.getStringExtra("gzz");

        TextView textView = (TextView) findViewById(R.id.top_xx);

        ImageView buttons = (ImageView) findViewById(R.id.backsdingdans);
        buttons.setOnClickListener(this);
        FrameLayout dingbus = (FrameLayout) findViewById(R.id.top_top);
        dingbus.setBackgroundColor(Color.parseColor("#ff6501"));

        mobile_v = android.os.Build.VERSION.SDK_INT;

        // Both branches build the same five photo sections with tags a to e; only the title and
        // the unused height argument differ.
        if (editType.equals("1")) {
            textView.setText("维护车辆照片");
            shengCheng(R.id.listgcs, "全车", "", 180, 2, "a");
            shengCheng(R.id.listgcs, "安装线路", "", 100, 2, "b");
            shengCheng(R.id.listgcs, "设备维护前", "", 100, 2, "c");
            shengCheng(R.id.listgcs, "工程师证件和设备ID", "", 100, 2, "d");
            shengCheng(R.id.listgcs, "设备维护后", "", 100, 2, "e");
        } else {
            textView.setText("添加车辆照片");
            shengCheng(R.id.listgcs, "全车", "", 180, 2, "a");
            shengCheng(R.id.listgcs, "安装线路", "", 180, 2, "b");
            shengCheng(R.id.listgcs, "设备维护前", "", 180, 2, "c");
            shengCheng(R.id.listgcs, "工程师证件和设备ID", "", 180, 2, "d");
            shengCheng(R.id.listgcs, "设备维护后", "", 180, 2, "e");

        }

        // The stored user's phone number becomes part of the temp-photo folder path built in
        // onClick.
        dbManager = new DBManager(gcs.this);
        TUser tuser = dbManager.queryKeys();
        phoneNumber = tuser.getTel();

        Button buttions = (Button) findViewById(R.id.qrry);
        buttions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int len = listmap.size();

                // Both modes call panduan with five categories and tp 1, so e photos must be
                // present too.
                if (editType.equals("0")) {
                    panduan(len, 5, 1);
                } else {
                    panduan(len, 5, 1);
                }
            }

            // Marks in bs1 which categories have at least one queued photo and uploads only when
            // none is missing. Example with tp 1 and tags "a0", "b2", "c1", "d0": bs1 becomes
            // 1,1,1,1,0, so bs is set and the toast is shown instead of uploading.
            private void panduan(int len, int shu, int tp) {
                int bs1[] = new int[shu];
                // Each tag is one category letter plus a slot digit, so only one branch matches
                // per entry; a tag never contains two of the letters.
                for (int j = 0; j < len; j++) {
                    String imgs = listmap.get(j).get("imgs");
                    if (imgs.contains("a")) {
                        bs1[0] = 1;
                    } else if (imgs.contains("b")) {
                        bs1[1] = 1;
                    } else if (imgs.contains("c")) {
                        bs1[2] = 1;
                    } else if (imgs.contains("d")) {
                        bs1[3] = 1;
                    } else if (tp == 0) {
                        // tp 为 0 时不统计 e 类照片
                    } else if (imgs.contains("e")) {
                        bs1[4] = 1;
                    }
                }
                // bs ends at 1 if any category slot in bs1 is still 0.
                int bs = 0;
                for (int x = 0; x < bs1.length; x++) {
                    if (bs1[x] == 0) {
                        bs = 1;
                    }
                }
                if (bs == 1) {
                    Toast.makeText(gcs.this, "每一个分类至少上传一张图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog stays up until handlerback sees the last queued photo
                    // accepted or any failure.
                    pd = ProgressDialog.show(gcs.this, null, "照片正在上传中……");
                    Log.d("<<<<", "fdsfdf");
                    // Starts the upload chain; each run sends only listmap's first entry and
                    // handlerback starts the next run.
                    new Thread(rannablephoto).start();
                }

            }
        });

        ImageView buttonclose = (ImageView) findViewById(R.id.backsdingdans);
        // Same view as the back arrow above, so this listener replaces the activity as its click
        // handler; a tap finishes the screen here and never reaches onClick.
        buttonclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // 声明手势探测器对象mGestureDetector
        mGestureDetector = new GestureDetector(gcs.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // Raw screen coordinates are compared, so the gesture is measured in pixels
                // regardless of which view received it.
                float e1x = e1.getRawX();
                float e2x = e2.getRawX();
                boolean finish = false;

                // Only a rightward fling of more than 200 px closes the screen. Example: start at
                // x 100, end at x 350 gives 250, so the activity is finished through MyApplication
                // and the fling is consumed.
                if (e2x - e1x > 200) {// 表示向右滑动
                    MyApplication.getInstance().finishActivity();

                    finish = true;
                } else {
                    finish = super.onFling(e1, e2, velocityX, velocityY);
                }
                return finish;
            }
        });

    }

    // 滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将事件让给手势探测器处理
        mGestureDetector.onTouchEvent(event);
        // 注意是super
        return super.onTouchEvent(event);
    }

    private void shengChengZp() {
        int len = listmap.size();
    }

    /**
     * 生成页面
     *
     * @param xinxi1 填充的id
     * @param title  标题
     * @param hint   备注
     * @param height 未使用
     * @param tp     标识 0 为标题和备注 1 为标题和数字输入框 2 为拍照上传
     * @param xinxi  tag值
     */
    private void shengCheng(int xinxi1, String title, String hint, int height,
                            int tp, String xinxi) {

        // The container for all sections must already exist in the gcs layout; each call appends
        // one section at the bottom.
        LinearLayout laycount = (LinearLayout) findViewById(xinxi1);

        LinearLayout lay = new LinearLayout(this);
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // 标题和备注
        if (tp == 0) {
            TextView text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            TextView text2 = new TextView(this);
            text2.setText(hint);
            text2.setTextSize(16);
            text2.setTextColor(getResources()
                    .getColor(R.color.greysOfFont));
            text2.setLayoutParams(layouts);
            text2.setPadding(15, 5, 5, 5);
            text2.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text2);

        }
        // 输入签到结果
        else if (tp == 1) {
            TextView text = new TextView(this);
            text.setText(title);
            text.setTextSize(16);
            text.setTextColor(getResources().getColor(R.color.black));
            text.setLayoutParams(layouts);
            text.setPadding(15, 5, 5, 5);
            text.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(text);

            EditText edit = new EditText(this);
            edit.setTag("qdjg");
            edit.setSingleLine(true);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit.setTextSize(16);
            edit.setHintTextColor(getResources().getColor(
                    R.color.greysOfFont));
            edit.setHint(hint);
            edit.setTextColor(getResources().getColor(R.color.black));
            edit.setPadding(15, 5, 5, 5);
            edit.setGravity(Gravity.CENTER_VERTICAL);
            lay.addView(edit);
        } else if (tp == 2) {

            TextView text2 = new TextView(this);
            text2.setText(title);
            text2.setTextSize(16);
            text2.setTextColor(getResources().getColor(R.color.black));
            text2.setLayoutParams(layouts);
            text2.setPadding(15, 5, 5, 5);
            lay.addView(text2);

            LinearLayout lay2 = new LinearLayout(this);
            LinearLayout.LayoutParams layouts1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lay2.setLayoutParams(layouts1);
            lay2.setOrientation(LinearLayout.HORIZONTAL);
            // Three tiles per section, tagged xinxi plus index, such as "a0", "a1", "a2"; onClick,
            // onActivityResult and the upload all depend on this letter-plus-digit form, and the
            // upload turns the digit into position 1 to 3.
            for (int i = 0; i < 3; i++) {
                LinearLayout lay5 = new LinearLayout(this);
                ImageView im1 = new ImageView(this);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay()
                        .getMetrics(displayMetrics);
                // Each tile is 80 dp square with 8 dp margin on all sides, converted to pixels so
                // the size is the same physically on any screen density.
                int gd = DensityUtil.dip2px(this, 80f);
                LinearLayout.LayoutParams layouts2 = new LinearLayout.LayoutParams(
                        gd, gd);
                gd = DensityUtil.dip2px(this, 8f);
                layouts2.setMargins(gd, gd,
                        gd, gd);
                im1.setPadding(5, 5, 5, 5);
                layouts2.gravity = Gravity.CENTER_HORIZONTAL
                        | Gravity.CENTER_VERTICAL;
                im1.setLayoutParams(layouts2);
                im1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                im1.setBackground(getResources().getDrawable(R.drawable.add));
                im1.setTag(xinxi + i);
                im1.setOnClickListener(this);
                LinearLayout.LayoutParams layouts3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Equal weight makes the three tile wrappers share the row width evenly.
                layouts3.weight = 1;
                lay5.addView(im1);
                lay5.setLayoutParams(layouts3);
                lay2.addView(lay5);
            }

            lay.addView(lay2);
        }
        // Outer section spans full width, with 15 px bottom margin and padding separating it from
        // the next section.
        layouts = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layouts.setMargins(0, 0, 0, 15);
        lay.setLayoutParams(layouts);
        lay.setPadding(0, 0, 0, 15);
        lay.setBackgroundColor(getResources().getColor(R.color.writes));
        // 设置竖直显示
        lay.setOrientation(LinearLayout.VERTICAL);

        laycount.addView(lay);

    }

    private String utf8(String xinxi) {
        try {
            String ss = new String(xinxi.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xinxi;
    }

    /**
     * Created during field initialisation on the main thread, so messages from the upload thread
     * are handled on the UI thread where views and the dialog can be touched. The "value" string
     * is "0" for success or the error text to show.
     */
    Handler handlerback = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String errors = data.getString("value");

            if (errors.equals("0")) {
                // More than one entry left means the head was just uploaded: drop it and upload
                // the next. With one entry left the last upload is done; that entry is not removed
                // because the screen is closed.
                if (listmap.size() > 1) {
                    listmap.remove(0);
                    new Thread(rannablephoto).start();

                } else {
                    pd.dismiss();
                    Toast.makeText(gcs.this, "添加照片成功", Toast.LENGTH_SHORT).show();
                    // Mode "0" returns to ddxqsetup, any other mode to ddxq: the existing instance
                    // is closed through MyApplication, a fresh one is started with the same
                    // extras, then this screen is closed.
                    if (editType.equals("0")) {
                        MyApplication.getInstance().finishActivity(ddxqsetup.class);
                        Intent ints = new Intent();
                        ints.setClass(gcs.this,
                                ddxqsetup.class);
                        ints.putExtra("keys", keys);
                        ints.putExtra("id", id);
                        ints.putExtra("lx", editType);
                        ints.putExtra("gzz", gzz);
                        startActivity(ints);
                        MyApplication.getInstance().finishActivity();
                    } else {
                        MyApplication.getInstance().finishActivity(ddxq.class);
                        Intent ints = new Intent();
                        ints.setClass(gcs.this,
                                ddxq.class);
                        ints.putExtra("keys", keys);
                        ints.putExtra("id", id);
                        ints.putExtra("lx", editType);
                        ints.putExtra("gzz", gzz);
                        startActivity(ints);
                        MyApplication.getInstance().finishActivity();
                    }
                }
            } else {
                // On any failure the chain stops and the failed photo stays at the head of
                // listmap, so pressing confirm again restarts from it.
                pd.dismiss();
                Toast.makeText(gcs.this, errors, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Uploads listmap's head entry on a background thread, since the API call is blocking network
     * work, then reports to handlerback.
     */
    Runnable rannablephoto = new Runnable() {
        public void run() {

            Message msg = new Message();
            Bundle data = new Bundle();
            String errors = "";
            DefaultApi api = new DefaultApi();

            try {
                // With no vehicle id nothing is sent, so the outcome comes from res as left by an
                // earlier run, or counts as success when res is still null.
                if (clid == null || clid.equals("")) {

                } else {
                    int len = listmap.size();
                    // Both modes run identical upload code; the branch only adds a log line in
                    // mode "0".
                    if (editType.equals("0")) {
                        Log.d("<<<<", len + "s");
                        if (listmap.size() > 0) {
                            HashMap<String, String> map = listmap.get(0);
                            int type = 0, points = 0;
                            String xx = map.get("imgs");
                            // The category letter maps to type 0 to 4: a is 0, b 1, c 2, d 3, e 4.
                            if (xx.contains("a")) {
                                type = 0;
                            } else if (xx.contains("b")) {
                                type = 1;
                            } else if (xx.contains("c")) {
                                type = 2;
                            } else if (xx.contains("d")) {
                                type = 3;
                            } else if (xx.contains("e")) {
                                type = 4;

                            }
                            // The slot digit after the letter becomes a 1-based position. Example:
                            // tag "c2" gives type 2 and points 3.
                            String wz = xx.substring(1, xx.length());
                            points = Integer.valueOf(wz) + 1;
                            res = api.apiUpdateWorkPhotoPost(keys,
                                    map.get("bitmap"), clid, type, points);
                        }

                    } else {
                        if (listmap.size() > 0) {

                            HashMap<String, String> map = listmap.get(0);
                            int type = 0, points = 0;
                            String xx = map.get("imgs");
                            if (xx.contains("a")) {
                                type = 0;
                            } else if (xx.contains("b")) {
                                type = 1;
                            } else if (xx.contains("c")) {
                                type = 2;
                            } else if (xx.contains("d")) {
                                type = 3;
                            } else if (xx.contains("e")) {
                                type = 4;
                            }
                            String wz = xx.substring(1, xx.length());
                            points = Integer.valueOf(wz) + 1;
                            res = api.apiUpdateWorkPhotoPost(keys,
                                    map.get("bitmap"), clid, type, points);
                        }

                    }
                }
            } catch (NumberFormatException e) {
                // A bad digit skips the upload but leaves errors empty, so the result is decided
                // from res below.
                e.printStackTrace();
            } catch (ApiException e) {
                e.printStackTrace();
                errors = "照片上传失败";
            }

            // A failed call is sent to the handler as an error. Otherwise a null res, or a null
            // or "0" code, counts as success. Any other code sends the server message to the
            // handler as the error text.
            if (!errors.equals("")) {
                data.putString("value", errors);

            } else if (res == null || res.getCode() == null || res.getCode().toString().equals("0")) {
                data.putString("value", "0");

            } else {
                errors = utf8(res.getMsg().toString());
                data.putString("value", errors);

            }

            msg.setData(data);
            handlerback.sendMessage(msg);
        }

    };

    private void tuichu() {
        // Returns RESULT_OK with the launching intent as data, then closes the screen.
        setResult(RESULT_OK, intents);
        finish();
    }

    /**
     * Rounds dp times screen density to the nearest pixel. Example: 80 dp at density 2.0 gives
     * 160.5, cast to 160.
     */
    public static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Records which slot was tapped so the later activity result knows where the photo
        // belongs.
        imgs = v.getTag().toString();
        FileUtils files = new FileUtils();

        // Each tap names a new temp JPEG from the thread's CPU time in milliseconds, placed under
        // the SD path, the user's phone number and img_temp.
        String file_name = "tmp_pic_" + SystemClock.currentThreadTimeMillis()
                + ".jpg";
        sdcardTempFile = new File(files.getSDPATH() + phoneNumber
                + "/img_temp/", file_name);
        imageUri = Uri.fromFile(sdcardTempFile);
        // The chooser is built once and reused; its listener reads sdcardTempFile and imageUri
        // when an item is chosen, so it always uses the latest tap's file.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    R.style.AlertDialogCustom)).setItems(new String[]{"相机",
                    "相册"}, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // 创建拍照意图
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                        // 调用相机拍摄处理
                        imageFilePath = imageUri;

                        // 实例照片路径参数
                        ContentValues values = new ContentValues(3);
                        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                                "testing");
                        values.put(MediaStore.Images.Media.DESCRIPTION,
                                "this is description");
                        values.put(MediaStore.Images.Media.MIME_TYPE,
                                "image/jpeg");

                        // Creates an empty MediaStore image entry for the camera to write into;
                        // its URI replaces imageUri and is kept for the crop and decode steps.
                        imageFilePath = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                imageFilePath);

                        startActivityForResult(intent, 101);
                    } else {

                        // The gallery pick asks for a square crop of crop by crop pixels (280)
                        // written to the temp file, read back under request 100.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(sdcardTempFile));
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", crop);
                        intent.putExtra("outputY", crop);
                        // 标识您的应用程序正在请求的请求代码
                        startActivityForResult(intent, 100);
                    }
                }
            }).create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 处理相册、拍照和裁剪的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("xxxx+requertCode======", requestCode + "");
        // Cancelled or failed picks leave the slot and the queue unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request 100 is a cropped gallery pick, already saved to the temp file.
        if (requestCode == 100) {
            Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile
                    .getAbsolutePath());
            LinearLayout line = (LinearLayout) findViewById(R.id.listgcs);
            // The slot is found by the tag stored in imgs, searched within the section container.
            ImageView imgsd = (ImageView) line.findViewWithTag(imgs);
            imgsd.setImageBitmap(bmp);
            HashMap<String, String> map = new HashMap<String, String>();
            // 把图片转成Base64
            String base64 = Bitmap2Base64(bmp);
            map.put("bitmap", base64);
            map.put("imgs", imgs);
            listmap.add(map);
        } else if (requestCode == 101) {
            // Request 101 is a camera shot; it is sent to the crop screen first and comes back as
            // 102.
            startPhotoZoom(gcs.this, imageFilePath, 102);

        } else if (requestCode == 102) {
            try {

                // The crop wrote its result over the camera URI, so the final image is read from
                // that same URI. Any failure here is only logged and nothing is queued.
                InputStream in = getContentResolver().openInputStream(
                        imageFilePath);
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                LinearLayout line = (LinearLayout) findViewById(R.id.listgcs);
                ImageView imgsd = (ImageView) line.findViewWithTag(imgs);
                imgsd.setImageBitmap(bmp);

                HashMap<String, String> map = new HashMap<String, String>();
                // 把图片转成Base64
                String base64 = Bitmap2Base64(bmp);
                map.put("bitmap", base64);
                map.put("imgs", imgs);
                listmap.add(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bitmap压缩为JPEG，不做编码，始终返回null
     *
     * @param bitmap
     * @return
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

                byte[] bitmapBytes = baos.toByteArray();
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
     * bitmap转String
     *
     * @param bitmap
     * @return
     */
    public static String Bitmap2Base64(Bitmap bitmap) {
        // Encodes the bitmap as a full-quality JPEG in Base64 text for the upload body. Any
        // exception, including one from a null bitmap, is caught and null is returned.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            // commons-codec produces standard Base64 without line breaks; the ASCII bytes are
            // turned into a String with the platform charset.
            byte[] result1 = Base64.encodeBase64(bitmapBytes);
            result = new String(result1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 打开截图界面
     *
     * @param uri the Uri of crop picture
     */
    public static void startPhotoZoom(Context context, Uri uri, int REQUE_CODE_CROP) {
        // Starts the system crop activity on uri with a 1:1 aspect; the context must be this
        // activity, since it is cast to gcs to receive the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The camera crop uses 180 pixels, while gallery picks use the 280 field value.
        int crop = 180;
        intent.putExtra("outputX", crop);
        intent.putExtra("outputY", crop);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Output goes back to the input URI and return-data is false, so the caller reads the
        // cropped image from that URI rather than from the result intent.
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        ((gcs) context).startActivityForResult(intent, REQUE_CODE_CROP);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Turns on or clears only the translucent-status bit, keeping every other window flag as
        // it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setupStatusBar() {
        // The translucent status bar needs API 19; below that only the tint is applied, coloring
        // the status bar with oranges_1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.oranges_1);
    }

}
