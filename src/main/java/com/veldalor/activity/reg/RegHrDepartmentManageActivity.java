/*
 * Shows the company's departments as an expandable list of parent groups with their child
 * departments. initData loads the list from the server, and initJson turns it into the parallel
 * group and child lists the adapter needs. Tapping a child opens RegHrChildDepartOptionActivity;
 * the add icon, or the prompt shown when no department exists, opens AddDepartmentActivity.
 * Whenever a launched screen returns result code 666, onActivityResult calls initData again so the
 * list picks up the change.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.MyExpandableListViewAdapter;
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
 * @Description:部门管理
 */
@ContentView(R.layout.activity_reg_hr_department_manage)
public class RegHrDepartmentManageActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext = this;
	@ViewInject(R.id.expandableListView)
	private ExpandableListView listView;
	private MyExpandableListViewAdapter adapter;
	/**
	 * Parsed reply, one map per parent department. Only the first entry's "ret" is read as the
	 * status; every entry supplies "name", "id", "is_select" and "child".
	 */
	private List<Map<String, Object>> regAllDepartment;
	/**
	 * Built by initJson in the same order as regAllDepartment, so position i in parentList and in
	 * childList refers to the same department.
	 */
	private List<GroupData> parentList;
	private List<List<ChildData>> childList;
	private CustomProgressDialog customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, not requestCode, so a 666 from either request 1001 (child
		// settings) or request 1002 (add department) triggers a reload.
		switch (resultCode) {
		case 666:
			initData();
			break;
		default:
			break;
		}
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("部门管理");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		ImageView add = (ImageView) findViewById(R.id.add_depart);
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);

	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// Each load shows a new progress dialog. Every branch of onSuccess dismisses it, and so does onError.
		customProgress=CustomProgressDialog.show(this,"数据获取中...",true,null);
		x.http().post(
				StructuralParametersDao
						.getRegAllDepartment(MySettings.login_company_categroy_id),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String jsonStr) {
						regAllDepartment = new AnalysisJsonDao(jsonStr)
								.getRegAllDepartment();
						// A non-empty list is judged by its first entry's "ret", and only "0"
						// builds the list view. An empty list means there is no department, and
						// the add prompt is shown instead.
						if (regAllDepartment.size() > 0) {
							if (regAllDepartment.get(0).get("ret")
									.equals("0")) {
								initJson();
							} else if (regAllDepartment.get(0).get("ret")
									.equals("100")) {
								TheUtils.ToastShort(mContext, "暂无数据");
							} else if (regAllDepartment.get(0).get("ret")
									.equals("-24")) {
								TheUtils.LoginAgain(mContext);
							}
							if(customProgress!=null){
								customProgress.dismiss();
							}
						} else {
							if(customProgress!=null){
								customProgress.dismiss();
							}
							CustomDialog.Builder ibuilder = new CustomDialog.Builder(
									mContext);
							ibuilder.setTitle(R.string.prompt);
							ibuilder.setMessage("暂无部门，请添加部门");
							ibuilder.setCancle(true);
							ibuilder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(
													mContext,
													AddDepartmentActivity.class);
											// Opened for a result so that a 666 from the add
											// screen reloads this list through onActivityResult.
											startActivityForResult(intent, 1002);
										}
									});
							ibuilder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Declining to add a department closes this screen.
											finish();
										}
									});
							ibuilder.create().show();
						}
					}

					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						TheUtils.ToastShort(mContext, "数据获取失败");
						if(customProgress!=null){
							customProgress.dismiss();
						}
					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});

		// The listeners are set again on every load. Each setter replaces the previous listener,
		// so reloads still leave one listener of each kind.
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(mContext,
						RegHrChildDepartOptionActivity.class);
				// childList is indexed by the same group and child positions the adapter displays.
				// The "tag" extra is parsed with Integer.valueOf by the child screen, so
				// ChildData's tag must hold numeric text.
				intent.putExtra("childName", childList.get(groupPosition)
						.get(childPosition).getName());
				intent.putExtra("childId", childList.get(groupPosition)
						.get(childPosition).getChilidId());
				intent.putExtra("tag", childList.get(groupPosition)
						.get(childPosition).getTag());
				startActivityForResult(intent, 1001);
				// Returning false leaves the click unconsumed by this handler.
				return false;
			}
		});
		// 不只点击箭头展开和关闭分组，点击分组也可以展开和关闭分组
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition, false);
				}
				// Returning true consumes the click, so the list's own group toggle does not also
				// run. The false argument to expandGroup opens the group without animation.
				return true;
			}
		});

	}

	/**
	 * 数据解析
	 */
	@SuppressWarnings("unchecked")
	private void initJson() {
		// Each GroupData takes its name and id from the matching entry, and is_select becomes its
		// tag.
		parentList = new ArrayList<GroupData>();
		for (int i = 0; i < regAllDepartment.size(); i++) {
			Map<String, Object> parentData = regAllDepartment.get(i);
			String parentName = (String) parentData.get("name");
			String parentId = (String) parentData.get("id");
			String is_select = (String) parentData.get("is_select");
			GroupData groupData = new GroupData();
			groupData.setId(parentId);
			groupData.setName(parentName);
			groupData.setTag(is_select);
			parentList.add(groupData);
		}

		/** 初始化子列表嵌套循环对象 **/
		childList = new ArrayList<List<ChildData>>();
		List<ChildData> child;
		for (int j = 0; j < regAllDepartment.size(); j++) {
			// The "child" value is cast unchecked and is expected to already be a list of
			// ChildData objects produced by AnalysisJsonDao.
			child = (List<ChildData>) regAllDepartment.get(j).get("child");
			childList.add(child);
		}

		/** 初始化对象并添加给列表 **/
		adapter = new MyExpandableListViewAdapter(mContext, parentList,
				childList);
		listView.setAdapter(adapter);

		// 默认展开分组
		listView.expandGroup(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_depart:
			Intent intent = new Intent(mContext, AddDepartmentActivity.class);
			startActivityForResult(intent, 1002);
			break;

		default:
			break;
		}
	}

}
