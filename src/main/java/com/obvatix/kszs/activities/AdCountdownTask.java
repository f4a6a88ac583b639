/*
 * Runs on a timer thread once per tick and hands all work to the UI thread: at zero it leaves the
 * ad page through goHome, otherwise it posts an AdCountdownUpdater that lowers the countdown and
 * shows it.
 */
package com.obvatix.kszs.activities;

import java.util.TimerTask;

class AdCountdownTask extends TimerTask {

    final AdFullscreenActivity activity;

    AdCountdownTask(AdFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown == 0) {
            // On the UI thread, like a tap on skip or the link: goHome cancels and drops the timer,
            // so a page already left by a tap is not left again.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.timer != null) {
                        activity.goHome();
                    }
                }
            });
        } else {
            activity.runOnUiThread(new AdCountdownUpdater(this));
        }
    }

}
