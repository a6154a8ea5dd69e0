/*
 * A WebView that reports the full pixel size of its page, including parts scrolled out of view,
 * falling back to the screen size while the view has no size yet.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 签呈详情网页：可取得整页（含未显示部分）的宽高，供整页截图导出PDF
 */
public class PetitionWebView extends WebView {

    public PetitionWebView(Context context) {
        super(context);
    }

    public PetitionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PetitionWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 整页高度（像素），页面比视图矮时取视图高度；还没有大小时按屏幕高度
     */
    public int getPageHeight() {
        // getContentHeight is in CSS pixels, so it is multiplied by the scale; the largest of
        // that, the vertical scroll range and the view height is returned.
        int contentHeight = (int) (getContentHeight() * getScale());
        int height = Math.max(Math.max(contentHeight, computeVerticalScrollRange()), getHeight());
        return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 整页宽度（像素），页面比视图窄时取视图宽度；还没有大小时按屏幕宽度
     */
    public int getPageWidth() {
        // The same fallback applies to width: 0 until layout, then the screen width is used.
        int width = Math.max(computeHorizontalScrollRange(), getWidth());
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }
}
