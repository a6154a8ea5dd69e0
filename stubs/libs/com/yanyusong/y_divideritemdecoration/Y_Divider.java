// Stand-in for com.yanyusong.y_divideritemdecoration.Y_Divider (not served by any registry): which lines one item
// of a RecyclerView gets, made by Y_DividerBuilder.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final SideLine right;
    final SideLine bottom;

    Y_Divider(SideLine right, SideLine bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    /** A line along one side: its colour, width and the gaps left at its two ends, in dp. */
    static final class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
