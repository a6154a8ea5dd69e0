/*
 * Fetches and lists the selected employee's counts and ranks for each metric over one period.
 * getData maps BusinessDataActivity.timeSet to a period code and posts it with
 * BusinessDataActivity.userName while a progress dialog shows. The parsed rows go to TreatmentOne,
 * which reads the ret code in row 0 and then shows the rows through a SimpleAdapter, asks for a
 * new login or shows the server's message. It then closes the dialog.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.veldalor.activity.basic.BusinessDataActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 员工记录的“业绩排名”页：所选员工（BusinessDataActivity.userName）在排名所选时间（昨日、本周、本月）内各项指标的数量和排名
 */
public class FragmentBusinessRank extends Fragment {

    private View view;
    private Context mContext;
    private ListView listView;
    private List<Map<String, String>> dataList;
    private CustomProgressDialog customProgress;

    public static FragmentBusinessRank getInstance(Context mContext) {
        FragmentBusinessRank fragment = new FragmentBusinessRank();
        fragment.mContext = mContext;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_rank, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        // The context from getInstance is absent when the fragment is created another way, so the
        // hosting activity is used instead.
        if (mContext == null) {
            mContext = getActivity();
        }
        getData();
        return view;
    }

    private void getData() {
        // 时间：1昨日 2本周 3本月
        String type = "1";
        if ("本周".equals(BusinessDataActivity.timeSet)) {
            type = "2";
        } else if ("本月".equals(BusinessDataActivity.timeSet)) {
            type = "3";
        }
        // Without a connection no request is made and the list stays empty.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.getPerBusinessRankNew(BusinessDataActivity.userName, type),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dataList = new AnalysisJsonDao(result).getPerBusinessRankNew();
                            // An empty parse result counts as failure and closes the dialog here,
                            // because TreatmentOne would read row 0.
                            if (dataList.size() > 0) {
                                TreatmentOne();
                            } else {
                                TheUtils.ToastShort(mContext, "数据获取失败");
                                if (customProgress != null) {
                                    customProgress.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            TheUtils.ToastShort(mContext, "数据获取失败");
                            if (customProgress != null) {
                                customProgress.dismiss();
                            }
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    private void TreatmentOne() {
        // The status always sits in row 0; for ret "0" the whole list, row 0 included, is bound.
        String ret = dataList.get(0).get("ret");
        if ("0".equals(ret)) {
            // SimpleAdapter copies typeName, num and rank from each map into rank_type, rank_num
            // and rank_no, matched by their order in the two arrays.
            listView.setAdapter(new SimpleAdapter(mContext, dataList, R.layout.item_per_rank,
                    new String[]{"typeName", "num", "rank"}, new int[]{R.id.rank_type, R.id.rank_num, R.id.rank_no}));
        } else if ("-24".equals(ret)) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(ret)) {
            TheUtils.ToastShort(mContext, dataList.get(0).get("msg"));
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
