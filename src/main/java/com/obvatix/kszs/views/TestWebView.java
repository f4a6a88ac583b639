/*
 * WebView that forwards each scroll change to one ScrollChangeListener, set through
 * setOnCustomScrollChangeListener.
 */
package com.obvatix.kszs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TestWebView extends WebView {

	public TestWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TestWebView(Context context) {
		super(context);
	}

	public TestWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollChangeListener scrollListener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, the call throws and the catch absorbs it, so scrolling is
		// unaffected. Exceptions thrown by the listener are swallowed the same way.
		try {
			scrollListener.onCustomScrollChanged(l, t, oldl, oldt);
		} catch (Exception e) {
		}
	}

	public void setOnCustomScrollChangeListener(ScrollChangeListener listener) {
		this.scrollListener = listener;
	}

}
