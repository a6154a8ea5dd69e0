/*
 * Draws a vertical wheel of adapter items and turns drags and flings into a selection. All motion
 * lives in one value, scrollPos in pixels; the selected item is scrollPos divided by itemHeight
 * and rounded, then wrapped into range when looping. A drag moves scrollPos directly. On release,
 * either an OverScroller fling runs and is followed by a snap, or the snap runs at once, animating
 * to the nearest item. computeScroll drives both animations and, when the snap ends,
 * notifySelected reports any change to the listener.
 */
package com.veldalor.view.PickerView.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.veldalor.view.PickerView.adapter.WheelAdapter;
import com.veldalor.view.PickerView.listener.OnItemSelectedListener;

/**
 * 滚轮：上下拖动或快速滑动选择一项，停下时自动对齐到最近的一项，中间一项为选中项
 */
public class WheelView extends View {

    /**
     * 可见的条目数（奇数，中间一项为选中项）
     */
    private static final int VISIBLE_COUNT = 7;
    /**
     * Duration of the snap animation, in milliseconds.
     */
    private static final int SNAP_DURATION = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * When true, scrollPos may go below 0 or past the last item, and indices wrap around.
     */
    private boolean isLoop = false;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    private float itemHeight;

    /**
     * 滚动位置（像素）：选中项 = round(scrollPos / itemHeight)
     */
    private float scrollPos = 0;
    /**
     * The index last reported or set directly, so notifySelected fires only on a real change; -1
     * until an adapter is set.
     */
    private int lastSelected = -1;
    private float lastTouchY;
    /**
     * These tell computeScroll which animation just ended: a fling is followed by a snap, and a
     * snap by the selection callback.
     */
    private boolean flinging = false;
    private boolean snapping = false;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        // Each row is 2.2 times the text size; e.g. 18sp at scaledDensity 3 gives 54px text and
        // 118.8px rows.
        itemHeight = textSize * 2.2f;
        paintOuterText.setColor(Color.parseColor("#999999"));
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(Color.parseColor("#2A2A2A"));
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(Color.parseColor("#D5D5D5"));
        paintIndicator.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        scrollPos = 0;
        // Set to 0 so settling on the first item of the new data does not fire the listener.
        lastSelected = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 直接跳到某一项，不回调监听
     */
    public void setCurrentItem(int index) {
        // Any running animation is cancelled so it cannot move the wheel away from the new index
        // afterwards.
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        int count = itemsCount();
        // Out-of-range indices are clamped, e.g. 10 with 5 items becomes 4, and lastSelected is
        // updated so the next snap does not report this jump.
        if (count == 0) {
            index = 0;
        } else if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        scrollPos = index * itemHeight;
        lastSelected = index;
        invalidate();
    }

    public int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        // In loop mode scrollPos can be negative or past the end; e.g. with 5 items a rounded
        // position of -2 wraps to 3.
        return wrap(Math.round(scrollPos / itemHeight), count);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of the left operand, so adding count and taking % again makes
        // the result non-negative; e.g. (-7 % 5 + 5) % 5 = 3.
        return ((index % count) + count) % count;
    }

    private float maxScroll() {
        // With no items this is 0 rather than negative.
        return Math.max(0, itemsCount() - 1) * itemHeight;
    }

    private void clampScroll() {
        if (!isLoop) {
            if (scrollPos < 0) {
                scrollPos = 0;
            } else if (scrollPos > maxScroll()) {
                scrollPos = maxScroll();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height fits seven rows.
        int height = (int) (itemHeight * VISIBLE_COUNT);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Two lines frame the centre row, one half a row above and one half a row below centerY.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintIndicator);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float position = scrollPos / itemHeight;
        // base is the item at or before the centre, and frac is how far it has moved past it; e.g.
        // scrollPos of 2.5 rows gives base 2 and frac 0.5, so item 2 is drawn half a row above the
        // centre.
        int base = (int) Math.floor(position);
        float frac = position - base;
        // One row more than half the visible count is drawn on each side, so rows entering or
        // leaving at the edges appear during scrolling; with seven visible, k runs from -4 to 4.
        int half = VISIBLE_COUNT / 2 + 1;
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            // When looping, indices wrap; otherwise rows before the first item or after the last
            // are left empty.
            if (isLoop) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            float y = centerY + (k - frac) * itemHeight;
            float distance = Math.abs(y - centerY);
            // Only a row within half a row of the centre uses the centre paint, so at most one row
            // is highlighted at a time.
            Paint paint = distance < itemHeight / 2f ? paintCenterText : paintOuterText;
            // The text size is reset for every row because the shrink below changes the shared
            // paint.
            paint.setTextSize(textSize);
            float width = paint.measureText(text);
            // 太长的文字缩小到放得下
            if (maxWidth > 0 && width > maxWidth) {
                // e.g. a 300px label in a 200px-wide wheel is drawn at two thirds of textSize.
                paint.setTextSize(textSize * maxWidth / width);
            }
            if (paint == paintOuterText) {
                // Outer rows fade linearly with distance from the centre, down to 20% opacity;
                // e.g. a row halfway to the edge gets alpha 127.
                int alpha = (int) (255 * Math.max(0.2f, 1 - distance / (getHeight() / 2f)));
                paint.setAlpha(alpha);
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, getPaddingLeft() + maxWidth / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are consumed but do nothing.
        if (itemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                snapping = false;
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which raises scrollPos and moves to
                // later items.
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                scrollPos += dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Looping flings get bounds far out on both sides, halved so the int
                    // arithmetic has headroom; otherwise the fling stops at the first and last
                    // items.
                    int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                    int max = isLoop ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                    flinging = true;
                    // scrollPos grows as the finger moves up, the opposite sign of the touch
                    // velocity, hence the negation.
                    scroller.fling(0, (int) scrollPos, 0, -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    /**
     * 对齐到最近的一项
     */
    private void snap() {
        // Targets the nearest row boundary, clamped when not looping; e.g. scrollPos 130 with 54px
        // rows rounds 2.41 to 2 and targets 108.
        float target = Math.round(scrollPos / itemHeight) * itemHeight;
        if (!isLoop) {
            target = Math.max(0, Math.min(target, maxScroll()));
        }
        // Within one pixel it lands at once and reports, skipping a zero-length animation.
        if (Math.abs(target - scrollPos) < 1) {
            scrollPos = target;
            invalidate();
            notifySelected();
            return;
        }
        snapping = true;
        // startScroll begins at the truncated scrollPos, so dy is measured from the same truncated
        // value and the animation ends exactly on target.
        scroller.startScroll(0, (int) scrollPos, 0, (int) (target - (int) scrollPos), SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position into scrollPos and requests another frame
        // while the scroller is still running.
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            clampScroll();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            snap();
        } else if (snapping) {
            snapping = false;
            // Rounded again to clear any fraction left by the scroller's int positions before
            // reporting.
            scrollPos = Math.round(scrollPos / itemHeight) * itemHeight;
            invalidate();
            notifySelected();
        }
    }

    private void notifySelected() {
        int selected = getCurrentItem();
        // Snapping back to the item that was already selected stays silent.
        if (selected != lastSelected) {
            lastSelected = selected;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(selected);
            }
        }
    }
}
