/*
 * Hosts two tabs in one frame: a task record list, shown first, and a task release form, each a
 * fragment swapped in with replace. Tapping a tab title switches the fragment, shows that tab's
 * indicator, turns its title blue and the other black, and changes the title bar name and which of
 * the menu and search buttons are visible. On destroy it clears static state kept in
 * FragmentTaskRelease and MessageDialog, so the next visit starts empty.
 */
package com.veldalor.staff.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldalor.staff.R;
import com.veldalor.staff.fragment.FragmentTaskList;
import com.veldalor.staff.fragment.FragmentTaskRelease;
import com.veldalor.staff.view.MessageDialog;

/**
 * 发布任务
 */
@SuppressLint("NewApi")
public class ReleaseTaskActivity extends BaseActivity implements View.OnClickListener {

    // Fragment视图
    private FragmentTaskRelease fragmentTaskRelease;
    private FragmentTaskList fragmentTaskList;
    private TextView title_one;
    private TextView title_two;
    private TextView title_one_image;
    private TextView title_two_image;
    private TextView text_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_task);

        initView();
    }

    private void initView() {

        super.setTitle();
        // 0 equals View.VISIBLE, so the back button is shown.
        super.BackButtonV(0);
        super.MenuButtonV(View.GONE);
        super.SearchButtonV(View.VISIBLE);

        super.SetTitleName("任务记录列表");

        title_one = (TextView) findViewById(R.id.title_one_tv);
        title_two = (TextView) findViewById(R.id.title_two_tv);
        title_one_image = (TextView) findViewById(R.id.title_one_image);
        title_two_image = (TextView) findViewById(R.id.title_two_image);

        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);

        // The null checks create each fragment once per activity instance, so switching tabs
        // reuses the same objects.
        if (fragmentTaskRelease == null) {
            fragmentTaskRelease = new FragmentTaskRelease();
        }
        if (fragmentTaskList == null) {
            fragmentTaskList = new FragmentTaskList();
        }

        setDefaultFragment();
    }

    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // A fresh FragmentTaskList replaces the one made in initView before it is shown; tab one
        // later reuses this newer instance.
        fragmentTaskList = new FragmentTaskList();
        transaction.replace(R.id.framelayout, fragmentTaskList);

        transaction.commit();

        // The indicator views use INVISIBLE rather than GONE, so the inactive one keeps its space
        // and the title row does not shift.
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);

        title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
        title_two.setTextColor(getResources().getColor(R.color.black));

    }

    @Override
    public void onClick(View arg0) {
        // A transaction is begun for every click and committed after the switch; only the two
        // title views register this listener, so other ids are not expected.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        switch (arg0.getId()) {
            case R.id.title_one_tv:

                super.MenuButtonV(View.GONE);
                super.SearchButtonV(View.VISIBLE);

                super.SetTitleName("任务记录列表");

                // replace removes whichever fragment is in the frame, so exactly one tab's
                // fragment is attached at a time.
                transaction.replace(R.id.framelayout, fragmentTaskList);

                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);

                title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
                title_two.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.title_two_tv:

                super.MenuButtonV(View.VISIBLE);
                super.SearchButtonV(View.GONE);

                super.SetTitleName("发布任务");

                transaction.replace(R.id.framelayout, fragmentTaskRelease);

                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);

                title_one.setTextColor(getResources().getColor(R.color.black));
                title_two.setTextColor(getResources().getColor(R.color.blue_2299ee));
                break;
        }
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        // Static fields outlive this activity, so the selection lists and the MessageDialog start
        // and end date-time fields are reset to empty and -1 here; otherwise they would carry over
        // into the next visit.
        super.onDestroy();

        // 还原全局变量的值
        FragmentTaskRelease.idList.clear();
        FragmentTaskRelease.nameList.clear();
        FragmentTaskRelease.checkList.clear();
        MessageDialog.startYear = -1;
        MessageDialog.startMonth = -1;
        MessageDialog.startDay = -1;
        MessageDialog.startHour = -1;
        MessageDialog.startMin = -1;
        MessageDialog.endYear = -1;
        MessageDialog.endMonth = -1;
        MessageDialog.endDay = -1;
        MessageDialog.endHour = -1;
        MessageDialog.endMin = -1;

    }

}
