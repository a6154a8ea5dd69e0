/*
 * Shows a progress dialog, posts the status request once in onCreate, and turns the response into
 * a list of name and state rows. The ret code of the first parsed entry decides the outcome: "0"
 * fills the list, "-24" sends the user to log in again, and anything else, including an empty
 * result, shows a "no data" toast. The dialog is dismissed in both onSuccess and onError.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.veldalor.activity.BaseActivity;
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
 * 注册进展查询：register/getStatus 返回的各项（name、status）
 */
@ContentView(R.layout.activity_reg_progress_query)
public class RegProgressQueryActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;
    private Context mContext = this;
    private CustomProgressDialog customProgress;
    /**
     * Parsed response rows; each map gains a "state" key before it is handed to the SimpleAdapter.
     */
    private List<Map<String, String>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        super.setTitle();
        super.SetTitleName("注册进展");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);
        // Shown before the request starts, so every exit path of the callback has to dismiss it.
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        x.http().post(StructuralParametersDao.getStatus(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The whole response goes through AnalysisJsonDao.getStatus, and the ret code is
                // read from element 0 rather than from a separate envelope.
                data = new AnalysisJsonDao(s).getStatus();
                if (data.size() > 0 && "0".equals(data.get(0).get("ret"))) {
                    // The label is derived from "status" in place. For example, status "1" gives
                    // "已通过", and "2" or a missing status gives "未通过".
                    for (Map<String, String> map : data) {
                        // 0 审核中，1 已通过，其余未通过
                        map.put("state", "0".equals(map.get("status")) ? "审核中" : "1".equals(map.get("status")) ? "已通过" : "未通过");
                    }
                    // The list binds "name" to tv_name and the derived "state" to tv_state.
                    listview.setAdapter(new SimpleAdapter(mContext, data, R.layout.item_reg_progress,
                            new String[]{"name", "state"}, new int[]{R.id.tv_name, R.id.tv_state}));
                } else if (data.size() > 0 && "-24".equals(data.get(0).get("ret"))) {
                    // Ret "-24" is handled on its own, so expired sessions are not reported as "no
                    // data".
                    TheUtils.LoginAgain(mContext);
                } else {
                    TheUtils.ToastShort(mContext, "暂无数据");
                }
                // Runs after every branch, so the dialog closes whether rows were shown, a
                // re-login was started or the toast appeared.
                customProgress.dismiss();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network or parse failures only show a toast; the list is left empty.
                TheUtils.ToastShort(mContext, "数据获取失败");
                customProgress.dismiss();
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
