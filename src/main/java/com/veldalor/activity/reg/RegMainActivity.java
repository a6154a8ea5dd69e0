/*
 * Home menu screen: builds a grid of function tiles whose labels and icons depend on
 * MySettings.rank and MySettings.login_IsSuperAdmin, and routes each tap by grid position to
 * another activity. Two xUtils POST requests run on start: getNote feeds TreatmentFive, which
 * toggles the adapter's red and blue dots, and redPetitionStatus feeds TreatmentTwo, which toggles
 * the second red dot. The approval screen is opened for a result, so a RESULT_OK return re-runs
 * redPetitionStatus. Both callbacks use the adapter, which initData creates before either request
 * is sent.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.basic.BusinessQueryMainActivity;
import com.veldalor.activity.basic.BusinessRecordActivity;
import com.veldalor.activity.basic.BusinessReportActivity;
import com.veldalor.activity.basic.ScanMainActivity;
import com.veldalor.activity.basic.SignActivity;
import com.veldalor.activity.petition.PetitionApprovalActivity;
import com.veldalor.adapter.AdapterMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForGridView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is attached by xUtils, which only happens because onCreate calls x.view().inject.
 */
@ContentView(R.layout.activity_reg_main)
public class RegMainActivity extends BaseActivity {

    @ViewInject(R.id.gridView)
    private ListViewForGridView gridView;
    @ViewInject(R.id.gridView2)
    private ListViewForGridView gridView2;
    @ViewInject(R.id.picture)
    private ImageView picture;
    @ViewInject(R.id.tv_line)
    private TextView tv_line;
    /**
     * Built in initData; TreatmentTwo and TreatmentFive call its showRed, showBlue and showRed2
     * flags and then notifyDataSetChanged.
     */
    private AdapterMainActivity adapter;
    /**
     * noteStateMap is replaced by each getNote response and redStatus by each redPetitionStatus
     * response; each is read only inside the matching callback.
     */
    private Map<String, String> noteStateMap, redStatus;
    private CustomProgressDialog customProgress;
    /**
     * Static, so the last read_status survives across instances; the default "2" matches the value
     * TreatmentTwo maps to hiding the dot.
     */
    public static String redStatusShow = "2";//审批红点状态

