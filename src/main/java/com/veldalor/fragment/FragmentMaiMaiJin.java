/*
 * Fragment that loads the account's balance, lets the user type an amount to transfer out, and
 * posts that amount as a transfer. Both requests go through the xUtils HTTP client, and each shows
 * a progress dialog that its callback dismisses. A text watcher limits input to two decimals and
 * compares it with pay_order_sum, the limit that TreatmentOne stores from the balance response.
 * The confirm button is enabled only for amounts from 10 up to that limit. A successful transfer
 * opens a dialog whose button clears the input and reloads the balance.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.text.DecimalFormat;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class FragmentMaiMaiJin extends Fragment implements View.OnClickListener {

	private Context context;// 上下文
	private View view;

	private TextView tv_sum;// 可用余额
	private EditText et_sum;// 提取金额
	private TextView tv_all;// 全部提取
	private TextView sure;// 确认提取
	private TextView tv_poundage;// 手续费

	/**
	 * Filled in initData's onSuccess and read only by TreatmentOne.
	 */
	private Map<String, String> dataMap;// 账户余额结果集

	/**
	 * Latest input text, after any truncation to two decimals.
	 */
	private String t;
	/**
	 * Transfer limit as the raw response string; stays null until a balance response with ret "0"
	 * arrives, and is then read by the watcher and by the tv_all button.
	 */
	private String pay_order_sum;

	/**
	 * Captured from et_sum when confirm is tapped and sent to orderRate as typed, not in the
	 * rounded form the watcher compares.
	 */
	private String moneySum;
	private Map<String, String> moneyMap;// 转出到买买金结果集
	private SuerDialog.Builder suerBuilder;

	private CustomProgressDialog customProgressDialog;// 转圈dialog

	/**
	 * The context is stored on the instance, not in arguments, and taken from the activity when
	 * the system recreates the fragment. Every toast, dialog and color lookup in this fragment
	 * uses it.
	 */
	public static FragmentMaiMaiJin getInstance(Context context) {
		FragmentMaiMaiJin f = new FragmentMaiMaiJin();
		f.context = context;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A fragment the system recreates skips getInstance, so context is still null here.
		if (context == null) {
			context = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_maimaijin, container, false);
		// initView must run before initData, because the balance callback writes to the views that
		// initView looks up.
		initView();
		initData();
		return view;
	}

	private void initView() {
		tv_sum = (TextView) view.findViewById(R.id.tv_sum);
		et_sum = (EditText) view.findViewById(R.id.et_sum);
		tv_all = (TextView) view.findViewById(R.id.tv_all);
		sure = (TextView) view.findViewById(R.id.sure);
		tv_poundage = (TextView) view.findViewById(R.id.tv_poundage);

		tv_all.setOnClickListener(this);
		sure.setOnClickListener(this);

		// Confirm starts greyed and disabled; only the watcher's branches for amounts of 10 or
		// more enable it.
		sure.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
		sure.setBackgroundColor(ContextCompat.getColor(context,
				R.color.gray_f5f5f5));
		sure.setEnabled(false);

		et_sum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				t = s.toString();
				// 保留两位小数（会四舍五入）
				DecimalFormat df = new DecimalFormat("0.00");
				if (t.equals("")) {
					tv_all.setTextColor(ContextCompat.getColor(context,
							R.color.blue_2299ee));
					sure.setTextColor(ContextCompat.getColor(context,
							R.color.gray_cccccc));
					sure.setBackgroundColor(ContextCompat.getColor(context,
							R.color.gray_f5f5f5));
					tv_all.setEnabled(true);
					sure.setEnabled(false);
				} else if (t.equals(".")) {
					// Calling setText inside afterTextChanged runs the watcher again; "0." then
					// reaches the else branch and parses as 0.0.
					et_sum.setText("0.");
					et_sum.setSelection(et_sum.getText().length());
					tv_all.setTextColor(ContextCompat.getColor(context,
							R.color.blue_2299ee));
					sure.setTextColor(ContextCompat.getColor(context,
							R.color.gray_cccccc));
					sure.setBackgroundColor(ContextCompat.getColor(context,
							R.color.gray_f5f5f5));
					tv_all.setEnabled(true);
					sure.setEnabled(false);
				} else {

					// 最多保留两位小数输入
					if (t.contains(".")) {
						// Counts the digits after the point: for "12.345", 6 - 1 - 2 = 3, which is
						// more than 2, so the text becomes "12.34". Setting it runs the watcher
						// again with the shorter text.
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							t = s.toString().substring(0,
									s.toString().indexOf(".") + 3);
							et_sum.setText(t);
							et_sum.setSelection(t.length());
						}
					}

					// Input here has at most two decimals, so formatting with "0.00" only
					// normalises it; for example "12.3" becomes "12.30", then 12.3.
					String CNY = df.format(Double.parseDouble(t));
					double money = Double.parseDouble(CNY);

					// pay_order_sum is only set by TreatmentOne after the balance request returns
					// ret "0"; until then nothing can be compared and confirm stays off.
					if (pay_order_sum == null) {
						return;
					}
					// The limit is rounded to two decimals the same way, so both sides of each
					// comparison are on the same scale.
					String order_sum = df.format(Double
							.parseDouble(pay_order_sum));
					double orderSum = Double.parseDouble(order_sum);

					// For amounts under 10 confirm stays disabled in every case; tv_all is greyed
					// out when the amount equals or exceeds the limit. With a limit of 8.00,
					// typing 8 disables both.
					if (money < 10) {// 小于10
						// The over-limit toast shows again on every edit that stays above the
						// limit.
						if (money > orderSum) {
							tv_all.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setBackgroundColor(ContextCompat.getColor(
									context, R.color.gray_f5f5f5));
							tv_all.setEnabled(false);
							sure.setEnabled(false);
							TheUtils.ToastShort(context, "超出可转出金额");
						} else if (money == orderSum) {
							tv_all.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setBackgroundColor(ContextCompat.getColor(
									context, R.color.gray_f5f5f5));
							tv_all.setEnabled(false);
							sure.setEnabled(false);
						} else {
							tv_all.setTextColor(ContextCompat.getColor(context,
									R.color.blue_2299ee));
							sure.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setBackgroundColor(ContextCompat.getColor(
									context, R.color.gray_f5f5f5));
							tv_all.setEnabled(true);
							sure.setEnabled(false);
						}
					} else if (money >= 10) {// 大于等于10

						if (money > orderSum) {
							tv_all.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setBackgroundColor(ContextCompat.getColor(
									context, R.color.gray_f5f5f5));
							tv_all.setEnabled(false);
							sure.setEnabled(false);
							TheUtils.ToastShort(context, "超出可转出金额");
						} else if (money == orderSum) {
							// When the amount equals the limit, tv_all is greyed but stays
							// enabled, and confirm is enabled.
							tv_all.setTextColor(ContextCompat.getColor(context,
									R.color.gray_cccccc));
							sure.setTextColor(ContextCompat.getColor(context,
									R.color.white));
							sure.setBackgroundColor(ContextCompat.getColor(
									context, R.color.blue_2299ee));
							tv_all.setEnabled(true);
							sure.setEnabled(true);
						} else {
							tv_all.setTextColor(ContextCompat.getColor(context,
									R.color.blue_2299ee));
							sure.setTextColor(ContextCompat.getColor(context,
									R.color.white));
							sure.setBackgroundColor(ContextCompat.getColor(
									context, R.color.blue_2299ee));
							tv_all.setEnabled(true);
							sure.setEnabled(true);
						}
					}

				}
			}
		});

	}

	/**
	 * Loads the balance behind a progress dialog. onSuccess dismisses it, either here on an
	 * empty result or at the end of TreatmentOne, and so does onError.
	 */
	private void initData() {
		// Also called again after a successful transfer to refresh the balance and the limit.
		customProgressDialog = CustomProgressDialog.show(context, "数据加载中",
				true, null);
		x.http().post(
				StructuralParametersDao.getBalance(MySettings.login_username),
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						dataMap = new AnalysisJsonDao(result).getBalance();
						// An empty parse result counts as a failure, so the dialog is dismissed
						// here because TreatmentOne is skipped.
						if (dataMap.size() > 0) {
							TreatmentOne();
						} else {
							TheUtils.ToastShort(context, "数据异常");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						TheUtils.ToastShort(context, "数据异常");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

				});

	}

	private void orderRate() {
		// Posts moneySum for the logged-in user; the callback follows the same empty-result and
		// error handling as initData.
		customProgressDialog = CustomProgressDialog.show(context, "转账中",
				true, null);
		x.http().post(
				StructuralParametersDao.orderRate(MySettings.login_username,
						moneySum), new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						moneyMap = new AnalysisJsonDao(result).orderRate();
						if (moneyMap.size() > 0) {
							TreatmentTwo();
						} else {
							TheUtils.ToastShort(context, "数据异常");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						TheUtils.ToastShort(context, "数据异常");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}
				});
	}

	private void TreatmentOne() {
		// ret "0" fills the views, "100" shows msg and locks input, and "-24" calls LoginAgain;
		// any other value only dismisses the dialog.
		if ("0".equals(dataMap.get("ret"))) {

			tv_sum.setText(dataMap.get("balance"));// 金额

			pay_order_sum = dataMap.get("pay_order_sum");

			et_sum.setHint("可转出" + pay_order_sum + "元");

			tv_poundage.setText(dataMap.get("charges"));

			// Flag "1" only shows a toast; input stays enabled.
			if (dataMap.get("flag").equals("1")) {
				TheUtils.ToastLong(context, "账号未关联买买金");
			}

		} else if ("100".equals(dataMap.get("ret"))) {
			TheUtils.ToastLong(context, dataMap.get("msg"));
			// Disables input and the tv_all button; confirm keeps its current state, which starts
			// out disabled.
			et_sum.setEnabled(false);
			tv_all.setEnabled(false);
			tv_all.setTextColor(ContextCompat.getColor(context,
					R.color.gray_cccccc));
		} else if ("-24".equals(dataMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		// Placed after all branches so the dialog is dismissed whatever ret is.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	private void TreatmentTwo() {

		// Dismissed before any ret branch, so every outcome clears the progress dialog.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}

		if ("0".equals(moneyMap.get("ret"))) {

			// The dialog cannot be cancelled, so its confirm button is the only way to close it.
			suerBuilder = new SuerDialog.Builder(context);
			suerBuilder.setMessage(moneyMap.get("msg"));
			suerBuilder.setMessage2Gone(false);
			suerBuilder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// Clearing the text runs the watcher's empty branch, which disables
							// confirm; initData then reloads the balance and the limit.
							et_sum.setText("");
							initData();
						}
					});
			suerBuilder.setCancle(false);
			suerBuilder.create().show();

		} else if ("100".equals(moneyMap.get("ret"))) {
			TheUtils.ToastLong(context, moneyMap.get("msg"));
		} else if ("-24".equals(moneyMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:// 全部提取
			// Setting the limit as text runs the watcher, which takes the equal branch; for a
			// limit of 25.50 that enables confirm and greys tv_all.
			et_sum.setText(pay_order_sum);
			et_sum.setSelection(et_sum.getText().length());
			break;
		case R.id.sure:// 确认提取
			moneySum = et_sum.getText().toString();
			// The watcher accepts a trailing point, and "12." still enables confirm, so it is
			// rejected here.
			if (moneySum.endsWith(".")) {
				TheUtils.ToastShort(context, "请输入正确的金额");
			} else {
				CustomDialog.Builder ibuilder = new CustomDialog.Builder(
						context);
				ibuilder.setTitle(R.string.prompt);
				ibuilder.setMessage("确认转出到买买金");
				ibuilder.setCancle(true);
				ibuilder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								// When TheUtils.isSingle() returns true, a toast is shown and
								// orderRate is not called.
								if (TheUtils.isSingle()) {
									TheUtils.ToastLong(context, "请勿重复提交");
								} else {
									orderRate();
								}
							}
						});
				ibuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
				ibuilder.create().show();
			}
			break;
		default:
			break;
		}
	}

}
