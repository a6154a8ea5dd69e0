/*
 * Shows the logged-in staff member's petitions as a paged, pull-to-refresh list and opens a
 * details screen for the tapped row. initData fetches page 1 and hands the result to TreatmentOne,
 * which rebuilds the list. getMoreData fetches the next page and hands it to TreatmentThree, which
 * appends rows. Responses come in through xUtils HTTP POST and are parsed by AnalysisJsonDao into
 * string maps. Both paths share getListdata, which backs the adapter, listdata, which holds the
 * latest parsed response, and page_count, which is rolled back when a load-more returns nothing or
 * fails.
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.veldalor.activity.BaseActivity;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_petition_list)
public class PetitionListActivity extends BaseActivity implements View.OnClickListener {
    private Context context = PetitionListActivity.this;
    @ViewInject(R.id.listview)
    private XListView listview;
    @ViewInject(R.id.add_depart)
    private ImageView add_depart;
    private AdapterPetitionList adapter;
    private CustomProgressDialog customProgressDialog;
    /**
     * listdata is replaced on every response and its first map carries ret, msg and total_page for
     * the Treatment methods. getListdata is the list handed to the adapter, so it is changed in
     * place rather than reassigned.
     */
    private List<Map<String, String>> listdata;
    private List<Map<String, String>> getListdata;
    /**
     * The 1-based page number and page size are sent to the server as strings. A page is requested
     * 10 rows at a time.
     */
    private int page_count = 1;
    private int page_size = 10;
    /**
     * Request code used for the add screen; onActivityResult reloads only for this code.
     */
    private int LIST_REQUEST_STATUS = 1112;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which dereferences listview and add_depart.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        // TitleMsg is inherited from BaseActivity and is set after setTitle has prepared the title
        // bar.
        TitleMsg.setText("签呈");
        add_depart.setVisibility(View.VISIBLE);
        add_depart.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {//点击接受签呈 其他待审批签呈跳转详情
                // The list position is offset by one from getListdata, so position 1 opens row 0.
                // Type "0" and an empty or literal "null" type open the generic details screen,
                // and types "8" and "10" both open the travel screen. Types "14", empty and "null"
                // pass "1000" instead of the row's own type. A type outside these values does
                // nothing on tap.
                if ("0".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, PetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("1".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, ReceivePetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("2".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, CarPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("3".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, PaymentPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("4".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, ExpensePetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("5".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, PurchasePetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("6".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, PapersPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("7".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, SealPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("8".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, TravelPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("9".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, OvertimePetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("10".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, TravelPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));

                } else if ("11".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, BecomePetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("12".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, ResignationPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("13".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, LeavePetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", getListdata.get(position - 1).get("type")));
                } else if ("14".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, RecruitPetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", "1000"));
                } else if ("".equals(getListdata.get(position - 1).get("type")) || "null".equals(getListdata.get(position - 1).get("type"))) {
                    startActivity(new Intent(context, PetitionDetailsActivity.class).putExtra("id", getListdata.get(position - 1).get("id")).putExtra("type", "1000"));
                }
            }
        });
        // The list is created here, before initData runs in onCreate, so the first onSuccess can
        // clear it and fill it.
        getListdata = new ArrayList<>();
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts from page 1 and replaces the whole list rather than
                // appending.
                page_count = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. getMoreData decrements it again on an
                // empty result or an error, so the next pull asks for the same page.
                page_count++;
                getMoreData();
            }
        });
        // Load-more starts enabled. unonload turns it off once the last page or a ret of 100 is
        // reached, and onload turns it back on.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_depart:
                startActivityForResult(new Intent(context, PetitionApprovalGridActivity.class), LIST_REQUEST_STATUS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the add screen triggers the reload from page 1; a cancelled
        // return leaves the list as it is.
        if (requestCode == LIST_REQUEST_STATUS && resultCode == RESULT_OK) {
            page_count = 1;
            initData();
        }
    }

    private void initData() {
        // Without a network no request is sent, so no dialog appears and the list stays unchanged.
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据获取中", true, null);
            x.http().post(StructuralParametersDao.getListPetitionNew(MySettings.login_staffNum, "" + page_count, "" + page_size), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Clearing and refilling the same list object keeps the adapter pointing at
                    // current data. A new adapter is still created in TreatmentOne when ret is 0.
                    getListdata.clear();
                    listdata = new AnalysisJsonDao(result).getListPetition();
                    getListdata.addAll(listdata);
                    // An empty parse result leaves getListdata already cleared. The notify call
                    // then shows an empty list, and the refresh header and dialog are closed here
                    // because TreatmentOne is skipped.
                    if (listdata.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(context, "暂无数据");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        listview.stopRefresh();
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // page_count needs no rollback here because a refresh has already set it to 1.
                    listview.stopRefresh();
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

    private void getMoreData() {
        if (NetWork.isNetWork(context)) {
            customProgressDialog = CustomProgressDialog.show(context, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.getListPetitionNew(MySettings.login_staffNum, "" + page_count, "" + page_size), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Unlike initData, nothing is cleared, so rows from earlier pages remain in
                    // getListdata.
                    listdata = new AnalysisJsonDao(result).getListPetition();
                    // Rows are appended only when the response carries status 0.
                    if (listdata.size() > 0 && "0".equals(listdata.get(0).get("ret"))) {
                        getListdata.addAll(listdata);
                    }
                    // Any non-empty response goes to TreatmentThree whatever its ret. An empty one
                    // rolls back the page, so a request for page 3 that returns nothing sets
                    // page_count back to 2.
                    if (listdata.size() > 0) {
                        TreatmentThree();
                    } else {
                        page_count--;
                        listview.stopLoadMore();
                        TheUtils.ToastShort(context, "无更多数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request also rolls back the page advance made in onLoadMore, so a
                    // retry asks for the same page.
                    page_count--;
                    listview.stopLoadMore();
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

    private void TreatmentOne() {
        // With ret 0, load-more stays enabled while pages remain. For example, total_page 3 with
        // page_count 1 calls onload, but total_page 1 with page_count 1 calls unonload.
        // Integer.valueOf is unboxed for the == comparison, so values are compared, not
        // references.
        if ("0".equals(listdata.get(0).get("ret"))) {
            adapter = new AdapterPetitionList(context, getListdata, "");
            listview.setAdapter(adapter);
            if (Integer.valueOf(listdata.get(0).get("total_page")) == page_count) {
                unonload();
            } else {
                onload();
            }
        } else if ("-24".equals(listdata.get(0).get("ret"))) {
            // A ret of -24 sends the user through TheUtils.LoginAgain and leaves the list as
            // parsed.
            TheUtils.LoginAgain(context);
        } else if ("100".equals(listdata.get(0).get("ret"))) {
            // A ret of 100 shows the server message and empties the list through a fresh adapter.
            // It also disables load-more, because there is nothing to page through.
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
            getListdata.clear();
            adapter = new AdapterPetitionList(context, getListdata, "");
            listview.setAdapter(adapter);
            unonload();
        }
        // The dialog is dismissed after every ret branch, including values that match none of
        // them.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    private void TreatmentThree() {
        // This relies on the adapter created by an earlier TreatmentOne. notifyDataSetChanged
        // shows the rows getMoreData appended. When page_count reaches total_page, for example 3
        // of 3, the user is told and load-more is turned off.
        if ("0".equals(listdata.get(0).get("ret"))) {
            adapter.notifyDataSetChanged();
            if (Integer.valueOf(listdata.get(0).get("total_page")) == page_count) {
                TheUtils.ToastShort(context, "已无更多数据");
                unonload();
            } else {
                onload();
            }
        } else if (listdata.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
        } else if (listdata.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(context, listdata.get(0).get("msg"));
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Stops both pull indicators and stamps the header with the current time to the minute. It
     * keeps load-more enabled for further pages.
     */
    private void onload() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview.setPullLoadEnable(true);
    }

    /**
     * Same as onload except that load-more is disabled, so pulling up at the bottom no longer
     * calls onLoadMore.
     */
    private void unonload() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview.setPullLoadEnable(false);
    }

}
