/*
 * Binds ShopGoodsModel items to rows showing an image, a name and a count. Only the last row shows
 * the theOrder layout. When setShow(true) is in effect, each row shows a confirm-receipt button:
 * active when the number in collection_goods_tv is non-zero, greyed when it is zero. Tapping an
 * active button opens a CustomDialog to confirm the receipt. The show and clickable flags are
 * adapter-wide fields, while each row's click handler keeps its own snapshot of clickable.
 */
package com.veldalor.staff.adapter;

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
import com.veldalor.staff.activity.R;
import com.veldalor.staff.model.ShopGoodsModel;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomDialog;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @说明 商品列表item的adapter
 */
public class AdapterShopGoods extends BaseAdapter {

    /**
     * Backing list; row count follows its size.
     */
    private List<ShopGoodsModel> data;
    private Context context;
    private ViewHolder holder;
    /**
     * clickable is one field for the whole adapter; each row's click handler keeps a copy of the
     * value set while that row was bound.
     */
    private boolean show, clickable = false;
    /**
     * One builder shared by all rows; each tap on an active button replaces it with a new one.
     */
    private CustomDialog.Builder ibuilder;

    public AdapterShopGoods(List<ShopGoodsModel> order, Context context) {
        super();
        this.data = order;
        this.context = context;
    }

    /**
     * Takes effect as rows are next bound; the adapter does not refresh itself here.
     */
    public  void setShow(boolean show) {
        this.show = show;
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
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_goods, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row shows relativeLayout; other rows hide it.
        if (position == data.size() - 1) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.relativeLayout.setVisibility(View.GONE);
        }
        // The picture value is used as the load source and also parsed with Integer.valueOf for
        // the placeholder and error images, so a non-integer value throws NumberFormatException.
        Glide.with(context).load(data.get(position).getGoodsPicture()).
                placeholder(Integer.valueOf(data.get(position).getGoodsPicture()))
                .error(Integer.valueOf(data.get(position).getGoodsPicture()))
                .into(holder.imageview);
        holder.name.setText(data.get(position).getGoodsName());
        holder.count.setText(data.get(position).getGoodsCount());
        if (show) {
            holder.confirm_receivables.setVisibility(View.VISIBLE);
            // The current text is trimmed and parsed; empty or non-numeric text throws, and "0" or
            // "0.00" both count as zero.
            if (Float.valueOf(holder.collection_goods_tv.getText().toString().trim()) == 0) {
                clickable = false;
                holder.confirm_receivables.setBackground(context.getResources().getDrawable(R.drawable.shape_confirm_no));
            } else {
                clickable = true;
                holder.confirm_receivables.setBackground(context.getResources().getDrawable(R.drawable.shape_confirm));
                holder.confirm_receivables.setClickable(true);
            }
        } else {
            // When hidden, clickable is left at whatever the last shown row set.
            holder.confirm_receivables.setVisibility(View.GONE);
        }
        // The snapshot stops later binds of other rows from changing this row's handler; the
        // handler is replaced on every bind, so a recycled row gets the current value.
        final boolean rowClickable = clickable;
        holder.confirm_receivables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog opens only when clickable was set for this row; its confirm
                // button currently just dismisses and shows a toast.
                if (rowClickable) {
                    ibuilder = new CustomDialog.Builder(context);
                    ibuilder.setMessage("确认收款");
                    ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TheUtils.ToastShort(context, "点击确认");
                        }
                    });

                    // Cancel only dismisses the dialog.
                    ibuilder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Nothing happens on a tap when rowClickable is false.
                    ibuilder.create().show();

                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.count)
        private TextView count;
        @ViewInject(R.id.name)
        private TextView name;
        @ViewInject(R.id.imageview)
        private ImageView imageview;
        @ViewInject(R.id.confirm_receivables)
        private TextView confirm_receivables;
        @ViewInject(R.id.collection_goods_tv)
        private TextView collection_goods_tv;
        @ViewInject(R.id.theOrder)
        private RelativeLayout relativeLayout;
    }
}
