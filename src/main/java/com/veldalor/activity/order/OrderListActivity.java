/*
 * Reuses the goods list screen to show the logged-in staff member's orders, filtered by the extras
 * startTime, endTime and goods_name, one row per order.
 */
package com.veldalor.activity.order;

import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 订单列表：本人下的订单；历史订单页传来 startTime、endTime、goods_name（都为空时为全部订单）
 */
public class OrderListActivity extends GoodsListActivity {

    @Override
    protected String title() {
        return "订单列表";
    }

    @Override
    protected void request(List<NameValuePair> myjsonvalue) {
        myjsonvalue.add(new BasicNameValuePair("api", "orders/orderListNew"));
        // Orders are selected by login_staffNum; a missing extra gives a null value for that
        // filter.
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("start_time", getIntent().getStringExtra("startTime")));
        myjsonvalue.add(new BasicNameValuePair("end_time", getIntent().getStringExtra("endTime")));
        myjsonvalue.add(new BasicNameValuePair("goods_name", getIntent().getStringExtra("goods_name")));
    }

    @Override
    protected void row(JSONObject item, Map<String, String> map) {
        // E.g. goods_name Tea with num 2 gives the title "Tea x2"; the detail shows the formatted
        // add_time, orders_money and goods_company.
        map.put("title", item.optString("goods_name") + " x" + item.optString("num"));
        map.put("detail", TheUtils.timet3(item.optString("add_time")) + "  ￥" + item.optString("orders_money") + "  " + item.optString("goods_company"));
    }
}
