/*
 * Inflates the footer layout and exposes the three parts XListView drives: a hint text, a progress
 * bar and the bottom margin of the content view. setState switches between hint and spinner,
 * setBottomMargin and getBottomMargin move the content up during a pull, and showfooter collapses
 * or restores the content.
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
 * XListView的加载更多脚：“查看更多”/“松开载入更多”/转圈；上拉时底边距随手指变化
 */
public class XListViewFooter extends LinearLayout {
    /**
     * States passed to setState by XListView; any value other than READY or LOADING falls into the
     * normal branch.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        // Stretches the inflated view to the full width at its natural height.
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        // Each call starts from hint shown and spinner hidden, so each state only needs to set
        // what differs.
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        if (state == STATE_READY) {
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mHintView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored and the margin stays unchanged.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Reads back the value stored in the layout params, in pixels.
        return lp.bottomMargin;
    }

    /**
     * 显示或收起“查看更多”
     */
    public void showfooter(boolean show) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Zero height plus GONE collapses the content; the footer item itself stays in the list.
        lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
