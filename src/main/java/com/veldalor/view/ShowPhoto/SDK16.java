/*
 * Thin wrapper that runs a Runnable on the view's next animation frame, for API 16 and later.
 */
package com.veldalor.view.ShowPhoto;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View container, Runnable r) {
        container.postOnAnimation(r);
    }
}
