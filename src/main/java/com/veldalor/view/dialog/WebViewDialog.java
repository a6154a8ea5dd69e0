/*
 * Shows a web page in a dialog with one bottom button, sized as fractions of the stored screen
 * width and height. Builder stores the address, the button text and listener, the cancel flag and
 * both ratios. create() sets up the WebView, starts loading the address if one was given and
 * returns the dialog without showing it.
 */
package com.veldalor.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

/**
 * 显示一个网页（如规则说明）的对话框，底部一个按钮
 */
public class WebViewDialog extends Dialog {

    public WebViewDialog(Context context) {
        super(context);
    }

    public WebViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String url;
        private String buttonText;
        private DialogInterface.OnClickListener buttonClickListener;
        private boolean cancel = true;
        /**
         * 宽、高占屏幕宽、高的比例
         */
        private double width = 0.75;
        /**
         * Fraction of the stored "WindowHeight", or of 1920 when none is stored: with the default
         * width ratio the window is 810 by 1248 pixels.
         */
        private double height = 0.65;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setButton(String buttonText, DialogInterface.OnClickListener listener) {
            this.buttonText = buttonText;
            this.buttonClickListener = listener;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setWidth(double width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(double height) {
            this.height = height;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public WebViewDialog create() {
            final WebViewDialog dialog = new WebViewDialog(context, R.style.mystyle_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.webview_dialog, null);
            dialog.setContentView(layout);

            WebView webView = (WebView) layout.findViewById(R.id.webview);
            // JavaScript runs for every page this view loads.
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            // With no address set, the view stays blank.
            if (url != null) {
                webView.loadUrl(url);
            }

            TextView button = (TextView) layout.findViewById(R.id.button);
            if (buttonText != null) {
                button.setText(buttonText);
            }
            // The button is always shown; a given listener replaces the dismiss and receives
            // BUTTON_POSITIVE.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setCancelable(cancel);
            // One flag governs both the back key and outside touches here.
            dialog.setCanceledOnTouchOutside(cancel);
            SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (properties.getInt("WindowWidth", 1080) * width);
            // The height comes from its own preference key and fallback, so width and height can
            // scale differently.
            lp.height = (int) (properties.getInt("WindowHeight", 1920) * height);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
