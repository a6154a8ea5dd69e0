/*
 * Lets a staff member view progress for a day, week or month and submit that period's figures:
 * customers visited, registrations, own and spread registrations, order count, order amount and a
 * note. onCreate injects the views, builds the period choices and fetches progress for the default
 * period. Picking a period in the popup sets WeekState, renames the two headings and fetches
 * again. Submitting checks the six required fields and posts them with WeekState. TreatmentTow
 * handles the progress reply and TreatmentOne the submit reply, and both share one customProgress
 * dialog.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessReport;
import com.veldalor.adapter.AdapterYunManagePop;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_reporting)
public class BusinessReportActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.week)//日，周，月
    private TextView week;
	@ViewInject(R.id.day_progress)//进展
    private TextView day_progress;
	@ViewInject(R.id.plan)//计划
    private TextView plan;
	
	@ViewInject(R.id.et_visit)//拜访客户
    private EditText et_visit;
	
	@ViewInject(R.id.et_registered)//注册数量
    private EditText et_registered;
	
	@ViewInject(R.id.et_oneself) //自己注册
    private EditText et_oneself;
	
	@ViewInject(R.id.et_spread)// 传播注册
    private EditText et_spread;
	
	@ViewInject(R.id.et_order_num)// 订单数量
    private EditText et_order_num;
	
	@ViewInject(R.id.et_order_amount)//订单金额
    private EditText et_order_amount;
	
	@ViewInject(R.id.editText_note)//备注
    private EditText editText_note;
	
	@ViewInject(R.id.report_sure)//确认提交
    private TextView report_sure;
	
	@ViewInject(R.id.listview_report)//进展列表
    private ListViewForScrollView listview_report;
	
	@ViewInject(R.id.listview_cu)//日、周、月选择列表
    private ListView listview_cu;
	
	private View customView;
    private PopupWindow popupwindow;
    private List<String> list_week;
    private AdapterYunManagePop adapter_state;
    private AdapterBusinessReport adapter;
	private String userName; //提交人名字
	private String customer; //拜访客户
	private String registered;//注册数量
	private String oneself;//自己注册
	private String spread;
	private String order_num;
	private String order_amount;
	private String userID;//提交人ID
	/**
	 * Period code sent with both requests. It starts at "1" so the first fetch from onCreate asks
	 * for the day period.
	 */
	private String WeekState="1"; //1日 2周 3月
	private Context context=this;
	private CustomProgressDialog customProgress;
	/**
	 * Rows parsed from the progress reply; the first row also carries the "ret" status.
	 */
	public List<Map<String, String>> datalist;
	private Map<String, String> dataplan;
	private String remarks = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		getTodayProgress();
	}
	private void initView() {
		super.setTitle();
    	super.SetTitleName("业务计划");
    	super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		userID=MySettings.login_staffNum;
		// Inflated once and reused as the content of every PopupWindow that showPopupWindow
		// creates.
		customView = getLayoutInflater().inflate(R.layout.listview_popup_week, null, false);
		// Replaces the injected reference with the list inside the popup layout, so the adapter
		// and item listener act on the popup's list.
		listview_cu = ((ListView)customView.findViewById(R.id.listview_cu));
		// The order matters: onItemClick uses the clicked position to index this list, and the
		// adapter highlights the selected row by the same position.
		list_week=new ArrayList<>();
		list_week.add("日");
		list_week.add("周");
		list_week.add("月");
		adapter_state=new AdapterYunManagePop(context,list_week);
		//日,周,月
		week.setOnClickListener(this);
		report_sure.setOnClickListener(this);
	}
	
	private void initData() {
		// Called on every tap of the period label, so each call replaces the previous item
		// listener.
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				week.setText(list_week.get(arg2));
				String TheState = list_week.get(arg2);
				// Tapping position 1 gives "周", so WeekState becomes "2" and the headings switch
				// to this week's progress and next week's plan.
				if("日".equals(TheState)){
					WeekState = "1";
					day_progress.setText("今日进展");
					plan.setText("明日计划");
				}else if("周".equals(TheState)){
					WeekState = "2";
					day_progress.setText("本周进展");
					plan.setText("下周计划");
				}else if ("月".equals(TheState)) {
					WeekState = "3";
					day_progress.setText("本月进展");
					plan.setText("下月计划");
				}
				adapter_state.setSelectItem(arg2);
				adapter_state.notifyDataSetChanged();
				popupwindow.dismiss();
				// Fetches again so the progress list matches the period just chosen.
				getTodayProgress(); //刷新数据
			}
			
		});
	}
	
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.week:
			// The listener and adapter are set before a new window is built and shown under the
			// tapped label.
			initData(); //初始化List数据
			listview_cu.setAdapter(adapter_state);
			showPopupWindow(customView);
			popupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.report_sure:
			
			userName = MySettings.login_username;
			customer = et_visit.getText().toString().trim();
			registered = et_registered.getText().toString().trim();
			oneself = et_oneself.getText().toString().trim();
			spread = et_spread.getText().toString().trim();
			order_num = et_order_num.getText().toString().trim();
			order_amount = et_order_amount.getText().toString().trim();
			remarks = editText_note.getText().toString();
			// Fields are checked in form order and only the first empty one is reported. The
			// values are trimmed, so text made only of spaces counts as empty. The note is neither
			// trimmed nor required.
			if("".equals(customer)){
				TheUtils.ToastShort(context, "拜访客户不能为空");
			}else if("".equals(registered)){
				TheUtils.ToastShort(context, "注册数量不能为空");
			}else if("".equals(oneself)){
				TheUtils.ToastShort(context, "自己注册不能为空");
			}else if("".equals(spread)){
				TheUtils.ToastShort(context, "传播注册不能为空");
			}else if("".equals(order_num)){
				TheUtils.ToastShort(context, "订单数量不能为空");
			}else if("".equals(order_amount)){
				TheUtils.ToastShort(context, "订单金额不能为空");
			}else{
				// When TheUtils.isSingle() returns true, the submit is skipped and a repeat-click
				// toast is shown instead.
				if(!TheUtils.isSingle()){
					getData();
				}else{
					TheUtils.ToastShort(context, "请不要重复点击");
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Does nothing without a network. Otherwise it shows the dialog and posts the user id,
	 * WeekState and cooperation flag. A non-empty reply goes to TreatmentTow. An empty reply shows
	 * a toast, still reveals the submit button and dismisses the dialog.
	 */
	private void getTodayProgress() {
		if(NetWork.isNetWork(context)){
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			RequestParams url = StructuralParametersDao.getTodayProgress(userID,WeekState,MySettings.login_is_cooperation);
			x.http().post(url, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
					
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "数据获取失败");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(String result) {
					AnalysisJsonDao ajd = new AnalysisJsonDao(result);
					datalist = ajd.getTodayProgress();
					if(datalist.size()>0){
						TreatmentTow();
					}else{
						TheUtils.ToastShort(context, "数据获取失败");
						report_sure.setVisibility(View.VISIBLE);
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}
				}
				
			});
		}
		
	}

	private void getData() {
		if(NetWork.isNetWork(context)){//判断网络是否可用
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			// Sends the trimmed form values with the submitter's id, name and the current
			// WeekState.
			RequestParams url = StructuralParametersDao.addTomorrowPlan(userID,userName,customer,registered,oneself,spread,order_num,order_amount,remarks,WeekState);
			x.http().post(url, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "网络异常");
					if (customProgress != null) {
						customProgress.dismiss();
					}
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String returned_json) {
					
					AnalysisJsonDao ajd = new AnalysisJsonDao(returned_json);
					dataplan = ajd.addTomorrowPlan();
					// An empty parsed map is reported the same way as a failed request.
					if(dataplan.size()>0){
						TreatmentOne();
					}else{
						TheUtils.ToastShort(context, "网络异常");
						if (customProgress != null) {
							customProgress.dismiss();
						}
					}
				}
				
			});
		}
	}
	/***
	 *   
	 * @Title: TreatmentOne;
	 * @Description：处理提交信息;
	 */
	private void TreatmentOne() {
		// A "ret" of "0" means success, so the form is cleared. "-24" sends the user to log in
		// again. Any other code shows "plan already exists" or a generic failure, depending on
		// "msg". Every branch dismisses the dialog.
		if("0".equals(dataplan.get("ret"))){
			TheUtils.setMessageDialog(context, "提交成功", "pic", R.mipmap.yes_gou);
			setEmpty();
			if (customProgress != null) {
				customProgress.dismiss();
			}
		}else if (dataplan.get("ret").equals("-24")) {
			TheUtils.LoginAgain(context);
			if (customProgress != null) {
				customProgress.dismiss();
			}
		}else {
			if(dataplan.get("msg").equals("计划已存在")){
				TheUtils.setMessageDialog(context, "计划已存在", "pic",R.mipmap.no_cha);
			}else{
				TheUtils.setMessageDialog(context, "提交失败", "pic",R.mipmap.no_cha);
			}
			if (customProgress != null) {
				customProgress.dismiss();
			}
		}
	}
	
	/***
	 *   
	 * @Title: TreatmentTow;
	 * @Description:处理 初始化请求信息 ;
	 */
	private void TreatmentTow() {
		// Only the first row's "ret" is checked. On "0" the whole list goes to the adapter. Other
		// codes leave the list and the submit button as they were, but the dialog is still
		// dismissed.
		if("0".equals(datalist.get(0).get("ret"))){
			adapter = new AdapterBusinessReport(context, datalist);
			listview_report.setAdapter(adapter);
			report_sure.setVisibility(View.VISIBLE);
		}else if("-24".equals(datalist.get(0).get("ret"))){
			TheUtils.LoginAgain(context);
		}
		if(customProgress != null){
			customProgress.dismiss();
		}
		
	}
	/***
	 *   
	 * @Title: setEmpty;
	 * @Description:提交成功 清空数据 ;
	 */
	private void setEmpty() {
		// Clears only the inputs; the chosen period and the shown progress list stay.
		et_visit.setText("");
		et_registered.setText("");
		et_oneself.setText("");
		et_spread.setText("");
		et_order_num.setText("");
		et_order_amount.setText("");
		editText_note.setText("");
	}
	public void showPopupWindow(View view) {
        // A new 100×150 dp window (converted to pixels) is built on each tap, so the last one made
        // is the one that onItemClick dismisses.
        popupwindow = new PopupWindow(view,
                TheUtils.dip2px(context, 100f),TheUtils.dip2px(context, 150f));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        customView .setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup content dismisses the window and drops the reference.
                // Returning false lets the touch still reach the list.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
    }
}
