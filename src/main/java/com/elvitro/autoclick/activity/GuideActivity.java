/*
 * Shows the guide layout on top of BaseActivity's status bar and analytics setup; the back icon
 * closes the screen.
 */
package com.elvitro.autoclick.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvitro.autoclick.R;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }
}
