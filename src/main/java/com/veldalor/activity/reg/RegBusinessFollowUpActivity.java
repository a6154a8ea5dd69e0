/*
 * Shows the history of business follow-up records under a header that holds the logged-in user's
 * avatar and name. initView sizes the header image from the stored screen width and loads the
 * avatar. initData then posts the follow-up list request, but only when NetWork reports a
 * connection. A successful parse is reversed and handed to TreatmentOne, which binds
 * AdapterBusinessFollowUp according to the "ret" status, while errors and empty results go to
 * TreatmentTwo. Tapping a row opens BusinessFollowUpDetailsActivity with request code 1001, and a
 * 999 result from it reloads the list.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.basic.BusinessFollowUpDetailsActivity;
import com.veldalor.adapter.AdapterBusinessFollowUp;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.CircleImageView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//跟进历史记录
@ContentView(R.layout.activity_business_follow_up)
public class RegBusinessFollowUpActivity extends BaseActivity {
    private Context context = this;
    @ViewInject(R.id.f_listview)
    private ListView f_listview;
    private AdapterBusinessFollowUp adapter;
    /**
     * Parsed records in reversed order. The adapter and the row click listener both index into
     * this same list, and entry 0 after reversal supplies "ret".
     */
    private List<Map<String,String>> dataList;
    @ViewInject(R.id.title_bg)//列表头部背景图片
    private ImageView title_bg;
    @ViewInject(R.id.title_icon)//进入历史跟进记录人员头像
    private CircleImageView circleImageView;
    @ViewInject(R.id.title_name)//进入历史跟进记录人员姓名
    private TextView title_name;
    private CustomProgressDialog customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("历史记录");
        f_listview = (ListView)findViewById(R.id.f_listview);
        title_bg = (ImageView)findViewById(R.id.title_bg);

        SharedPreferences sharedPreferences = getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        // 1080 is used when no width has been stored, which gives a header height of 400; layout
        // params take pixels.
        int WindowWidth = sharedPreferences.getInt("WindowWidth", 1080);
        // Keeps the header height at 400/1080 of the screen width using integer division; a width
        // of 720 gives 288000 / 1080 = 266.
        int heightDP = 400 * WindowWidth / 1080;

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDP);
        title_bg.setLayoutParams(layoutParam);

        circleImageView = (CircleImageView)findViewById(R.id.title_icon);
        title_name = (TextView)findViewById(R.id.title_name);

        //加载头像
        Glide.with(context).load(MySettings.login_HeadIcon).error(R.mipmap.follow_up_icon).into(circleImageView);
        title_name.setText(MySettings.login_username);

    }

    private void initData() {
        // Without a connection nothing happens: no progress dialog, no request and no toast.
        if (NetWork.isNetWork(this)) {
            customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.GetBusinessFollowList(), new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onError(Throwable e, boolean arg1) {
                    TreatmentTwo();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String jsonStr) {
                    dataList = new AnalysisJsonDao(jsonStr).GetBusinessFollowList();
                    // The list is reversed before the size check, so the "ret" read in
                    // TreatmentOne comes from whichever entry was last in parsed order.
                    Collections.reverse(dataList);
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentTwo();
                    }
                }
            });

        }
    }
    //数据不为0时
    public void TreatmentOne(){
        if ("0".equals(dataList.get(0).get("ret"))){
            adapter = new AdapterBusinessFollowUp(context, dataList);
            f_listview.setAdapter(adapter);
            f_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Row position i indexes dataList directly, which works because the adapter
                    // was built from the same list; the record's "BusinessID" is sent as
                    // "businessID".
                    startActivityForResult(new Intent(context, BusinessFollowUpDetailsActivity.class).putExtra("businessID", dataList.get(i).get("BusinessID")),1001);
                }
            });
        }else if ("-24".equals(dataList.get(0).get("ret"))){
            TheUtils.LoginAgain(context);
        }else if ("100".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(context,"暂无历史记录");
            // On "100" the list is cleared and an empty adapter is set, so rows from an earlier
            // load disappear when a reload finds no history.
            dataList.clear();
            adapter = new AdapterBusinessFollowUp(context, dataList);
            f_listview.setAdapter(adapter);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }

    }

    //数据为0时
    public void TreatmentTwo(){
        // Called both for request errors and for an empty parse, so the user sees the same failure
        // toast in either case.
        TheUtils.ToastShort(context,"数据获取失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: only the details screen started from a row (1001) returning 999
        // triggers a reload.
        if (resultCode == 999 && requestCode == 1001) {
            initData();
        }
    }
}
