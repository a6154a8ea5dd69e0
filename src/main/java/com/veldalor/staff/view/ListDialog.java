/*
 * Shows a titled dialog with four tappable text rows, inflated from a layout and sized from the
 * screen width. The constructor builds the window and looks up each row. Callers then set texts,
 * hide rows and attach click listeners before calling show. The Dialog lives in a static field, so
 * each construction replaces it, and show, isshow and dismiss all act on the most recently built
 * one.
 */
package com.veldalor.staff.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalor.staff.activity.AppStartActivity;
import com.veldalor.staff.activity.R;

public class ListDialog {
    private TextView title, partone, parttwo, partthree, partfour;
    private Context context;
    /**
     * Shared by all instances and null until the first constructor runs, so calling isshow or
     * dismiss before then throws NullPointerException.
     */
    static Dialog dialog;

    public ListDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_list_layout, null);
        // Reassigns the static field, so an older ListDialog's show method now opens this newer
        // dialog.
        dialog = new Dialog(context, R.style.mystyle_dialog);
        Window window = dialog.getWindow();
        window.setContentView(view);


        title = (TextView) view.findViewById(R.id.title);
        partone = (TextView) view.findViewById(R.id.partone);
        parttwo = (TextView) view.findViewById(R.id.parttwo);
        partthree = (TextView) view.findViewById(R.id.partthree);
        partfour = (TextView) view.findViewById(R.id.partfour);


        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // Computes the width as 65% of the width recorded by AppStartActivity, truncated to int;
        // for example, 1080 gives 702.
        lp.width = (int) (AppStartActivity.WindowWidth * 0.65);


    }

    public void show() {
        dialog.show();
    }

    public static boolean isshow() {
        return dialog.isShowing();
    }

    public void setPartTwoText(String partTwoText) {
        parttwo.setText(partTwoText);
    }
    public void setTitle(String msg) {
        title.setText(msg);
    }


    /**
     * 隐藏指定位置的项
     * @param i 位置,1 到 4
     */
    public void setGone(int i) {
        // Any value other than 1 to 4 matches no branch and changes nothing.
        if (i==1) {
            partone.setVisibility(View.GONE);
        }else if (i==2) {
            parttwo.setVisibility(View.GONE);
        }else if (i==3) {
            partthree.setVisibility(View.GONE);
        }else if (i==4) {
            partfour.setVisibility(View.GONE);
        }
    }

    /**
     * 设置各项的点击监听
     */
    public void setOnclickOne(android.view.View.OnClickListener onclick) {
        partone.setOnClickListener(onclick);
    }
    public void setOnclickTwo(android.view.View.OnClickListener onclick) {
        parttwo.setOnClickListener(onclick);
    }
    public void setOnclickThree(android.view.View.OnClickListener onclick) {
        partthree.setOnClickListener(onclick);
    }
    public void setOnclickFour(android.view.View.OnClickListener onclick) {
        partfour.setOnClickListener(onclick);
    }

    /**
     * 取消弹出框
     */
    public static void dismiss() {
        dialog.dismiss();
    }
}
