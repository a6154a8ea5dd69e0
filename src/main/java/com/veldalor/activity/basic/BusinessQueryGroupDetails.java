/*
 * Shows the business records of one team and can export its location records to an Excel file on
 * external storage. Region names, the time setting and ids arrive through the launching Intent.
 * ToGetIntent copies them into static and instance fields and builds the header text. initData
 * posts the list request, and TreatmentOne fills the list according to the first model's status
 * code. Export runs through onClick, a range dialog, a confirm dialog, getDownLoadData,
 * TreatmentTwo and outExcel, with downLoadType shared across these steps to pick both the
 * requested range and the file name.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterQueryGroup;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.QueryDetailsModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.utils.excel.ExcelUtils;
import com.veldalor.view.dialog.ChooseTimeDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务团队
 */
@ContentView(R.layout.activity_query_group)
public class BusinessQueryGroupDetails extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.query_name)
	private TextView query_name;
	@ViewInject(R.id.down_load)
	private ImageView down_load;

	/**
	 * Parsed team rows. The first model's ret and msg describe the whole reply.
	 */
	private List<QueryDetailsModel> data;
	private Context context = this;

	private CustomProgressDialog customProgress;

	/**
	 * These are static, so they are visible to other classes and hold the values from the most
	 * recent launch. ToGetIntent overwrites them each time.
	 */
	public static String province_name, city_name, company_name, department_name,timeSet;

	/**
	 * Export range picked in the dialog: 1 is today, 2 this week and 3 this month. getDownLoadData
	 * reads it for the request, and outExcel reads it for the file name.
	 */
	public static int downLoadType = 1;

	/**
	 * Ids used by the requests. The empty defaults are replaced by the Intent values, which are
	 * null for any extra that was not supplied.
	 */
	private String depart_id = "", pro_id = "", city_id = "",company_id = "";
	/**
	 * Location rows returned for export. They are handed whole to ExcelUtils.
	 */
	private ArrayList<ArrayList<String>> allLoctionDataNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务记录");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		// The export icon starts hidden, but its click listener is still registered.
		down_load.setVisibility(View.GONE);
		down_load.setOnClickListener(this);
		ToGetIntent();
	}

	private void ToGetIntent() {
		Intent intent = getIntent();
		province_name = intent.getStringExtra("province_name");
		city_name = intent.getStringExtra("city_name");
		company_name = intent.getStringExtra("company_name");
		department_name = intent.getStringExtra("department_name");
		timeSet = intent.getStringExtra("timeSet");
		depart_id = intent.getStringExtra("depart_id");
		pro_id = intent.getStringExtra("pro_id");
		city_id = intent.getStringExtra("city_id");
		company_id = intent.getStringExtra("company_id");
		String titleName = "";
		// Both branches append province_name, so the header always starts with it; a missing extra
		// appends the text "null". City, company and department follow unless they are "全部" or
		// empty. For example, province A, city "全部", company B and department C give "ABC".
		if("全国".equals(province_name)){
			titleName += province_name;
		}else{
			titleName += province_name;
		}
		if(!"全部".equals(city_name)&&!"".equals(city_name)){
			titleName += city_name;
		}
		if(!"全部".equals(company_name)&&!"".equals(company_name)){
			titleName += company_name;
		}
		if(!"全部".equals(department_name)&&!"".equals(department_name)){
			titleName += department_name;
		}
		query_name.setText(titleName);
	}

	private void initData() {
		if (NetWork.isNetWork(context)) {
			customProgress = CustomProgressDialog.show(this, "获取数据中...", true,null);
			// The list request is keyed by the city and department names and the company id. The
			// province and the other ids are not sent.
			x.http().post(StructuralParametersDao.getBusinessQueryListParamsNew2(city_name, department_name, company_id),new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String jsonStr) {
					data = new AnalysisJsonDao(jsonStr).getBusinessQueryListGroup();
					// An empty parse result skips TreatmentOne, so the dialog is dismissed here.
					if (data.size() > 0) {
						TreatmentOne();
					} else {
						TheUtils.ToastShort(context, "数据获取失败");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}
				}

				@Override
				public void onError(Throwable throwable, boolean isCallback) {
					TheUtils.ToastShort(context, "数据获取失败");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException e) {
				}

				@Override
				public void onFinished() {

				}
			});
		}
	}

	private void TreatmentOne() {
		// Status "0" fills the list, "-24" forces a new login and "100" shows the server's
		// message. Any other code shows nothing. The dialog is dismissed in every case.
		if ("0".equals(data.get(0).getRet())) {
			AdapterQueryGroup adapter = new AdapterQueryGroup(context, data);
			listView.setAdapter(adapter);
		} else if ("-24".equals(data.get(0).getRet())) {
			TheUtils.LoginAgain(context);
		}else if("100".equals(data.get(0).getRet())){
			TheUtils.ToastShort(context, data.get(0).getMsg());
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Reached only after getDownLoadData received a non-empty result.
	 */
	private void TreatmentTwo() {
		outExcel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_load:
			// Each of the three options sets downLoadType before its confirm dialog opens.
			// getDownLoadData therefore uses whichever option was tapped last.
			ChooseTimeDialog chooseTypeDialog = new ChooseTimeDialog(context);
			chooseTypeDialog.show();
			// 点击本日本月本周
			chooseTypeDialog.setOnclickOne(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downLoadType = 1;
					ChooseTimeDialog.dismiss();
					CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
					ibuilder.setMessage("确认导出本日定位记录？");
					ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getDownLoadData();
						}
					});
					ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					ibuilder.create().show();
				}
			});
			chooseTypeDialog.setOnclickTwo(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downLoadType = 2;
					ChooseTimeDialog.dismiss();
					CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
					ibuilder.setMessage("确认导出本周定位记录？");
					ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getDownLoadData();
						}
					});
					ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							
						}
					});
					ibuilder.create().show();
				}
			});
			chooseTypeDialog.setOnclickThree(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downLoadType = 3;
					ChooseTimeDialog.dismiss();
					CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
					ibuilder.setMessage("确认导出本月定位记录？");
					ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getDownLoadData();
						}
					});
					ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					ibuilder.create().show();
				}
			});
			break;
		default:
			break;
		}
	}

	private void getDownLoadData() {
		customProgress = CustomProgressDialog.show(context, "数据获取中...", true,null);
		// Only depart_id and the range are sent, and the second argument is left empty.
		x.http().post(StructuralParametersDao.getAllLoctionDataNew(depart_id, "", String.valueOf(downLoadType)),new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {
				allLoctionDataNew = new AnalysisJsonDao(jsonStr).getAllLoctionDataNew();
				// An empty result means there is nothing to export, so TreatmentTwo is skipped and
				// the dialog is dismissed here.
				if (allLoctionDataNew.size() > 0) {
					TreatmentTwo();
				} else {
					TheUtils.ToastShort(context, "暂无可导出数据");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isCallback) {
				TheUtils.ToastShort(context, "数据获取失败");
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Header row written into the new workbook, in column order.
	 */
	private String[] excelTitle = { "日期", "姓名", "工号", "店铺", "类型", "状态" };
	private File file;

	/**
	 * Writes allLoctionDataNew to <external storage>/YunGuanLi/<department><range>.xls; for
	 * example, department X with downLoadType 2 gives /YunGuanLi/X本周定位记录.xls. The success dialog
	 * appears only when both file creation and row writing return true. The progress dialog from
	 * getDownLoadData is closed on every path.
	 */
	private void outExcel() {
		// When no mounted storage exists, the method stops before any file work.
		if (getSDPath() == null) {
			TheUtils.ToastShort(context, "导出失败，请检查sd卡");
			if (customProgress != null) {
				customProgress.dismiss();
			}
			return;
		}
		file = new File(getSDPath() + "/YunGuanLi");
		makeDir(file);

		// A downLoadType outside 1 to 3 leaves only the department name before the extension.
		String FileName = "/" + department_name;
		if (downLoadType == 1) {
			FileName += "本日定位记录";
		} else if (downLoadType == 2) {
			FileName += "本周定位记录";
		} else if (downLoadType == 3) {
			FileName += "本月定位记录";
		}
		FileName += ".xls";

		String showFileUrl = FileName;
		boolean created = ExcelUtils.initExcel(file.toString() + showFileUrl, excelTitle);

		// Because && short-circuits, rows are written only when initExcel has created the file
		// with its header.
		boolean boo = created && ExcelUtils.writeObjListToExcel(allLoctionDataNew, getSDPath() + "/YunGuanLi" + showFileUrl, context);
		if (boo) {
			SuerDialog.Builder builder = new SuerDialog.Builder(context);
			builder.setMessage("导出记录成功！\n请于手机" + getSDPath() + "/YunGuanLi文件夹下查看");
			builder.setMessage2Gone(false);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setCancle(false);
			builder.create().show();
		} else {
			TheUtils.ToastShort(context, "导出失败，请检查sd卡");
		}

		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * 获取SD路径
	 */
	public String getSDPath() {
		// Returns null unless the storage state is MEDIA_MOUNTED, and callers check for null
		// before building paths.
		File sdDir = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// 获取根目录
			sdDir = Environment.getExternalStorageDirectory();
		}
		String dir = sdDir == null ? null : sdDir.toString();
		return dir;
	}

	/**
	 * 创建文件夹，上层目录不存在时先递归创建上层目录
	 */
	public static void makeDir(File dir) {
		// Creates missing ancestors first, from the top down, and stops at the first one that
		// exists. The mkdir results are ignored, so a failure only shows up later when the file is
		// written.
		if (!dir.getParentFile().exists()) {
			makeDir(dir.getParentFile());
		}
		dir.mkdir();
	}
}
