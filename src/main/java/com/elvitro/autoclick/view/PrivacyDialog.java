package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.activity.ArticleBrowserActivity;

/**
 * Consent dialog that can't be cancelled. Agree and disagree both dismiss before notifying the
 * listener, and with no listener they only dismiss.
 */
public class PrivacyDialog extends Dialog {
    public static String userAgreementUrl = "http://docs.example/xieyi/uZClick.html";
    public static String privacyUrl = "http://docs.example/xieyi/yZClick.html";

    private TextView contentView;
    private TextView agreeButton;
    private TextView disagreeButton;

    private PrivacyListener listener;
    private Context context;
    private TextView noticeView;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // noticeView is bound to tv_content and receives the long notice text, while contentView
        // holds the linked sentence.
        noticeView = window.findViewById(R.id.tv_content);
        contentView = window.findViewById(R.id.dialog_privacy_content_text);
        agreeButton = window.findViewById(R.id.tv_confirm);
        disagreeButton = window.findViewById(R.id.tv_cancel);

        SpannableStringBuilder contentSpanBuilder = new SpannableStringBuilder();
        // The span offsets below index into this sentence. 4–9 covers the first bracketed title up
        // to, but not including, its closing bracket, and 11–17 covers the whole second one.
        // Rewording the sentence means recomputing these offsets.
        contentSpanBuilder.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        contentSpanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ArticleBrowserActivity.launch(context, privacyUrl, "隐私政策");
            }
        }, 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentSpanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ArticleBrowserActivity.launch(context, userAgreementUrl, "用户协议");
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One color span, 4–17, covers both titles and the character at index 10 between them.
        contentSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps tapped links from showing a background.
        contentView.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod, the ClickableSpans receive no clicks.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(contentSpanBuilder);


        noticeView.setText("请你务必审慎阅读、充分理解“隐私政策”和“用户协议”各条款，包括但不限于：为了向你提供自动点击服务、内容分享等服务，我们需要收集你的 设备序列号、设备信息、收集安装列表、获取传感器、使用自启动和关联自启动、收集Android ID、SD卡数据、IMEI、OAID、IMSI、MAC、应用列、位置、传感器、MAC、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。");


        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener!=null){
                    listener.onAgree();
                }
            }
        });


    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyListener {
        void onDisagree();

        void onAgree();
    }

}
