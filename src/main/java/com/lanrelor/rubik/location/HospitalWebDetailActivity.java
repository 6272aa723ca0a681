/*
 * Shows a hospital's web page in a WebView under a header, with buttons that open map screens for
 * the hospital's surroundings and its location, plus an optional floor-guide button. onCreate
 * inflates the layout, binds views in findView, sets up the WebView and then calls init. init
 * copies the hospital's coordinates, name and city from BaiduMapInit's static fields into
 * locationModel and sets loadFinish. The map buttons pass that model as the "model" extra, and
 * they ignore taps until init has run. Page progress reaching 100 ends the loading state begun by
 * show().
 */
package com.lanrelor.rubik.location;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.model.HospitalDetail;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.pelvofen.utils.Utils;
import com.pelvofen.widget.SquareImageView;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class HospitalWebDetailActivity extends BaseLoadViewActivity<HospitalDetail> {
    /**
     * Intent extra key for a drawable resource id shown in the header image; a missing extra reads
     * as 0, which leaves the layout's image unchanged.
     */
    public static final String IMAGE_RES = "img_res";
    SquareImageView image;
    ImageButton perhery;
    ImageButton navigation;
    ImageButton floor;
    ImageView seperator2;
    int resId;
    private boolean loadFinish;
    private HospitalLocationModel locationModel;

    /**
     * Read once in findView, so changing it only affects screens created afterwards; true shows
     * the floor button and its separator, false hides both.
     */
    public static boolean isFloorSearchEnable = false;

    public static boolean isFloorNavigationEnable = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_description_1);
        // Read before findView, which uses it to decide whether to replace the header image.
        resId = getIntent().getIntExtra(IMAGE_RES, 0);
        ButterKnife.inject(this);
        HeaderView hv = new HeaderView(this);
        hv.setTitle(R.string.hospital_detail_title).setHome();

        findView();
        WebView myWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // show() and the dismiss call in the chrome client below bracket the page load.
        show();
        myWebView.loadUrl(AppConfig.HOSPITAL_URL);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only HOSPITAL_URL loads inside the WebView; any other link, such as one tapped
                // on the page, goes to Utils.openUrl, and true is returned so the WebView does not
                // navigate itself.
                if (!url.equals(AppConfig.HOSPITAL_URL)) {
                    Utils.openUrl(HospitalWebDetailActivity.this, url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // Passes a Message with what set to 200 to the inherited dismiss once the page
                    // reports full progress.
                    Message msg = Message.obtain();
                    msg.what = 200;
                    dismiss(msg);
                }
            }
        });
        // Runs last in onCreate; until then locationModel is null, and the loadFinish checks in
        // the map buttons keep them from sending it.
        init();
    }

    private void init() {
        locationModel = new HospitalLocationModel();
        locationModel.latitude = BaiduMapInit.latitude;
        locationModel.longitude = BaiduMapInit.longitude;
        locationModel.name = BaiduMapInit.name;
        locationModel.city = BaiduMapInit.city;
        loadFinish = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        // Tells BaseLoadViewActivity which view is the loading indicator; contentResId below names
        // the WebView as the content.
        return R.id.hospital_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.webview;
    }

    private void findView() {
        image = ButterKnife.findById(this, R.id.hospital_detail_description);
        perhery = ButterKnife.findById(this, R.id.hospital_detail_navigation_perihery);
        navigation = ButterKnife.findById(this, R.id.hospital_detail_navigation);
        floor = ButterKnife.findById(this, R.id.hospital_detail_floor_navigation);
        seperator2 = ButterKnife.findById(this, R.id.seperator2);
        // A resId of 0 means no image extra was passed, so the layout's own image stays.
        if (resId != 0) {
            image.setImageResource(resId);
        }
        perhery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both map buttons send the same locationModel under "model", which
                // HospitalperiheryActivity and HospitalLocationActivity receive.
                if (loadFinish) {
                    Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalperiheryActivity.class);
                    intent.putExtra("model", locationModel);
                    startActivity(intent);
                }
            }
        });

        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadFinish) {
                    Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalLocationActivity.class);
                    intent.putExtra("model", locationModel);
                    startActivity(intent);
                }
            }
        });

        if (isFloorSearchEnable) {
            floor.setVisibility(View.VISIBLE);
            seperator2.setVisibility(View.VISIBLE);
            floor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts HospitalViewActivity only when Utils.getResId for the
                    // bg_hospital_floor attribute returns something other than -1; otherwise the
                    // tap does nothing.
                    if (zj.health.patient.utils.Utils.getResId(v, R.attr.bg_hospital_floor) != -1) {
                        Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalViewActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            floor.setVisibility(View.GONE);
            seperator2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinish(HospitalDetail d) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the header image drawable after destruction so the view no longer holds it.
        image.setImageDrawable(null);
    }
}
