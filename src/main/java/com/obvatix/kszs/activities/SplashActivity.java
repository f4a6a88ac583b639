/*
 * Startup screen that runs in one of two modes, chosen by the launch intent. Without a showDispaly
 * extra it shows the loading view and chains requests: checkAppVersion first, then either the
 * update dialog with downloadApk and installApk, or loadAd. loadAd's callback schedules
 * SplashNavigateTask through navigateAfterDelay. With the extra it shows a six-page guide with
 * indicator dots, and a start button appears on the last page. The paused and navigationMissed
 * flags, written by onStop, onResume and the task, hold navigation back while the screen is not
 * visible.
 */
package com.obvatix.kszs.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;
import com.obvatix.kszs.adapter.ViewPagerAdapter;
import com.obvatix.kszs.util.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * One guide page is built per entry, and the indicator layout must have at least this many
     * children, since initGuidePages takes one dot per image.
     */
    private static final int[] guideImageIds = new int[]{R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3, R.drawable.guide_page_4, R.drawable.guide_page_5, R.drawable.guide_page_6};

    /**
     * True from onStop until onResume; SplashNavigateTask checks it before leaving this screen.
     */
    boolean paused = false;
    /**
     * Set by SplashNavigateTask when it fires while paused, so onResume can schedule it again.
     */
    boolean navigationMissed = false;

    @ViewInject(R.id.layout_start)
    private LinearLayout startLayout;
    @ViewInject(R.id.loading_layout)
    private LinearLayout loadingLayout;
    @ViewInject(R.id.root_container)
    private RelativeLayout mainLayout;

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List pageViews;
    ProgressDialog progressDialog;
    /**
     * Download source for downloadApk; AppVersionCallback replaces it when the reply carries
     * apkurl.
     */
    protected String apkUrl = "http://203.0.113.10/kszs.apk";
    /**
     * onCreate sets this from whether the launch intent carries the showDispaly extra.
     */
    protected boolean showGuide = true;

    private ImageView[] indicatorDots;

    /**
     * Index of the page whose dot is disabled, which marks it as current; it starts at 0.
     */
    private int currentPage;

    private void goToPage(int page) {
        // Pages outside the guide range are ignored, so a stray tag never reaches the pager.
        if (page >= 0 && page < guideImageIds.length) {
            viewPager.setCurrentItem(page);
        }
    }

    private void updatePageIndicator(int i) {
        if (i >= 0 && i <= (guideImageIds.length - 1)) {
            // Moves the disabled state from the old dot to the new one; selecting the current page
            // again changes nothing.
            if (currentPage != i) {
                indicatorDots[i].setEnabled(false);
                indicatorDots[currentPage].setEnabled(true);
                currentPage = i;

                // The start button shows only on the last page: with six dots, index 5 shows it
                // and any other index hides it.
                if (currentPage + 1 == indicatorDots.length) {
                    startLayout.setVisibility(View.VISIBLE);
                } else {
                    startLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    final void loadAd() {

        try {
            // The same 20 appears in the preference key "adpos20" that AdQueryCallback writes with
            // the reply.
            HttpHelper.getHttpUtils().send(
                    HttpMethod.GET,
                    HttpHelper.buildSignedUrl("/Api/query/ad&ad_pos=" + String.valueOf(20), null),
                    new AdQueryCallback(this));
        } catch (Exception e) {
        }
    }

    private void initGuidePages() {
        pageViews = new ArrayList();
        // Every page fills the pager, and FIT_XY stretches its image to the full view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(lp);
            iv.setImageResource(guideImageIds[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(iv);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        indicatorDots = new ImageView[guideImageIds.length];

        for (int i = 0; i < guideImageIds.length; i++) {
            // The dots are the indicator layout's existing children, in order; each is tagged with
            // its index so onClick knows which page to open.
            indicatorDots[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicatorDots[i].setEnabled(true);
            indicatorDots[i].setOnClickListener(this);
            indicatorDots[i].setTag(i);
        }

        // Page 0 starts as current, so its dot starts disabled.
        currentPage = 0;
        indicatorDots[currentPage].setEnabled(false);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the dots in step when the user swipes instead of tapping a dot.
        updatePageIndicator(index);
    }

    /**
     * Accepts a downloaded archive only if it declares this app's package name and carries the
     * same signature set as the installed app; any failure to read either package counts as no
     * match.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two Signature arrays element by element, in order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    protected void installApk(File file) {
        // A null file or a file that does not match ends the update with the error message, and a
        // rejected file is deleted first.
        if (file == null || !isSignedLikeThisApp(file)) {
            if (file != null) {
                file.delete();
            }
            showMessageAndExit("安装包校验失败,请稍后再试!");
            return;
        }
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        startActivity(intent);
    }

    @OnClick(value = {R.id.btn_start})
    public void btnClick(View view) {

        // Start button on the last guide page: it opens the ad page when a reply is cached under
        // "adpos20", and HomeActivity otherwise. This screen is not finished here.
        switch (view.getId()) {
            case R.id.btn_start:
                Class cls = HomeActivity.class;
                String adStr = MainApp.getInstance().preferences.getString("adpos" + 20, null);
                if (adStr != null) {
                    cls = AdFullscreenActivity.class;
                }
                Intent i = new Intent(this, cls);
                startActivity(i);
                break;
            default:
                break;
        }

    }

    protected void checkAppVersion() {

        // First request of the non-guide path; AppVersionCallback decides between updating and
        // loading the ad.
        HttpHelper.getHttpUtils().send(
                HttpMethod.GET,
                HttpHelper.buildSignedUrl("/Api/query/appinfo", null),
                new AppVersionCallback(this));
    }

    protected void downloadApk() {

        // Saves to a new file in the external storage root, named by the current time in
        // milliseconds, such as <millis>.apk.
        String localPath = Environment.getExternalStorageDirectory().getPath()
                + "/" + String.valueOf(System.currentTimeMillis()) + ".apk";

        // Built here but shown by ApkDownloadCallback.onStart; it cannot be cancelled, so the user
        // waits for the download to end.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("更新进度");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(apkUrl, localPath, true, true, new ApkDownloadCallback(this));
    }

    public void navigateAfterDelay() {

        Handler handler = new Handler();
        // Posts SplashNavigateTask to the calling thread's looper one second later.
        // AdQueryCallback calls this on both outcomes, and onResume calls it after a missed
        // navigation.
        handler.postDelayed(new SplashNavigateTask(this), 1000);
    }

    @Override
    public void onClick(View view) {
        // The tag set in initGuidePages gives the page index. The indicator is updated directly
        // here, so when onPageSelected follows, the index already matches and it does nothing.
        int pageTag = (Integer) view.getTag();
        goToPage(pageTag);
        updatePageIndicator(pageTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ViewUtils.inject(this);

        showGuide = MainApp.getInstance().preferences.getBoolean("isFirst", false);

        // The guide shows only when the launch intent has a showDispaly extra, which
        // SplashNavigateTask adds when it reopens this page.
        if (getIntent().getExtras() == null)
            showGuide = false;
        else
            showGuide = getIntent().getExtras().containsKey("showDispaly");

        clearUserSession();
        // Without a network, only the loading view and the message appear, and no request is made.
        if (!this.isNetworkConnected()) {
            loadingLayout.setVisibility(View.VISIBLE);
            showMessageAndExit("当前网络不可用,请联网后使用!");
        } else {
            if (showGuide) {
                initGuidePages();
                MainApp.getInstance().preferences.putBoolean("isFirst", false);
                mainLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                MainApp.getInstance().preferences.putBoolean("isFirst", true);
                checkAppVersion();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A navigation that fired while the screen was stopped is scheduled again, after another
        // one-second delay.
        if (navigationMissed) {
            navigationMissed = false;
            navigateAfterDelay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
    }
}
