/*
 * Renders one section of the loaded college into the detail web view each time a tab is checked.
 */
package com.obvatix.kszs.activities.ptgk;

import android.widget.RadioGroup;

import com.obvatix.kszs.R;

import java.net.URLDecoder;

class DetailTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final YuanXiaoDaQuanDetailActivity activity;

    DetailTabCheckListener(YuanXiaoDaQuanDetailActivity activity) {
        this.activity = activity;
    }

    // Shows the section of the college details that belongs to the checked tab
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The viewport tag fixes the page to device width with zoom turned off, and the style
        // below stops WebKit from rescaling text.
        String header = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />";
        try {
            header = header + "<style type=\"text/css\">html{font-family: sans-serif;-webkit-text-size-adjust: 100%;}</style>";
            // college is set by YuanXiaoDetailCallback. If a tab is checked before that, or
            // decoding fails, the exception is caught and the view keeps what it showed.
            switch(checkedId) {
                case R.id.rb_tab_first: {
                    // Each section arrives percent-encoded over GB2312 bytes. Decoding yields a
                    // Java string, which the web view then loads as UTF-8 with the header
                    // prepended.
                    activity.webView.loadDataWithBaseURL(null, header + URLDecoder.decode(activity.college.getCollegeIntr(), "gb2312"), "text/html", "utf-8", null);
                    return;
                }
                case R.id.rb_tab_second: {
                    activity.webView.loadDataWithBaseURL(null, header + URLDecoder.decode(activity.college.getCollegeRules(), "gb2312"), "text/html", "utf-8", null);
                    return;
                }
                case R.id.rb_tab_third: {
                    activity.webView.loadDataWithBaseURL(null, header + URLDecoder.decode(activity.college.getHisAdmission(), "gb2312"), "text/html", "utf-8", null);
                    return;
                }
                default:
                    break;
            }
        }
        catch(Exception e) {
        }
    }
}
