/*
 * Loads an education home page from the "url" extra in a WebView with a loading view. Tapped links
 * are not followed here; each one opens in EducationWebDetailActivity.
 */
package com.lanrelor.rubik.manual;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class EducationWebHomeActivity extends BaseLoadViewActivity<Object> {
    private WebView web;

    String edu_url;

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
        // The header is set with the fixed home title before state is restored; it does not depend
        // on edu_url.
        new HeaderView(this).setTitle(R.string.layout_h_temp5).setHome();
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            // Read only on a fresh start; after recreation edu_url comes from the restored state
            // instead.
            edu_url = getIntent().getStringExtra("url");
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

    private void initView() {
        web = ButterKnife.findById(this, R.id.edu_web);
        web.getSettings().setJavaScriptEnabled(true);

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接在详情页中打开
                Intent intent = new Intent(EducationWebHomeActivity.this, EducationWebDetailActivity.class);
                // Only info_url is passed, so the detail screen uses its default title. Returning
                // true keeps this page from navigating itself.
                intent.putExtra("info_url", url);

                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the loading view at each load start; the progress callback below hides it
                // at 100.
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
                    dismiss(msg);
                }
            }
        });

        web.loadUrl(edu_url);
    }

}
