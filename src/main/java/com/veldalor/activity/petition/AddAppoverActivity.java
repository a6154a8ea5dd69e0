/*
 * Collects an opinion for each approver received in the "data_person" extra, posts all of them
 * with the current id, and on a "0" result returns to the activity named by the "atyName" extra.
 * initData puts an empty "ed" entry into every approver map and gives the same list to
 * AdapterAddApprover; onClick later reads "ed" back from that list. The title button runs onClick,
 * which checks the opinions and builds msg. doJiaqian then posts msg, and the callback parses the
 * reply into mapJia and calls TreatmentOne or TreatmentTwo, each of which closes the progress
 * dialog.
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterAddApprover;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//加签
@ContentView(R.layout.activity_add_appover)
public class AddAppoverActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.recyclerView)
    private ListViewForScrollView recyclerView;

    private Context mContext = this;
    private CustomProgressDialog customProgressDialog;
    private AdapterAddApprover adapterAddApprover;

    /**
     * Approver maps shared with the adapter; this class reads only their "id" and "ed" keys.
     */
    private List<Map<String, String>> data;//审批人
    private String atyName,
            id;//本次id
    /**
     * The "id,opinion" pairs joined by ";", built in onClick and sent by doJiaqian.
     */
    private String msg;
    /**
     * Parsed server reply; TreatmentOne reads its "ret" and "msg" keys.
     */
    private Map<String, String> mapJia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("加签");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleBtn.setVisibility(View.VISIBLE);
        TitleBtn.setText("确认");
        TitleBtn.setOnClickListener(this);
    }

    private void initData() {
        // ApproverActivity puts a Serializable list under "data_person" when its flag is 1, so the
        // list is cast back unchecked.
        data = (List<Map<String, String>>) getIntent().getSerializableExtra("data_person");
        for (int i = 0; i < data.size(); i++) {
            // Every row starts with an empty opinion, so rows the user never filled in fail the
            // check in onClick.
            data.get(i).put("ed", "");
        }
        adapterAddApprover = new AdapterAddApprover(mContext, data);
        recyclerView.setAdapter(adapterAddApprover);
        atyName = getIntent().getStringExtra("atyName");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn://确定
                // The first row with an empty or missing "ed" stops the submit with a toast, and
                // nothing is sent.
                for (int i = 0; i < data.size(); i++) {
                    String ed = data.get(i).get("ed");
                    if (ed == null || "".equals(ed)) {
                        TheUtils.ToastShort(mContext, "请输入加签意见");
                        return;
                    }
                }
                String dd = "";
                for (int i = 0; i < data.size(); i++) {
                    // Example: rows id 7 with "ok" and id 9 with "no" build "7,ok;9,no;".
                    dd += data.get(i).get("id") + "," + data.get(i).get("ed") + ";";
                }
                // Removes the trailing ";", so the example becomes "7,ok;9,no".
                msg = dd.substring(0, dd.length() - 1);
                doJiaqian();
                break;
        }
    }

    //加签
    private void doJiaqian() {
        // When the device is offline, nothing is posted and no message is shown.
        if (NetWork.isNetWork(mContext)) {
            customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
            x.http().post(StructuralParametersDao.doPetitionJia(id, msg), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mapJia = new AnalysisJsonDao(s).doPetitionJia();
                    // An empty parsed map counts as a failed submit.
                    if (mapJia.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentTwo();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "加签失败");
                    if (customProgressDialog != null) customProgressDialog.dismiss();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //加签结果
    private void TreatmentOne() {
        // On ret "0", FLAG_ACTIVITY_CLEAR_TOP closes the activities above the target if it is
        // already in the back stack. The id and the caller's "receive_status" are passed on as
        // "id" and "status".
        if (mapJia.get("ret").equals("0")) {
            TheUtils.ToastShort(mContext, "已在当前审批人前增加审批人");
            try {
                startActivity(new Intent(mContext, Class.forName(atyName))
                        .putExtra("id", id)
                        .putExtra("status", getIntent().getStringExtra("receive_status"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (mapJia.get("ret").equals("100")) {
            TheUtils.ToastShort(mContext, mapJia.get("msg"));
        } else if (mapJia.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }
        // Runs after every ret branch, including values that match none of them.
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }

    //加签失败
    private void TreatmentTwo() {
        TheUtils.ToastShort(mContext, "加签失败");
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }
}
