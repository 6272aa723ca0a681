/*
 * Shows one web page with a loading view. Links stay inside the same WebView, and the number of
 * steps away from the starting url is counted, so back steps back through them before the screen
 * closes. url and title come from the intent extras, and a blank title falls back to the default
 * education title.
 */
package com.lanrelor.rubik.manual;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class EducationWebDetailActivity extends BaseLoadViewActivity<Object> {
    private WebView web;
    String info_url;
    String info_title;
    /**
     * Number of in-page navigations that back can still undo; 0 means back closes the screen.
     */
    private int index = 0;

    @Override
    protected int loadResId() {
        return R.id.edu_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.edu_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_education_webview);
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            info_url = getIntent().getStringExtra("info_url");
            info_title = getIntent().getStringExtra("info_title");
            // A null title or one made only of whitespace uses the default string.
            if (info_title == null || info_title.trim().length() == 0) {
                info_title = this.getString(R.string.layout_h_temp5);
            }

        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(Object t) {

    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the header's left button go through goBack.
        goBack();
    }

    private void initView() {
        new HeaderView(this).setTitle(info_title).setBack();
        findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                goBack();
            }
        });
        web = ButterKnife.findById(this, R.id.edu_web);
        web.getSettings().setJavaScriptEnabled(true);

        // zoom
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setUseWideViewPort(true);
        // With wide viewport on, the smallest initial scale opens the page zoomed fully out.
        web.setInitialScale(1);

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 记录跳转深度，返回时逐级后退
                if (!info_url.equals(url)) {
                    // Loading info_url again adds no level. Returning true stops the WebView's own
                    // handling, and the explicit loadUrl does the navigation instead.
                    index++;
                }

                web.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading view comes back at the start of every page load, including followed
                // links.
                show();
                super.onPageStarted(view, url, favicon);
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    // 加载完成，隐藏加载视图
                    Message msg = Message.obtain();
                    msg.what = 200;
                    // Full progress hides the loading view through the base class's dismiss.
                    dismiss(msg);
                }
            }
        });

        web.loadUrl(info_url);
    }

    private void goBack() {
        // After following two links index is 2, so two backs return to the start page and the
        // third closes the screen. If index is above 0 but the WebView has no history, back does
        // nothing.
        if (index > 0) {
            if (web.canGoBack()) {
                web.goBack();// 返回上一页面
                index--;
            }
        } else {
            finish();
        }
    }
}
