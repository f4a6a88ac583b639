/*
 * Receives the new and old horizontal and vertical scroll offsets passed on by TestWebView.
 */
package com.obvatix.kszs.views;

public interface ScrollChangeListener {
	public void onCustomScrollChanged(int l, int t, int oldl, int oldt);
}
