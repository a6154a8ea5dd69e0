/*
 * Builds one row per ShopGoodsModel with its picture, name, quantity, received amount and order
 * total, plus a confirm-payment button. Every getView call inflates a fresh view and reassigns the
 * shared view fields, so those fields only hold the latest row. The qianshou flag toggles the
 * received-amount views and the show flag toggles the button; only the last row reveals the
 * order-summary block. Confirming in the dialog sets GoodsPublicActivity.getMoney to "2" and
 * clears show, so confirm buttons are hidden on later binds. Cancelling sets getMoney to "1".
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.goods.GoodsPublicActivity;
import com.veldalor.model.ShopGoodsModel;
import com.veldalor.staff.activity.R;
import com.veldalor.view.dialog.CustomDialog;

import java.math.BigDecimal;
import java.util.List;

public class AdapterShopGoods extends BaseAdapter {
    private List<ShopGoodsModel> data;
    private Context context;
    private TextView orderSum;
    private TextView count;
    private TextView name;
    private ImageView imageview;
    private TextView collection_goods_tv;
    private CustomDialog.Builder ibuilder;
    private TextView collection_goods;
    private RelativeLayout relativeLayout;

    /**
     * Read on each getView call, so only rows bound after a change pick it up.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    private boolean show;

    /**
     * Defaults to true, so received amounts are shown unless this is turned off.
     */
    public void setQianshou(boolean qianshou) {
        this.qianshou = qianshou;
    }

    private boolean qianshou = true;

    public AdapterShopGoods(List<ShopGoodsModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new row is inflated on every call.
        View mview = LayoutInflater.from(context).inflate(R.layout.item_shop_goods, null);
        relativeLayout = (RelativeLayout) mview.findViewById(R.id.theOrder);
        final TextView confirm_receivables = (TextView) mview.findViewById(R.id.confirm_receivables);

        imageview = (ImageView) mview.findViewById(R.id.imageview);
        name = (TextView) mview.findViewById(R.id.name);
        count = (TextView) mview.findViewById(R.id.count);
        collection_goods_tv = (TextView) mview.findViewById(R.id.collection_goods_tv);
        collection_goods = (TextView) mview.findViewById(R.id.collection_goods);
        orderSum = (TextView) mview.findViewById(R.id.orderSum);
        //只在最后一项显示实收、订单总金额
        if (position==data.size()-1){
            relativeLayout.setVisibility(View.VISIBLE);
        }
        //qianshou控制实收是否显示
        if (qianshou) {
            collection_goods.setVisibility(View.VISIBLE);
            collection_goods_tv.setVisibility(View.VISIBLE);
        } else {
            collection_goods.setVisibility(View.GONE);
            collection_goods_tv.setVisibility(View.GONE);
        }
        Glide.with(context).load(data.get(position).getGoodsPicture()).into(imageview);
        name.setText(data.get(position).getGoodsName());
        count.setText("x"+data.get(position).getGoodsCount());
        //实收
        String ReceivableStr = data.get(position).getReceivable();
        // Amount strings are rounded half-up to two places, so "12.345" becomes "12.35" and "8"
        // becomes "8.00". A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal bd=  new BigDecimal(ReceivableStr).setScale(2, BigDecimal.ROUND_HALF_UP);
        collection_goods_tv.setText("￥ "+bd.toString());
        //订单总金额
        String Total_amountStr = data.get(position).getTotal_amount();
        BigDecimal bd2 = new BigDecimal(Total_amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
        orderSum.setText("￥ "+bd2.toString());
        //控制确认收款是否显示，是否可点击
        if (show){
            confirm_receivables.setVisibility(View.VISIBLE);
            //如果实收=0，就不可以点击
            if (Float.valueOf(data.get(position).getReceivable().trim()) ==0){
                // Each row keeps its own click state in the tag of its confirm button.
                confirm_receivables.setTag(false);
                confirm_receivables.setBackgroundResource(R.drawable.shape_confirm_no);
            }else{
                confirm_receivables.setTag(true);
                confirm_receivables.setBackgroundResource(R.drawable.shape_confirm);
                confirm_receivables.setClickable(true);
            }
        }else{
            confirm_receivables.setVisibility(View.GONE);
        }
        confirm_receivables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tag of true opens the dialog; a button that was never tagged (show false)
                // or is tagged false does nothing.
                if (Boolean.TRUE.equals(v.getTag())){
                    ibuilder = new CustomDialog.Builder(context);
                    ibuilder.setMessage("确认收款");
                    ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GoodsPublicActivity.getMoney="2";
                            // The button is changed in place so the paid state shows at once,
                            // without rebinding.
                            confirm_receivables.setText("已收款");
                            confirm_receivables.setBackgroundResource(R.drawable.shape_confirm_no);
                            confirm_receivables.setTag(false);
                            // show belongs to the adapter, so after one confirmation every later
                            // getView hides the confirm button on all rows.
                            show =false;
                        }
                    });
                    ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling changes only the shared flag and leaves this button and
                            // its tag as they were.
                            GoodsPublicActivity.getMoney="1";
                        }
                    });
                    ibuilder.create().show();
                }
            }
        });
        return mview;
    }
}
