/*
 * Shows one web page with JavaScript enabled in a WebView under a titled header. The page address,
 * type and title come from the launching intent, or from saved state via Bundles when the activity
 * is re-created. Type 0 replaces the address with AppConfig.DISCLAIMER_URL and uses a fixed title.
 * A loading view is shown before the page loads and dismissed once progress reaches 100. Both the
 * back key and the header's left button step back through web history before finishing.
 */
package zj.health.patient.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebClientActivity extends BaseLoadViewActivity<Void> {

    private WebView mWebView;

    String url;
    int type;
    String name;

    private HeaderView headerView;

    ImageButton leftSmall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // Must run before load, which reads type, url and name.
        init(savedInstanceState);

        headerView = new HeaderView(this);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // show comes before loadUrl so the loading view is already up before progress callbacks
        // can dismiss it.
        show();
        load();

        // With a WebViewClient set, followed links load inside this WebView instead of opening an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any page load that reaches 100 triggers this, not only the first one; the
                // message with what = 200 goes to the base class's dismiss.
                if (newProgress == 100) {
                    Message msg = Message.obtain();
                    msg.what = 200;
                    dismiss(msg);
                }
            }
        });

        leftSmall = ButterKnife.findById(this, R.id.header_left_small);
        leftSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {

            // A missing type extra defaults to 0, which selects the disclaimer page.
            type = getIntent().getIntExtra("type", 0);
            url = getIntent().getStringExtra("url");
            name = getIntent().getStringExtra("name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();//点击浏览器的返回键使Webview后退回去
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    private void load() {
        switch (type) {
            // For type 0 the intent's url is overwritten, so only other types load the address
            // that was passed in.
            case 0:
                headerView.setTitle(R.string.more_s);
                url = AppConfig.DISCLAIMER_URL;
                break;
            default:
                headerView.setTitle(name);
                break;
        }
        mWebView.loadUrl(url);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.webview_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.webview_empty;
    }

    @Override
    public void onLoadFinish(Void t) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

}
