/*
 * Shows the detail records of the problem in BusinessProblemDetailsActivity.problem_id, requested
 * with "1" as the second argument. Creating the view finds the list and starts the request. A
 * progress dialog shows while it runs, but only if the network check passes. The parsed reply, a
 * list of string maps, goes to TreatmentOne when non-empty and to TreatmentTwo when empty.
 * TreatmentOne branches on the first map's "ret". Those paths and onError close the dialog;
 * onCancelled and onFinished do nothing.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalor.activity.basic.BusinessProblemDetailsActivity;
import com.veldalor.adapter.AdapterProblemDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 问题详情 指令
 */

public class FragmentProblemDetailsZhiLing extends Fragment {

    private Context mContext;
    private View view;
    private ListViewForScrollView xlistview;
    private AdapterProblemDetails adapter;
    private List<Map<String,String>> data;
    private CustomProgressDialog customProgress;

    /**
     * Keeps the caller's context. onCreateView falls back to getActivity() when this factory was
     * not used and the field is still null.
     */
    public static FragmentProblemDetailsZhiLing getInstance(Context context){
        FragmentProblemDetailsZhiLing fragment = new FragmentProblemDetailsZhiLing();
        fragment.mContext=context;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext==null){
            mContext=getActivity();
        }
        view = inflater.inflate(R.layout.fragment_problem_details, container, false);
        initView();
        return view;
    }

    private void initView() {
        xlistview = (ListViewForScrollView) view.findViewById(R.id.xListview);
        // Color 0 makes the selector transparent, so rows are not highlighted when pressed.
        xlistview.setSelector(new ColorDrawable(0));
        getData();
    }
    private void getData() {
        // Without a network connection no request, dialog or message happens, so the list stays
        // blank.
        if (NetWork.isNetWork(mContext)){
            customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
            // The same endpoint serves FragmentProblemDetailsXieTong, which passes "2" here.
            x.http().post(StructuralParametersDao.getProblemDetails(BusinessProblemDetailsActivity.problem_id,"1"), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String R_json) {
                    data = new AnalysisJsonDao(R_json).getProblemDetails();
                    if (data.size()>0){
                        TreatmentOne();
                    }else {
                        TreatmentTwo();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress!=null){
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {}

                @Override
                public void onFinished() {}
            });
        }
    }

    private void TreatmentTwo() {
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }

    private void TreatmentOne() {
        // The status comes from the first map alone. "0" binds all maps to the adapter, "-24"
        // calls LoginAgain, and anything else shows the no-data toast without touching the list.
        if (data.get(0).get("ret").equals("0")){
            adapter = new AdapterProblemDetails(mContext,data);
            xlistview.setAdapter(adapter);
        }else if (data.get(0).get("ret").equals("-24")){
            TheUtils.LoginAgain(mContext);
        }else {
            TheUtils.ToastShort(mContext, "暂无数据");
        }
        // Placed after the branches so every outcome of a non-empty reply closes the dialog.
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }
}
