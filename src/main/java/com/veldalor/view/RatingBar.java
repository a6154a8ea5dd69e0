/*
 * Draws five stars side by side and lets a tap or drag set a whole-star rating from one to five.
 * setStar stores a value that may be fractional and only repaints. onTouchEvent turns the finger's
 * x position into a star count, repaints and reports it to the listener. onDraw reads the shared
 * starCount and, for each star, paints a grey star shape, then clips the orange fill to the filled
 * fraction, reusing one Path that buildStar rebuilds for every star.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分（客户优先级）：5颗星，手指点按或滑过即选中到该星，最少1颗
 */
public class RatingBar extends View {

    /**
     * Fixed number of stars; measuring, touch mapping and drawing all divide or loop by it.
     */
    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    /**
     * Current rating in stars, kept within 0..STAR_COUNT; it can be fractional when set through
     * setStar, but touch only writes whole numbers.
     */
    private float starCount = 0;
    private boolean mClickable = true;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        super(context);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        fillPaint.setColor(Color.parseColor("#FF9E44"));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.parseColor("#CCCCCC"));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 显示星数，不触发监听
     */
    public void setStar(float starCount) {
        // Out-of-range values are clamped, e.g. 7 becomes 5 and -1 becomes 0.
        if (starCount < 0) {
            starCount = 0;
        } else if (starCount > STAR_COUNT) {
            starCount = STAR_COUNT;
        }
        this.starCount = starCount;
        invalidate();
    }

    /**
     * false：只显示，不能点选
     */
    public void setmClickable(boolean clickable) {
        // Only touch input is blocked; setStar still updates the display.
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for 24dp; with density 2 that is 48px, so the desired size is 240 by 48
        // pixels plus padding, which resolveSize then fits to the parent's constraints.
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (24 * density);
        int desiredWidth = starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight();
        int desiredHeight = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float starWidth() {
        // Width of one star's slot, taken from the content width between the paddings; zero or
        // less before layout.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent instead.
        if (!mClickable || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float w = starWidth();
                // Before layout there is no slot width to divide by, so the event is consumed
                // without changing the rating.
                if (w <= 0) {
                    return true;
                }
                // Maps x to the star under the finger by rounding up: with 100px slots and no
                // padding, x=250 gives ceil(2.5)=3; an x at or left of the padding gives 0 or less
                // and is raised to 1, so the minimum rating is one star.
                int count = (int) Math.ceil((event.getX() - getPaddingLeft()) / w);
                if (count < 1) {
                    count = 1;
                } else if (count > STAR_COUNT) {
                    count = STAR_COUNT;
                }
                // The listener fires only when the rating really changes, so dragging within one
                // star reports once.
                if (count != starCount) {
                    starCount = count;
                    invalidate();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(starCount);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Keeps the standard click handling, including accessibility, at the end of
                    // the gesture.
                    performClick();
                }
                return true;
        }
        // Other actions, such as cancel, get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = starWidth();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Star size is 90% of the smaller of slot width and height, which leaves a gap between
        // neighbours.
        float size = Math.min(w, h) * 0.9f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + w * i + w / 2f;
            float cy = getPaddingTop() + h / 2f;
            buildStar(cx, cy, size / 2f);
            canvas.drawPath(starPath, emptyPaint);
            // Fraction of this star to fill, in 0..1: with starCount 2.5, stars 0 and 1 get 1,
            // star 2 gets 0.5 and stars 3 and 4 get 0.
            float fill = Math.min(1f, Math.max(0f, starCount - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left part of the star's bounding square, size*fill wide, so a half
                // star shows its left half orange over the grey shape.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Inner vertices sit at 40% of the outer radius, which sets how deep the points are.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up; even k are outer tips and odd k
            // are inner corners, which gives five points.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            // The sine is subtracted because canvas y grows downward, so the first tip points up.
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
