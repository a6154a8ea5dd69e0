/*
 * Shows the cities of one province as a tappable list and hands the selection on to
 * BusinessDataCityH5Activity when a city is picked. initData reads the nested region data,
 * positions, names, ids and timeSet from the launching intent. It takes the selected province's
 * "list" as the rows, drops the first entry and binds the rest to AdapterBusinessDataList. A tap
 * forwards every received extra, but replaces CityPosition, city_name and city_id with the tapped
 * row's index and values.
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
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_data_list)
public class BusinessDataCityListActivity extends BaseActivity {

    private Context mContext = this;

    @ViewInject(R.id.xlistView_data)
    private ListView xlistView;

    private String province_name;
    private String city_name;//市
    private String company_name;//企业
    private String department_name;//部门

    private String pro_id;
    private String city_id;
    private String company_id;
    private String depart_id;

    private AdapterBusinessDataList adapter;

    private String timeSet;
    private String de_id;
    private ArrayList<Map<String, String>> departData;
    private ArrayList<Map<String, Object>> all_list;
    /**
     * Nested region data: each element is a province map whose "list" entry holds city maps, and
     * the company screen reads a further "list" inside each city.
     */
    private ArrayList<Map<String, Object>> pccData;
    /**
     * Index of the selected province inside pccData; it defaults to 0 when the extra is missing.
     */
    private int ProvincePosition;
    private int CompanyPosition;
    private int DepartmentPosition;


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

        initData();
    }

    /**
     * 获取传递过来的参数
     */
    private void initData() {
        Intent intent = getIntent();
        pccData = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("pccData");
        departData = (ArrayList<Map<String, String>>) intent.getSerializableExtra("departData");
        ProvincePosition = intent.getIntExtra("ProvincePosition", 0);
        CompanyPosition = intent.getIntExtra("CompanyPosition", 0);
        DepartmentPosition = intent.getIntExtra("DepartmentPosition", 0);
        pro_id = intent.getStringExtra("pro_id");
        city_id = intent.getStringExtra("city_id");
        company_id = intent.getStringExtra("company_id");
        depart_id = intent.getStringExtra("depart_id");

        province_name = intent.getStringExtra("province_name");
        city_name = intent.getStringExtra("city_name");
        company_name = intent.getStringExtra("company_name");
        department_name = intent.getStringExtra("department_name");
        timeSet = intent.getStringExtra("timeSet");
        de_id = intent.getStringExtra("de_id");
        // Copies pccData, the selected province map and its city list before trimming.
        // all_list.remove(0) then changes only these copies, never the lists held by the launching
        // intent, which are read again if the screen is recreated.
        pccData = new ArrayList<>(pccData);
        Map<String, Object> province = new LinkedHashMap<>(pccData.get(ProvincePosition));
        all_list = new ArrayList<>((ArrayList<Map<String, Object>>) province.get("list"));
        // Puts the copied list back into the copied province, so the pccData forwarded on tap
        // holds the trimmed list.
        province.put("list", all_list);
        pccData.set(ProvincePosition, province);
        // Needs at least one city, or this throws IndexOutOfBoundsException. Example: a list [e0,
        // e1, e2] shows rows e1 and e2; tapping the second row sends CityPosition 1, which is e2
        // in both all_list and the forwarded pccData.
        all_list.remove(0);
        adapter = new AdapterBusinessDataList(mContext, all_list);
        xlistView.setAdapter(adapter);
        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(mContext, BusinessDataCityH5Activity.class);
                intent1.putExtra("pccData", pccData);
                intent1.putExtra("departData", departData);
                intent1.putExtra("ProvincePosition", ProvincePosition);
                intent1.putExtra("CityPosition", position);
                intent1.putExtra("CompanyPosition", CompanyPosition);
                intent1.putExtra("DepartmentPosition", DepartmentPosition);

                intent1.putExtra("province_name", province_name);
                // Each row must hold non-null local_name and region_id values, or toString throws
                // NullPointerException.
                intent1.putExtra("city_name", all_list.get(position).get("local_name").toString());
                intent1.putExtra("company_name", company_name);
                intent1.putExtra("department_name", department_name);

                intent1.putExtra("pro_id", pro_id);
                intent1.putExtra("city_id", all_list.get(position).get("region_id").toString());
                intent1.putExtra("company_id", company_id);
                intent1.putExtra("depart_id", depart_id);
                intent1.putExtra("timeSet", timeSet);
                intent1.putExtra("de_id", de_id);
                startActivity(intent1);
            }
        });
    }

}
