/*
 * Shows a full-screen confirmation dialog with a message and yes/no buttons inflated from a
 * layout. The No button closes the dialog by default, while Yes does nothing until setOnclickYes
 * attaches a listener. show, isshow and dismiss go through a static reference that each
 * construction overwrites.
 */
package com.veldalor.staff.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

public class MyDialog {
    private Button IsYes, IsNo;
    private TextView msg;
    private Context context;
    static Dialog dialog;

    public MyDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.main_back_dialog, null);
        // Kept in a final local so the No listener closes this instance's own dialog even after a
        // later construction replaces the static field.
        final Dialog own = new Dialog(context, R.style.FullScreenDialog);
        dialog = own;
        Window window = own.getWindow();
        window.setContentView(view);
        IsYes = (Button) view.findViewById(R.id.btnMain);
        IsNo = (Button) view.findViewById(R.id.btnUNMain);
        IsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                own.dismiss();
            }
        });
        msg = (TextView) view.findViewById(R.id.tvDelivery);
    }

    public void show() {
        dialog.show();
    }

    public static boolean isshow() {
        return dialog.isShowing();
    }



    /**
     * 设置弹出框内容
     */
    public void setTitle(String title) {
        msg.setText(title);
    }

    /**
     * 设置确认键监听
     */
    public void setOnclickYes(android.view.View.OnClickListener onclick) {
        IsYes.setOnClickListener(onclick);
    }
    public void setOnclickNo(android.view.View.OnClickListener onclick) {
        // Replaces the default dismiss listener, so the dialog stays open on No unless the new
        // listener dismisses it.
        IsNo.setOnClickListener(onclick);
    }

    /**
     * 取消弹出框
     */
    public static void dismiss() {
        dialog.dismiss();
    }
}
