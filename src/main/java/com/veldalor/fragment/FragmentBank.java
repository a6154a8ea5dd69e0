/*
 * Withdraws from a balance: on view creation it loads the balance, keeps it in pay_order_sum and
 * shows it as the input hint. A text watcher keeps the typed amount to two decimals and enables
 * confirm only while the amount is at most that balance. Confirm opens a password popup, whose
 * callback calls withdraw, and TreatmentTwo handles the reply. A successful withdrawal clears the
 * field and reruns initData to reload the balance, while a rejected one clears the digits entered
 * in the popup. customProgressDialog is shared by both requests.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PassValitationPopwindow;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 买买金提现
 */
public class FragmentBank extends Fragment implements View.OnClickListener {
	private View view;
	private EditText et_sum;
	private TextView sure, tv_all;
	private RelativeLayout main;

	/**
	 * Parsed balance response, read by TreatmentOne.
	 */
	private Map<String, String> dataMap;// 接口解析数据
	/**
	 * Parsed withdrawal response, read by TreatmentTwo.
	 */
	private Map<String, String> moneyMap;
	/**
	 * Stays null until a balance reply with ret "0" arrives; until then the watcher compares
	 * nothing.
	 */
	private String pay_order_sum;// 买买金余额
	private CustomProgressDialog customProgressDialog;
	private Context context;
	private TextWatcher watcher;

