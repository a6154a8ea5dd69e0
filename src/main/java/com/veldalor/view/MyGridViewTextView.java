/*
 * A TextView that always reports being focused, so behaviour TextView ties to focus, such as
 * marquee scrolling, runs without holding real input focus.
 */
package com.veldalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyGridViewTextView extends TextView {


    public MyGridViewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewTextView(Context context) {
        super(context);
    }

    //返回真，即可获得焦点
    @Override
    public boolean isFocused() {
        return true;
    }

}
