/*
 * Shows one staff member's movements for a day on a Baidu map: a blue line of real-time fixes, a
 * red line of recorded visit points, and red markers for the shops the server returns. Each resume
 * starts device locating, and the first usable fix calls initData. initData fetches the day's
 * real-time points, then the shop list, and TreatmentOne draws everything. The title button opens
 * a year/month/day picker built from the date.json asset. Picking a date reloads the real-time
 * points, the visit points and the shops for that day and redraws. The map, the three data lists
 * and the progress dialogs are fields shared by the chained HTTP callbacks, which all end in
 * TreatmentOne.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_route)
public class RouteActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;

    @ViewInject(R.id.bmapView)
    private MapView mapView;

    private BaiduMap mBaiduMap;

    /**
     * bdMe marks the device position and bdMe_red marks each shop; both are rebuilt in initMapView
     * on every resume.
     */
    private BitmapDescriptor bdMe,bdMe_red;
    /**
     * The last fix as text, used only to test for emptiness before the listener copies the fix
     * into the doubles below.
     */
    private String latf_this;
    private String lonf_this;
    private MyLocationUtils mlu;
    /**
     * Set only when a fix passes the listener's checks; showBluePoint centres on them when there
     * are no visit points.
     */
    private double lat_this_double;
    private double lon_this_double;
    private CustomProgressDialog customProgress;


    /**
     * Shop rows from getDataList; the first row's "ret" carries the result code for the whole
     * list.
     */
    private List<Map<String, String>> dataList;
    /**
     * Real-time fixes from getReal, drawn as the blue line from each row's "latitude" and
     * "longitude".
     */
    private List<Map<String, String>> dataReal;
    /**
     * Visit points: first the intent's "list" (never null after onCreate), then replaced by
     * showFindRoute once a date is picked; drawn as the red line, and its last row centres the
     * map.
     */
    private List<Map<String, String>> getList;

    private CustomProgressDialog customProgressOne;
    private CustomProgressDialog customProgressTwo;

    /**
     * Created in initData, so it stays null until the first valid fix; onClick ignores the title
     * button while it is null.
     */
    private OptionsPickerView<String> mOpv_start;
    private String getYear;
    private String getMonth;
    private String getDay;
    /**
     * The picked date as year-month-day with the label suffixes removed, sent to getReal and then
     * to showFindRoute.
     */
    private String findTime;
    /**
     * Three index-aligned lists: mListMonth.get(i) holds the months of year i, and
     * mListday.get(i).get(j) holds the days of month j in year i. initJsonDatas fills them.
     */
    private ArrayList<String> mListYear = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListMonth = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListday = new ArrayList<>();
    private JSONObject mJsonObj;

    private String staffID;

    /**
     * page stays 1 in this class, so showFindRoute always asks for 1*50 = "50" rows.
     */
    private int page = 1;

    /**
     * Picker positions of today, looked up again each time the picker opens; if a lookup finds no
     * match, the previous value stays.
     */
    private int todayYearPostion = 0;
    private int todayMonthPostion = 0;
    private int todayDayPostion = 0;

    /**
     * Number of open pickers: +1 on show, -1 on select, on cancel or on the back key. onKeyDown
     * finishes the activity only at 0.
     */
    private int showCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // staffID keys every server request made by this screen.
        staffID = getIntent().getStringExtra("staffID");
        // Unchecked cast of the serialized extra. A null or empty list gets a toast, and null is
        // replaced by an empty list so later size() calls work.
        getList = (List<Map<String, String>>) getIntent().getSerializableExtra("list");
        if (getList == null || getList.size()==0){
            TheUtils.ToastShort(context,"暂无当天定位记录");
            if (getList == null) {
                getList = new ArrayList<>();
            }
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so coming back to the screen re-locates and reloads all
        // data; onPause stops locating.
        initMapView();
        mapView.onResume();
    }

    //地图视图初始化
    private void initMapView() {
        //有网络
        if (NetWork.isNetWork(context)) {
            //自定义进度框
            if (customProgress!=null){
                // Without a network connection none of this block runs, so no locating and no data
                // load happen until a later resume. The field keeps only the latest dialog, so an
                // old one is dismissed first.
                customProgress.dismiss();
            }
            customProgress = CustomProgressDialog.show(this, "定位获取中...", true, null);
            //获取地图控件引用
            mBaiduMap = mapView.getMap();
            //图标
            bdMe = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_blue);
            bdMe_red = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_red);
            //缩放级别
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0f).build()));
            //定位
            mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
            // Fixes arrive in MyLocationListener.onReceiveLocation, which stops the locator after
            // the first usable one.
            mlu.start();
            //地图点击事件
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public boolean onMapPoiClick(MapPoi arg0) {
                    return false;
                }

                @Override
                public void onMapClick(LatLng arg0) {
                    // A map tap closes any open info window; POI taps return false, so they are
                    // not consumed.
                    mBaiduMap.hideInfoWindow();
                }
            });
        }
    }

    private void initView() {

        super.setTitle();
        // The title bar comes from BaseActivity; title_btn is made visible here and handled in
        // onClick to open the date picker.
        super.SetTitleName("路线");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        TextView title_btn = (TextView) findViewById(R.id.title_btn);
        title_btn.setVisibility(View.VISIBLE);
        title_btn.setOnClickListener(this);
    }

    private void initData() {
        // initData runs after every valid fix, so each resume builds a fresh picker.
        mOpv_start = new OptionsPickerView<>(this);
        // An empty time means the current day: TreatmentTwo/Three then call getDataList directly
        // and keep the intent's visit points instead of requesting them.
        getReal("");
        //解析日期json
        mListYear.clear();
        mListMonth.clear();
        mListday.clear();
        readLocalJson(context, "date.json");
        initJsonDatas();
    }

    //获取门店列表
    private void getDataList() {
        // Shop-list request: success parses dataList and hands over to TreatmentOne; an error
        // dismisses all three dialogs and shows a toast.
        x.http().post(StructuralParametersDao.getShopListRouteParams(staffID),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }
                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        if (customProgress!=null){
                            customProgress.dismiss();
                        }
                        if (customProgressOne!=null){
                            customProgressOne.dismiss();
                        }
                        if (customProgressTwo!=null){
                            customProgressTwo.dismiss();
                        }
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                    }
                    @Override
                    public void onFinished() {
                    }
                    @Override
                    public void onSuccess(String arg0) {
                        dataList = new AnalysisJsonDao(arg0).getShopListRouteJson();
                        if (customProgress!=null){
                            customProgress.dismiss();
                        }
                        // TreatmentOne dismisses every dialog itself, so the dismiss calls around
                        // it only cover the dialog from initMapView.
                        TreatmentOne();
                        if (customProgress!=null){
                            customProgress.dismiss();
                        }
                    }
                });
    }

    //获取实时定位
    private void getReal(String time) {
        // Each request shows its own dialog; TreatmentOne or onError dismisses it.
        customProgressOne = CustomProgressDialog.show(context, "数据获取中...", true, null);
        x.http().post(StructuralParametersDao.getRealLocationListNew(staffID, time), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Whether any fixes came back picks TreatmentTwo or TreatmentThree. Both go on to
                // load the shops, so an empty day still gets visit points and markers.
                dataReal = new AnalysisJsonDao(result).getRealLocationList();
                //有定位数据
                if (dataReal.size() > 0) {
                    TreatmentTwo(time);
                } else{
                    TreatmentThree(time);
                    TheUtils.ToastShort(context,"暂无当天实时定位记录");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (customProgress!=null){
                    customProgress.dismiss();
                }
                if (customProgressOne!=null){
                    customProgressOne.dismiss();
                }
                TheUtils.ToastShort(context, "网络异常，请稍后重试");
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    private void TreatmentOne() {
        // Removes every overlay, so a redraw after a date change does not stack on the previous
        // route. The blue marker, both lines and the shop markers are then added in that order.
        mBaiduMap.clear();// 首先清空以前的内容
        //蓝色点
        showBluePoint();
        //蓝色线
        showRouteLineBlue();
        //红色线
        showRouteLineRed();
        //红色点
        if (dataList.size() > 0) {
            //成功
            if (dataList.get(0).get("ret").equals("0")) {
                // Only the first row's ret decides success, and every row must carry both
                // coordinates. The first row missing either one shows a toast and stops the loop,
                // so later shops get no marker.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).get("longitude") == null || dataList.get(i).get("longitude").equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        break;
                    } else {
                        if (dataList.get(i).get("latitude") == null || dataList.get(i).get("latitude").equals("")) {
                            TheUtils.ToastShort(context, "网络异常，请稍后重试");
                            break;
                        } else {
                            //经度
                            double f_longitude = Double.parseDouble(dataList.get(i).get("longitude"));
                            //纬度
                            double f_latitude = Double.parseDouble(dataList.get(i).get("latitude"));
                            // 定位点
                            LatLng llA = new LatLng(f_latitude, f_longitude);
                            // 构建MarkerOption，用于在地图上添加Marker
                            MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdMe_red).zIndex(i).draggable(false);
                            // zIndex i draws later shops above earlier ones where they overlap.
                            mBaiduMap.addOverlay(ooA);
                        }
                    }
                }
                //失败
            } else if (dataList.get(0).get("ret").equals("-24")) {
                // A ret of "-24" is handed to TheUtils.LoginAgain; any other ret besides "0" draws
                // no markers and shows no toast.
                TheUtils.LoginAgain(context);
            }
        } else {
            TheUtils.ToastShort(context, "暂无店铺数据");
        }
        // Runs on every path, closing the dialogs opened by initMapView and getReal whether or not
        // anything was drawn.
        if (customProgress!=null){
            customProgress.dismiss();
        }
        if (customProgressOne!=null){
            customProgressOne.dismiss();
        }
        if (customProgressTwo!=null){
            customProgressTwo.dismiss();
        }
    }
    //蓝色点
    private void showBluePoint() {
        //如果查询没有数据,显示
        if (getList.size()==0){
            //地理位置与小蓝点
            LatLng p = new LatLng(lat_this_double, lon_this_double);
            // With no visit points, the map centres on the device fix and adds a blue marker at
            // zIndex -1, below the shop markers.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(p));
            MarkerOptions ooA = new MarkerOptions().position(p).icon(bdMe).zIndex(-1).draggable(false);
            mBaiduMap.addOverlay(ooA);
        }else if (getList.size()>0){
            //如果查询有数据,移动到数据最后一个点
            String longitude = getList.get(getList.size() - 1).get("longitude");
            // With visit points, the map only centres on the last row and adds no marker. A value
            // that is null, empty or "0" skips centring, so the map keeps its current centre.
            String latitude = getList.get(getList.size() - 1).get("latitude");
            //经度
            if (longitude != null && !"0".equals(longitude) && !"".equals(longitude)) {
                //纬度
                if (latitude != null && !"0".equals(latitude) && !"".equals(latitude)) {
                    Double dou_lon = Double.valueOf(longitude);
                    Double dou_lat = Double.valueOf(latitude);
                    LatLng latLng = new LatLng(dou_lat, dou_lon);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                }
            }
        }
    }
    //红色线
    private void showRouteLineRed() {
        // At least two points are needed for a line. Unlike the shop loop, one row missing a
        // coordinate shows a toast and returns, so no red line is drawn at all.
        if (getList.size()>1){
            List<LatLng> ptVisit = new ArrayList<>();
            for (int i = 0; i < getList.size(); i++) {
                if (getList.get(i).get("latitude") == null || getList.get(i).get("latitude").equals("")) {
                    TheUtils.ToastShort(context, "网络异常，请稍后重试");
                    return;
                } else {
                    if (getList.get(i).get("longitude") == null || getList.get(i).get("longitude").equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        return;
                    } else {
                        LatLng latLng = new LatLng(Double.parseDouble(getList.get(i).get("latitude")), Double.parseDouble(getList.get(i).get("longitude")));
                        ptVisit.add(latLng);
                    }
                }
            }
            PolylineOptions polylineOptions = new PolylineOptions().width(4).color(getResources().getColor(R.color.red_ff3333)).points(ptVisit);
            mBaiduMap.addOverlay(polylineOptions);
        }
    }
    //蓝色线
    private void showRouteLineBlue() {
        //实时定位轨迹
        if (dataReal.size() > 1) {
            // Rows are parsed as they come, with no check for missing values, and at least two are
            // needed to draw.
            List<LatLng> ptReal = new ArrayList<>();
            for (int i = 0; i < dataReal.size(); i++) {
                String longitudeReal = dataReal.get(i).get("longitude");
                String latitudeReal = dataReal.get(i).get("latitude");
                LatLng latLng = new LatLng(Double.valueOf(latitudeReal), Double.valueOf(longitudeReal));
                ptReal.add(latLng);
            }
            PolylineOptions polylineOptions = new PolylineOptions().width(4).color(ContextCompat.getColor(context,R.color.blue_2299ee)).points(ptReal);
            mBaiduMap.addOverlay(polylineOptions);
        }
    }

    /**
     * An empty time means the current day, so only the shop list is fetched. Otherwise the visit
     * points for findTime are fetched first, and their callback loads the shops.
     */
    private void TreatmentTwo(String time) {
        if ("".equals(time)){
            getDataList();
        }else {
            // Reached only through getReal(findTime) from the picker, so findTime here equals
            // time.
            showFindRoute(findTime);
        }

        //销毁取消进度框
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }
    /**
     * Same branching as TreatmentTwo, reached when the day has no real-time fixes; it passes time
     * itself.
     */
    private void TreatmentThree(String time) {
        if ("".equals(time)){
            getDataList();
        }else {
            showFindRoute(time);
        }

        //销毁取消进度框
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn:
                if (mOpv_start == null) {
                    break;
                }
                //选择日期
                mOpv_start.setTitle("选择日期");
                mOpv_start.setWeight(true);
                mOpv_start.setPicker(mListYear, mListMonth, mListday, true);
                mOpv_start.setCyclic(false, false, false);
                //当天位置
                String[] split = TheUtils.getThisTime2().split("-");
                for (int i = 0; i < mListYear.size(); i++) {
                    if (mListYear.get(i).equals(split[0]+"年")){
                        todayYearPostion = i;
                        break;
                    }
                }
                // The month is searched only in the first year's list. A leading zero is dropped
                // by keeping the last character, so "07" becomes "7" and matches "7月", while "11"
                // is used as it is.
                for (int y = 0; y < mListMonth.get(0).size(); y++) {
                    if (split[1].startsWith("0")){
                        String s = split[1];
                        String substring = s.substring(s.length() - 1);
                        if (mListMonth.get(0).get(y).equals(substring+"月")){
                            todayMonthPostion = y;
                            break;
                        }
                    }else {
                        if (mListMonth.get(0).get(y).equals(split[1]+"月")){
                            todayMonthPostion = y;
                            break;
                        }
                    }
                }
                // The day is searched only in the first month of the first year, and its part is
                // compared unchanged.
                for (int x = 0; x < mListday.get(0).get(0).size(); x++) {
                    if (mListday.get(0).get(0).get(x).equals(split[2]+"日")){
                        todayDayPostion = x;
                        break;
                    }
                }

                mOpv_start.setSelectOptions(todayYearPostion, todayMonthPostion, todayDayPostion);
                //响应数据选中
                mOpv_start.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The picker closes on select, so the open count drops here.
                        showCount--;
                        // Each label loses its last character, the 年/月/日 suffix, so "12月" becomes
                        // "12". The three parts are then joined with "-".
                        getYear = mListYear.get(options1).substring(0,mListYear.get(options1).length()-1);
                        getMonth = mListMonth.get(options1).get(option2).substring(0,mListMonth.get(options1).get(option2).length()-1);
                        getDay = mListday.get(options1).get(option2).get(options3).substring(0,mListday.get(options1).get(option2).get(options3).length()-1);
                        //所选日期
                        findTime = getYear + "-" + getMonth + "-" + getDay ;
                        // A non-empty time sends the result through showFindRoute, so this date's
                        // visit points replace getList before the shops are redrawn.
                        getReal(findTime);
                    }

                });

                mOpv_start.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
                    @Override
                    public void onOptionsCancel() {
                        showCount--;
                    }
                });
                mOpv_start.show();
                // Raised after show and matched by the decrement in the select or cancel listener,
                // or in onKeyDown.
                showCount++;
                break;
            default:
                break;
        }

    }

    private void showFindRoute(String findTime) {
        // The request covers one day, with findTime as both start and end, and asks for page*50
        // rows; the two "0" arguments are passed as they stand.
        x.http().post(StructuralParametersDao.getPersonPositionListParamsNew2(staffID, findTime, findTime, page * 50 + "", "0", "0"), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (customProgress!=null){
                    customProgress.dismiss();
                }
                if (customProgressOne!=null){
                    customProgressOne.dismiss();
                }
                TheUtils.ToastShort(context, "网络异常，请稍后重试");
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String arg0) {
                // getList is replaced and the shops are requested next, so TreatmentOne draws the
                // new visit points. If the parse yields no rows, the map centres on the device
                // instead.
                getList = new AnalysisJsonDao(arg0).getPersonPositionListJson2();
                getDataList();
            }
        });
    }

    //解析日期json
    public void readLocalJson(Context context, String fileName) {
        String resultString = "";
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Any read failure is swallowed and the parse below then fails, so mJsonObj stays null
            // and no picker entries are built.
            resultString = new String(buffer, "utf-8");
        } catch (Exception e) {
        }

        StringBuffer sb = new StringBuffer(resultString);

        try {
            mJsonObj = new JSONObject(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //初始化json数据
    private void initJsonDatas() {
        try {
            // Expected shape: "date" is an array of years, each with "name" and "month", and each
            // month has "name" and a "day" array of label strings.
            JSONArray jsonArray = mJsonObj.getJSONArray("date");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                String year = jsonP.getString("name");
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();

                JSONArray jsonMon = jsonP.getJSONArray("month");
                for (int j = 0; j < jsonMon.length(); j++) {
                    JSONObject jsonC = jsonMon.getJSONObject(j);
                    String month = jsonC.getString("name");
                    options2Items_01.add(month);
                    ArrayList<String> options3Items_01_01 = new ArrayList<>();

                    JSONArray jsonDay = jsonC.getJSONArray("day");
                    for (int k = 0; k < jsonDay.length(); k++) {
                        String day = jsonDay.getString(k);
                        options3Items_01_01.add(day);
                    }

                    options3Items_01.add(options3Items_01_01);
                }
                // Year, month list and day lists are added together, which keeps the three lists
                // index-aligned for the picker.
                mListYear.add(year);
                mListMonth.add(options2Items_01);
                mListday.add(options3Items_01);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Released after parsing, so readLocalJson must run before every initJsonDatas call, as
        // initData does.
        mJsonObj = null;

    }



    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // With neither Wi‑Fi nor GPS network type, a dialog is shown, locating stops and
            // nothing is loaded.
            if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
                NetWork.isNoAPPDialog(context);
                mlu.stop();
                if (customProgress!=null){
                    customProgress.dismiss();
                }
            }else {
                try {
                    // A null location leaves the text coordinates from any earlier fix.
                    if (location != null) {
                        //获取纬度信息
                        latf_this = String.valueOf(location.getLatitude());
                        //获取经度信息
                        lonf_this = String.valueOf(location.getLongitude());
                        // Stopped after the first fix, so each start delivers a single load.
                        mlu.stop();
                    }
                    //纬度
                    if (latf_this == null || latf_this.equals("")) {
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
                        mlu.stop();
                        //销毁取消进度框
                        if (customProgress!=null){
                            customProgress.dismiss();
                        }
                    } else {
                        //经度
                        if (lonf_this == null || lonf_this.equals("")) {
                            TheUtils.ToastShort(context, "网络异常，请稍后重试");
                            mlu.stop();
                            //销毁取消进度框
                            if (customProgress!=null){
                                customProgress.dismiss();
                            }
                        } else {
                            // The doubles are read from location again rather than from the text
                            // fields.
                            lat_this_double = location.getLatitude();
                            lon_this_double = location.getLongitude();
                            //销毁取消进度框
                            if (customProgress!=null){
                                customProgress.dismiss();
                            }
                            // Starts the load chain: picker setup, today's real-time points, then
                            // shops and drawing.
                            initData();
                        }
                    }
                } catch (Exception e) {
                    //销毁取消进度框
                    if (customProgress!=null){
                        // Any exception on the way drops the fix: the dialog closes, locating
                        // stops and nothing is loaded.
                        customProgress.dismiss();
                    }
                    mlu.stop();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mlu is null when the first resume had no network, because initMapView then never created
        // it.
        if (mlu != null) {
            mlu.stop();
        }
        mapView.onPause();
    }


    /**
     * Back is always consumed; other keys get the default handling. Back finishes the activity only when
     * no picker is open (showCount is 0). Otherwise it closes the picker and lowers the count
     * instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否有打开的dialog
            if (showCount == 0) {
                finish();
            }else {
                //关闭dialog
                mOpv_start.close();
                showCount--;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
