package com.obvatix.kszs;

import android.app.Application;
import android.graphics.Bitmap;

import com.a.a.b.a.e;
import com.a.a.displayoptions.d_2;
import com.a.a.displayoptions.f_2;
import com.a.a.displayoptions.g_2;
import com.a.a.displayoptions.h;
import com.a.a.displayoptions.j;
import com.obvatix.kszs.util.PreferenceHelper;

public class MainApp extends Application {

	public static String baseUrl = "http://m.exam-portal.example";
	public static String apiUrl = baseUrl + "/index.php?s=";
	public static boolean debugMode = true;
	public static double appVersion = 4.6;
	public static MainApp instance;
	public PreferenceHelper preferences;
	public g_2 imageLoader;
	public d_2 displayOptions;

	public MainApp() {
		this.displayOptions = new f_2()
				.a(R.drawable.ic_kszs)
				.b(R.drawable.ic_kszs)
				.c(R.drawable.ic_kszs).b(true)
				.c(true).d(true)
				.a(e.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565).d(0)
				.a(true).a();
	}

	public static MainApp getInstance() {
		return instance;
	}

	private void initAppState() {
		instance = this;
		this.preferences = new PreferenceHelper(getApplicationContext());
	}

	private void initImageLoader() {
		h config = new j(this).a(3).a()
				.a(new com.a.a.a.a.b.c()).b(50 * 1024 * 1024).a(com.a.a.b.a.h.LIFO).b()
				.a(this.displayOptions).c();
		this.imageLoader = g_2.a();
		this.imageLoader.a(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			initAppState();
			initImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
