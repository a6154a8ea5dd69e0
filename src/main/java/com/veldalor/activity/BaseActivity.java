/*
 * A base Activity that gives screens a shared title bar and a navigation menu whose layout depends
 * on the signed-in user's role. onCreate colours the status bar, locks portrait and registers the
 * activity with AppManager, and onDestroy unregisters it and dismisses any popup still showing. A
 * subclass calls setTitle after setting its layout, which looks up the title-bar views and routes
 * their clicks to one shared listener. The menu reads MySettings login fields to pick one of three
 * popup layouts. Each menu item compares the top running activity's class name with its target,
 * then either closes the popup or opens that screen and finishes this one. When the current screen
 * is PlanningShowActivity, logistics items go through wantToSave, which keeps or clears the saved
 * route before switching.
 */
package com.veldalor.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.activity.goods.GetGoodsPositionActivity;
import com.veldalor.activity.goods.ListSendGoodsActivity;
import com.veldalor.activity.goods.PlanningRouteActivity;
import com.veldalor.activity.goods.ReceiptRecordActivity;
import com.veldalor.activity.goods.SendGoodsCarActivity;
import com.veldalor.activity.reg.RegMainActivity;
import com.veldalor.service.AppManager;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.StatusBarUtils;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BaseActivity extends Activity {
    /**
     * Title-bar views, public so subclasses can change them directly; all stay null until setTitle
     * runs.
     */
    public ImageView Back;
    public TextView PrestoreBtn;
    public ImageView Menu;
    public TextView TitleMsg;
    public TextView TitleBtn;
    public ImageView Search;
    public ImageView down_load, add_depart;
    /**
     * Static, so one Toast is shared by every BaseActivity subclass and outlives any single
     * screen.
     */
    private static Toast toast;
    /**
     * Starts as this activity; onResume and the wantToSave dialog handlers read it, and wantToSave
     * sets it to this again.
     */
    private Context context = this;
    /**
     * Shared activity stack; onCreate adds this instance and onDestroy removes it, so the two must
     * stay paired.
     */
    protected AppManager appManager = AppManager.getAppManager();
    public RelativeLayout catelayout;
    /**
     * Replaced on every wantToSave call, so it only ever refers to the most recent dialog.
     */
    private CustomDialog.Builder ibuilder;
    public View title;
    /**
     * Root views of the three popup layouts, inflated again each time the menu opens.
     */
    private View customView_base, customView_base_new, reg_customView_base;
    private TextView zhinengbangong_page, yunguanli_page, main_page;
    private TextView fahuo_page, luxian_page, qianshou_page, fahuoinfo_page,
            qianshouinfo_page;
    /**
     * Each popup is set when its menu opens and set to null when an item or a touch dismisses it;
     * onDestroy dismisses whichever is still non-null.
     */
    private PopupWindow popupwindow_base, popupwindow_base_new, reg_popup_base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour and orientation are set right after super.onCreate, before the
        // subclass inflates its own layout.
        super.onCreate(savedInstanceState);
        StatusBarUtils.compat(this, (ContextCompat.getColor(context, R.color.blue_296bff)));
        // 禁止横竖屏切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pairs with appManager.finishActivity in onDestroy; removing either call leaves the stack
        // out of step with live screens.
        appManager.addActivity(this); //将增加的Activity添加到栈中
    }

    /**
     * Must be called after setContentView with a layout that holds every id below. findViewById
     * returns null for a missing id, and the setOnClickListener calls would then throw
     * NullPointerException. Only Back, Menu, Search, down_load and add_depart get the shared
     * listener; TitleBtn, PrestoreBtn, catelayout and title are only looked up.
     */
    public void setTitle() {
        catelayout = (RelativeLayout) findViewById(R.id.catelayout);
        title = findViewById(R.id.pagetitle);
        Back = (ImageView) findViewById(R.id.btnBack);
        TitleMsg = (TextView) findViewById(R.id.tv_title_bar_tb);
        TitleBtn = (TextView) findViewById(R.id.title_btn);
        Search = (ImageView) findViewById(R.id.imgSearch);
        Menu = (ImageView) findViewById(R.id.imgGoodCategoryMenu);
        down_load = (ImageView) findViewById(R.id.down_load);
        add_depart = (ImageView) findViewById(R.id.add_depart);
        PrestoreBtn = (TextView) findViewById(R.id.prestore_text);
        Back.setOnClickListener(mylinsenter);
        Menu.setOnClickListener(mylinsenter);
        Search.setOnClickListener(mylinsenter);
        down_load.setOnClickListener(mylinsenter);
        add_depart.setOnClickListener(mylinsenter);
    }

    /**
     * Reads the platform dimen "status_bar_height" from the android package and returns it in
     * pixels. getIdentifier returns 0 when the resource is absent, so the result then stays 0
     * rather than throwing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. Like the other visibility setters below, it needs
     * setTitle to have run first, or the field is still null.
     */
    public void BackButtonV(int visibility) {
        Back.setVisibility(visibility);
    }

    public void MenuButtonV(int visibility) {
        Menu.setVisibility(visibility);
    }

    public void PrestoreBtnV(int visibility) {
        PrestoreBtn.setVisibility(visibility);
    }

    public void SearchButtonV(int visibility) {
        Search.setVisibility(visibility);
    }

    /**
     * Overload for literal text; the int overload below takes a string resource id, which TextView
     * resolves itself.
     */
    public void SetTitleName(String title) {
        TitleMsg.setText(title);
    }

    public void SetTitleName(int title) {
        TitleMsg.setText(title);
    }

    /**
     * Sets or clears only the translucent-status bit and keeps every other window flag. For
     * example, with flags 0x0 and on true, the bit is ORed in; with on false, AND with its
     * complement removes it again. The flag exists from API 19, which is why the method is marked
     * TargetApi(19).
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
     * One listener for every title-bar button, dispatching on the clicked view's id. Each
     * navigation decision compares getRunningActivityName's result with a fully qualified class
     * name literal, so moving or renaming a screen class means updating these strings as well.
     */
    private OnClickListener mylinsenter = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // On MainActivity, MainDistributionActivity or RegMainActivity, back goes through
                // TheUtils.exitBy2Click instead of closing the screen; on any other screen it
                // finishes the activity that owns the clicked view.
                case R.id.btnBack:
                    // Each else-if branch calls getRunningActivityName again, so one click can
                    // query the system up to three times.
                    if (getRunningActivityName().equals("com.veldalor.activity.MainActivity")) {
                        TheUtils.exitBy2Click(BaseActivity.this);
                    } else if (getRunningActivityName().equals("com.veldalor.activity.MainDistributionActivity")) {
                        TheUtils.exitBy2Click(BaseActivity.this);
                    } else if (getRunningActivityName().equals("com.veldalor.activity.reg.RegMainActivity")) {
                        TheUtils.exitBy2Click(BaseActivity.this);
                    } else {
                        ((Activity) v.getContext()).finish();
                    }
                    break;
                // login_is_cooperation chooses the menu family: "1" with login_IsSuperAdmin "0",
                // "1" or "3" gets menu_popupwindow, "1" with "2" gets menu_popupwindow_new, and
                // "0" gets reg_menu_popupwindow. Any other pairing shows nothing. Both fields are
                // called with equals, so they must be non-null here.
                case R.id.imgGoodCategoryMenu:
                    // 加载包含PopupWindow的布局文件
                    if (MySettings.login_is_cooperation.equals("1")) {
                            //店主
                        if (MySettings.login_IsSuperAdmin.equals("0")
                                || MySettings.login_IsSuperAdmin.equals("1")
                                || MySettings.login_IsSuperAdmin.equals("3")) {

                            customView_base = getLayoutInflater().inflate(
                                    R.layout.menu_popupwindow, null, false);
                            // A new PopupWindow is created on every menu tap and replaces the
                            // field, so the field always refers to the latest one.
                            popupwindow_base = new PopupWindow(customView_base, WRAP_CONTENT, WRAP_CONTENT);
                            // 点击其他地方取消
                            popupwindow_base.setOutsideTouchable(true);
                            // Together with setOutsideTouchable, focus lets a touch outside the
                            // popup or the back key dismiss it.
                            popupwindow_base.setFocusable(true);
                            // Anchored below the menu icon with no horizontal shift and lifted 30
                            // px. The logistics and registered-user menus use an x offset of 50
                            // instead.
                            popupwindow_base.showAsDropDown(v, 0, -30);

                            TextView main_page = (TextView) customView_base.findViewById(R.id.main_page);
                            yunguanli_page = (TextView) customView_base.findViewById(R.id.yunguanli_page);
                            zhinengbangong_page = (TextView) customView_base.findViewById(R.id.zhinengbangong_page);
                            TextView xiugaimima_page = (TextView) customView_base.findViewById(R.id.xiugaimima_page);
                            TextView tuichudenglu_page = (TextView) customView_base.findViewById(R.id.tuichudenglu_page);
                            TextView shiyongbangzhu_page = (TextView) customView_base.findViewById(R.id.shiyongbangzhu_page);

                            //退出登录
                            tuichudenglu_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    // The commit is synchronous, so LoginActivity already sees
                                    // check and isLogin as false when it starts. The
                                    // current activity is not finished here.
                                    SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("check", false);
                                    editor.putBoolean("isLogin", false);
                                    editor.commit();
                                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                }
                            });

                            //使用帮助
                            shiyongbangzhu_page.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Help is opened with CLEAR_TOP but, unlike the other
                                    // navigation items, this screen is not finished, so back
                                    // returns here.
                                    if (!getRunningActivityName().equals("com.veldalor.activity.UseHelpActivity")) {
                                        startActivity(new Intent(BaseActivity.this, UseHelpActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    } else {
                                        popupwindow_base.dismiss();
                                        popupwindow_base = null;
                                    }
                                }
                            });

                            //修改密码
                            xiugaimima_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                        // Change password opens on top of this screen with no
                                        // flags, and neither the popup nor this activity is
                                        // closed.
                                        startActivity(new Intent(BaseActivity.this, ChangePasswordActivity.class));
                                }
                            });

                            //智能办公
                            zhinengbangong_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    // Access to SmartOfficeActivity depends on login_IsSuperAdmin
                                    // and rank. With "1", ranks "3", "4" and "30" are allowed;
                                    // with "3", only rank "4"; with "0", access is always refused.
                                    // For example, login_IsSuperAdmin "3" with rank "3" falls to
                                    // the inner else, closes the popup and shows the no-permission
                                    // toast. The constant-first equals means a null rank simply
                                    // fails the check.
                                    if ("1".equals(MySettings.login_IsSuperAdmin)) {
                                        if ("3".equals(MySettings.rank) ||
                                                "4".equals(MySettings.rank)
                                                || "30".equals(MySettings.rank)) {
                                            // Already on the target screen, so only the popup
                                            // closes and nothing is restarted.
                                            if (!getRunningActivityName().equals("com.veldalor.activity.SmartOfficeActivity")) {
                                                startActivity(new Intent(BaseActivity.this,
                                                        SmartOfficeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                // Finishing after the start means CLEAR_TOP plus
                                                // finish leaves the target as the only copy on top
                                                // of the task; onDestroy then dismisses the popup
                                                // that is still showing.
                                                finish();
                                            } else {
                                                popupwindow_base.dismiss();
                                                popupwindow_base = null;
                                            }
                                        } else {
                                            popupwindow_base.dismiss();
                                            popupwindow_base = null;
                                            TheUtils.ToastShort(BaseActivity.this, "暂无权限");
                                        }
                                    } else if ("3".equals(MySettings.login_IsSuperAdmin)) {
                                        if ("4".equals(MySettings.rank)) {
                                            if (!getRunningActivityName().equals("com.veldalor.activity.SmartOfficeActivity")) {
                                                startActivity(new Intent(BaseActivity.this, SmartOfficeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                finish();
                                            } else {
                                                popupwindow_base.dismiss();
                                                popupwindow_base = null;
                                            }
                                        } else {
                                            popupwindow_base.dismiss();
                                            popupwindow_base = null;
                                            TheUtils.ToastShort(BaseActivity.this, "暂无权限");
                                        }
                                    } else {
                                        popupwindow_base.dismiss();
                                        popupwindow_base = null;
                                        TheUtils.ToastShort(BaseActivity.this, "暂无权限");
                                    }

                                }
                            });

                            // 云管理
                            yunguanli_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    // Same pattern as the other screen items: dismiss if already
                                    // there, otherwise start with CLEAR_TOP and finish this
                                    // screen.
                                    if (!getRunningActivityName().equals("com.veldalor.activity.YunManageActivity")) {
                                        startActivity(new Intent(BaseActivity.this, YunManageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    } else {
                                        popupwindow_base.dismiss();
                                        popupwindow_base = null;
                                    }
                                }
                            });
                            // 主页
                            main_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    // Here the home check runs first; the logistics menu below has
                                    // to test the planning screen before it.
                                    if (getRunningActivityName().equals("com.veldalor.activity.MainActivity")) {
                                        popupwindow_base.dismiss();
                                        popupwindow_base = null;
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });

                            // A view's touch listener on the popup root runs only for touches that
                            // no clickable item consumes, such as its padding or gaps. Those
                            // touches dismiss the popup and null the field so the next menu tap
                            // starts fresh.
                            customView_base.setOnTouchListener(new OnTouchListener() {
                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 如果当前窗口没有disapper，就可以扭动一下退出当前弹出窗口，然后popupwindow为空
                                    if (popupwindow_base != null && popupwindow_base.isShowing()) {
                                        popupwindow_base.dismiss();
                                        popupwindow_base = null;
                                    }
                                    // Returning false leaves the event unconsumed, so normal view
                                    // handling still runs after the dismissal.
                                    return false;
                                }
                            });
                        } else if (MySettings.login_IsSuperAdmin.equals("2")) {
                            //物流
                            customView_base_new = getLayoutInflater().inflate(
                                    R.layout.menu_popupwindow_new, null, false);
                            popupwindow_base_new = new PopupWindow(
                                    customView_base_new, WRAP_CONTENT,
                                    WRAP_CONTENT);
                            popupwindow_base_new.setOutsideTouchable(true);
                            popupwindow_base_new.setFocusable(true);
                            // Shifted 50 px right and 30 px up relative to the menu icon.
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
                                public void onClick(View arg0) {
                                    SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("check", false);
                                    editor.putBoolean("isLogin", false);
                                    editor.commit();
                                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                }
                            });

                            //修改密码
                            xiugaimima_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                        startActivity(new Intent(BaseActivity.this, ChangePasswordActivity.class));
                                }
                            });

                            //发货
                            fahuo_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    // Each logistics item follows three cases: already on the
                                    // target, so close the popup; on PlanningShowActivity, so ask
                                    // through wantToSave; anywhere else, so start the target with
                                    // CLEAR_TOP and finish. In the wantToSave case the popup stays
                                    // open and is dismissed by onDestroy once the dialog finishes
                                    // this screen.
                                    if (getRunningActivityName().equals("com.veldalor.activity.goods.SendGoodsCarActivity")) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    } else if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningShowActivity")) {
                                        // The target is passed as a fully qualified class name
                                        // because wantToSave loads it with Class.forName.
                                        wantToSave("com.veldalor.activity.goods.SendGoodsCarActivity");
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, SendGoodsCarActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });
                            //路线规划
                            luxian_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningRouteActivity")) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    } else if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningShowActivity")) {
                                        wantToSave("com.veldalor.activity.goods.PlanningRouteActivity");
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, PlanningRouteActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });
                            //签收上传照片
                            qianshou_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    if (getRunningActivityName().equals("com.veldalor.activity.goods.GetGoodsPositionActivity")) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    } else if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningShowActivity")) {
                                        wantToSave("com.veldalor.activity.goods.GetGoodsPositionActivity");
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, GetGoodsPositionActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });
                            //发货信息
                            fahuoinfo_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    if (getRunningActivityName().equals("com.veldalor.activity.goods.ListSendGoodsActivity")) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    } else if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningShowActivity")) {
                                        wantToSave("com.veldalor.activity.goods.ListSendGoodsActivity");
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, ListSendGoodsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });
                            //签收信息
                            qianshouinfo_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    if (getRunningActivityName().equals("com.veldalor.activity.goods.ReceiptRecordActivity")) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    } else if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningShowActivity")) {
                                        wantToSave("com.veldalor.activity.goods.ReceiptRecordActivity");
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, ReceiptRecordActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });

                            // The check order matters: the planning screen is tested before
                            // MainActivity, the logistics users' home.
                            main_page.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    if (getRunningActivityName().equals("com.veldalor.activity.goods.PlanningShowActivity")) {
                                        wantToSave("com.veldalor.activity.MainActivity");
                                    } else if (getRunningActivityName().equals("com.veldalor.activity.MainActivity")) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    } else {
                                        startActivity(new Intent(BaseActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                }
                            });

                            customView_base_new.setOnTouchListener(new OnTouchListener() {
                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 如果当前窗口没有disapper，就可以扭动一下退出当前弹出窗口，然后popupwindow为空
                                    if (popupwindow_base_new != null && popupwindow_base_new.isShowing()) {
                                        popupwindow_base_new.dismiss();
                                        popupwindow_base_new = null;
                                    }
                                    return false;
                                }
                            });
                        }
                    } else if (MySettings.login_is_cooperation.equals("0")) {
                        //注册用户
                        reg_customView_base = getLayoutInflater().inflate(
                                R.layout.reg_menu_popupwindow, null, false);
                        // Registered users get a shorter menu with no office or logistics entries,
                        // and their home is RegMainActivity instead of MainActivity.
                        reg_popup_base = new PopupWindow(reg_customView_base, WRAP_CONTENT, WRAP_CONTENT);
                        // 点击其他地方取消
                        reg_popup_base.setOutsideTouchable(true);
                        reg_popup_base.setFocusable(true);
                        // Same 50 px right and 30 px up offset as the logistics menu.
                        reg_popup_base.showAsDropDown(v, 50, -30);
                        TextView main_page = (TextView) reg_customView_base.findViewById(R.id.main_page);
                        TextView xiugaimima_page = (TextView) reg_customView_base.findViewById(R.id.xiugaimima_page);
                        TextView tuichudenglu_page = (TextView) reg_customView_base.findViewById(R.id.tuichudenglu_page);
                        TextView shiyongbangzhu_page = (TextView) reg_customView_base.findViewById(R.id.shiyongbangzhu_page);

                        //退出登录
                        tuichudenglu_page.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("check", false);
                                editor.putBoolean("isLogin", false);
                                editor.commit();
                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                            }
                        });
                        //使用帮助
                        shiyongbangzhu_page.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As in the first menu, help is started without finishing this
                                // screen.
                                if (!getRunningActivityName().equals("com.veldalor.activity.UseHelpActivity")) {
                                    startActivity(new Intent(BaseActivity.this, UseHelpActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                } else {
                                    reg_popup_base.dismiss();
                                    reg_popup_base = null;
                                }
                            }
                        });
                        //修改密码
                        xiugaimima_page.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                    startActivity(new Intent(BaseActivity.this, ChangePasswordActivity.class));
                            }
                        });
                        // 主页
                        main_page.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                // Closes the popup only when RegMainActivity is already on top;
                                // otherwise returns to it with CLEAR_TOP and finishes this screen.
                                if (getRunningActivityName().equals("com.veldalor.activity.reg.RegMainActivity")) {
                                    reg_popup_base.dismiss();
                                    reg_popup_base = null;
                                } else {
                                    startActivity(new Intent(BaseActivity.this, RegMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    finish();
                                }
                            }
                        });

                        // Same outside-item touch dismissal as the other two menus, acting on
                        // reg_popup_base.
                        reg_customView_base.setOnTouchListener(new OnTouchListener() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // 如果当前窗口没有disapper，就可以扭动一下退出当前弹出窗口，然后popupwindow为空
                                if (reg_popup_base != null && reg_popup_base.isShowing()) {
                                    reg_popup_base.dismiss();
                                    reg_popup_base = null;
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
     * One static Toast is shared by every instance, so rapid calls replace its text instead of
     * queueing. Gravity, top centre with a 100 px offset, is set only on creation. It is built on
     * the application context, so it holds no screen.
     */
    public static void displyInfo(Context context, String strInfo) {

        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), strInfo, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        }

        // Needed on every call after the first, since the cached toast still holds the text it was
        // created with; show then replaces any text currently on screen.
        toast.setText(strInfo);

        toast.show();
    }


    /**
     * Asks ActivityManager for at most one running task and returns the fully qualified class name
     * of its top activity, for example "com.veldalor.activity.MainActivity". get(0) expects the
     * returned list to be non-empty. Callers compare this name with string literals instead of
     * checking the class of this.
     */
    private String getRunningActivityName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }

    /*
    页面跳转时提示
     */
    public void wantToSave(final String activityString) {
        // The button handlers below read the context field, not this, so it is set here before
        // they can run.
        context = this;
        ibuilder = new CustomDialog.Builder(this);
        ibuilder.setTitle(R.string.prompt);
        ibuilder.setMessage("是否保存");

        ibuilder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                SharedPreferences sp = getSharedPreferences("saveRoute",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Only the flag changes on save; the route keys written elsewhere are left as they
                // are.
                editor.putInt("isSAVE", 1);
                editor.commit();
                TheUtils.ToastShort(context, "保存成功");
                try {
                    // Started without CLEAR_TOP, unlike the menu items. If activityString names no
                    // class, the exception is only printed, no screen starts, and finish still
                    // runs on the next line.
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
                SharedPreferences sp = getSharedPreferences("saveRoute",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("isSAVE", 0);
                // All six route keys are removed in the same commit as isSAVE, so a reader never
                // sees 0 alongside stale coordinates.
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
        ibuilder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge count each time any subclass comes to the foreground.
        ShortcutBadger.removeCount(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the shared stack that onCreate added it to.
        appManager.finishActivity(this);
        // A menu item that opens another screen finishes this one with its menu still shown.
        if (popupwindow_base != null) {
            popupwindow_base.dismiss();
        }
        if (popupwindow_base_new != null) {
            popupwindow_base_new.dismiss();
        }
        if (reg_popup_base != null) {
            reg_popup_base.dismiss();
        }
    }

}
