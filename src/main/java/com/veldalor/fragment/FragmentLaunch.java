/*
 * Shows a paged list of the petitions that the logged-in staff member has launched, filtered by
 * the type and status strings set through the setters. initData reloads page 1 and replaces the
 * list, and getMoreData fetches the next page and appends it. TreatmentOne and TreatmentThree then
 * act on the "ret" code in the first returned row. Both loads share getListdata, which backs the
 * adapter, and page_count, which each request sends and which failed load-mores roll back. Tapping
 * a row opens a detail screen chosen by its type, and an OK result from that screen triggers a
 * fresh page-1 load.
 */
package com.veldalor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veldalor.activity.petition.launch.BecomePetitionDetailsActivity;
import com.veldalor.activity.petition.launch.CarPetitionDetailsActivity;
import com.veldalor.activity.petition.launch.ExpensePetitionDetailsActivity;
import com.veldalor.activity.petition.launch.LeavePetitionDetailsActivity;
import com.veldalor.activity.petition.launch.OvertimePetitionDetailsActivity;
import com.veldalor.activity.petition.launch.PapersPetitionDetailsActivity;
import com.veldalor.activity.petition.launch.PaymentPetitionDetailsActivity;
import com.veldalor.activity.petition.launch.PetitionDetailsActivity;
import com.veldalor.activity.petition.launch.PurchasePetitionDetailsActivity;
import com.veldalor.activity.petition.launch.ReceivePetitionDetailsActivity;
import com.veldalor.activity.petition.launch.RecruitPetitionDetailsActivity;
import com.veldalor.activity.petition.launch.ResignationPetitionDetailsActivity;
import com.veldalor.activity.petition.launch.SealPetitionDetailsActivity;
import com.veldalor.activity.petition.launch.TravelPetitionDetailsActivity;
import com.veldalor.adapter.AdapterPetitionList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 我发起的
 * 提交的内容传入：  status:传入的状态码
 */
public class FragmentLaunch extends Fragment {

    /**
     * Set by getInstance, or by onCreateView from the host activity when it is null. Every toast,
     * dialog, request check, adapter and Intent in this class uses it.
     */
    private Context context;
    private View view;

    /**
     * One-based page number sent with each request. initData resets it to 1, and onLoadMore moves
     * it forward before getMoreData runs.
     */
    private int page_count = 1;//第几页
    /**
     * Sent as the page size, so each request asks for at most 10 rows.
     */
    private int page_size = 10;//每页显示条数


    /**
     * Position 0 of this list is the pull-refresh header, so row positions are shifted by one
     * against getListdata.
     */
    private XListView listView;
    private AdapterPetitionList adapter;
    /**
     * The single list that every adapter wraps, so clearing or appending here changes what is
     * shown after notifyDataSetChanged or setAdapter.
     */
    private List<Map<String, String>> getListdata;
    /**
     * Rows parsed from the latest response only; the code reads "ret", "total_page" and "msg" from
     * its first row.
     */
    private List<Map<String, String>> listdata;
    //等待
    private CustomProgressDialog customProgressDialog;

    //查询类型
    //类型：0日常签呈 1收文签呈 2用车申请 3付款申请 4报销申请 5请购申请
    //6证件申请 7用章申请 8公出申请 9加班申请 10旅游申请 11入职申请
    //12离职申请 13请假申请 14招聘申请
    private String type = "";
    //查询状态

    private String status = "";

    /**
     * Request code given to every detail screen, checked in onActivityResult to decide whether to
     * reload.
     */
    private int LAUNCH_START = 1002;

    /**
     * The context field is set here, or from the host activity when the system recreates the
     * fragment. All requests, dialogs and adapters in this class use it.
     */
    public static FragmentLaunch getInstance(Context context) {
        FragmentLaunch fragmentLaunch = new FragmentLaunch();
        fragmentLaunch.context = context;
        return fragmentLaunch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-argument path (system recreation) leaves context null, so the host activity is
        // used instead.
        if (context == null) {
            context = getActivity();
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_launch,
                container, false);
        // initView must run first: it creates getListdata, which the load started by initData
        // clears and fills.
        initView();
        initData();
        return view;
    }

