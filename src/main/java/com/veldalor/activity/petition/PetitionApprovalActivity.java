/*
 * Two-tab petition screen: tab one hosts FragmentLaunch and tab two FragmentReceive, each swapped
 * into R.id.framelayout while the tab indicator and text colours are updated. The status and type
 * filters start empty and are handed to whichever fragment is built. A returning result with code
 * 200 replaces both filters and rebuilds the tab currently shown. The title button opens
 * PetitionApprovalGridActivity, and a RESULT_OK return from it resets the view to tab one. Leaving
 * through the back button or the back key sets RESULT_OK before finishing.
 */
package com.veldalor.activity.petition;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentLaunch;
import com.veldalor.fragment.FragmentReceive;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：签呈审批
 */
@ContentView(R.layout.activity_petition_approval)
public class PetitionApprovalActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    @ViewInject(R.id.title_one_tv)
    private TextView title_one;
    @ViewInject(R.id.title_two_tv)
    private TextView title_two;
    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;
    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;
    private FragmentLaunch fragmentLaunch;
    private FragmentReceive fragmentReceive;
    /**
     * Request code for PetitionApprovalGridActivity, matched in onActivityResult to refresh after
     * a new petition.
     */
    private int APPROVLA_REQUEST_STATUS = 1113;
    /**
     * Filters passed to both fragments; empty strings until a screen returns result code 200.
     */
    private String status = "";
    private String type = "";
    @ViewInject(R.id.btnBack)
    private ImageView btnBack;
    @ViewInject(R.id.search_rl)
    private RelativeLayout search_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        setDefaultFragment();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);  //右侧按钮显示
        TitleMsg.setText("签呈审批");
        TitleBtn.setVisibility(View.VISIBLE);
        TitleBtn.setText("发起");
        TitleBtn.setOnClickListener(this);
        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        search_rl.setOnClickListener(this);

    }

    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //默认显示 FragmentLaunch
        fragmentLaunch = FragmentLaunch.getInstance(context);
        fragmentLaunch.setType(type);
        fragmentLaunch.setStatus(status);
        transaction.replace(R.id.framelayout, fragmentLaunch);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2a6aff));
        title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns to tab one, even if tab two was showing when the grid screen was opened.
        if (requestCode == APPROVLA_REQUEST_STATUS && resultCode ==RESULT_OK){
            //发起签呈后返回刷新页面
            setDefaultFragment();
        }
        // Checked for any request code, so any launched screen that returns 200 with "status" and
        // "type" extras changes the filters.
        if (resultCode == 200){
            status = data.getStringExtra("status");
            type = data.getStringExtra("type");
            // The visible indicator shows which tab is active, and rebuilding it through onClick
            // reuses the same tab-switch code with the new filters.
            if (title_two_image.getVisibility() == View.VISIBLE) {
                onClick(title_two);
            } else {
                setDefaultFragment();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // A transaction is begun on every click but committed only in the two tab cases.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.title_one_tv:
                //待签呈
                fragmentLaunch = FragmentLaunch.getInstance(context);
                fragmentLaunch.setStatus(status);
                fragmentLaunch.setType(type);
                transaction.replace(R.id.framelayout, fragmentLaunch);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2a6aff));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
                transaction.commit();
                break;
            case R.id.title_two_tv:
                //待审批
                fragmentReceive = FragmentReceive.getInstance(context);
                fragmentReceive.setStatus(status);
                fragmentReceive.setType(type);
                transaction.replace(R.id.framelayout, fragmentReceive);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.black));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.blue_2a6aff));
                transaction.commit();
                break;
            case R.id.title_btn:

                // The result comes back with APPROVLA_REQUEST_STATUS and triggers a refresh when
                // it is RESULT_OK.
                startActivityForResult(new Intent(context, PetitionApprovalGridActivity.class), APPROVLA_REQUEST_STATUS);
                break;
            case R.id.btnBack:
                // Reports RESULT_OK to this screen's caller, the same as the hardware back key
                // below.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.search_rl:
                startActivityForResult(new Intent(context, PetitionFindActivity.class),999);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key like the back button, setting RESULT_OK before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
