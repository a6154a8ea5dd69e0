/*
 * Builds, configures and shows a centered loading dialog in one static call, then returns it so
 * the caller can dismiss it once the work ends.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

/**
 * 加载中对话框：转圈加提示文字，居中显示
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示加载对话框
     *
     * @param context        上下文
     * @param message        提示文字，为空时不显示文字
     * @param cancelable     返回键能否关闭
     * @param cancelListener 关闭时的回调，可为null
     */
    public static CustomProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.custom_progress_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.progress_message);
        // A null or empty message hides the text view, so the dialog shows no message line.
        if (message == null || message.length() == 0) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Outside touches never close it; the back key follows cancelable, and a cancel calls
        // cancelListener when one was given.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        return dialog;
    }
}
