/*
 * Draws a horizontal progress bar as three pieces in a row: a thick line for the done part, the
 * percentage text, and a thin line for the rest. setProgress clamps and stores the value and
 * triggers a redraw. onMeasure sizes the height to one line of text, and onDraw lays out the three
 * pieces from the current width and padding.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成段、“xx%”、未完成段
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;

    public NumberProgressBar(Context context) {
        super(context);
        init();
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Stroke widths are given in dp and the text size in sp, then converted to pixels here so
        // they scale with the screen.
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#296BFF"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#296BFF"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress 0到100
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 130 becomes 100 and -5 becomes 0, so the done line
        // in onDraw never runs past the track.
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        // Screen readers get the same text that is drawn, e.g. "45%".
        setContentDescription(progress + "%");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is one text line plus vertical padding, and resolveSize still
        // honours an exact or capped parent height; the width takes whatever the parent offers.
        int desiredHeight = (int) (Math.abs(textPaint.descent() - textPaint.ascent()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 3dp gap separates the text from each line.
        float offset = 3 * getResources().getDisplayMetrics().density;
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;

        // Room for the text and its two gaps is taken out first, and the done line covers that
        // share of what remains; e.g. 300px between paddings, 40px text and 6px gaps at 50% gives
        // left + (300 - 40 - 12) * 50 / 100 = left + 124.
        float reachedEnd = left + (right - left - textWidth - 2 * offset) * progress / MAX;
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // At 0% no done line is drawn and the text starts at the left edge, not one gap in.
        float textStart = progress > 0 ? reachedEnd + offset : left;
        // Offsetting by half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At 100% the text ends exactly one gap before right, so the rest line would have zero
        // length and is skipped.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
