// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served by any registry), which
// asks Baidu's server for the address of a position. This stand-in is that server: it answers, on the main thread
// after the call, with the asked position and the address of the area this device is set in: the system property
// `location.address` = "province,city,district,street,streetNumber" (default 上海市,上海市,黄浦区,人民大道,200号),
// the same setting the location client (com.baidu.location) reports.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    static final String DEFAULT_ADDRESS = "上海市,上海市,黄浦区,人民大道,200号";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the look-up; false when there is no position to look up. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        String[] parts = (System.getProperty("location.address", DEFAULT_ADDRESS) + ",,,,").split(",", -1);
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.province = parts[0].trim();
        address.city = parts[1].trim();
        address.district = parts[2].trim();
        address.street = parts[3].trim();
        address.streetNumber = parts[4].trim();
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
