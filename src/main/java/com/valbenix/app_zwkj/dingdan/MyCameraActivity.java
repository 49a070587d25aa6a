/*
 * Runs a full-screen landscape camera screen that captures a photo, sends it for plate recognition
 * and hands the recognized text back to the activity that started it. The surface callbacks
 * control the camera's lifetime: the camera is opened when the preview surface is created and
 * released when it is destroyed. A shutter tap focuses, then captures a JPEG. The JPEG is saved to
 * a temp file, re-encoded as Base64 and posted by a worker thread through DefaultApi. The worker
 * stores the reply in the shared field result and sends message 3499 to handlerPhoto, which shows
 * the outcome on the main thread. The isPreview flag controls the shutter: it is true while the
 * live preview runs and false while a shot is in progress.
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
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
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

@SuppressWarnings("deprecation")
public class MyCameraActivity extends Activity implements SurfaceHolder.Callback{
	private Button shutter;
	private SurfaceHolder holder;
	private Camera camera;
	private SurfaceView surface;
	private ImageView back,position;
	private Camera.Parameters parameters;
	/**
	 * Read from the "keys" extra and passed as the first argument of every plate-OCR request.
	 */
	private String keys;
	/**
	 * tel names the subfolder under the SD path where captured temp JPEGs are written.
	 */
	private String tel ,tel2;
	private String filepath="";
	/**
	 * 1 means the back camera is open and 0 the front one; initCamera resets it to 1 because it
	 * always opens the default camera.
	 */
	private int cameraPosition = 1;
	/**
	 * The starting intent, kept so the same object can be filled with the result and returned in
	 * setResult.
	 */
	private Intent intents;
	/**
	 * Stays on screen from capture until handlerPhoto receives the recognition reply or capture
	 * fails.
	 */
	private ProgressDialog pd;
	/**
	 * Set on the main thread before the worker thread starts, then read by runnPhoto.
	 */
	private String imgBase64;
	/**
	 * Written by the worker thread and read by handlerPhoto only after message 3499 arrives.
	 */
	PlateOcr result;//数据类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
		setContentView(R.layout.l);
		intents=getIntent();
		keys=intents.getStringExtra("keys");
		tel=intents.getStringExtra("tel");
		back = (ImageView) findViewById(R.id.camera_back);
		position = (ImageView) findViewById(R.id.camera_position);
		surface = (SurfaceView) findViewById(R.id.camera_surface);
		shutter = (Button) findViewById(R.id.camera_shutter);
		holder = surface.getHolder();// 取得holder
		// Registering the callback makes surfaceCreated and surfaceDestroyed open and release the
		// camera, so camera stays null until the surface exists.
		holder.addCallback(this); // holder加入回调接口
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// setType必须设置
		back.setOnClickListener(listener);
		position.setOnClickListener(listener);
	    shutter.setOnClickListener(listener);
	}
	@SuppressLint("NewApi")
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera_back:
				finish( );
				break;
			case R.id.camera_shutter:
				// A picture is taken only when focus succeeds; a failed focus produces no picture
				// and no message. A tap while a shot is being taken is ignored.
				if(!isPreview){
					break;
				}
				// Cleared before autoFocus so a second tap during focus or capture is ignored; it
				// becomes true again after the picture is handled or focus fails.
				isPreview = false;
				camera.autoFocus(new AutoFocusCallback() {   
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if(success){   
                        	camera.takePicture(null, null, jpeg);
                        }else{
                        	isPreview = true;
                        }
                    }
                });  
				break;
			case R.id.camera_position:
				//切换前后摄像头  
			    int cameraCount = 0;  
			    CameraInfo cameraInfo = new CameraInfo();  
			    cameraCount = Camera.getNumberOfCameras();//得到摄像头的个数   
			    for ( int i = 0; i < cameraCount; i++ ) {   
			        Camera.getCameraInfo(i, cameraInfo);//得到每一个摄像头的信息   
			        if (cameraPosition == 1) {   
			            //现在是后置，变更为前置   
			            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置   
			                // The current camera is stopped and released before Camera.open so the
			                // device is free for the new id.
			                camera.stopPreview();//停掉原来摄像头的预览   
			                camera.release();//释放资源   
			                camera = null;//取消原来摄像头   
			                camera = Camera.open(i);//打开当前选中的摄像头   
			                try {   
			                    camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面   
			                } catch (IOException e) {   
			                    e.printStackTrace();   
			                }   
			                camera.startPreview();//开始预览   
			                cameraPosition = 0;   
			                break;   
			            }   
			        } else {   
			            //现在是前置， 变更为后置   
			            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置   
			                camera.stopPreview();//停掉原来摄像头的预览   
			                camera.release();//释放资源   
			                camera = null;//取消原来摄像头   
			                camera = Camera.open(i);//打开当前选中的摄像头   
			                try {   
			                    camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面   
			                } catch (IOException e) {   
			                    e.printStackTrace();   
			                }   
			                camera.startPreview();//开始预览   
			                cameraPosition = 1;   
			                break;   
			            }   
			        }   
			    }   
				break;
			default:
				break;
			}
		}
		
	};
	boolean isPreview = false;
	Camera.PictureCallback jpeg = new Camera.PictureCallback() {
		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// A dialog left over from a previous capture is dismissed before a new one is shown.
			if(pd != null){
				pd.dismiss();
			}
			pd = new ProgressDialog(MyCameraActivity.this);
			pd.setMessage("数据正在加载中……");
			pd.show();
			try {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				Log.d("ljy", "111111" + data.length);
				FileUtils files = new FileUtils();
				filepath = files.getSDPATH() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
				Log.d("ljy",filepath);
				// The name comes from the capture time to the second, so two shots within the same
				// second write the same file. The tel/img_temp folder must already exist, or
				// FileOutputStream throws and the catch below restores the preview.
				File sdcardTempFile = new File(files.getSDPATH() + tel +"/" +"img_temp/", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");    
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sdcardTempFile));
				try {
				// Quality is chosen from the decoded bitmap's size in memory, not the JPEG size.
				// Example: 2592x1944 at the default ARGB_8888 is 2592*1944*4 = 20,155,392 bytes,
				// over 4,000,000, so quality 20; 640x480 is 1,228,800 bytes, so quality 100.
				if(bitmap.getByteCount() > 4000000){
					bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);// 将图片压缩到流中
				}else if(bitmap.getByteCount() > 3500000){
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);// 将图片压缩到流中
				}else if(bitmap.getByteCount() > 3000000){
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 将图片压缩到流中
				}else if(bitmap.getByteCount() > 2500000){
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);// 将图片压缩到流中
				}else if(bitmap.getByteCount() > 2000000){
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);// 将图片压缩到流中
				}else if(bitmap.getByteCount() > 1500000){
					bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);// 将图片压缩到流中
				}else{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
				}
				bos.flush();
				} finally {
					bos.close();
				}
				// Preview stops after takePicture, so it is restarted here and the shutter is
				// enabled again.
				camera.stopPreview();
				camera.startPreview();
				isPreview = true;
				// The uploaded bytes are a separate quality-100 encoding of the same bitmap,
				// independent of the saved file's quality; the bitmap is recycled afterwards and
				// cannot be used again.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bitmap.recycle();
				out.flush();
				out.close();
				byte[] buffer = out.toByteArray(); 
				Log.d("ljy", buffer.length + "");
				// commons-codec encodeBase64 produces unchunked output with no line breaks; its
				// characters are ASCII, so the platform charset in new String keeps them
				// unchanged.
				byte[] encodes = Base64.encodeBase64(buffer);
				String encode = new String(encodes);
				imgBase64 = encode;
				// Each capture starts a new thread running the same runnPhoto instance.
				new Thread(runnPhoto).start();
			} catch (Exception e) {
				// Any failure while decoding, writing or encoding closes the dialog and restarts
				// the preview so the user can shoot again.
				e.printStackTrace();
				pd.dismiss();
				camera.startPreview();
				isPreview = true;
			}
		}

	};

	/**
	 * The handler is created during field initialization on the main thread, so handleMessage runs
	 * there and may touch views and dialogs.
	 */
	Handler handlerPhoto = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// No toast or dialog is shown once the activity is finishing.
			if (isFinishing()) {
				return;
			}
			// 处理子线程Runnable 通过handler传过来的msg
			msg.getData();
			
			if(pd != null){
				pd.dismiss();
			}
			// "识别失败" is shown in three cases: a null result (request threw), a reply whose message
			// equals that text, or a reply without sim text. Otherwise the text is shown and must
			// be confirmed.
			if (msg.what == 3499) {
				if(result == null){
					Toast.makeText(MyCameraActivity.this, "识别失败", Toast.LENGTH_LONG).show();
				}else if(result.getMessage().equals("识别失败")){
					Toast.makeText(MyCameraActivity.this, "识别失败", Toast.LENGTH_LONG).show();
				}else{
					if(result.getSim() == null){
						Toast.makeText(MyCameraActivity.this, "识别失败", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(MyCameraActivity.this, result.getSim().toString(), Toast.LENGTH_LONG).show();
						AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(MyCameraActivity.this, R.style.AlertDialogCustom));
						builders.setTitle("确认发送：" + result.getSim().toString());
						builders.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								intents.putExtra("className","Photo");
								intents.putExtra("xinxi", result.getSim().toString());
								// The caller gets back the intent it started
								// with, plus className "Photo" and the plate text under "xinxi".
								setResult(RESULT_OK,intents);
								finish( );
							}
						});
						// Cancel only closes the dialog; the shutter is already enabled, so
						// another shot can be taken.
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
	};
	/**
	 * 获取车牌信息
	 */
	Runnable runnPhoto = new Runnable(){
		Message msg = handlerPhoto.obtainMessage();
		Bundle data = new Bundle();
		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				// The network call runs off the main thread; an ApiException is turned into a null
				// result, which the handler reports as failure.
				result = api.apiPlateOcrPost(keys, imgBase64);
			} catch (ApiException e) {
				e.printStackTrace();
				result = null;
			}
			// A fresh Message is obtained on every run because the same Runnable instance is
			// reused for every capture.
			msg = handlerPhoto.obtainMessage();
			msg.what = 3499;
			msg.setData(data);
			handlerPhoto.sendMessage(msg);

		}

	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	/**
	 * Called from surfaceCreated; any camera still held is released first so only one is open.
	 */
	private void initCamera() {
		if (camera != null) {
			camera.release();
		}
		// Camera.open() with no id opens the first back-facing camera, which matches
		// cameraPosition 1.
		camera = Camera.open();//打开并获得摄像头访问，此处默认打开后置      
		cameraPosition = 1;
		Camera.Parameters parameters = camera.getParameters();
		// Flash, preview size and picture size are set only when a flash mode is reported; without
		// one, the driver's default sizes stay in use. The sizes used are whichever the driver
		// lists first.
		if (parameters.getFlashMode() == null) {  
            Toast.makeText(this, "无闪光灯", Toast.LENGTH_SHORT).show();  
        } else {  
            parameters.setFlashMode(parameters.FLASH_MODE_AUTO);  
            List<Size> SupportedPreviewSizes = parameters.getSupportedPreviewSizes();//获得支持的预览分辨率
            Size previewSize = SupportedPreviewSizes.get(0);  
            parameters.setPreviewSize(previewSize.width, previewSize.height);//设置预览分辨率                                                               
            List<Size> supportedPictureSizes = parameters.getSupportedPictureSizes(); //获得支持的照片大小  
            Size pictureSize = supportedPictureSizes.get(0);  
            parameters.setPictureSize(pictureSize.width, pictureSize.height); //正式的照片的大小
            camera.setParameters(parameters);  
        }
		parameters.getMaxZoom();//获得最大焦距范围
		try {
			camera.setPreviewDisplay(holder);//设置用于显示拍照影像的surfaceview预览          
		} catch (IOException e) {
			e.printStackTrace();
		}
					
		camera.startPreview();//启动摄像头预览  
		isPreview = true;
	}
	private void setDispaly(Camera.Parameters parameters,Camera camera) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 初始化摄像头
		initCamera();
	}

	/**
	 * The camera is released here; the next surfaceCreated reopens it through initCamera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 释放camera
		camera.stopPreview();
		camera.release();
		camera = null;
		surface = null;
	}
}
