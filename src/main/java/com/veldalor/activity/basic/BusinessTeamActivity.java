/*
 * Shows the business records of one department, whose id and name come from the launching intent.
 * onCreate fills the header and then posts the id at once. The reply is parsed into rows, and the
 * first row's ret code decides whether the rows go into the list or the user is sent to log in. A
 * failed request and an empty result both end in the same toast, and a details view opens the
 * group details screen.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterRecordList;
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
 * 业务查询部门
 */
@ContentView(R.layout.activity_business_team)
public class BusinessTeamActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.details)
    private TextView details;

    private CustomProgressDialog customProgress;
    private List<Map<String, String>> dataRecord;
    private Context context = BusinessTeamActivity.this;

    /**
     * Filled from the intent extras in initView, which must run before initData because the
     * request reads groupid.
     */
    String groupid = "";
    String groupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务记录");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        groupid = getIntent().getStringExtra("groupid");
        groupName = getIntent().getStringExtra("groupName");
        query_name.setText(groupName);
        details.setOnClickListener(this);
    }


    /**
     * 获取数据
     */
    private void initData() {

        // No network check is made here, so a failed request is handled in onError.
        customProgress = CustomProgressDialog.show(context,
                "获取数据中...", true, null);

        x.http().post(StructuralParametersDao.getUserBusinessGroupRecord(groupid),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        dataRecord = new AnalysisJsonDao(jsonStr).getUserBusinessGroupRecord();
                        // An empty parse result is handled the same way as a request error: both
                        // go to TreatmentTwo.
                        if (dataRecord.size() > 0) {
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

                    // Left empty because each path through onSuccess and onError dismisses the
                    // dialog itself.
                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void TreatmentOne() {
        // Only the first row decides: "0" sets every row, including that first one, as the adapter
        // data, "-24" asks for login again, and any other code only closes the dialog.
        if ("0".equals(dataRecord.get(0).get("ret"))) {
            AdapterRecordList adapterRecordList = new AdapterRecordList(context, dataRecord);
            listview.setAdapter(adapterRecordList);
        } else if ("-24".equals(dataRecord.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    private void TreatmentTwo() {
        TheUtils.ToastShort(context, "获取数据失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.details:
                startActivity(new Intent(context, BusinessQueryGroupDetails.class));
                break;
        }
    }


}
