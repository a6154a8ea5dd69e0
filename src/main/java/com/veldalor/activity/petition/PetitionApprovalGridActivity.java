/*
 * Shows three grids of petition categories and turns a tap on a cell into the launch of the
 * matching form screen. Each grid gets its own adapter built from a label array and an icon array
 * that line up by index. Every launch uses the same request code, so onActivityResult treats a
 * successful reply from any form the same way and passes RESULT_OK on to whatever started this
 * screen. onCreate must run the view injection before initView, because initView reads the
 * injected grid fields.
 */
package com.veldalor.activity.petition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.add.AddBecomePetitionActivity;
import com.veldalor.activity.petition.add.AddCarPetitionActivity;
import com.veldalor.activity.petition.add.AddExpensePetitionActivity;
import com.veldalor.activity.petition.add.AddLeavePetitionActivity;
import com.veldalor.activity.petition.add.AddOvertimePetitionActivity;
import com.veldalor.activity.petition.add.AddPapersPetitionActivity;
import com.veldalor.activity.petition.add.AddPaymentPetitionActivity;
import com.veldalor.activity.petition.add.AddPurchasePetitionActivity;
import com.veldalor.activity.petition.add.AddReceivePetitionActivity;
import com.veldalor.activity.petition.add.AddRecruitPetitionActivity;
import com.veldalor.activity.petition.add.AddResignationPetitionActivity;
import com.veldalor.activity.petition.add.AddSealPetitionActivity;
import com.veldalor.activity.petition.add.AddTravelPetitionActivity;
import com.veldalor.activity.petition.add.PetitionSubmitActivity;
import com.veldalor.adapter.AdapterPetitionApprovalGrid;
import com.veldalor.staff.activity.R;
import com.veldalor.view.ListViewForGridView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 各类签呈
 */
@ContentView(R.layout.activity_petition_approval_grid)
public class PetitionApprovalGridActivity extends BaseActivity {

    /**
     * Holding the activity as a field lets the anonymous click listeners below build Intents
     * without writing PetitionApprovalGridActivity.this.
     */
    private Context context = this;
    @ViewInject(R.id.recycler_view)
    private ListViewForGridView recycler_view;
    private AdapterPetitionApprovalGrid adapter;
    /**
     * partName and partIcon are paired by index, so label 0 is shown with icon 0. Both arrays must
     * keep the same length and order as the position branches in the first click listener.
     */
    String[] partName = {"通用", "领用", "用车"};
    // 标题对应的ICON
    private int[] partIcon = {R.mipmap.petition_tongyong, R.mipmap.petition_lingyong, R.mipmap.petition_yongche};

    @ViewInject(R.id.recycler_view_finance)
    private ListViewForGridView recycler_view_finance;
    private AdapterPetitionApprovalGrid adapter2;
    /**
     * The five finance labels pair with partIconFinance by index, and their order must match the
     * branches in the finance grid's click listener.
     */
    String[] partNameFinance = {"付款", "报销", "采购", "用证", "用印"};
    // 标题对应的ICON
    private int[] partIconFinance = {R.mipmap.petition_fukuan, R.mipmap.petition_baoxiao,R.mipmap.petition_caigou,R.mipmap.petition_zhengjian, R.mipmap.petition_yongyin};

    @ViewInject(R.id.recycler_view_human)
    private ListViewForGridView recycler_view_human;
    private AdapterPetitionApprovalGrid adapter3;
    /**
     * The seven labels pair with partIconHuman by index. Reordering them without changing the
     * branches in the click listener would open the wrong form.
     */
    String[] partNameHuman = {"出差", "加班", "外出", "转正", "离职", "请假", "招聘"};
    // 标题对应的ICON
    private int[] partIconHuman = {R.mipmap.petition_chuchai, R.mipmap.petition_jiaban,R.mipmap.petition_waichu,R.mipmap.petition_zhuanzheng, R.mipmap.petition_lizhi, R.mipmap.petition_qingjia, R.mipmap.petition_zhaopin};

    /**
     * This is the request code shared by every form launched from the three grids.
     * onActivityResult checks only this value, so it cannot tell which form replied.
     */
    private int Grid_REQUEST_STATUS = 1114;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils fills the @ViewInject grid fields here. If initView ran first, the grids would
        // still be null.
        x.view().inject(this);

        initView();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈分类");

        //通用、领用、用车
        adapter = new AdapterPetitionApprovalGrid(partName, partIcon, context);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branches follow the order of partName: 0 opens PetitionSubmitActivity, 1
                // opens AddReceivePetitionActivity and 2 opens AddCarPetitionActivity. Any other
                // position starts nothing.
                if(position==0){
                    startActivityForResult(new Intent(context, PetitionSubmitActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==1){
                    startActivityForResult(new Intent(context, AddReceivePetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==2){
                    startActivityForResult(new Intent(context, AddCarPetitionActivity.class), Grid_REQUEST_STATUS);
                }
            }
        });

        //付款、报销、采购、用证、用印
        adapter2 = new AdapterPetitionApprovalGrid(partNameFinance, partIconFinance, context);
        recycler_view_finance.setAdapter(adapter2);
        recycler_view_finance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branches follow the order of partNameFinance. For example, position 3 opens
                // AddPapersPetitionActivity and position 4 opens AddSealPetitionActivity.
                if(position==0){
                    startActivityForResult(new Intent(context, AddPaymentPetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==1){
                    startActivityForResult(new Intent(context, AddExpensePetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==2){
                    startActivityForResult(new Intent(context, AddPurchasePetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==3){
                    startActivityForResult(new Intent(context, AddPapersPetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==4){
                    startActivityForResult(new Intent(context, AddSealPetitionActivity.class), Grid_REQUEST_STATUS);
                }
            }
        });

        //出差、加班、外出、转正、离职、请假、招聘
        adapter3 = new AdapterPetitionApprovalGrid(partNameHuman, partIconHuman, context);
        recycler_view_human.setAdapter(adapter3);
        recycler_view_human.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 2 both open AddTravelPetitionActivity and differ only in the
                // "type" extra: "1" for the first cell and "2" for the third. One form screen
                // therefore serves two labels.
                if(position==0){
                    startActivityForResult(new Intent(context, AddTravelPetitionActivity.class).putExtra("type", "1"), Grid_REQUEST_STATUS);
                }
                else if(position==1){
                    startActivityForResult(new Intent(context, AddOvertimePetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==2){
                    startActivityForResult(new Intent(context, AddTravelPetitionActivity.class).putExtra("type", "2"), Grid_REQUEST_STATUS);
                }
                else if(position==3){
                    startActivityForResult(new Intent(context, AddBecomePetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==4){
                    startActivityForResult(new Intent(context, AddResignationPetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==5){
                    startActivityForResult(new Intent(context, AddLeavePetitionActivity.class), Grid_REQUEST_STATUS);
                }
                else if(position==6){
                    startActivityForResult(new Intent(context, AddRecruitPetitionActivity.class), Grid_REQUEST_STATUS);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying the shared code is forwarded. A cancelled form leaves
        // this screen's result as it was, which starts as RESULT_CANCELED. Setting the result does
        // not finish the activity, so the grid stays open for another pick.
        if (requestCode == Grid_REQUEST_STATUS && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK);
        }
    }
}
