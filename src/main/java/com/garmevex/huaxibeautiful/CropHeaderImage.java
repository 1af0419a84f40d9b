/*
 * Lets the user move and zoom a picture under a fixed crop frame and returns the framed part.
 * Touch events update imageMatrix: one finger drags, two fingers zoom around their midpoint, and
 * each move is rebuilt from a snapshot taken when the gesture began. A CropOverlayView added over
 * the layout draws the frame. Saving grabs the window's drawing cache, cuts out the frame's
 * rectangle, places it in AppConfig.pickedBitmap and finishes with RESULT_OK. The screen title
 * comes from the "title" extra.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.CropOverlayView;
import com.garmevex.huaxibeautiful.view.HeaderListener;

/**
 * 裁剪头部图像允许用户调整图片的大小和裁剪的图像。 后是一样的，主要点是要注意一些图像控件与触摸相关的问题。
 */
public class CropHeaderImage extends Activity implements View.OnTouchListener,HeaderListener{

	private CommonMenuHeader header;
 
	ImageView imageView;
	CropOverlayView cropOverlay;
	/**
	 * The live transform, applied to imageView after every touch event.
	 */
	Matrix imageMatrix = new Matrix();

	// 保存状态
	private Matrix savedMatrix = new Matrix();

	// 触摸状态。
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * NONE, DRAG or ZOOM; only ACTION_MOVE acts on it.
	 */
	private int touchMode = NONE;

	// 形成一个点为触摸模式。
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();

	/**
	 * Finger distance when zoom began; the scale is the current distance divided by this one.
	 */
	private float oldDistance = 1f;

	private String title = "";
    
	private Handler handler = new CropImageHandler(this);    

	/**
	 * 触摸事件时获取两个触摸点之间的距离。
	 */

	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is called only while two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Example: dx 30 and dy 40 give a distance of 50.
		return (float) Math.sqrt(x * x + y * y);
	}

	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView(title);
		header.setLeftTitle("返回");
		header.setRightTitle("保存");
		StatusBarHelper.setStatusBar(this, header, 0);

	}

	/**
	 * 添加自定义的裁剪框叠加层。
	 */
	void addCropOverlay(int customTopBarHeight) {
		cropOverlay = new CropOverlayView(this);
		// The overlay receives the top bar height so it can place its frame below that bar.
		cropOverlay.setCustomTopBarHeight(customTopBarHeight);
		cropOverlay
				.setAdjuster(new CropImageAdjuster(this));
		// Added as an extra content view that fills the window, so it is drawn over the image.
		addContentView(cropOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 计算两触摸点的中点。
	 * 
	 * @param point
	 * @param event
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		// Example: fingers at (100,200) and (300,400) give the midpoint (200,300).
		point.set(x / 2, y / 2);
	}

	// 截取裁剪框范围内的屏幕图像。

	private Bitmap captureCropArea() {
		View view = getWindow().getDecorView();
		// The decor view's cache holds the whole window as drawn, overlay frame included.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The visible frame starts below the status bar, so its top is added to the overlay's
		// margin; with a 50 px bar and a 200 px margin the cut starts at y 250.
		int statusBarHeight = rect.top;
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
				cropOverlay.getClipLeftMargin(), statusBarHeight
						+ cropOverlay.getClipTopMargin(), cropOverlay
						.getClipWidth(), cropOverlay.getClipHeight());
		// Freed once the crop has been made from the cache.
		view.destroyDrawingCache();
		return bitmap;
	}

	@Override
	public void onRightClick() {
		// The result travels through the static AppConfig.pickedBitmap; the intent carries no
		// image.
		AppConfig.pickedBitmap = captureCropArea();
		if(AppConfig.pickedBitmap!=null){
			Log.d("UserInfo", "剪切图片大小："+AppConfig.pickedBitmap.getByteCount());
		}else{
			Log.d("UserInfo", "图片为空");
		}
		Intent intent = new Intent(CropHeaderImage.this, UserSettings.class);				
		
		setResult(Activity.RESULT_OK, intent);
		finish();
		
	}

	@Override
	public void onLeftClick() {
        finish();
		
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_header_image);
		// Must be read before initViews, which puts it in the header.
		title = getIntent().getExtras().getString("title");
		initViews();
		imageView = (ImageView) findViewById(R.id.src_pic);
		imageView.setOnTouchListener(this);
		ViewTreeObserver vto = imageView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new CropImageLayoutListener(this));
	}
    
	/**
	 * 处理单指拖动和双指缩放。
	 */
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// ACTION_MASK removes the pointer index bits, so second-finger down and up events match
		// their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			// Drag offsets are measured from this first touch point.
			startPoint.set(event.getX(), event.getY());
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Fingers closer than 10 px do not start a zoom, which keeps a tiny divisor from
			// producing huge scales.
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				computeMidPoint(midPoint, event);
				touchMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; a remaining finger does nothing until a new
			// ACTION_DOWN.
			touchMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				// Rebuilt from the snapshot, so the offset is the total since the touch began;
				// example: down at (100,100), now at (130,90) gives (30,-10).
				imageMatrix.set(savedMatrix);
				imageMatrix
						.postTranslate(event.getX() - startPoint.x, event.getY()
								- startPoint.y);
			} else if (touchMode == ZOOM) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// Example: fingers 100 px apart at the start and 150 px now give a scale of
					// 1.5 around the midpoint.
					float scale = newDistance / oldDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		view.setImageMatrix(imageMatrix);
		// Returning true keeps the later events of this gesture coming to this listener.
		return true;
	}

}
