/*
 * Paints two filled sine waves across the bottom of the view. When animation is on, each draw
 * shifts their phase a little and asks for another frame. The back wave is drawn first, with lower
 * opacity and a quarter-period offset, then the front wave over it; both reuse one Path.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 登录页头部的波浪：两条半透明白色正弦波，setAnim(true)后向一侧流动
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    /**
     * While true, every onDraw schedules the next frame; clearing it ends the loop after the
     * current frame.
     */
    private boolean anim = false;
    /**
     * 波形的相位（弧度），每帧前进一点
     */
    private float phase = 0;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        wavePaint.setColor(Color.WHITE);
        wavePaint.setAlpha(200);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint2.setColor(Color.WHITE);
        wavePaint2.setAlpha(100);
        wavePaint2.setStyle(Paint.Style.FILL);
    }

    /**
     * 开始/停止波浪流动
     */
    public void setAnim(boolean anim) {
        this.anim = anim;
        // Repaints, so a true value starts the frame loop in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout; returning here also means no animation frame is
        // scheduled.
        if (width == 0 || height == 0) {
            return;
        }
        // Amplitude is an eighth of the height; with height 160 it is 20.
        float amplitude = height / 8f;
        drawWave(canvas, width, height, amplitude, phase + (float) Math.PI / 2, wavePaint2);
        drawWave(canvas, width, height, amplitude, phase, wavePaint);
        if (anim) {
            // About 0.08 radians per frame; wrapping at 2π keeps the phase small without changing
            // the wave.
            phase += 0.08f;
            if (phase > 2 * Math.PI) {
                phase -= 2 * Math.PI;
            }
            postInvalidateOnAnimation();
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float amplitude, float offset, Paint paint) {
        // The centre line sits two amplitudes above the bottom, so with height 160 the wave runs
        // between y 100 and 140 and never reaches the bottom edge.
        float baseLine = height - amplitude * 2;
        wavePath.reset();
        wavePath.moveTo(0, height);
        // Samples every 4 pixels; one full sine period spans the width.
        for (int x = 0; x <= width; x += 4) {
            float y = (float) (baseLine + amplitude * Math.sin(2 * Math.PI * x / width + offset));
            wavePath.lineTo(x, y);
        }
        // Closing down to the bottom corners turns the curve into a filled area.
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
