/*
 * Loads the people list of the department given by the "parentId" intent extra and shows it in a
 * list. onCreate injects the views and reads the id, then initData shows a progress dialog and
 * posts a request built by StructuralParametersDao. On success, AnalysisJsonDao parses the reply
 * and TreatmentOne acts on the "ret" value of the first row. A result code of 1000 from an
 * activity started from here reruns initData, so the list is fetched again.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterDepartmentPersonList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 部门人员界面
 */
@ContentView(R.layout.activity_business_data_list)
public class DepartmentPersonListActivity extends BaseActivity {

    /**
     * The activity itself, kept in a field so the anonymous HTTP callback can pass it to toasts
     * and dialogs.
     */
    private Context context = this;
    @ViewInject(R.id.xlistView_data)
    private ListView listView;
    private AdapterDepartmentPersonList adapter;
    private List<Map<String, Object>> datalist;
    private CustomProgressDialog customProgressDialog;
    private String parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the layout from @ContentView and fills listView, so it must run before
        // TreatmentOne touches the list.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("人员管理");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        // If the extra is absent this stays null and is passed as is into the request.
        parentId = getIntent().getStringExtra("parentId");
    }

    private void initData() {
        customProgressDialog = CustomProgressDialog.show(context, "数据加载中...", true, null);
        // The progress dialog shown above is dismissed on the onSuccess and onError paths. The
        // other callbacks leave it open.
        x.http().post(StructuralParametersDao.getChildDepartmentPeopleList(parentId, "0"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Each load replaces datalist, and an empty result leaves the adapter untouched,
                // so rows from an earlier load stay on screen.
                datalist = new AnalysisJsonDao(s).getChildDepartmentPeopleList();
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

    /**
     * 取到数据
     */
    private void TreatmentOne() {
        // Only the first row's "ret" is checked, but when it is "0" the adapter receives the whole
        // datalist.
        if ("0".equals(datalist.get(0).get("ret"))) {
            // Result code 2222 is set on every successful load and is what the launching activity
            // receives when this one finishes.
            setResult(2222);
            adapter = new AdapterDepartmentPersonList(context, datalist);
            listView.setAdapter(adapter);
        } else if ("100".equals(datalist.get(0).get("ret"))) {
            TheUtils.ToastShort(context, "网络异常请重试");
        } else if ("-24".equals(datalist.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        // The dialog is closed for every "ret" value, including values none of the branches above
        // match.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1000 triggers a reload, and requestCode is not checked.
        if (resultCode == 1000) {
            initData();
        }
    }
}
