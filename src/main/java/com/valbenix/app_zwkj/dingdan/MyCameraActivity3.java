/*
 * Runs a full-screen landscape camera screen that photographs a plate, saves a compressed JPEG,
 * sends the image for OCR and returns the recognised values to the caller. The caller's intent
 * supplies keys, which is passed to the OCR call, and tel, which names a folder under the SD path.
 * Surface callbacks open and release the camera, and the shutter focuses before the jpeg callback
 * fires. That callback writes the file, stores a Base64 copy in imgBase64 and starts runnPhoto on
 * a new thread. runnPhoto stores the reply in result and posts message 3499 to handlerPhoto, which
 * shows the outcome on the main thread and, once confirmed, returns the values with RESULT_OK.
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
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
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

public class MyCameraActivity3 extends Activity implements SurfaceHolder.Callback {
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

	/**
	 * Written by the upload thread before it posts its message, then read by handlerPhoto on the
	 * main thread; null means the call threw.
	 */
	PlateOcr result;
	/**
	 * Base64 text of the full-quality JPEG, set on the main thread just before runnPhoto starts
	 * and read by it as the OCR payload.
	 */
	private String imgBase64;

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
		// Kept so that the same intent, with the caller's extras still in it, can be handed back
		// through setResult.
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
		// Any camera still held is released before a new one is opened; a recreated surface
		// therefore always comes back on the default camera, with cameraPosition reset to 1.
		if (camera != null) {
			camera.release();
		}
		camera = Camera.open();
		cameraPosition = 1;
		Parameters parameters = camera.getParameters();
		// When a flash mode is reported, flash is set to auto and the preview and picture sizes
		// are taken from the first entry of each supported list, so they depend on the order the
		// device reports. With no flash mode, none of these are set and the camera keeps its
		// defaults.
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
		// Frees the camera when the surface goes away, so the next surfaceCreated reopens it
		// through initCamera.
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
				// A picture is taken only after a successful focus; a failed focus drops the tap
				// and the user must press again. A tap while a shot is being taken is ignored.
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
				// Scans for the first camera facing away from the current one, switches to it and
				// flips cameraPosition; the inner break ends the scan after one swap. Example: on
				// the back camera (1), the front camera's index is opened and cameraPosition
				// becomes 0. If no camera faces that way, nothing changes.
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, info);
					if (MyCameraActivity3.this.cameraPosition == 1) {
						if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							MyCameraActivity3.this.camera.stopPreview();
							MyCameraActivity3.this.camera.release();
							MyCameraActivity3.this.camera = null;
							MyCameraActivity3.this.camera = Camera.open(i);
							try {
								MyCameraActivity3.this.camera
										.setPreviewDisplay(MyCameraActivity3.this.holder);
							} catch (IOException e) {
								e.printStackTrace();
							}
							MyCameraActivity3.this.camera.startPreview();//开启相机;
							MyCameraActivity3.this.cameraPosition = 0;
							break;
						}
					} else {
						if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							MyCameraActivity3.this.camera.stopPreview();
							MyCameraActivity3.this.camera.release();
							MyCameraActivity3.this.camera = null;
							MyCameraActivity3.this.camera = Camera.open(i);
							try {
								MyCameraActivity3.this.camera
										.setPreviewDisplay(MyCameraActivity3.this.holder);
							} catch (IOException e) {
								e.printStackTrace();
							}
							MyCameraActivity3.this.camera.startPreview();//开启相机;
							MyCameraActivity3.this.cameraPosition = 1;
							break;
						}
					}
				}
				break;
			}
		}
	};

	boolean isPreview = false;
	/**
	 * Runs on the main thread with the JPEG bytes: it writes a disk copy whose quality depends on
	 * frame size, restarts the preview, then encodes a full-quality copy as Base64 for the upload
	 * thread.
	 */
	PictureCallback jpeg = new PictureCallback() {
		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Drops any dialog left from an earlier shot; handlerPhoto dismisses this new one when
			// the OCR reply arrives.
			if (pd != null) {
				pd.dismiss();
			}
			pd = new ProgressDialog(MyCameraActivity3.this);
			pd.setMessage("数据正在加载中……");
			pd.show();
			try {
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				Log.d("ljy", "111111" + data.length);
				FileUtils files;
				File sdcardTempFile;
				files = new FileUtils();
				// filepath holds the SD path and a timestamp only; the bytes are written to
				// sdcardTempFile below, under tel/img_temp.
				filepath = files.getSDPATH()
						+ new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date()) + ".jpg";
				Log.d("ljy", filepath);
				// Names have one-second resolution, so two shots in the same second get the same
				// name and the later write replaces the earlier file.
				sdcardTempFile = new File(files.getSDPATH() + tel
						+ "/img_temp/", new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date()) + ".jpg");
				File f;
				f = new File(filepath);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(sdcardTempFile));
				try {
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
				Log.d("ljy", bm.getByteCount() + "");
				bos.flush();
				} finally {
					bos.close();
				}
				// Restarting the preview and setting isPreview re-enables the shutter once the
				// file is written, while the upload is still running.
				camera.stopPreview();// 关闭预览
				camera.startPreview();// 开启预览
				isPreview = true;
				// The uploaded image is this second encoding, fixed at quality 100 whatever
				// quality the disk copy used.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				// The bitmap is recycled only after both encodings, because compress needs its
				// pixels.
				bm.recycle();
				out.flush();
				out.close();
				byte[] buffer = out.toByteArray();

				Log.d("ljy", buffer.length + "");

				byte[] encodes = Base64.encodeBase64(buffer);
				String strRc = new String(encodes);
				imgBase64 = strRc;
				// Each shot starts a new thread, but all of them run the same runnPhoto instance
				// and write the shared result field.
				new Thread(runnPhoto).start();
			} catch (Exception e) {
				e.printStackTrace();
				if (pd != null) {
					pd.dismiss();
				}
				camera.startPreview();
				isPreview = true;
			}
		}
	};

	Handler handlerPhoto = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply can arrive after the user has left, so nothing is shown once the screen is
			// finishing.
			if (isFinishing()) {
				return;
			}
			Bundle data = msg.getData();

			if (pd != null) {
				pd.dismiss();
			}
			Log.d("ljy", result + "***");
			// 3499 is the code runnPhoto posts. The reply counts as a failure if it is null, if
			// its message equals the same failure text the toast shows, or if it has no sim value;
			// only otherwise is the confirm dialog built.
			if (msg.what == 3499) {
				if (result == null) {
					Toast.makeText(MyCameraActivity3.this, "识别失败", Toast.LENGTH_LONG).show();

				} else if (result.getMessage().equals("识别失败")) {
					Toast.makeText(MyCameraActivity3.this, "识别失败", Toast.LENGTH_LONG).show();
				} else {
					if (result.getSim() == null) {
					
						Toast.makeText(MyCameraActivity3.this, "识别失败", Toast.LENGTH_LONG).show();
					

					} else {

						Toast.makeText(MyCameraActivity3.this,
								result.getSim().toString(), Toast.LENGTH_LONG).show();
						AlertDialog.Builder builders = new AlertDialog.Builder(
								new ContextThemeWrapper(
										MyCameraActivity3.this,
										R.style.AlertDialogCustom));
						builders.setTitle("确认发送："
								+ result.getSim().toString());

						builders.setPositiveButton(
								"确认",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The values go back on the caller's own intent, so its
										// original extras are returned along with them.
										intents.putExtra("className", "Photo");
										intents.putExtra("xinxi",
												result.getSim().toString());
										intents.putExtra("xinxi2",
												result.getPlateNum().toString());

										setResult(RESULT_OK, intents);
										finish();

									}
								});

						// Cancel only closes the dialog; the screen stays open and the shutter is
						// already enabled for another shot.
						builders.setNegativeButton(
								"取消",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								});

						builders.create().show();

					}

				}

			}

		}
	};

	/**
	 * 上传图片
	 */
	Runnable runnPhoto = new Runnable() {
		// One runnable instance serves every shot, so run() obtains a fresh Message each time; a
		// Message cannot be sent again once it has been delivered. handlerPhoto is declared
		// earlier, so it is already set when this initializer runs.
		Message msg = handlerPhoto.obtainMessage();
		private Bundle data = new Bundle();

		@Override
		public void run() {
			DefaultApi api = new DefaultApi();
			try {
				// The network call runs off the main thread. result is assigned before the message
				// is sent, so the handler reads this call's reply.
				result = api.apiPlateOcrPost(keys, imgBase64);


			} catch (ApiException e) {
				// Only ApiException is caught; it leaves result null, which the handler reports as
				// a recognition failure.
				result = null;
				e.printStackTrace();
			}

			msg = handlerPhoto.obtainMessage();
			msg.what = 3499;
			msg.setData(data);
			handlerPhoto.sendMessage(msg);
		}
	};

}
