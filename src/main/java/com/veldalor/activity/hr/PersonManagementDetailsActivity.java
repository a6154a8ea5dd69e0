/*
 * Adds a staff member (type 1) or edits one (type 2), and lets the user pick that person's rank,
 * permission, group and department. onCreate reads the intent extras, starts two asynchronous
 * requests (groups and departments) and fills the form. Rank, permission and group are picked from
 * three popup lists whose labels are mapped to server codes. The last group entry, "添加", opens a
 * window that creates a group and then reloads the list. Submit validates the form and posts
 * through addUser or alterUserInfo, and the change flag chooses the result code 1005 or 2005 when
 * the screen is left.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterGroupPopuHr;
import com.veldalor.adapter.AdapterYunManagePop;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.CheckGroupWindow;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_person_manage_details)
public class PersonManagementDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.et_name)
	private TextView et_name; // 员工姓名
	@ViewInject(R.id.et_account)
	private TextView et_account; // 员工账号
	@ViewInject(R.id.et_passwword)
	private TextView et_passwword; // 密码
	@ViewInject(R.id.et_tel)
	private TextView et_tel; // 电话
	@ViewInject(R.id.relat_rank)
	private RelativeLayout relat_rank; // 职位
	@ViewInject(R.id.relat_power)
	private RelativeLayout relat_power; // 权限
	@ViewInject(R.id.group)
	private TextView group; // 分组
	@ViewInject(R.id.rl_group)
	private RelativeLayout rl_group;

	@ViewInject(R.id.partFive)
	private RelativeLayout partFive;

	@ViewInject(R.id.submit)
	private TextView submit; // 提交
	@ViewInject(R.id.rank)
	private TextView tv_rank;
	@ViewInject(R.id.power)
	private TextView power;

	private String id; // 员工id
	private String name; // 员工名字
	/**
	 * The initializer is replaced in initView by the intent extra. Later it holds "1", "3", "4",
	 * "30", the staging code "x" set by the rank popup, or the sentinel "empty" set by setEmpty.
	 */
	private String rank = "1"; // 员工职位，默认最底层
	/**
	 * Permission code: "staff", "admin", "hr", "deliver" or "" for no permission. "empty" is a
	 * separate sentinel meaning not chosen yet, and both submit branches reject it.
	 */
	private String item_name = ""; // 员工权限
	private String username; // 员工账号
	private String phone; // 员工电话
	private String password = ""; // 员工密码
	/**
	 * "0" is what the requests send when no group applies, and it is forced for ranks "3" and "4".
	 */
	private String groupid = "0"; // 员工分组，默认是0
	private String domain_id; // 域名ID
	private String company_categroy_id; // 公司id
	private String groupname;
	private String department_id; // 部门ID
	private String department; // 部门
	/**
	 * Kept as a field rather than a local because the "人资" confirm dialog reads it later, after
	 * the item click handler has returned.
	 */
	private String TheSource;

	/**
	 * Set only by the add and edit response handlers, and read when leaving the screen: true gives
	 * result 1005, false gives 2005.
	 */
	private boolean change = false; // 修改是否成功

	private OptionsPickerView<String> mOpv;

	private CustomProgressDialog customProgressDialog;

	/**
	 * getIntExtra defaults this to 1, so a missing extra opens the add form.
	 */
	private int type; // 标记，=1则是添加，=2则是修改

	private List<String> list_type;
	private List<String> list_source;
	/**
	 * The rank list uses popup 1, the permission list popup 2 and the group list popup 3, and each
	 * has its own inflated view, adapter and window.
	 */
	private AdapterYunManagePop adapter_type, adapter_source;
	private AdapterGroupPopuHr adapter_state;
	private PopupWindow popupwindow, popupwindow2, popupwindow3;
	private ListView listview_cu, listview_cu2, listview_cu3;
	private View customView, customView2, customView3;

	/**
	 * One map per department with "name" and "id"; the first map also carries the response code
	 * under "ret".
	 */
	private List<Map<String, String>> departList; // 部门List集合
	private Map<String, String> UserInfoList; // 修改用户信息
	private CheckGroupWindow pop; // 选择分组

	private Map<String, String> stringStringMap; // 分组增加

	/**
	 * The first map carries "ret". After a successful load, TreatmentOne appends a
	 * {"id":"-1","name":"添加"} entry, and the group click handler depends on that entry being last.
	 */
	private List<Map<String, String>> groupList; // 分组List
	/**
	 * Group names in list order, including the trailing "添加", handed to CheckGroupWindow; it stays
	 * null until TreatmentOne succeeds.
	 */
	private List<String> dataCheck;

	private Map<String, String> addUserList; // 添加用户
	private com.veldalor.view.dialog.CustomDialog.Builder ibuilder;

	@ViewInject(R.id.department)
	private TextView depart; // 部门

	@ViewInject(R.id.rl_department)
	private RelativeLayout rl_department;

	private ArrayList<String> data;

	private Context context = PersonManagementDetailsActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds every @ViewInject field. This must run before initView, which attaches listeners
		// to those views and would otherwise hit null fields.
		x.view().inject(this);
		initView();
		// getGroupData reads department_id, which initView has just taken from the intent, so the
		// two calls cannot swap. Both requests return later, asynchronously.
		getGroupData();
		getDepartment();
		// Runs last because it turns the intent's rank and item_name codes into labels and fills
		// the edit form.
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("人员管理");
		super.MenuButtonV(View.VISIBLE);
		super.BackButtonV(View.VISIBLE);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		rank = intent.getStringExtra("rank");
		item_name = intent.getStringExtra("item_name");
		username = intent.getStringExtra("username");
		phone = intent.getStringExtra("phone");
		password = intent.getStringExtra("password");
		groupid = intent.getStringExtra("groupid");
		groupname = intent.getStringExtra("groupname");
		department_id = intent.getStringExtra("department_id");
		type = intent.getIntExtra("type", 1);
		domain_id = intent.getStringExtra("domain_id");
		company_categroy_id = intent.getStringExtra("company_categroy_id");
		department = intent.getStringExtra("department");
		// Each popup gets its own inflated copy of the same layout, because a View can have only
		// one parent and the three popups may exist together.
		customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null,
				false);
		customView2 = getLayoutInflater().inflate(R.layout.yunmanagepop, null,
				false);
		customView3 = getLayoutInflater().inflate(R.layout.yunmanagepop, null,
				false);
		listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
		listview_cu2 = (ListView) customView2.findViewById(R.id.listview_cu);
		listview_cu3 = (ListView) customView3.findViewById(R.id.listview_cu);

		relat_rank.setOnClickListener(this);
		relat_power.setOnClickListener(this);
		rl_group.setOnClickListener(this);
		submit.setOnClickListener(this);
		rl_department.setOnClickListener(this);

		// 根据合作状态及类型控制 partFive 的显示
		if ("0".equals(MySettings.login_is_cooperation)) {

			partFive.setVisibility(View.GONE);

		} else if (type == 1) {

			partFive.setVisibility(View.GONE);

		} else if (type == 2) {

			partFive.setVisibility(View.VISIBLE);
		}

		// Shows the department name passed in; it changes only after a picker choice is confirmed.
		depart.setText(department);

		// Maps the chosen label to a rank code; 公司经理 becomes "x", which addUser or alterUserInfo
		// later turns into "30" or "3".
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				tv_rank.setText(list_type.get(position));
				String TheType = list_type.get(position);
				tv_rank.setText(TheType);
				if ("一线员工".equals(TheType))
					rank = "1";
				if ("公司经理".equals(TheType))
					rank = "x";
				if ("部门经理".equals(TheType))
					rank = "4";
				if ("总经理".equals(TheType))
					rank = "30";

				adapter_type.setSelectItem(position);
				adapter_type.notifyDataSetChanged();
				popupwindow.dismiss();
				// A rank change clears the permission to the "empty" sentinel, because each rank
				// offers different permissions. For example, switching from "1" to "4" drops
				// "staff", which rank "4" does not list.
				power.setText("请选择");
				item_name = "empty";

			}
		});

		listview_cu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TheSource = list_source.get(position);

				// Each label maps straight to a code, except "人资", which only writes "hr" and
				// updates the label when the "确认" button of the dialog is pressed.
				if (TheSource.equals("业务")) {
					item_name = "staff";
					power.setText(TheSource);

				}
				if (TheSource.equals("管理")) {
					item_name = "admin";
					power.setText(TheSource);

				}
				if (TheSource.equals("人资")) {

					ibuilder = new CustomDialog.Builder(context);
					ibuilder.setTitle(R.string.prompt);
					ibuilder.setMessage("确认开通人资权限");
					ibuilder.setCancle(true);
					ibuilder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					ibuilder.setNegativeButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									item_name = "hr";

									power.setText(TheSource);
								}
							});
					ibuilder.create().show();
				}
				if (TheSource.equals("配送")) {
					item_name = "deliver";
					power.setText(TheSource);
				}
				// "无权限" maps to "", which differs from the "empty" sentinel and therefore passes
				// the submit checks.
				if (TheSource.equals("无权限")) {
					item_name = "";
					power.setText(TheSource);
				}
				// These steps run at once, before any "人资" dialog answer, so the popup closes
				// while the dialog is still open.
				adapter_source.setSelectItem(position);
				adapter_source.notifyDataSetChanged();
				popupwindow2.dismiss();

			}
		});

		listview_cu3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The last position is always the appended "添加" entry. With groups A and B the
				// list is A, B, 添加 (size 3), so position 2 opens the create-group window and
				// positions 0 and 1 select a group.
				if (position != groupList.size() - 1) {
					group.setText(groupList.get(position).get("name"));
					groupid = groupList.get(position).get("id");
					adapter_state.setSelectItem(position);
					adapter_state.notifyDataSetChanged();
					popupwindow3.dismiss();
				} else {
					popupwindow3.dismiss();
					pop = new CheckGroupWindow(context, dataCheck);
					pop.showWindow(submit);
					pop.setConfirmListener(new CheckGroupWindow.OnConfirmListener() {
						@Override
						public void onConfirm() {
							groupname = pop.getGroupName();
							// A name of "-1" from the window is treated as no choice and keeps the
							// window open.
							if (groupname.equals("-1")) {
								TheUtils.ToastShort(context, "请选择分组");
							} else {
								// The request is sent only when TheUtils.isSingle returns false;
								// otherwise the user sees a duplicate-submit toast.
								if (!TheUtils.isSingle()) {
									pop.dismiss();
									addGroup();
								} else {
									TheUtils.ToastLong(context, "请不要重复提交");
								}
							}
						}
					});
					// Dims the whole activity to 0.4 alpha while the window is open; the dismiss
					// listener below restores 1.
					darkenBackground(0.4f);

					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							darkenBackground(1f);
						}
					});

				}
			}

		});
		// Back is the title-bar button from BaseActivity; it reports the same result codes as the
		// hardware back key in onKeyDown.
		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (change) {
					setResult(1005);
				} else {
					setResult(2005);
				}
				finish();
			}
		});
	}

	private void initData() {

		// 判断职位
		if (rank != null && "1".equals(rank)) {

			tv_rank.setText("一线员工");

		} else if (rank != null && "3".equals(rank)) {
			tv_rank.setText("公司经理");

		} else if (rank != null && "4".equals(rank)) {
			tv_rank.setText("部门经理");
		} else if (rank != null && "30".equals(rank)) {
			tv_rank.setText("公司经理");
		}

		// Any code other than the four known ones, including null, "" and "empty", shows 无权限.
		if (item_name != null && "staff".equals(item_name)) {

			power.setText("业务");

		} else if (item_name != null && "admin".equals(item_name)) {

			power.setText("管理");

		} else if (item_name != null && "hr".equals(item_name)) {

			power.setText("人资");

		} else if (item_name != null && "deliver".equals(item_name)) {

			power.setText("配送");
		} else {

			power.setText("无权限");
		}

		// The add form shows the typed password in plain text; the edit form instead shows a fixed
		// mask that onClick treats as "unchanged".
		if (type == 1) {

			// 添加时，密码默认为明文
			et_passwword.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		} else if (type == 2) {

			et_name.setText(name);
			et_account.setText(username);
			// The account cannot be edited once the staff member exists; alterUserInfo does not
			// send it.
			et_account.setEnabled(false);
			String normalPassword = "******";
			et_passwword.setText(normalPassword);
			et_tel.setText(phone);
			if ((groupname == null) || ("".equals(groupname))) {
				group.setText("无分组");
			} else {
				group.setText(groupname);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The add path requires every field. Rank and item_name can only be "empty" after
			// setEmpty or after a rank change.
			if (type == 1) {
				name = et_name.getText().toString();
				username = et_account.getText().toString();
				password = et_passwword.getText().toString();
				phone = et_tel.getText().toString();
				if ("".equals(name)) {
					TheUtils.ToastShort(context, "员工名字不能为空");
					return;
				}
				if ("empty".equals(rank)) {
					TheUtils.ToastShort(context, "请选择职位");
					return;
				}
				if ("empty".equals(item_name)) {
					TheUtils.ToastShort(context, "请选择权限");
					return;
				}
				if ("".equals(username)) {
					TheUtils.ToastShort(context, "账号不能为空");
					return;
				}
				if ("".equals(password)) {
					TheUtils.ToastShort(context, "密码不能为空");
					return;
				}
				// Only the length is checked: "12345" is rejected, while six or more characters of
				// any kind pass.
				if (password.length() < 6) {
					TheUtils.ToastShort(context, "请输入六位数密码");
					return;
				}
				// A non-empty phone must pass either the mobile or the fixed-line check in
				// TheUtils.
				if ("".equals(phone)) {
					TheUtils.ToastShort(context, "电话不能为空");
					return;
				}

				else if (!"".equals(phone) && !TheUtils.isMobileNO(phone)
						&& !TheUtils.isFixedPhone(phone)) {
					TheUtils.ToastShort(context, "您输入的手机号码不正确");
					return;
				}
				if (!TheUtils.isSingle()) {
					addUser();
				} else {
					TheUtils.ToastShort(context, "请不要重复提交");
				}
			} else if (type == 2) {
				name = et_name.getText().toString();
				username = et_account.getText().toString();
				password = et_passwword.getText().toString();
				// An untouched mask becomes "", which the length check below allows; the server
				// then receives an empty password.
				if (password.equals("******")) {
					password = "";
				}
				phone = et_tel.getText().toString();
				if ("".equals(name)) {
					TheUtils.ToastShort(context, "员工名字不能为空");
					return;
				}
				if ("".equals(username)) {
					TheUtils.ToastShort(context, "账号不能为空");
					return;
				}
				if (password.length() > 0 && password.length() < 6) {
					TheUtils.ToastShort(context, "请输入六位数密码");
					return;
				}
				// The order differs from the add path: an empty phone skips this format check,
				// because the first condition fails, and is rejected at the "电话不能为空" branch
				// further down.
				if (!"".equals(phone) && !TheUtils.isMobileNO(phone)
						&& !TheUtils.isFixedPhone(phone)) {
					TheUtils.ToastShort(context, "您输入的手机号码不正确");
					return;
				}
				if ("empty".equals(item_name)) {
					TheUtils.ToastShort(context, "请选择权限");
					return;
				} else if ("".equals(phone)) {
					TheUtils.ToastShort(context, "电话不能为空");
					return;
				}
				if (!TheUtils.isSingle()) {
					alterUserInfo();
				} else {
					TheUtils.ToastShort(context, "请不要重复提交");
				}
			}
			break;
		case R.id.relat_rank:
			// The list is rebuilt on every tap. login_IsSuperAdmin "3" and "1" get the same three
			// labels, and any other value gets an empty list.
			list_type = new ArrayList<String>();
			if (MySettings.login_IsSuperAdmin.equals("3")) {
				list_type.add("一线员工");
				list_type.add("部门经理");
				list_type.add("公司经理");
			} else if (MySettings.login_IsSuperAdmin.equals("1")) {
				list_type.add("一线员工");
				list_type.add("部门经理");
				list_type.add("公司经理");
			}
			adapter_type = new AdapterYunManagePop(context, list_type);
			listview_cu.setAdapter(adapter_type);
			showPopupWindow(customView);
			popupwindow.showAsDropDown(v, 0, 0);

			// The highlight follows the list order: "1"→0, "4"→1, "30"→2. The codes "3" and "x"
			// leave nothing highlighted.
			if (MySettings.login_IsSuperAdmin.equals("3")) {

				if (rank.equals("1")) {
					adapter_type.setSelectItem(0);
				} else if (rank.equals("4")) {
					adapter_type.setSelectItem(1);
				} else if (rank.equals("30")) {
					adapter_type.setSelectItem(2);
				}
			} else if (MySettings.login_IsSuperAdmin.equals("1")) {

				if (rank.equals("1")) {
					adapter_type.setSelectItem(0);
				} else if (rank.equals("4")) {
					adapter_type.setSelectItem(1);
				} else if (rank.equals("30")) {
					adapter_type.setSelectItem(2);
				}
			}
			break;

		case R.id.relat_power:
			// Options depend on the rank: "1" has four, "4" has three, and "3" and "x" have two.
			// Any other rank, "30" included, opens an empty list.
			list_source = new ArrayList<String>();
			if ("empty".equals(rank)) {
				TheUtils.ToastShort(context, "请先选择职位");
				return;
			}
			if (rank.equals("1")) {
				list_source.add("无权限");
				list_source.add("业务");
				list_source.add("配送");
				list_source.add("人资");
			} else if (rank.equals("3")) {
				list_source.add("无权限");
				list_source.add("管理");
			} else if (rank.equals("4")) {
				list_source.add("无权限");
				list_source.add("管理");
				list_source.add("人资");
			} else if (rank.equals("x")) {
				list_source.add("无权限");
				list_source.add("管理");
			}
			adapter_source = new AdapterYunManagePop(context, list_source);
			listview_cu2.setAdapter(adapter_source);
			showPopupWindow2(customView2);
			popupwindow2.showAsDropDown(v, 0, 0);

			// The highlight index follows the order of the adds above. For example, rank "4" with
			// item_name "hr" highlights index 2.
			if (rank.equals("1")) {
				if ("".equals(item_name)) {
					adapter_source.setSelectItem(0);
				} else if ("staff".equals(item_name)) {
					adapter_source.setSelectItem(1);
				} else if ("deliver".equals(item_name)) {
					adapter_source.setSelectItem(2);
				} else if ("hr".equals(item_name)) {
					adapter_source.setSelectItem(3);
				}
			} else if (rank.equals("3")) {
				if ("".equals(item_name)) {
					adapter_source.setSelectItem(0);
				} else if ("admin".equals(item_name)) {
					adapter_source.setSelectItem(1);
				}
			} else if (rank.equals("4")) {
				if ("".equals(item_name)) {
					adapter_source.setSelectItem(0);
				} else if ("admin".equals(item_name)) {
					adapter_source.setSelectItem(1);
				} else if ("hr".equals(item_name)) {
					adapter_source.setSelectItem(2);
				}
			} else if (rank.equals("x")) {
				if ("".equals(item_name)) {
					adapter_source.setSelectItem(0);
				} else if ("admin".equals(item_name)) {
					adapter_source.setSelectItem(1);
				}
			}
			break;
		case R.id.rl_department:

			// 部门列表未加载成功时选择器尚未创建
			if (mOpv != null) {
				mOpv.show();
				// The count is raised on each show so the back key can close the open picker
				// instead of finishing the screen.
				showCount++;
			}

			break;
		case R.id.rl_group:

			// groupList stays null until the group request succeeds.
			if (null == groupList) {

				TheUtils.ToastShort(context, "网络异常请重试");

			} else {
				String ret = groupList.get(0).get("ret");
				// ret "100" is the case TreatmentOne marks as 暂无分组, so a tap goes straight to the
				// create-group window instead of an empty list.
				if (ret.equals("100")) {

					pop = new CheckGroupWindow(context, dataCheck);
					pop.showWindow(submit);

					pop.setConfirmListener(new CheckGroupWindow.OnConfirmListener() {
						@Override
						public void onConfirm() {
							pop.dismiss();
							groupname = pop.getGroupName();
							addGroup();
						}
					});
					darkenBackground(0.4f);
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							darkenBackground(1f);
						}
					});

				} else {
					showPopupWindow3(customView3);
					popupwindow3.showAsDropDown(v, 0, 0);
				}
			}
			break;
		default:
			break;
		}
	}

	// 分组数据
	private void getGroupData() {
		// Without a network nothing happens: no progress dialog and no toast, and groupList stays
		// as it was.
		if (NetWork.isNetWork(context)) {
			customProgressDialog = CustomProgressDialog.show(context,
					"获取分组...", true, null);
			RequestParams params = StructuralParametersDao
					.getGroupInfo(department_id);
			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					TheUtils.ToastShort(context, "获取分组失败,请检查网络");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String result) {
					// A non-empty parse hands off to TreatmentOne, which dismisses the progress
					// dialog; an empty parse dismisses it here.
					groupList = new AnalysisJsonDao(result).getGroupInfo();
					if (groupList.size() > 0) {
						TreatmentOne();

					} else {

						TheUtils.ToastShort(context, "获取分组失败,请检查网络");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	// 修改用户信息
	private void alterUserInfo() {
		if (NetWork.isNetWork(context)) {
			customProgressDialog = CustomProgressDialog.show(context,
					"提交修改中...", true, null);

			// Rank "3" clears both department and group, "4" clears only the group, and "1"
			// replaces an empty group with "0".
			if (rank.equals("3")) {
				department_id = "0";
				groupid = "0";
			} else if (rank.equals("4")) {
				groupid = "0";
			} else if (rank.equals("1")) {
				if (groupid.equals("")) {
					groupid = "0";
				}
			}
			// 公司经理根据 fly 区分职位代码
			if ("x".equals(rank) && "0".equals(MySettings.fly)) {
				rank = "30";
			} else if ("x".equals(rank) && !"0".equals(MySettings.fly)) {
				rank = "3";
			}

			// MySettings.login_staffNum identifies the logged-in operator; the edited person is
			// identified by id.
			RequestParams uploadUserInfo = StructuralParametersDao
					.uploadUserInfo(id, name, rank, item_name, phone, password,
							groupid, department_id, MySettings.login_staffNum);
			x.http().post(uploadUserInfo,
					new Callback.CommonCallback<String>() {

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							TheUtils.ToastShort(context, "修改失败");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {

						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String result) {

							UserInfoList = new AnalysisJsonDao(result)
									.uploadUserInfo();
							if (UserInfoList.size() > 0) {
								// "0" counts as success. "100" shows the server's msg and still
								// sets change; any other code is a failure.
								if ("0".equals(UserInfoList.get("ret"))) {

									TheUtils.ToastShort(context, "修改成功");
									change = true;
								} else if ("100".equals(UserInfoList.get("ret"))) {
									TheUtils.ToastShort(context,
											UserInfoList.get("msg"));
									change = true;
								} else {
									TheUtils.ToastShort(context, "修改失败");
									change = false;
								}

								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
								}

							} else {

								TheUtils.ToastShort(context, "修改失败");
								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
								}
								change = false;
							}
						}
					});
		}
	}

	// 分组增加
	private void addGroup() {
		// Unlike the other requests, this one has no network check or progress dialog. Errors and
		// empty parses both go to TreatmentTwo.
		RequestParams params = StructuralParametersDao.addGroup(
				department_id, groupname, MySettings.domain);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				TreatmentTwo();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				stringStringMap = new AnalysisJsonDao(result)
						.uploadUserInfo();
				if (stringStringMap.size() > 0) {
					TreatmentThree();
				} else {
					TreatmentTwo();
				}
			}
		});
	}

	private void TreatmentTwo() {

		TheUtils.ToastShort(context, "分组添加失败");

	}

	private void TreatmentThree() {
		// Only "0" reloads the groups. getGroupData rebuilds groupList from the server and
		// TreatmentOne appends a fresh "添加" entry. Codes other than "0" and "100" produce no
		// message.
		if ("0".equals(stringStringMap.get("ret"))) {

			TheUtils.ToastShort(context, "分组添加成功");
			getGroupData();
		} else if ("100".equals(stringStringMap.get("ret"))) {

			TheUtils.ToastShort(context, stringStringMap.get("msg"));
		}
	}

	// 添加用户
	private void addUser() {
		if (NetWork.isNetWork(context)) {
			customProgressDialog = CustomProgressDialog.show(context, "添加中...",
					true, null);
			// Uses the same rank normalization and "x" conversion as alterUserInfo, but also turns
			// a null groupid into "0".
			if (rank.equals("3")) {
				department_id = "0";
				groupid = "0";
			} else if (rank.equals("4")) {
				groupid = "0";
			} else if (rank.equals("1")) {
				if (groupid == null || groupid.equals("")) {
					groupid = "0";
				}
			}
			// 公司经理根据 fly 区分职位代码
			if ("x".equals(rank) && "0".equals(MySettings.fly)) {
				rank = "30";
			} else if ("x".equals(rank) && !"0".equals(MySettings.fly)) {
				rank = "3";
			}
			RequestParams params = StructuralParametersDao.addUser(name, rank,
					item_name, username, phone, department_id, password,
					groupid, domain_id, MySettings.login_staffNum,
					company_categroy_id);
			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					TheUtils.ToastShort(context, "添加失败");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {

					addUserList = new AnalysisJsonDao(result).uploadUserInfo();
					if (addUserList.size() > 0) {
						// On "0" the form is cleared through setEmpty, so another person can be
						// added without leaving. "-24" sends the user to log in again and leaves
						// change as it was.
						if ("0".equals(addUserList.get("ret"))) {

							TheUtils.ToastShort(context, "添加成功");
							change = true;
							setEmpty();
						} else if ("100".equals(addUserList.get("ret"))) {

							TheUtils.ToastShort(context,
									addUserList.get("msg"));
							change = false;
						} else if ("-24".equals(addUserList.get("ret"))) {
							TheUtils.LoginAgain(context);
						}

					} else {

						TheUtils.ToastShort(context, "添加失败");
						change = false;
					}
					// Dismissed on every parsed or empty response, including "-24" and unknown
					// codes.
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}
			});
		}
	}

	// 刷新分组列表
	private void TreatmentOne() {
		// The code is read from the first entry only.
		String ret = groupList.get(0).get("ret");
		// On "0" the "添加" entry is appended after the real groups, and dataCheck mirrors that
		// order, so indexes match between the list and the window.
		if ("0".equals(ret)) {
			Map<String, String> stringStringMap2 = new HashMap<>();
			stringStringMap2.put("id", "-1");
			stringStringMap2.put("name", "添加");
			groupList.add(stringStringMap2);

			adapter_state = new AdapterGroupPopuHr(context, groupList);
			listview_cu3.setAdapter(adapter_state);

			dataCheck = new ArrayList<>();
			for (int i = 0; i < groupList.size(); i++) {
				String name = groupList.get(i).get("name");
				dataCheck.add(name);

			}
		} else if ("100".equals(ret)) {

			// On "100" the adapter gets a separate one-item list holding only "添加", while
			// groupList itself stays unchanged, and dataCheck is left empty.
			Map<String, String> stringStringMap = new HashMap<>();
			stringStringMap.put("id", "-1");
			stringStringMap.put("name", "添加");
			List<Map<String, String>> map = new ArrayList<>();
			map.add(stringStringMap);
			adapter_state = new AdapterGroupPopuHr(context, map);
			listview_cu3.setAdapter(adapter_state);
			group.setText("暂无分组");

			dataCheck = new ArrayList<>();

		} else if ("-24".equals(ret)) {
			TheUtils.LoginAgain(context);
		}
		// Runs for every code, including "-24" and unknown ones, so the group-loading dialog never
		// stays up after a parsed response.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	// 部门
	private void getDepartment() {

		// No network check and no progress dialog of its own. On an empty result it can dismiss
		// whichever progress dialog is current.
		RequestParams pParams = StructuralParametersDao.getDepartmentListNew(
				MySettings.login_staffNum, MySettings.login_company_categroy_id);
		x.http().post(pParams, new Callback.CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				TheUtils.ToastShort(context, "获取部门失败，请检查网络");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String jsonStr) {
				departList = new AnalysisJsonDao(jsonStr)
						.getDepartmentListhr();
				if (departList.size() > 0) {
					TreatmentFour();
				} else {
					TheUtils.ToastShort(context, "获取部门失败，请检查网络");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}

				}
			}
		});
	}

	private void TreatmentFour() {
		// The picker is built only on "0"; for "100" and "-24", mOpv stays null and the department
		// row ignores taps.
		String ret = departList.get(0).get("ret");
		if ("0".equals(ret)) {

			data = new ArrayList<String>();
			// data is filled in departList order, so the picker index options1 below points at the
			// same department map.
			for (int i = 0; i < departList.size(); i++) {
				String departName = departList.get(i).get("name");
				data.add(departName);
			}

			mOpv = new OptionsPickerView<String>(this);
			mOpv.setTitle("选择部门");
			mOpv.setPicker(data);
			mOpv.setCyclic(false, false, false);
			mOpv.setSelectOptions(0, 0, 0);
			mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// The count drops on select and on cancel alike, matching the increment made
					// when the picker was shown.
					showCount--;
					final Map<String, String> departmap = departList.get(options1);
					final CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
					ibuilder.setTitle(R.string.prompt);
					ibuilder.setMessage("确认转岗");
					ibuilder.setCancle(true);
					// The department changes only if "确认" is pressed; "取消" leaves department and
					// department_id as they were.
					ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							department = departmap.get("name");
							department_id = departmap.get("id");
							depart.setText(department);
						}
					});
					ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					ibuilder.create().show();
				}
			});
			mOpv.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {

				@Override
				public void onOptionsCancel() {
					showCount--;
				}
			});
		} else if ("100".equals(ret)) {

			TheUtils.ToastShort(context, "该地区暂无部门");

		} else if ("-24".equals(ret)) {
			TheUtils.LoginAgain(context);
		}
	}

	// 提交成功后去除里面的数据
	private void setEmpty() {

		// Clears the add form after a successful add; type stays 1, so the screen remains in add
		// mode.
		et_name.setText("");
		et_account.setText("");
		et_passwword.setText("");
		et_tel.setText("");
		tv_rank.setText("请选择");
		power.setText("请选择");
		group.setText("请选择");
		// Sentinel values force rank and permission to be chosen again before the next submit, and
		// "0" sends no group until one is chosen.
		item_name = "empty";
		rank = "empty";
		groupid = "0";
	}

	/**
	 * 职位
	 *
	 */
	public void showPopupWindow(View view) {
		// A new window, 100 dp wide and 150 dp tall, is created on every open. Outside touches and
		// focus let it close on a tap elsewhere or on back.
		popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100.0F),
				TheUtils.dip2px(context, 150.0F));
		// 设置PopupWindow外部区域是否可触摸
		popupwindow.setOutsideTouchable(true);
		// 获取焦点
		popupwindow.setFocusable(true);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the content view closes the window and drops the reference, and the
				// next open creates a new one. Returning false leaves the touch unconsumed.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 权限
	 */
	public void showPopupWindow2(View view) {
		popupwindow2 = new PopupWindow(view, TheUtils.dip2px(context, 100.0F),
				TheUtils.dip2px(context, 150.0F));
		// 设置PopupWindow外部区域是否可触摸
		popupwindow2.setOutsideTouchable(true);
		// 获取焦点
		popupwindow2.setFocusable(true);
		customView2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow2 != null && popupwindow2.isShowing()) {
					popupwindow2.dismiss();
					popupwindow2 = null;
				}
				return false;
			}
		});
	}

	/**
	 * 分组
	 */
	public void showPopupWindow3(View view) {
		popupwindow3 = new PopupWindow(view, TheUtils.dip2px(context, 100.0F),
				TheUtils.dip2px(context, 150.0F));
		// 设置PopupWindow外部区域是否可触摸
		popupwindow3.setOutsideTouchable(true);
		// 获取焦点
		popupwindow3.setFocusable(true);
		customView3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow3 != null && popupwindow3.isShowing()) {
					popupwindow3.dismiss();
					popupwindow3 = null;
				}

				return false;
			}
		});
	}

	/**
	 * 改变背景亮度
	 *
	 * @param bgcolor 窗口透明度
	 */
	private void darkenBackground(Float bgcolor) {
		// Sets the alpha of the activity's own window, so everything behind the group window
		// fades, not only one view.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgcolor;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	// 部门选择器打开的次数
	private int showCount = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result code is set before finishing, so the caller can tell whether an add or edit
		// was saved.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (change) {
				setResult(1005);
			} else {
				setResult(2005);
			}
			// While the department picker is open, back closes the picker and lowers the count
			// instead of leaving the screen.
			if (showCount == 0) {
				finish();
			} else {
				mOpv.close();
				showCount--;
			}
		}
		return false;
	}
}
