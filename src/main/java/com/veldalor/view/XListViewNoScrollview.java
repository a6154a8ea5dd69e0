/*
 * Makes the list measure to its full content height and keeps a static handle to a footer, updated
 * on creation and on window attach.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的XListView：按全部条目的高度展开，加载更多靠点“查看更多”。
 * mFooterView是静态的，指向最近创建或挂上窗口的那个列表的脚；该列表离开窗口时换成一个不属于任何界面的脚，调用方照旧可用。
 */
public class XListViewNoScrollview extends XListView {

    public static XListViewFooter mFooterView;

    public XListViewNoScrollview(Context context) {
        super(context);
        mFooterView = footerView;
    }

    public XListViewNoScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = footerView;
    }

    public XListViewNoScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooterView = footerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFooterView = footerView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the list whose footer is currently published replaces it, so a list attached later
        // keeps its own; the replacement uses the application context.
        if (mFooterView == footerView) {
            mFooterView = new XListViewFooter(getContext().getApplicationContext());
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets ListView measure every item; the shift keeps the
        // size within the bits MeasureSpec leaves for size, since its top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
