/*
 * Help and contact screen in which each tapped row hands off to an EmailUtils helper, with this
 * activity as the Context. The rows cover cooperation, suggestions, the QQ contact and an email to
 * a fixed feedback address. Status bar styling and analytics come from BaseActivity.
 */
package com.elvitro.autoclick.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.EmailUtils;

public class ProblemActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls below, because those lookups
        // search this layout.
        setContentView(R.layout.problem_clock_activity_layout);

        findViewById(R.id.tv_coop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailUtils.openCooperation(ProblemActivity.this);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_suggestions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailUtils.openSuggestion(ProblemActivity.this);
            }
        });

        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailUtils.openQQ(ProblemActivity.this);
            }
        });

        // Tapping the displayed address value starts an email to that same fixed address.
        findViewById(R.id.email_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmailUtils.sendEmail(ProblemActivity.this,"feedback@mail.example");
            }
        });
    }
}
