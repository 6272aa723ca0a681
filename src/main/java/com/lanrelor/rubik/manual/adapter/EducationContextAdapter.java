/*
 * Shows an education book as swipeable pages. Page 0 lists the section menus, and each later page
 * renders one section's HTML in a WebView. When is_feedback is anything other than "0", a final
 * page loads feedback_url. Each position reuses the prebuilt view at the same index of mListViews,
 * so that list must hold at least getCount() views. instantiateItem adds that view to the pager
 * and returns it as the page key, isViewFromObject compares by identity, and destroyItem removes
 * the view again.
 */
package com.lanrelor.rubik.manual.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;
import com.lanrelor.rubik.manual.model.ListItemEducationMenu;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.utils.Toaster;

public class EducationContextAdapter extends PagerAdapter {

    private ArrayList<ListItemEducationMenu> educations;

    private Context context;

    private List<View> mListViews;

    private String is_feedback;

    private String feedback_url;

    public EducationContextAdapter(Context context,
                                   ArrayList<ListItemEducationMenu> educations, List<View> mListViews, String is_feedback, String feedback_url) {
        this.educations = educations;
        this.context = context;
        this.mListViews = mListViews;
        this.is_feedback = is_feedback;
        this.feedback_url = feedback_url;
    }

    @Override
    public int getCount() {
        // One menu page plus one page per section, plus a feedback page unless is_feedback is "0".
        // For example, 3 sections give 4 pages, or 5 with feedback (menu 0, sections 1–3, feedback
        // 4).
        return "0".equals(is_feedback) ? educations.size() + 1 : educations
                .size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public Object instantiateItem(ViewGroup container, int position) {
        // The menu page binds every section to the list inside its view, and this binding is
        // redone each time the page is instantiated.
        if (position == 0) {
            ListView listView = (ListView) mListViews.get(position).findViewById(
                    R.id.list);
            listView.setAdapter(new ListItemEducationMenuListAdapter(
                    context, educations));
            mListViews.get(position).setId(position);
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }
        // Without feedback, every position after 0 is a section, and position p shows section p −
        // 1.
        if ("0".equals(is_feedback)) {
            WebView webView = (WebView) mListViews.get(position).findViewById(
                    R.id.webView);
            webView.loadDataWithBaseURL(null, educations.get(position - 1).content,
                    "text/html", "utf-8", null);
            TextView page_num = (TextView) mListViews.get(position).findViewById(
                    R.id.page_num);
            // The footer reads position/total and then the section name, e.g. "2/5节    Diet" for
            // position 2 of 5 sections.
            page_num.setText(new StringBuilder().append(position).append("/")
                    .append(educations.size()).append("节").append("    ")
                    .append(educations.get(position - 1).name).toString());
            mListViews.get(position).setId(position);
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }
        // With feedback, positions 1 through size are sections, and only position size + 1 falls
        // through to the feedback page.
        if (position < educations.size() + 1) {
            WebView webView = (WebView) mListViews.get(position).findViewById(
                    R.id.webView);
            webView.loadDataWithBaseURL(null, educations.get(position - 1).content,
                    "text/html", "utf-8", null);
            TextView page_num = (TextView) mListViews.get(position).findViewById(
                    R.id.page_num);
            page_num.setText(new StringBuilder().append(position).append("/")
                    .append(educations.size()).append("节").append("    ")
                    .append(educations.get(position - 1).name).toString());
            mListViews.get(position).setId(position);
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        } else {
            mListViews.get(position).setId(position);
            WebView mWebView = (WebView) mListViews.get(position).findViewById(
                    R.id.webView);
            // The feedback page runs JavaScript and loads a remote URL, whereas section pages load
            // inline HTML with a null base URL.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                    true);
            mWebView.loadUrl(feedback_url);
            mWebView.requestFocus();
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Reaching a URL that contains this marker shows a toast and finishes the host
                    // activity, so context must be an Activity here or the cast throws.
                    if (url.contains("http://true.htm")) {
                        Toaster.show(context, context.getString(R.string.education_request22));
                        ((Activity) context).finish();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load instead of proceeding.
                    handler.cancel();
                }

            });
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in mListViews and is added again if the page is
        // instantiated later.
        container.removeView((View) object);
    }

}
