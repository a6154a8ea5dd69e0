/*
 * Base Activity for the staff screens. It wires a shared title bar (back, menu and search buttons
 * plus a title text), makes the status bar translucent on API 19 and later, and shows a reused
 * top-centred Toast. Subclasses set their content view and call setTitle before initTopBar or the
 * visibility and title setters, because those read the views setTitle looks up. The menu button
 * opens one of two popup menus, chosen by MySettings.login_IsSuperAdmin. Menu entries compare the
 * class name of the top activity, and from PlanningShowActivity they go through wantToSave, which
 * records a choice in the "saveRoute" preferences before starting the target screen.
 */
package com.veldalor.staff.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.staff.activitygoods.GetGoodsPositionActivity;
import com.veldalor.staff.activitygoods.ListSendGoodsActivity;
import com.veldalor.staff.activitygoods.MainDistributionActivity;
import com.veldalor.staff.activitygoods.PlanningRouteActivity;
import com.veldalor.staff.activitygoods.ReceiptRecordActivity;
import com.veldalor.staff.activitygoods.SendGoodsCarActivity;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.SystemBarTintManager;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 此Activity作为基类使用，封装显示Toast
 * */
public class BaseActivity extends Activity {
	/**
	 * Protected address-picker state. No method in this class reads or writes it; only the
	 * district and zip names get an empty-string default.
	 */
	protected String[] mProvinceDatas;
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * Public and not assigned anywhere in this class.
	 */
	public SharedPreferences mPreferences;
	private View customView_base;
	private View customView_base_new;
	private PopupWindow popupwindow_base;
	private PopupWindow popupwindow_base_new;
	/**
	 * Title bar views. They stay null until setTitle runs, so every setter below depends on that
	 * call.
	 */
	public View title;
	public ImageView Back;
	public ImageView Menu;
	public ImageView Search;
	public TextView TitleMsg;
	public TextView TitleBtn;

	private TextView main_page;
	private TextView zhinengbangong_page;
	private TextView yunguanli_page;

	/**
	 * Entries of the role "2" popup, reassigned each time that menu is built.
	 */
	private TextView fahuo_page;
	private TextView luxian_page;
	private TextView qianshou_page;
	private TextView fahuoinfo_page;
	private TextView qianshouinfo_page;
	
	
    private String user_name;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks up the title bar views by id. Back, menu and search all share mylinsenter, which
	 * dispatches on the clicked view's id. It must run after a content view containing these ids
	 * is set: findViewById would return null and the setOnClickListener calls would throw.
	 */
	public void setTitle() {
		title = findViewById(R.id.pagetitle);
		Back = (ImageView) findViewById(R.id.btnBack);
		TitleMsg = (TextView) findViewById(R.id.tv_title_bar_tb);
		TitleBtn = (TextView) findViewById(R.id.title_btn);
		Search = (ImageView) findViewById(R.id.imgSearch);
		Menu = (ImageView) findViewById(R.id.imgGoodCategoryMenu);
		Back.setOnClickListener(mylinsenter);
		Menu.setOnClickListener(mylinsenter);
		Search.setOnClickListener(mylinsenter);
	}

	/**
	 * Asks the framework for its "status_bar_height" dimen. getIdentifier returns 0 when the
	 * resource is absent, so the result stays 0 and callers add no offset. For example, a 24dp
	 * value at density 2.0 comes back as 48 pixels.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;

	}

	/**
	 * On API 19+ the window draws under the status bar, so the title grows by the status bar
	 * height and gets that much top padding. A 96px title with a 48px bar becomes 144px with its
	 * content pushed 48px down. This assumes the layout gives the title an exact pixel height.
	 */
	public void initTopBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int height = getStatusBarHeight();
			ViewGroup.LayoutParams para = title.getLayoutParams();
			int heigh = para.height;
			para.height = heigh + height;
			title.setLayoutParams(para);

