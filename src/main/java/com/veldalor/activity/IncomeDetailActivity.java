/*
 * Shows one order's income details from the map that IncomeListActivity passes under the extra
 * "list". Each value is copied as-is into its TextView, except "payed", which is turned into a
 * paid or unpaid label.
 */
package com.veldalor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收入详情：IncomeListActivity 传入的一行订单收入（extra "list"）
 */
@ContentView(R.layout.income_detail_activity)
public class IncomeDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_order_id)
    private TextView tv_order_id;
    @ViewInject(R.id.tv_shop)
    private TextView tv_shop;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_percent)
    private TextView tv_percent;
    @ViewInject(R.id.tv_payed)
    private TextView tv_payed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @ViewInject fields. It must come before any setText call below.
        x.view().inject(this);
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("收入详情");
        // The extra has to be a Serializable Map with String keys and values. The cast is
        // unchecked, so a different type fails only when a value is used.
        Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("list");
        tv_order_id.setText(map.get("order_id"));
        tv_shop.setText(map.get("shop"));
        tv_time.setText(map.get("finishtime"));
        tv_money.setText(map.get("money"));
        // Money and percent are shown as received, with no formatting.
        tv_percent.setText(map.get("percent"));
        // payed 1：财务已发放
        tv_payed.setText("1".equals(map.get("payed")) ? "已发放" : "未发放");
    }
}
