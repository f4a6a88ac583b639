/*
 * Application subclass that holds process-wide state: a static instance, preference storage and a
 * configured Universal Image Loader. The constructor only builds the default display options.
 * onCreate then sets the instance and the preferences and initializes the loader with those
 * options, so getInstance returns null until onCreate has run.
 */
package com.obvatix.kszs;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obvatix.kszs.util.PreferenceHelper;

public class MainApp extends Application {

	public static String baseUrl = "https://m.exam-portal.example";
	public static String apiUrl = baseUrl + "/index.php?s=";
	/**
	 * Read by BaseActivity.logDebug; when it is true, messages go to Log.i.
	 */
	public static boolean debugMode = true;
	public static double appVersion = 4.6;
	public static MainApp instance;
	public PreferenceHelper preferences;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;

	public MainApp() {
		// Options are built here because initImageLoader passes them on as the loader's defaults.
		// The app icon shows while loading, for empty URIs and on failure. RGB_565 stores each
		// pixel in 2 bytes, against 4 for ARGB_8888.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_kszs)
				.showImageForEmptyUri(R.drawable.ic_kszs)
				.showImageOnFail(R.drawable.ic_kszs).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
				.resetViewBeforeLoading(true).build();
	}

	public static MainApp getInstance() {
		return instance;
	}

	private void initAppState() {
		instance = this;
		this.preferences = new PreferenceHelper(getApplicationContext());
	}

	private void initImageLoader() {
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order loads the
		// most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.defaultDisplayImageOptions(this.displayOptions).build();
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// initAppState runs first, so preferences exist even if image loader setup throws. An
		// exception is only printed, and fields not yet set stay null.
		try {
			initAppState();
			initImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
