/*
 * Loads the position list for one staff member from the server and shows it in a pull-to-refresh
 * list whose rows open a detail screen; the period comes from BusinessDataActivity's static
 * startTime, endTime, timeSet and flag. onCreateView restores context and staffID, builds the list
 * in initView, then calls initData once with a type derived from timeSet. initData stores that
 * type in BusinessDataActivity.flag, and a later pull-to-refresh passes the same flag to
 * ShuaXinData. Both requests show a progress dialog, parse the reply with AnalysisJsonDao and copy
 * the rows into dataAll, which backs both the adapter and the click handler. The list view,
 * adapter, dialog and data lists are static, so every instance of this fragment shares them.
 */
package com.veldalor.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veldalor.activity.basic.BusinessDataActivity;
import com.veldalor.activity.basic.BusinessFollowUpDetailsActivity;
import com.veldalor.activity.basic.BusinessReturnDetailsActivity;
import com.veldalor.adapter.AdapterQueryPersonItem;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListViewNoScrollview;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

@SuppressLint("NewApi")
public class FragmentPoistionQuery extends Fragment {
    /**
     * Static, so each onCreateView and each request reassigns these for every instance of the
     * fragment, not only for the one whose callback is running.
     */
    private static AdapterQueryPersonItem adapterQueryPersonItem;
    private static XListViewNoScrollview listView;
    private static CustomProgressDialog customProgress;
    /**
     * Nothing in this class raises it above 1, so every request asks for 50 * 1 = 50 rows.
     */
    private int page = 1;    //页码初值
    private View view;
    public static List<Map<String, String>> dataAll;//列表所有数据集合
    public static List<Map<String, String>> dataList;//新数据集合
    /**
     * initData appends to this only when the selected range is empty or is today; only initView
     * resets it, so repeated initData calls on one view add the same rows again.
     */
    public static List<Map<String, String>> todayData;//当天概况数据
    private List<Map<String, String>> refreshData;//刷新数据
    private Context mContext;
    private String staffID;

