/*
 * Shows a notice dialog with a title, body text and two buttons. setData fills the title and body,
 * skipping null arguments. The main button only closes the dialog. The second button does nothing
 * until setCancel supplies non-empty text; after that, tapping it finishes the activity passed in
 * and ends the process.
 */
package com.elvitro.autoclick.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.autoclick.R;

/**
 * 天气预警
 */
public class WeatherWarningDialog extends Dialog {
    private TextView tv_title;
    private AlignTextView tv_content;
    private Button btnLifeindex;
    private TextView btnCancel;
    private Context context;
    private String cancel;


    public WeatherWarningDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_weather_warning);
        setCanceledOnTouchOutside(false);
        // Back key and outside taps are both disabled, so the buttons are the only way to close
        // it.
        setCancelable(false);
        tv_title = window.findViewById(R.id.tv_title);
        tv_content = window.findViewById(R.id.tv_content);
        btnLifeindex = window.findViewById(R.id.btn_lifeindex);
        btnCancel = window.findViewById(R.id.btn_cancel);
        btnLifeindex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without non-empty text from setCancel, the tap is ignored.
                if(TextUtils.isEmpty(cancel)){
                    return;
                }
                // The dialog's own context is a theme wrapper, so finish the activity it was created with
                ((Activity)context).finish();
                System.exit(0);
            }
        });
    }

    /**
     * A null argument keeps the text the layout already has; an empty string still replaces it.
     */
    public void setData(String title,String content){
        if(title!=null){
            tv_title.setText(title);
        }
        if(content!=null){
            tv_content.setText(content);
        }
    }

    public void setBtnLifeindex(String life_content){
        btnLifeindex.setText(life_content);
    }

    /**
     * The stored text is what enables the second button's exit action, and the button is made
     * visible here as well.
     */
    public void setCancel(String cancel){
        this.cancel = cancel;
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(cancel);
    }
}