			title.setPadding(0, height, 0, 0);
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(false);
		tintManager.setStatusBarTintResource(R.color.red_ff006080);
	}

	/**
	 * Same status bar setup as initTopBar but leaves the title view untouched, so it needs no
	 * prior setTitle call.
	 */
	public void initTopBars() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(false);
		tintManager.setStatusBarTintResource(R.color.red_ff006080);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE. The three visibility setters need setTitle to have
	 * run first.
	 */
	public void BackButtonV(int visibility) {
		Back.setVisibility(visibility);
	}

	public void MenuButtonV(int visibility) {
		Menu.setVisibility(visibility);
	}

	public void SearchButtonV(int visibility) {
		Search.setVisibility(visibility);
	}

	public void SetTitleName(String title) {
		TitleMsg.setText(title);
	}

	/**
	 * Resource overload: the int is a string resource id, not a number to display.
	 */
	public void SetTitleName(int title) {
		TitleMsg.setText(title);
	}

	/**
	 * Edits the window's attribute flags and writes them back with setAttributes, which makes the
	 * window apply the change. Passing false clears only the translucent-status bit and leaves the
	 * other flags as they were.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Static, so one Toast and context are shared by every activity in the process. wantToSave
	 * also assigns this context.
	 */
	private static Toast toast;
	private static Context context;
	/**
	 * toast Toast提示框
	 * 
	 * @param context
	 *            上下文
	 * @param strInfo
	 *            Toast消息
	 */
	public static void displyInfo(Context context, String strInfo) {

		// A new Toast is built only when none exists yet or the application context differs from
		// the last one; repeated calls reuse it and just swap the text, so quick calls replace each
		// other instead of queueing.
		if (toast == null || BaseActivity.context != context.getApplicationContext()) {
			BaseActivity.context = context.getApplicationContext();
			toast = Toast.makeText(BaseActivity.context, strInfo, Toast.LENGTH_SHORT);
			//自定位置放置 x 横向 y 纵向
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		}
		
		// Needed on the reuse path, where the Toast still holds the previous message.
		toast.setText(strInfo);
		toast.show();
	}

	/**
	 * Shared click handler for the title buttons. The search button has no case, so its clicks do
	 * nothing here.
	 */
	private OnClickListener mylinsenter = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
		        // 不同界面返回时的处理
				if ((getRunningActivityName().equals("com.veldalor.staff.activity.MainActivity")) || getRunningActivityName().equals("com.veldalor.staff.activitygoods.MainDistributionActivity") ) {
					TheUtils.exitBy2Click(BaseActivity.this);
				} else {
					((Activity) v.getContext()).finish();
				}
				break;
				
			case R.id.imgGoodCategoryMenu:
				// 添加popwindow
				if(MySettings.login_IsSuperAdmin.equals("0") || MySettings.login_IsSuperAdmin.equals("1")) {					
					// A fresh view and popup are built on every menu click, and the field keeps
					// the latest one so the handlers below dismiss that one. Focusable plus
					// outside-touchable lets a tap outside close it. The drop-down sits 50px right
					// of the anchor and 30px up.
					customView_base = getLayoutInflater().inflate(R.layout.menu_popupwindow, null, false);
					popupwindow_base = new PopupWindow(customView_base, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					popupwindow_base.setOutsideTouchable(true);
					popupwindow_base.setFocusable(true);
					popupwindow_base.showAsDropDown(v, 50, -30);
					TextView main_page = (TextView) customView_base.findViewById(R.id.main_page);
					yunguanli_page = (TextView) customView_base.findViewById(R.id.yunguanli_page);
					zhinengbangong_page = (TextView) customView_base.findViewById(R.id.zhinengbangong_page);
					TextView xiugaimima_page = (TextView) customView_base.findViewById(R.id.xiugaimima_page);
					TextView tuichudenglu_page = (TextView) customView_base.findViewById(R.id.tuichudenglu_page);
					tuichudenglu_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Logging out clears only the remembered login flag, then opens the
							// login screen in a cleared task.
							SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
							// commit writes synchronously, so the cleared flag is stored before
							// the login screen starts.
							Editor editor = sp.edit();
							editor.putBoolean("rememberState", false);
							editor.commit();
							
							// NEW_TASK with CLEAR_TASK empties the task, so back from the login
							// screen cannot return to a logged-in screen.
							startActivity(new Intent(BaseActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
							
						}
					});
					xiugaimima_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
						}
					});
					zhinengbangong_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Role "0" is refused with a toast. Role "1" opens SmartOfficeActivity
							// unless it is already on top, in which case the menu just closes.
							if(MySettings.login_IsSuperAdmin != null && "0".equals(MySettings.login_IsSuperAdmin)) {
								popupwindow_base.dismiss();
								// Nulling after dismiss makes the touch listener's null check skip
								// this popup later.
								popupwindow_base = null;
								TheUtils.ToastShort(BaseActivity.this, "暂无权限");						
							} else if (MySettings.login_IsSuperAdmin != null && "1".equals(MySettings.login_IsSuperAdmin)){
								if (!(getRunningActivityName().equals("com.veldalor.staff.activity.SmartOfficeActivity"))) {
									// CLEAR_TOP brings an existing SmartOfficeActivity forward and
									// drops the activities above it. finish then closes the
									// current screen as well.
									startActivity(new Intent(BaseActivity.this, SmartOfficeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
									finish();
								} else {
									popupwindow_base.dismiss();
									popupwindow_base = null;
								}
							} 
						
						}
					});
					yunguanli_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (!(getRunningActivityName().equals("com.veldalor.staff.activity.YunManageActivity"))) {
								startActivity(new Intent(BaseActivity.this, YunManageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							} else {
								popupwindow_base.dismiss();
								popupwindow_base = null;
							}
						}
					});
					main_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Unlike the other entries, this one has no check for already being on
							// the target, so it restarts MainActivity even from MainActivity.
							startActivity(new Intent(BaseActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							finish();
						}
					});
					// Dismisses and drops the popup when its content view gets a touch. Returning
					// false leaves the event unconsumed.
					customView_base.setOnTouchListener(new OnTouchListener() {

						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (popupwindow_base != null && popupwindow_base.isShowing()) {
								popupwindow_base.dismiss();
								popupwindow_base = null;
							}
							return false;
						}
					});				
				} else if(MySettings.login_IsSuperAdmin.equals("2")) {					
					// Distribution menu with five goods screens, home, change password and logout.
					customView_base_new = getLayoutInflater().inflate(R.layout.menu_popupwindow_new, null, false);
					popupwindow_base_new = new PopupWindow(customView_base_new, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					popupwindow_base_new.setOutsideTouchable(true);
					popupwindow_base_new.setFocusable(true);
					popupwindow_base_new.showAsDropDown(v, 50, -30);
					
					TextView main_page = (TextView) customView_base_new.findViewById(R.id.main_page);
					fahuo_page = (TextView) customView_base_new.findViewById(R.id.fahuo_page);
					luxian_page = (TextView) customView_base_new.findViewById(R.id.luxian_page);
					qianshou_page = (TextView) customView_base_new.findViewById(R.id.qianshou_page);
					fahuoinfo_page = (TextView) customView_base_new.findViewById(R.id.fahuoinfo_page);
					qianshouinfo_page = (TextView) customView_base_new.findViewById(R.id.qianshouinfo_page);
					TextView xiugaimima_page = (TextView) customView_base_new.findViewById(R.id.xiugaimima_page);
					TextView tuichudenglu_page = (TextView) customView_base_new.findViewById(R.id.tuichudenglu_page);
					tuichudenglu_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
							Editor editor = sp.edit();
							editor.putBoolean("rememberState", false);
							editor.commit();
							
							startActivity(new Intent(BaseActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
						}
					});
					xiugaimima_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
						}
					});
					fahuo_page.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Every goods entry follows the same three cases. Already on the
							// target, the menu closes. On PlanningShowActivity, wantToSave asks
							// about the route before leaving. Otherwise the target starts with
							// CLEAR_TOP and this screen finishes.
							if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.SendGoodsCarActivity")) {
								popupwindow_base_new.dismiss();
								popupwindow_base_new = null;
								return;								
							} else if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningShowActivity")){
								wantToSave("com.veldalor.staff.activitygoods.SendGoodsCarActivity");								
							} else {
								startActivity(new Intent(BaseActivity.this, SendGoodsCarActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							}
						}
					});
					luxian_page.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningRouteActivity")) {
								popupwindow_base_new.dismiss();
								popupwindow_base_new = null;
								return;						
							} else if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningShowActivity")){
								wantToSave("com.veldalor.staff.activitygoods.PlanningRouteActivity");						
							} else {
								startActivity(new Intent(BaseActivity.this, PlanningRouteActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							}
					
						}
					});
					qianshou_page.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.GetGoodsPositionActivity")) {
								popupwindow_base_new.dismiss();
								popupwindow_base_new = null;	
								return;							
							} else if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningShowActivity")){
								wantToSave("com.veldalor.staff.activitygoods.GetGoodsPositionActivity");						
							} else {
								startActivity(new Intent(BaseActivity.this, GetGoodsPositionActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							}
					
						}
					});
					fahuoinfo_page.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.ListSendGoodsActivity")) {
								popupwindow_base_new.dismiss();
								popupwindow_base_new = null;		
								return;						
							} else if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningShowActivity")){
								wantToSave("com.veldalor.staff.activitygoods.ListSendGoodsActivity");							
							} else {
								startActivity(new Intent(BaseActivity.this, ListSendGoodsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							}
						}
					});
					qianshouinfo_page.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.ReceiptRecordActivity")) {
								popupwindow_base_new.dismiss();
								popupwindow_base_new = null;
								return;							
							} else if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningShowActivity")){
								wantToSave("com.veldalor.staff.activitygoods.ReceiptRecordActivity");								
							} else {
								startActivity(new Intent(BaseActivity.this, ReceiptRecordActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							}
						}
					});
					main_page.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// No already-on-target case here: from MainDistributionActivity
							// itself, this restarts it.
							if (getRunningActivityName().equals("com.veldalor.staff.activitygoods.PlanningShowActivity")){
								wantToSave("com.veldalor.staff.activitygoods.MainDistributionActivity");								
							} else {
								startActivity(new Intent(BaseActivity.this, MainDistributionActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								finish();
							}
						}
					});
					// Same dismiss-on-touch handling as the office menu, applied to the
					// distribution popup.
					customView_base_new.setOnTouchListener(new OnTouchListener() {

						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (popupwindow_base_new != null && popupwindow_base_new.isShowing()) {
								popupwindow_base_new.dismiss();
								popupwindow_base_new = null;
							}
							return false;
						}
					});				
				}
			break;
			}
		}
	};

	/**
	 * getRunningTasks(1) returns the most recent task, and its topActivity is normally the calling
	 * screen. The fully qualified class name it gives is why every comparison above spells out the
	 * full package.
	 */
	private String getRunningActivityName() {
		String runningActivity = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
		return runningActivity;
	}

	/**
	 * Holds the most recent dialog builder and is replaced on each wantToSave call.
	 */
	private CustomDialog.Builder ibuilder;
	/**
	 * Asks whether to keep the planned route, then moves to activityString, which must be a fully
	 * qualified class name. Saving sets isSAVE to 1 and keeps the stored route keys. Not saving
	 * sets isSAVE to 0 and removes the start and end coordinates and the pass list. If the name
	 * does not resolve, the exception is printed and no screen starts, but finish still closes the
	 * current one.
	 */
	public void wantToSave(final String activityString) {
		// Writes the same static context that displyInfo compares, setting it to the application
		// context.
		context = getApplicationContext();
		ibuilder = new CustomDialog.Builder(this);
		ibuilder.setTitle(R.string.prompt);
		ibuilder.setMessage("是否保存");
		ibuilder.setPositiveButton("保存", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putInt("isSAVE", 1);
				// Synchronous write, so isSAVE is stored before the target screen starts.
				editor.commit();
				TheUtils.ToastShort(context, "保存成功");
				try {
					// The target class is resolved by name through reflection, so a misspelled
					// name only fails when this button is pressed.
					startActivity(new Intent(context, Class.forName(activityString)));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		ibuilder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				SharedPreferences sp = getSharedPreferences("saveRoute", Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putInt("isSAVE", 0);
				// These removals are what make "don't save" discard the route: only isSAVE
				// survives in "saveRoute" among the keys touched here.
				editor.remove("start_lat");
				editor.remove("start_lon");
				editor.remove("end_lat");
				editor.remove("end_lon");
				editor.remove("passList_size");
				editor.remove("passList");
				editor.commit();
				try {
					startActivity(new Intent(context, Class.forName(activityString)));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		// Neither branch runs until a button is pressed, so the current screen stays open while
		// the dialog shows.
		ibuilder.create().show();
	}
	
}