    /**
     * partName and partIcon are parallel arrays: tile i shows label i with icon i, and i is the
     * position the click switch receives, so the two must keep equal length and matching order.
     */
    private String[] partName = {"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "签呈审批"}; //业务类型
    private int[] partIcon = {R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.petition};//图标资源
    /**
     * Tiles for gridView2, which initView hides together with tv_line.
     */
    private String[] partName2 = {"买买金","禾鸟集采","禾鸟便利店","云仓储"}; //业务类型
    private int[] partIcon2 = {R.mipmap.maimaijin_new,R.mipmap.xunmaojicai_new,R.mipmap.xunmaobianlidian_new, R.mipmap.yuncangchu_new};//图标资源

    private Context mContext = this;
    /**
     * Request code shared by every startActivityForResult call here and the check in
     * onActivityResult.
     */
    private int RESULT_REG_MAIN = 5005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which touches the injected views.
        x.view().inject(this);
        initView();
        initData();

        // Called after initData, so the adapter exists by the time the response reaches
        // TreatmentTwo.
        redPetitionStatus();//看审批是否有红点
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("云媒云管理");

        super.BackButtonV(View.GONE);
        super.MenuButtonV(View.VISIBLE);

        gridView.setSelector(new ColorDrawable(0));
        gridView2.setSelector(new ColorDrawable(0));

        gridView2.setVisibility(View.GONE);
        tv_line.setVisibility(View.GONE);

        // Screen width saved under "ScreenProperties"/"WindowWidth"; 1080 is used if nothing was
        // stored.
        int pictureWidth = mContext.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE).getInt("WindowWidth", 1080);
        // Keeps the banner at a 1086:466 ratio with integer division, e.g. 1080 * 466 / 1086 =
        // 503280 / 1086 = 463 pixels high.
        int pictureHeight = pictureWidth * 466 / 1086;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, pictureHeight);
        picture.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the approval screen refreshes the dot; other result codes
        // leave it as it was.
        if (requestCode == RESULT_REG_MAIN) {
            if(resultCode == RESULT_OK){
                redPetitionStatus();//看审批是否有红点
            }
        }
    }

    private void initData() {
        // Six tiles unless rank is "30" or IsSuperAdmin is "3"; in that case rank "4", rank "1" or
        // IsSuperAdmin "1" give eight tiles, with "HR管理" at index 5, approval at 6 and query at 7.
        // Example: rank "30", IsSuperAdmin "0" falls to the last branch and keeps six tiles; any
        // other combination keeps the six-tile field defaults.
        if (!"30".equals(MySettings.rank) && !"3".equals(MySettings.login_IsSuperAdmin)) {

            if ("4".equals(MySettings.rank)) {

                partName = new String[]{"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "签呈审批"};
                partIcon = new int[]{R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.petition};
            } else {

                partName = new String[]{"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "签呈审批"};
                partIcon = new int[]{R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.petition};
            }
        } else if ("4".equals(MySettings.rank)) {

            partName = new String[]{"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "HR管理", "签呈审批", "业务查询"};
            partIcon = new int[]{R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.hr_manage, R.mipmap.petition, R.mipmap.button1_yewuchaxun_new};
        } else if ("1".equals(MySettings.rank)) {

            partName = new String[]{"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "HR管理", "签呈审批", "业务查询"};
            partIcon = new int[]{R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.hr_manage, R.mipmap.petition, R.mipmap.button1_yewuchaxun_new};
        } else if ("1".equals(MySettings.login_IsSuperAdmin)) {

            partName = new String[]{"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "HR管理", "签呈审批", "业务查询"};
            partIcon = new int[]{R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.hr_manage, R.mipmap.petition, R.mipmap.button1_yewuchaxun_new};
        } else if ("0".equals(MySettings.login_IsSuperAdmin)) {

            partName = new String[]{"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "签呈审批"};
            partIcon = new int[]{R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.petition};
        }

        // Created only after the arrays are chosen, so the grid and the click switch agree on
        // positions.
        adapter = new AdapterMainActivity(mContext, partName, partIcon);
        gridView.setAdapter(adapter);

        // Fired after the adapter is set, so TreatmentFive can update it.
        getNote();//看是否有提示点

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions 0 to 4 are the same in both layouts, so they map directly to fixed
                // screens.
                switch (position) {
                    case 0:
                        startActivity(new Intent(mContext, SignActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mContext, RegCustomerVisitActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mContext, BusinessRecordActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mContext, ScanMainActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mContext,BusinessReportActivity.class));
                        break;
                    case 5:
                        // Repeats the initData test: when the eight-tile menu is showing, index 5
                        // is HR and opens RegHrMainActivity; otherwise index 5 is approval.
                        // Example: rank "30", IsSuperAdmin "0" has six tiles, so it opens
                        // PetitionApprovalActivity for a result.
                        if ("30".equals(MySettings.rank) || "3".equals(MySettings.login_IsSuperAdmin)) {
                            if (!"4".equals(MySettings.rank) && !"1".equals(MySettings.rank) && !"1".equals(MySettings.login_IsSuperAdmin)) {//跳转到审批
                                Intent intent = new Intent(mContext, PetitionApprovalActivity.class);
                                startActivityForResult(intent,RESULT_REG_MAIN);
                            } else {//跳转到HR管理
                                Intent intent = new Intent(mContext, RegHrMainActivity.class);
                                startActivity(intent);
                            }
                        } else if ("4".equals(MySettings.rank)) {

                            startActivityForResult(new Intent(mContext, PetitionApprovalActivity.class),RESULT_REG_MAIN);
                        } else {

                            startActivityForResult(new Intent(mContext, PetitionApprovalActivity.class),RESULT_REG_MAIN);
                        }

                        break;
                    // Index 6 exists only in the eight-tile menu; every branch opens approval for
                    // a result, so its return refreshes the dot.
                    case 6://审批
                        if ("4".equals(MySettings.rank)) {

                            startActivityForResult(new Intent(mContext, PetitionApprovalActivity.class),RESULT_REG_MAIN);
                        } else if ("1".equals(MySettings.rank)) {

                            startActivityForResult(new Intent(mContext, PetitionApprovalActivity.class),RESULT_REG_MAIN);
                        } else {

                            startActivityForResult(new Intent(mContext, PetitionApprovalActivity.class),RESULT_REG_MAIN);
                        }
                        break;
                    // Index 7, business query, exists only in the eight-tile menu.
                    case 7:
                        startActivity(new Intent(mContext, BusinessQueryMainActivity.class));
                        break;
                }
            }
        });
    }

    private void getNote() {//后台提示面的小红点

        // The parsed map decides the path: non-empty goes to TreatmentFive, empty goes to
        // TreatmentFour, which only dismisses the progress dialog. Errors and cancellations do
        // nothing, so the dots keep their previous state.
        x.http().post(StructuralParametersDao.GetNoteState(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String requestStr) {

                noteStateMap = new AnalysisJsonDao(requestStr).GetNoteState();

                if (noteStateMap.size() > 0) {
                    TreatmentFive();//请求成功开始处理数据
                } else {
                    TreatmentFour();//请求失败开始处理数据
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 红点
     */
    private void redPetitionStatus() {
        // Posts the logged-in staff number; a non-empty parsed map goes to TreatmentTwo, an empty
        // one shows a short network-error toast.
        x.http().post(StructuralParametersDao.redPetitionStatus(MySettings.login_staffNum), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                redStatus = new AnalysisJsonDao(s).redPetitionStatus();

                if (redStatus.size() > 0) {
                    TreatmentTwo();
                } else {
                    TheUtils.ToastShort(mContext, "网络异常");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void TreatmentTwo() {

        // ret "0" applies read_status: "1" shows the second red dot and "2" hides it, while any
        // other value leaves the flag but still redraws. ret "100" toasts the server msg, "-24"
        // sends the user to log in again, and other codes are ignored.
        if ("0".equals(redStatus.get("ret"))) {

            // Written to the static field, so other code can read the latest status.
            redStatusShow = redStatus.get("read_status");

            if (redStatusShow.equals("2")) {

                adapter.showRed2(false);
            } else if (redStatusShow.equals("1")) {

                adapter.showRed2(true);
            }

            adapter.notifyDataSetChanged();
        } else if ("100".equals(redStatus.get("ret"))) {

            TheUtils.ToastShort(mContext, redStatus.get("msg"));
        } else if ("-24".equals(redStatus.get("ret"))) {

            TheUtils.LoginAgain(mContext);
        }
    }

    /**
     * 关闭进度框
     */
    public void TreatmentFour() {

        if (customProgress != null) {
            customProgress.dismiss();//隐藏滚动条
        }
    }

    /**
     * 根据提示状态刷新红点和蓝点
     */
    public void TreatmentFive() {

        // With ret "0", result "1" shows red only, "2" shows blue only and "3" shows both; any
        // other result changes nothing. ret "-24" forces a new login.
        if (noteStateMap.get("ret").equals("0")) {

            if (noteStateMap.get("result").equals("1")) {
                adapter.showRed(true);
                adapter.showBlue(false);
                adapter.notifyDataSetChanged();
            } else if (noteStateMap.get("result").equals("2")) {
                adapter.showBlue(true);
                adapter.showRed(false);
                adapter.notifyDataSetChanged();
            } else if (noteStateMap.get("result").equals("3")) {
                adapter.showRed(true);
                adapter.showBlue(true);
                adapter.notifyDataSetChanged();
            }

        } else if (noteStateMap.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);//请重新登陆
        }

        // Runs whatever ret was, so the progress dialog closes on every parsed response.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to TheUtils.exitBy2Click; every key, back included, returns false without
        // calling super.
        if (keyCode == event.KEYCODE_BACK) {

            TheUtils.exitBy2Click(mContext);//双击退出程序
        }

        return false;
    }

}
