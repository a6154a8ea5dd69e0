/*
 * Home grid for users of a partner company. initData picks the tile set from
 * MySettings.login_IsSuperAdmin: "2" gets the logistics tiles and loses the second grid, and any
 * other value gets the business tiles plus the 买买金 grid. Tile clicks are dispatched by the tile's
 * name, not its position. Two background requests fill noteStateMap and redStatus, and
 * TreatmentFive and TreatmentTwo use them to toggle the adapter's red and blue markers. Returning
 * from the approval screen with RESULT_OK asks for the approval marker again.
 */
package com.veldalor.activity;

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

import com.veldalor.activity.basic.AttendanceRecordsActivity;
import com.veldalor.activity.basic.BusinessRecordActivity;
import com.veldalor.activity.basic.BusinessReportActivity;
import com.veldalor.activity.basic.ScanMainActivity;
import com.veldalor.activity.basic.SignActivity;
import com.veldalor.activity.petition.PetitionApprovalActivity;
import com.veldalor.activity.reg.RegCustomerVisitActivity;
import com.veldalor.adapter.AdapterMainActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForGridView;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 合作公司首页（IsSuperAdmin 0、1、3 为业务人员，2 为物流人员）。No caller passes an extra: the grid is
 * chosen from MySettings.login_IsSuperAdmin, and clicks are dispatched by tile name.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * Holds the main tiles built from partName and partIcon.
     */
    @ViewInject(R.id.gridView)
    private ListViewForGridView gridView;
    /**
     * Holds only the 买买金 tile, and is hidden for logistics staff.
     */
    @ViewInject(R.id.gridView2)
    private ListViewForGridView gridView2;
    @ViewInject(R.id.picture)
    private ImageView picture;
    @ViewInject(R.id.tv_line)
    private TextView tv_line;
    private AdapterMainActivity adapter;
    private AdapterMainActivity adapter2;
    /**
     * Each map is filled by its own callback and read only by the Treatment method that the
     * callback calls next.
     */
    private Map<String, String> noteStateMap, redStatus;

    /**
     * partName and partIcon are parallel by index. initData replaces them for logistics staff
     * before the adapter is built.
     */
    private String[] partName = {"考勤打卡", "客户拜访", "业务记录", "客户订单", "业务计划", "签呈审批", "考勤记录"}; //业务类型
    private int[] partIcon = {R.mipmap.button1_qiandao_new, R.mipmap.customer_visit, R.mipmap.button5_jilu_new, R.mipmap.button7_buy_new, R.mipmap.button14_huibao_new, R.mipmap.petition, R.mipmap.attendance_record};//图标资源
    // 物流人员
    private String[] partNameWuliu = {"考勤打卡", "订单配送", "签呈审批", "考勤记录"};
    /**
     * Must stay the same length and order as partNameWuliu.
     */
    private int[] partIconWuliu = {R.mipmap.button1_qiandao_new, R.mipmap.button16_fahuo_new, R.mipmap.petition, R.mipmap.attendance_record};
    private String[] partName2 = {"买买金"};
    private int[] partIcon2 = {R.mipmap.maimaijin_new};

    private Context mContext = this;
    /**
     * Request code for the approval screen; a RESULT_OK coming back under it refreshes the red dot.
     */
    private int RESULT_MAIN = 5007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();

        // Called after initData so that adapter already exists when TreatmentTwo uses it.
        redPetitionStatus();//看审批是否有红点
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("云媒云管理");

        super.BackButtonV(View.GONE);
        super.MenuButtonV(View.VISIBLE);

        // A transparent selector (color 0) hides the pressed highlight on the tiles.
        gridView.setSelector(new ColorDrawable(0));
        gridView2.setSelector(new ColorDrawable(0));

        // The width comes from the "ScreenProperties" preferences and falls back to 1080. Integer
        // math gives the height, e.g. 1080 * 466 / 1086 = 463.
        int pictureWidth = mContext.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE).getInt("WindowWidth", 1080);
        int pictureHeight = pictureWidth * 466 / 1086;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, pictureHeight);
        picture.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_MAIN && resultCode == RESULT_OK) {
            redPetitionStatus();//看审批是否有红点
        }
    }

    private void initData() {
        // The arrays are swapped before the adapter is created below, so the grid shows the
        // logistics set. adapter2 is not created in this branch.
        if ("2".equals(MySettings.login_IsSuperAdmin)) {
            partName = partNameWuliu;
            partIcon = partIconWuliu;
            gridView2.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
        } else {
            adapter2 = new AdapterMainActivity(mContext, partName2, partIcon2);
            gridView2.setAdapter(adapter2);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if ("买买金".equals(partName2[position])) {
                        startActivity(new Intent(mContext, PersonalCenterActivity.class));
                    }
                }
            });
        }
        adapter = new AdapterMainActivity(mContext, partName, partIcon);
        gridView.setAdapter(adapter);

        // Runs after the adapter is set, because TreatmentFive writes to it.
        getNote();//看是否有提示点

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The switch compares tile names, so reordering the arrays keeps clicks correct. A
                // name with no case does nothing.
                switch (partName[position]) {
                    case "考勤打卡":
                        startActivity(new Intent(mContext, SignActivity.class));
                        break;
                    case "客户拜访":
                        startActivity(new Intent(mContext, RegCustomerVisitActivity.class));
                        break;
                    case "业务记录":
                        startActivity(new Intent(mContext, BusinessRecordActivity.class));
                        break;
                    case "客户订单":
                        startActivity(new Intent(mContext, ScanMainActivity.class));
                        break;
                    case "业务计划":
                        startActivity(new Intent(mContext, BusinessReportActivity.class));
                        break;
                    case "签呈审批":
                        // Started for a result so that onActivityResult can refresh the approval
                        // marker under RESULT_MAIN.
                        startActivityForResult(new Intent(mContext, PetitionApprovalActivity.class), RESULT_MAIN);
                        break;
                    case "考勤记录":
                        startActivity(new Intent(mContext, AttendanceRecordsActivity.class));
                        break;
                    case "订单配送":
                        startActivity(new Intent(mContext, PeiSongMainActivity.class));
                        break;
                }
            }
        });
    }

    private void getNote() {//后台提示面的小红点
        x.http().post(StructuralParametersDao.GetNoteState(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String requestStr) {
                noteStateMap = new AnalysisJsonDao(requestStr).GetNoteState();
                // An empty map and any network error are both ignored here, so the markers keep
                // their current state.
                if (noteStateMap.size() > 0) {
                    TreatmentFive();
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
        x.http().post(StructuralParametersDao.redPetitionStatus(MySettings.login_staffNum), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                redStatus = new AnalysisJsonDao(s).redPetitionStatus();
                // An empty map shows a network toast, while onError below shows nothing.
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
        if ("0".equals(redStatus.get("ret"))) {
            // read_status "2" hides the approval marker and "1" shows it. Any other value leaves
            // it as it was, but the grid is still redrawn.
            if ("2".equals(redStatus.get("read_status"))) {
                adapter.showRed2(false);
            } else if ("1".equals(redStatus.get("read_status"))) {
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
     * 根据提示状态刷新红点和蓝点：1 红点，2 蓝点，3 红点和蓝点
     */
    public void TreatmentFive() {
        if ("0".equals(noteStateMap.get("ret"))) {
            String result = noteStateMap.get("result");
            // For example, result "3" turns on both markers, "1" only the red one, and any other
            // value turns both off.
            adapter.showRed("1".equals(result) || "3".equals(result));
            adapter.showBlue("2".equals(result) || "3".equals(result));
            adapter.notifyDataSetChanged();
        } else if ("-24".equals(noteStateMap.get("ret"))) {
            TheUtils.LoginAgain(mContext);//请重新登陆
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to TheUtils.exitBy2Click. super.onKeyDown is not called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TheUtils.exitBy2Click(mContext);//双击退出程序
        }
        return false;
    }
}