    private void initView() {
        listView = (XListView) view.findViewById(R.id.listview);
        // 列表第0项是下拉刷新头，所以数据下标为 position - 1
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // Compares the row's "type" string with "0" to "14" in turn; "8" and "10" both
                // open TravelPetitionDetailsActivity. "66" or the literal text "null" opens
                // PetitionDetailsActivity with type forced to "1000". Every branch passes id and
                // status, and all but the last pass the row's own type. A type with no branch does
                // nothing.
                if ("0".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：0日常签呈
                    startActivityForResult(new Intent(context, PetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("type", getListdata.get(position - 1).get("type"))
                            .putExtra("status", getListdata.get(position - 1).get("status")), LAUNCH_START);
                } else if ("1".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：1收文签呈
                    startActivityForResult(new Intent(context, ReceivePetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("2".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：2用车申请
                    startActivityForResult(new Intent(context, CarPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("3".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：3付款申请
                    startActivityForResult(new Intent(context, PaymentPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("4".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：4报销申请
                    startActivityForResult(new Intent(context, ExpensePetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("5".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：5请购申请
                    startActivityForResult(new Intent(context, PurchasePetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("6".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：6证件申请
                    startActivityForResult(new Intent(context, PapersPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("7".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：7用章申请
                    startActivityForResult(new Intent(context, SealPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("8".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：8公出申请
                    startActivityForResult(new Intent(context, TravelPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("9".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：9加班申请
                    startActivityForResult(new Intent(context, OvertimePetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("10".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：10旅游申请
                    startActivityForResult(new Intent(context, TravelPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("11".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：11入职申请
                    startActivityForResult(new Intent(context, BecomePetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("12".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：12离职申请
                    startActivityForResult(new Intent(context, ResignationPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("13".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：13请假申请
                    startActivityForResult(new Intent(context, LeavePetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("14".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：14招聘申请
                    startActivityForResult(new Intent(context, RecruitPetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", getListdata.get(position - 1).get("type")), LAUNCH_START);
                } else if ("66".equals(getListdata.get(position - 1).get("type")) || "null".equals(getListdata.get(position - 1).get("type"))) {
                    //类型：66通知签呈
                    startActivityForResult(new Intent(context, PetitionDetailsActivity.class)
                            .putExtra("id", getListdata.get(position - 1).get("id"))
                            .putExtra("status", getListdata.get(position - 1).get("status"))
                            .putExtra("type", "1000"), LAUNCH_START);
                }
            }
        });

        // Created once here and only cleared or appended to later, so an adapter built on it stays
        // in step with the data.
        getListdata = new ArrayList<Map<String, String>>();

        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh simply reruns the full page-1 load, which resets page_count.
                initData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so the next page is fetched. For example, 1 becomes
                // 2; if that page is empty or fails, getMoreData sets it back to 1 so the next
                // pull asks for page 2 again.
                page_count = (page_count + 1);
                getMoreData();
            }
        });

        // Load-more starts enabled; onload and unonload switch it later based on total_page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a detail screen started with LAUNCH_START that reports OK
        // reloads the list from page 1.
        if (requestCode == LAUNCH_START && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * 刷新
     */
    private void initData() {
        // With no network the method returns without a request or a message.
        if (NetWork.isNetWork(context)) {
            // Reset so that a later load-more asks for page 2 and total_page is compared against
            // 1.
            page_count = 1;
            // Kept in a field so each callback path can dismiss the dialog it showed.
            customProgressDialog = CustomProgressDialog.show(context, "数据获取中", true, null);
            // Sends the staff number, the type and status filters, and the page and size as
            // strings.
            x.http().post(StructuralParametersDao.getmanagePetitionNew("1",
                    MySettings.login_staffNum, type, status, page_count + "",
                    page_size + ""), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The list is cleared only when a response arrives, so the old rows stay
                    // visible while the request is running.
                    getListdata.clear();
                    listdata = new AnalysisJsonDao(result).getListPetition();
                    getListdata.addAll(listdata);
                    // Rows exist, so TreatmentOne decides by "ret". With no rows, the adapter, if
                    // any, is refreshed to show the now empty list and the indicator stops.
                    if (listdata.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(context, "暂无数据");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        listView.stopRefresh();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure getListdata is left unchanged, so the previous rows stay on
                    // screen.
                    listView.stopRefresh();
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    TheUtils.ToastShort(context, "数据获取失败");
                }

                // Nothing to do on cancel or finish; all cleanup happens in onSuccess and onError.
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /*
     * 获取更多
     */
    private void getMoreData() {
        if (NetWork.isNetWork(context)) {

            // Replaces the dialog reference, so only the dialog from this request is dismissed by
            // its callbacks.
            customProgressDialog = CustomProgressDialog.show(context,
                    "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.getmanagePetitionNew("1",
                    MySettings.login_staffNum, type, status, page_count + "",
                    page_size + ""), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    listdata = new AnalysisJsonDao(result).getListPetition();
                    // Rows are appended only when the response reports "ret" "0", so error rows
                    // carrying "ret" and "msg" never reach the list.
                    if (listdata.size() > 0 && "0".equals(listdata.get(0).get("ret"))) {
                        getListdata.addAll(listdata);
                    }
                    // Any non-empty reply, error or not, is passed to TreatmentThree. An empty
                    // reply means no page exists at this number, so the counter is rolled back.
                    if (listdata.size() > 0) {
                        TreatmentThree();
                    } else {
                        page_count--;
                        listView.stopLoadMore();
                        TheUtils.ToastShort(context, "无更多数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolls back the increment from onLoadMore so the same page is requested on
                    // the next pull.
                    page_count--;
                    listView.stopLoadMore();
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    TheUtils.ToastShort(context, "数据获取失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 处理正常获取的数据
     */
    private void TreatmentOne() {
        // A new adapter is set on each successful refresh. With page_count at 1, a total_page of
        // "1" disables load-more through unonload, while "3" keeps it on through onload.
        if ("0".equals(listdata.get(0).get("ret"))) {

            adapter = new AdapterPetitionList(context, getListdata, "1");
            listView.setAdapter(adapter);
            if (Integer.valueOf(listdata.get(0).get("total_page")) == page_count) {
                unonload();
            } else {
                onload();
            }
        } else if ("-24".equals(listdata.get(0).get("ret"))) {
            // "-24" hands off to the re-login flow; the list is left unchanged.
            TheUtils.LoginAgain(context);

        } else if ("100".equals(listdata.get(0).get("ret"))) {
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
            // initData already added the response rows, which here carry the message, so the list
            // is cleared before the empty adapter is shown.
            getListdata.clear();
            adapter = new AdapterPetitionList(context, getListdata, "1");
            listView.setAdapter(adapter);
            unonload();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 处理更多
     */
    private void TreatmentThree() {
        // The adapter already wraps getListdata, which now holds the appended page. It is made here
        // only when the first load set none (it failed or brought no rows).
        if ("0".equals(listdata.get(0).get("ret"))) {
            // 获取成功
            if (adapter == null) {
                // An adapter is set only when the earlier refresh left none, for example when it
                // returned no rows or failed.
                adapter = new AdapterPetitionList(context, getListdata, "1");
                listView.setAdapter(adapter);
            }
            // getListdata already holds the rows appended in getMoreData, so a notify is enough to
            // show them.
            adapter.notifyDataSetChanged();
            // For example, with total_page "3" and page_count 3, the user is told there is nothing
            // more and load-more is turned off.
            if (Integer.valueOf(listdata.get(0).get("total_page")) == page_count) {
                TheUtils.ToastShort(context, "已无更多数据");
                unonload();

            } else {
                onload();
            }
        } else if (listdata.get(0).get("ret").equals("-24")) {
            // 您的账号已过期，请重新登录
            TheUtils.LoginAgain(context);
        } else if (listdata.get(0).get("ret").equals("100")) {
            // For "100" only the message is shown; nothing was appended because "ret" was not "0".
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Stops both pull indicators, stamps the current time as "yyyy-MM-dd HH:mm", and keeps
     * load-more on because more pages remain.
     */
    private void onload() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date()));
        listView.setPullLoadEnable(true);
    }

    /**
     * Same as onload except load-more is turned off, used on the last page or after an error
     * reply.
     */
    private void unonload() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date()));
        listView.setPullLoadEnable(false);
    }


    /**
     * Read when each request is built, so it must be set before the view is created to affect the
     * first load; a later call takes effect on the next refresh.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sent as the type filter on the next request; the empty default string is sent unchanged.
     */
    public void setType(String type) {
        this.type = type;
    }
}
