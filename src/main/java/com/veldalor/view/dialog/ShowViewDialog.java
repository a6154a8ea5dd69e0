/*
 * Shows a fixed explanation dialog whose single acknowledge button closes it. Builder carries only
 * whether an outside touch may close the dialog, and create() returns the dialog without showing
 * it.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.veldalor.staff.activity.R;

/**
 * 签呈审批规则说明弹框（同意、不同意、加签、转签）
 */
public class ShowViewDialog extends Dialog {

    public ShowViewDialog(Context context) {
        super(context);
    }

    public ShowViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * 点击弹框外部能否关闭
         */
        private boolean dismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDismiss(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }

        public ShowViewDialog create() {
            final ShowViewDialog dialog = new ShowViewDialog(context, R.style.mystyle_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.show_view_dialog, null);
            dialog.setContentView(layout);
            layout.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Only outside touches follow this flag; the acknowledge button always dismisses.
            dialog.setCanceledOnTouchOutside(dismiss);
            SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 85% of the stored "WindowWidth": 918 pixels when the 1080 fallback applies.
            lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.85);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
