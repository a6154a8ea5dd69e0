/*
 * Shows a staff member's business problems as two tabs, unsolved and solved. Each tab is a
 * fragment placed into R.id.framelayout with FragmentTransaction.replace. onCreate runs initView
 * first, which sets the title, click listeners and the default unsolved tab, and then ToGetIntent.
 * ToGetIntent copies the staff and location extras into public static fields and builds the header
 * text from them. Switching tabs also moves the underline and the highlight colour to the selected
 * tab label.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentPermissionsProblemNoSolve;
import com.veldalor.fragment.FragmentPermissionsProblemYesSolve;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.permissions_business_problem_list)
public class PermissionsBusinessProblemListActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.history)
    private TextView history;//历史

    @ViewInject(R.id.yes_solve)
    private TextView yes_solve;
    @ViewInject(R.id.no_solve)
    private TextView no_solve;

    @ViewInject(R.id.yes_solve_line)
    private TextView yes_solve_line;
    @ViewInject(R.id.no_solve_line)
    private TextView no_solve_line;

    @ViewInject(R.id.tv_department)
    private TextView tv_department;//部门和人员

    private String timeSet;

    private FragmentPermissionsProblemNoSolve mFragmentPermissionsProblemNoSolve;
    private FragmentPermissionsProblemYesSolve mFragmentPermissionsProblemYesSolve;

    private Context mContext = this;

    /**
     * Public static, so these values outlive the activity instance and are overwritten each time
     * ToGetIntent runs.
     */
    public static String staffID, staffName, groupName, province_name, city_name, department_name, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // Runs after initView, because it writes to tv_department, which x.view().inject has
        // already bound.
        ToGetIntent();
    }

    private void ToGetIntent() {
        staffID = getIntent().getStringExtra("staffID");
        staffName = getIntent().getStringExtra("staffName");

        groupName = getIntent().getStringExtra("groupName");
        province_name = getIntent().getStringExtra("province_name");
        city_name = getIntent().getStringExtra("city_name");
        department_name = getIntent().getStringExtra("department_name");

        // Builds the region prefix. An empty city or "全部" leaves the city out. Any province other
        // than "全国" gets "省" appended. For province P, city C and department D this gives "P省CD",
        // or "P省D" without a city.
        if (city_name.equals("全部") || city_name.equals("")) {
            if (!province_name.equals("全国")){
                title = province_name + "省" + department_name;
            }else{
                title = province_name + department_name;
            }
        } else {
            if (!province_name.equals("全国")){
                title = province_name + "省" + city_name + department_name;
            }else {
                title = province_name + city_name  + department_name;
            }
        }

        // Any group other than "部门人员" puts the group and staff name on a second line; otherwise
        // the staff name follows the title directly.
        if (!groupName.equals("部门人员")) {
            tv_department.setText(title + "\n" + groupName+" " + staffName);
        } else {
            tv_department.setText(title  + staffName);
        }

    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("业务问题列表");
        yes_solve.setOnClickListener(this);
        no_solve.setOnClickListener(this);
        history.setOnClickListener(this);

        setDefaultFragment();
    }

    /**
     * Starts on the unsolved tab. The visible underline and the blue text mark it as selected, and
     * the solved tab is shown inactive.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentPermissionsProblemNoSolve = FragmentPermissionsProblemNoSolve.getInstance(mContext);
        transaction.replace(R.id.framelayout, mFragmentPermissionsProblemNoSolve);
        transaction.commit();

        yes_solve_line.setVisibility(View.INVISIBLE);
        no_solve_line.setVisibility(View.VISIBLE);
        yes_solve.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        no_solve.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
    }

    @Override
    public void onClick(View v) {
        // A new transaction is begun on each click, because a FragmentTransaction can be committed
        // only once.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.no_solve:
                // A fresh fragment from getInstance is swapped in on each tap, so the tab reloads
                // instead of resuming the fragment that was shown before.
                mFragmentPermissionsProblemNoSolve = FragmentPermissionsProblemNoSolve.getInstance(mContext);
                transaction.replace(R.id.framelayout, mFragmentPermissionsProblemNoSolve);
                transaction.commit();
                yes_solve_line.setVisibility(View.INVISIBLE);
                no_solve_line.setVisibility(View.VISIBLE);
                yes_solve.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                no_solve.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                break;
            case R.id.yes_solve:
                mFragmentPermissionsProblemYesSolve = FragmentPermissionsProblemYesSolve.getInstance(mContext);
                transaction.replace(R.id.framelayout, mFragmentPermissionsProblemYesSolve);
                transaction.commit();
                // Mirrors the unsolved case: the underline and blue colour move to the solved
                // label, and the other label returns to black.
                yes_solve_line.setVisibility(View.VISIBLE);
                no_solve_line.setVisibility(View.INVISIBLE);
                yes_solve.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                no_solve.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
        }
    }
}
