/*
 * Builds the refresh header, whose visible height is the height of an inner container inflated
 * from a layout. XListView sets that height as the finger pulls and compares it with the content
 * height to choose between the normal, ready and refreshing states. Those states change the hint
 * text and the spinner.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

/**
 * XListView的下拉刷新头：提示文字、上次更新时间、转圈；可见高度随手指下拉变化
 */
public class XListViewHeader extends LinearLayout {
    /**
     * States for setState; each has its own hint text, and only REFRESHING shows the spinner.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private View mContent;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * Last applied state, used to skip repeated updates.
     */
    private int mState = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始高度为0，下拉时再撑开
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        // Bottom gravity keeps the container against the header's lower edge.
        setGravity(android.view.Gravity.BOTTOM);

        mContent = mContainer.findViewById(R.id.xlistview_header_content);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // Repeated calls with the same state, as come from every move event, change nothing.
        if (state == mState) {
            return;
        }
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights, e.g. from pushing back up past zero, are stored as 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height set through setVisiableHeight, which starts at 0, not a measured
        // value.
        return mContainer.getLayoutParams().height;
    }

    /**
     * 刷新头内容的高度（松手即刷新的界限）
     */
    public int getContentHeight() {
        // Measured height of the content; it is 0 before the content is laid out, so any pull then
        // counts as past the limit.
        return mContent.getHeight();
    }

    public void setContentVisibility(int visibility) {
        mContent.setVisibility(visibility);
    }

    public void setTime(String time) {
        mTimeTextView.setText(time);
    }
}
