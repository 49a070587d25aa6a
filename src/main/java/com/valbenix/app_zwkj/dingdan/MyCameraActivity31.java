/*
 * Runs the same full-screen landscape camera screen, but returns the saved photo's path to the
 * caller instead of sending the image anywhere. The intent's tel names the folder under the SD
 * path. Surface callbacks open and release the camera, and the shutter focuses before the jpeg
 * callback fires. That callback writes a JPEG whose quality depends on frame size, puts its path
 * in the caller's intent under k with className set to filepaths, and finishes with RESULT_OK. If
 * any step throws, it finishes with RESULT_CANCELED instead.
 */
package com.valbenix.app_zwkj.dingdan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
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

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class MyCameraActivity31 extends Activity implements SurfaceHolder.Callback {
	private ImageView back;
	private ImageView position;
	private SurfaceView surface;
	private SurfaceHolder holder;
	private Button shutter;
	private Camera camera;
	private Parameters parameters;
	private String filepath = "";
	/**
	 * 拍照在传过来，用保存文件名 的 tel
	 */
	private String tel, tel2;;

	private ProgressDialog pd;
	private String keys;

	private Intent intents;



	private String imgBase64;

	/**
	 * Reset to 1 by initCamera each time the camera is opened through Camera.open() with no
	 * argument.
	 */
	private int cameraPosition = 1;// 0代表前置摄像头，1代表后置摄像头

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.l);
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		tel = intents.getStringExtra("tel");
		back = (ImageView) findViewById(R.id.camera_back);
		position = (ImageView) findViewById(R.id.camera_position);
		surface = (SurfaceView) findViewById(R.id.camera_surface);
		shutter = (Button) findViewById(R.id.camera_shutter);
		holder = surface.getHolder();
		// The camera is opened only from surfaceCreated, once a live surface exists for
		// setPreviewDisplay.
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		back.setOnClickListener(listener);
		position.setOnClickListener(listener);
		shutter.setOnClickListener(listener);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * 初始化相机
	 */
	private void initCamera() {
		if (camera != null) {
			camera.release();
		}
		camera = Camera.open();
		cameraPosition = 1;
		Parameters parameters = camera.getParameters();
		// When a flash mode is reported, flash is set to auto and the first entry of each
		// supported size list is used. With no flash mode, the camera keeps its default sizes.
		if (parameters.getFlashMode() == null) {
			Toast.makeText(this, "无闪光灯", Toast.LENGTH_SHORT).show();
		} else {

			/* 设置闪光灯 */
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

			/* 设置view尺寸 */
			List<Camera.Size> SupportedPreviewSizes = parameters
					.getSupportedPreviewSizes();
			Camera.Size previewSize = SupportedPreviewSizes.get(0);
			parameters.setPreviewSize(previewSize.width, previewSize.height);

			/* 设置图片尺寸 */
			List<Camera.Size> supportedPictureSizes = parameters
					.getSupportedPictureSizes();
			Camera.Size pictureSize = supportedPictureSizes
					.get(0);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			camera.setParameters(parameters);

		}

		parameters.getMaxZoom();

		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
		// Enables the shutter; the listener ignores taps while this is false.
		isPreview = true;
	}

	private void setDispaly(Parameters setParameters, Camera camera1) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		initCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here lets the next surfaceCreated reopen the camera through initCamera.
		camera.stopPreview();
		camera.release();
		camera = null;
		surface = null;
	}

	@SuppressLint("NewApi")
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera_shutter:
				// Taps are ignored while a shot is in progress; a failed focus re-enables the
				// shutter without taking a picture.
				if (!isPreview) {
					break;
				}
				isPreview = false;
				camera.autoFocus(new AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
							camera.takePicture(null, null, jpeg);
						} else {
							isPreview = true;
						}
					}
				});
				break;
			case R.id.camera_back:
				finish();
				break;
			case R.id.camera_position:
				Camera.CameraInfo info = new Camera.CameraInfo();
				int cameraCount = 0;
				cameraCount = Camera.getNumberOfCameras();
				// Switches to the first camera facing away from the current one and flips
				// cameraPosition, with the inner break stopping after one swap; with no such
				// camera, nothing changes.
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, info);
					if (MyCameraActivity31.this.cameraPosition == 1) {
						if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							MyCameraActivity31.this.camera.stopPreview();
							MyCameraActivity31.this.camera.release();
							MyCameraActivity31.this.camera = null;
							MyCameraActivity31.this.camera = Camera.open(i);
							try {
								MyCameraActivity31.this.camera
										.setPreviewDisplay(MyCameraActivity31.this.holder);
							} catch (IOException e) {
								e.printStackTrace();
							}
							MyCameraActivity31.this.camera.startPreview();//开启相机;
							MyCameraActivity31.this.cameraPosition = 0;
							break;
						}
					} else {
						if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							MyCameraActivity31.this.camera.stopPreview();
							MyCameraActivity31.this.camera.release();
							MyCameraActivity31.this.camera = null;
							MyCameraActivity31.this.camera = Camera.open(i);
							try {
								MyCameraActivity31.this.camera
										.setPreviewDisplay(MyCameraActivity31.this.holder);
							} catch (IOException e) {
								e.printStackTrace();
							}
							MyCameraActivity31.this.camera.startPreview();//开启相机;
							MyCameraActivity31.this.cameraPosition = 1;
							break;
						}
					}
				}
				break;
			}
		}
	};

	boolean isPreview = false;
	PictureCallback jpeg = new PictureCallback() {
		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Runs on the main thread with the JPEG bytes; the dialog stays up while the file is
			// written and is dismissed before the screen finishes.
			if (pd != null) {
				pd.dismiss();
			}
			pd = new ProgressDialog(MyCameraActivity31.this);
			pd.setMessage("数据正在加载中……");
			pd.show();
			try {
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				FileUtils files;
				File sdcardTempFile;
				files = new FileUtils();
				// Wall-clock time keeps names in capture order.
				String file_name = "tmp_pic_"+ System.currentTimeMillis()+".jpg";
				// The img_temp folder is not created here. If it is missing, FileOutputStream
				// throws and the catch closes the screen without a photo.
				filepath = files.getSDPATH() + tel + "/img_temp/" +file_name ;
				Log.d("ljy", filepath+"&&&"+tel);
				sdcardTempFile = new File(filepath);

				File f;
				f = new File(filepath);
				Log.d("ljy", bm.getByteCount()+"333");
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(sdcardTempFile));
				try {
				Log.d("ljy", bm.getByteCount()+"");
				// 图片越大，压缩质量越低
				if (bm.getByteCount() > 4000000) {
					bm.compress(Bitmap.CompressFormat.JPEG, 20, bos);
				} else if (bm.getByteCount() > 3500000) {
					bm.compress(Bitmap.CompressFormat.JPEG, 30, bos);
				} else if (bm.getByteCount() > 3000000) {
					bm.compress(Bitmap.CompressFormat.JPEG, 40, bos);
				} else if (bm.getByteCount() > 2500000) {
					bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				} else if (bm.getByteCount() > 2000000) {
					bm.compress(Bitmap.CompressFormat.JPEG, 60, bos);
				} else if (bm.getByteCount() > 1500000) {
					bm.compress(Bitmap.CompressFormat.JPEG, 70, bos);
				} else {
					bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				}
				Log.d("ljy", "1111");
				bos.flush();
				} finally {
					bos.close();
				}
				Log.d("ljy", "2222233");
				camera.stopPreview();// 关闭预览
				camera.startPreview();// 开启预览
				isPreview = true;

				// A second encoding at quality 100 is turned into Base64 and kept in imgBase64;
				// the caller receives only the file path.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bm.recycle();
				Log.d("ljy", "22222");
				out.flush();
				out.close();
				byte[] buffer = out.toByteArray();

				byte[] encodes = Base64.encodeBase64(buffer);

				String strRc = new String(encodes);
				if (pd != null) {
					pd.dismiss();
				}
				Log.d("ljy", "6666");
				imgBase64 = strRc;
				String filepaths = sdcardTempFile.getPath();
				Log.d("ljy", filepaths + "***");




					// The path goes back on the caller's own intent, so its original extras are
					// returned with it; the caller reads the path under k.
					intents.putExtra("className", "filepaths");
					intents.putExtra("k", filepaths);
					setResult(RESULT_OK, intents);
					finish();




			} catch (Exception e) {
				// The caller gets RESULT_CANCELED with no intent, so no path is returned.
				e.printStackTrace();
				if (pd != null) {
					pd.dismiss();
				}
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	};





}
