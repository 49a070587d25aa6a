/*
 * A full-screen landscape camera screen that shows a live preview, lets the user swap between the
 * back and front cameras, and on shutter autofocuses and then captures a JPEG. The picture
 * callback saves a size-dependent, quality-reduced copy under a per-phone temp folder, re-encodes
 * the bitmap at full quality as Base64, and hands it to a worker thread that posts it with the
 * "keys" extra to a plate OCR API. The reply returns to the main thread through a Handler, which
 * shows either a failure toast or a confirm dialog; confirming returns the recognised text to the
 * caller with RESULT_OK. The camera is opened when the surface is created and released when it is
 * destroyed, so the buttons need the surface to exist.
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
import android.hardware.Camera.Parameters;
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

//横屏进行拍照
public class MyCameraActivity2 extends Activity implements SurfaceHolder.Callback {
	private ImageView back;
	private ImageView position;
	private SurfaceView surface;
	private Button shutter;
	private String keys;
	private SurfaceHolder holder;
	private Camera camera;
	private Camera.Parameters parameters;
	private String filepath = "";
	/**
	 * 1 means the back camera is in use and 0 the front one; initCamera resets it to 1 because
	 * Camera.open() with no index opens the first back-facing camera.
	 */
	private int cameraPosition = 1;
	private String tel;
	private Intent intents;
	/**
	 * Written on the main thread in onPictureTaken and read by runnPhoto on the worker thread.
	 */
	private String imgBase64;
	private String tel2;
	private ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.l);
		// Kept because the confirm button reuses this same launching intent as the result intent.
		intents = getIntent();
		keys = intents.getStringExtra("keys");
		// tel becomes part of the folder path for the saved photo, and keys is the first argument
		// of the OCR call.
		tel = intents.getStringExtra("tel");
		back = (ImageView) findViewById(R.id.camera_back);
		position = (ImageView) findViewById(R.id.camera_position);
		surface = (SurfaceView) findViewById(R.id.camera_surface);
		shutter = (Button) findViewById(R.id.camera_shutter);

        holder=surface.getHolder();
        holder.addCallback(this);
        // Older platform versions need this buffer type for a camera preview surface; newer ones
        // ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		back.setOnClickListener(listener);
		position.setOnClickListener(listener);
		shutter.setOnClickListener(listener);
	}

	@SuppressLint("NewApi")
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera_back:
				MyCameraActivity2.this.finish();
				break;
			case R.id.camera_position:
				CameraInfo cameraInfo = new CameraInfo();
				int cameraCount = 0;
				cameraCount = Camera.getNumberOfCameras(); // get cameras number
				// Walks the camera indices and switches to the first one facing the other way; the
				// inner break leaves only the for loop. On a device with a single camera no match
				// is found, so the camera and cameraPosition stay as they were.
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, cameraInfo); // get camerainfo
					if (cameraPosition == 1) {
						// 现在是后置，变更为前置
						if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
							// The old camera has to be released before Camera.open(i), because
							// only one Camera object can hold the device. The flash and size
							// settings made in initCamera are not applied to the newly opened
							// camera.
							camera.stopPreview();// 停掉原来摄像头的预览
							camera.release();// 释放资源
							camera = null;// 取消原来摄像头
							camera = Camera.open(i);// 打开当前选中的摄像头
							try {
								camera.setPreviewDisplay(holder);
							} catch (IOException e) {
								e.printStackTrace();
							}
							camera.startPreview();// 开始预览
							cameraPosition = 0;
							break;
						}
					} else {
						// 现在是前置， 变更为后置
						if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
							camera.stopPreview();// 停掉原来摄像头的预览
							camera.release();// 释放资源
							camera = null;// 取消原来摄像头
							camera = Camera.open(i);// 打开当前选中的摄像头
							try {
								camera.setPreviewDisplay(holder);
							} catch (IOException e) {
								e.printStackTrace();
							}
							camera.startPreview();// 开始预览
							cameraPosition = 1;
							break;
						}
					}

				}

				break;
			case R.id.camera_shutter:
				// readyToShoot is true while no capture is in progress. The focus callback clears it
				// (and sets it again when focus fails) and onPictureTaken sets it again, so taps
				// between focus and picture do nothing.
				if (readyToShoot) {
					camera.autoFocus(new AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							readyToShoot = false;
							if (success) {
								// Only the JPEG callback is given. The preview stops after
								// takePicture, which is why onPictureTaken restarts it.
								camera.takePicture(null, null, jpeg); // 对焦后拍照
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
	boolean readyToShoot = true;

	boolean isPreview = false;


	Camera.PictureCallback jpeg = new Camera.PictureCallback() {
		// 当拍照完成之后，在Camera.PictureCallback接口中可以获得jpg图片，比如将Bitmap数据存储到一个文件中
		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Closes any earlier progress dialog before replacing it, so only one is on screen at
			// a time.
			if (pd != null) {
				pd.dismiss();
			}
			pd = new ProgressDialog(MyCameraActivity2.this);
			pd.setMessage("数据正在加载中……");
			pd.show();
			try {
				// Re-armed before saving starts, so the shutter works again even if the save below
				// throws.
				readyToShoot = true;
				@SuppressWarnings("deprecation")

				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);

				Log.d("ljy", "111111" + data.length);

				//保存在本地（将原始图片保存在本地）
				FileUtils files = new FileUtils();
				File sdcardTempFile = null;
				filepath = files.getSDPATH()
						+ new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date()) + ".jpg";

				Log.d("ljy",filepath);


				// The file name is the capture time to the second, so two shots in the same second
				// write the same file. FileOutputStream does not create the img_temp folder; if it
				// is missing, the catch closes the dialog, restarts the preview and says so.
				sdcardTempFile = new File(files.getSDPATH()+tel + "/img_temp/",
						new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
								+ ".jpg");

				File file = new File(filepath);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sdcardTempFile));
				try {
				// 图片越大，压缩质量越低
				if (bitmap.getByteCount() > 4000000) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
				} else if (bitmap.getByteCount() > 3500000) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
				} else if (bitmap.getByteCount() > 3000000) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
				} else if (bitmap.getByteCount() > 2500000) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				} else if (bitmap.getByteCount() > 2000000) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
				} else if (bitmap.getByteCount() > 1500000) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				}
				Log.d("ljy", "" + bitmap.getByteCount());


				bos.flush();
				} finally {
					// Closing in finally releases the file handle even when compress throws.
					bos.close();
				}
				// 重新开始预览
				camera.stopPreview();
				// Restarts the preview that takePicture stopped, so the user can shoot again while
				// the upload runs.
				camera.startPreview();

				//照片上传到服务器
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				//将bitmap转为byte[]
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				//回收bitmap空间
				bitmap.recycle();
				out.flush();
				out.close();

				byte[] buffer;
				// A JPEG of the whole bitmap at quality 100, not the reduced copy that was written
				// to disk.
				buffer = out.toByteArray();
				Log.d("ljy", "" + buffer.length); //打印byte的长度

				// encodeBase64 without chunking produces one line with no line breaks, and its
				// ASCII output decodes the same under any ASCII-compatible default charset.
				byte[] encodes = Base64.encodeBase64(buffer);
				String encode = new String(encodes);
				// Set before the worker thread starts, and Thread.start makes the value visible to
				// that thread.
				imgBase64 = encode;

				// 调用线程，验证数据，提交服务器

				new Thread(runnPhoto).start();

			} catch (Exception e) {
				// Reached when decoding gives no bitmap, when the temp folder is missing, or when
				// encoding fails. The dialog is closed and the preview restarted, and nothing is
				// uploaded.
				e.printStackTrace();
				pd.dismiss();
				camera.startPreview();
				Toast.makeText(MyCameraActivity2.this, "保存失败", Toast.LENGTH_LONG).show();
			}

		}
	};


	/**
	 * Set by runnPhoto on the worker thread and read only in handlerPhoto after its message
	 * arrives.
	 */
	PlateOcr result;
	Handler handlerPhoto = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Skips the toast and dialog when the screen is already closing, so nothing is shown
			// on a window that is going away.
			if (isFinishing()) {
				return;
			}
			if (pd != null) {
				pd.dismiss();
			}
			Log.d("ljy", result + "***");
			// 3499 is the only code runnPhoto sends; the progress dialog above is closed for any
			// message.
			if (msg.what == 3499) {
				if(result == null){
					Toast.makeText(MyCameraActivity2.this,"识别失败",Toast.LENGTH_LONG).show();
				}else if(result.getMessage().equals("识别失败")){
					Toast.makeText(MyCameraActivity2.this,"识别失败",Toast.LENGTH_LONG).show();
				}else{
					if(result.getSim() == null){
						Toast.makeText(MyCameraActivity2.this,"识别失败",Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(MyCameraActivity2.this,result.getSim().toString(),Toast.LENGTH_LONG).show();
						AlertDialog.Builder builders = new AlertDialog.Builder(new ContextThemeWrapper(MyCameraActivity2.this,R.style.AlertDialogCustom));
						builders.setTitle("确认发送："+result.getSim().toString());
						builders.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The caller reads className and xinxi from the returned intent to
								// learn the source and the recognised text.
								intents.putExtra("className", "Photo");
								intents.putExtra("xinxi", result.getSim().toString());
								MyCameraActivity2.this.setResult(Activity.RESULT_OK, intents);
								MyCameraActivity2.this.finish();
							}
						});
						builders.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							// Cancel only closes the dialog, and the preview is already running,
							// so the user can shoot again.
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
						builders.create().show();
					}
				}
			}
		}
	};

	/**
	 * A single instance is reused by every capture, each in a new Thread. The empty data Bundle is
	 * attached but unused, since the handler reads the result field.
	 */
	Runnable runnPhoto = new Runnable() {
		Message msg = handlerPhoto.obtainMessage();
		Bundle data = new Bundle();

		@Override
		public void run() {
			// A new API client is made for every request.
			DefaultApi api = new DefaultApi();
			try {
				// Runs on a background thread. result is set to null when the call throws, and
				// handlerPhoto reports that as "识别失败". result is only read after sendMessage.
				result = api.apiPlateOcrPost(keys, imgBase64);
			} catch (ApiException e) {
				e.printStackTrace();
				result = null;
			}
			// A fresh Message is taken on every run, because a Message that has been sent cannot
			// be sent again. The one created with the field is therefore replaced before use.
			msg = handlerPhoto.obtainMessage();
			msg.what = 3499;
			msg.setData(data);
			handlerPhoto.sendMessage(msg);
		}
	};

	/**
	 * Left empty, so preview and picture sizes are not adjusted when the surface size changes.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Sizes are applied only when the camera reports a flash mode; without a flash the camera
	 * keeps its default sizes. In either case it takes index 0 of the supported lists, whose order
	 * the API does not fix.
	 */
	private void initCamera() {
		if (camera != null) {
			camera.release();
		}
		camera = Camera.open();
		cameraPosition = 1;
		Parameters parameters = camera.getParameters();
		// 判断是否支持闪光灯
		if (parameters.getFlashMode() == null) {
			Toast.makeText(this, "无闪光灯", Toast.LENGTH_SHORT).show();
		} else {
			// 设置自动
			parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
			List<Size> SupportedPreviewSizes = parameters
					.getSupportedPreviewSizes();
			Size previewSize = SupportedPreviewSizes.get(0);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			List<Size> supportedPictureSizes = parameters
					.getSupportedPictureSizes();
			Size pictureSize = supportedPictureSizes.get(0);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			camera.setParameters(parameters);
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
		isPreview = true;
	}

	private void setDispaly(Parameters parameters, Camera camera) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs every time the surface is created, including on return to this screen, so the back
		// camera is reopened each time.
		initCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the device for other apps. The null reference makes initCamera open
		// a new camera when the surface comes back.
		camera.stopPreview();
		camera.release();
		camera = null;
		surface = null;
	}

}
