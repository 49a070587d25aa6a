/*
 * Runs a full-screen, landscape camera screen that shows a live preview, lets the user switch
 * between back and front cameras, and takes a photo on the shutter button after autofocus
 * succeeds. The JPEG callback writes a re-compressed copy to storage, re-encodes the bitmap at
 * quality 100 as Base64, and returns it to the caller as the "xinxi" extra with className "Photo".
 * The camera field is opened in surfaceCreated, released in surfaceDestroyed, and shared by every
 * click and capture callback. The readyToShoot flag blocks a second capture while one is in
 * progress. A separate runnable, when run on a worker thread, posts the Base64 image with keys to
 * a plate OCR endpoint. Its handler then offers the recognized text for the user to confirm and
 * return instead of the image.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.utils.FileUtils;
import com.obvitor.zwa.R;

import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.PlateOcr;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 拍照界面
 */
public class MyCameraActivity6 extends Activity implements SurfaceHolder.Callback {
    private ImageView back, position;//返回按钮，前后摄像头切换
    private SurfaceView surface;//声明SurfaceView
    private Button shutter;//拍照按钮
    private SurfaceHolder holder;//创建视图
    private String filepath = "";
    private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头
    private Intent intents;
    /**
     * Holds the Base64 text of the last photo; it is both the result returned to the caller and
     * the payload runnPhoto sends for recognition.
     */
    private String imgBase64;
    private ProgressDialog pd;
    /**
     * keys and tel come from the launching intent; keys goes with the OCR request and tel names
     * the storage subfolder photos are written into.
     */
    private String keys, tel, tel2;
    private Camera.Parameters parameters;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before setContentView, because requestWindowFeature
        // fails once content has been added.
        super.onCreate(savedInstanceState);
        //创建全屏界面
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //当前activity处于高亮状态
        //这个属性设置一直处于点亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //设置当前窗口布局为activity
        setContentView(R.layout.l);
        // This same incoming Intent object is later filled with result extras and handed to
        // setResult.
        intents = getIntent();
        keys = intents.getStringExtra("keys");
        tel = intents.getStringExtra("tel");
        back = (ImageView) findViewById(R.id.camera_back);
        position = (ImageView) findViewById(R.id.camera_position);
        surface = (SurfaceView) findViewById(R.id.camera_surface);
        shutter = (Button) findViewById(R.id.camera_shutter);
        //设置不维护缓存
        holder = surface.getHolder();
        // The holder callbacks drive the camera lifecycle: surfaceCreated opens it and
        // surfaceDestroyed releases it.
        holder.addCallback(this);
        // Push buffers are needed for camera preview on old Android versions; newer versions
        // ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        back.setOnClickListener(listener);
        position.setOnClickListener(listener);
        shutter.setOnClickListener(listener);
    }

    /**
     * 监听
     */
    @SuppressLint("NewApi")
    View.OnClickListener listener = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.camera_back:
                    //销毁当前activity
                    finish();
                    break;
                case R.id.camera_position:
                    // The loop looks for a camera facing the other way from cameraPosition, then
                    // swaps to it and flips the flag. If the device has no camera facing that way,
                    // nothing matches and the current camera stays open.
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    int cameraCount = Camera.getNumberOfCameras();//获取摄像头数量（避免只有一个）
                    for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
                        Camera.getCameraInfo(cameraId, info);
                        if (cameraPosition == 1) {
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                // The current camera is stopped and released first, so its
                                // hardware is free before Camera.open is called on the new id.
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                // The newly opened camera keeps its default parameters; the flash
                                // mode and sizes from initCamera are not reapplied.
                                camera = Camera.open(cameraId);
                                try {
                                    camera.setPreviewDisplay(holder);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                camera.startPreview();
                                cameraPosition = 0;
                                // This break exits only the for loop. Without it, cameraPosition
                                // has already flipped, so a later id facing the original way would
                                // switch the camera straight back.
                                break;
                            }
                        } else {
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                camera = Camera.open(cameraId);
                                try {
                                    camera.setPreviewDisplay(holder);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                camera.startPreview();
                                cameraPosition = 1;

                                break;
                            }

                        }

                    }

                    break;
                // readyToShoot is cleared once focusing finishes and set again on focus failure or
                // in onPictureTaken. Taps that arrive while a capture is pending therefore start
                // nothing.
                case R.id.camera_shutter:
                    //定义自动聚焦监听器
                    if (readyToShoot) {
                        camera.autoFocus(new Camera.AutoFocusCallback() {//完成自动聚焦后，要做的事
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                readyToShoot = false;
                                //获取系统数据（拍照声等），参数：shutterCallback,
                                //获取照片，参数：raw, Picturecallback
                                if (success) {
                                    // Only the JPEG callback is passed, so no shutter or raw-data
                                    // callback runs. Taking the picture stops the preview, and
                                    // onPictureTaken restarts it.
                                    camera.takePicture(null, null, jpeg);
                                } else {
                                    readyToShoot = true;
                                }
                            }
                        });
                    } else {
                        readyToShoot = false;
                    }
                    break;
            }
        }
    };

    boolean isPreview = false;//表示是否开启预览状态

    Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @SuppressLint("NewApi")
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //获取数据，保存到手机中
            if (pd != null)
                pd.dismiss();
            pd = new ProgressDialog(MyCameraActivity6.this);
            pd.setMessage("数据正在加载中……");
            pd.show();
            try {
                // The flag is restored before any step that can throw, so the shutter works again
                // even if saving fails.
                readyToShoot = true;
                //创建bitmap对象，获取照片数据
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                Log.d("ljy", "111111" + data.length);
                //保存照片
                FileUtils fu = new FileUtils();
                //创建一个位图文件返回路径
                filepath = fu.getSDPATH() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                Log.d("ljy", filepath);//照片文件保存路径
                //把获取的拍照图片保存到创建好的位图文件路径中
                File sdcardTempFile = new File(fu.getSDPATH() + tel + "/img_temp/", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
                File file = new File(filepath);
                //保存照片图像用的是流
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sdcardTempFile));
                try {
                //根据图片大小，对图片进行不同的二次压缩
                if (bm.getByteCount() > 4000000) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 20, bos);//将图片压缩到流中
                } else if (bm.getByteCount() > 3500000) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 30, bos);//将图片压缩到流中
                } else if (bm.getByteCount() > 3000000) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, bos);//将图片压缩到流中
                } else if (bm.getByteCount() > 2500000) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);//将图片压缩到流中
                } else if (bm.getByteCount() > 2000000) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, bos);//将图片压缩到流中
                } else if (bm.getByteCount() > 1500000) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 70, bos);//将图片压缩到流中
                } else {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
                }

                Log.d("ljy", "" + bm.getByteCount());
                bos.flush();//释放缓存
                } finally {
                    bos.close();//关闭流
                }
                //重新开启预览
                camera.stopPreview();
                camera.startPreview();
                // A second, independent encode at quality 100 produces the bytes that are
                // returned. The tiered compression only affects the file on disk. The bitmap is
                // recycled right after this and must not be touched again.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                bm.recycle();
                os.flush();
                os.close();
                byte[] bit = os.toByteArray();
                Log.d("ljy", "" + bit.length);
                //transform base64
                byte[] base64StrByte = null;
                String base64Str = null;
                // The single-argument encodeBase64 produces unchunked output with no line breaks.
                // That output is pure ASCII, so the platform-charset String conversion below keeps
                // it intact.
                base64StrByte = Base64.encodeBase64(bit);
                base64Str = new String(base64StrByte);
                imgBase64 = base64Str;
                pd.dismiss();
                intents.putExtra("className", "Photo");
                intents.putExtra("xinxi", imgBase64);
                setResult(RESULT_OK, intents);
                finish();//从Activity堆栈中移除该Activity
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
                camera.startPreview();
                Toast.makeText(MyCameraActivity6.this, "保存失败", Toast.LENGTH_LONG).show();
            }
        }
    };
    //	获取结果
    PlateOcr result;
    //等待界面或者加载界面
    Handler handlerPhoto = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once the activity is finishing, so no toast or dialog is shown on a
            // closing window.
            if (isFinishing()) {
                return;
            }
            //加载对话框，判断不等于空，转圈加载
            if (pd != null)
                pd.dismiss();
            Log.d("ljy", result + "***");
            // 3499 is the what code runnPhoto sends. Three cases show the same failure toast: no
            // result, a message equal to 识别失败, or no sim value.
            if (msg.what == 3499) {
                if (result == null) {
                    Toast.makeText(MyCameraActivity6.this, "识别失败", Toast.LENGTH_LONG).show();
                } else if (result.getMessage().equals("识别失败")) {
                    Toast.makeText(MyCameraActivity6.this, "识别失败", Toast.LENGTH_LONG).show();
                } else if (result.getSim() == null) {
                    Toast.makeText(MyCameraActivity6.this, "识别失败", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyCameraActivity6.this, result.getSim().toString(), Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(MyCameraActivity6.this, R.style.AlertDialogCustom));
                    builders.setTitle("确认发送：" + result.getSim().toString());
                    // On confirm, the recognized sim text replaces the image as the "xinxi"
                    // result.
                    builders.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            intents.putExtra("className", "Photo");
                            intents.putExtra("xinxi", result.getSim().toString());
                            setResult(RESULT_OK, intents);
                            finish();
                        }
                    });
                    // The empty cancel listener just closes the dialog and leaves the camera
                    // screen open.
                    builders.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    builders.create().show();
                }
            }
        }
    };
    /**
     * apiPlateOcrPost does network I/O, so this must run off the main thread; the result is handed
     * back through handlerPhoto. The data Bundle it sends is always empty.
     */
    Runnable runnPhoto = new Runnable() {
        Message msg = handlerPhoto.obtainMessage();
        Bundle data = new Bundle();

        @Override
        public void run() {//请求服务器识别车牌
            DefaultApi apiInstance = new DefaultApi();
            try {
                // result is set to null when the call throws, and the handler then shows "识别失败".
                result = apiInstance.apiPlateOcrPost(keys, imgBase64);
            } catch (ApiException e) {
                e.printStackTrace();
                result = null;
            }
            // A fresh Message is obtained on each run, since a Message cannot be sent again once
            // it has been queued.
            msg = handlerPhoto.obtainMessage();
            msg.what = 3499;//处理结果
            msg.setData(data);
            handlerPhoto.sendMessage(msg);
        }
    };


    private Camera camera;//创建照相机

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Releases any camera still held, then opens the default camera, which is the first
     * back-facing one, so cameraPosition is reset to 1. Preview and picture sizes are changed only
     * when the camera reports a flash mode; otherwise it keeps its defaults.
     */
    private void initCamera() {
        if (camera != null) {
            camera.release();
        }
        camera = Camera.open();//打开默认的摄像头
        cameraPosition = 1;
        Camera.Parameters parameters = camera.getParameters();//调用getparameters
        // getFlashMode returns null when the camera has no flash.
        if (parameters.getFlashMode() == null) {
            Toast.makeText(this, "无闪光灯", Toast.LENGTH_SHORT).show();
        } else {
            //如果支持闪光灯则设置为自动
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            List<Camera.Size> SupportedPreviewSizes = parameters.getSupportedPreviewSizes();
            //取列表第一个尺寸，参数，宽度，高度
            Camera.Size previewSize = SupportedPreviewSizes.get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            Camera.Size pictureSize = supportedPictureSizes.get(0);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            camera.setParameters(parameters);
        }
        parameters.getMaxZoom();
        try {
            // Uses the holder field set in onCreate, which is the same holder that triggers
            // surfaceCreated.
            camera.setPreviewDisplay(holder);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        camera.startPreview();
        isPreview = true;
    }

    boolean readyToShoot = true;

    private void setDispaly(Camera.Parameters parameters, Camera camera) {
    }

    /**
     * Runs each time the surface is created, including when the activity becomes visible again
     * after its surface was destroyed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 当surface创建的时可以调用openCamera开启相机

        initCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera for other apps; the null field marks that no camera is
        // open.
        camera.stopPreview();
        camera.release();// 记得释放照相机，以免资源的持续消耗
        camera = null;
        surface = null;
    }
}
