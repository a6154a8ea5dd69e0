// Stand-in for com.youth.banner.listener.OnBannerListener (not served by any registry): a tap on the Banner's
// image at position (its index in the list given to setImages).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
