package com.jalrotra.ad.nativeAds;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A title-less dialog that holds the native ad view above a confirm and a cancel button, built in
 * code since the SDK ships no layouts.
 */
public class NativeDialog {
    private Dialog _dialog;
    private FrameLayout _adContainer;
    private NativeAdsListner _listener;

    /**
     * Must run before show or close, which use the dialog and container built here.
     */
    public void init(Activity activity) {
        _dialog = new Dialog(activity);
        // Window features must be requested before setContentView, or Android throws.
        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps can't close it; only close dismisses it.
        _dialog.setCancelable(false);

        LinearLayout rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);

        _adContainer = new FrameLayout(activity);
        rootView.addView(_adContainer);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button confirm = new Button(activity);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after init or never, so each click checks it.
                if (_listener != null) {
                    _listener.onConfirmClicked();
                }
            }
        });
        Button cancel = new Button(activity);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.onCancelClicked();
                }
            }
        });
        // Width 0 with weight 1 splits the row evenly, so both buttons get half. The same params
        // object serves both.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(confirm, buttonParams);
        buttons.addView(cancel, buttonParams);
        rootView.addView(buttons);

        _dialog.setContentView(rootView);
    }

    /**
     * The ad view is taken out of the dialog that held it before, since a view has one parent.
     */
    public void show(View adView) {
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        _adContainer.addView(adView);
        _dialog.show();
    }

    public void setDialogListerner(NativeAdsListner listener) {
        _listener = listener;
    }

    public void close() {
        // Hides the dialog but keeps it built, so show can be called again.
        _dialog.dismiss();
    }
}
