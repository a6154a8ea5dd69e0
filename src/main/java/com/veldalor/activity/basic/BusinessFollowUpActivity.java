/*
 * Shows the business follow-up entries fetched by an HTTP POST, under a header with the logged-in
 * user's avatar and name. onCreate sizes the header, then initData posts the request only when a
 * network is available. onSuccess parses and reverses the rows, then TreatmentOne branches on a
 * status code while TreatmentTwo reports failure; both dismiss the progress dialog held in
 * customProgress. Tapping a row opens the details screen with request code 1001, and a 999 result
 * from it reloads the list.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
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

@ContentView(R.layout.activity_business_follow_up)
public class BusinessFollowUpActivity extends BaseActivity {

    private Context context=BusinessFollowUpActivity.this;

    private CustomProgressDialog customProgress;

    @ViewInject(R.id.f_listview)
    private ListView f_listview;

    @ViewInject(R.id.title_bg)
    private ImageView title_bg;
    @ViewInject(R.id.title_icon)
    private CircleImageView circleImageView;
    @ViewInject(R.id.title_name)
    private TextView title_name;
    private AdapterBusinessFollowUp adapter;
    /**
     * Shared by the HTTP callback, TreatmentOne and the row click listener; the listener reads
     * this field rather than a captured list, so after a reload it indexes the new rows.
     */
    private List<Map<String,String>> dataList;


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
        super.SetTitleName("新增业务跟进");
        f_listview= (ListView) findViewById(R.id.f_listview);
        title_bg= (ImageView) findViewById(R.id.title_bg);
        SharedPreferences sharedPreferences =getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        int windowwidth=sharedPreferences.getInt("WindowWidth",1080);
        // Header height scales 400 px at a 1080 px width: a width of 720 gives 400*720/1080 = 266
        // after integer truncation, and a missing key falls back to 1080, giving 400.
        int picture_height=400*windowwidth/1080;
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,picture_height);
        title_bg.setLayoutParams(layoutParams);
        circleImageView= (CircleImageView) findViewById(R.id.title_icon);
        Glide.with(context).load(MySettings.login_HeadIcon).error(R.mipmap.follow_up_icon).into(circleImageView);
        // title_name gets no findViewById call, so it depends on x.view().inject in onCreate
        // having run before initView.
        title_name.setText(MySettings.login_username);
    }


    private void initData() {
        // With no network nothing happens: no dialog, no toast, and the list keeps whatever it
        // showed before.
        if(NetWork.isNetWork(BusinessFollowUpActivity.this)){
            customProgress= CustomProgressDialog.show(this,"数据获取中...",true,null);
            x.http().post(StructuralParametersDao.GetBusinessFollowList(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    AnalysisJsonDao analysisJsonDao=new AnalysisJsonDao(s);
                    dataList=analysisJsonDao.GetBusinessFollowList();
                    //将数据反转
                    Collections.reverse(dataList);
                    // An empty result is handled the same way as a request error.
                    if(dataList.size()>0){
                        TreatmentOne();
                    }else{
                        TreatmentTwo();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TreatmentTwo();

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
     * Status "0" binds the rows and enables clicks, "-24" hands off to TheUtils.LoginAgain, and
     * "100" shows an empty list. Any other code leaves the list unchanged, but the dialog is still
     * dismissed.
     */
    public void TreatmentOne(){
        if("0".equals(dataList.get(0).get("ret"))){
            adapter=new AdapterBusinessFollowUp(context,dataList);
            f_listview.setAdapter(adapter);
            f_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes dataList, which is the same list the adapter was built
                    // from, so each row maps to its own BusinessID.
                    startActivityForResult(new Intent(context,BusinessFollowUpDetailsActivity.class)
                            .putExtra("businessID",dataList.get(position).get("BusinessID")),1001);
                }
            });
        }else if("-24".equals(dataList.get(0).get("ret"))){
            TheUtils.LoginAgain(context);
        }else if("100".equals(dataList.get(0).get("ret"))){
            TheUtils.ToastShort(context,"暂无新增业务");
            // Cleared so that the row carrying the "100" status is not itself shown as an entry.
            dataList.clear();
            adapter=new AdapterBusinessFollowUp(context,dataList);
            f_listview.setAdapter(adapter);
        }
        if(customProgress !=null){
            customProgress.dismiss();
        }
    }

    public void TreatmentTwo(){
        TheUtils.ToastShort(context,"数据获取失败");
        if(customProgress !=null){
            customProgress.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A reload goes through initData again and shows a fresh progress
        // dialog.
        if(resultCode==999&&requestCode==1001){
            initData();
        }
    }
}
