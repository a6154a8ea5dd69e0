/*
 * Reports when horizontal scrolling comes to rest by polling the scroll position.
 * startScrollerTask records getScrollX and posts scrollerTask. Each run compares the current
 * position with the recorded one: if they match it reports the stop, otherwise it records the new
 * position and reposts itself, so the check repeats every DELAY milliseconds until two readings
 * match.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的标签栏：手指抬起后检测滚动何时停下，并告知停在左端、右端还是中间
 */
public class ScrollViewCustom extends HorizontalScrollView {

    /**
     * 两次检查之间的间隔（毫秒）
     */
    private static final int DELAY = 100;

    /**
     * Scroll position read at the previous check, shared by startScrollerTask and the runnable.
     */
    private int initialPosition;
    private OnScrollStopListner onScrollStopListner;
    private Runnable scrollerTask;

    public ScrollViewCustom(Context context) {
        super(context);
        init();
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollerTask = new Runnable() {
            @Override
            public void run() {
                int newPosition = getScrollX();
                if (initialPosition - newPosition == 0) {
                    // 停止滚动
                    if (onScrollStopListner == null) {
                        // With no listener, the polling simply ends.
                        return;
                    }
                    // The general stop callback always comes before the edge or middle callback.
                    onScrollStopListner.onScrollStoped();
                    // Furthest scroll position is child width minus own width, e.g. 1500 - 1080 =
                    // 420; with no child it is 0.
                    int maxScroll = getChildCount() > 0 ? getChildAt(0).getWidth() - getWidth() : 0;
                    // The left edge is checked first, so a child narrower than the view (negative
                    // max) at position 0 counts as the left edge.
                    if (getScrollX() <= 0) {
                        onScrollStopListner.onScrollToLeftEdge();
                    } else if (getScrollX() >= maxScroll) {
                        onScrollStopListner.onScrollToRightEdge();
                    } else {
                        onScrollStopListner.onScrollToMiddle();
                    }
                } else {
                    initialPosition = getScrollX();
                    postDelayed(scrollerTask, DELAY);
                }
            }
        };
    }

    public void setOnScrollStopListner(OnScrollStopListner listner) {
        onScrollStopListner = listner;
    }

    /**
     * 开始检测：每隔DELAY比较一次位置，位置不变即视为停止
     */
    public void startScrollerTask() {
        initialPosition = getScrollX();
        postDelayed(scrollerTask, DELAY);
    }

    public interface OnScrollStopListner {
        void onScrollStoped();

        void onScrollToLeftEdge();

        void onScrollToRightEdge();

        void onScrollToMiddle();
    }
}
