/*
 * Shows a fixed, non-cancelable dialog with four text views that setData fills in. The constructor
 * builds and looks up the views at once, so setData can be called before or after show. Back
 * presses and outside taps are disabled, so in the shown code the button is the only way to close
 * it.
 */
package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.autoclick.R;

public class LifeIndexDialog extends Dialog {

    private TextView tvLifeindex;
    private TextView tvLifeindexState;
    private Context context;
    private TextView tvLocation;
    private TextView tvLifeindexContent;
    private Button btnLifeindex;

    public static String PRIVACY_AGREEMENT = "https://service.example/v1/weather/privacyhtml";
    public static String USER_AGREEMENT = "https://service.example/v1/weather/userhtml";


    public LifeIndexDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }


    /**
     * A transparent window background lets the layout draw its own shape, and the views looked up
     * here are the ones setData writes to.
     */
    private void initDialog() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setContentView(R.layout.dialog_lifeindex);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvLifeindex = dialogWindow.findViewById(R.id.tv_lifeindex);
        tvLifeindexState = dialogWindow.findViewById(R.id.tv_lifeindex_state);
        tvLocation = dialogWindow.findViewById(R.id.tv_location);
        tvLifeindexContent = dialogWindow.findViewById(R.id.tv_lifeindex_content);
        btnLifeindex = dialogWindow.findViewById(R.id.btn_lifeindex);

        btnLifeindex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * A null argument leaves that view's current text unchanged, while an empty string clears it.
     * For example, setData(null, "x", null, null) changes only the state view.
     */
    public void setData(String tvLifeindex, String tvLifeindexState, String tvLifeindexContent, String tvLocation) {
        if (tvLifeindex != null) {
            this.tvLifeindex.setText(tvLifeindex);
        }
        if (tvLifeindexState != null) {
            this.tvLifeindexState.setText(tvLifeindexState);
        }
        if (tvLocation != null) {
            this.tvLocation.setText(tvLocation);
        }
        if (tvLifeindexContent != null) {
            this.tvLifeindexContent.setText(tvLifeindexContent);
        }
    }
}
