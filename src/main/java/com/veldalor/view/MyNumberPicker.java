/*
 * A NumberPicker that restyles its text field as it is added. Each of the three addView overloads
 * calls the super method first, so the child is attached, and then hands it to updateView, which
 * sets a fixed 16sp size and a fixed colour.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 统一字号、字色的NumberPicker（日期、时间选择用）
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // NumberPicker adds its own children while its constructor runs, before this subclass's
        // constructor body, so updateView must not depend on any field of this class.
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    private void updateView(View view) {
        // Only an EditText child is restyled; any other child is left as the platform built it.
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((EditText) view).setTextColor(Color.parseColor("#434343"));
        }
    }
}
