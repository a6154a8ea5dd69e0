/*
 * Reuses the goods list screen to show newly arrived goods: it posts orders/newGoodsNew with the
 * login's cooperation and category values and shows each item's arrival time, price and company.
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
 * 新品到货：最近到货的商品，新的在前
 */
public class NewArrivalActivity extends GoodsListActivity {

    @Override
    protected String title() {
        return "新品到货";
    }

    @Override
    protected void request(List<NameValuePair> myjsonvalue) {
        myjsonvalue.add(new BasicNameValuePair("api", "orders/newGoodsNew"));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", MySettings.login_is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", MySettings.login_company_categroy_id));
    }

    @Override
    protected void row(JSONObject item, Map<String, String> map) {
        map.put("title", item.optString("name"));
        // arrive_time is formatted by TheUtils.timet3 and placed before the price; the title is
        // the goods name alone.
        map.put("detail", TheUtils.timet3(item.optString("arrive_time")) + "  ￥" + item.optString("price") + "  " + item.optString("company_name"));
    }
}
