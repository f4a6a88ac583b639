/*
 * Shows a full-screen launch ad built from a JSON string cached in the app preferences, then moves
 * on to HomeActivity. onCreate calls loadAd, which goes home at once when nothing is cached or the
 * JSON can't be read. Otherwise it shows the ad picture when there is one and starts a repeating
 * Timer. The timer field is shared with goHome, which cancels it before starting HomeActivity and
 * finishing.
 */
package com.obvatix.kszs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动广告页
 */
public class AdFullscreenActivity extends BaseActivity {
	Timer timer = null;
	int countdown = 3;
	
	TextView skipButton;
	
	/**
	 * Expects a value shaped like {status, data:{ad_pic_path, ad_link}}, where a missing key
	 * throws JSONException and goes home. A status other than "y", or an empty picture path, hides
	 * the image but still starts the countdown.
	 */
	private void loadAd(){
		String poskey = "adpos20";
		String adData = MainApp.getInstance().preferences.getString(poskey, null);
		
		if(adData == null){
			goHome();
		}
		else{
			adImageView = (ImageView) findViewById(R.id.ad_icon);
	
			try {	
				JSONObject adJson = new JSONObject(adData);
				if(adJson.getString("status").equalsIgnoreCase("y")){
					JSONObject data = adJson.getJSONObject("data");
					String pic = data.getString("ad_pic_path");
	
					if(!pic.isEmpty()){
						adImageView.setVisibility(View.VISIBLE);
						MainApp.getInstance().imageLoader.displayImage(pic, adImageView);
						
						String link = adJson.getJSONObject("data").getString("ad_link");
						if(!link.isEmpty()){
							adImageView.setOnClickListener(new AdLinkClickListener(this,link));
						}
					}
					else{
						logDebug("ok1");
						adImageView.setVisibility(View.GONE);
					}
				}
				else{
					adImageView.setVisibility(View.GONE);
				}
				
				startCountdown();
								
			} catch (JSONException e) {
				e.printStackTrace();
				goHome();
			}
		}
	}
	
	/**
	 * java.util.Timer runs the task on its own background thread, first after 1000 ms and then
	 * every 1000 ms until cancelled.
	 */
	private void startCountdown(){
		timer = new Timer();
		timer.schedule(new AdCountdownTask(this), 1000, 1000);
	}
	
	final void goHome(){
		// Cancelling and clearing the timer first stops further task runs once the screen is left;
		// a repeated call simply skips this block.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		
		Intent intent = new Intent();	    	
		intent.setClass(AdFullscreenActivity.this, HomeActivity.class);
		startActivity(intent);
		
		overridePendingTransition(R.anim.fade, R.anim.hold);
		finish();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_fullscreen_layout);
        LogUtils.e("呵呵呵呵");
        loadAd();
        
        skipButton = (TextView)findViewById(R.id.skip_ad_btn);
        skipButton.setOnClickListener(new AdSkipListener(this));
    }

}
