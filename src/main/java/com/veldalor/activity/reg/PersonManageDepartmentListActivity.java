/*
 * Shows the company's departments as an expandable list of parent departments and their child
 * departments, and opens the staff list for a tapped child department. onCreate injects the views
 * and sets up the title bar, then initData posts the department request. The callback reads the
 * "ret" status of the first parsed entry, and on "0" initJson builds the group and child lists
 * from every entry and binds them to MyDepartmentListViewAdapter. An empty response instead offers
 * a dialog that leads to AddDepartmentActivity. A result code of 666 returned to this screen runs
 * the whole load again.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.MyDepartmentListViewAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.ChildData;
import com.veldalor.model.GroupData;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 部门管理
 */
@ContentView(R.layout.activity_reg_hr_department_manage)
public class PersonManageDepartmentListActivity extends BaseActivity{
    /**
     * Holds the activity itself so the anonymous callbacks and listeners can build toasts, dialogs
     * and intents with it.
     */
    private Context mContext = this;
    @ViewInject(R.id.expandableListView)
    private ExpandableListView listView;

    private MyDepartmentListViewAdapter adapter;
    /**
     * Parsed response. Entry 0 carries the "ret" status, and every entry, entry 0 included, is
     * also read as a department through its "name", "id", "is_select" and "child" keys.
     */
    private List<Map<String, Object>> regAllDepartment;
    private List<GroupData> parentList;
    /**
     * childList.get(g) holds the children of parentList.get(g); both lists are filled in the same
     * entry order, so group positions line up.
     */
    private List<List<ChildData>> childList;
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
        super.SetTitleName("人员管理");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }

    private void initData() {
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
        // The request is built from the logged-in company category id held in MySettings.
        x.http().post(StructuralParametersDao.getRegAllDepartment(MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                regAllDepartment = new AnalysisJsonDao(jsonStr).getRegAllDepartment();
                if (regAllDepartment.size() > 0) {
                    // "0" builds the list, "100" shows a no-data toast and "-24" sends the user to
                    // log in again; any other code only closes the progress dialog.
                    if (regAllDepartment.get(0).get("ret").equals("0")) {
                        initJson();
                    } else if (regAllDepartment.get(0).get("ret").equals("100")) {
                        TheUtils.ToastShort(mContext, "暂无数据");
                    } else if (regAllDepartment.get(0).get("ret").equals("-24")) {
                        TheUtils.LoginAgain(mContext);
                    }
                    // The progress dialog is closed in both branches of onSuccess and in onError.
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }else {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    //弹出提示框
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                    ibuilder.setTitle(R.string.prompt);
                    ibuilder.setMessage("暂无部门，请添加部门");
                    ibuilder.setCancle(true);
                    ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext,AddDepartmentActivity.class);
                            startActivity(intent);
                        }
                    });
                    ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ibuilder.create().show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "数据获取失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The listeners are set right after the request is posted, before any adapter exists; a
        // reload through onActivityResult sets them again, replacing the earlier ones.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(mContext, PersonManageListActivity.class);
                // Looks up the child by the same group and child positions the adapter shows, and
                // passes its id as the "childId" extra that PersonManageListActivity reads to load
                // that department's staff.
                intent.putExtra("childId", childList.get(groupPosition).get(childPosition).getChilidId());
                startActivity(intent);
                return false;
            }
        });
        // The listener toggles the tapped group itself and returns true, so the list's default
        // group handling does not also run; expanding passes false, so the group opens without
        // animation.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //判断组是否展开
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    //展开组
                    parent.expandGroup(groupPosition, false);
                }
                //表示我们的事件已经处理完，不需要其他的响应了
                return true;
            }
        });
    }

    private void initJson() {
        parentList = new ArrayList<>();
        // One GroupData per parsed entry; is_select is stored as the group's tag for the adapter
        // to use.
        for (int i = 0; i < regAllDepartment.size(); i++) {
            GroupData gd = new GroupData();
            String parentName = (String) regAllDepartment.get(i).get("name");
            String parentId = (String) regAllDepartment.get(i).get("id");
            String is_select = (String) regAllDepartment.get(i).get("is_select");
            gd.setId(parentId);
            gd.setName(parentName);
            gd.setTag(is_select);
            parentList.add(gd);
        }

        childList = new ArrayList<>();
        for (int j = 0; j < regAllDepartment.size(); j++) {
            // The "child" value is cast without a check, so the parser must already have put a
            // List of ChildData under that key; an entry without the key adds null for its group.
            List<ChildData> list = (List<ChildData>) regAllDepartment.get(j).get("child");
            childList.add(list);
        }

        adapter = new MyDepartmentListViewAdapter(mContext, parentList, childList);
        listView.setAdapter(adapter);
        // initJson only runs when the list is non-empty, so group 0 exists and the first
        // department starts expanded.
        listView.expandGroup(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen started from here that returns 666
        // triggers a fresh request, and the adapter is rebuilt from scratch.
        switch (resultCode) {
            case 666:
                initData();
                break;

            default:
                break;
        }
    }
}
