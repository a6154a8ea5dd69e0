/*
 * Extends ListView with a pull-down refresh header and a pull-up or tap load-more footer.
 * onTouchEvent tracks finger movement: at the top it grows the header's visible height, and at the
 * bottom it raises the footer's bottom margin. On release it may start a refresh or a load, then
 * animates both back with a Scroller that computeScroll advances each frame. Callers get onRefresh
 * and onLoadMore through the listener and must call stopRefresh or stopLoadMore when done; until
 * then the refreshing and loading flags block repeat triggers.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 可下拉刷新、上拉（或点“查看更多”）加载更多的ListView。
 * 刷新头是第0个header，所以条目点击的position要减1。
 */
public class XListView extends ListView {

    /**
     * 手指移动距离与头/脚变化量之比
     */
    private final static float OFFSET_RADIO = 1.8f;
    /**
     * 上拉超过这个距离（像素）松手即加载更多
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Length of the snap-back animation in milliseconds.
     */
    private final static int SCROLL_DURATION = 400;
    /**
     * Values of mScrollBack, which tell computeScroll whether the running Scroller belongs to the
     * header or the footer.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;

    /**
     * Last raw y of the finger, or -1 when no gesture is being tracked.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    protected XListViewFooter footerView;
    /**
     * False by default, so load-more stays off until setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mHeaderView = new XListViewHeader(context);
        // Added as the first header, so it takes position 0.
        addHeaderView(mHeaderView);
        footerView = new XListViewFooter(context);
        // 默认不能加载更多，脚不显示
        footerView.showfooter(false);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer loads more only when loading is enabled; startLoadMore
                // ignores taps while a load is running.
                if (mEnablePullLoad) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚只加一次，放在所有条目之后
        if (!mIsFooterReady) {
            // The flag stops repeated setAdapter calls from adding the footer again; it is added
            // before super.setAdapter, so it is already in the list when the adapter is installed.
            mIsFooterReady = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 能否下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the header's content but keeps its space.
        mHeaderView.setContentVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 能否加载更多：能则显示“查看更多”
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            footerView.showfooter(false);
        } else {
            // Enabling clears any pending loading flag and shows the footer in its normal hint
            // state.
            mPullLoading = false;
            footerView.showfooter(true);
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void stopRefresh() {
        // Does nothing if no refresh is running; otherwise it resets the header state and animates
        // the header closed.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Only resets the footer label; the footer's margin is left as it is.
        if (mPullLoading) {
            mPullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 上次刷新时间
     */
    public void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // The header grows by the already scaled delta; setVisiableHeight raises negative results
        // to 0.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // A header pulled past its content height means a release will refresh, shown by the
            // ready state; a running refresh keeps its own state.
            if (mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at the top while the header grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头没拉满时不收起
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
            return;
        }
        // Target height is 0 to hide, or the content height while refreshing so the spinner stays
        // in view; e.g. while refreshing with height 300 and content 120, it animates from 300
        // down to 120.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderView.getContentHeight()) {
            finalHeight = mHeaderView.getContentHeight();
        }
        mScrollBack = SCROLLBACK_HEADER;
        // The Scroller animates y from height by (finalHeight - height); computeScroll applies
        // each step to the header.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Animates the margin back to 0 only if the footer is raised.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        // The flag is set before the callback, so a listener that calls stopRefresh right away
        // still gets the header reset.
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Blocks a second load while one is running, whether it comes from a tap or a pull.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a starting point when no down event was recorded for this gesture.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch applies when the list is at its first item and the header is
                // already open or the finger pulls down, so pushing back up shrinks an open
                // header.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：撑开刷新头
                    if (mEnablePullRefresh) {
                        // Dividing by OFFSET_RADIO damps the pull: a 90px drag opens the header by
                        // 50px.
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                    }
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉：抬高加载脚
                    if (mEnablePullLoad && !mPullLoading) {
                        // Negated so that an upward drag (negative deltaY) raises the footer
                        // margin.
                        updateFooterHeight(-deltaY / OFFSET_RADIO);
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture: the tracked y is cleared and
                // the header and footer are settled.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
                        // A refresh starts only if the header was pulled past its content height.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && !mPullLoading
                            && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        // A load starts if the footer was raised more than PULL_LOAD_MORE_DELTA
                        // pixels.
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Always passes the event on, so normal list scrolling still happens.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies its current y into the header height or the
        // footer margin and requests another frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                footerView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
