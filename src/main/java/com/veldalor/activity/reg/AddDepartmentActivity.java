/*
 * Collects a new department's name, a statistics choice and any child department names, then posts
 * them to the server and reacts to the reply. The child names live in childData, a list the
 * activity shares with AdapterChildItem, so adding through the dialog, deleting from a row and
 * clearing in setEmpty all just edit that list and notify the adapter. Confirming calls doAdd,
 * which joins the child names, sends the request and, on a parsed reply, hands off to
 * TreatmentOne. A "ret" of "0" sets result code 666 and offers either adding staff to the new
 * department or resetting the form for another entry.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.ChildData;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.AddChildDepartmentDialog;
import com.veldalor.view.dialog.CheckBoxChooseDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//部门添加
@ContentView(R.layout.add_department_activity)
public class AddDepartmentActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.question_mark)
    private ImageView question_mark;//疑问

    @ViewInject(R.id.linear_statistics)
    private LinearLayout linear_statistics;//统计选择区域

    @ViewInject(R.id.tv_statistics)
    private TextView tv_statistics;//统计选项显示

    @ViewInject(R.id.list_add)
    private ListView list_add;//添加子部门列表

    @ViewInject(R.id.add_child)
    private ImageView add_child;//添加子部门按钮

    @ViewInject(R.id.et_department)
    private EditText et_department;

    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;//添加

    private Context context=this;

    /**
     * Rebuilt on every tap of the statistics area and seeded with the current index.
     */
    private CheckBoxChooseDialog checkBoxChooseDialog;//部门统计提示框
    private CustomProgressDialog customProgress;
    /**
     * Same list object as the adapter's data, so it must be created before initData builds the
     * adapter.
     */
    private List<ChildData> childData;
    private CustomDialog.Builder ibuilder;
    /**
     * Filled in onSuccess and read later by TreatmentOne and by the "add staff" button, which
     * takes "depart_id" from it.
     */
    private Map<String, String> addData;//添加部门获取的返回信息

    /**
     * Statistics choice, where 0 shows "不统计" and 1 shows "统计"; it is sent to the server in its
     * string form.
     */
    private int index;//初始化为0
    private AdapterChildItem adapterChildItem;
    /**
     * Trimmed name captured on confirm; doAdd reads this field rather than the EditText.
     */
    private String departmentName;//获取用户输入的部门名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("部门添加");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);

        linear_statistics.setOnClickListener(this);
        question_mark.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        add_child.setOnClickListener(this);
        childData = new ArrayList<>();
    }

    private void initData() {
        adapterChildItem = new AdapterChildItem(context,childData);
        list_add.setAdapter(adapterChildItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_child:
                final AddChildDepartmentDialog chooseTypeDialog = new AddChildDepartmentDialog(context);
                chooseTypeDialog.setMessage("请输入子部门名称");
                chooseTypeDialog.show();
                chooseTypeDialog.setOnclickCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseTypeDialog.dismiss();
                    }
                });
                chooseTypeDialog.setOnclickSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a non-empty name adds a row and closes the dialog; otherwise a
                        // toast appears and the dialog stays open for another try.
                        String edittext = chooseTypeDialog.getEdittext();
                        if(edittext!=null&&!"".equals(edittext)){
                            ChildData childData_item = new ChildData();
                            childData_item.setChilidId("-1");//"-1"部门添加子部门
                            childData_item.setName(edittext);
                            childData.add(childData_item);
                            adapterChildItem.notifyDataSetChanged();
                            chooseTypeDialog.dismiss();
                        }else{
                            TheUtils.ToastShort(context,"请输入子部门名称");
                        }
                    }
                });

                break;
            case R.id.linear_statistics://统计选择
                // Passing index lets the dialog open on the previous choice.
                checkBoxChooseDialog = new CheckBoxChooseDialog(context,index);
                checkBoxChooseDialog.show();
                checkBoxChooseDialog.setsubmitButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is updated only for 0 or 1; any other value changes index but
                        // leaves the text as it was.
                        index = checkBoxChooseDialog.getIndex();
                        if (index==0){
                            tv_statistics.setText("不统计");
                        }else if (index==1){
                            tv_statistics.setText("统计");
                        }
                    }
                });
                break;
            case R.id.question_mark:
                TheUtils.setMessageDialog(context,"根据部门是否需要统计相关业务数据进行选择","text_new",0);
                break;
            case R.id.tv_confirm:
                // Surrounding spaces are dropped, so a name of only spaces counts as empty and
                // stops before any request.
                departmentName = et_department.getText().toString().trim();
                if("".equals(departmentName)){
                    TheUtils.ToastShort(context,"部门名称不能为空");
                    return;
                }
                doAdd();
                break;
        }
    }

    private void doAdd() {
        // This dialog is closed only in the two onSuccess branches and in onError.
        customProgress = CustomProgressDialog.show(this, "数据加载中...", true, null);
        // Joins the child names with commas and strips the trailing one: names "A" and "B" give
        // "A,B," and then "A,B". With no children, childName stays empty.
        String child = "";
        for(int i = 0;i<childData.size();i++){
            child += childData.get(i).getName()+",";
        }
        String childName = "";
        if(!"".equals(child)){
            childName = child.substring(0,child.length()-1);
        }

        // Arguments go in this order: department name, statistics index as text, the company
        // category from MySettings, the joined child names, and the domain.
        RequestParams addDepartment = StructuralParametersDao.addDepartment(departmentName, String.valueOf(index), MySettings.login_company_categroy_id,childName,MySettings.domain);
        x.http().post(addDepartment, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                // A reply that parses to an empty map is reported as a failure, and a non-empty
                // one goes to TreatmentOne before the progress dialog closes.
                addData = new AnalysisJsonDao(jsonStr).doAddDepartment();
                if (addData.size() > 0) {
                    TreatmentOne();
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                } else {
                    TheUtils.ToastLong(context, "添加失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastLong(context, "添加失败");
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
     * Branches on the reply's "ret": "0" is success, "-24" sends the user to log in again, and
     * "100" shows the server's "msg". Any other value does nothing further.
     */
    private void TreatmentOne() {
        if ("0".equals(addData.get("ret"))) {
            // The result code is set but the activity stays open, so the caller sees 666 whenever
            // this screen later finishes.
            setResult(666);
            ibuilder = new CustomDialog.Builder(context);
            ibuilder.setTitle(R.string.prompt);
            ibuilder.setMessage("已添加部门");
            ibuilder.setCancle(true);
            ibuilder.setPositiveButton("添加人员", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // With no children, the new department's own staff screen opens; otherwise the
                    // list of its child departments opens, keyed by the same depart_id.
                    if(childData.size() == 0){
                        startActivity(new Intent(context,PersonManageActivity.class)
                                .putExtra("depart_id",addData.get("depart_id"))
                                .putExtra("rank","1")
                                .putExtra("item_name","")
                                .putExtra("type",3));
                    }else{
                        startActivity(new Intent(context,DepartmentPersonListActivity.class).putExtra("parentId",addData.get("depart_id")));
                    }
                }
            });
            ibuilder.setNegativeButton("继续添加", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Continuing clears the form but keeps addData, and the next confirm replaces
                    // it.
                    setEmpty();
                }
            });
            ibuilder.create().show();
        } else if ("-24".equals(addData.get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(addData.get("ret"))) {
            TheUtils.ToastShort(context, addData.get("msg"));
        }
    }

    /**
     * Returns the form to its starting state; index 0 and the "不统计" label are reset together so
     * they stay in step.
     */
    private void setEmpty(){
        et_department.setText("");
        index = 0;
        tv_statistics.setText("不统计");
        childData.clear();
        adapterChildItem.notifyDataSetChanged();
    }

    /**
     * Shows each child name with a delete icon. It keeps the list it is given rather than a copy,
     * so the activity's edits show after notifyDataSetChanged.
     */
    public class AdapterChildItem extends BaseAdapter{

        private Context mContext;
        private ViewHolder holder;
        private List<ChildData> data;

        public AdapterChildItem(Context context,List<ChildData> data) {
            this.mContext = context;
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused through the view tag, so the holder is either looked up or created
            // on every bind.
            holder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_child_department,null);
                holder = new ViewHolder();
                x.view().inject(holder,convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ed_child_name.setText(data.get(position).getName());
            // The listener is set on every bind, so a reused row deletes the position it now
            // shows, not the one it was created for.
            holder.cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                    ibuilder.setTitle(R.string.prompt);
                    ibuilder.setMessage("确认删除该子部门");
                    ibuilder.setCancle(true);
                    ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Deletion happens only after the user confirms in the dialog.
                            deletePosition(position);
                        }
                    });
                    ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ibuilder.create().show();
                }
            });
            return convertView;
        }
        class ViewHolder{
            @ViewInject(R.id.ed_child_name)
            private TextView ed_child_name;
            @ViewInject(R.id.cut)
            private ImageView cut;
        }
    }

    /**
     * Later rows shift up by one, and the refresh rebinds them so that their delete buttons
     * capture the new positions.
     */
    private void deletePosition(int position) {
        childData.remove(position);
        adapterChildItem.notifyDataSetChanged();
    }
    
}
