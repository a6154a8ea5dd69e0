/*
 * Builds a prompt dialog with up to two buttons. Builder collects the title, message, button texts
 * and listeners through chained setters that only store values, so they may be called in any
 * order. create() inflates the layout, fills or hides each view from what was stored, sizes the
 * window from the "ScreenProperties" preferences and returns the dialog without showing it.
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
 * 自定义提示对话框：标题、内容、确定/取消两个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 用法同AlertDialog.Builder；未设置的按钮不显示
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Passed to setCancelable in create(); defaults to true, so the back key closes the dialog
         * unless setCancle(false) was called.
         */
        private boolean cancel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The resource text is resolved at once through the context; if no title is ever set,
            // create() hides the title view.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            // The listener may be null, in which case a tap on this button only dismisses the
            // dialog.
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 返回键能否关闭对话框
         */
        public Builder setCancle(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public CustomDialog create() {
            // Each create() call makes a new dialog with new click listeners, so one Builder can
            // produce several independent dialogs from the same settings.
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            dialog.setContentView(layout);

            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.message);
            // With no message set, the message view keeps the layout's own text instead of being
            // hidden.
            if (message != null) {
                tvMessage.setText(message);
            }

            TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            TextView negativeButton = (TextView) layout.findViewById(R.id.negativeButton);
            // buttonLine is hidden as soon as either button is missing, so it shows only when both
            // buttons do.
            View buttonLine = layout.findViewById(R.id.button_line);
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A given listener replaces the default dismiss, so the listener must
                        // close the dialog itself if it should close; it receives this dialog and
                        // BUTTON_POSITIVE.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
                buttonLine.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule on this side: the listener gets BUTTON_NEGATIVE, and the
                        // dialog stays open unless the listener dismisses it.
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
                buttonLine.setVisibility(View.GONE);
            }

            dialog.setCancelable(cancel);
            // Touches outside never close it, whatever cancel is; only the back key follows
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 75% of the stored "WindowWidth", or of 1080 when none is stored: 1080 * 0.75 = 810
            // pixels, truncated by the int cast.
            lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.75);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
