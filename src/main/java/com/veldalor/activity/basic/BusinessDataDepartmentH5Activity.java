/*
 * Shows a department-level business data H5 page in a WebView and lets the user switch department
 * with a single-column picker. ToGetIntent must run before initData, because initData reads
 * departData, list2 and the ids to build the page URL. The picker callback rebuilds the same URL
 * and title after each choice. A showCount counter is shared by the click handler, the picker
 * callbacks and the back key, and decides whether back closes the picker or the screen. The
 * details button posts a group request, and TreatmentOne picks the follow-up screen from the
 * returned ret code.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 精确到部门H5界面
 * 
 */
@ContentView(R.layout.activity_business_data_national_h5)
public class BusinessDataDepartmentH5Activity extends BaseActivity implements
		View.OnClickListener {
	private Context context = BusinessDataDepartmentH5Activity.this;
	private String province_name;
	private String city_name;
	private String company_name;
	private String department_name;
	/**
	 * Not used on this screen except to be passed on to the next screen in TreatmentOne.
	 */
	private String timeSet;
	/**
	 * Holds the last loaded page address; onRestart reloads it, so it must stay in step with the
	 * current department.
	 */
	private String url;
	private String pro_id;
	private String city_id;
	private String company_id;
	private SuerDialog.Builder builder;
	private SuerDialog loginDialog;

	private OptionsPickerView<String> mOpv;
	private ArrayList<Map<String, Object>> pccData;
	/**
	 * Company entries for the chosen province and city; the entry at CompanyPosition supplies
	 * region_id for company_categroy_id.
	 */
	private ArrayList<Map<String, Object>> list2;
	private ArrayList<Map<String, String>> departData;
	private ArrayList<String> data;
	private int ProvincePosition;
	private int CityPosition;
	private int CompanyPosition;
	private int DepartmentPosition;
	private String depart_id;

	private CustomProgressDialog customProgress;
	/**
	 * Counts picker openings not yet closed: +1 on open, -1 on select, cancel or back, and 0 means
	 * back finishes the activity.
	 */
	private int showCount = 0;

	/**
	 * Parsed group response; only the ret field of its first entry is used to pick the next
	 * screen.
	 */
	private List<Map<String, String>> data_group;

	@ViewInject(R.id.webview)
	private WebView webview;
	@ViewInject(R.id.query_name)
	private TextView query_name;
	@ViewInject(R.id.details)
	private TextView details;
	@ViewInject(R.id.arrow_down)
	private ImageView arrow_down;
	@ViewInject(R.id.data_national)
	private LinearLayout data_national;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		// The current time is passed as the cut-off, so cache entries last modified before this
		// moment are deleted before the page is first loaded.
		clearCacheFolder(this.context.getCacheDir(), System.currentTimeMillis());
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务数据");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		details.setOnClickListener(this);
		arrow_down.setVisibility(View.VISIBLE);
		data_national.setOnClickListener(this);
		ToGetIntent();
	}

	/**
	 * 方法名：ToGetIntent 功能：接收上个界面传递过来的值
	 */
	@SuppressWarnings("unchecked")
	private void ToGetIntent() {
		Intent intent = getIntent();
		province_name = intent.getStringExtra("province_name");
		city_name = intent.getStringExtra("city_name");
		company_name = intent.getStringExtra("company_name");
		department_name = intent.getStringExtra("department_name");
		timeSet = intent.getStringExtra("timeSet");
		pro_id = intent.getStringExtra("pro_id");
		city_id = intent.getStringExtra("city_id");
		company_id = intent.getStringExtra("company_id");
		setTitleFun();
		pccData = (ArrayList<Map<String, Object>>) intent
				.getSerializableExtra("pccData");
		departData = (ArrayList<Map<String, String>>) intent
				.getSerializableExtra("departData");
		// Each position defaults to 0 when its extra is absent, which selects the first entry at
		// that level.
		ProvincePosition = intent.getIntExtra("ProvincePosition", 0);
		CityPosition = intent.getIntExtra("CityPosition", 0);
		CompanyPosition = intent.getIntExtra("CompanyPosition", 0);
		DepartmentPosition = intent.getIntExtra("DepartmentPosition", 0);
		// Walks pccData from province to its "list", then from city to its "list", to reach the
		// company list; pccData and departData must be present and the positions in range, or
		// these lookups throw.
		ArrayList<Map<String, Object>> list1 = (ArrayList<Map<String, Object>>) pccData
				.get(ProvincePosition).get("list");
		list2 = (ArrayList<Map<String, Object>>) list1.get(CityPosition).get(
				"list");
		// The starting department id comes from DepartmentPosition; a picker selection replaces it
		// later.
		depart_id = departData.get(DepartmentPosition).get("id");
	}

	/**
	 * 方法名：setTitleFun 功能：设置选中标题
	 */
	private void setTitleFun() {
		// Example: province A, city 全部, company B, department C give "AB", a line break, then "C";
		// names equal to 全部 or empty are left out, and the department goes on its own line.
		String titleName = "";
		if ("全国".equals(province_name)) {
			titleName += province_name;
		} else {
			titleName += province_name;
		}
		if (!"全部".equals(city_name) && !"".equals(city_name)) {
			titleName += city_name;
		}
		if (!"全部".equals(company_name) && !"".equals(company_name)) {
			titleName += company_name;
		}
		if (!"全部".equals(department_name) && !"".equals(department_name)) {
			titleName += ("\n" + department_name);
		}
		query_name.setText(titleName);
	}

	/**
	 * 方法名：initData 功能：初始化部门选择器并加载H5页面
	 */
	private void initData() {
		// Labels are added in departData order, so picker index options1 maps straight back to
		// departData.get(options1).
		data = new ArrayList<String>();
		for (int i = 0; i < departData.size(); i++) {
			String name = departData.get(i).get("name");
			data.add(name);
		}
		mOpv = new OptionsPickerView<String>(this);
		mOpv.setTitle("选择部门");
		mOpv.setPicker(data);
		// Only one column is filled, so only the first selection index carries meaning.
		mOpv.setCyclic(false, false, false);
		// 设置默认选中的三级项目
		mOpv.setSelectOptions(0, 0, 0);
		// 监听确定选择按钮
		mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// A confirmed choice closes the picker, so the open count drops by one.
				showCount--;
				// This dialog stays up until onPageFinished dismisses it.
				customProgress = CustomProgressDialog.show(context,
						"数据获取中...", true, null);
				// 返回的分别是三个级别的选中位置
				Map<String, String> depart = departData.get(options1);
				department_name = depart.get("name");
				depart_id = depart.get("id");
				// 总URL；area_id&department_id&company_categroy_id
				url = MySettings.RegH5Url
						+ "/business/business-data-three?area_id="
						+ pro_id
						+ "&token="
						+ MySettings.UserPassword
						+ "&department_name="
						+ Uri.encode(department_name)
						+ "&city_id="
						+ city_id
						+ "&user_id="
						+ MySettings.login_staffNum
						+ "&department_id="
						+ depart_id
						+ "&is_cooperation="
						+ MySettings.login_is_cooperation
						+ "&company_categroy_id="
						+ list2.get(CompanyPosition).get("region_id")
								.toString();
				// The query string matches the one built in initData; only department_name and
				// department_id change, and only the name is URI-encoded.
				webview.loadUrl(url);
				// Rebuilds the title after department_name was updated above.
				setTitleFun();
			}
		});
		mOpv.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
			@Override
			public void onOptionsCancel() {
				showCount--;
			}
		});
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
		webview.getSettings().setJavaScriptEnabled(true);// 可用JS
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 取消缓存
		// Page alerts go through MyWebChromeClient, which turns login-failure messages into a
		// re-login prompt.
		webview.setWebChromeClient(new MyWebChromeClient());
		// 总URL；area_id&department_id&company_categroy_id
		url = MySettings.RegH5Url + "/business/business-data-three?area_id="
				+ pro_id + "&token=" + MySettings.UserPassword
				+ "&department_name=" + Uri.encode(department_name) + "&city_id=" + city_id
				+ "&user_id=" + MySettings.login_staffNum + "&department_id="
				+ depart_id + "&is_cooperation="
				+ MySettings.login_is_cooperation + "&company_categroy_id="
				+ list2.get(CompanyPosition).get("region_id").toString();
		webview.loadUrl(url);
		// The client is attached after loadUrl; its onPageFinished dismisses whichever dialog
		// customProgress refers to at that moment.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details:
			getGroup();
			break;
		case R.id.data_national:
			mOpv.show();
			// Incremented after showing, paired with the decrement in the select, cancel or back
			// handler.
			showCount++;
			break;
		}
	}

	/**
	 * Returns true for every alert, so the WebView shows no dialog of its own. The two
	 * login-failure texts open a non-cancelable dialog whose button confirms the alert, opens
	 * LoginActivity and finishes this screen. Any other text is toasted and confirmed at once, so
	 * the page's script resumes right away.
	 */
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			builder = new SuerDialog.Builder(context);
			if (message.equals("用户登录失败")) {
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
								startActivity(new Intent(context,
										LoginActivity.class));
								finish();
							}
						});
				// Not cancelable, so the JsResult is only confirmed through the login button.
				builder.setCancle(false);
				loginDialog = builder.create();
				loginDialog.show();
			} else if (message.equals("网络错误，请重新登录！")) {
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
								startActivity(new Intent(context,
										LoginActivity.class));
								finish();
							}
						});
				builder.setCancle(false);
				loginDialog = builder.create();
				loginDialog.show();
			} else {
				TheUtils.ToastLong(context, message);
				result.confirm();
			}
			return true;
		}
	}

	/**
	 * 方法名：getGroup 功能：获取分组信息
	 */
	private void getGroup() {
		// Posts the group request for the current depart_id, which tracks the picker choice. An
		// error and an empty parsed list show the same failure toast, and cancel and finish do
		// nothing.
		x.http().post(
				StructuralParametersDao.getUserGroupNew(depart_id),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException e) {
					}

					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						TheUtils.ToastShort(context, "获取分组失败");
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String result) {
						data_group = new AnalysisJsonDao(result)
								.getUserGroup();
						if (data_group.size() > 0) {
							TreatmentOne();
						} else {
							TheUtils.ToastShort(context, "获取分组失败");
						}
					}

				});
	}

	/**
	 * 方法名：TreatmentOne 功能：数据处理
	 */
	private void TreatmentOne() {
		// Only the first entry's ret is checked: 0 opens the group list with the whole data_group,
		// 100 opens the group details with the ids, -24 asks for a new login, and any other value
		// does nothing.
		if ("0".equals(data_group.get(0).get("ret"))) {
			Intent intent = new Intent(context,
					BusinessUserGroupH5Activity.class);
			intent.putExtra("data", (Serializable) data_group);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
			intent.putExtra("company_name", company_name);
			intent.putExtra("department_name", department_name);
			intent.putExtra("timeSet", timeSet);
			// The department id goes under the key de_id here, but under depart_id in the 100
			// branch.
			intent.putExtra("de_id", depart_id);
			startActivity(intent);
		} else if ("100".equals(data_group.get(0).get("ret"))) {
			Intent intent = new Intent(context,
					BusinessQueryGroupDetails.class);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
			intent.putExtra("company_name", company_name);
			intent.putExtra("department_name", department_name);
			intent.putExtra("timeSet", timeSet);
			intent.putExtra("depart_id", depart_id);
			intent.putExtra("pro_id", pro_id);
			intent.putExtra("city_id", city_id);
			intent.putExtra("company_id", company_id);
			startActivity(intent);
		} else if ("-24".equals(data_group.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	}

	/**
	 * Recursively deletes entries under dir whose lastModified is below numDays, compared as a
	 * millisecond timestamp, and returns how many deletes succeeded. Subdirectories are cleared
	 * first, so their own delete can succeed once they are empty. A null dir or a non-directory
	 * returns 0, and an exception stops the walk but still returns the count so far.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads the last url under a new progress dialog, which
		// onPageFinished dismisses.
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
		webview.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both dialogs are dismissed here so that no window stays attached to the destroyed
		// activity.
		if (customProgress != null) {
			customProgress.dismiss();
		}
		if (loginDialog != null) {
			if (loginDialog.isShowing()) {
				loginDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no picker open, back finishes the screen; otherwise it closes the picker and
			// lowers the count.
			if (showCount == 0) {
				finish();
			} else {
				mOpv.close();
				showCount--;
			}
		}
		// Returns true for back so that default back handling does not also run; other keys fall
		// through to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
