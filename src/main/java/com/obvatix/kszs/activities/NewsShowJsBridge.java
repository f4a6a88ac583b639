/*
 * Object exposed to the article WebView's JavaScript; its methods marked with @JavascriptInterface
 * let the page read the next page's text held on NewsShowActivity.
 */
package com.obvatix.kszs.activities;

import android.webkit.JavascriptInterface;

class NewsShowJsBridge {

    final NewsShowActivity activity;

    NewsShowJsBridge(NewsShowActivity activity) {
        this.activity = activity;
    }

    // The next page's content, which the template's append() adds to the article.
    @JavascriptInterface
    public String getSubtitle() {
        return activity.subtitle;
    }

    /**
     * The page can call this too, and it always returns the fixed name.
     */
    @Override
    @JavascriptInterface
    public String toString() {
        return "tools";
    }

}
