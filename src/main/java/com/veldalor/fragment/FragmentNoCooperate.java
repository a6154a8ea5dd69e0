/*
 * Shows a paged list of shops for the no-cooperation query, fetched ten rows at a time by xUtils
 * HTTP POST. The search terms come from static fields of AddBusinessQueryActivity and the login
 * fields of MySettings. onCreateView runs initView, which wires pull-to-refresh and load-more to
 * the shared page counter, and then initData for the first page. Each request shows a progress
 * dialog, and most success paths end in a Treatment method that checks the first row's "ret"
 * status, updates dataAll (the list the adapter renders), sets the footer and pull flags and
 * dismisses the dialog. The adapter's static checkList is cleared for a fresh first page and grown
 * with -1 entries for each appended page.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalor.activity.basic.AddBusinessQueryActivity;
import com.veldalor.adapter.AddBusinessQueryAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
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

/**
 * @Description 未合作
 */
public class FragmentNoCooperate extends Fragment {

    /**
     * Root view inflated in onCreateView; initView looks up the list inside it.
     */
    private View view;
    /**
     * One-based page number sent with every request; onRefresh resets it to 1, onLoadMore raises
     * it, and a failed or empty load-more lowers it again.
     */
    private int page = 1;
    /**
     * Holds the rows of the most recent first page, from initData or a refresh; the Treatment
     * methods read the status from its first row.
     */
    private List<Map<String,String>> dataList;//获取第一页的数据
    private XListViewNoScrollview listview_add;//显示可加盟的店铺列表
    private List<Map<String,String>> refreshData;//刷新时接收数据
    /**
     * Backing list of the adapter; it is changed in place, so rows appended by load-more appear
     * after notifyDataSetChanged without building a new adapter.
     */
    private List<Map<String,String>> dataAll = new ArrayList<>();//将所有的数据保存在此处
    /**
     * Replaced by each request; every end path dismisses it when it is not null.
     */
    private CustomProgressDialog customProgress;//等待条
    /**
     * Stays null until a first page with status "0" is bound, which is why onRefresh checks it
     * before notifying.
     */
    private AddBusinessQueryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listview_fragment_register,container,false);
        // initView must run first, because the callbacks started by initData use listview_add.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // Starts empty so dataList is never null before the first reply.
        dataList = new ArrayList<>();
        listview_add = (XListViewNoScrollview)view.findViewById(R.id.listview_add);
        listview_add.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Clears the shown rows and notifies the adapter at once, so old rows are not
                // shown while the refresh is in flight.
                dataAll.clear();
                if (adapter != null){adapter.notifyDataSetChanged();}
                // Reset before getRefreshData, which sends the current page value.
                page = 1;
                getRefreshData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; for example page 2 becomes 3, and an empty or failed
                // reply brings it back to 2.
                page++;
                getLoadMoreData();
            }
        });
        // Both gestures start enabled; a first page shorter than ten rows later turns load-more
        // off.
        listview_add.setPullLoadEnable(true);
        listview_add.setPullRefreshEnable(true);
    }

    /**
     * @Description 加载更多
     */
    private void getLoadMoreData() {
        customProgress = CustomProgressDialog.show(getActivity(),"数据获取中...",true,null);
        // Asks for the current page with a page size of "10"; the static search fields are read at
        // the moment of the call.
        x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page),"10",
                AddBusinessQueryActivity.shopname, AddBusinessQueryActivity.interfaceTypeRight,"2", MySettings.login_staffNum, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                List<Map<String,String>> data= new AnalysisJsonDao(s).getshopsNewJoin();
                // A page without rows or with a status other than 0 adds nothing and ends paging here;
                // -24 asks for a new login.
                if (data.size() == 0 || !"0".equals(data.get(0).get("ret"))){
                    // Undoes the increment from onLoadMore so the next pull asks for the same page
                    // again.
                    page--;
                    listview_add.stopLoadMore();
                    if (data.size() > 0 && "-24".equals(data.get(0).get("ret"))){TheUtils.LoginAgain(getActivity());}else {TheUtils.ToastShort(getActivity(),"已显示全部数据");}
                    if (customProgress != null){customProgress.dismiss();}
                    return;
                }
                // realPage equal to pageCount marks the last page; for example realPage "3" with
                // pageCount "3" goes to TreatmentFour, "2" with "3" goes to TreatmentFive.
                if(Integer.valueOf(data.get(0).get("realPage")).equals(Integer.valueOf(data.get(0).get("pageCount")))){
                    // Rows are appended before the Treatment call, so its notifyDataSetChanged
                    // shows them.
                    dataAll.addAll(data);//加载更多时添加数据
                    //已是最后一页
                    TreatmentFour();
                }else {
                    dataAll.addAll(data);//加载更多时添加数据
                    //还有更多数据
                    TreatmentFive();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Same rollback as an empty reply: the page counter is lowered and the footer
                // animation stopped.
                page--;
                listview_add.stopLoadMore();
                TheUtils.ToastShort(getActivity(),"数据获取失败");
                if (customProgress != null){customProgress.dismiss();}
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @Description 刷新
     */
    private void getRefreshData() {
        // Sends page 1, since onRefresh set it just before.
        customProgress = CustomProgressDialog.show(getActivity(),"数据获取中...",true,null);
        x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page),"10",
                AddBusinessQueryActivity.shopname, AddBusinessQueryActivity.interfaceTypeRight,"2", MySettings.login_staffNum, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                refreshData = new AnalysisJsonDao(s).getshopsNewJoin();
                // Becomes the new first page that the Treatment methods read.
                dataList = refreshData;//刷新后的数据作为第一页的数据
                // Runs before every branch, since it also turns load-more back on.
                onload();
                // A full page of ten rows may have more behind it, so load-more stays on; for
                // example 10 rows go to TreatmentOne, 7 to TreatmentTwo and 0 to TreatmentThree.
                if (refreshData.size() > 0 && refreshData.size() == 10){
                    //有数据，全部加载
                    listview_add.setPullLoadEnable(true);
                    // mFooterView is a static field reached through the class, not through this
                    // list instance.
                    XListViewNoScrollview.mFooterView.showfooter(true);
                    AddBusinessQueryAdapter.checkList.clear();//清空选中状态
                    TreatmentOne();//调用有数据处理方法
                }else if (refreshData.size() > 0 && refreshData.size() < 10){
                    //没有更多数据，关闭上拉加载
                    listview_add.setPullLoadEnable(false);
                    XListViewNoScrollview.mFooterView.showfooter(false);
                    AddBusinessQueryAdapter.checkList.clear();//清空选中状态
                    TreatmentTwo();//调用无更多数据处理方法
                }else {
                    TreatmentThree();//调用没有数据的处理方法
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only the header is stopped; dataAll stays empty because onRefresh already
                // cleared it.
                listview_add.stopRefresh();
                TheUtils.ToastShort(getActivity(),"数据获取失败");
                if (customProgress != null){customProgress.dismiss();}
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initData() {
        // Offline, nothing is requested and no dialog is shown; the list stays empty.
        if (NetWork.isNetWork(getActivity())){
            customProgress = CustomProgressDialog.show(getActivity(),"数据获取中...",true,null);
            x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page),"10",
                    AddBusinessQueryActivity.shopname, AddBusinessQueryActivity.interfaceTypeRight,"2", MySettings.login_staffNum, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    dataList = new AnalysisJsonDao(s).getshopsNewJoin();
                    // Same split as a refresh, but the footer and pull flags are left as initView
                    // set them.
                    if (dataList.size() > 0 && dataList.size() == 10){
                        AddBusinessQueryAdapter.checkList.clear();//清空选中状态
                        TreatmentOne();//调用有数据处理方法
                    }else if (dataList.size() > 0 && dataList.size() < 10){
                        AddBusinessQueryAdapter.checkList.clear();//清空选中状态
                        TreatmentTwo();//调用无更多数据处理方法
                    }else {
                        TreatmentThree();//调用没有数据的处理方法
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(getActivity(),"数据获取失败");
                    if (customProgress != null){customProgress.dismiss();}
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
     * @Description 有数据的处理方式
     */
    private void TreatmentOne(){
        // Status "0" replaces dataAll with the first page and binds a new adapter; "-24" asks for
        // login again, "100" shows a notice, and any other status only dismisses the dialog.
        if ("0".equals(dataList.get(0).get("ret"))){
            dataAll.clear();
            dataAll.addAll(dataList);
            AddBusinessQueryAdapter.checkList.clear();//清空选中状态
            // The adapter is bound to dataAll, the list that later load-more replies append to.
            adapter = new AddBusinessQueryAdapter(dataAll,getActivity());
            listview_add.setAdapter(adapter);
            listview_add.setPullLoadEnable(true);
            listview_add.setPullRefreshEnable(true);
            onload();
        }else if ("-24".equals(dataList.get(0).get("ret"))){
            TheUtils.LoginAgain(getActivity());
        }else if ("100".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(getActivity(),"暂无信息");
        }
        // The dialog is dismissed whatever the status was.
        if (customProgress != null){customProgress.dismiss();}
    }
    /**
     * @Description 刷新无更多数据的处理方式
     */
    private void TreatmentTwo(){
        // Fewer than ten rows means the whole result fits on this one page.
        if ("0".equals(dataList.get(0).get("ret"))){
            dataAll.clear();
            dataAll.addAll(dataList);
            adapter = new AddBusinessQueryAdapter(dataAll,getActivity());
            listview_add.setAdapter(adapter);
            onload();
            TheUtils.ToastShort(getActivity(),"已显示全部数据");
            // Placed after onload, which turns load-more back on, so load-more ends up off.
            listview_add.setPullLoadEnable(false);
            XListViewNoScrollview.mFooterView.showfooter(false);
            listview_add.setPullRefreshEnable(true);
        }else if ("-24".equals(dataList.get(0).get("ret"))){
            TheUtils.LoginAgain(getActivity());
        }else if ("100".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(getActivity(),"暂无信息");
        }
        if (customProgress != null){customProgress.dismiss();}
    }
    /**
     * @Description 回调数据为空的处理方式
     */
    private void TreatmentThree(){
        // Both pulls are turned off, so this list offers no gesture until the view is created
        // again.
        TheUtils.ToastLong(getActivity(),"暂无数据");
        listview_add.setPullLoadEnable(false);
        listview_add.setPullRefreshEnable(false);
        if (customProgress != null){customProgress.dismiss();}
    }
    /**
     * @Description 加载更多已是最后一页的处理方式
     */
    private void TreatmentFour(){
        // The status read here is that of dataList, the first page, not the page just appended.
        if ("0".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(getActivity(),"已显示全部数据");
            for (int i = 0; i < dataList.size(); i++) {
                // Inserts -1 marks starting at (page - 1) * 10; for page 3 with a ten-row first
                // page they go in at indices 20 to 29.
                AddBusinessQueryAdapter.checkList.add(((page - 1) * 10 + i) , -1);
            }
            adapter.notifyDataSetChanged();
            onload();
            // After onload, so load-more stays off once the last page is shown.
            listview_add.setPullLoadEnable(false);
            XListViewNoScrollview.mFooterView.showfooter(false);
        }else if ("-24".equals(dataList.get(0).get("ret"))){
            TheUtils.LoginAgain(getActivity());
        }else if ("100".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(getActivity(),"暂无信息");
        }
        if (customProgress != null){customProgress.dismiss();}
    }
    /**
     * @Description 加载更多且还有数据的处理方式
     */
    private void TreatmentFive(){
        if ("0".equals(dataList.get(0).get("ret"))){
            // Adds exactly ten marks because a page that is not the last is taken as full; for
            // page 2 they go in at indices 10 to 19.
            for (int i = 0; i < 10; i++) {
                AddBusinessQueryAdapter.checkList.add(((page - 1) * 10 + i) , -1);//添加一个值为-1的数据
            }
            adapter.notifyDataSetChanged();
            onload();
        }else if ("-24".equals(dataList.get(0).get("ret"))){
            TheUtils.LoginAgain(getActivity());
        }else if ("100".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(getActivity(),"没有该店铺请新增");
        }
        if (customProgress != null){customProgress.dismiss();}
    }

    /**
     * Stops both the header and footer animations, stamps the refresh time as "yyyy-MM-dd HH:mm"
     * and turns load-more on, so callers that want it off must disable it afterwards.
     */
    private void onload() {
        listview_add.stopRefresh();
        listview_add.stopLoadMore();
        listview_add.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview_add.setPullLoadEnable(true);
    }
}
