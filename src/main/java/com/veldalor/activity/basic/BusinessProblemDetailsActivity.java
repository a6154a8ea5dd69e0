/*
 * Shows the details of one business problem (title, content, priority icon and three tabbed
 * fragments) and lets the user mark it solved, add a supplement, or change its collaborating
 * departments. onCreate injects the views, reads the intent extras, shows the first tab and then
 * loads the department list. Each action posts an xUtils HTTP request; onSuccess parses the reply
 * with AnalysisJsonDao and hands the map to one of the TreatmentX methods, which shows a toast and
 * dismisses the shared progress dialog. The checked flag records whether any change succeeded, and
 * leaving by Back returns result 100 if it did and 101 if not. The public static fields keep the
 * last problem id and server replies at class level, so they outlive the activity instance.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.fragment.FragmentProblemDetailsBuChong;
import com.veldalor.fragment.FragmentProblemDetailsXieTong;
import com.veldalor.fragment.FragmentProblemDetailsZhiLing;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.ProblemDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_problem_details)
public class BusinessProblemDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Serves as the context for Glide loads, dialogs, toasts and the fragment factories.
     */
    private Context mContext = this;
    @ViewInject(R.id.title_one_tv)
    private TextView title_one;
    @ViewInject(R.id.title_two_tv)
    private TextView title_two;
    @ViewInject(R.id.title_three_tv)
    private TextView title_three;
    /**
     * Each tab click reassigns its own fragment field, and only the committed transaction decides
     * which fragment is showing.
     */
    private FragmentProblemDetailsXieTong fragmentXieTong;
    private FragmentProblemDetailsZhiLing fragmentZhiLing;
    private FragmentProblemDetailsBuChong fragmentBuChong;
    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;
    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;
    @ViewInject(R.id.title_three_image)
    private TextView title_three_image;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.text_name)
    private TextView text_name;
    @ViewInject(R.id.gold_pciture)
    private ImageView gold_pciture;
    @ViewInject(R.id.addProblem)
    private TextView addProblem;
    @ViewInject(R.id.rl_depart)
    private RelativeLayout rl_depart;
    /**
     * One slot shared by getDepartment, changeDepartment and submitProblem; each show overwrites
     * it, so the TreatmentX methods dismiss whichever dialog was shown last. getData shows none,
     * so its failure path only dismisses a dialog that is still held here.
     */
    private CustomProgressDialog customProgress;
    /**
     * Reply map from the supplement request, read by TreatmentOne for its ret and msg keys.
     */
    private Map<String, String> map;
    private CustomDialog.Builder ibuilder3;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    /**
     * Set from the intent in initView and sent with the solve, supplement and department-change
     * requests.
     */
    public static String problem_id;
    private String problem_content;
    private String priority;
    private String collaboration_department;
    @ViewInject(R.id.priority)
    private ImageView priority_iv;
    private String problem_title;
    /**
     * Null until getDepartment succeeds. The first entry carries the server's ret and msg, which
     * the department click checks before opening the dialog.
     */
    public static List<Map<String, String>> departmentList;
    public static Map<String, String> changeDepartmentData;
    public static Map<String, String> updateProblemData;
    /**
     * Becomes true after a successful supplement, department change or solve, and picks result 100
     * over 101 when the screen closes.
     */
    private boolean checked = false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, because initView sets listeners and layout params
        // on the injected views.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initData() {
        text_name.setText(MySettings.login_username);
        Glide.with(mContext)
                .load(MySettings.login_HeadIcon)
                .error(R.mipmap.follow_up_icon)
                .into(gold_pciture);
        // The department list is fetched as soon as the screen opens. Until it arrives, clicks on
        // rl_depart do nothing because departmentList is still null.
        getDepartment();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务问题详情");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);

        // The stored width defaults to 1080 and the banner height keeps a 1080:400 ratio with
        // integer division, so a width of 720 gives 720*400/1080 = 266 pixels.
        int windowWidth = mContext.getSharedPreferences("ScreenProperties", MODE_PRIVATE).getInt("WindowWidth", 1080);
        int windowHeight = windowWidth * 400 / 1080;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, windowHeight);
        image.setLayoutParams(layoutParams);
        addProblem.setOnClickListener(this);
        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        title_three.setOnClickListener(this);
        rl_depart.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The first tab is shown before any intent extra is read.
        setDefaultFragment();
        problem_id = getIntent().getStringExtra("problem_id");
        problem_content = getIntent().getStringExtra("problem_content");
        problem_title = getIntent().getStringExtra("problem_title");
        priority = getIntent().getStringExtra("priority");
        collaboration_department = getIntent().getStringExtra("collaboration_department");
        // A null, empty or literal "null" department counts as none and selects the red icons for
        // priorities 1 to 5. With a department, only priorities 1 to 3 have an icon, so for
        // example priority 4 with a department leaves priority_iv unset.
        if (collaboration_department == null || collaboration_department.equals("null") || collaboration_department.equals("")) {
            if ("1".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_point_1)
                        .into(priority_iv);
            } else if ("2".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_point_2)
                        .into(priority_iv);
            } else if ("3".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_point_3)
                        .into(priority_iv);
            } else if ("4".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_point_4)
                        .into(priority_iv);
            } else if ("5".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_point_5)
                        .into(priority_iv);
            }
        } else {
            if ("1".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_blue_point_1)
                        .into(priority_iv);
            } else if ("2".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_blue_point_2)
                        .into(priority_iv);
            } else if ("3".equals(priority)) {
                Glide.with(mContext)
                        .load(R.mipmap.red_blue_point_3)
                        .into(priority_iv);
            }
        }
        // The extra defaults to true, so when it is missing both action buttons are hidden.
        boolean jiejue = getIntent().getBooleanExtra("jiejue",true);
        if (jiejue) {
            submit.setVisibility(View.GONE);
            addProblem.setVisibility(View.GONE);
        } else {
            submit.setVisibility(View.VISIBLE);
            addProblem.setVisibility(View.VISIBLE);
        }
        // When clickable is false, both buttons are disabled and greyed, whether or not they are
        // visible.
        boolean clickable = getIntent().getBooleanExtra("clickable",true);
        if (!clickable) {
            submit.setEnabled(false);
            submit.setBackgroundResource(R.drawable.shape_button_gray);
            submit.setTextColor(getResources().getColor(R.color.gray_cccccc));
            addProblem.setEnabled(false);
            addProblem.setBackgroundResource(R.drawable.shape_button_gray);
            addProblem.setTextColor(getResources().getColor(R.color.gray_cccccc));
        }
        tv_msg.setText(problem_content);
        tv_title.setText(problem_title);
        // Back comes from BaseActivity. It sets the same result codes as the back key so the
        // caller learns whether anything changed.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked) {
                    setResult(100);
                } else {
                    setResult(101);
                }
                finish();
            }
        });
    }

    /**
     * For the back key, the result is set before finish so the caller receives it. The method
     * returns false for every key, including after finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checked) {
                setResult(100);
            } else {
                setResult(101);
            }
            finish();
        }
        return false;
    }

    /**
     * Selects the first tab's fragment and underline. It colours the other titles black, while
     * onClick uses black_434343 for them.
     */
    private void setDefaultFragment(){
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragmentXieTong = FragmentProblemDetailsXieTong.getInstance(mContext);
        transaction.replace(R.id.framelayout,fragmentXieTong);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_three_image.setVisibility(View.INVISIBLE);
        title_one.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
        title_two.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        title_three.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void onClick(View view){
        // A transaction is begun on every click, but only the three tab cases commit it.
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()){
            case R.id.title_one_tv:
                fragmentXieTong = FragmentProblemDetailsXieTong.getInstance(mContext);
                transaction.replace(R.id.framelayout,fragmentXieTong);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_three_image.setVisibility(View.INVISIBLE);
                title_one.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                title_two.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_three.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                transaction.commit();
                break;
            case R.id.title_two_tv:
                fragmentZhiLing = FragmentProblemDetailsZhiLing.getInstance(mContext);
                transaction.replace(R.id.framelayout,fragmentZhiLing);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                title_three_image.setVisibility(View.INVISIBLE);
                title_one.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_two.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                title_three.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                transaction.commit();
                break;
            case R.id.title_three_tv:
                fragmentBuChong = FragmentProblemDetailsBuChong.getInstance(mContext);
                transaction.replace(R.id.framelayout,fragmentBuChong);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_three_image.setVisibility(View.VISIBLE);
                title_one.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_two.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                title_three.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                transaction.commit();
                break;
            // Solving asks for confirmation first. When TheUtils.isSingle() returns true, getData
            // is skipped and a repeat-click toast is shown instead.
            case R.id.submit:
                ibuilder3 = new CustomDialog.Builder(mContext);
                ibuilder3.setTitle(R.string.prompt);
                ibuilder3.setMessage("确认此问题已解决");
                ibuilder3.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        if (!TheUtils.isSingle()) {
                            getData();
                        } else {
                            TheUtils.ToastShort(mContext, "请不要重复点击");
                        }
                    }
                });
                ibuilder3.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                ibuilder3.create().show();
                break;
            // The type 1 dialog collects supplement text. Null or empty text is rejected with a
            // toast before any request or isSingle check.
            case R.id.addProblem:
                final ProblemDialog.Builder ibuilder = new ProblemDialog.Builder(mContext);
                ibuilder.setCancle(false);
                ibuilder.setType(1);
                ibuilder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        String content = ibuilder.getEdittext();
                        if (content == null || "".equals(content)) {
                            TheUtils.ToastShort(mContext, "问题补充不能为空");
                        } else {
                            if (!TheUtils.isSingle()) {
                                submitProblem(content);
                            } else {
                                TheUtils.ToastShort(mContext, "请不要重复点击");
                            }
                        }
                    }
                });
                ibuilder.setCancleButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ibuilder.create().show();
                break;
            // The outcome depends on the first entry's ret. "100" shows the server's msg, "0"
            // opens the department dialog, and any other value does nothing.
            case R.id.rl_depart:
                // the department list may not have loaded yet
                if (departmentList == null || departmentList.isEmpty()) {
                    break;
                }
                if ("100".equals(departmentList.get(0).get("ret"))) {
                    TheUtils.ToastShort(mContext, departmentList.get(0).get("msg"));
                } else if ("0".equals(departmentList.get(0).get("ret"))) {
                    // Type 2 with setCanChange opens the department picker, preselected from the
                    // current collaboration_department string.
                    final ProblemDialog.Builder ibuilder2 = new ProblemDialog.Builder(mContext);
                    ibuilder2.setCancle(false);
                    ibuilder2.setType(2);
                    ibuilder2.setCanChange(true);
                    ibuilder2.setDepart(collaboration_department);
                    ibuilder2.setsubmitButton(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.dismiss();
                            String id = "";
                            String name = "";
                            // Walks the static selection list shared with ProblemDialog and adds
                            // the id of each entry whose checked flag is true, followed by a
                            // comma. For example, checked ids 3 and 7 give "3,7,".
                            for (int i = 0; i < ProblemDialog.Builder.list.size(); i++) {
                                boolean checked = (boolean) ProblemDialog.Builder.list.get(i).get("checked");
                                if (checked) {
                                    String id_temp = ProblemDialog.Builder.list.get(i).get("id").toString();
                                    String name_temp = ProblemDialog.Builder.list.get(i).get("name").toString();
                                    id = id + id_temp  + ",";
                                    name = name + name_temp  + "、";
                                }
                            }
                            // Removes each "-1," entry, so "-1,3,7," and "3,-1,7," both become
                            // "3,7,".
                            if (id.contains("-1,")) {
                                id = id.replace("-1,", "");
                            }
                            // The trailing comma is dropped, so "3,7," becomes "3,7". If nothing
                            // was checked, id stays empty and changeDepartment is called with an
                            // empty string.
                            if (id.length() > 0) {
                                id = id.substring(0,id.length() - 1);
                            }
                            // The same isSingle guard as the other actions. The dialog has already
                            // been dismissed by this point either way.
                            if (!TheUtils.isSingle()) {
                                changeDepartment(id);
                            } else {
                                TheUtils.ToastShort(mContext, "请不要重复点击");
                            }
                        }
                    });
                    ibuilder2.setCancleButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clears the static list that the submit handler reads.
                            ProblemDialog.Builder.list.clear();
                        }
                    });
                    ibuilder2.create().show();
                }
                break;
        }
    }

    /**
     * Posts the solved status for problem_id without showing a progress dialog. A non-empty parsed
     * map goes to TreatmentSix, while an empty map or a network error only shows a failure toast.
     */
    private void getData() {
        RequestParams urlGif = StructuralParametersDao.UpdateProblem(problem_id);
        x.http().post(urlGif, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean bool) {
                TheUtils.ToastShort(mContext, "提交失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                updateProblemData = new AnalysisJsonDao(jsonStr).UpdateProblem();
                if (updateProblemData.size() > 0) {
                    TreatmentSix();
                } else {
                    TheUtils.ToastShort(mContext, "提交失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }
        });
    }

    /**
     * The chosen id string is passed on to TreatmentFour, so collaboration_department changes only
     * after the server accepts it. An error or an empty parsed reply both end in TreatmentFive.
     */
    private void changeDepartment(final String id) {
        // Dismissed in TreatmentFour or TreatmentFive. The empty cancel callback leaves it
        // showing.
        customProgress = CustomProgressDialog.show(mContext,"数据获取中...",true,null);
        RequestParams urlGif = StructuralParametersDao.ChangeDepartment(problem_id,id);
        x.http().post(urlGif, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean bool) {
                TreatmentFive();
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                changeDepartmentData = new AnalysisJsonDao(jsonStr).ChangeDepartment();
                if (changeDepartmentData.size() > 0) {
                    TreatmentFour(id);
                } else {
                    TreatmentFive();
                }
            }
        });
    }

    /**
     * Requests the department list for the logged-in company category. A network error or an empty
     * list ends in TreatmentThree; otherwise the list stays in the static field for the department
     * click.
     */
    private void getDepartment() {
        customProgress = CustomProgressDialog.show(mContext,"数据获取中...",true,null);
        RequestParams urlGif = StructuralParametersDao.getDepartmentExceptNew(MySettings.login_company_categroy_id);
        x.http().post(urlGif, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean bool) {
                TreatmentThree();
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                departmentList = new AnalysisJsonDao(jsonStr).getDepartmentList();
                if (departmentList.size() > 0) {
                    TreatmentTwo();
                } else {
                    TreatmentThree();
                }
            }
        });
    }

    /**
     * Sends the supplement text together with problem_id and the logged-in staff number and
     * username. Errors and empty replies dismiss the progress dialog here, and any other reply is
     * handled by TreatmentOne.
     */
    private void submitProblem(String content) {
        customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
        RequestParams urlGif = StructuralParametersDao.submitProblemBuchong(problem_id, content, MySettings.login_staffNum, MySettings.login_username);
        x.http().post(urlGif, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean bool) {
                TheUtils.ToastShort(mContext, "问题补充失败");
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                map = new AnalysisJsonDao(jsonStr).submitProblemBuchong();
                if (map.size() > 0) {
                    TreatmentOne();
                } else {
                    TheUtils.ToastShort(mContext, "暂无数据");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

        });
    }

    /**
     * ret "0" marks success, sets checked and calls title_three.performClick(), which runs the
     * third-tab case of onClick and swaps in a fresh supplement fragment. "-24" sends the user to
     * log in again, and "100" toasts either the already-solved message or a failure. Any other ret
     * shows nothing, but the progress dialog is still dismissed.
     */
    private void TreatmentOne() {
        if ("0".equals(map.get("ret"))) {
            TheUtils.ToastShort(mContext, "问题补充成功");
            checked = true;
            title_three.performClick();
        } else if ("-100".equals(map.get("ret"))) {
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(map.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(map.get("ret"))) {
            if ("该问题已解决".equals(map.get("msg"))) {
                TheUtils.ToastShort(mContext, "该问题已解决");
            } else {
                TheUtils.ToastShort(mContext, "问题补充失败");
            }
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * The list has already been stored by getDepartment, so only the progress dialog needs
     * closing.
     */
    private void TreatmentTwo() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Used both for a network error and for an empty department list.
     */
    private void TreatmentThree() {
        TheUtils.ToastShort(mContext, "获取失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * On ret "0" the new id string replaces collaboration_department, so the next picker opens
     * with it. The priority icon is not redrawn. "-24" asks the user to log in again, and any
     * other ret shows a failure toast.
     */
    private void TreatmentFour(String id) {
        if (changeDepartmentData.get("ret").equals("0")) {
            TheUtils.ToastShort(mContext, "协同部门，修改成功");
            collaboration_department = id;
            checked = true;
        } else if (changeDepartmentData.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        } else {
            TheUtils.ToastShort(mContext, "数据获取失败");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Covers both a network error and an empty parsed reply from the department change.
     */
    private void TreatmentFive() {
        TheUtils.ToastShort(mContext, "协同部门，修改失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * On ret "0" the submit button is disabled but stays visible, and checked is set. "-24" asks
     * the user to log in again, and any other ret shows a failure toast.
     */
    private void TreatmentSix() {
        if (updateProblemData.get("ret").equals("0")) {
            TheUtils.ToastShort(mContext, "提交成功");
            submit.setEnabled(false);
            checked = true;
        } else if (updateProblemData.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        } else {
            TheUtils.ToastShort(mContext, "提交失败");
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
