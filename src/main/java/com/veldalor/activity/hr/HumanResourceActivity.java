/*
 * Shows a grid of HR entry points and, depending on the caller's "flag" extra and the login
 * settings in MySettings, opens personnel screens directly or first asks for a province, city and
 * company in a three-column picker. onCreate runs initView, initData, redDot and then
 * getAreaCityDepartment in that order, because the network callbacks use the picker and the
 * adapter that the first two create. getAreaCityDepartment fills the picker's parallel name lists
 * from the server, and redDot sets the adapter's red marker. The showCount field tracks open
 * picker windows so that the back key closes the picker before it leaves the screen.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterSmartOfficeActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人力资源管理
 */

@ContentView(R.layout.activity_smartoffice)
public class HumanResourceActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btnBack)
    private ImageView btnBack;

    @ViewInject(R.id.gridView)
    private GridView gridView;

    @ViewInject(R.id.smart_img)
    private ImageView smart_img;

    private AdapterSmartOfficeActivity adapter;
    /**
     * Kept as a field so that anonymous listeners and callbacks can pass the activity as a Context
     * without qualifying this.
     */
    private Context context = this;

    /**
     * Read from the launching intent's "flag" extra; the grid's first entry branches on "0" or "1"
     * and does nothing for other values.
     */
    private String flag;

    //省市区
    private JSONObject mJsonObj;
    /**
     * These three lists are filled only by initJsonDatas from a local JSON tree; the picker is fed
     * by the *New lists instead.
     */
    private ArrayList<String> mListProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListDempartment = new ArrayList<ArrayList<ArrayList<String>>>();//三维数组存储地区省市区数据

    //省市区新版
    private OptionsPickerView<String> mOpvNew;
    /**
     * Raw server tree: each province map holds "region_id", "local_name" and a "list" of city
     * maps, and each city map holds the same keys. Index i here matches index i in pro_dataNew,
     * which is what lets onOptionsSelect look up ids from picker positions.
     */
    private ArrayList<Map<String, Object>> pccDataNew;
    private ArrayList<String> pro_dataNew;//省集合
    private ArrayList<ArrayList<String>> city_dataNew;//市集合
    private ArrayList<ArrayList<ArrayList<String>>> company_dataNew;//区集合
    private String province, city, company;//province省 city市 company区
    private String pro_id, city_id, company_id;//省id  市id  公司id
    private int province_position, city_position, company_position;//标记点

    /**
     * Parallel to partIcon: the adapter pairs name i with icon i, and grid positions in
     * onItemClick follow this order.
     */
    String[] partName = {"人员管理", "考勤管理", "设备管理", "部门管理"};
    private int[] partIcon = {R.mipmap.person_manage, R.mipmap.attendance_management, R.mipmap.device_management, R.mipmap.depart_manage_gray};

    private CustomProgressDialog customProgressNew;

    private Map<String, String> redMap;
    //{ret=0, msg=1}
    public static String redShow = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
        initData();
        redDot();
        getAreaCityDepartment();
    }

    /**
     * Request code for the device list, so only a RESULT_OK return from that screen triggers a
     * red-dot refresh.
     */
    private int HUMAN_RESOURCE_REQUEST = 5001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HUMAN_RESOURCE_REQUEST && resultCode == RESULT_OK) {
            redDot();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("HR管理");

        btnBack.setOnClickListener(this);

        flag = getIntent().getStringExtra("flag");

        SharedPreferences preferencesSize = getSharedPreferences("ScreenProperties", MODE_PRIVATE);
        int WindowWidth = preferencesSize.getInt("WindowWidth", 1080);

        // Scales the banner to keep a 1086:466 width-to-height ratio; with the default width of
        // 1080 this is 1080*466/1086 = 463 px after integer division.
        int pictureHeight = WindowWidth * 466 / 1086;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pictureHeight);
        smart_img.setLayoutParams(layoutParams);

        //省市区新版
        pro_dataNew = new ArrayList<>();
        city_dataNew = new ArrayList<>();
        company_dataNew = new ArrayList<>();
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mOpvNew = new OptionsPickerView<>(context);
        mOpvNew.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Selecting closes the picker, so the open-window count drops here just as it does
                // in the cancel listener.
                showCount--;
                province = pro_dataNew.get(options1);
                city = city_dataNew.get(options1).get(option2);
                company = company_dataNew.get(options1).get(option2).get(options3);

                // Picker positions index the raw tree directly, since beJsonNew built the name
                // lists in the same order.
                pro_id = pccDataNew.get(options1).get("region_id").toString();

                ArrayList<Map<String, Object>> list_city = (ArrayList) pccDataNew.get(options1).get("list");
                city_id = list_city.get(option2).get("region_id").toString();

                ArrayList<Map<String, String>> list_company = (ArrayList) list_city.get(option2).get("list");
                // a city without companies only has an empty placeholder entry
                if (list_company != null && options3 < list_company.size()) {
                    company_id = list_company.get(options3).get("region_id");
                } else {
                    company_id = "";
                }

                // The chosen positions and ids are kept in fields; only the three names are passed
                // on in the intent.
                province_position = options1;
                city_position = option2;
                company_position = options3;

                startActivity(new Intent(context, DepartmentPersonnelManagementActivity.class).putExtra("type", 1).putExtra("province", province).putExtra("city", city).putExtra("department", company));
            }
        });

        mOpvNew.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;

            }
        });

    }

    private void initData() {

        adapter = new AdapterSmartOfficeActivity(context, partName, partIcon);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long l) {
                switch (arg2) {
                    //人员管理
                    case 0:
                        // With flag "0" the personnel screen opens unscoped (type 2); with "1" the
                        // login settings decide between the region picker, the unscoped screen, or
                        // a no-permission toast.
                        if (flag.equals("0")) {
                            startActivity(new Intent(context, DepartmentPersonnelManagementActivity.class).putExtra("type", 2));
                        } else if (flag.equals("1")) {
                            if ("0".equals(MySettings.fly) && "3".equals(MySettings.login_IsSuperAdmin) && "4".equals(MySettings.rank)) {
                                // Every show is paired with showCount++, so onKeyDown knows a
                                // picker is open.
                                mOpvNew.show();
                                showCount++;
                            } else if ("0".equals(MySettings.fly) && "1".equals(MySettings.login_IsSuperAdmin) && "3".equals(MySettings.rank)) {
                                mOpvNew.show();
                                showCount++;
                            } else if ("0".equals(MySettings.fly) && "1".equals(MySettings.login_IsSuperAdmin) && "30".equals(MySettings.rank)) {
                                mOpvNew.show();
                                showCount++;
                            } else if ("3".equals(MySettings.login_IsSuperAdmin) && "4".equals(MySettings.rank)) {
                                startActivity(new Intent(context, DepartmentPersonnelManagementActivity.class).putExtra("type", 2));
                            } else if ("1".equals(MySettings.login_IsSuperAdmin) && "3".equals(MySettings.rank)) {
                                startActivity(new Intent(context, DepartmentPersonnelManagementActivity.class).putExtra("type", 2));
                            } else {
                                TheUtils.ToastShort(context, "您暂无权限查看");
                            }
                        }
                        break;
                    case 1:
                        startActivity(new Intent(context, AttendanceManagementActivity.class));
                        break;
                    case 2:
                        startActivityForResult(new Intent(context, DeviceManagementListActivity.class), HUMAN_RESOURCE_REQUEST);
                        break;
                }
            }
        });
    }

    /**
     * Loads a whole asset file as UTF-8 into mJsonObj, sizing the buffer from available(). If the
     * read fails the text becomes empty, new JSONObject("") throws, and mJsonObj keeps its
     * previous value.
     */
    public void readLocalJson(Context context, String cityFile) {
        StringBuffer buffer = new StringBuffer();
        String json;
        try (InputStream inputStream = context.getResources().getAssets().open(cityFile)) {
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            String jsons = new String(b, "utf-8");
            json = jsons;
        } catch (Exception e) {
            json = "";
        }
        buffer.append(json);
        try {
            mJsonObj = new JSONObject(buffer.toString());  //将JSON字符串转换为JSON对象
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"citylist":[{"name":..,"city":[{"name":..,"area":[..]}]}]} and appends one entry
     * per province to each of the three lists. A JSONException stops the loop, leaving
     * already-added provinces in place, and mJsonObj is released afterwards either way.
     */
    private void initJsonDatas() {
        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                String province = jsonP.getString("name");

                ArrayList<String> options2Items_01 = new ArrayList<String>();

                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();

                JSONArray jsonCs = jsonP.getJSONArray("city");
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonC = jsonCs.getJSONObject(j);
                    String city = jsonC.getString("name");
                    options2Items_01.add(city);

                    ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                    JSONArray jsonAs = jsonC.getJSONArray("area");
                    for (int k = 0; k < jsonAs.length(); k++) {
                        String area = jsonAs.getString(k);
                        options3Items_01_01.add(area);
                    }
                    options3Items_01.add(options3Items_01_01);//三维数组City的区
                }

                mListProvince.add(province);

                mListCity.add(options2Items_01);

                mListDempartment.add(options3Items_01);  //三维数组

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJsonObj = null;
    }

    private void beJsonNew() {

        // Only the first element's "ret" decides the outcome for the whole response; with "-24"
        // the login is redone, and with "100" that element's "msg" is shown.
        String ret = (String) pccDataNew.get(0).get("ret");
        if ("0".equals(ret)) {

            for (int i = 0; i < pccDataNew.size(); i++) {
                //省级数据
                String local_name_pro = pccDataNew.get(i).get("local_name").toString();
                pro_dataNew.add(local_name_pro);
                //市级数据
                ArrayList<Map<String, Object>> list_city = (ArrayList) pccDataNew.get(i).get("list");
                ArrayList<String> city = new ArrayList<>();
                ArrayList<ArrayList<String>> company2 = new ArrayList<>();      //二维数组
                // Builds the city names and, per city, its company names at the same index, so the
                // picker's second and third columns line up with the raw tree.
                for (int j = 0; j < list_city.size(); j++) {
                    String local_name_city = list_city.get(j).get("local_name").toString();
                    city.add(local_name_city);
                    //企业级数据
                    ArrayList<Map<String, Object>> list_company = (ArrayList) list_city.get(j).get("list");
                    ArrayList<String> company = new ArrayList<>();      //一维数组
                    // A city with no companies gets a single "" entry, so the third column is
                    // never empty; e.g. cities [A with X and Y, B with none] give [[X, Y], [""]].
                    if (list_company == null || list_company.size() == 0) {
                        company.add("");
                    } else {
                        for (int k = 0; k < list_company.size(); k++) {
                            String name_company = list_company.get(k).get("local_name").toString();
                            company.add(name_company);
                        }
                    }
                    company2.add(company);
                }
                city_dataNew.add(city);
                company_dataNew.add(company2);
            }

            mOpvNew.setTitle("选择城市");
            // setPicker runs only after all three lists are complete; setSelectOptions(0, 0, 0)
            // starts on the first province, city and company.
            mOpvNew.setPicker(pro_dataNew, city_dataNew, company_dataNew, true);
            mOpvNew.setCyclic(false, false, false);
            mOpvNew.setSelectOptions(0, 0, 0);

        } else if ("-24".equals(ret)) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(ret)) {
            TheUtils.ToastShort(context, pccDataNew.get(0).get("msg").toString());
        }
        // The loading dialog is closed here and again in onFinished, whatever the outcome.
        if (customProgressNew != null) {
            customProgressNew.dismiss();
        }
    }

    private void getAreaCityDepartment() {
        // The dialog opens before the request and is closed by beJsonNew or onFinished, so an
        // error or cancel still removes it.
        customProgressNew = CustomProgressDialog.show(context, "数据加载中...", true, null);
        // Posts the login's company category id and staff number with two empty strings; the reply
        // is parsed into pccDataNew on success.
        x.http().post(StructuralParametersDao.getAreaCityDepartment(MySettings.login_company_categroy_id, MySettings.login_staffNum, "", ""), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                pccDataNew = new AnalysisJsonDao(s).getAreaCityDepartment();
                // An empty parse result is treated like a network error, and beJsonNew is skipped
                // because it reads element 0.
                if (pccDataNew.size() > 0) {
                    beJsonNew();
                } else {
                    TheUtils.ToastShort(context, "获取查询范围失败，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(context, "获取查询范围失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (customProgressNew != null) {
                    customProgressNew.dismiss();
                }
            }
        });

    }

    private void redDot() {

        // Network errors and cancels are ignored here, so the grid keeps its current marker state;
        // only an empty parsed map shows a toast.
        x.http().post(StructuralParametersDao.redDot(MySettings.login_staffNum), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                redMap = new AnalysisJsonDao(s).redDot();

                if (redMap.size() > 0) {
                    TreatmentOne();
                } else {
                    TheUtils.ToastShort(context, "网络异常");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void TreatmentOne() {
        // Values of "msg" other than "1" or "2" are still stored in redShow, but they leave the
        // adapter's marker setting unchanged before the grid is redrawn.
        if ("0".equals(redMap.get("ret"))) {
            redShow = redMap.get("msg");

            if (redShow.equals("1")) {
                adapter.showRed(false);
            } else if (redShow.equals("2")) {
                adapter.showRed(true);
            }
            adapter.notifyDataSetChanged();
        } else if ("100".equals(redMap.get("ret"))) {
            TheUtils.ToastShort(context, redMap.get("msg"));
        } else if ("-24".equals(redMap.get("ret"))) {
            TheUtils.LoginAgain(context);
        }
    }

    /**
     * Raised when the picker opens and lowered on select, cancel or back-key close; zero means no
     * picker is showing.
     */
    private int showCount = 0;//弹出窗口显示的数量

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no picker open finishes with RESULT_OK, like the back button; otherwise it
        // only closes the picker. Returning false in both cases leaves the key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                mOpvNew.close();
                showCount--;
            }
        }
        return false;
    }
}
