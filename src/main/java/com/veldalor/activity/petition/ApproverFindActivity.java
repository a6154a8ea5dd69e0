/*
 * Lets the user search for an approver by name or id, posts the query to the server, and passes a
 * non-empty result to SelectPersonnelActivity so the user can pick from it. Control runs from the
 * query button through onClick and initData to the network callback, then to TreatmentOne or
 * TreatmentTwo. The success and error paths dismiss the progress dialog that initData opened.
 * person_check arrives in the launching intent and is passed on unchanged to the picker. When the
 * picker returns result code 1002, its data is returned to this screen's caller under code 1001
 * and this screen closes.
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：查询审批人
 */
@ContentView(R.layout.activity_approver_find)
public class ApproverFindActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext = this;
    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_id)
    private TextView ed_id;
    @ViewInject(R.id.query)
    private TextView query;
    private CustomProgressDialog customProgressDialog;
    /**
     * approver holds the parsed server rows: row 0 carries the ret code and msg, and the whole
     * list goes to the picker. person_check is read once from the intent and only forwarded.
     */
    private List<Map<String, String>> approver,person_check;
    private String name, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);  //右侧按钮显示
        TitleMsg.setText("审批人");
        query.setOnClickListener(this);
        // Unchecked cast of the serialized extra; if the launching intent lacks it, this is null
        // and is forwarded as null.
        person_check = (List<Map<String, String>>) getIntent().getSerializableExtra("person_check");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query:
                name = ed_name.getText().toString();
                id = ed_id.getText().toString();
                // The search runs when at least one field has text, e.g. name "" and id "12" still
                // queries; only both empty shows the prompt toast.
                if (!name.equals("") ||!id.equals("")) {
                    initData();
                }else {
                    TheUtils.ToastShort(mContext,"请输入查询条件");
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Without a network nothing happens: no dialog, no request and no message.
        if (NetWork.isNetWork(mContext)) {
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // The request carries the logged-in staff number from MySettings as well as both
            // search fields.
            RequestParams params = StructuralParametersDao.findApprover(name, id, MySettings.login_staffNum);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String jsonStr) {
                    approver = new AnalysisJsonDao(jsonStr).findApprover();
                    // An empty list means no usable reply, so TreatmentTwo shows "no data" and
                    // closes the dialog.
                    if (approver.size() > 0) {
                        TreatmentOne();
                    }else {
                        //数据异常
                        TreatmentTwo();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // onCancelled and onFinished do nothing, so only onSuccess and onError close the
                // dialog.
                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void TreatmentOne() {
        // The outcome comes from row 0: "0" opens the picker with request code 1001, "100" toasts
        // the server's msg, and "-24" asks the user to log in again; any other value only closes
        // the dialog.
        String ret = approver.get(0).get("ret");
        if (ret.equals("0")) {
            //成功
            startActivityForResult(new Intent(mContext, SelectPersonnelActivity.class).putExtra("data_person", (Serializable) approver).putExtra("person_check", (Serializable) person_check), 1001);
        } else if (ret.equals("100")) {
            //失败
            TheUtils.ToastShort(mContext, approver.get(0).get("msg"));
        } else if (ret.equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }
        // Runs for every ret value, so the dialog is closed even when the picker has just been
        // started.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    private void TreatmentTwo() {
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 ends this screen; any other result, such as backing out of the
        // picker, leaves the search open for another try. The request code is not checked.
        if (resultCode == 1002) {
            //成功返回值
            setResult(1001,data);
            finish();
        }
    }
}
