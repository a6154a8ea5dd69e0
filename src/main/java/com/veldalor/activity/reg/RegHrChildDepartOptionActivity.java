/*
 * Lets the user rename or delete one child department and set its statistics choice, working on
 * the department whose name, id and tag arrive in the launching Intent. Renaming and deleting each
 * ask for confirmation first. Confirming calls initData to rename or getDelete to delete; each
 * posts to the server and passes the parsed reply map to TreatmentThree or TreatmentOne. Those
 * methods read "ret". When "ret" is "0" they set result code 666, which
 * RegHrDepartmentManageActivity takes as a cue to reload its list, and a successful delete also
 * closes this screen.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CheckBoxChooseDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description:部门设置
 */
@ContentView(R.layout.activity_reg_hr_child_depart_option)
public class RegHrChildDepartOptionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Held so that the anonymous listeners and callbacks below can pass the activity as a Context.
	 */
	private Context context = this;
	@ViewInject(R.id.hr_depart)
	private TextView hr_depart;

	@ViewInject(R.id.tv_delete)
	private TextView tv_delete;
	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;
	private CustomProgressDialog customProgressDialog;
	/**
	 * Current name and server id of the department, copied from the Intent in initView. childId
	 * goes into both the delete and the rename request, and childName is the fallback name when
	 * the edit box is left empty.
	 */
	private String childName;
	private String childId;

	@ViewInject(R.id.image_help)
	private ImageView image_help;
	@ViewInject(R.id.linear_statistics)
	private LinearLayout linear_statistics;
	@ViewInject(R.id.tv_statistics)
	private TextView tv_statistics;
	@ViewInject(R.id.update_name)
	private EditText update_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("子部门设置");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		linear_statistics.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		image_help.setOnClickListener(this);
		Intent intent = getIntent();
		childName = intent.getStringExtra("childName");
		childId = intent.getStringExtra("childId");
		// The "tag" extra must be a decimal integer string, because Integer.valueOf throws on null
		// or non-numeric text. Only 1 and 0 change the statistics label; any other value leaves
		// the text set by the layout.
		index = Integer.valueOf(intent.getStringExtra("tag"));
		if (index == 1) {
			tv_statistics.setText("统计");
		} else if (index == 0) {
			tv_statistics.setText("不统计");
		}
		hr_depart.setText(childName);
	}

	private CheckBoxChooseDialog checkBoxChooseDialog;
	private CustomDialog.Builder ibuilder;
	/**
	 * Statistics choice, where 1 shows 统计 and 0 shows 不统计. It seeds CheckBoxChooseDialog as the
	 * initial selection and is overwritten with the dialog's result on submit.
	 */
	private int index;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete:
			// A new builder is created on each tap, so the confirm dialog is rebuilt with fresh
			// listeners every time.
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("确认删除该部门");
			ibuilder.setCancle(true);
			ibuilder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The delete request starts only from here, after the user confirms;
							// the cancel button just dismisses.
							getDelete();
						}
					});
			ibuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			ibuilder.create().show();
			break;
		case R.id.tv_submit:
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("确认修改该部门名称");
			ibuilder.setCancle(true);
			ibuilder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							initData();
						}
					});
			ibuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			ibuilder.create().show();
			break;
		case R.id.linear_statistics:
			checkBoxChooseDialog = new CheckBoxChooseDialog(context, index);
			checkBoxChooseDialog.show();
			checkBoxChooseDialog
					.setsubmitButton(new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Reads the selection back when the dialog's submit button fires and
							// refreshes the label. As in initView, only 0 and 1 change the text.
							index = checkBoxChooseDialog.getIndex();
							if (index == 0) {
								tv_statistics.setText("不统计");
							} else if (index == 1) {
								tv_statistics.setText("统计");
							}
						}
					});
			break;
		case R.id.image_help:
			TheUtils.setMessageDialog(context, "根据部门是否需要统计相关业务数据进行选择",
					"text_new", 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除子部门请求
	 */
	private void getDelete() {
		// Without a connection the method returns without showing a dialog, sending a request or
		// showing a toast.
		if (NetWork.isNetWork(context)) {
			customProgressDialog = CustomProgressDialog.show(context,
					"删除中...", true, null);
			x.http().post(
					StructuralParametersDao.delDepartment(
							MySettings.login_company_categroy_id, childId),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String jsonStr) {
							// An empty reply map is treated as a network failure. Otherwise
							// TreatmentOne decides by "ret" and dismisses the progress dialog
							// itself.
							mapdata = new AnalysisJsonDao(jsonStr)
									.delDepartment();
							if (mapdata.size() > 0) {
								TreatmentOne();
							} else {
								TheUtils.ToastShort(context, "网络异常请重试");
								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
								}
							}
						}

						@Override
						public void onError(Throwable throwable,
                                            boolean isOnCallback) {
							TheUtils.ToastShort(context, "网络异常请重试");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}

						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		}

	}

	private Map<String, String> changeData;
	private String department;
	private CustomProgressDialog customProgress;

	/**
	 * 设置修改部门名称 子部门
	 */
	private void initData() {
		// Empty text falls back to the current name, so confirming with a blank field posts
		// childName unchanged; for example, blank input on 销售部 posts 销售部.
		department = update_name.getText().toString();
		customProgress = CustomProgressDialog.show(this, "数据加载中...", true, null);
		if ("".equals(department)) {
			department = childName;
		}
		// No connectivity check is made before this request; a failed call lands in onError, which
		// dismisses the progress dialog and shows a toast.
		x.http().post(
				StructuralParametersDao.settingDepartmentChild(department,
						MySettings.login_company_categroy_id, childId),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String jsonStr) {
						// The progress dialog is dismissed on both branches before any result is
						// shown. An empty map shows 暂无数据 instead of calling TreatmentThree.
						changeData = new AnalysisJsonDao(jsonStr)
								.doRegister();
						if (changeData.size() > 0) {
							if (customProgress != null) {
								customProgress.dismiss();
							}
							TreatmentThree();
						} else {
							if (customProgress != null) {
								customProgress.dismiss();
							}
							TheUtils.ToastShort(context, "暂无数据");
						}
					}

					@Override
					public void onError(Throwable throwable,
                                        boolean isOnCallback) {
						if (customProgress != null) {
							customProgress.dismiss();
						}
						TheUtils.ToastShort(context, "网络异常请重试");
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	/**
	 * Acts on the rename reply's "ret". "0" shows success and sets result 666 but keeps this
	 * screen open, "-24" calls TheUtils.LoginAgain, and "100" shows the server's "msg"; any other
	 * code does nothing.
	 */
	private void TreatmentThree() {
		if ("0".equals(changeData.get("ret"))) {
			TheUtils.ToastShort(context, "设置成功");
			setResult(666);
		} else if ("-24".equals(changeData.get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(changeData.get("ret"))) {
			TheUtils.ToastShort(context, changeData.get("msg"));
		}
	}

	private Map<String, String> mapdata;

	/**
	 * Handles the delete reply's "ret" the same way as TreatmentThree, except that success also
	 * finishes the activity. Code after finish() still runs, so the progress dialog is dismissed
	 * for every code, including unknown ones.
	 */
	private void TreatmentOne() {
		if ("0".equals(mapdata.get("ret"))) {
			TheUtils.ToastShort(context, "该部门已删除");
			setResult(666);
			finish();
		} else if ("-24".equals(mapdata.get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(mapdata.get("ret"))) {
			TheUtils.ToastShort(context, mapdata.get("msg"));
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

}
