package com.veldalor.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表：本人下的订单；历史订单页传来 startTime、endTime、goods_name（都为空时为全部订单）
 */
@ContentView(R.layout.activity_goods_list)
public class OrderListActivity extends BaseActivity {
    private Context mContext = this;

    @ViewInject(R.id.listview)
    private ListView listview;

    private CustomProgressDialog customProgress;
    private List<Map<String, String>> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("订单列表");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }

    private void initData() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/orderListNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("start_time", getIntent().getStringExtra("startTime")));
        myjsonvalue.add(new BasicNameValuePair("end_time", getIntent().getStringExtra("endTime")));
        myjsonvalue.add(new BasicNameValuePair("goods_name", getIntent().getStringExtra("goods_name")));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", MySettings.login_is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", MySettings.login_company_categroy_id));
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        x.http().post(TheUtils.getRequestParamsNew(myjsonvalue), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TreatmentOne(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
        });
    }

    /**
     * ret 0 显示列表，-24 重新登录，其它提示返回的 msg
     */
    private void TreatmentOne(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("title", item.optString("goods_name") + " x" + item.optString("num"));
                    map.put("detail", TheUtils.timet3(item.optString("add_time")) + "  ￥" + item.optString("orders_money") + "  " + item.optString("goods_company"));
                    data.add(map);
                }
                listview.setAdapter(new SimpleAdapter(mContext, data, android.R.layout.simple_list_item_2,
                        new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
            } else if (ret == -24) {
                TheUtils.LoginAgain(mContext);
            } else {
                TheUtils.ToastShort(mContext, jsonObject.optString("msg", "暂无数据"));
            }
        } catch (JSONException e) {
            TheUtils.ToastShort(mContext, "暂无数据");
        }
    }
}
