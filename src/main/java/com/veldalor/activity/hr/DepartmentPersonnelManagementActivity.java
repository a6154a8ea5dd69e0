/*
 * Shows one of three personnel lists, chosen by the "type" intent extra: 1 loads the staff of a
 * city department, 2 loads the departments of the logged-in staff member, and 3 loads the users of
 * the department whose id arrives in the "id" extra. Each loader shows a progress dialog, posts a
 * request built by StructuralParametersDao and parses the reply with AnalysisJsonDao into a list
 * of string maps. A non-empty list goes to a TreatmentOne/Two/Three step, which reads the status
 * code from the first entry, binds the RecyclerView and dismisses the dialog. Tapping a department
 * reopens this activity in mode 3, while tapping a person or the add icon opens
 * PersonManagementDetailsActivity for a result. A result code of 1005 from that screen reloads the
 * list for the current mode.
 */
package com.veldalor.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterPersonnelManagement;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  人员管理界面
 */
@ContentView(R.layout.activity_personnel_managment)
public class DepartmentPersonnelManagementActivity extends BaseActivity implements View.OnClickListener{


    /**
     * The activity itself, kept in a field so the anonymous callbacks and listeners below can pass
     * it to toasts, dialogs and intents.
     */
    private Context context=this;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;

    /**
     * Display mode: 1 is city department staff, 2 is the department list and 3 is department
     * users. initView replaces this default with the "type" extra, which itself falls back to 1.
     */
    private int type=1;
    /**
     * Department id from the "id" extra. Mode 3 sends it to getUserList and passes it as
     * department_id when adding a person.
     */
    private String id;
    private String province;
    private String city;
    private String department;
    /**
     * Comes from the intent, but in mode 1 TreatmentThree overwrites it with the domain_id of the
     * first loaded entry.
     */
    private String domain_id;
    private String company;

