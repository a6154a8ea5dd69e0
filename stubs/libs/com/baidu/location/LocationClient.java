// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by any registry), a device:
// once started it reports the position this device is set at to its listeners, on the main thread, at once and
// then every scan span (if that is 1000 ms or more) until stopped; requestLocation reports once more. The setting:
// system property `location` = "lat,lng" (default 31.2304,121.4737) and `location.address` =
// "province,city,district,street,streetNumber" (default 上海市,上海市,黄浦区,人民大道,200号; the Baidu geocoder
// stand-in answers with the same). The address is given only when the option asks for it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final String DEFAULT_LOCATION = "31.2304,121.4737";
    static final String DEFAULT_ADDRESS = "上海市,上海市,黄浦区,人民大道,200号";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            deliver();
            if (option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    /** One more report, if started. */
    public int requestLocation() {
        if (!started) return 1;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started) deliver();
            }
        });
        return 0;
    }

    private void deliver() {
        BDLocation location = current(option.isNeedAddress);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** The position (and address) the setting gives. */
    static BDLocation current(boolean withAddress) {
        String[] latLng = System.getProperty("location", DEFAULT_LOCATION).split(",");
        double lat = Double.parseDouble(latLng[0].trim());
        double lng = Double.parseDouble(latLng[1].trim());
        if (!withAddress) return new BDLocation(lat, lng, null, null, null, null, null);
        String[] a = (System.getProperty("location.address", DEFAULT_ADDRESS) + ",,,,").split(",", -1);
        return new BDLocation(lat, lng, a[0].trim(), a[1].trim(), a[2].trim(), a[3].trim(), a[4].trim());
    }
}
