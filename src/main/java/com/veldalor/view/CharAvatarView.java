/*
 * Draws a filled circle with centred white text, in a square cut to the smaller measured side.
 * setText picks the circle colour from the text's hash, so equal strings always get the same
 * colour. It also sets the accessibility description and asks for a redraw. onDraw sets the text
 * size to half the view width.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形文字头像（排行榜名次）：彩色圆底，中间白字
 */
public class CharAvatarView extends View {

    /**
     * 圆底颜色，按文字取其一，同样的文字总是同样的颜色
     */
    private static final int[] COLORS = {
            Color.parseColor("#296BFF"), Color.parseColor("#F6652F"), Color.parseColor("#FF9E44"),
            Color.parseColor("#2299EE"), Color.parseColor("#FD5D3B"), Color.parseColor("#5E5E5E")};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";

    public CharAvatarView(Context context) {
        super(context);
        init();
    }

    public CharAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CharAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        circlePaint.setColor(COLORS[0]);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // A negative hashCode leaves a remainder in -5..0, and Math.abs maps it into 0..5. For
        // example, hash -7 gives -1, then index 1.
        circlePaint.setColor(COLORS[Math.abs(this.text.hashCode() % COLORS.length)]);
        // 读屏时念出文字
        setContentDescription(this.text);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forcing a square lets the circle fill the view; for example, 80x60 is measured as 60x60.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width alone, which relies on onMeasure making the view square.
        float radius = getWidth() / 2f;
        canvas.drawCircle(radius, radius, radius, circlePaint);
        if (text.length() > 0) {
            textPaint.setTextSize(getWidth() / 2f);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline moves down by half the text's bounds height, so the glyphs sit centred
            // vertically; Align.CENTER handles horizontal centring.
            canvas.drawText(text, radius, radius + textBounds.height() / 2f, textPaint);
        }
    }
}
