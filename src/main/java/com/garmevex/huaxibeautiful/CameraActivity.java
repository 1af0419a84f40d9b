/*
 * Runs a custom camera screen on the legacy android.hardware.Camera API, with the preview drawn on
 * a SurfaceView. The surface callbacks drive the camera: surfaceCreated opens the back camera,
 * surfaceChanged starts the preview through restartPreview, and surfaceDestroyed stops and
 * releases it. The header's right button swaps between the front and back lens, tracked in
 * cameraFacing, and the left button releases the camera and closes the screen. Shutter and album
 * taps go to separate listeners. onActivityResult handles the feedback result (request 123), which
 * broadcasts a refresh and shows a dialog, and request 12, whose data is processed on a background
 * thread. camera, previewing and cameraFacing are shared by every path.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.helper.LoginHelper;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.TitleNoticeDialogs;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义的相机界面。
 */
public class CameraActivity extends Activity implements
		SurfaceHolder.Callback, HeaderListener {

	/**
	 * Assigned when the feedback screen returns RESULT_OK for request 123.
	 */
	Dialog noticeDialog;
	/**
	 * Set true by restartPreview and false by surfaceDestroyed; releaseCamera leaves it unchanged.
	 */
	boolean previewing = false; // 是否正在预览

	// 启用对相机显示的界面
	private SurfaceView previewSurface = null;
	/**
	 * The same holder as previewSurface.getHolder(); the lens switch hands it to
	 * startCameraPreview.
	 */
	private SurfaceHolder surfaceHolder = null;

	private ImageButton switchButton = null;

	Camera camera = null; // 这个“相机”的一个实例

	private LinearLayout photoLabLayout;
	private LinearLayout cameraLayout;
	private CommonMenuHeader header;

	private Bitmap capturedBitmap = null;

	private UserSession userInfoStore;
	private UserInfo userInfo;
	private LoginHelper loginHelper;
	/**
	 * Stays null until onCreate assigns it, before any surface callback can use it.
	 */
	private Camera.AutoFocusCallback autoFocusCallback = null;

	// 当前镜头标志：1 为后置镜头，0 为前置镜头
	private int cameraFacing = 1;

	/**
	 * 相册入口的点击监听。
	 */
	private View.OnClickListener clickListener = new PhotoLabClickListener(this);

	/**
	 * 快门回调。
	 */
	Camera.ShutterCallback shutterCallback = new ShutterLogger(this);

	/**
	 * 拍照回调。
	 */
	Camera.PictureCallback rawPictureCallback = new RawPictureLogger(this);

	/**
	 * 拍照回调。
	 */
	Camera.PictureCallback jpegPictureCallback = new JpegPictureCallback(this);

	Handler delayHandler = new CameraHandler(this);

	/**
	 * Used only by the lens switch. It does not touch previewing, which is already true because a
	 * switch requires a running preview.
	 */
	private void startCameraPreview(Camera camera, SurfaceHolder holder) {
		try {
			// get the camera to display its preview image on the surface
			camera.setPreviewDisplay(holder);
			// start the camera preview
			camera.startPreview();
			// camera auto focus
			camera.autoFocus(autoFocusCallback);
		} catch (IOException exception) {
			// On an IOException the error is only logged, and the new camera stays open without a
			// preview.
			Log.d("yan", "Error starting camera preview: "
					+ exception.getMessage());
		}
	}

	

	private void initViews() {
		header=(CommonMenuHeader)this.findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView("获取照片");
		header.setRightTitle("切换镜头");
		header.setLeftTitle("返回");
		StatusBarHelper.setStatusBar(this, header, 0);
		
		photoLabLayout = (LinearLayout) findViewById(R.id.ll_photolab);
		cameraLayout = (LinearLayout) findViewById(R.id.ll_camera);

		// Shows the camera tip one second after setup; the Handler binds to the main looper
		// because onCreate runs on the main thread.
		new Handler().postDelayed(new CameraTipRunnable(this), 1000);
		userInfoStore = new UserSession(this, AppConfig.PREFS_NAME);
		// Parsed once from the JSON held by the session; onActivityResult reads it later.
		userInfo = new Gson().fromJson(userInfoStore.getUserJson(), UserInfo.class);
	}


	final void openFeedback() {
		Intent intent = new Intent(this, FeedbackActivity.class);
		intent.putExtra("type", "camera");
		// Request code 123 is the one onActivityResult matches for the feedback result.
		startActivityForResult(intent, 123);
	}

	/**
	 * The preview callback is cleared before stopping, so no frame reaches it after release;
	 * camera becomes null, so later null checks skip it.
	 */
	private void releaseCamera() {
		// 停止预览并释放相机
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Only the lens switch calls this, right after Camera.open(i), since a newly opened camera has
	 * default parameters.
	 */
	private void configureCamera() {
		// 初始化相机参数
		Camera.Parameters paramerters = camera.getParameters();
		// 设置图片格式
		paramerters.setPictureFormat(ImageFormat.JPEG);
		// Rotates the preview 90 degrees clockwise to suit a portrait screen.
		camera.setDisplayOrientation(90);
		// A lens with fixed focus (most front lenses) refuses this mode, so it is set only where listed.
		if (paramerters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			paramerters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		camera.setParameters(paramerters);
	}

	/**
	 * 重新启动预览。
	 */
	public void restartPreview() {
		// The running preview is stopped first, so the new parameters and surface apply to a fresh
		// start.
		if (previewing) {
			camera.stopPreview();
		}

		// camera is null when surfaceCreated failed to bind it or after a release; then no preview
		// starts.
		if (camera != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			Camera.Parameters cameraParams = camera.getParameters();

			// 设置图片大小
			List<Camera.Size> pictureSizes = cameraParams
					.getSupportedPictureSizes(); // 该设备支持的图片尺寸列表
			// If the device lists no sizes, both values stay 0 and 0x0 is passed to
			// setPictureSize.
			int pictureWidth = 0;
			int pictureHeight = 0;
			// 取第一个宽高都不为负的图片尺寸
			if (pictureSizes.size() > 0) {
				// Both bounds start at 0, so the first listed size always passes and the loop
				// stops there. The picture size is therefore the first supported picture size.
				Iterator<Camera.Size> supportedPictureSizes = pictureSizes
						.iterator();
				while (supportedPictureSizes.hasNext()) {
					Camera.Size size = supportedPictureSizes.next();
					if (size.width >= pictureWidth
							&& size.height >= pictureHeight) {
						pictureWidth = size.width;
						pictureHeight = size.height;
						break;
					}
				}
			}
			// Holds the first listed size, or 0x0 for an empty list.
			cameraParams.setPictureSize(pictureWidth, pictureHeight);
			camera.setDisplayOrientation(90);
			camera.setParameters(cameraParams);
			try {
				// Binds the surface again, because a camera opened by the lens switch had it set
				// through startCameraPreview.
				camera.setPreviewDisplay(previewSurface.getHolder());
			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);

			previewing = true;
		}
	}

	// 切换相机
	@Override
	public void onRightClick() {
		// Taps arrive while no preview runs or no camera is open are ignored.
		if (previewing && camera != null) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			// 在当前设备上循环访问可用摄像头
			for (int i = 0, numCameras = Camera.getNumberOfCameras(); i < numCameras; ++i) {
				Camera.getCameraInfo(i, cameraInfo);
				// 当前为后置镜头时找到前置摄像头并切换
				if (cameraFacing == 1
						&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					// Release old camera
					releaseCamera();
					// 打开新相机
					camera = Camera.open(i);
					// 配置新的摄像头
					configureCamera();
					// 启动预览
					startCameraPreview(camera, surfaceHolder);
					// 设置相机方向的标志
					cameraFacing = 0;
					// Without the break, a back lens listed later would pass the second test, now
					// that cameraFacing is 0, and switch straight back.
					break;
				}
				// 当前为前置镜头时切换回后置摄像头
				if (cameraFacing == 0
						&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					releaseCamera();
					camera = Camera.open(i);
					// 配置相机参数
					configureCamera();
					// 开始预览显示
					startCameraPreview(camera, surfaceHolder);
					// 设置相机方向的标志
					cameraFacing = 1;
					// Same reason as above: this stops a later front lens from undoing the switch.
					break;
				}
			}
		}
	}

	@Override
	public void onLeftClick() {
		// Releasing here means surfaceDestroyed later finds camera null and skips its own release.
		releaseCamera();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			if (!userInfo.getUserType().equals("4")) {
				AppConfig.needRefresh = true;
			}
			AppConfig.needRefresh = true;
			Intent intent =new Intent();
			// Custom action that other receivers can match to reload their data.
			intent.setAction("com.garmevex.huaxibeautiful.refresh");
			sendBroadcast(intent);
			noticeDialog = TitleNoticeDialogs.show(this,
					new CameraDialogDismissListener(this));
		} else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			// The data for request 12 is handled by PickedImageRunnable on a new thread, off the
			// UI thread.
			new Thread(new PickedImageRunnable(this, data)).start();

		}	

	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	/** 当活动是第一次创建的调用。 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 使用 activity_camera 布局进行活动.
		setContentView(R.layout.activity_camera);

		initViews();

		// 初始化相机表面是用户可以看到的相机预览。
		previewSurface = (SurfaceView) findViewById(R.id.previewSV);
		// Holder of the preview surface; camera setup waits for its callbacks.
		surfaceHolder = previewSurface.getHolder();
		// 向表面的生命周期事件是CameraActivity绑定。
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// From here the surface lifecycle drives open, preview and release of the camera.
		surfaceHolder.addCallback(this);
		// Push buffers are required for camera preview on old Android versions; newer ones set
		// this type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		loginHelper = new LoginHelper(this);
		// Assigned before any surface callback, so both autoFocus calls receive a real callback.
		autoFocusCallback = new AutoFocusLogger(this);
		cameraLayout.setOnClickListener(new CameraShutterListener(this));
		photoLabLayout.setOnClickListener(clickListener);

	}

	/**
	 * 预览表面尺寸变化时重新启动预览。
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("yan", "SurfaceHolder.Callback:surfaceChanged!");
		// Fired at least once after surfaceCreated, so this is where the first preview actually
		// starts.
		restartPreview();
	}

	/**
	 * 回调类
	 * 
	 * @param holder
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 设置相机和它与表面的持有人
		try {
			// Camera.open() opens the first back-facing camera, so cameraFacing is back to 1 also
			// after a switch to the front lens. The preview itself starts in surfaceChanged.
			camera = Camera.open();
			cameraFacing = 1;
			camera.setPreviewDisplay(surfaceHolder);
			Log.i("yan", "SurfaceHolder.Callback: surfaceCreated!");
		} catch (IOException exception) {
			// On a bind failure the camera is released and nulled, so restartPreview starts
			// nothing.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			exception.printStackTrace();

		}
	}

	/**
	 * 回调类
	 * 
	 * @param holder
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 释放相机
		Log.i("yan", "SurfaceHolder.Callback：Surface Destroyed");
		// Null when the left button already released the camera.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			// Cleared so that restartPreview and onRightClick treat the camera as stopped.
			previewing = false;
			camera.release();
			camera = null;
		}
	}

}
