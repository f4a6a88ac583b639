/*
 * Runs one second after the ad query ends and chooses how startup leaves the splash screen. The
 * first time it runs while the screen is visible, it sets "hasshowbanner" and restarts
 * SplashActivity with the showDispaly extra, which turns on the guide. Every later run opens
 * AdFullscreenActivity when "adpos20" holds an ad reply, and HomeActivity otherwise. Both exits
 * use the same slide animations and finish the splash page.
 */
package com.obvatix.kszs.activities;

import android.content.Intent;
import android.os.Bundle;

import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

class SplashNavigateTask implements Runnable {

    final SplashActivity activity;

    SplashNavigateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (!activity.paused) {
            // 首次启动时重新打开本页并显示引导页
            if (!MainApp.getInstance().preferences.getBoolean("hasshowbanner", false)) {
                MainApp.getInstance().preferences.putBoolean("hasshowbanner", true);
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putString("showDispaly", "ok");
                i.putExtras(b);
                i.setClass(activity, SplashActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.splashleftin,
                        R.anim.splashleftout);
                activity.finish();
            } else {
                Class cls = HomeActivity.class;
                // Same choice as SplashActivity.btnClick: any non-null string under "adpos20"
                // counts as an ad.
                String adStr = MainApp.getInstance().preferences.getString("adpos" + 20, null);
                if (adStr != null) {
                    cls = AdFullscreenActivity.class;
                }
                Intent i = new Intent();
                i.setClass(activity, cls);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.splashleftin,
                        R.anim.splashleftout);
                activity.finish();
            }
        } else {
            // Left during the delay: onResume starts it again.
            activity.navigationMissed = true;
        }
    }

}
