/*
 * Shows a list of business problems for one region, company, department and time period, all
 * received from the launching intent, and lets the user switch department through a one-column
 * picker. The intent values feed the title text and a POST request. The JSON reply is parsed into
 * a list of string maps. Its first entry carries the status code and the total and collaboration
 * counts, and the whole list backs the ListView adapter. Tapping a row opens a detail screen for a
 * result. A matching result reloads the list. The showCount counter tracks open pickers so the
 * back key closes a picker before it closes the screen.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessQuestionList;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务问题列表
 */
@ContentView(R.layout.activity_business_question_list)
public class BusinessQuestionListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_city)
    private TextView tv_city;
    @ViewInject(R.id.text_tv)
    private TextView text_tv;
    @ViewInject(R.id.image_icon)
    private ImageView image_icon;
    @ViewInject(R.id.question_details)
    private TextView question_details;
    @ViewInject(R.id.linear_city)
    private LinearLayout linear_city;
    /**
     * One-column department picker built from departData in getData, opened by tapping
     * linear_city.
     */
    private OptionsPickerView<String> mOpv;
    @ViewInject(R.id.question_listview)
    private ListView question_listview;
    private Context mContext = this;
    public AdapterBusinessQuestionList adapter;
    private String city_name,province_name,department_name,company_name;
    /**
     * Parsed reply rows. Entry 0 also carries "ret", "num" and "collaboration", and the item click
     * handler indexes this list by the clicked position.
     */
    private List<Map<String,String>> questionListAdmin;
    private String num,collaboration;
    /**
     * Period label from the intent; initData maps it to the request code, and the Treatment
     * methods map it to the header text.
     */
    private String timeSet;
    private String company_id,depart_id;
    /**
     * Department list from the intent; each map must hold "name" for the picker and "id" for the
     * selected department id.
     */
    private ArrayList<Map<String, String>> departData;
    private CustomProgressDialog customProgress;
    /**
     * Number of picker openings not yet closed: onClick adds one, and select, cancel or the back
     * key take one away.
     */
    private int showCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }
    /**
     * ToGetIntent must run before getData, because getData reads departData and the first initData
     * reads timeSet, which are both filled from the intent.
     */
    private void initView() {
        super.setTitle();
        super.SetTitleName("业务问题");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SearchButtonV(View.GONE);
        linear_city.setOnClickListener(this);
        ToGetIntent();
        getData();
    }


    /**
     * Reads every filter from the intent, then shows the title and starts the first load, so the
     * list loads once as soon as the screen opens.
     */
    private void ToGetIntent() {
        Intent intent2 = getIntent();
        departData = (ArrayList<Map<String, String>>) intent2.getSerializableExtra("departData");
        province_name = intent2.getStringExtra("province_name");
        city_name = intent2.getStringExtra("city_name");
        company_name = intent2.getStringExtra("company_name");
        department_name = intent2.getStringExtra("department_name");
        timeSet = intent2.getStringExtra("timeSet");
        company_id = intent2.getStringExtra("company_id");
        depart_id = intent2.getStringExtra("depart_id");
        setTitleFun();
        //刷新界面
        initData();
    }

    /**
     * Picker rows are the "name" values in departData order, so a picker index is also an index
     * into departData.
     */
    private void getData() {
        ArrayList<String> depart_data = new ArrayList<>();
        for (int i = 0; i < departData.size(); i++) {
            depart_data.add(departData.get(i).get("name"));
        }
        mOpv = new OptionsPickerView<>(this);
        mOpv.setTitle("选择部门");
        mOpv.setPicker(depart_data);
        mOpv.setCyclic(false, false, false);
        mOpv.setSelectOptions(0, 0, 0);
        mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                showCount--;
                // A selection replaces the department name and id, then rebuilds the title and
                // reloads the list with the new filter.
                department_name = departData.get(options1).get("name");
                depart_id = departData.get(options1).get("id");
                setTitleFun();
                //刷新界面
                initData();
            }
        });
        mOpv.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                // Cancelling only balances the count taken in onClick, so the back key will finish
                // the screen again.
                showCount--;
            }
        });
    }

    /**
     * Builds the header from the filters: "全国" is used as it is, any other province gets "省"
     * appended, and city, company and department are added only when they are not "全部" or empty.
     * For example, 浙江, 杭州, 全部 and "" give "浙江省杭州".
     */
    private void setTitleFun() {
        String titleName = "";
        if ("全国".equals(province_name)) {
            titleName = titleName + province_name;
        } else {
            titleName = titleName + province_name + "省";
        }
        if (!"全部".equals(city_name)) {
            if (!"".equals(city_name)) {
                titleName = titleName + city_name;
            }
        }
        if (!"全部".equals(company_name)) {
            if (!"".equals(company_name)) {
                titleName = titleName + company_name;
            }
        }
        if (!"全部".equals(department_name)) {
            if (!"".equals(department_name)) {
                titleName = titleName + department_name;
            }
        }
        tv_city.setText(titleName);
    }

    /**
     * //刷新界面
     */
    private void initData() {
        // The dialog stays up until TreatmentOne, TreatmentThree or onError dismisses it.
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        // "本日", "本周" and "本月" map to "1", "2" and "3"; any other label falls back to "1".
        String time_set = "1";
        if (timeSet.equals("本日")) {
            time_set = "1";
        } else if (timeSet.equals("本周")) {
            time_set = "2";
        } else if (timeSet.equals("本月")) {
            time_set = "3";
        }
        RequestParams ps = StructuralParametersDao.getQuestionListAdminNew2(MySettings.login_company_categroy_id, province_name,
                city_name, department_name, depart_id, company_name, company_id, time_set);
        x.http().post(ps, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(result);
                questionListAdmin = analysisJsonDao.getQuestionListAdmin();
                // An empty parse result is shown as zero problems. A non-empty one still has to
                // pass the "ret" check in TreatmentOne.
                if (questionListAdmin.size() > 0){
                    TreatmentOne();
                }else {
                    TreatmentThree();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the list and header keep whatever the previous load showed.
                if (customProgress != null) customProgress.dismiss();
                TheUtils.ToastShort(mContext,"数据获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // The listener is set again on every reload and reads questionListAdmin when clicked, so
        // it always uses the latest reply.
        question_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String problem_id = questionListAdmin.get(position).get("problem_id");
                String problem_title = questionListAdmin.get(position).get("problem_title");
                String priority = questionListAdmin.get(position).get("priority");
                String problem_content = questionListAdmin.get(position).get("problem_content");
                String user_name = questionListAdmin.get(position).get("name");
                String department = questionListAdmin.get(position).get("department_name");
                String area = questionListAdmin.get(position).get("province_name");
                String city = questionListAdmin.get(position).get("city_name");
                String collaboration_department = questionListAdmin.get(position).get("collaboration_department");
                // Request code 110 is the value onActivityResult checks to decide whether to
                // reload after the detail screen closes.
                startActivityForResult(new Intent(mContext,PermissionsBusinessProblemDetailActivity.class).
                        putExtra("problem_id",problem_id).putExtra("problem_title",problem_title)
                        .putExtra("priority",priority).putExtra("collaboration_department",collaboration_department)
                        .putExtra("instructions_department",collaboration_department).putExtra("problem_content",problem_content)
                        .putExtra("user_name",user_name).putExtra("department",department).putExtra("area",area)
                        .putExtra("city",city),110);
            }
        });
    }

    /**
     * Handles an empty reply by setting the period header, zero counts and an adapter over the
     * empty list, so rows from an earlier load are cleared.
     */
    private void TreatmentThree() {
        if (timeSet.equals("本日")){
            text_tv.setText("今日问题:");
        }else if (timeSet.equals("本周")){
            text_tv.setText("本周问题:");
        }else if (timeSet.equals("本月")){
            text_tv.setText("本月问题:");
        }else {
            text_tv.setText("");
        }
        question_details.setText("合计0项，需协同0项");
        TheUtils.ToastShort(mContext,"暂无数据");
        adapter = new AdapterBusinessQuestionList(mContext, questionListAdmin);
        question_listview.setAdapter(adapter);
        if (customProgress != null) customProgress.dismiss();
    }

    /**
     * Reads the status from the first row. For "0" it shows the counts taken from that row and
     * binds the whole list. For "-24" it hands off to LoginAgain. For any other value it shows
     * zero counts but leaves the adapter from any earlier load in place.
     */
    private void TreatmentOne() {
        String ret = questionListAdmin.get(0).get("ret");
        if (ret.equals("0")){
            if (timeSet.equals("本日")){
                text_tv.setText("今日问题:");
            }else if (timeSet.equals("本周")){
                text_tv.setText("本周问题:");
            }else if (timeSet.equals("本月")){
                text_tv.setText("本月问题:");
            }else {
                text_tv.setText("");
            }
            num = questionListAdmin.get(0).get("num");
            collaboration = questionListAdmin.get(0).get("collaboration");
            // With num "12" and collaboration "3", the header reads "合计12项,需协同3项".
            question_details.setText("合计" + num + "项,需协同" + collaboration + "项");
            adapter = new AdapterBusinessQuestionList(mContext, questionListAdmin);
            question_listview.setAdapter(adapter);
        }else if (ret.equals("-24")){
            TheUtils.LoginAgain(mContext);
        }else {
            question_details.setText("合计0项，需协同0项");
            TheUtils.ToastShort(mContext,"暂无数据");
        }
        if (customProgress != null) customProgress.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_city:
                // The count is raised after show() so the back key knows a picker is open.
                mOpv.show();
                showCount++;
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail screen started with code 110 that returns result 103 triggers a reload;
        // other results keep the current list.
        if (requestCode == 110 && resultCode == 103){
            //刷新界面
            initData();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. It finishes the screen when no picker is open; otherwise
        // it closes the picker and lowers the count.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0) {
                finish();
            }else {
                mOpv.close();
                showCount--;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
