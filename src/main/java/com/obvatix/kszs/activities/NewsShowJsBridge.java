package com.obvatix.kszs.activities;

import android.webkit.JavascriptInterface;

class NewsShowJsBridge {

    final NewsShowActivity activity;

    NewsShowJsBridge(NewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public String toString() {
        return "tools";
    }

}
