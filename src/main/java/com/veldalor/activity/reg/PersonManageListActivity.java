/*
 * Lists the staff of one child department and lets the user open a person's record or add a new
 * person. The department id arrives as the "childId" extra: initView reads it and wires the row
 * listener, then initData posts the staff request. TreatmentOne reads the status from the first
 * parsed entry and binds AdapterPersonManageList on "0". Row taps and the add button both open
 * PersonManageActivity for a result and are told apart by the "type" extra; a result code of 1000
 * reloads the list.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterPersonManageList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人员管理页面
 *点击部门，进入人员列表界面
 *添加人员按钮，跳转到添加人员界面
 *点击列表人员的记录，进入人员详情界面
 */
@ContentView(R.layout.activity_business_data_list)
public class PersonManageListActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    @ViewInject(R.id.xlistView_data)
    private ListView xlistView_data;
    private AdapterPersonManageList adapter;
    /**
     * Parsed staff rows keyed by field name. Entry 0 also carries "ret" and "msg", and each row
     * position in the list equals its index here because the adapter is built from this list.
     */
    private List<Map<String, String>> datalist;
    private ImageView add_depart;
    private String childId;
    private CustomProgressDialog customProgressDialog;
    private Map<String, String> addUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("人员管理");
        add_depart = (ImageView) findViewById(R.id.add_depart);
        add_depart.setVisibility(View.VISIBLE);
        add_depart.setOnClickListener(this);

        // Must be read before initData runs, because the request is built from it; if the extra is
        // missing, this is null.
        childId = getIntent().getStringExtra("childId");

        xlistView_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, PersonManageActivity.class);
                // Copies every field of the tapped row into extras, taken from datalist.get(i),
                // which is the row shown at position i.
                intent.putExtra("id", datalist.get(i).get("id"));
                intent.putExtra("department", datalist.get(i).get("department"));
                intent.putExtra("name", datalist.get(i).get("name"));
                intent.putExtra("rank", datalist.get(i).get("rank"));
                intent.putExtra("item_name", datalist.get(i).get("item_name"));
                intent.putExtra("username", datalist.get(i).get("username"));
                intent.putExtra("phone", datalist.get(i).get("phone"));
                intent.putExtra("password", datalist.get(i).get("password"));
                intent.putExtra("groupid", datalist.get(i).get("group_id"));
                intent.putExtra("groupname", datalist.get(i).get("groupname"));
                intent.putExtra("depart_id", datalist.get(i).get("department_id"));
                intent.putExtra("domain_id",datalist.get(i).get("domain_id"));
                // An int type of 2 with request code 110 opens an existing person, while the add
                // button sends type "1" as a String with code 111.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 110);
            }
        });
    }

    private void initData() {
        customProgressDialog = CustomProgressDialog.show(context, "数据加载中...", true, null);
        x.http().post(StructuralParametersDao.getChildDepartmentPeopleList(childId, "1"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                datalist = new AnalysisJsonDao(s).getChildPeopleList();
                // An empty parsed result is handled like a failed request: a retry toast is shown
                // and the dialog is closed.
                if (datalist.size() > 0) {
                    TreatmentOne();
                } else {
                    TheUtils.ToastShort(context, "网络异常请重试");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(context, "网络异常请重试");
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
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
        // "0" binds the rows, "100" shows the server's own "msg" text and "-24" forces a new
        // login; the dialog is dismissed afterwards for every code.
        if ("0".equals(datalist.get(0).get("ret"))) {
            adapter = new AdapterPersonManageList(context, datalist);
            xlistView_data.setAdapter(adapter);
        } else if ("100".equals(datalist.get(0).get("ret"))) {
            TheUtils.ToastShort(context, datalist.get(0).get("msg"));
        } else if ("-24".equals(datalist.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a 1000 returned from either the edit request (110)
        // or the add request (111) reloads the list.
        if (resultCode == 1000) {
            initData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_depart:
                // A new person gets childId as department id, the department name from the first
                // loaded row when one exists (otherwise null), rank "1" and an empty item_name.
                startActivityForResult(new Intent(context, PersonManageActivity.class)
                        .putExtra("depart_id", childId)
                        .putExtra("department", datalist == null || datalist.isEmpty() ? null : datalist.get(0).get("department"))
                        .putExtra("company_category_id", MySettings.login_company_categroy_id)
                        .putExtra("rank", "1")
                        .putExtra("item_name","")
                        .putExtra("type","1")
                        ,111);
                break;
        }
    }
}
