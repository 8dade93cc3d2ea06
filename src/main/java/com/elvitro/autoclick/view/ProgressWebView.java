/*
 * Stacks a thin horizontal progress bar above a WebView that fills the rest, in a vertical
 * LinearLayout. A WebChromeClient moves the bar with the page's load progress and hides it at
 * completion. The same client copies each page title into the TextView given to setTvTitle. The
 * title view can be set at any time, but titles that arrive before it is set are not replayed.
 */
package com.elvitro.autoclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A WebView under a thin progress bar that hides once the page has loaded. Given a title view, it
 * shows the page's own title there.
 */
public class ProgressWebView extends LinearLayout {

    private final ProgressBar progressBar;
    private final WebView webView;
    private TextView tvTitle;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The WebView reports progress on a 0 to 100 scale, so a max of 100 maps it straight onto
        // the bar.
        progressBar.setMax(100);
        // The bar's height is 3 dp converted to pixels and truncated; at density 2.75 that is
        // 8.25, so 8 px.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Links open here rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as a new load reports less, so each
                // navigation gets a visible bar.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Without a title view nothing is shown, and a null title leaves the previous text
                // in place.
                if (tvTitle != null && title != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
}
