/*
 * Runs location updates inside a service and posts each fix to the server. onCreate builds the
 * location client once, each start command starts it, and onDestroy stops it. Fixes flow from
 * MyLocationListener to upload, whose reply can end the service with stopSelf. That leads to
 * onDestroy and stops further updates.
 */
package com.veldalor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.utils.MyLocationUtils;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 实时位置上报：上班打卡后由 SignActivity 开启，下班打卡后关闭。
 * 每次定位都把当前经纬度上报（locationList/userRealLocation），路线页的实时轨迹即由此而来；
 * 服务器答 10（未在上班中）或 -24（登录失效）时停止上报。
 */
public class LocationService extends Service {

    private MyLocationUtils mlu;

    @Override
    public void onCreate() {
        super.onCreate();
        mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mlu.start();
        // START_STICKY asks the system to recreate the service after it is killed, so reporting
        // resumes without a new start from the app.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        mlu.stop();
        super.onDestroy();
    }

    //上传实时位置
    private void upload(BDLocation location) {
        // Coordinates are sent as text, latitude first and then longitude. A latitude of 31.2
        // becomes "31.2".
        x.http().post(StructuralParametersDao.getRealLocation(String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, String> map = new AnalysisJsonDao(result).getRealLocation();
                // Only these two codes stop the service. An error, a cancel or any other code
                // keeps it running, and the next fix is posted again.
                if ("10".equals(map.get("ret")) || "-24".equals(map.get("ret"))) {
                    stopSelf();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is skipped, so nothing is sent for it.
            if (location != null) {
                upload(location);
            }
        }
    }
}
