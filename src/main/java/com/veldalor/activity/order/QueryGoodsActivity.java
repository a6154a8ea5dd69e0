/*
 * Reads a goods name from the input. If it is non-empty, it opens GoodsListActivity with the name
 * in the "goodsName" extra; otherwise it shows a toast.
 */
package com.veldalor.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_query_goods)
public class QueryGoodsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;

    @ViewInject(R.id.tv_query)
    private TextView tv_query;    //查询按钮
    @ViewInject(R.id.goods_name)
    private EditText goods_name;  //商品名称

    private String goodsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("查询商品");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        // Only the query button is registered, so onClick's default branch is not reached by this
        // screen's own views.
        tv_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_query:
                goodsName = goods_name.getText().toString();
                // The text is not trimmed, so only a truly empty field is rejected; a name made
                // only of spaces is passed on.
                if ("".equals(goodsName)) {
                    TheUtils.ToastShort(mContext, "商品名称不能为空");
                } else {
                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                    intent.putExtra("goodsName", goodsName);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
