package com.obvatix.kszs;

class FinishActivityTask implements Runnable {
	final BaseActivity activity;

	FinishActivityTask(BaseActivity activity2) {
		activity = activity2;
	}

	public void run() {
		activity.finish();
	}
}
