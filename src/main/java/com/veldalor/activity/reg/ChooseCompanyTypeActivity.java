/*
 * First step of company registration, where the user picks one of six fixed company types from a
 * grid and goes on to the registration form. getMenu builds the type list, and tapping a cell
 * stores that entry's "status" and "name" in statusId and getName and highlights the cell through
 * the adapter's index. The doAfter button forwards these values together with the incoming "type",
 * but only once a type has been picked. The agreement link opens the agreement page, and the
 * hidden title button leads to the progress query.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterChooseCompany;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForGridView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_choose_company_type)
public class ChooseCompanyTypeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.doAfter)
    private TextView doAfter;

    @ViewInject(R.id.tv_over_2)
    private TextView tv_over_2;

    @ViewInject(R.id.gridview)
    private ListViewForGridView gridview;

    @ViewInject(R.id.title_btn)
    private TextView title_btn;

    private Context mContext = this;
    private AdapterChooseCompany adapterChooseCompany;
    private CustomProgressDialog customProgressDialog;
    private List<Map<String, String>> data;
    /**
     * statusId stays empty until a cell is tapped, and doAfter checks exactly this.
     */
    private String statusId = "",getName="";
    /**
     * Overwritten in initView by the "type" extra, which is null when the intent carries none.
     */
    private String type = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("注册企业");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);
        // A transparent selector leaves selection highlighting to the adapter's index.
        gridview.setSelector(new ColorDrawable(0));
        doAfter.setOnClickListener(this);
        tv_over_2.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        // Type "1" labels the button as a trial (10 days) and type "2" as the next step; any other
        // type keeps the layout's text.
        if("1".equals(type)){
            doAfter.setText("试用（10天）");
        }else if("2".equals(type)){
            doAfter.setText("下一步");
        }
        // The button is hidden but still wired, so the progress query opens only if something
        // makes the button visible.
        title_btn.setVisibility(View.GONE);
        title_btn.setText("进展");
        title_btn.setOnClickListener(this);
    }

    private void initData() {
        adapterChooseCompany = new AdapterChooseCompany(getMenu(), mContext);
        gridview.setAdapter(adapterChooseCompany);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterChooseCompany.setIndex(position);
                adapterChooseCompany.notifyDataSetChanged();
                // getMenu returns a fresh list in a fixed order, so each position maps to the same
                // entry as in the adapter's list; for example, position 2 gives status "2" and
                // name "供货".
                statusId = getMenu().get(position).get("status").toString();
                getName = getMenu().get(position).get("name").toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doAfter:
                // Only statusId is checked, so the type passed on may be null if the extra was
                // absent.
                if (!"".equals(statusId)){
                    Intent intent = new Intent(mContext, RegCompanyFirstActicity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("name",getName);
                    intent.putExtra("statusId",statusId);
                    // flag "0" is passed to RegCompanyFirstActicity as a fixed value.
                    intent.putExtra("flag","0");
                    startActivity(intent);
                } else {
                    TheUtils.ToastShort(mContext,"请选择企业类型");
                }
                break;
            case R.id.tv_over_2:
                Intent intent2 = new Intent(mContext, RegAgreementH5Activity.class);
                startActivity(intent2);
                break;
            case R.id.title_btn:
                startActivity(new Intent(mContext, RegProgressQueryActivity.class));
                break;
        }
    }

    /**
     * Builds a new list of six maps on each call, each with a display name, an icon resource and a
     * status from "0" to "5" that matches its position.
     */
    private List<Map<String, Object>> getMenu() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "运营");
        map.put("icon", R.mipmap.reg_icon_1);
        map.put("status", "0");
        data.add(map);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("name", "销售");
        map2.put("icon", R.mipmap.reg_icon_2);
        map2.put("status", "1");
        data.add(map2);
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("name", "供货");
        map3.put("icon", R.mipmap.reg_icon_3);
        map3.put("status", "2");
        data.add(map3);
        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("name", "配送");
        map4.put("icon", R.mipmap.reg_icon_4);
        map4.put("status", "3");
        data.add(map4);
        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("name", "生产");
        map5.put("icon", R.mipmap.reg_icon_5);
        map5.put("status", "4");
        data.add(map5);
        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("name", "服务");
        map6.put("icon", R.mipmap.reg_icon_6);
        map6.put("status", "5");
        data.add(map6);
        return data;
    }

}
