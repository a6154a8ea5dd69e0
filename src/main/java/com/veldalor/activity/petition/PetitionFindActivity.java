/*
 * Lets the user pick a status and a petition type from two option pickers, then returns both as
 * string codes to the calling screen. Each picker's select listener turns the chosen entry into a
 * code, stores it in status or type, and updates the matching TextView. The query button puts both
 * codes into an Intent, sets result code 200 and finishes. showCount goes up when a picker opens
 * and down on select or cancel, and the back key uses it to choose between closing the pickers and
 * leaving the screen.
 */
package com.veldalor.activity.petition;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.PickerView.OptionsPickerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 签呈查询
 */
@ContentView(R.layout.activity_petition_find)
public class PetitionFindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 状态
     */
    @ViewInject(R.id.rl_1)
    private RelativeLayout rl_1;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    private OptionsPickerView<String> mOpv1;
    private ArrayList<String> mListStatus = new ArrayList<>();
    /**
     * status stays empty until an entry other than the first is chosen. Whatever it holds is sent
     * unchanged by the query button.
     */
    private String status = "";

    /**
     * 类型
     */
    @ViewInject(R.id.rl_2)
    private RelativeLayout rl_2;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    private OptionsPickerView<String> mOpv2;
    private ArrayList<String> mListType = new ArrayList<>();
    /**
     * type starts empty, like status, and is returned as it stands if the type picker is never
     * used.
     */
    private String type = "";

    /**
     * 查询
     */
    @ViewInject(R.id.query)
    private TextView query;

    /**
     * showCount counts picker openings that no select or cancel callback has yet matched.
     * onKeyDown treats zero as no picker showing.
     */
    private int showCount = 0;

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
        TitleMsg.setText("签呈查询");

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        query.setOnClickListener(this);
        tv_status.setText("全部");
        tv_type.setText("全部");
    }

    private void initData() {

        mListStatus.add("全部");
        mListStatus.add("审核中");
        mListStatus.add("已完成");
        mListStatus.add("已完成已支付");
        mListStatus.add("已完成未支付");
        mListStatus.add("已作废");
        mOpv1 = new OptionsPickerView<>(this);
        mOpv1.setTitle("选择状态");
        mOpv1.setPicker(mListStatus);
        mOpv1.setCyclic(false, false, false);
        // 添加默认项
        mOpv1.setSelectOptions(0, 0, 0);
        // 设置监听
        mOpv1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                showCount--;
                // Codes are chosen by comparing label text, not index. For example, index 1 gives
                // "审核中" and status "3". An entry renamed in mListStatus but not in these branches
                // matches nothing, and status keeps its previous value.
                String st = mListStatus.get(options1);
                if (st.equals("全部")) {
                    status = "";
                } else if (st.equals("审核中")) {
                    status = "3";
                } else if (st.equals("已完成")) {
                    status = "4";
                } else if (st.equals("已完成已支付")) {
                    status = "5";
                } else if (st.equals("已完成未支付")) {
                    status = "6";
                } else if (st.equals("已作废")) {
                    status = "7";
                }
                tv_status.setText(mListStatus.get(options1));
            }
        });
        // 设置监听
        mOpv1.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        // The order of entries here defines the type codes returned by the select listener.
        // Inserting an entry shifts the code of every entry after it.
        mListType.add("全部");
        mListType.add("通用签呈");
        mListType.add("领用签呈");
        mListType.add("用车签呈");

        mListType.add("付款签呈");
        mListType.add("报销签呈");
        mListType.add("采购签呈");
        mListType.add("用证签呈");
        mListType.add("用印签呈");

        mListType.add("出差签呈");
        mListType.add("加班签呈");
        mListType.add("外出签呈");
        mListType.add("转正签呈");
        mListType.add("离职签呈");
        mListType.add("请假签呈");
        mListType.add("招聘签呈");
        mOpv2 = new OptionsPickerView<>(this);
        mOpv2.setTitle("选择类型");
        mOpv2.setPicker(mListType);
        mOpv2.setCyclic(false, false, false);
        // 添加默认项
        mOpv2.setSelectOptions(0, 0, 0);
        // 设置监听
        mOpv2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                showCount--;
                // 类型编号为列表下标减一，"全部"为空
                if (options1 == 0) {
                    type = "";
                } else {
                    // For example, index 4, "付款签呈", gives type "3", and index 15, "招聘签呈", gives
                    // "14".
                    type = String.valueOf(options1-1);
                }
                tv_type.setText(mListType.get(options1));
            }
        });
        // 设置监听
        mOpv2.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Opening either picker raises showCount so that the back key can close it. Query returns
        // the current codes whether or not a picker was used.
        switch (v.getId()) {
            case R.id.rl_1:
                mOpv1.show();
                showCount++;
                break;
            case R.id.rl_2:
                mOpv2.show();
                showCount++;
                break;
            case R.id.query:
                Intent intent=new Intent();
                intent.putExtra("status",status);
                intent.putExtra("type",type);
                // The caller receives 200 as the result code, not RESULT_OK, together with the two
                // extras.
                setResult(200,intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no picker counted as open, back finishes the screen. Otherwise both pickers are
        // closed, whichever one was showing, and the counter drops by one. Returning true in both
        // cases keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0) {
                finish();
            } else {
                mOpv1.close();
                mOpv2.close();
                showCount--;
            }
            return true;
        }
        // Only back is consumed here; other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
