/*
 * Collects a reason for voiding the petition named by the "id" intent extra and posts it to the
 * server. A TextWatcher keeps the cached length and the counter label current, and the submit
 * button checks that cached length against 200 before sending. The reply is parsed into a map
 * whose ret code decides the outcome. "0" sets RESULT_OK and closes the screen, "100" shows the
 * server's msg, and "-24" triggers a new login.
 */
package com.veldalor.activity.petition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：签呈作废
 */
@ContentView(R.layout.discard_reason_activity)
public class DiscardReasonActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.reason)
    private EditText et_reason;
    private CustomProgressDialog customProgressDialog;
    private Map<String, String> mapdata;
    private String id;
    private Context context = this;
    @ViewInject(R.id.word_size)
    private TextView word_size;
    /**
     * Set only in afterTextChanged; it starts at 0, so submitting an untouched field sends an
     * empty reason.
     */
    private int length;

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
        TitleMsg.setText("签呈作废");
        // The petition id travels only in the intent and is sent as-is; it is null if the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        submit.setOnClickListener(this);
        et_reason.addTextChangedListener(this);
    }

    private void initData() {
        String reason = et_reason.getText().toString();
        // The limit is inclusive: 200 characters are sent, 201 are rejected with a toast and no
        // request.
        if (length >200){
            TheUtils.ToastShort(context,"字数超过限制");
        }else {
            // With no network the tap is silently ignored.
            if (NetWork.isNetWork(context)) {
                customProgressDialog = CustomProgressDialog.show(context, "数据加载中，请稍后", true, null);
                RequestParams params = StructuralParametersDao.getDiscard(id, reason);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        mapdata = new AnalysisJsonDao(jsonStr).getDiscard();
                        // An empty map gets its own toast and dismissal here, because TreatmentTwo
                        // is not reached.
                        if (mapdata.size() > 0) {
                            TreatmentTwo();
                        } else {
                            TheUtils.ToastShort(context, "数据异常");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Network or server failure: close the dialog first, then tell the user to
                        // retry.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        TheUtils.ToastShort(context, "网络异常，请稍后重试");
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
    }

    private void TreatmentTwo() {
        // The dialog is dismissed before any branch, so it is gone before finish() or the relogin
        // flow runs.
        if (customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
        // Comparing with the literal first keeps a missing ret from throwing. An unknown ret
        // leaves the screen open with no message.
        if ("0".equals(mapdata.get("ret"))){
            TheUtils.ToastShort(context, "作废成功");
            // RESULT_OK tells the launching screen the void succeeded.
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("100".equals(mapdata.get("ret"))) {
            TheUtils.ToastLong(context, mapdata.get("msg"));
        } else if ("-24".equals(mapdata.get("ret"))) {
            TheUtils.LoginAgain(context);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters in the editor, e.g. 150 gives "150/200" in black, while 201 replaces
        // the counter with the red over-limit message.
        length = s.length();
        if (length<=200) {
            word_size.setText(length+"/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        }else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }

    }
}
