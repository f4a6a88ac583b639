/*
 * Opens the ad link with an ACTION_VIEW intent when the ad image is tapped, launching through the
 * callback's activity with request code 100.
 */
package com.obvatix.kszs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdLinkClickListener implements View.OnClickListener {
	final AdLoadCallback callback;
	final String adLink;

	AdLinkClickListener(AdLoadCallback callback, String adLink) {
		this.callback = callback;
		this.adLink = adLink;
	}

	public void onClick(View v) {
		Uri uri = Uri.parse(adLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		callback.activity.startActivityForResult(intent, 100);
	}
}
