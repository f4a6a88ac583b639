/*
 * Finishes the given activity when run, as a delayed Handler task.
 */
package com.obvatix.kszs;

class FinishActivityTask implements Runnable {
	final BaseActivity activity;

	FinishActivityTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
