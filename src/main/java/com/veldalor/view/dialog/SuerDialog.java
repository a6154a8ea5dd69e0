/*
 * Builds a one-button notice dialog with a title, a message and a second message line. Builder
 * stores values through chained setters, and create() applies them to a freshly inflated layout
 * and sizes the window by a width ratio. Whether the second line shows depends only on
 * message2Gone, not on whether message2 was set.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

/**
 * 只有一个确认按钮的提示对话框，内容下方可再加一行说明（message2）
 */
public class SuerDialog extends Dialog {

    public SuerDialog(Context context) {
        super(context);
    }

    public SuerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String message2;
        /**
         * Defaults to false, so the second line is visible unless setMessage2Gone(true) is called.
         */
        private boolean message2Gone = false;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private boolean cancel = true;
        /**
         * 对话框宽度占屏幕宽度的比例
         */
        private double width = 0.75;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The resource text is resolved at once; if no title is set, create() hides the title
            // view.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        /**
         * true：隐藏第二行说明
         */
        public Builder setMessage2Gone(boolean gone) {
            this.message2Gone = gone;
            return this;
        }

        public Builder setWidth(double width) {
            this.width = width;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setCancle(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public SuerDialog create() {
            final SuerDialog dialog = new SuerDialog(context, R.style.mystyle_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.suer_dialog, null);
            dialog.setContentView(layout);

            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.message);
            if (message != null) {
                tvMessage.setText(message);
            }
            TextView tvMessage2 = (TextView) layout.findViewById(R.id.message2);
            if (message2 != null) {
                tvMessage2.setText(message2);
            }
            // Visible even when message2 was never set, in which case it keeps the layout's own
            // text.
            tvMessage2.setVisibility(message2Gone ? View.GONE : View.VISIBLE);

            TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            // Unlike the title, the button is always shown; with no text set it keeps the layout's
            // own label.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
            }
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener replaces the dismiss, so it must close the dialog itself if
                    // it should close.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setCancelable(cancel);
            // The back key follows cancel; touches outside never close it.
            dialog.setCanceledOnTouchOutside(false);
            SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The default 0.75 on the 1080 fallback gives 810 pixels; setWidth(0.9) gives 972.
            lp.width = (int) (properties.getInt("WindowWidth", 1080) * width);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
