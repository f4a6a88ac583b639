/*
 * Lowers the ad page's countdown by one on the UI thread and writes the new number into the skip
 * button's label.
 */
package com.obvatix.kszs.activities;

class AdCountdownUpdater implements Runnable {

    final AdCountdownTask task;

    AdCountdownUpdater(AdCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.countdown--;
        task.activity.skipButton.setText(task.activity.countdown + "s后跳转");
    }

}