    /**
     * Mode 2 data, assigned only when the department request succeeds.
     */
    private List<Map<String,String>> departmentList;
    /**
     * Mode 3 users. initView starts it as an empty list, so the size check in onClick works before
     * any reply arrives.
     */
    List<Map<String,String>> mapList;
    /**
     * Mode 1 staff, also empty until the city department reply replaces it.
     */
    List<Map<String,String>> personList;
    /**
     * Recreated by each Treatment step around whichever list the current mode loaded.
     */
    private AdapterPersonnelManagement adapter;
    @ViewInject(R.id.add_depart)
    private ImageView add_depart;
    private CustomProgressDialog customProgressDialog;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so add_depart and recycleView are set from here on.
        // initView uses add_depart and must run after this call.
        x.view().inject(this);
        initView();
        // The branch is valid only because initView has already read type from the intent. Any
        // other value loads nothing and leaves the add icon as the layout defines it.
        if(type==1){
            getCityDepartmentList();
            add_depart.setVisibility(View.VISIBLE);
        }else if(type==2){
            getDeparData();
            add_depart.setVisibility(View.GONE);
        }else if(type==3){
            getData();
            add_depart.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("人员管理");
        // Empty lists let onClick's size checks run before any request has finished.
        mapList=new ArrayList<>();
        personList=new ArrayList<>();
        add_depart.setOnClickListener(this);
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        department = getIntent().getStringExtra("department");
        domain_id=getIntent().getStringExtra("domain_id");
        company=getIntent().getStringExtra("company");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_depart:
                // TheUtils.isSingle guards against rapid repeat taps. When it reports a repeat,
                // the toast below is shown instead of opening anything.
                if(!TheUtils.isSingle()){//防止频点击
                    // Adding needs a loaded list, because the group id and group name are copied
                    // from its first entry. Rank "1", an empty item_name and type 1 tell the
                    // details screen to create a person. In mode 2, or with an empty list, the tap
                    // does nothing.
                    if(type==3 && mapList.size()>0) {
                    // Mode 3 takes the department id, domain and company from this activity's own
                    // extras. Request code 1008 makes onActivityResult answer with getData.
                    startActivityForResult(new Intent(context, PersonManagementDetailsActivity.class)
                            .putExtra("department", department)
                            .putExtra("department_id", id)
                            .putExtra("rank", "1")
                            .putExtra("item_name", "")
                            .putExtra("groupid", mapList.get(0).get("groupid"))
                            .putExtra("groupname", mapList.get(0).get("groupname"))
                            .putExtra("type", 1)
                            .putExtra("domain_id", domain_id)
                            .putExtra("company_categroy_id", company), 1008);
                }else if (type==1 && personList.size()>0){
                        // Mode 1 has no department id of its own, so it copies the department,
                        // domain and company category of the first loaded person. Request code
                        // 1009 reloads the city list on return.
                        startActivityForResult(new Intent(context, PersonManagementDetailsActivity.class)
                                .putExtra("department_id", personList.get(0).get("department_id"))
                                .putExtra("department", department)
                                .putExtra("rank", "1")
                                .putExtra("item_name", "")
                                .putExtra("groupid", personList.get(0).get("groupid"))
                                .putExtra("groupname", personList.get(0).get("groupname"))
                                .putExtra("type",1)
                                .putExtra("domain_id",personList.get(0).get("domain_id"))
                                .putExtra("company_categroy_id",personList.get(0).get("company_categroy_id")), 1009);
                    }
                }else{
                    TheUtils.ToastShort(context,"请不要点击太频繁");
                }
                break;
            default:
                break;
        }
    }


    /*加载城市部门人员全部城市部门*/
    private void getCityDepartmentList() {
        customProgressDialog=CustomProgressDialog.show(context,"数据获取中...",true,null);
        // Posts the city, the department name and the logged-in company category; a non-empty
        // reply is handled by TreatmentThree.
        x.http().post(StructuralParametersDao.getCityDepartmentListNew(city,department, MySettings.login_company_categroy_id),new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Replacing personList changes what the add icon and item clicks read afterwards,
                // since both look up the field at tap time.
                personList=new AnalysisJsonDao(s).getCityDepartmentList();
                if(personList.size()>0){
                    TreatmentThree();
                }else{
                    // An empty reply hides the add icon, because adding in mode 1 needs a first
                    // entry to copy from. The dialog is closed here because TreatmentThree is
                    // skipped.
                    add_depart.setVisibility(View.GONE);
                    TheUtils.ToastShort(context,"暂未开通");
                    if(customProgressDialog!=null)customProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The error path has to close the dialog itself, since onFinished is empty.
                if(customProgressDialog!=null)customProgressDialog.dismiss();
                TheUtils.ToastShort(context,"获取部门人员失败，请检查网络");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /*加载二级部门*/
    private void getDeparData() {
        customProgressDialog=CustomProgressDialog.show(context,"数据获取中...",true,null);
        // Uses the logged-in staff number and company category rather than any intent extra.
        x.http().post(StructuralParametersDao.getDepartmentListNew(MySettings.login_staffNum, MySettings.login_company_categroy_id),new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                departmentList=new AnalysisJsonDao(s).getDepartmentListhr();
                if(departmentList.size()>0){
                    TreatmentOne();
                }else{
                    // An empty department list gets the same network message as a failed request.
                    TheUtils.ToastShort(context,"获取部门失败，请检查网络");
                    if(customProgressDialog!=null)customProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if(customProgressDialog!=null)customProgressDialog.dismiss();
                TheUtils.ToastShort(context,"获取部门失败，请检查网络");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*加载人员*/
    private void getData() {
        customProgressDialog=CustomProgressDialog.show(context,"数据获取中...",true,null);
        // Requests the users of the department in id; a non-empty reply goes to TreatmentTwo.
        x.http().post(StructuralParametersDao.getUserList(id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Replacing mapList also changes what the add icon and the item listener read,
                // since both look up the field at tap time.
                mapList=new AnalysisJsonDao(s).getUserList();
                if(mapList.size()>0){
                    TreatmentTwo();
                }else{
                    TheUtils.ToastShort(context,"获取部门人员失败，请检查网络");
                    if(customProgressDialog!=null)customProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if(customProgressDialog!=null)customProgressDialog.dismiss();
                TheUtils.ToastShort(context,"获取部门人员失败，请检查网络");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*部门*/
    private void TreatmentOne() {
        // The status code sits in the "ret" value of the first entry. "0" shows the list, "100"
        // means the area has no departments and "-24" sends the user to log in again. Any other
        // code only closes the dialog.
        if("0".equals(departmentList.get(0).get("ret"))){
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(linearLayoutManager2);
            adapter=new AdapterPersonnelManagement(context,departmentList);
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new AdapterPersonnelManagement.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens a new instance of this activity in mode 3 for the tapped department,
                    // passing its id, name, domain and company. No result is awaited, so this list
                    // is not reloaded afterwards.
                    startActivity(new Intent(context,DepartmentPersonnelManagementActivity.class)
                            .putExtra("id",departmentList.get(position).get("id"))
                            .putExtra("department",departmentList.get(position).get("name"))
                            .putExtra("domain_id",departmentList.get(position).get("domain_id"))
                            .putExtra("company",departmentList.get(position).get("company"))
                            .putExtra("type",3));
                }
            });
        }else if("100".equals(departmentList.get(0).get("ret"))){
            TheUtils.ToastShort(context,"该地区暂无部门");
        }else if("-24".equals(departmentList.get(0).get("ret"))){
            TheUtils.LoginAgain(context);
        }
        // Runs for every status code, so the dialog opened by getDeparData closes on every outcome
        // that reaches this step.
        if(customProgressDialog!=null)customProgressDialog.dismiss();
    }

    /*人员*/
    private void TreatmentTwo() {
        // Same status scheme as TreatmentOne, except that "100" shows the server's own "msg" text.
        if("0".equals(mapList.get(0).get("ret"))){
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(linearLayoutManager2);
            adapter=new AdapterPersonnelManagement(context,mapList);
            // Builds one flag per row in list order, true where "lever" is "1". For example, lever
            // values "1", "0" and missing give true, false, false, which the adapter receives
            // through setGray.
            ArrayList<Boolean> booleen=new ArrayList<>();
            for (int i=0;i<mapList.size();i++){
                if ("1".equals(mapList.get(i).get("lever"))){
                    booleen.add(true);
                }else{
                    booleen.add(false);
                }
            }
            adapter.setGray(booleen);
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new AdapterPersonnelManagement.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // TreatmentTwo is reached only through getData, which runs in mode 3, so this
                    // check passes here.
                    if (type == 3 || type==1) {//点击人员可以进行信息查阅
                        // Type 2 with the tapped person's own fields opens the details screen for
                        // an existing person. Request code 1008 makes a 1005 result reload this
                        // user list.
                        startActivityForResult(new Intent(context, PersonManagementDetailsActivity.class)
                                .putExtra("name", mapList.get(position).get("name"))
                                .putExtra("id", mapList.get(position).get("id"))
                                .putExtra("rank", mapList.get(position).get("rank"))
                                .putExtra("item_name", mapList.get(position).get("item_name"))
                                .putExtra("username", mapList.get(position).get("username"))
                                .putExtra("phone", mapList.get(position).get("phone"))
                                .putExtra("password", mapList.get(position).get("password"))
                                .putExtra("groupid", mapList.get(position).get("groupid"))
                                .putExtra("groupname", mapList.get(position).get("groupname"))
                                .putExtra("department_id", mapList.get(position).get("department_id"))
                                .putExtra("department", department)
                                .putExtra("domain_id",domain_id)
                                .putExtra("company_categroy_id", company)
                                .putExtra("type", 2), 1008);
                    }
                }
            });
        }else if ("100".equals(mapList.get(0).get("ret"))){
                TheUtils.ToastShort(context,mapList.get(0).get("msg"));
        }else if("-24".equals(mapList.get(0).get("ret"))){
            TheUtils.LoginAgain(context);
        }
        if(customProgressDialog!=null)customProgressDialog.dismiss();
    }

    /*城市部门人员，点击人员可以进行信息查阅和修改*/
    private void TreatmentThree() {
        // Read before the status check, so domain_id takes the first entry's value whatever ret
        // holds. Both the item clicks below and later adds rely on it.
        domain_id=personList.get(0).get("domain_id");
        // Status codes: "0" shows the staff, "100" shows the server message and hides the add
        // icon, "28" means no staff and hides the list, and "-24" asks the user to log in again.
        if("0".equals(personList.get(0).get("ret"))){
            // Made visible again because an earlier "28" reply hides the list, and a reload after
            // request codes 1001 or 1009 can bring staff back.
            recycleView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(linearLayoutManager2);
            adapter=new AdapterPersonnelManagement(context,personList);
            recycleView.setAdapter(adapter);
            // The same lever-to-gray flags as in TreatmentTwo, applied after setAdapter here.
            ArrayList<Boolean> booleen=new ArrayList<>();
            for (int i=0;i<personList.size();i++){
                if ("1".equals(personList.get(i).get("lever"))){
                    booleen.add(true);
                }else{
                    booleen.add(false);
                }
            }
            adapter.setGray(booleen);
            adapter.setOnItemClickLitener(new AdapterPersonnelManagement.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(type==3||type==1){
                        // Uses request code 1001. Unlike mode 3, the company category comes from
                        // the tapped person's entry rather than an intent extra.
                        startActivityForResult(new Intent(context, PersonManagementDetailsActivity.class)
                                .putExtra("id", personList.get(position).get("id"))
                                .putExtra("name", personList.get(position).get("name"))
                                .putExtra("rank", personList.get(position).get("rank"))
                                .putExtra("item_name", personList.get(position).get("item_name"))
                                .putExtra("username", personList.get(position).get("username"))
                                .putExtra("phone", personList.get(position).get("phone"))
                                .putExtra("password", personList.get(position).get("password"))
                                .putExtra("groupid", personList.get(position).get("groupid"))
                                .putExtra("groupname", personList.get(position).get("groupname"))
                                .putExtra("department_id", personList.get(position).get("department_id"))
                                .putExtra("department", department)
                                .putExtra("company_categroy_id", personList.get(position).get("company_categroy_id"))
                                .putExtra("domain_id",domain_id)
                                .putExtra("type", 2), 1001);
                    }
                }
            });
        }else if("100".equals(personList.get(0).get("ret"))){
            TheUtils.ToastShort(context,personList.get(0).get("msg"));
            // The add icon is hidden because this reply gives no person to copy group and
            // department data from.
            add_depart.setVisibility(View.GONE);
        }else if("28".equals(personList.get(0).get("ret"))){
            TheUtils.ToastShort(context,"该部门暂无员工");
            // Hides the list so rows from an earlier load do not stay on screen.
            recycleView.setVisibility(View.GONE);
        }else if("-24".equals(personList.get(0).get("ret"))){
            TheUtils.LoginAgain(context);
        }
        // Closes the dialog for every status code, including ones not matched above.
        if(customProgressDialog!=null)customProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1005 from the details screen triggers a reload, so a cancel or any
        // other result leaves the list as shown. Request codes 1001 and 1009 come from mode 1 and
        // reload the city list, while 1008 comes from mode 3 and reloads the users.
        if(resultCode==1005){
            if(requestCode==1001){
                getCityDepartmentList();
            }else if(requestCode==1008){
                getData();
            }else if(requestCode==1009){
                getCityDepartmentList();
            }
        }
    }
}
