/*
 * Common parent for screens that want a white status bar with dark icons and analytics page
 * tracking. onResume and onPause forward each visit to AnalyticsManager, so subclasses get both
 * only when they call through to super.
 */
package com.elvitro.autoclick.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.R;
import com.elvitro.autoclick.manager.AnalyticsManager;
import com.elvitro.autoclick.util.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.onPause(this);
    }

}
