/*
 * Shows the detail of one business problem: its title, content, priority icon and reporting
 * department, with three tabs that swap fragments into one frame. The opening data comes from
 * intent extras and the logged-in values in MySettings. The user's rank then disables the progress
 * or instruction buttons and decides which department list is fetched. Each button opens a
 * ProblemDialog whose checked departments are read from static lists on ProblemDialog.Builder;
 * submitting posts an xUtils HTTP request whose parsed reply goes to TreatmentOne or
 * TreatmentTwo(String). A successful post sets the checked flag, so leaving returns result 103
 * instead of 102, and it refreshes the matching tab.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.fragment.FragmentProblemDetailsInstruction;
import com.veldalor.fragment.FragmentProblemDetailsSupplement;
import com.veldalor.fragment.FragmentProblemDetailsSynergy;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.ProblemDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 权限问题界面 业务部
 */

@ContentView(R.layout.activity_permissions_business_problem_detail)
public class PermissionsBusinessProblemDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three title_*_image views mark the selected tab; setDefaultFragment and each tab case of
     * onClick make one of them VISIBLE and the other two INVISIBLE.
     */
    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;
    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;
    @ViewInject(R.id.title_three_image)
    private TextView title_three_image;
    @ViewInject(R.id.tv_department)
    private TextView tv_department;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.priority)
    private ImageView priority_iv;
    /**
     * Each tab's fragment is fetched again from getInstance on every tab click and stored here,
     * and the replace transaction swaps it into R.id.framelayout.
     */
    private FragmentProblemDetailsSynergy mFragmentProblemDetailsSynergy;
    private FragmentProblemDetailsInstruction mFragmentProblemDetailsInstruction;
    private FragmentProblemDetailsSupplement mFragmentProblemDetailsSupplement;
    /**
     * The tab labels; the selected one is colored blue_2299ee and the others black or
     * black_434343.
     */
    @ViewInject(R.id.title_one_tv)
    private TextView title_one_tv;
    @ViewInject(R.id.title_two_tv)
    private TextView title_two_tv;
    @ViewInject(R.id.title_three_tv)
    private TextView title_three_tv;
    /**
     * department_progress and release_instruction open the two submit dialogs; initView may
     * disable and grey them by rank.
     */
    @ViewInject(R.id.department_progress)
    private TextView department_progress;
    @ViewInject(R.id.history)
    private TextView history;
    @ViewInject(R.id.release_instruction)
    private TextView release_instruction;
    private String province_name;
    private String city_name;
    private String department_name;
    private String name;
    /**
     * Public static, so it stays set after this screen closes; it is reread from the "problem_id"
     * extra in initView and is sent with both kinds of post.
     */
    public static String problem_id;
    /**
     * Comes from the intent and picks the priority icon set. It is set to "" before a dialog opens
     * when it is null or "null", and is replaced by the submitted id list after a successful post.
     */
    private String collaboration_department;
    private String et_collaboration;
    private String et_instructions;
    /**
     * One reference is shared by every request; each new show overwrites it, and the success,
     * empty and error paths dismiss whichever dialog it currently holds.
     */
    private CustomProgressDialog customProgress;
    //定义Context
    private Context mContext = this;
    //协同信息分配部门
    public static List<Map<String, String>> departmentList;
    //部门进度协同
    public static Map<String, String> collaborationdata;
    //发布指令
    public static Map<String, String> instructionsdata;
    //问题内容
    private String problem_content;
    //问题标题
    private String problem_title;
    //问题优先级
    private String priority;

    private String user_id;
    private String user_name;

    /**
     * False until a collaboration or instruction post returns ret "0"; the back button and back
     * key read it to choose result 103 or 102.
     */
    private boolean checked = false;
    //获取可发布指令的部门
    public static List<Map<String, String>> departmentList_instructions;
    public static List<Map<String, String>> departmentList_instructionsNew;
    public static List<Map<String, String>> departmentListNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    /**
     * Sets up the title bar through BaseActivity, reads the intent, applies rank rules, draws the
     * header, shows the first tab, starts the department request and wires the title-bar back
     * button, in that order.
     */
    private void initView() {
        super.setTitle();
        super.SetTitleName("业务问题详情");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        // The login staff number and name are copied once here and later sent with every
        // collaboration and instruction post.
        user_id = MySettings.login_staffNum;
        user_name = MySettings.login_username;
        history.setOnClickListener(this);
        title_one_tv.setOnClickListener(this);
        title_two_tv.setOnClickListener(this);
        title_three_tv.setOnClickListener(this);
        department_progress.setOnClickListener(this);
        release_instruction.setOnClickListener(this);

        problem_id = getIntent().getStringExtra("problem_id");

        collaboration_department = getIntent().getStringExtra("collaboration_department");
        problem_content = getIntent().getStringExtra("problem_content");
        problem_title = getIntent().getStringExtra("problem_title");
        priority = getIntent().getStringExtra("priority");

        // Ranks "3", "5" and "30" disable only the progress button, "4" disables only the
        // instruction button, "2" disables both, and any other rank leaves both enabled. The grey
        // look comes from the background and text color, set apart from setEnabled.
        if (MySettings.rank.equals("3")
                || MySettings.rank.equals("5")
                || MySettings.rank.equals("30")) {
            department_progress.setEnabled(false);
            department_progress.setBackgroundResource(R.drawable.shape_button_gray);
            department_progress.setTextColor(getResources().getColor(R.color.gray_cccccc));

        } else if (MySettings.rank.equals("4")) {
            release_instruction.setEnabled(false);
            release_instruction.setBackgroundResource(R.drawable.shape_button_gray);
            release_instruction.setTextColor(getResources().getColor(R.color.gray_cccccc));

        } else if (MySettings.rank.equals("2")) {
            department_progress.setEnabled(false);
            release_instruction.setEnabled(false);
            department_progress.setBackgroundResource(R.drawable.shape_button_gray);
            release_instruction.setBackgroundResource(R.drawable.shape_button_gray);
            department_progress.setTextColor(getResources().getColor(R.color.gray_cccccc));
            release_instruction.setTextColor(getResources().getColor(R.color.gray_cccccc));
        }

        // A null, empty or literal "null" department picks the red_point icons for priorities "1"
        // to "5". Otherwise red_blue_point icons exist only for "1" to "3", so priority "4" or "5"
        // with a department loads no icon. The icon is drawn only here, so later changes to
        // collaboration_department do not redraw it.
        if (collaboration_department == null || collaboration_department.equals("null") || collaboration_department.equals("")) {
            if ("1".equals(priority)) {
                //一级
                Glide.with(mContext).load(R.mipmap.red_point_1).into(priority_iv);
            } else if ("2".equals(priority)) {
                //二级
                Glide.with(mContext).load(R.mipmap.red_point_2).into(priority_iv);
            } else if ("3".equals(priority)) {
                //三级
                Glide.with(mContext).load(R.mipmap.red_point_3).into(priority_iv);
            } else if ("4".equals(priority)) {
                //四级
                Glide.with(mContext).load(R.mipmap.red_point_4).into(priority_iv);
            } else if ("5".equals(priority)) {
                //五级
                Glide.with(mContext).load(R.mipmap.red_point_5).into(priority_iv);
            }
        } else {
            if ("1".equals(priority)) {
                //一级
                Glide.with(mContext).load(R.mipmap.red_blue_point_1).into(priority_iv);
            } else if ("2".equals(priority)) {
                //二级
                Glide.with(mContext).load(R.mipmap.red_blue_point_2).into(priority_iv);
            } else if ("3".equals(priority)) {
                //三级
                Glide.with(mContext).load(R.mipmap.red_blue_point_3).into(priority_iv);
            }
        }

        name = getIntent().getStringExtra("user_name");
        department_name = getIntent().getStringExtra("department");
        province_name = getIntent().getStringExtra("area");
        city_name = getIntent().getStringExtra("city");
        tv_msg.setText(problem_content);
        tv_title.setText(problem_title);
        String title = "";

        // Example: province "A", city "全部", department "D" gives "A省D"; province "全国" with city
        // "全部" gives "全国D"; province "A" with city "C" gives "A省CD". The "省" suffix is skipped for
        // "全国", and for an empty province only when the city is "全部" or empty.
        if (city_name.equals("全部") || city_name.equals("")) {
            if (!province_name.equals("全国") && !province_name.equals("")) {
                title = province_name + "省" + department_name;
            } else {
                title = province_name + department_name;
            }
        } else {
            if (!province_name.equals("全国")) {
                title = province_name + "省" + city_name + department_name;
            } else {
                title = province_name + city_name + department_name;
            }
        }

        // The user name is appended straight after the department text with no separator.
        tv_department.setText(title + name);
        setDefaultFragment();

        // Rank "4" fetches a list built from the company category id; every other rank fetches one
        // built from the cooperation flag, and only that path also fills
        // departmentList_instructions.
        if (MySettings.rank.equals("4")) {
            getDepartmentDataExcept();
        } else {
            getDepartment();
        }

        // Mirrors onKeyDown so the title-bar back button and the hardware back key return the same
        // result code.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked) {
                    setResult(103);
                } else {
                    setResult(102);
                }

                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key it sets 103 if a post succeeded during this visit, else 102, then
        // finishes; it returns false for every key, so no key is reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checked) {
                setResult(103);
            } else {
                setResult(102);
            }
            finish();
        }
        return false;
    }

    /**
     * 设置默认Fragment
     */
    private void setDefaultFragment() {
        // replace leaves only the synergy fragment in the frame. This first display colors the
        // unselected labels R.color.black, while the tab clicks use black_434343.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentProblemDetailsSynergy = FragmentProblemDetailsSynergy.getInstance(mContext);
        transaction.replace(R.id.framelayout, mFragmentProblemDetailsSynergy);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_three_image.setVisibility(View.INVISIBLE);
        title_one_tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
        title_two_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        title_three_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

    /**
     * 获取指定权限点的角色
     */
    private void getDepartment() {
        // The progress dialog is shown before the request, and departmentList_instructions is
        // replaced with a new empty list, so a reply fills it from scratch rather than adding to
        // an earlier screen's list.
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        departmentList_instructions = new ArrayList<Map<String, String>>();
        x.http().post(StructuralParametersDao.getDepartmentListNew(MySettings.login_is_cooperation), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String str) {
                departmentList = new AnalysisJsonDao(str).getDepartmentList();
                // The parsed static departmentList is copied into departmentList_instructions, so
                // both hold the same entries after a successful reply.
                departmentList_instructions.addAll(departmentList);
                // A non-empty list only closes the progress dialog, while an empty list shows the
                // failure toast through TreatmentThree, the same as a request error.
                if (departmentList.size() > 0) {
                    TreatmentTwo();
                } else {
                    TreatmentThree();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TreatmentThree();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * This no-argument overload only closes the progress dialog after a department list loads;
     * TreatmentTwo(String) handles instruction replies.
     */
    private void TreatmentTwo() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 获取排除指定权限的角色
     */
    private void getDepartmentDataExcept() {
        // Same flow as getDepartment, but the request is built from the company category id, and
        // departmentList_instructions is neither reset nor filled here.
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        x.http().post(StructuralParametersDao.getDepartmentExceptNew(MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String str) {
                departmentList = new AnalysisJsonDao(str).getDepartmentList();
                if (departmentList.size() > 0) {
                    TreatmentTwo();
                } else {
                    TreatmentThree();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TreatmentThree();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reached when the server returns an empty department list or the request fails. It reports
     * failure and closes the loading dialog.
     */
    private void TreatmentThree() {
        TheUtils.ToastShort(mContext, "获取失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // A transaction is begun for every click, but only the three tab cases commit it; the two
        // dialog cases leave it uncommitted.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.title_one_tv:
                mFragmentProblemDetailsSynergy = FragmentProblemDetailsSynergy.getInstance(mContext);
                transaction.replace(R.id.framelayout, mFragmentProblemDetailsSynergy);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_three_image.setVisibility(View.INVISIBLE);
                title_one_tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                title_two_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_three_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                transaction.commit();
                break;
            case R.id.title_two_tv:
                mFragmentProblemDetailsInstruction = FragmentProblemDetailsInstruction.getInstance(mContext);
                transaction.replace(R.id.framelayout, mFragmentProblemDetailsInstruction);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                title_three_image.setVisibility(View.INVISIBLE);
                title_one_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_two_tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                title_three_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                transaction.commit();
                break;
            case R.id.title_three_tv:
                mFragmentProblemDetailsSupplement = FragmentProblemDetailsSupplement.getInstance(mContext);
                transaction.replace(R.id.framelayout, mFragmentProblemDetailsSupplement);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_three_image.setVisibility(View.VISIBLE);
                title_one_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_two_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_three_tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                transaction.commit();
                break;
            case R.id.department_progress://部门进展协同
                // Type 3 dialog with setCanChange(false), preselected from
                // collaboration_department and showing the problem's priority.
                final ProblemDialog.Builder ibuilder2 = new ProblemDialog.Builder(mContext);
                ibuilder2.setCancle(false);
                ibuilder2.setType(3);
                ibuilder2.setCanChange(false);
                ibuilder2.setPro(priority);
                // The field itself is changed to "", so it stays "" afterwards, not just in the
                // value passed to the dialog.
                if (collaboration_department == null || collaboration_department.equals("null")) {
                    collaboration_department = "";
                }
                ibuilder2.setDepart(collaboration_department);
                ibuilder2.setsubmitButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String checkid = "";
                        String checkname = "";
                        et_collaboration = ibuilder2.getEdittext();
                        // Joins the ids of checked entries from the static
                        // ProblemDialog.Builder.list with commas; the local boolean checked
                        // shadows the field, which is left unchanged here.
                        for (int i = 0; i < ProblemDialog.Builder.list.size(); i++) {
                            boolean checked = (Boolean) ProblemDialog.Builder.list.get(i).get("checked");
                            if (checked) {
                                String id = ProblemDialog.Builder.list.get(i).get("id").toString();
                                String name = ProblemDialog.Builder.list.get(i).get("name").toString();
                                checkid += id + ",";
                                checkname += name + "、";
                            }
                        }
                        // The trailing comma is trimmed first, then "-1," is removed. Example:
                        // checked ids -1, 5 and 7 give "-1,5,7," then "-1,5,7" then "5,7"; an
                        // empty string is left as it is.
                        if (checkid.length() != 0) {
                            checkid = checkid.substring(0, checkid.length() - 1);
                            if (checkid.contains("-1,")) {
                                checkid = checkid.replace("-1,", "");
                            }
                        }

                        // Blank content stops with a toast after the dialog has already been
                        // dismissed, so no request is made.
                        if (et_collaboration.equals("") || et_collaboration.length() == 0) {
                            TheUtils.ToastShort(mContext, "部门进展内容不能为空");
                            return;
                        }

                        // The request runs only when TheUtils.isSingle() returns false; otherwise
                        // a "do not click again" toast is shown.
                        if (!TheUtils.isSingle()) {
                            // The collaboration request does not include checkid; it is only
                            // handed on to TreatmentOne to update collaboration_department.
                            getData(et_collaboration, checkid);
                        } else {
                            TheUtils.ToastShort(mContext, "请不要重复点击");
                        }

                    }
                });
                ibuilder2.setCancleButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel clears the shared static selection list that the submit handler
                        // reads.
                        ProblemDialog.Builder.list.clear();
                    }
                });
                ibuilder2.create().show();
                break;
            case R.id.release_instruction://发布指令
                // Type 4 dialog with setCanChange(true), preselected through
                // setDepart_instructions and reading its checked state from list_instructions.
                final ProblemDialog.Builder ibuilder3 = new ProblemDialog.Builder(mContext);
                ibuilder3.setCancle(false);
                ibuilder3.setType(4);
                ibuilder3.setCanChange(true);
                ibuilder3.setPro(priority);
                if (collaboration_department == null || collaboration_department.equals("null")) {
                    collaboration_department = "";
                }
                ibuilder3.setDepart_instructions(collaboration_department);
                ibuilder3.setsubmitButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String checkid = "";
                        String checkname = "";
                        et_instructions = ibuilder3.getEdittext();
                        for (int i = 0; i < ProblemDialog.Builder.list_instructions.size(); i++) {
                            boolean checked = (Boolean) ProblemDialog.Builder.list_instructions.get(i).get("checked");
                            if (checked) {
                                String id = ProblemDialog.Builder.list_instructions.get(i).get("id").toString();
                                String name = ProblemDialog.Builder.list_instructions.get(i).get("name").toString();
                                checkid += id + ",";
                                checkname += name + "、";
                            }
                        }
                        // Here "-1," is removed before the trailing comma is trimmed. Example: ids
                        // -1 and 5 give "-1,5," then "5," then "5"; only -1 gives "-1," then "",
                        // which is kept empty because its length is 0.
                        if (checkid.contains("-1,")) {
                            checkid = checkid.replace("-1,", "");
                        }
                        if (checkid.length() != 0) {
                            checkid = checkid.substring(0, checkid.length() - 1);
                        }
                        if (et_instructions.equals("") || et_instructions.length() == 0) {
                            TheUtils.ToastShort(mContext, "指令内容不能为空");
                            return;
                        }

                        if (!TheUtils.isSingle()) {
                            // Unlike the collaboration path, the selected ids are sent with this
                            // request.
                            getInstructions(et_instructions, checkid);
                        } else {
                            TheUtils.ToastShort(mContext, "请不要重复点击");
                        }

                    }
                });
                ibuilder3.setCancleButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ProblemDialog.Builder.list_instructions.clear();
                    }
                });
                ibuilder3.create().show();
                break;
        }
    }

    /**
     * 添加协同记录
     */
    private void getData(String et_collaboration, final String checkid) {
        // Posts the problem id, text, user id and name and the MySettings GT_* values. The reply
        // is parsed into the static collaborationdata; a non-empty map goes to TreatmentOne, and
        // an empty one shows "暂无数据" and closes the dialog.
        customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
        x.http().post(StructuralParametersDao.getCollaborationAdd(problem_id, et_collaboration, user_id, user_name, MySettings.GT_APPID, MySettings.GT_APPKEY, MySettings.GT_MASTERSECRET), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                collaborationdata = new AnalysisJsonDao(s).getCollaborationAdd();
                if (collaborationdata.size() > 0) {
                    TreatmentOne(checkid);
                } else {
                    TheUtils.ToastShort(mContext, "暂无数据");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request only shows a toast and closes the dialog; onCancelled and
                // onFinished do nothing.
                TheUtils.ToastShort(mContext, "添加协同记录失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 添加指令
     */
    private void getInstructions(String et_instructions, final String checkid) {
        // Same flow as getData, but the checked ids go into the request, and a non-empty parsed
        // instructionsdata goes to TreatmentTwo(String).
        customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
        x.http().post(StructuralParametersDao.getInstructionAdd(problem_id, et_instructions, user_id, user_name, checkid, MySettings.GT_APPID, MySettings.GT_APPKEY, MySettings.GT_MASTERSECRET), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                instructionsdata = new AnalysisJsonDao(s).getInstructionAdd();
                if (instructionsdata.size() > 0) {
                    TreatmentTwo(checkid);
                } else {
                    TheUtils.ToastShort(mContext, "暂无数据");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "添加指令记录失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void TreatmentOne(String checkid) {
        // Branches on the "ret" field: "0" success, "-100" no data, "-24" sends the user to log in
        // again, "100" shows the server message when it is "该问题已解决" and a failure toast otherwise;
        // any other code shows nothing.
        if ("0".equals(collaborationdata.get("ret"))) {
            TheUtils.ToastShort(mContext, "添加协同记录成功");
            // The submitted ids become the preselection the next time a dialog opens, and checked
            // makes leaving return 103.
            collaboration_department = checkid;
            checked = true;
            // performClick runs the tab-one case of onClick, which swaps in a new synergy fragment
            // and reselects that tab.
            title_one_tv.performClick();

        } else if ("-100".equals(collaborationdata.get("ret"))) {
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(collaborationdata.get("ret"))) {
            //登录
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(collaborationdata.get("ret"))) {
            if ("该问题已解决".equals(collaborationdata.get("msg"))) {
                TheUtils.ToastShort(mContext, "该问题已解决");
            } else {
                TheUtils.ToastShort(mContext, "添加协同记录失败");
            }
        }
        // The dialog is closed after every ret value, including codes no branch matches.
        if (customProgress != null) {
            customProgress.dismiss();
        }

    }

    /**
     * Same ret handling as TreatmentOne but for instructionsdata; on success it stores the
     * instruction ids and reopens the second tab through performClick.
     */
    private void TreatmentTwo(String checkid) {
        if ("0".equals(instructionsdata.get("ret"))) {
            TheUtils.ToastShort(mContext, "添加指令成功");
            collaboration_department = checkid;
            checked = true;
            title_two_tv.performClick();

        } else if ("-100".equals(instructionsdata.get("ret"))) {
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(instructionsdata.get("ret"))) {
            //登录
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(instructionsdata.get("ret"))) {
            if ("该问题已解决".equals(instructionsdata.get("msg"))) {
                TheUtils.ToastShort(mContext, "该问题已解决");
            } else {
                TheUtils.ToastShort(mContext, "添加指令记录失败");
            }
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }

    }

}
