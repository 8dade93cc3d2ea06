/*
 * Settings menu. It shows the app version, opens the user agreement and privacy policy in
 * ArticleBrowserActivity, asks Bugly's Beta module to check for upgrades, opens AboutActivity and
 * shows a contact dialog. It extends AppCompatActivity directly, so it sets its own status bar
 * background and gets no BaseActivity analytics calls.
 */
package com.elvitro.autoclick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.EmailUtils;
import com.elvitro.autoclick.util.StatusBarUtil;
import com.elvitro.autoclick.view.ContactDialog;
import com.elvitro.autoclick.view.PrivacyDialog;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends AppCompatActivity {

    /**
     * Created on the first tap of the problem row and kept for the rest of the activity's life, so
     * repeated taps reuse one dialog.
     */
    private ContactDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);

        ((TextView)findViewById(R.id.tv_version)).setText("当前版本："+EmailUtils.getVersionName(this));

        StatusBarUtil.setStatusBarBackground(this, R.color.status_bar);

        findViewById(R.id.user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The titles passed here are the same strings ArticleBrowserActivity compares to
                // choose its larger text zoom, so the two must stay in step.
                ArticleBrowserActivity.launch(SettingActivity.this, PrivacyDialog.userAgreementUrl, "用户协议");
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.launch(SettingActivity.this, PrivacyDialog.privacyUrl, "隐私政策");
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.update_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity adds this class to Beta.canShowUpgradeActs, which is what lets an
                // upgrade prompt appear on this screen.
                Beta.checkUpgrade();
            }
        });
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created lazily, and the isShowing check keeps a second tap from
                // calling show on a dialog that is already visible.
                if(dialog == null){
                    dialog = new ContactDialog(SettingActivity.this);
                }
                if(!dialog.isShowing()){
                    dialog.show();
                }
            }
        });
    }
}
