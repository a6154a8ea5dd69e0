/*
 * Shows the suppliers for the shop and goods ids passed in the intent, and opens
 * GoodsOrderActivity for the supplier the user taps. initData shows a progress dialog and posts
 * the request built by StructuralParametersDao. On success, AnalysisJsonDao turns the response
 * into a list of string maps. The "ret" value in the first row decides what happens next: "0"
 * shows the list, "-24" asks the user to log in again, and "100" shows a no-data toast.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterSupplierList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：供应商列表
 */
@ContentView(R.layout.activity_business_data_list)
public class SupplierListActivity extends BaseActivity {
    @ViewInject(R.id.xlistView_data)
    private ListView xlistView_data;
    private Context context = SupplierListActivity.this;
    // 自定义进度加载提示框
    private CustomProgressDialog customProgress;
    // 声明一个集合
    private List<Map<String, String>> data;
    private AdapterSupplierList adapter;
    /**
     * Read from the intent in initView and used both by the request and by the row click handler,
     * so initView has to run before initData.
     */
    private String shopid;
    private String goodsid;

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
        super.SetTitleName("供应商列表");
        data = new ArrayList<>();
        shopid = getIntent().getStringExtra("shopid");
        goodsid = getIntent().getStringExtra("goodsid");
        xlistView_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsOrderActivity.class);
                intent.putExtra("shopid", shopid);
                intent.putExtra("goodsid", goodsid);
                // position indexes into the same data list that TreatmentOne gives to the adapter,
                // so the row tapped maps to the map it displays.
                intent.putExtra("suppid", data.get(position).get("company_id"));
                intent.putExtra("suppName", data.get(position).get("company_name"));
                startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {
        // The dialog is dismissed by TreatmentOne or TreatmentTwo after a successful response, and
        // by onError or onCancelled when the request fails or is cancelled.
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
        // 请求并解析数据
        x.http().post(StructuralParametersDao.getSupplierListOrderNew(goodsid, shopid, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String json = result;
                // Replaces the field rather than filling it. The click listener reads the field
                // each time, so it sees the new list.
                data = new AnalysisJsonDao(json).getSupplierListOrder();
                // An empty parse result goes to TreatmentTwo, so TreatmentOne can always read
                // element 0.
                if (data.size() > 0) {
                    TreatmentOne();
                } else {
                    TreatmentTwo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TheUtils.ToastShort(context, "数据获取失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 请求数据下来的处理方式1
     */
    private void TreatmentOne() {
        // Only the first row's "ret" is checked. Any value other than "0", "-24" or "100" shows
        // nothing but still closes the dialog.
        if (data.get(0).get("ret").equals("0")) {
            adapter = new AdapterSupplierList(context, data);
            xlistView_data.setAdapter(adapter);
        } else if (data.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (data.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, "暂无数据");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 请求数据下来的处理方式2
     */
    private void TreatmentTwo() {
        TheUtils.ToastShort(context, "暂无数据");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
