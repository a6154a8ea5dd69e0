/*
 * Runs a problem-submission form: a title, content, a star rating used as priority, and a
 * department grid loaded from the server. getDepartment feeds TreatmentThree, which builds two
 * lists. dataList feeds the adapter and has a leading "全部" row; the static list holds
 * id/name/checked maps with a leading "全选" row whose id is -1. Grid clicks toggle entries in list.
 * On submit the checked ids are joined into checkedid, then doSubmit validates the fields and
 * posts, and TreatmentOne acts on the returned code.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterDepartment;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForGridView;
import com.veldalor.view.RatingBar;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提交问题界面
 */
@ContentView(R.layout.activity_business_question)
public class BusinessProblemSubmitActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 上下文对象
	 */
	private Context mContext = BusinessProblemSubmitActivity.this;

	/**
	 * 标题
	 */
	@ViewInject(R.id.edit_title)
	private EditText edit_title;
	/**
	 * 问题内容
	 */
	@ViewInject(R.id.edit_content)
	private EditText edit_content;
	/**
	 * 优先级
	 */
	@ViewInject(R.id.edittext_priority)
	private RatingBar edittext_priority;
	/**
	 * 提交
	 */
	@ViewInject(R.id.submit)
	private TextView submit;

	/**
	 * 部门列表
	 */
	@ViewInject(R.id.gridview_department)
	private ListViewForGridView gridview_department;
	/**
	 * Rows shown by the adapter: a "全部" row followed by the server departments, so grid position p
	 * lines up with list position p.
	 */
	private List<Map<String, String>> dataList;
	/**
	 * Parsed department response. Its first entry also carries the ret and msg fields that
	 * TreatmentThree checks.
	 */
	private List<Map<String, String>> departmentList;

	private AdapterDepartment adapter;
	private CustomProgressDialog customProgress;

	/**
	 * 是否全选
	 */
	private boolean showAll = false;

	/**
	 * Selection state shared across instances because it is static. Row 0 is the select-all entry
	 * with id "-1", and row i+1 mirrors departmentList.get(i).
	 */
	public static List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * 优先级
	 */
	private float priority = 1;

	@ViewInject(R.id.noShow)
	private TextView noShow;

	@ViewInject(R.id.showMsg)
	private LinearLayout showMsg;

	/** 建立一个builder */
	private CustomDialog.Builder ibuilder;

	/**
	 * Parsed submit response; TreatmentOne reads its "ret" key.
	 */
	private Map<String, String> submitMap;

	private Context mcontext = this;

	/** 选中的部门id */
	private String checkedid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// list is static and TreatmentThree only appends to it. Clearing it here keeps the next
		// instance from starting with this screen's rows.
		list.clear();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		super.setTitle();
		super.SetTitleName("业务问题");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.GONE);
		
		gridview_department.setSelector(android.R.color.transparent);
		noShow.setOnClickListener(this);
		submit.setOnClickListener(this);

		// 是否显示提示
		SharedPreferences preference = getSharedPreferences("LoginState", MODE_PRIVATE);
		// Defaults to true, so the hint banner shows until the user confirms "不再显示" through the
		// noShow dialog.
		boolean hint = preference.getBoolean("hint", true);
		if (hint) {
			showMsg.setVisibility(View.VISIBLE);
		} else {
			showMsg.setVisibility(View.GONE);
		}

		// priority starts at 1, so an untouched rating is submitted as "1".
		edittext_priority.setStar(priority);

		gridview_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is the select-all toggle; it rebuilds the entire list rather than
				// flipping individual rows.
				if (position == 0) {
					if (showAll == false) {
						showAll = true;
						// When selecting all, each row takes its real id and name from
						// departmentList, so list index 1+i matches departmentList index i.
						list.clear();
						Map<String, Object> mapALL = new HashMap<String, Object>();
						mapALL.put("id", "-1");
						mapALL.put("name", "全选");
						mapALL.put("checked", true);
						list.add(0, mapALL);
						for (int i = 0; i < departmentList.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							// 获取id
							map.put("id", departmentList.get(i).get("id"));
							// 获取名称
							map.put("name", departmentList.get(i).get("name"));
							// 添加选中
							map.put("checked", true);
							// 添加到列表中
							list.add(1 + i, map);
						}
					} else {
						// When clearing all, rows get the placeholder strings "id" and "name".
						// Submission only collects rows whose checked flag is true, so these are
						// never sent.
						showAll = false;
						list.clear();
						Map<String, Object> mapALL = new HashMap<String, Object>();
						mapALL.put("id", "-1");
						mapALL.put("name", "全选");
						mapALL.put("checked", false);
						list.add(mapALL);
						for (int i = 0; i < departmentList.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", "id");
							map.put("name", "name");
							// 取消选中
							map.put("checked", false);
							// 添加到列表中
							list.add(map);
						}
					}
				} else {
					// Any other position toggles one row. Position p maps to
					// departmentList.get(p-1) because of the leading select-all row. Unchecking
					// writes the placeholders, and checking restores the real id and name. The
					// checked flag is stored as a Boolean and unboxed here.
					if ((Boolean) (list.get(position).get("checked"))) {
						// 取消选中
						list.get(position).put("checked", false);
						list.get(position).put("name", "name");
						list.get(position).put("id", "id");
					} else if (!(Boolean) (list.get(position).get("checked"))) {
						// 设置选中
						list.get(position).put("checked", true);
						// 获取名称
						list.get(position).put("name",
								departmentList.get(position - 1).get("name"));
						// 获取ID
						list.get(position).put("id",
								departmentList.get(position - 1).get("id"));
					}
				}

				// Refreshes the grid after any change to the selection state.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Starts the department request. The rating listener is registered right away and does not
		// wait for the response.
		getDepartment();

		edittext_priority
				.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
					@Override
					public void onRatingChange(float RatingCount) {
						priority = RatingCount;
					}
				});
	}

	/**
	 * 获取部门
	 */
	private void getDepartment() {

		// The progress dialog is dismissed in onError or by whichever Treatment method handles the
		// response.
		customProgress = CustomProgressDialog.show(this, "数据获取中...",
				true, null);
		x.http().post(
				StructuralParametersDao
						.getDepartmentExceptNew(MySettings.login_company_categroy_id),
				new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						if (customProgress != null) {
							customProgress.dismiss();
						}
						TheUtils.ToastShort(mcontext, "数据获取失败");
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						// An empty parse goes to TreatmentTwo ("暂无数据"). Otherwise the first
						// entry's ret decides the outcome in TreatmentThree.
						departmentList = new AnalysisJsonDao(result)
								.getDepartmentList();
						if (departmentList.size() > 0) {
							TreatmentThree();
						} else {
							TreatmentTwo();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 不显示
		case R.id.noShow:
			// Confirming stores hint=false under "LoginState", which initView reads at startup,
			// and hides the banner at once.
			ibuilder = new CustomDialog.Builder(mContext);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("确认不再显示？");
			ibuilder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SharedPreferences sp = getSharedPreferences(
									"LoginState", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putBoolean("hint", false);// false代表不再显示
							editor.apply();
							showMsg.setVisibility(View.GONE);
						}
					});
			ibuilder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			ibuilder.create().show();
			break;
		// 提交
		case R.id.submit:
			// 拼接所有选中部门的id
			String checkid = "";
			// Joins the id of every checked row, each followed by a comma. Example:
			// select-all(-1), 3 and 7 checked gives "-1,3,7,"; removing "-1," leaves "3,7,";
			// dropping the last comma gives "3,7". If only select-all is checked, "-1," becomes ""
			// and checkedid stays "".
			for (int i = 0; i < list.size(); i++) {
				// Casting to primitive boolean requires every row to hold a non-null "checked"
				// value; each row that builds list sets one.
				boolean checked = (boolean) (list.get(i).get("checked"));
				if (checked) {
					String id = list.get(i).get("id").toString();
					checkid += (id + ",");
				}
			}
			if (checkid.length() > 0) {
				String replace = checkid.replace("-1,", "");
				checkedid = replace.isEmpty() ? "" : replace.substring(0, replace.length() - 1);
			} else {
				// With nothing checked, checkedid becomes the empty string.
				checkedid = checkid;
			}
			// 执行提交操作
			if (!TheUtils.isSingle()) {
				// doSubmit runs only when TheUtils.isSingle() returns false; otherwise a toast
				// asks the user not to click repeatedly.
				doSubmit();
			} else {
				TheUtils.ToastShort(mcontext, "请不要重复点击");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 执行提交操作
	 */
	private void doSubmit() {

		// Trimming makes a whitespace-only title or content count as empty.
		String title = edit_title.getText().toString().trim();
		String content = edit_content.getText().toString().trim();

		if ("".equals(title)) {
			TheUtils.ToastShort(mcontext, "标题不能为空");
		} else if ("".equals(content)) {
			TheUtils.ToastShort(mcontext, "内容不能为空");
		} else {
			customProgress = CustomProgressDialog.show(this, "数据获取中...",
					true, null);
			// The priority is cast to int before sending, so a rating of 3.5 is sent as "3".
			x.http().post(
					StructuralParametersDao.SubmitProblemNew(
							MySettings.login_staffNum, title, content,
							checkedid, String.valueOf((int) priority),
							MySettings.login_username),
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							if (customProgress != null) {
								customProgress.dismiss();
							}
							TheUtils.ToastShort(mcontext, "提交问题失败");
						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onSuccess(String result) {
							// An empty map goes to TreatmentTwo; otherwise TreatmentOne switches
							// on the "ret" value.
							submitMap = new AnalysisJsonDao(result).SubmitProblem();
							if (submitMap.size() > 0) {
								TreatmentOne();
							} else {
								TreatmentTwo();
							}
						}
					});
		}
	}

	/**
	 * 处理提交的结果
	 */
	private void TreatmentOne() {
		// ret "0" shows success and finishes the screen, "-24" triggers re-login, and "100" shows
		// a failure toast. Any other code only dismisses the progress dialog. The code assumes the
		// map contains "ret", because equals is called on it.
		if (submitMap.get("ret").equals("0")) {
			TheUtils.ToastShort(mcontext, "提交问题成功");
			finish();
		} else if (submitMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(mcontext);
		} else if (submitMap.get("ret").equals("100")) {
			TheUtils.ToastShort(mcontext, "提交问题失败");
		}
		// Runs after every branch, including after finish(), so the dialog does not outlive the
		// request.
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 暂无数据
	 */
	private void TreatmentTwo() {
		// Shared by an empty department response and an empty submit response.
		TheUtils.ToastShort(mContext, "暂无数据");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 处理部门列表的结果
	 */
	private void TreatmentThree() {

		// Only ret "0" builds the grid; "-24" forces re-login and "100" shows the server's msg.
		if ("0".equals(departmentList.get(0).get("ret"))) {

			// A "全部" row is prepended so that grid positions line up one-to-one with list
			// positions.
			dataList = new ArrayList<Map<String, String>>();

			Map<String, String> mapAll = new HashMap<String, String>();
			mapAll.put("ret", "0");
			mapAll.put("id", "-1");
			mapAll.put("name", "全部");
			dataList.add(mapAll);

			dataList.addAll(departmentList);

			Map<String, Object> mapALL = new HashMap<String, Object>();
			mapALL.put("id", "-1");
			mapALL.put("name", "全选");
			mapALL.put("checked", false);
			// Rows start unchecked, matching showAll = false. They are appended to list, which is
			// expected to be empty at this point.
			list.add(mapALL);
			for (int i = 0; i < departmentList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// 获取id
				map.put("id", departmentList.get(i).get("id"));
				// 获取名称
				map.put("name", departmentList.get(i).get("name"));
				// 默认不选中
				map.put("checked", false);
				// 添加到列表中
				list.add(map);
			}

			// The adapter exists only after ret "0". The grid click handler calls
			// notifyDataSetChanged on it and indexes list, so clicks depend on this having run.
			adapter = new AdapterDepartment(mContext, dataList);
			gridview_department.setAdapter(adapter);
		} else if ("-24".equals(departmentList.get(0).get("ret"))) {
			TheUtils.LoginAgain(mcontext);
		} else if ("100".equals(departmentList.get(0).get("ret"))) {
			TheUtils.ToastShort(mcontext, departmentList.get(0).get("msg"));
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

}
