/*
 * Full-screen zoomable image viewer that grows out of the on-screen bounds of a tapped thumbnail,
 * given by the locationX, locationY, width and height extras. onCreate builds the ZoomImageView,
 * starts its enter transform and sets up Universal Image Loader. It then shows either
 * AppConfig.pickedBitmap or an image loaded from the base URL. Back runs the exit transform and
 * leaves closing to SpaceImageCloseListener.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.view.ZoomImageView;

import java.io.File;

public class SpaceImageDetailActivity extends Activity{

	/**
	 * Static and rebuilt each time initImageLoader runs, which happens in every onCreate.
	 */
	public static DisplayImageOptions imageOptions;

	/**
	 * Evaluated once, when the class loads; the loader's disk cache is kept in this folder.
	 */
	public static final String IMAGES_FOLDER = Environment
			.getExternalStorageDirectory() + "/" + AppConfig.imagesFolder;

	private String imageUrl;
	private int position;
	private int originX,originY,imageWidth,imageHeight;
	ZoomImageView zoomImageView = null;
	
	private void initImageLoader(Context context) {

		// One fifth of the maximum heap, so a 256 MB limit gives about 51 MB.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			new LruMemoryCache(memoryCacheSize);
		} else {
			new LRULimitedMemoryCache(memoryCacheSize);
		}

		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap
		// memory.
		imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();
	
		// LIFO loads the most recently requested image first. Three threads do the loading, and
		// the disk cache has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(imageOptions).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(new File(IMAGES_FOLDER))).tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(3).threadPoolSize(3).build();
	
		ImageLoader.getInstance().init(config);

	}

  @Override
  public void onBackPressed() {
	// The listener is set just before the exit transform starts. super.onBackPressed is not
	// called, so the activity does not finish here.
	zoomImageView.setOnTransformListener(new SpaceImageCloseListener(this));
	zoomImageView.startExitTransform();
    
  }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Bundle data = getIntent().getExtras(); 
	    // An empty "images" value shows AppConfig.pickedBitmap; otherwise the value is appended to
	    // AppConfig.IMAGE_BASE_URL. Missing bounds extras default to 0.
	    imageUrl = data.getString("images");
	    position = getIntent().getIntExtra("position",0);
	    originX = getIntent().getIntExtra("locationX",0);
	    originY = getIntent().getIntExtra("locationY", 0);

	    imageWidth = getIntent().getIntExtra("width", 0);
	    imageHeight = getIntent().getIntExtra("height", 0);
	    
	    zoomImageView = new ZoomImageView(this);
	    zoomImageView.setOriginBounds(imageWidth, imageHeight, originX, originY);
	    zoomImageView.startEnterTransform();
	    zoomImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
        zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(zoomImageView);
	    
        initImageLoader(this);
        
        Log.d("FragmentHome", "IMAGES_FOLDER:" + IMAGES_FOLDER);

		if(imageUrl.equals("")){
			zoomImageView.setImageBitmap(AppConfig.pickedBitmap);
		}else{
			ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL+imageUrl, zoomImageView);
		}
	    

	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // While finishing, the default window animation is turned off, so only the view's own exit
	    // transform is seen.
	    if (isFinishing()) {
	            overridePendingTransition(0,0);
	    }
	}
}
