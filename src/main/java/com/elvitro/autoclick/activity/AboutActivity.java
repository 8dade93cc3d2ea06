package com.elvitro.autoclick.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.EmailUtils;

/**
 * About screen: the app's name and version; the back arrow closes it.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_layout);

        ((TextView) findViewById(R.id.tv_version)).setText("版本：" + EmailUtils.getVersionName(this));
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }
}
