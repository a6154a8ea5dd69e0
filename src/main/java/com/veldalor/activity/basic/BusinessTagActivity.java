/*
 * Lets the user enter a phone number, looks up that number's tags on the server, and shows the
 * returned rows in a list. A click on the confirm view stores the trimmed number in a static
 * field, and then initData posts it together with the login's cooperation flag and company
 * category. The reply is parsed into rows, and the first row's ret code decides whether to fill
 * the list, send the user back to log in, or only close the progress dialog. A second clickable
 * view opens the add-business-query screen.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessTag;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 标记电话
 */
@ContentView(R.layout.activity_business_tag)
public class BusinessTagActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.xListview)
    private ListView xListview;
    @ViewInject(R.id.add_customer_name)
    private TextView add_customer_name;
    @ViewInject(R.id.et_tel)
    private EditText et_tel;
    @ViewInject(R.id.tag_sure)
    private TextView tag_sure;

    /**
     * Coordinates read from the launching intent in initView. They are static, so they keep the
     * last values across instances, and they default to 0 when the extra is missing.
     */
    public static double lat;
    public static double lon;

    private CustomProgressDialog customProgress;

    private List<Map<String, String>> datalist;

    /**
     * Static and written only in onClick just before initData reads it, so each request carries
     * the number from the latest confirm click.
     */
    private static String moblie;
    private AdapterBusinessTag adapter;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("标记");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        tag_sure.setOnClickListener(this);
        add_customer_name.setOnClickListener(this);

        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
    }

    private void initData() {
        // Without a network nothing happens: no dialog, no request and no toast.
        if (NetWork.isNetWork(BusinessTagActivity.this)) {
            customProgress = CustomProgressDialog.show(BusinessTagActivity.this,
                    "数据获取中...", true, null);
            x.http()
                    .post(StructuralParametersDao.GetBusinessTagNew(moblie, MySettings.login_is_cooperation, MySettings.login_company_categroy_id),
                            new Callback.CacheCallback<String>() {
                                // Returning false declines the cached copy, so the reply comes
                                // from the network and reaches onSuccess.
                                @Override
                                public boolean onCache(String s) {
                                    return false;
                                }

                                @Override
                                public void onSuccess(String jsonStr) {
                                    datalist = new AnalysisJsonDao(jsonStr).GetBusinessTag();
                                    // An empty parse result means the server had no record for the
                                    // number, and TreatmentTwo shows a toast and closes the
                                    // dialog.
                                    if (datalist.size() > 0) {
                                        TreatmentOne();
                                    } else {
                                        TreatmentTwo();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    if (customProgress != null) {
                                        customProgress.dismiss();
                                    }
                                    TheUtils.ToastLong(mContext, "数据获取失败，请稍后重试");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException e) {

                                }

                                // Left empty because the dialog is closed in each success or error
                                // branch instead.
                                @Override
                                public void onFinished() {

                                }
                            });
        }
    }

    private void TreatmentOne() {
        // Only the first row's ret decides the outcome: "0" shows every row, "-24" routes to
        // login, and any other code leaves the list as it was and only closes the dialog.
        if ("0".equals(datalist.get(0).get("ret"))) {
            adapter = new AdapterBusinessTag(mContext, datalist);
            xListview.setAdapter(adapter);

        } else if ("-24".equals(datalist.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();

        }
    }

    private void TreatmentTwo() {
        TheUtils.ToastLong(mContext, "无此电话记录");
        if (customProgress != null) {
            customProgress.dismiss();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_sure:
                moblie = et_tel.getText().toString().trim();
                // Because of trim(), input made only of spaces also counts as empty and gets the
                // prompt instead of a request.
                if (moblie.equals("")) {
                    TheUtils.ToastShort(this, "请录入电话号码");

                } else {
                    initData();
                }
                break;
            case R.id.add_customer_name:
                startActivity(new Intent(BusinessTagActivity.this, AddBusinessQueryActivity.class));
                break;
        }
    }
}
