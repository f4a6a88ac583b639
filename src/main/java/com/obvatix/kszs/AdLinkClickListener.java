package com.obvatix.kszs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdLinkClickListener implements View.OnClickListener {
	final AdLoadCallback callback;
	final String adLink;

	AdLinkClickListener(AdLoadCallback callback2, String adLink2) {
		this.callback = callback2;
		this.adLink = adLink2;
	}

	public void onClick(View v) {
		Uri uri = Uri.parse(adLink);
		Intent reportIt = new Intent("android.intent.action.VIEW", uri);
		callback.activity.startActivityForResult(reportIt, 100);
	}
}
