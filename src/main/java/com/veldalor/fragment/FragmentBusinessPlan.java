package com.veldalor.fragment;

import android.app.Fragment;

/**
 * 员工记录的“业务计划”页。BusinessDataActivity 只声明了它的字段，计划由 BusinessPlanActivity 显示
 */
public class FragmentBusinessPlan extends Fragment {
}
