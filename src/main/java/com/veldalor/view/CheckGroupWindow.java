/*
 * Shows a centred popup listing ten fixed group labels, where the caller's dataCheck list marks
 * the groups that may not be picked. The constructor must bind the views before initData, because
 * initData sets the adapter and the click listener on group_recycler. Taps update groupName, which
 * holds a label or "-1" when the tapped group is already in dataCheck. The submit button only
 * notifies confirmListener. The caller then reads getGroupName and dismisses the popup itself.
 */
package com.veldalor.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.adapter.AdapterCheckGroup;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CheckGroupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView submit;
    private ListViewForGridView group_recycler;
    /**
     * The labels in display order; a list position indexes both this list and the adapter.
     */
    private List<String> data = new ArrayList<String>();
    /**
     * Kept as the caller's reference, so later changes to that list affect the contains checks on
     * each tap.
     */
    private List<String> dataCheck;
    private OnConfirmListener confirmListener;
    private OnCancleListener cancleListener;
    private AdapterCheckGroup adapterCheckGroup;
    /**
     * Starts empty but is always replaced in initData, before the constructor returns.
     */
    private String groupName="";

    public CheckGroupWindow(Context mContext, List<String> dataCheck) {
        this.mContext = mContext;
        this.dataCheck = dataCheck;
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.activity_person_group_check, null);
        initAttribute(contentview);
        initViews(contentview);
        initData();
    }

    private void initViews(View contentview) {
        group_recycler= (ListViewForGridView) contentview.findViewById(R.id.group_recycler);
        submit= (TextView) contentview.findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }
    private void initData() {
        data.add("一组");
        data.add("二组");
        data.add("三组");
        data.add("四组");
        data.add("五组");
        data.add("六组");
        data.add("七组");
        data.add("八组");
        data.add("九组");
        data.add("十组");
        adapterCheckGroup=new AdapterCheckGroup(mContext,data,dataCheck);
        group_recycler.setAdapter(adapterCheckGroup);
        // Before any click, the first group counts as chosen unless it is already in dataCheck.
        groupName=dataCheck.contains(data.get(0))?"-1":data.get(0);
        group_recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with dataCheck ["二组"]: tapping position 2 highlights it and sets "三组",
                // while tapping position 1 sets "-1" and leaves the earlier highlight on screen.
                if(!dataCheck.contains(data.get(position))){
                    adapterCheckGroup.setIndex(position);
                    adapterCheckGroup.notifyDataSetChanged();
                    groupName=data.get(position);
                }else {
                    groupName="-1";
                }
            }
        });
    }

    /**
     * Returns "-1" when the last tap, or the default first group, is blocked, so callers must
     * reject that value before using it as a label.
     */
    public String getGroupName() {
        return groupName;
    }

    private void initAttribute(View contentview) {
        this.setContentView(contentview);
        this.setBackgroundDrawable(new BitmapDrawable());
        SharedPreferences mySharedPreferences = mContext.getSharedPreferences("ScreenProperties", mContext.MODE_PRIVATE);
        // Both sides use the stored width, giving a square: the default 1080 becomes 918 pixels
        // per side.
        this.setHeight((int)(mySharedPreferences.getInt("WindowWidth", 1080)*0.85));
        this.setWidth((int)(mySharedPreferences.getInt("WindowWidth", 1080)*0.85));
        this.setFocusable(true);
        this.setClippingEnabled(false);
        //设置弹出窗体需要软键盘，
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Each setSoftInputMode call replaces the whole mode, so only this value is kept.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void showWindow(View view) {
        // Guards against showing the same popup twice, which PopupWindow refuses.
        if (!this.isShowing()) {
            this.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancleListener(OnCancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // A null listener makes the button do nothing, and the popup stays open either
                // way.
                if(confirmListener!=null){
                    confirmListener.onConfirm();
                }
                break;
        }

    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancleListener {
        void oncancle();
    }
}
