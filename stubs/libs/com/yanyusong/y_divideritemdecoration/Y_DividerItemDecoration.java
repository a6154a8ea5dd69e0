// Stand-in for com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration (not served by any registry): a
// RecyclerView item decoration that asks getDivider for each item's lines (by adapter position), leaves room for
// them right of and below the item, and draws them there. A null divider draws nothing.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = dividerOf(view, parent);
        outRect.set(0, 0, px(divider == null ? null : divider.right), px(divider == null ? null : divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = dividerOf(child, parent);
            if (divider == null) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            Y_Divider.SideLine r = divider.right, b = divider.bottom;
            if (px(r) > 0) {
                paint.setColor(r.color);
                c.drawRect(right, top + dp(r.startPaddingDp), right + px(r), bottom + px(b) - dp(r.endPaddingDp), paint);
            }
            if (px(b) > 0) {
                paint.setColor(b.color);
                c.drawRect(left + dp(b.startPaddingDp), bottom, right - dp(b.endPaddingDp), bottom + px(b), paint);
            }
        }
    }

    private Y_Divider dividerOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position == RecyclerView.NO_POSITION ? null : getDivider(position);
    }

    /** Width of a side's line in pixels; 0 when it has none. */
    private int px(Y_Divider.SideLine line) {
        return line == null || !line.isHave ? 0 : Math.max(1, dp(line.widthDp));
    }

    private int dp(float dp) {
        return Math.round(dp * density);
    }
}
