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
            activity.timer.cancel();
            activity.timer = null;
            activity.goHome();
        } else {
            activity.runOnUiThread(new AdCountdownUpdater(this));
        }
    }

}
