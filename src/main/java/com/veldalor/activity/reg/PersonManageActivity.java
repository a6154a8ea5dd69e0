/*
 * Shows a form for adding or editing one staff member and posts it to the server with xUtils HTTP
 * calls. onCreate reads the launch mode and the person's fields from the Intent, starts two
 * requests (the department's groups and the company's departments), and then fills the form from
 * the Intent data. The rank, permission and group rows open drop-down PopupWindows whose item
 * handlers write the codes held in rank, item_name and groupid. The department row opens a picker
 * that changes department_id, and submit validates the fields and posts them as a new user in
 * modes 1 and 3 or as an update in mode 2. Each reply is parsed by AnalysisJsonDao into maps whose
 * "ret" value picks the outcome, and "-24" sends the user to log in again.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.DialogInterface;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人员管理详情界面
 * 
 */
@ContentView(R.layout.activity_person_manage_details)
public class PersonManageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The activity itself, used as the Context inside the anonymous listeners and for dialogs and
	 * toasts.
	 */
	private Context context = this;
	@ViewInject(R.id.department)
	private TextView depart;
	@ViewInject(R.id.et_name)
	private TextView et_name;
	@ViewInject(R.id.et_account)
	private TextView et_account;
	@ViewInject(R.id.et_passwword)
	private TextView et_passwword;
	@ViewInject(R.id.rank)
	private TextView tv_rank;
	@ViewInject(R.id.power)
	private TextView power;
	@ViewInject(R.id.et_tel)
	private TextView et_tel;
	@ViewInject(R.id.submit)
	private TextView submit;
    @ViewInject(R.id.relat_rank)
	private RelativeLayout relat_rank;
    @ViewInject(R.id.rl_group)
	private RelativeLayout rl_group;
    @ViewInject(R.id.rl_department)
	private RelativeLayout rl_department;
 	@ViewInject(R.id.relat_power)
	private RelativeLayout relat_power;
 	@ViewInject(R.id.partFive)
    private RelativeLayout partFive;
    @ViewInject(R.id.group)
    private TextView group;

    @ViewInject(R.id.company_num)
    private TextView company_num;

	private PopupWindow popupwindow;
	private AdapterYunManagePop adapter_type;
	private List<String> list_type;
	private ListView listview_cu;
	/**
	 * Rank code: initData maps "1", "3", "4" and "30" to labels. The rank popup writes "1", "4" or
	 * "30", and setEmpty writes "empty". initView replaces this default with the Intent value, so
	 * it is null when the launcher passes no rank.
	 */
	private String rank="1";
	private View customView;
	private PopupWindow popupwindow2;
	private View customView2;
	private ListView listview_cu2;
	private List<String> list_source;
	private AdapterYunManagePop adapter_source;
	private String TheSource;
     // 存储返回数据
	private Map<String, String> addUserList;
	/**
	 * Parsed reply of the edit request, read for its "ret" and "msg" entries.
	 */
	private Map<String, String> UserInfoList;
	// 编辑弹框
	private CustomDialog.Builder ibuilder;

	/**
	 * Permission code sent to the server: "" for no permission, or "staff", "admin", "hr" or
	 * "deliver". "empty" marks that nothing has been picked since the rank changed, and it blocks
	 * submit.
	 */
	private String item_name="";
	private String password="";
	/**
	 * Group id sent with the user, where "0" means no group. The Intent value overwrites this
	 * default, so add-mode submit puts back "0" when it is null.
	 */
	private String groupid="0";;

	/**
	 * Launch mode from the Intent. Modes 1 and 3 show an empty add form with a readable password,
	 * and mode 2 edits an existing person and shows partFive. Any other value takes none of these
	 * branches.
	 */
	private int type = 1;
	private String department_id;
	private String id;
	private String name;
	private String username;
	private String phone;

	/**
	 * Group-entry window, recreated each time it opens; its confirm listener reads the entered
	 * name back through getGroupName.
	 */
	private CheckGroupWindow pop;
	// 修改状态
	private boolean change = false;
	// 分组数据
	private List<Map<String, String>> groupList;
	// 分组名（添加分组时为新分组名）
	private String	groupname;
	/**
	 * Group names handed to CheckGroupWindow. TreatmentFour builds it, so it includes the appended
	 * "添加" row when groups exist and is empty when the server reports none.
	 */
	private List<String> dataCheck;

	private PopupWindow popupwindow3;
	private View customView3;
	private ListView listview_cu3;

	private AdapterGroupPopuHr adapter_state;

    //从外部获取的数据
	private String department;

	/**
	 * Shared by every request in this screen. Each show replaces the reference, and each error or
	 * result branch dismisses whichever dialog it currently points to.
	 */
	private CustomProgressDialog customProgressDialog;

    				/**
    				 * initView must run first because it injects the listeners and reads
    				 * department_id, which getGroupData sends, and rank and item_name, which
    				 * initData turns into labels. Both requests are asynchronous, so their results
    				 * can arrive after initData has filled the form.
    				 */
    				@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		getGroupData();
		// 获取部门数据
		getDepartment();
		initData();
	}
   
    
    /**
     * Reads the Intent and builds the three drop-down lists. Each list is inflated separately from
     * the same yunmanagepop layout, so every PopupWindow owns its own view. It also installs the
     * item handlers that write the form's codes.
     */
    private void initView(){
		super.setTitle();
		super.SetTitleName("人员管理");
		super.MenuButtonV(View.VISIBLE);
		super.BackButtonV(View.VISIBLE);
		relat_rank.setOnClickListener(this);
		relat_power.setOnClickListener(this);
		rl_group.setOnClickListener(this);
		submit.setOnClickListener(this);
          // company_num is shown in front of the account field only when login_is_cooperation is
          // "0". It displays MySettings.company_num, the same prefix getAddUser puts before the
          // typed account.
          if("0".equals(MySettings.login_is_cooperation)){
			  company_num.setVisibility(View.VISIBLE);
			  company_num.setText(MySettings.company_num+" +");
		  }else {
			  company_num.setVisibility(View.GONE);
		  }

        // 获取启动模式
		type = getIntent().getIntExtra("type", 1);
		// 获取部门ID
		department_id = getIntent().getStringExtra("depart_id");
		//获取人员信息
		id = getIntent().getStringExtra("id");//编号
		name = getIntent().getStringExtra("name");
		rank = getIntent().getStringExtra("rank");
		item_name = getIntent().getStringExtra("item_name");
		username = getIntent().getStringExtra("username");
		phone = getIntent().getStringExtra("phone");
		password =getIntent().getStringExtra("password");
		groupid = getIntent().getStringExtra("groupid");
		groupname = getIntent().getStringExtra("groupname");
		department=getIntent().getStringExtra("department");
		rl_department.setOnClickListener(this);

		// 判断启动模式
		if (type == 1 || type == 3) {
			partFive.setVisibility(View.GONE);
		} else if (type == 2) {
			partFive.setVisibility(View.VISIBLE);
		}
		customView = getLayoutInflater().inflate(
				R.layout.yunmanagepop, null, false);
		customView2 = getLayoutInflater().inflate(
				R.layout.yunmanagepop, null, false);
		customView3 = getLayoutInflater().inflate(
				R.layout.yunmanagepop, null, false);
		listview_cu = (ListView) customView
				.findViewById(R.id.listview_cu);
		listview_cu2 = (ListView) customView2
				.findViewById(R.id.listview_cu);
		listview_cu3 = (ListView) customView3
				.findViewById(R.id.listview_cu);
		// Maps the chosen label to its rank code; any other label leaves rank unchanged. The
		// permission choices depend on rank, so the permission label is reset to "请选择" and
		// item_name to "empty", and submit asks for the permission again.
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				tv_rank.setText(list_type.get(position));
				String TheType = list_type.get(position);
				tv_rank.setText(TheType);
				if("一线员工".equals(TheType)){
					rank="1";
				}

				if("部门经理".equals(TheType)){
					rank="4";
				}

				if("总经理".equals(TheType)){
					rank="30";
				}

				adapter_type.setSelectItem(position);
				adapter_type.notifyDataSetChanged();
				popupwindow.dismiss();
				power.setText("请选择");
				item_name="empty";
			}

		});
        // Shows the department name passed in the Intent; the picker's confirm dialog replaces it
        // later.
        depart.setText(department);

		// Maps the chosen label to item_name and shows it. For "人资" nothing is applied until the
		// dialog is confirmed, but the list highlight and the popup's dismissal happen at once.
		listview_cu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 TheSource = list_source.get(position);
				if(TheSource.equals("业务")){
					item_name="staff";
					power.setText(TheSource);
				}
				if(TheSource.equals("管理")){
					item_name="admin";
					power.setText(TheSource);
				}
				if(TheSource.equals("人资")){
					ibuilder = new CustomDialog.Builder(context);
					ibuilder.setTitle(R.string.prompt);
					ibuilder.setMessage("确认开通人资权限");
					ibuilder.setCancle(true);

					// The button labelled "取消" is set as the positive button and only closes the
					// dialog. The "确认" button is set as the negative one, and that is where "hr"
					// is applied.
					ibuilder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();
								}
							});

					ibuilder.setNegativeButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();

									item_name="hr";
									power.setText(TheSource);
								}
							});
					ibuilder.create().show();

				}

				if(TheSource.equals("配送")){
					item_name="deliver";
					power.setText(TheSource);

				}
				if(TheSource.equals("无权限")){
					item_name="";
					power.setText(TheSource);

				}
				adapter_source.setSelectItem(position);
				adapter_source.notifyDataSetChanged();
				popupwindow2.dismiss();
			}

		});

		// TreatmentFour appends a "添加" row last, so the last position opens the new-group window
		// instead of choosing a group. For example, with two groups the list has three rows and
		// position 2 means add. Any other position copies that row's name and id into the form.
		listview_cu3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//点的是添加
				if(position==(groupList.size()-1)){
					popupwindow3.dismiss();
					pop = new CheckGroupWindow(context, dataCheck);
					pop.showWindow(submit);
					pop.setConfirmListener(new CheckGroupWindow.OnConfirmListener() {
						@Override
						public void onConfirm() {
							groupname=pop.getGroupName();
							// A "-1" from getGroupName means no group was given; the window stays
							// open and shows a prompt.
							if(groupname.equals("-1")){
								TheUtils.ToastShort(context,"请选择分组");
							}else if(!TheUtils.isSingle()){
								pop.dismiss();
								addGroup();
							}else{
								TheUtils.ToastLong(context, "请不要重复提交");
							}

						}
					});
					// Dims the activity to 0.4 alpha while the window is open; the dismiss
					// listener restores full opacity.
					darkenBackground(0.4f);
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							darkenBackground(1f);
						}
					});
				} else {//点分组
					group.setText(groupList.get(position).get("name"));
					groupid=groupList.get(position).get("id");
					adapter_state.setSelectItem(position);
					adapter_state.notifyDataSetChanged();
					popupwindow3.dismiss();
				}
			}

		});
		// The result tells the caller whether anything changed: 1000 after a successful add or
		// edit, 1002 otherwise.
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(change){
						setResult(1000);
					}else{
						setResult(1002);
					}

				finish();
			}
		});
	}
   
    //初始化数据
    private void initData(){  
    	
    	// Turns the Intent's rank code into its label; an unknown or null rank leaves the layout's
    	// text in place.
    	if(null!=rank&&"1".equals(rank)){
    		tv_rank.setText("一线员工");
    	}else if(null!=rank&&"3".equals(rank)){
    		tv_rank.setText("城市经理");
    	}else if(null!=rank&&"4".equals(rank)){
    		tv_rank.setText("部门经理");
    	}else if(null!=rank&&"30".equals(rank)){
    		tv_rank.setText("总经理");
    	}
    	
    	// Any item_name outside the four known codes, including null, "" and "empty", shows "无权限".
    	if(null!=item_name&&"staff".equals(item_name)){
    		power.setText("业务");
    	}else if(null!=item_name&&"admin".equals(item_name)){
    		power.setText("管理");
    	}else if(null!=item_name&&"hr".equals(item_name)){
    		power.setText("人资");
    	}else if((null!=item_name&&"deliver".equals(item_name))){
    		power.setText("配送");
    	}else{
    		power.setText("无权限");
    	}
    	
        if(type==1||type==3){
        	et_passwword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else if (type == 2) {
			et_name.setText(name);
			// Drops the first four characters of the stored account before showing it and locks
			// the field, so username needs at least four characters here. Editing does not resend
			// the account, because getAlterUser posts id instead.
			String subusername=username.substring(4);
			et_account.setText(subusername);
			et_account.setEnabled(false);
			// The six asterisks are a placeholder. Submit turns this exact text back into an empty
			// password, so an untouched field sends no new password.
			String normalPassword="******";
			et_passwword.setText(normalPassword);
			// A stored phone of "0" stands for no phone and is shown as an empty field.
			if("0".equals(phone)){
		    	   et_tel.setText("");
		       }else{
		    	   et_tel.setText(phone);
		       }

			if (null != groupname && !"".equals(groupname)) {
				group.setText(groupname);
			} else {
				group.setText("无分组");
			}

		}
    }

	//点击事件
	@Override
	public void onClick(View v) {
		// Each row rebuilds its adapter on every tap and then highlights the entry that matches
		// the current code.
		switch (v.getId()) {
		case R.id.relat_rank:
			// The choices depend on MySettings.login_IsSuperAdmin. "3" and "1" both offer the same
			// two ranks, and any other value leaves the list empty. The highlighted index follows
			// the list order: rank "1" is 0 and rank "4" is 1.
			list_type = new ArrayList<String>();
			if(MySettings.login_IsSuperAdmin.equals("3")){
				list_type.add("一线员工");
				list_type.add("部门经理");
			}else if(MySettings.login_IsSuperAdmin.equals("1")){
				list_type.add("一线员工");
				list_type.add("部门经理");
			}
			adapter_type = new AdapterYunManagePop(context, list_type);
			listview_cu.setAdapter(adapter_type);
			showPopupWindow(customView);
			popupwindow.showAsDropDown(v, 0, 0);
			//init data
			if(MySettings.login_IsSuperAdmin.equals("3")){ 
				if(rank.equals("1")){
					adapter_type.setSelectItem(0);
				}else if(rank.equals("4")){
					adapter_type.setSelectItem(1);
	    	    }
			}else if(MySettings.login_IsSuperAdmin.equals("1")){
				if(rank.equals("1")){
					adapter_type.setSelectItem(0);
				}else if(rank.equals("4")){
					adapter_type.setSelectItem(1);
	    	    }
				}
			break;
		case R.id.relat_power:
			list_source = new ArrayList<String>();
			// The choices depend on the current rank; rank "30" or "empty" (after setEmpty) gives
			// an empty list. The highlight indexes follow these add orders, so rank "4" with
			// item_name "hr" highlights index 2.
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
			}
			adapter_source = new AdapterYunManagePop(context,
					list_source);
			listview_cu2.setAdapter(adapter_source);
			showPopupWindow2(customView2);
			popupwindow2.showAsDropDown(v, 0, 0);
	    	//init data
			if(rank.equals("1")){
				if("".equals(item_name)){
					adapter_source.setSelectItem(0);
				}else if("staff".equals(item_name)){
					adapter_source.setSelectItem(1);
	    	    }else if("deliver".equals(item_name)){
	    	    	adapter_source.setSelectItem(2);
	    	    }else if("hr".equals(item_name)){
	    	    	adapter_source.setSelectItem(3);
	    	    }
				
			}else if(rank.equals("3")){
				if("".equals(item_name)){
					adapter_source.setSelectItem(0);
				}else if("admin".equals(item_name)){
					adapter_source.setSelectItem(1);
	    		}
	    	}else if(rank.equals("4")){
	    	    if("".equals(item_name)){
					adapter_source.setSelectItem(0);
				}else if("admin".equals(item_name)){
					adapter_source.setSelectItem(1);
	    		}else if("hr".equals(item_name)){
	    			adapter_source.setSelectItem(2);
	    		}
	    	}
			break;

		case R.id.submit://提交
			// Checks run in order, and only the first failure is shown. They require a name, an
			// account, a password of at least six characters, a phone that is empty or a valid
			// mobile or fixed number, and a picked permission. For example, "12345" as the
			// password stops at the six-digit prompt.
			if (type == 1 || type == 3) {
				name = et_name.getText().toString();
				username = et_account.getText().toString();
				password = et_passwword.getText().toString();
			    phone = et_tel.getText().toString();
				if ("".equals(name)) {
					TheUtils.ToastShort(context, "员工名字不能为空");
				} else if ("".equals(username)) {
					TheUtils.ToastShort(context, "账号不能为空");
				} else if ("".equals(password)) {
					TheUtils.ToastShort(context, "密码不能为空");
				}else if (password.length()<6) {
					TheUtils.ToastShort(context, "请输入六位数密码");
			   }else if (!"".equals(phone) && !TheUtils.isMobileNO(phone) && !TheUtils.isFixedPhone(phone)) {
					TheUtils.ToastShort(context, "您输入的手机号码不正确");
				} else if ("empty".equals(item_name)) {
					TheUtils.ToastShort(context, "请选择权限");
				} else {
					// groupid is null here when the Intent carried no "groupid" extra.
					if(null==groupid){
						groupid="0";
					}
					// When TheUtils.isSingle() returns true the request is skipped and a
					// repeat-submission toast is shown.
					if(!TheUtils.isSingle()){
						getAddUser();
					}else{
						TheUtils.ToastShort(context, "请不要重复提交");
					}

				}
			} else if (type == 2) {
				name = et_name.getText().toString();
				username = et_account.getText().toString();
				password = et_passwword.getText().toString();
				if(password.equals("******")){
					password="";
				}
			    phone = et_tel.getText().toString();
				if ("".equals(name)) {
					TheUtils.ToastShort(context, "员工名字不能为空");
				} else if ("".equals(username)) {
					TheUtils.ToastShort(context, "账号不能为空");
				} else if (password.length()>0&&password.length()<6) {
					TheUtils.ToastShort(context, "请输入六位数密码");
				} else if (!"".equals(phone) && !TheUtils.isMobileNO(phone) && !TheUtils.isFixedPhone(phone)){
					TheUtils.ToastShort(context, "您输入的手机号码不正确");
				} else if ("empty".equals(item_name)) {
					TheUtils.ToastShort(context, "请选择权限");
				} else {
					if(!TheUtils.isSingle()){
						getAlterUser();
					}else{
						TheUtils.ToastShort(context, "请不要重复提交");
					}

				}
			}
			break;

		// 添加员工添加分组
		case R.id.rl_group:
			// groupList stays null until the group request returns a reply, for example while it
			// is still running or after it failed.
			if(groupList==null){
				TheUtils.ToastShort(context,"网络异常请重试");
			}else{
				// "100" in the first row means the department has no groups, so the new-group
				// window opens directly instead of a list holding only "添加".
				if (groupList.get(0).get("ret").equals("100")) {

				pop = new CheckGroupWindow(context, dataCheck);
				pop.showWindow(submit);
				pop.setConfirmListener(new CheckGroupWindow.OnConfirmListener() {
					@Override
					public void onConfirm() {
						// This path posts the entered name directly, without the "-1" check or the
						// isSingle guard used on the list path.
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
}		break;

		//部门转岗
		case R.id.rl_department:
			// mOpv exists only after the department list loaded with ret "0"; showCount goes up
			// here and back down in the picker's select and cancel listeners.
			if (mOpv != null) {
				mOpv.show();
	            showCount++;
			} else {
				TheUtils.ToastShort(context, "获取部门失败，请检查网络");
			}
			break;
	    default:
		break;
		}

	}

	// 展示部门选择（记录弹出次数）
	private int showCount=0;
	// 选择器
	private OptionsPickerView<String> mOpv;
	// 显示数据
	private ArrayList<String> data;

	// 接口返回的data
	private List<Map<String, String>> departList;
	//修改人员信息
    private void getAlterUser(){
		// Without a network connection nothing is sent and no message is shown. Before posting,
		// rank decides the placement. Rank "3" sends department "0" and group "0", rank "4" sends
		// group "0", and rank "1" turns an empty group into "0".
		boolean isNetWork = NetWork.isNetWork(context);
		if (isNetWork) {
			customProgressDialog = CustomProgressDialog.show(context,"提交修改中...", true, null);
			if(rank.equals("3")){
				department_id="0";
				groupid="0";
			}else if(rank.equals("4")){
				groupid="0";

			}else if(rank.equals("1")){
				if(groupid.equals("")){
					groupid="0";
				}
			}
			// The progress dialog is closed in onError and onSuccess; onCancelled and onFinished
			// do nothing.
			x.http().post(StructuralParametersDao.uploadUserInfo(id,name,rank, item_name,phone,password,groupid,department_id,MySettings.login_staffNum), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "修改失败");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String arg0) {

					UserInfoList = new AnalysisJsonDao(arg0)
							.uploadUserInfo();
					// An empty map means the reply could not be read and counts as a failure. For
					// "100" the server's own msg is shown.
					if(UserInfoList.size()>0){
						if ("0".equals(UserInfoList.get("ret"))) {
							TheUtils.ToastShort(context,"修改成功");
							change = true;
						} else if ("100".equals(UserInfoList.get("ret"))) {
							TheUtils.ToastShort(context,UserInfoList.get("msg"));
						} else if ("-24".equals(UserInfoList.get("ret"))) {
							TheUtils.LoginAgain(context);
						} else {
							TheUtils.ToastShort(context,"修改失败");
						}
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}else {
						TheUtils.ToastShort(context,"修改失败");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
						
					}
				}
			});
		}
	}

	//添加员工
	private void getAddUser() {
		// The account is sent as MySettings.company_num followed by the typed text, so a company
		// number "0001" and the input "abc" give "0001abc". Without a network connection nothing
		// is sent.
		boolean isNetWork = NetWork.isNetWork(context);
		if (isNetWork) {
			customProgressDialog = CustomProgressDialog.show(context,"添加中...", true, null);
			x.http().post(StructuralParametersDao.getAddUserNew(name,rank,item_name,(MySettings.company_num+username),phone,department_id,password,groupid,MySettings.domain,MySettings.login_staffNum,MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "网络异常请重试");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String arg0) {

					addUserList = new AnalysisJsonDao(arg0).getAddUserNew();
					// A non-empty reply goes to TreatmentOne, which also closes the progress
					// dialog.
					if(addUserList.size()>0){
						TreatmentOne();
					}else {
						TheUtils.ToastShort(context,"网络异常请重试");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	/**
	 * Posts the new group name for the current department_id, with no network check and no
	 * progress dialog. The reply is read by the same uploadUserInfo parser as the edit request. A
	 * failed request or an empty map ends in TreatmentTwo.
	 */
	private void addGroup(){
		x.http().post(StructuralParametersDao.addGroup(department_id,groupname,MySettings.domain), new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				TreatmentTwo();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
			    stringStringMap = new AnalysisJsonDao(arg0).uploadUserInfo();
				if(stringStringMap.size()>0){
					TreatmentThree();
				}else{
					TreatmentTwo();
				}
			}
		});
	}
    
    //获取部门分组数据
	private void  getGroupData(){
		// Loads the groups of department_id into groupList for the group row. It runs again after
		// a group is added, so the new group appears in the list.
		boolean isNetWork = NetWork.isNetWork(context);
		if (isNetWork) {
			// The dialog is dismissed in TreatmentFour or in the empty-result and error branches.
			// customProgressDialog is shared, so a later show replaces this reference.
			customProgressDialog = CustomProgressDialog.show(context, "获取分组...", true, null);
			x.http().post(StructuralParametersDao.getGroupInfo(department_id), new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(context, "获取分组失败,请检查网络");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String arg0) {

					// An empty list counts as a failure; otherwise TreatmentFour reads the ret
					// code stored in the first row.
					groupList = new AnalysisJsonDao(arg0).getGroupInfo();
					if(groupList.size()>0){
						TreatmentFour();
					}else {
						TheUtils.ToastShort(context, "获取分组失败,请检查网络");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	//提取处理方法
	private void TreatmentOne(){
		// On "0" setEmpty clears the form so another person can be added, and change makes the
		// screen return 1000. Codes other than "0", "-24" and "100" show no message. The progress
		// dialog is closed whatever the code.
		if ("0".equals(addUserList.get("ret"))) {
			TheUtils.ToastShort(context,"添加成功");
			change = true;
			setEmpty();
		}    else if ("-24".equals(addUserList.get("ret"))) {
			TheUtils.LoginAgain(context);
		}   else if ("100".equals(addUserList.get("ret"))) {
			TheUtils.ToastShort(context, addUserList.get("msg"));
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}
    //添加分组失败
	private void  TreatmentTwo(){
		TheUtils.ToastShort(context, "分组添加失败");
	}

	private Map<String,String> stringStringMap;

	//添加分组处理结果
	private void  TreatmentThree(){
		// On "0" the groups are fetched again, which rebuilds the adapter and dataCheck. The new
		// group is not selected in the form, and groupid stays as it was.
		if ("0".equals(stringStringMap.get("ret"))) {
			TheUtils.ToastShort(context, "分组添加成功");
			getGroupData();
		}  else if ("100".equals(stringStringMap.get("ret"))) {
			TheUtils.ToastShort(context, stringStringMap.get("msg"));
		}
	}
     //获取部门分组处理结果
	private void  TreatmentFour(){
		// The status sits in the first row of groupList. On "0" a "添加" row with id "-1" is
		// appended to groupList itself, so the list handler's last-position check finds it. On
		// "100" the adapter gets a separate one-row list, and the group row opens the new-group
		// window directly.
		if ("0".equals(groupList.get(0).get("ret"))) {
			Map<String,String> map=new HashMap<>();
			map.put("id","-1");
			map.put("name","添加");
			groupList.add(map);
			adapter_state= new AdapterGroupPopuHr(context,groupList);
			listview_cu3.setAdapter(adapter_state);
			dataCheck=new ArrayList<>();
			for(int i=0;i<groupList.size();i++){
				dataCheck.add(groupList.get(i).get("name"));
			}

		}else if ("100".equals(groupList.get(0).get("ret"))) {
			Map<String,String> map=new HashMap<>();
			map.put("id","-1");
			map.put("name","添加");
			ArrayList<Map<String ,String>> arrayList=new ArrayList<>();
			arrayList.add(map);
			adapter_state= new AdapterGroupPopuHr(context,arrayList);
			listview_cu3.setAdapter(adapter_state);
			group.setText("暂无分组");
			dataCheck=new ArrayList<>();
		}

		else if ("-24".equals(groupList.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	//获所有部门数据
	private void getDepartment() {
		// Fetches the departments for the logged-in staff number and company category, with no
		// network check. Its failure branches close customProgressDialog, which at that moment may
		// be the group-loading dialog because the field is shared.
		x.http().post(StructuralParametersDao.getDepartmentListNew(MySettings.login_staffNum,MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				TheUtils.ToastShort(context, "获取部门失败，请检查网络");
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
                departList = new AnalysisJsonDao(arg0)
						.getDepartmentListhr();
				if(departList.size()>0){
					TreatmentFive();
				}else {
					TheUtils.ToastShort(context, "获取部门失败，请检查网络");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}
			}
		});
	}

	//获取部门处理结果
	private void TreatmentFive(){
		// Picker entries come from departList in the same order, so the picker's first index
		// points straight at the matching map. mOpv is created only on ret "0"; otherwise the
		// department row keeps showing the load-failure toast.
		if ("0".equals(departList.get(0).get("ret"))) {
			data = new ArrayList<String>();
			for (int i = 0; i < departList.size(); i++) {
				String departName = departList.get(i).get("name");
				data.add(departName);
			}
			// 定义选择器控件
			mOpv = new OptionsPickerView<String>(this);
			// 设置选择器标题
			mOpv.setTitle("选择部门");
			// 给选择器设置数据集合
			mOpv.setPicker(data);
			// 设置是否循环滚动
			mOpv.setCyclic(false, false, false);
			// 设置默认选中的三级项目 监听确定选择按钮
			mOpv.setSelectOptions(0, 0, 0);
			mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int option2,
						int options3) {
					// department and department_id change, and the label with them, only when the
					// dialog's 确认 is tapped. 取消 keeps the current department.
					showCount--;
					// Declared final so the confirm listener can read the chosen department after
					// this callback returns.
					final Map<String, String> departmap = departList.get(options1);
					CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
					ibuilder.setTitle(R.string.prompt);
					ibuilder.setMessage("确认转岗");
					ibuilder.setCancle(true);

					ibuilder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									department = departmap.get("name");
									department_id=departmap.get("id");
									depart.setText(department);
								}
							});

					ibuilder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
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
		}else if ("100".equals(departList.get(0).get("ret"))) {
			TheUtils.ToastShort(context, "该地区暂无部门");
		}else if ("-24".equals(departList.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	}

	//添加成功清空数据
	private void setEmpty(){
		// Resets the visible fields and labels. department and department_id are kept, so the next
		// person is added to the same department.
		et_name.setText("");
		et_account.setText("");
		et_passwword.setText("");
		et_tel.setText("");
		tv_rank.setText("请选择");
		power.setText("请选择");
		group.setText("请选择");
		// "empty" makes submit ask for the permission again, which lists nothing until a rank is
		// chosen, and "0" sends no group.
		item_name="empty";
		rank="empty";
		groupid="0";
	}

	/**
	 * Creates a new 100 by 150 dp PopupWindow around the given view on each call, and the caller
	 * then shows it with showAsDropDown. Focusable and outside-touchable let a tap outside close
	 * it. A touch that reaches the content view closes it and clears the field, and returning
	 * false leaves the event unconsumed.
	 */
	public void showPopupWindow(View view) {
		popupwindow = new PopupWindow(view,TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});

	}


	/**
	 * Works as showPopupWindow does, for the permission list and popupwindow2.
	 */
	public void showPopupWindow2(View view) {
		popupwindow2 = new PopupWindow(view,TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
		popupwindow2.setOutsideTouchable(true);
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
	 * Works as showPopupWindow does, for the group list and popupwindow3.
	 */
	public void showPopupWindow3(View view) {
		popupwindow3 = new PopupWindow(view,TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
		popupwindow3.setOutsideTouchable(true);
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
	 * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND. 0.4f dims it while a
	 * group window is open, and 1f restores it.
	 */
	private void darkenBackground(Float bgcolor){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgcolor;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	//返回键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same result codes as the title back button. The method returns
		// false for every key, Back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (change) {
				setResult(1000);
			}else{
				setResult(1002);
			}
			finish();
		}
		return false;
	}
}
