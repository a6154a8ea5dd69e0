/*
 * Gives each RecyclerView item its own divider from the Y_DividerItemDecoration library, chosen by
 * position parity. Even and odd positions build identical one-unit light grey right and bottom
 * lines.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Color;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {
    public DividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // For non-negative positions the remainder is 0 or 1; any other value leaves the divider
        // null.
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, Color.parseColor("#f5f5f5"), 1, 0, 0)
                        .setBottomSideLine(true, Color.parseColor("#f5f5f5"), 1, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, Color.parseColor("#f5f5f5"), 1, 0, 0)
                        .setBottomSideLine(true, Color.parseColor("#f5f5f5"), 1, 0, 0)
                        .create();
                break;
            case 2:
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, Color.parseColor("#f5f5f5"), 1, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
