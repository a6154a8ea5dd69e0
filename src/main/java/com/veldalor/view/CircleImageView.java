/*
 * An ImageView that draws its image as a circle. onDraw turns the drawable into a bitmap and
 * builds a BitmapShader whose matrix scales and centres the image to cover the padded content
 * area. It then paints a circle with that shader. When no bitmap can be made or the view has no
 * size, it falls back to normal ImageView drawing.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按中心裁剪后画进视图内切圆
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius comes from the shorter side; for example, 100x80 of content gives 40.
        float radius = Math.min(width, height) / 2f;

        // CLAMP repeats the edge pixels if the circle reaches past the scaled image.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // centerCrop
        float scale;
        float dx = 0, dy = 0;
        // Cross-multiplying compares aspect ratios without dividing, and is true when the bitmap
        // is relatively wider. For example, a 200x100 bitmap in 100x100 gives 20000 > 10000, so
        // scale = 1.0 and dx = (100 - 200) / 2 = -50, cropping left and right.
        if (bitmap.getWidth() * height > width * bitmap.getHeight()) {
            scale = height / (float) bitmap.getHeight();
            dx = (width - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = width / (float) bitmap.getWidth();
            dy = (height - bitmap.getHeight() * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The padding offset moves the image into the content area, the same area the circle is
        // centred on.
        shaderMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);

        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A ColorDrawable has no intrinsic size, so a 2x2 bitmap of its colour is used. Other
            // drawables without a size return null.
            int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
            int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
