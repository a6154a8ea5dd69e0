/*
 * Edits one department: its name, a statistics flag held in index, and a list of child
 * departments, and can also delete it on the server. The starting values come from the intent
 * extras "parentId", "parentName", "tag" and "childData". Child entries are added and removed only
 * in memory, through AddChildDepartmentDialog and AdapterChildItem, both working on the same
 * childData list. The list is sent only when the submit confirmation calls doSetting, which joins
 * the child names with commas. A delete goes through getDelete and TreatmentOne, a submit through
 * doSetting and TreatmentThree, and both set result 666 on success.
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
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.AddChildDepartmentDialog;
import com.veldalor.view.dialog.CheckBoxChooseDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 部门设置界面
 */
@ContentView(R.layout.activity_department_setting)
public class DepartmentSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used by the anonymous listeners and callbacks; AdapterChildItem
     * declares its own mContext field that shadows this one.
     */
    private Context mContext = this;//上下文
    @ViewInject(R.id.hr_depart)
    private TextView hr_depart;
    @ViewInject(R.id.add_child)
    private ImageView add_child;
    @ViewInject(R.id.question_mark)
    private ImageView question_mark;
    @ViewInject(R.id.tv_statistics)
    private TextView tv_statistics;
    @ViewInject(R.id.linear_statistics)
    private LinearLayout linear_statistics;
    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    @ViewInject(R.id.edit_name)
    private EditText edit_name;
    private String parentId;
    private String parentName;
    /**
     * The list from the intent, shared by reference with AdapterChildItem, so adds and removes
     * here show up after notifyDataSetChanged.
     */
    private List<ChildData> childData;
    private String departmentName;
    /**
     * Parsed reply to the settings request, read by TreatmentThree.
     */
    private Map<String, String> changeData;
    private CheckBoxChooseDialog checkBoxChooseDialog;
    /**
     * Parsed reply to the delete request, read by TreatmentOne.
     */
    private Map<String, String> mapdata;
    private CustomProgressDialog customProgress;
    @ViewInject(R.id.list_add)
    private ListView list_add;
    private AdapterChildItem adapterChildItem;
    //1是统计，0是不统计
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which sets listeners and text on the injected views.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("部门设置");
        super.MenuButtonV(View.VISIBLE);
        super.BackButtonV(View.VISIBLE);
        linear_statistics.setOnClickListener(this);
        question_mark.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        add_child.setOnClickListener(this);
        Intent intent = getIntent();
        parentId = intent.getStringExtra("parentId");
        parentName = intent.getStringExtra("parentName");
        // The caller must pass "tag" as a numeric string, since Integer.valueOf throws
        // NumberFormatException on null or non-numeric text; values other than 0 and 1 leave
        // tv_statistics with its layout text.
        index = Integer.valueOf(intent.getStringExtra("tag"));
        //1是统计，0是不统计
        if (index == 1) {
            tv_statistics.setText("统计");
        } else if (index == 0) {
            tv_statistics.setText("不统计");
        }
        // The caller must supply this list, because the adapter and doSetting read it without a
        // null check.
        childData = (List<ChildData>) intent.getSerializableExtra("childData");
        hr_depart.setText(parentName);
    }

    private void initData() {
        // The adapter keeps the same list object, which is why deletePosition and the add dialog
        // can edit childData and then only notify.
        adapterChildItem = new AdapterChildItem(mContext, childData);
        list_add.setAdapter(adapterChildItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_child: {
                final AddChildDepartmentDialog chooseTypeDialog = new AddChildDepartmentDialog(mContext);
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
                        String edittext = chooseTypeDialog.getEdittext();
                        // An empty or null name keeps the dialog open and shows a hint instead.
                        if (edittext != null && !"".equals(edittext)) {
                            ChildData childData_item = new ChildData();
                            // Entries added here get the id "-1"; doSetting sends only names, so
                            // this id is not sent from this class.
                            childData_item.setChilidId("-1");
                            childData_item.setName(edittext);
                            // No duplicate check is done, so the same name can be added twice and
                            // is then sent twice.
                            childData.add(childData_item);
                            adapterChildItem.notifyDataSetChanged();
                            chooseTypeDialog.dismiss();
                        } else {
                            TheUtils.ToastShort(mContext, "请输入子部门名称");
                        }
                    }
                });
                break;
            }

            case R.id.tv_delete:
                CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                ibuilder.setTitle(R.string.prompt);
                ibuilder.setMessage("确认删除该部门");
                ibuilder.setCancle(true);
                ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // The confirmation dialog closes before the request starts, and the
                        // request shows its own progress dialog.
                        getDelete();
                    }
                });
                ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮的点击事件
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                ibuilder.create().show();
                break;

            case R.id.tv_submit:{
                CustomDialog.Builder ibuilder_new = new CustomDialog.Builder(mContext);
                ibuilder_new.setTitle(R.string.prompt);
                ibuilder_new.setMessage("确认修改");
                ibuilder_new.setCancle(true);
                ibuilder_new.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // doSetting sends whatever is in the name field and childData at the
                        // moment of confirmation.
                        doSetting();
                    }
                });
                ibuilder_new.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮的点击事件
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                ibuilder_new.create().show();
                break;
            }
            case R.id.linear_statistics:
                // The dialog opens with the current index preselected.
                checkBoxChooseDialog = new CheckBoxChooseDialog(mContext, index);
                checkBoxChooseDialog.show();
                checkBoxChooseDialog.setsubmitButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice only updates index and the label here; a value other than 0
                        // or 1 leaves the previous label text in place.
                        index = checkBoxChooseDialog.getIndex();
                        if (index == 0) {
                            tv_statistics.setText("不统计");
                        } else if (index == 1) {
                            tv_statistics.setText("统计");
                        }
                    }
                });
                break;

            case R.id.question_mark:
                TheUtils.setMessageDialog(mContext, "根据部门是否需要统计相关业务数据进行选择", "text_new", 0);
                break;
            default:
                break;
        }

    }

    /**
     * 删除部门
     */
    private void getDelete() {
        // With no network this method does nothing: no dialog, no request and no message.
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "删除中...", true, null);
            // The delete is keyed by the logged-in company id from MySettings and this
            // department's parentId.
            x.http().post(StructuralParametersDao.delDepartment(MySettings.login_company_categroy_id, parentId), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mapdata = new AnalysisJsonDao(s).delDepartment();
                    // An empty parsed map counts as a failure and is not passed to TreatmentOne.
                    if (mapdata.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "网络异常请重试");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    TheUtils.ToastShort(mContext, "删除失败");
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    private void TreatmentOne() {
        // On ret "0" the result is set and the activity finishes. On "100" the server's "msg" is
        // shown, and any other value only closes the dialog.
        if ("0".equals(mapdata.get("ret"))) {
            TheUtils.ToastShort(mContext, "该部门已删除");
            setResult(666);
            finish();
        } else if ("-24".equals(mapdata.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(mapdata.get("ret"))) {
            TheUtils.ToastShort(mContext, mapdata.get("msg"));
        }
        // This still runs after finish() on the success path, so the dialog is closed in every
        // branch.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 设置部门
     */
    private void doSetting() {
        // The dialog is shown before the name is read, and it is closed only from onSuccess and
        // onError.
        customProgress = CustomProgressDialog.show(this, "数据加载中...", true, null);
        // Surrounding spaces are dropped, and a blank field falls back to parentName; for example
        // "  " trims to "", so the current name is sent.
        departmentName = edit_name.getText().toString().trim();
        if ("".equals(departmentName)) {
            departmentName = parentName;
        }
        String child = "";
        // Builds a comma list with a trailing comma; for example, names "A" and "B" give "A,B,".
        for (int i = 0; i < childData.size(); i++) {
            child = child + childData.get(i).getName() + ",";
        }
        String childName = "";
        // The trailing comma is cut only when at least one name was added, so "A,B," becomes "A,B"
        // and an empty list sends "".
        if (!"".equals(child)) {
            childName = child.substring(0, child.length() - 1);
        }

        // The second argument is the literal "0", and the company id and domain are read from
        // MySettings when the request is built.
        x.http().post(StructuralParametersDao.settingDepartment(departmentName, "0", MySettings.login_company_categroy_id, childName, parentId, MySettings.domain), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                changeData = new AnalysisJsonDao(jsonStr).doRegister();
                // Here the dialog is closed before TreatmentThree runs, while the delete path
                // closes it inside TreatmentOne.
                if (changeData.size() > 0) {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    TreatmentThree();
                } else {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    TheUtils.ToastShort(mContext, "暂无数据");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                TheUtils.ToastShort(mContext, "网络异常请重试");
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
     * 取到数据
     */
    private void TreatmentThree() {
        // Success sets result 666 but keeps the screen open. "-24" calls LoginAgain and finishes,
        // "100" shows the server message, and other values give no feedback.
        if ("0".equals(changeData.get("ret"))) {
            TheUtils.ToastShort(mContext, "设置成功");
            setResult(666);
        } else if ("-24".equals(changeData.get("ret"))) {
            TheUtils.LoginAgain(mContext);
            finish();
        } else if ("100".equals(changeData.get("ret"))) {
            TheUtils.ToastShort(mContext, changeData.get("msg"));
        }
    }

    /**
     * listview适配器的类
     *
     */
    public class AdapterChildItem extends BaseAdapter {
        /**
         * Shadows the outer activity's mContext inside this adapter.
         */
        private Context mContext;
        private List<ChildData> data;
        /**
         * Held as a field but reset at the start of every getView call, so it only ever refers to
         * the row being bound.
         */
        private ViewHolder holder;

        public AdapterChildItem(Context context, List<ChildData> data) {
            mContext = context;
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
            // The list position doubles as the row id, so ids shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views inflated once get their ViewHolder stored as a tag and are reused through
            // getTag on recycled rows.
            holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_child_department, null);
                holder = new ViewHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.ed_child_name.setText(data.get(position).getName());
            // The listener is replaced on every bind so a recycled row's remove button captures
            // its current position, not an old one.
            holder.cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                    ibuilder.setTitle(R.string.prompt);
                    ibuilder.setMessage("确认删除该子部门");
                    ibuilder.setCancle(true);
                    ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // Uses the position captured at bind time; removing a row triggers
                            // notifyDataSetChanged, which rebinds the rows and refreshes these
                            // captured positions.
                            deletePosition(position);
                        }
                    });
                    ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮的点击事件
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    ibuilder.create().show();

                }
            });
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.ed_child_name)
            private TextView ed_child_name;
            @ViewInject(R.id.cut)
            private ImageView cut;
        }
    }

    /**
     * 删除子部门
     *
     * @param position
     */
    private void deletePosition(int position) {
        // This only changes the shared in-memory list; the server sees the change after the user
        // submits through doSetting.
        childData.remove(position);
        adapterChildItem.notifyDataSetChanged();
    }

}
