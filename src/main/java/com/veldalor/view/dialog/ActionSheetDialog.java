/*
 * Builds a bottom-anchored dialog with a cancel button and a vertical list of text items. Callers
 * construct it and call builder() to inflate the layout and create the Dialog. They then chain
 * setCancelable, setCanceledOnTouchOutside and addSheetItem, and finally call show(), which turns
 * the collected items into views. A click on an item calls its listener with a 1-based index, then
 * dismisses the dialog.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单（如“拍照”“从相册选择”），最下面是“取消”
 */
public class ActionSheetDialog {
    private Context context;
    /**
     * Null until builder() runs, so the setters and show() must come after it.
     */
    private Dialog dialog;
    private LinearLayout lLayout_content;
    /**
     * Items in the order they were added; the list is created on the first addSheetItem.
     */
    private List<SheetItem> sheetItemList;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        // The minimum width comes from a stored window width and falls back to 1080 pixels when
        // the key is absent.
        view.setMinimumWidth(properties.getInt("WindowWidth", 1080));
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item listener is called.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero offsets and full width places the sheet across the bottom of
        // the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击后回调，which从1开始
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        // Items are only stored here; their views are built in show().
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // With no items, the content area is left as it is.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        // Clears views from an earlier show() so items are not duplicated.
        lLayout_content.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // The loop counts from 1 so index is the 1-based position passed to the listener; the list
        // itself is read at i - 1.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            // Final copy for use inside the click listener.
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;

            // A 1px divider goes before every item except the first.
            if (i > 1) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E3E3E3"));
                lLayout_content.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // The enum carries a colour string that Color.parseColor turns into the text colour.
            textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dialog is dismissed.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });
            // Each row is 45dp high, rounded: density 3 gives 135.5, stored as 135.
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f)));
        }
    }

    public void show() {
        // Items are rebuilt on every show, so items added after an earlier show appear the next
        // time.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        /**
         * Holds a hex colour string, despite the field name.
         */
        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