	/**
	 * The context is set here, or taken from the activity when the system recreates the
	 * fragment, and is used for every color lookup and toast below.
	 */
	public static FragmentBank getInstance(Context context) {
		FragmentBank sf = new FragmentBank();
		sf.context = context;
		return sf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		// 加载界面
		view = inflater.inflate(R.layout.fragment_bank, container, false);
		// 初始化数据
		initData();
		return view;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		sure = (TextView) view.findViewById(R.id.sure);
		et_sum = (EditText) view.findViewById(R.id.et_sum);
		tv_all = (TextView) view.findViewById(R.id.tv_all);
		main = (RelativeLayout) view.findViewById(R.id.main);
		sure.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		// Confirm starts grey and disabled and is only turned on by the watcher.
		sure.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
		sure.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f5f5f5));
		sure.setEnabled(false);
		// 用户输入监听
		// initData runs again after each withdrawal, so the previous watcher is removed first.
		if (watcher != null) {
			et_sum.removeTextChangedListener(watcher);
		}
		et_sum.addTextChangedListener(watcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Kept in the field t so the truncation step can replace it with the shortened
				// text.
				t = s.toString();
				DecimalFormat df = new DecimalFormat("0.00");

				if (t.equals("")) {
					tv_all.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
					sure.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
					sure.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f5f5f5));
					tv_all.setEnabled(true);
					sure.setEnabled(false);
				} else if (t.equals(".")) {
					// setText runs this watcher again with "0.", which reaches the last branch;
					// "0." parses as 0.0, so confirm becomes enabled and onClick has to reject the
					// trailing dot.
					et_sum.setText("0.");
					et_sum.setSelection(et_sum.getText().length());
					tv_all.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
					sure.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
					sure.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f5f5f5));
					tv_all.setEnabled(true);
					sure.setEnabled(false);
				} else {
					// Cuts the text to two digits after the dot, e.g. "12.345": length 6 minus 1
					// minus index 2 gives 3 > 2, so the text becomes substring(0, 5) = "12.34".
					// setText runs the watcher again on the shortened text.
					if (t.contains(".")
							&& s.length() - 1 - s.toString().indexOf(".") > 2) {
						t = s.toString().substring(
								0,
								s.toString().indexOf(".") + 3);
						et_sum.setText(t);
						et_sum.setSelection(t.length());
					}
					// Both the amount and the balance go through the same "0.00" formatting, so
					// they are compared at two-decimal precision. Without a loaded balance nothing
					// can be compared and confirm stays off.
					if (pay_order_sum == null) {
						return;
					}
					String CNY = df.format(Double.parseDouble(t));
					double money = Double.parseDouble(CNY);
					String order_sum = df.format(Double
							.parseDouble(pay_order_sum));
					double orderSum = Double.parseDouble(order_sum);
					// An amount above the balance disables both buttons and shows a toast. For
					// example, balance "50.5" formats to 50.50 and input "50.51" is larger.
					if (money > orderSum) {
						tv_all.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
						sure.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
						sure.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f5f5f5));
						tv_all.setEnabled(false);
						sure.setEnabled(false);
						TheUtils.ToastShort(context, "当前输入余额大于可转出余额");
					} else if (money == orderSum) {
						tv_all.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
						sure.setTextColor(ContextCompat.getColor(context, R.color.white));
						sure.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_2299ee));
						tv_all.setEnabled(true);
						sure.setEnabled(true);
					} else {
						tv_all.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
						sure.setTextColor(ContextCompat.getColor(context, R.color.white));
						sure.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_2299ee));
						tv_all.setEnabled(true);
						sure.setEnabled(true);
					}
				}
			}
		});

		// The dialog is closed in TreatmentOne, in the empty-result branch or in onError.
		customProgressDialog = CustomProgressDialog.show(context, "数据加载中",
				true, null);
		// 数据加载
		x.http().post(StructuralParametersDao.getMmjBalance(MySettings.login_username),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						TheUtils.ToastShort(context, "数据异常");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String s) {
						dataMap = new AnalysisJsonDao(s).getMmjBalance();
						// An empty parse result is treated like a network error.
						if (dataMap.size() > 0) {
							TreatmentOne();
						} else {
							TheUtils.ToastShort(context, "数据异常");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}
				});

	}

	/**
	 * 提现
	 */
	private void withdraw(String password,final PassValitationPopwindow pop,final Stack<Integer> stack,final List<TextView> list) {
		customProgressDialog = CustomProgressDialog.show(context, "提现中",
				true, null);
		// The amount is sent exactly as typed, not in the "0.00" form used for comparison.
		String money=et_sum.getText().toString();
		x.http().post(StructuralParametersDao.withdraw(MySettings.login_username, money,password),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						TheUtils.ToastShort(context, "数据异常");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String s) {
						moneyMap = new AnalysisJsonDao(s).withdraw();
						if (moneyMap.size() > 0) {
							TreatmentTwo(pop,stack,list);
						} else {
							TheUtils.ToastShort(context, "数据异常");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}

				});
	}

	/**
	 * 处理事件
	 */
	private void TreatmentOne() {
		// Any "ret" code other than "0", "100" or "-24" only closes the dialog and leaves the hint
		// unchanged.
		if ("0".equals(dataMap.get("ret"))) {
			pay_order_sum = dataMap.get("mmj_balance");
			et_sum.setHint("买买金可转出" + dataMap.get("mmj_balance") + "元");
		} else if ("100".equals(dataMap.get("ret"))) {
			TheUtils.ToastLong(context, dataMap.get("msg"));
			// On "100" the input and the "all" button are locked, so no withdrawal can start.
			et_sum.setEnabled(false);
			tv_all.setEnabled(false);
			tv_all.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
		} else if ("-24".equals(dataMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}
	
	private void TreatmentTwo(final PassValitationPopwindow pop,final Stack<Integer> stack,final List<TextView> list){
		// Dismissed first because the success branch calls initData, which opens a new dialog.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		if ("0".equals(moneyMap.get("ret"))) {
			TheUtils.ToastLong(context, moneyMap.get("msg"));
			pop.dismiss();
			// Clearing the text makes the watcher disable confirm before the views and watcher are
			// set up again.
			et_sum.setText("");
			initData();
		} else if ("100".equals(moneyMap.get("ret"))) {
			// On a rejected withdrawal the popup stays open, and its entered digits are cleared so
			// the password can be typed again.
			stack.clear();
			refreshNumberViews(stack,list);
			TheUtils.ToastLong(context, moneyMap.get("msg"));
		} else if ("-24".equals(moneyMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// Catches amounts such as "0." or "12." that the watcher accepts as numbers.
			if (et_sum.getText().toString().endsWith(".")) {
				TheUtils.ToastShort(context, "请输入正确的金额");
				return;
			}
			new PassValitationPopwindow(context, main,
					new PassValitationPopwindow.OnInputNumberCodeCallback() {

				@Override
				public void onSuccess(PassValitationPopwindow pop,
									  String encodepas, Stack<Integer> stack, List<TextView> list) {
					withdraw(encodepas,pop,stack,list);
				}
			});
			break;
		case R.id.tv_all:
			// Fills in the full balance, which the watcher then sees as an exact match.
			et_sum.setText(pay_order_sum);
			et_sum.setSelection(et_sum.getText().length());
			break;
		default:
			break;
		}
	}

	/**
	 * Last amount text seen by the watcher.
	 */
	private String t;

	/**
	 * 刷新密码输入框
	 */
	public void refreshNumberViews(Stack<Integer> mNumberStack, List<TextView> mViews) {
		// 先都设为初始状态，然后设为 输入数据状态
		int size = mViews.size();
		// Each view at an index below the stack size shows a dot and the rest are blank. With 6
		// views and 2 digits entered, the first two show "●" and the last four are empty; after
		// stack.clear all are empty.
		for (int i = 0; i < size; i++) {
			int numSize = mNumberStack.size();
			if (i < numSize) {
				mViews.get(i).setText("●");
			} else {
				mViews.get(i).setText("");
			}

		}
	}

}
