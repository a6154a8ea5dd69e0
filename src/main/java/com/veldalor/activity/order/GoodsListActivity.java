/*
 * Loads a list from the server and shows each item as a two-line row with a title and a detail
 * text. Subclasses change only title, request and row: request supplies the api name and its
 * conditions, initData appends the login's is_cooperation and company_category_id and posts the
 * request, and TreatmentOne turns each element of the msg array into a row. The progress dialog
 * opens before the post and closes in onFinished.
 */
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
 * 商品列表：按商品名称（查询商品页传来的 goodsName）查到的商品，及其价格、供应商、库存
 */
@ContentView(R.layout.activity_goods_list)
public class GoodsListActivity extends BaseActivity {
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
        // title() is called here during onCreate, so an override can only use state that already
        // exists at that point.
        super.SetTitleName(title());
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }

    protected String title() {
        return "商品列表";
    }

    /** 请求参数：api 及其条件 */
    protected void request(List<NameValuePair> myjsonvalue) {
        // An override replaces this method entirely, so it must add its own api value.
        myjsonvalue.add(new BasicNameValuePair("api", "orders/searchGoodsNew"));
        myjsonvalue.add(new BasicNameValuePair("goods_name", getIntent().getStringExtra("goodsName")));
    }

    /** 一行：title 与 detail */
    protected void row(JSONObject item, Map<String, String> map) {
        map.put("title", item.optString("name"));
        // E.g. price 12.5, company_name A and stock 30 give "￥12.5  A  库存：30"; optString gives an
        // empty string for a missing key.
        map.put("detail", "￥" + item.optString("price") + "  " + item.optString("company_name") + "  库存：" + item.optString("stock"));
    }

    private void initData() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        request(myjsonvalue);
        // Appended after request returns, so every subclass's request carries these two login
        // values as well.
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
                TheUtils.ToastShort(mContext, "数据获取失败，请检查网络");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after onSuccess, onError or onCancelled, so the dialog closes on every
                // outcome.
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
            // A missing or non-numeric ret throws JSONException and ends in the 暂无数据 toast, like
            // any other malformed reply.
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // On success msg must be an array; an empty array gives an empty list and no
                // message.
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                // A new list is built on every reply and the adapter is replaced with one over it.
                data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    row(item, map);
                    data.add(map);
                }
                // The keys title and detail fill text1 and text2 of the platform's two-line item
                // layout.
                listview.setAdapter(new SimpleAdapter(mContext, data, android.R.layout.simple_list_item_2,
                        new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
            } else if (ret == -24) {
                TheUtils.LoginAgain(mContext);
            } else {
                // For any other ret the server's msg is shown, or 暂无数据 when msg is absent.
                TheUtils.ToastShort(mContext, jsonObject.optString("msg", "暂无数据"));
            }
        } catch (JSONException e) {
            TheUtils.ToastShort(mContext, "暂无数据");
        }
    }
}
