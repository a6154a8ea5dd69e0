/*
 * Shows the companies under one city of one province and hands the selection on to
 * BusinessDataDepartmentH5Activity when a row is tapped. initData reads the same extras as the
 * city list plus CityPosition. It walks pccData from province to city to that city's "list", drops
 * the first company once and binds the remaining rows to AdapterBusinessDataList. A tap forwards
 * every received extra, but replaces CompanyPosition, company_name and company_id with the tapped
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
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_data_list)
public class BusinessDataCompanyListActivity extends BaseActivity {

    private Context mContext = this;
    @ViewInject(R.id.xlistView_data)
    private ListView xlistView;

    private AdapterBusinessDataList adapter;

    private String province_name;
    private String city_name;//市
    private String company_name;//企业
    private String department_name;//部门

    private String pro_id;
    private String city_id;
    private String company_id;
    private String depart_id;

    private String timeSet;
    private String de_id;
    private ArrayList<Map<String, String>> departData;
    private ArrayList<Map<String, Object>> all_list;
    private ArrayList<Map<String, Object>> pccData;
    private int ProvincePosition;
    /**
     * Index into the chosen province's city list inside pccData; it defaults to 0, and an
     * out-of-range value makes list.get throw.
     */
    private int CityPosition;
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
        // Both lookups cast the nested "list" entries and index them directly, so pccData must be
        // present and ProvincePosition and CityPosition must be in range.
        ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) pccData.get(ProvincePosition).get("list");
        all_list = (ArrayList<Map<String, Object>>) list.get(CityPosition).get("list");
        // Removes the first company entry before display, so this needs a non-empty list. The
        // removal changes the list held inside pccData, and that pccData is forwarded on tap.
        // The same intent, with the same lists, is seen again when the screen is recreated.
        if (!intent.getBooleanExtra("company_list_trimmed", false)) {
            all_list.remove(0);
            // Marks the intent so that a later run of initData on it skips the removal. Example:
            // companies [c0, c1, c2] become [c1, c2] once; without the flag a recreation would cut
            // them to [c2].
            intent.putExtra("company_list_trimmed", true);
        }
        adapter = new AdapterBusinessDataList(mContext, all_list);
        xlistView.setAdapter(adapter);

        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(mContext, BusinessDataDepartmentH5Activity.class);
                intent1.putExtra("pccData", pccData);
                intent1.putExtra("departData", departData);
                intent1.putExtra("ProvincePosition", ProvincePosition);
                intent1.putExtra("CityPosition", CityPosition);
                // The tapped position indexes the trimmed all_list, which is the same list stored
                // in the forwarded pccData, so the next screen finds the same company at
                // CompanyPosition.
                intent1.putExtra("CompanyPosition", position);
                intent1.putExtra("DepartmentPosition", DepartmentPosition);

                intent1.putExtra("province_name", province_name);
                intent1.putExtra("city_name", city_name);
                // Each row needs non-null local_name and region_id values, or toString throws
                // NullPointerException.
                intent1.putExtra("company_name", all_list.get(position).get("local_name").toString());
                intent1.putExtra("department_name", department_name);

                intent1.putExtra("pro_id", pro_id);
                intent1.putExtra("city_id", city_id);
                intent1.putExtra("company_id", all_list.get(position).get("region_id").toString());
                intent1.putExtra("depart_id", depart_id);

                intent1.putExtra("timeSet", timeSet);
                intent1.putExtra("de_id", de_id);
                startActivity(intent1);

            }
        });
    }

}