    /**
     * Context and staffID are set on fields, and staffID is also kept in the arguments so a
     * recreated fragment can restore it. Both are needed before onCreateView, because every
     * request uses them.
     */
    public static FragmentPoistionQuery getInstance(Context mContext, String staffID) {
        FragmentPoistionQuery f = new FragmentPoistionQuery();
        f.mContext = mContext;
        f.staffID = staffID;
        Bundle args = new Bundle();
        args.putString("staffID", staffID);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After a system rebuild this field is null, so the host activity stands in as the
        // context.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (staffID == null && getArguments() != null) {
            staffID = getArguments().getString("staffID");
        }
        view = inflater.inflate(R.layout.fragment_position, container, false);
        initView();
        // The period label in timeSet picks the request type: 本日 gives 1, 本周 gives 2, 本月 gives 3,
        // and any other value, including null, gives 0.
        if ("本日".equals(BusinessDataActivity.timeSet)) {
            initData(1);
        } else if ("本周".equals(BusinessDataActivity.timeSet)) {
            initData(2);
        } else if ("本月".equals(BusinessDataActivity.timeSet)) {
            initData(3);
        } else {
            initData(0);
        }
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Both static lists are replaced each time the view is created, so rows from an earlier
        // view or instance are dropped before the first request.
        dataAll = new ArrayList<>();
        todayData = new ArrayList<>();
        listView = (XListViewNoScrollview) view.findViewById(R.id.listview);
        // Only pull-to-refresh is wired up; onLoadMore is empty, so further pages are never
        // loaded.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // 设置监听器
        listView.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which asks the server for 50 rows. The rows are
                // replaced when the answer comes.
                page = 1;
                ShuaXinData(BusinessDataActivity.flag);
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before it indexes dataAll, so position 1
                // reads dataAll.get(0).
                Map<String, String> map = dataAll.get(position - 1);
                // A row with type "0" opens the return details screen and a row with type "1"
                // opens the follow-up details screen; any other type does nothing. Both screens
                // receive the row's shop_ip value as their id.
                if (map.get("type").equals("0")) {
                    Intent intent = new Intent(mContext, BusinessReturnDetailsActivity.class);
                    String shop_ip = map.get("shop_ip");
                    String belong = map.get("belong");
                    intent.putExtra("shop_id", shop_ip);
                    // belong is inverted for the extra: belong "1" sends type "0", and any other
                    // value sends type "1".
                    if (belong.equals("1")) {
                        intent.putExtra("type", "0");
                    } else {
                        intent.putExtra("type", "1");
                    }
                    intent.putExtra("flag", "0");
                    startActivity(intent);
                } else if (map.get("type").equals("1")) {
                    Intent intent = new Intent(mContext, BusinessFollowUpDetailsActivity.class);
                    String shop_ip = map.get("shop_ip");
                    intent.putExtra("businessID", shop_ip);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 刷新数据
     */
    private void ShuaXinData(int flag) {
        // With no network no request is made, but stopRefresh still runs so the pull-to-refresh
        // header does not stay in its loading state.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            // The arguments are staffID, the shared start and end time, the row count 50 * page, a
            // fixed "0", and the flag that initData saved.
            x.http().post(StructuralParametersDao.getPersonPositionListParamsNew2(staffID,
                    BusinessDataActivity.startTime,
                    BusinessDataActivity.endTime,
                    (50 * page) + "",
                    "0",
                    "" + flag), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    refreshData = new AnalysisJsonDao(s).getPersonPositionListJson2();
                    // dataAll is cleared and refilled with this result, so the list shows only this
                    // result.
                    dataAll.clear();
                    dataAll.addAll(refreshData);
                    // Unlike initData, this path does not examine the first row's ret. A non-empty
                    // reply is shown as it is, with the footer hidden and a new adapter over
                    // dataAll. An empty reply goes to TreatmentThree, which shows the no-data
                    // toast.
                    if (refreshData.size() > 0) {
                        XListViewNoScrollview.mFooterView.showfooter(false);
                        adapterQueryPersonItem = new AdapterQueryPersonItem(mContext, dataAll);
                        listView.setAdapter(adapterQueryPersonItem);
                    } else {
                        dataList = refreshData;
                        TreatmentThree();
                    }
                    // onload runs in both branches, so the refresh header closes and the refresh
                    // time updates even when nothing came back.
                    onload();
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed refresh closes the header and shows a toast but leaves the rows
                    // already in dataAll on screen.
                    listView.stopRefresh();
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            listView.stopRefresh();
        }
    }

    /**
     * 初始化数据
     */
    public void initData(int type) {
        // With no network this does nothing at all: no dialog, no toast, and the list stays empty.
        if (NetWork.isNetWork(mContext)) {
            // The type is saved before the request so that a later pull-to-refresh repeats the
            // same period type through ShuaXinData.
            BusinessDataActivity.flag = type;
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.getPersonPositionListParamsNew2(staffID,
                    BusinessDataActivity.startTime,
                    BusinessDataActivity.endTime,
                    (50 * page) + "",
                    "0",
                    "" + type), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dataList = new AnalysisJsonDao(result).getPersonPositionListJson2();
                    String thisTime = TheUtils.getThisTime2();
                    // The reply counts as today's data when both bounds are empty or both equal
                    // TheUtils.getThisTime2(); a range where only one bound matches is not added.
                    if ("".equals(BusinessDataActivity.startTime) && "".equals(BusinessDataActivity.endTime)) {
                        todayData.addAll(dataList);
                    } else if (thisTime.equals(BusinessDataActivity.startTime) && thisTime.equals(BusinessDataActivity.endTime)) {
                        todayData.addAll(dataList);
                    }
                    // A non-empty reply goes to TreatmentOne, which checks its status; an empty
                    // one goes to TreatmentThree.
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentThree();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 停止刷新的方法
     */
    private void onload() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The refresh time is the current device time, formatted to the minute with the pattern
        // yyyy-MM-dd HH:mm.
        listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }


    /**
     * 处理list集合
     */
    private void TreatmentOne() {
        // The first row's ret holds the status of the whole reply. "0" replaces dataAll and binds
        // a new adapter, "100" shows a failure toast, "-24" asks the user to log in again, and any
        // other value leaves the list unchanged. Every case dismisses the dialog.
        if ("0".equals(dataList.get(0).get("ret"))) {
            dataAll.clear();
            dataAll.addAll(dataList);
            adapterQueryPersonItem = new AdapterQueryPersonItem(mContext, dataAll);
            listView.setAdapter(adapterQueryPersonItem);
            onload();
        } else if ("100".equals(dataList.get(0).get("ret"))) {
            TheUtils.ToastShort(mContext, "数据获取失败");
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 显示全部数据并关闭加载更多
     */
    private void TreatmentTwo() {
        // This matches the ret "0" path of TreatmentOne, but it also tells the user that all data
        // is shown and turns off pull-to-load; for any ret other than "0" or "-24" it only
        // dismisses the dialog.
        if ("0".equals(dataList.get(0).get("ret"))) {
            dataAll.clear();
            dataAll.addAll(dataList);
            adapterQueryPersonItem = new AdapterQueryPersonItem(mContext, dataAll);
            listView.setAdapter(adapterQueryPersonItem);
            onload();
            TheUtils.ToastShort(mContext, "已显示全部数据");
            XListViewNoScrollview.mFooterView.showfooter(false);
            listView.setPullLoadEnable(false);
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 联网成功但没数据
     */
    private void TreatmentThree() {
        TheUtils.ToastLong(mContext, "暂无数据");
        // Both callers reach this only with an empty dataList, so dataAll ends up empty and the
        // new adapter shows no rows.
        dataAll.clear();
        dataAll.addAll(dataList);
        adapterQueryPersonItem = new AdapterQueryPersonItem(mContext, dataAll);
        listView.setAdapter(adapterQueryPersonItem);
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

}
