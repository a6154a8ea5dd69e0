// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (not served by any registry): something drawn on
// the map, kept by BaiduMap until removed or cleared.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    Bundle extraInfo;

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }

    public int getZIndex() {
        return zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    void changed() {
        if (map != null) map.redraw();
    }

    abstract void draw(Canvas canvas, Projection projection, Context context);
}
