/*
 * A GridView that measures itself tall enough for every row, so inside a scrolling parent the
 * whole grid shows and the grid itself never needs to scroll.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：按全部行的高度展开，不自己滚动
 */
public class ListViewForGridView extends GridView {

    public ListViewForGridView(Context context) {
        super(context);
    }

    public ListViewForGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a
        // MeasureSpec; with AT_MOST the grid sizes itself to all its rows, not to the height the
        // parent offered.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
