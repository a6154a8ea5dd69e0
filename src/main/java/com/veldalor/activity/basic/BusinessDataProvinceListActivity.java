/*
 * Lists the entries of the pccData extra, minus its first entry, and opens
 * BusinessDataProvinceH5Activity for the tapped one. initData reads every extra, builds the list
 * from a trimmed copy of pccData and forwards the rest of the selection unchanged. Only the
 * province position, name and id are replaced, with those of the tapped row.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessDataList;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Unlike the H5 screens it shows no web page or progress dialog; all setup runs from onCreate
 * through initView.
 */
@ContentView(R.layout.activity_business_data_list)
public class BusinessDataProvinceListActivity extends BaseActivity {

    private Context mContext = this;
    @ViewInject(R.id.xlistView_data)
    private ListView xlistView;
    private AdapterBusinessDataList adapter;

    private ArrayList<Map<String, String>> departData; //部门列表

    private ArrayList<Map<String, Object>> pccData; //全国城市of分公司列表
    private String province_name, city_name, company_name, department_name;

    private String pro_id, city_id, company_id, depart_id, timeSet, de_id;
    /**
     * No ProvincePosition is read here, because the tapped row supplies it.
     */
    private int CityPosition, CompanyPosition, DepartmentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务数据");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SearchButtonV(View.GONE);

        // initData runs inside initView, after the title bar is set up.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The remaining selection is read only so that the item click can forward it unchanged.
        pccData = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("pccData");
        departData = (ArrayList<Map<String, String>>) intent.getSerializableExtra("departData");
        CityPosition = intent.getIntExtra("CityPosition", 0);
        CompanyPosition = intent.getIntExtra("CompanyPosition", 0);
        DepartmentPosition = intent.getIntExtra("DepartmentPosition", 0);

        province_name = intent.getStringExtra("province_name");
        city_name = intent.getStringExtra("city_name");
        company_name = intent.getStringExtra("company_name");
        department_name = intent.getStringExtra("department_name");
        pro_id = intent.getStringExtra("pro_id");
        city_id = intent.getStringExtra("city_id");
        company_id = intent.getStringExtra("company_id");
        depart_id = intent.getStringExtra("depart_id");
        timeSet = intent.getStringExtra("timeSet");
        de_id = intent.getStringExtra("de_id");

        // The removal is made on a new list, so the list returned by getSerializableExtra keeps
        // all its entries. Afterwards row 0 shows what was entry 1 of the received list.
        pccData = new ArrayList<>(pccData);
        pccData.remove(0);
        // The adapter and the click handler share this trimmed list, so a row position indexes the
        // same map in both.
        adapter = new AdapterBusinessDataList(mContext, pccData);
        xlistView.setAdapter(adapter);
        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent shadows the one read at the start of initData.
                Intent intent = new Intent(mContext, BusinessDataProvinceH5Activity.class);
                // The trimmed list is sent, so ProvincePosition indexes into it, and the H5 screen
                // uses that index on pccData to reach the city and company lists.
                intent.putExtra("pccData", pccData);
                intent.putExtra("departData", departData);
                intent.putExtra("ProvincePosition", position);
                intent.putExtra("CityPosition", CityPosition);
                intent.putExtra("CompanyPosition", CompanyPosition);
                intent.putExtra("DepartmentPosition", DepartmentPosition);

                // The tapped entry's local_name and region_id become province_name and pro_id, and
                // both are read through toString.
                intent.putExtra("province_name", pccData.get(position).get("local_name").toString());
                intent.putExtra("city_name", city_name);
                intent.putExtra("company_name", company_name);
                intent.putExtra("department_name", department_name);
                intent.putExtra("pro_id", pccData.get(position).get("region_id").toString());
                intent.putExtra("city_id", city_id);
                intent.putExtra("company_id", company_id);
                intent.putExtra("depart_id", depart_id);
                intent.putExtra("timeSet", timeSet);
                intent.putExtra("de_id", de_id);

                startActivity(intent);
            }
        });
    }
}
