/*
 * Shows the logged-in staff member's sign-in records between the intent's startTime and endTime.
 * initData fetches only when NetWork.isNetWork reports a connection. It widens the two dates to
 * the start and end of day, converts them with TheUtils.getStringToDate and posts the query. The
 * parsed list goes to TreatmentOne when non-empty and to TreatmentTwo otherwise. Every path after
 * a request starts closes the progress dialog.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterSignHistory;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.XListViewNoScrollview;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sign_history_record)
public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.listview)
    private XListViewNoScrollview mListViewNoScrollview;

    private CustomProgressDialog customProgress;//自定义dialog对象

    private Context mContext = this;

    /**
     * Parsed reply rows. The first row also carries the "ret" status that TreatmentOne checks.
     */
    private List<Map<String, String>> signHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initData() {
        String startTime = getIntent().getStringExtra("startTime");
        String endTime = getIntent().getStringExtra("endTime");

        // Without a connection the method does nothing: no dialog, no request and no toast, so the
        // list stays empty.
        if (NetWork.isNetWork(mContext)) {
            //创建一个dialog,并设置为不可取消
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            // Appending start-of-day and end-of-day times makes the range cover both chosen dates
            // in full, from the first second of startTime to the last second of endTime.
            String startTime2 = String.valueOf(TheUtils.getStringToDate(startTime+"00时00分00秒"));
            String endTime2 = String.valueOf(TheUtils.getStringToDate(endTime+"23时59分59秒"));

            x.http().post(StructuralParametersDao.getSignHistory(MySettings.login_staffNum,startTime2,endTime2), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    AnalysisJsonDao mAnalysisJsonDao = new AnalysisJsonDao(s);
                    signHistory = mAnalysisJsonDao.getSignHistory();

                    if (signHistory.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentTwo();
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

    //解析Json为null或者值都为null的处理
    private void TreatmentTwo() {
        //Json数据异常、空
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    private void TreatmentOne() {
        //ret为0 表示请求成功
        if (signHistory.get(0).get("ret").equals("0")) {
            AdapterSignHistory adapterSignHistory = new AdapterSignHistory(mContext,signHistory);
            mListViewNoScrollview.setAdapter(adapterSignHistory);
        } else if (signHistory.get(0).get("ret").equals("-24")){
            // ret "-24" calls TheUtils.LoginAgain. Any other code shows a "no sign-in info" toast
            // and leaves the list unset.
            TheUtils.LoginAgain(mContext);
        } else {
            //ret不为0
            TheUtils.ToastShort(mContext,"暂无签到信息");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("签到记录");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        // Turns off pull-to-refresh and load-more and stops any pending ones, so the list is
        // filled once by initData and has no paging.
        mListViewNoScrollview.setPullLoadEnable(false);
        mListViewNoScrollview.setPullRefreshEnable(false);
        mListViewNoScrollview.stopRefresh();
        mListViewNoScrollview.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
    }
}
