/*
 * Shows a web page in a ProgressWebView, with a title bar and a back button. Callers start it
 * through launch, which puts the url and title into the Intent extras that onCreate reads back.
 * When no title extra arrives, the title view is handed to the web view. The two legal-document
 * titles get a larger text zoom.
 */
package com.elvitro.autoclick.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.StatusBarUtil;
import com.elvitro.autoclick.view.ProgressWebView;

public class ArticleBrowserActivity extends AppCompatActivity {

    private String title;
    private boolean showAd;
    TextView titleView;


    /**
     * Starts the browser from any Context. The "url" and "title" keys used here must match the
     * keys onCreate reads.
     */
    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_browser_activity_layout);

        StatusBarUtil.setStatusBarColor(this, com.bytedance.sdk.openadsdk.R.color.white, true);

        title = getIntent().getStringExtra("title");

        // The WebView settings below are applied to the inner view that getWebView returns, before
        // the first load.
        final ProgressWebView progressWebView = findViewById(R.id.wv_web_changeLog);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_title_changeLog);

        FrameLayout fl_AdMain = findViewById(R.id.fl_AdMain);

        // A missing title becomes an empty string, and only in that case is the title view passed
        // to the web view through setTvTitle.
        if(title == null){
            title = "";
            progressWebView.setTvTitle(titleView);
        }

        titleView.setText(title);

        WebSettings settings = progressWebView.getWebView().getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //置字体大小
        if ("隐私政策".equals(title)) {
            settings.setTextZoom(250);
        } else if ("用户协议".equals(title)) {
            settings.setTextZoom(250);
        }
        // The url extra is passed to loadUrl as it is, with no check.
        String url = getIntent().getStringExtra("url");

        showAd = getIntent().getBooleanExtra("isShowAd", false);
        progressWebView.loadUrl(url);
        showAd = false;


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
