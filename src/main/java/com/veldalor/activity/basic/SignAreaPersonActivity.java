/*
 * Lets the user pick a province, then a city, then shows the departments the server returns for
 * that city. Province and city names are loaded once from the city.json asset into two
 * index-aligned lists. A horizontal list shows provinces, and a province click rebuilds the
 * vertical city list. A city click stores the choice and posts a department query, and the first
 * parsed entry's ret code routes the result. The chosen province and city are kept in fields and
 * handed to the department adapter.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterSignAp;
import com.veldalor.adapter.AdapterSignApCity;
import com.veldalor.adapter.AdapterSignApDepartment;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.SignDepGrPerModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sign_area_person)
public class SignAreaPersonActivity extends BaseActivity {

    private Context mContext = this;
    private CustomProgressDialog customProgress;

    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.recycleView_city)
    private RecyclerView recycleView_city;
    @ViewInject(R.id.recycleView_department)
    private RecyclerView recycleView_department;

    /**
     * Index-aligned with mListCity: entry i of mListCity holds the cities of province i, because
     * initJsonDatas adds both in the same loop step.
     */
    private ArrayList<String> mListProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCity = new ArrayList<>();

    private AdapterSignAp mAdapter;
    private AdapterSignApCity mAdapter_city;
    private AdapterSignApDepartment mAdapter_department;
    private JSONObject mJsonObj;
    private List<SignDepGrPerModel> departmentData;
    /**
     * Cities of the last clicked province. The city click listener reads this field at click time
     * to map a position to a city name.
     */
    private ArrayList<String> dataCity;
    private String checkProvince = "";
    private String checkCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("考勤记录");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }

    private void initData() {
        // readLocalJson must run first, because initJsonDatas reads mJsonObj and then clears it.
        readLocalJson(mContext, "city.json");
        initJsonDatas();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager_city = new LinearLayoutManager(this);
        linearLayoutManager_city.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_city.setLayoutManager(linearLayoutManager_city);

        LinearLayoutManager linearLayoutManager_department = new LinearLayoutManager(this);
        linearLayoutManager_department.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_department.setLayoutManager(linearLayoutManager_department);

        mAdapter = new AdapterSignAp(mContext, mListProvince);
        recycleView.setAdapter(mAdapter);
        // Before any province click, the city list shows mListCity entry 1, the second province in
        // the file, so the file needs at least two provinces. This first adapter gets no click
        // listener, so cities become selectable only after a province is picked.
        mAdapter_city = new AdapterSignApCity(mContext, mListCity.get(1));
        recycleView_city.setAdapter(mAdapter_city);
        mAdapter.setOnItemClickLitener(new AdapterSignAp.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                checkProvince = mListProvince.get(position);
                dataCity = mListCity.get(position);
                // Each province click builds a fresh city adapter and attaches its listener right
                // after. The inner position indexes dataCity, not the province list.
                mAdapter_city = new AdapterSignApCity(mContext, dataCity);
                recycleView_city.setAdapter(mAdapter_city);
                mAdapter.setIndex(position);
                mAdapter_city.setOnItemClickLitener(new AdapterSignApCity.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        checkCity = dataCity.get(position);
                        mAdapter_city.setIndex(position);
                        mAdapter_city.notifyDataSetChanged();
                        // Each city click sends a new query and opens its own progress dialog.
                        GetDepartment();
                    }
                });
            }
        });
    }

    /**
     * 查询[部门]
     **/
    private void GetDepartment() {
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        x.http().post(StructuralParametersDao.getSignDepartmentNew(checkCity, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                // ret is read from the first parsed entry only, so an empty list goes to the
                // no-data path instead of being indexed.
                departmentData = new AnalysisJsonDao(jsonStr).getSignDepartment();
                if (departmentData.size() > 0) {
                    TreatmentOne();
                } else {
                    TreatmentTwo();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TreatmentTwo();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 联网成功后进行的操作
     **/
    private void TreatmentOne() {
        // ret codes: "0" shows the departments along with the chosen province and city. "100"
        // means the city is not opened yet and clears the list. "-24" dismisses the dialog and
        // sends the user to log in again.
        if ("0".equals(departmentData.get(0).getRet())) {
            mAdapter_department = new AdapterSignApDepartment(mContext, departmentData);
            mAdapter_department.setProCity(checkProvince, checkCity);
            recycleView_department.setAdapter(mAdapter_department);
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else if ("100".equals(departmentData.get(0).getRet())) {
            TheUtils.ToastShort(mContext, "该城市暂未开通");
            departmentData.clear();
            mAdapter_department = new AdapterSignApDepartment(mContext, departmentData);
            recycleView_department.setAdapter(mAdapter_department);
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else if ("-24".equals(departmentData.get(0).getRet())) {
            if (customProgress != null) {
                customProgress.dismiss();
            }
            TheUtils.LoginAgain(mContext);
        }
    }

    /**
     * Shared path for an empty result and a network error: it closes the progress dialog and shows
     * a no-data toast.
     */
    private void TreatmentTwo() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
        TheUtils.ToastShort(mContext, "暂无数据");
    }

    /**
     * 读取本地区域json
     */
    public void readLocalJson(Context context, String fileName) {
        String json = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            // available() is taken as the whole asset size and read in a single call. Any failure
            // while opening or reading is swallowed.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer, "utf-8");
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        StringBuffer buffer = new StringBuffer(json);
        try {
            // Parse errors are only printed, leaving mJsonObj without a parsed value.
            mJsonObj = new JSONObject(buffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initJsonDatas() {

        try {
            // Expected shape: a citylist array of objects, each with a name and a city array of
            // objects that carry their own name.
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);
                String Province = jsonP.getString("name");
                ArrayList<String> options2Items_01 = new ArrayList<String>();
                JSONArray jsonCs = jsonP.getJSONArray("city");
                for (int j = 0; j < jsonCs.length(); j++) {
                    String City = jsonCs.getJSONObject(j).getString("name");
                    options2Items_01.add(City);
                }
                // Both lists are appended only after the inner loop finishes. A parse error inside
                // one province therefore stops the loop without leaving the lists out of step.
                mListProvince.add(Province);
                mListCity.add(options2Items_01);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed tree is dropped once the lists are built, since nothing reads it again.
        mJsonObj = null;

    }

}
