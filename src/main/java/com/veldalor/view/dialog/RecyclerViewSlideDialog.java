/*
 * Lists chosen people inside a dialog, lets the user swipe rows away and hands what is left to a
 * submit listener. The constructor copies the caller's list and builds the whole view in init(),
 * so the dialog is ready before show(). The adapter and the swipe callback share that copy; it is
 * the only list they read or change. setSubmitClick may come at any time before the submit tap,
 * because the tap reads the field only when it happens.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已选审批人确认框：按选择顺序列出（"name"、"dname"），左右滑动条目可移除，点“确认”提交剩下的人
 */
public class RecyclerViewSlideDialog extends Dialog {

    private Context context;
    private List<Map<String, String>> data;
    private onSubmitClickListener submitClickListener;

    /**
     * @param data 已选人员，条目含"id"、"name"、"dname"；对话框在副本上增删，不改动传入的列表
     */
    public RecyclerViewSlideDialog(Context context, List<Map<String, String>> data) {
        super(context, R.style.mystyle_dialog);
        this.context = context;
        // A shallow copy: rows can be removed without touching the caller's list, but the maps
        // inside are the same objects.
        this.data = new ArrayList<Map<String, String>>(data);
        init();
    }

    private void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_recycler_slide, null);
        setContentView(layout);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_slide);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final SlideAdapter adapter = new SlideAdapter();
        recyclerView.setAdapter(adapter);

        // 左右滑动删除
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                // Reordering by drag is refused; the callback was also given no drag directions.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // getAdapterPosition can return NO_POSITION (-1) while the row is being changed,
                // hence the range check before removing.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < data.size()) {
                    data.remove(position);
                    adapter.notifyItemRemoved(position);
                    // The rows after the removed one are rebound so their numbers shift down:
                    // removing position 1 of 4 rebinds positions 1 and 2 (count 3 - 1), and the
                    // row that showed "3" now shows "2".
                    adapter.notifyItemRangeChanged(position, data.size() - position);
                }
            }
        });
        helper.attachToRecyclerView(recyclerView);

        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener gets the copy as it stands after the
                // swipes, which is empty if every row was removed.
                dismiss();
                if (submitClickListener != null) {
                    submitClickListener.onSubmit(data);
                }
            }
        });

        SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 85% of the stored "WindowWidth": 918 pixels with the 1080 fallback.
        lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.85);
        getWindow().setAttributes(lp);
    }

    public void setSubmitClick(onSubmitClickListener listener) {
        this.submitClickListener = listener;
    }

    public interface onSubmitClickListener {
        void onSubmit(List<Map<String, String>> data);
    }

    private class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_slide, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Map<String, String> person = data.get(position);
            // Numbers are 1-based and follow the current order, so they are recomputed on every
            // bind.
            holder.tv_index.setText(String.valueOf(position + 1));
            holder.tv_name.setText(person.get("name"));
            // A missing "dname" shows as an empty string; "name" is set as it is.
            holder.tv_dname.setText(person.get("dname") == null ? "" : person.get("dname"));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_index, tv_name, tv_dname;

            Holder(View itemView) {
                super(itemView);
                tv_index = (TextView) itemView.findViewById(R.id.tv_index);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_dname = (TextView) itemView.findViewById(R.id.tv_dname);
            }
        }
    }
}
