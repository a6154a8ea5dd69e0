/*
 * Loads the approver tree for the logged-in staff number and lets the user tick people in it or
 * through ApproverFindActivity. On confirm it does one of three things, chosen by the "flag"
 * extra: return the picks to the caller (0), open AddAppoverActivity with them (1), or post them
 * with the id and advice (2). slidelist holds the current selection. It is seeded from
 * "personCheck", changed by taps on the tree, replaced by search results, and shown in
 * RecyclerViewSlideDialog before submitting. The confirm button is made visible only when
 * slidelist has entries. Each network result closes customProgressDialog in its Treatment method
 * or in onError.
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.treeModel.Dir;
import com.veldalor.model.treeModel.DirectoryNodeBinder;
import com.veldalor.model.treeModel.File;
import com.veldalor.model.treeModel.FileNodeBinder;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.RecyclerViewSlideDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

//选择审批人
@ContentView(R.layout.activity_approver)
public class ApproverActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.search_rl)
    private RelativeLayout search_rl;

    private Context mContext = this;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int flag;//0:正常 1:加签 2:转签
    private TreeViewAdapter adapter;

    private CustomProgressDialog customProgressDialog;
    /**
     * Parsed approver response. Element 0 carries "ret" and "msg". An element with "type" "0" is a
     * group holding a "data" list of people; any other element is a single person.
     */
    private List<Map<String, Object>> approverList;
    /**
     * Ids to show as already ticked when the tree is built.
     */
    private List<Map<String, String>> personCheck;
    /**
     * Current selection. The people maps come from personCheck, from the name view's tag, or from
     * search results.
     */
    private List<Map<String, String>> slidelist;

    /**
     * Both are read only when flag is 1; for flag 2 only id is read.
     */
    private String id,
            atyName;
    /**
     * Read only when flag is 2, then sent by doZhuanqian.
     */
    private String advice;
    /**
     * Parsed reply of doZhuanqian, read by TreatmentThree.
     */
    private Map<String, String> mapZhuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("审批人");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        TitleBtn.setVisibility(View.GONE);
        TitleBtn.setText("确认");
        TitleBtn.setOnClickListener(this);

        search_rl.setOnClickListener(this);
        slidelist = new ArrayList<>();
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            atyName = getIntent().getStringExtra("atyName");
            id = getIntent().getStringExtra("id");
        } else if (flag == 2) {
            id = getIntent().getStringExtra("id");
            advice = getIntent().getStringExtra("advice");
        }
        // The maps are copied into a separate list, so adding to or removing from slidelist leaves
        // the personCheck list object unchanged.
        personCheck = (List<Map<String, String>>) getIntent().getSerializableExtra("personCheck");
        if (personCheck != null) {
            for (int i = 0; i < personCheck.size(); i++) {
                slidelist.add(personCheck.get(i));
            }
        }
        if (slidelist != null && slidelist.size() > 0) {
            TitleBtn.setVisibility(View.VISIBLE);
        } else {
            TitleBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // The tree is requested for MySettings.login_staffNum. onActivityResult calls initData
            // again, so this can run more than once.
            x.http().post(StructuralParametersDao.getApproverList(MySettings.login_staffNum), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    approverList = new AnalysisJsonDao(s).getApproverList();
                    // An empty parsed list is treated as "no data" and handled by TreatmentTwo.
                    if (approverList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentTwo();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // On error the loading dialog is closed, a message is shown and the confirm
                    // button is hidden; the tree keeps whatever it showed before.
                    TitleBtn.setVisibility(View.GONE);
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog != null) customProgressDialog.dismiss();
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


    //数据处理
    private void TreatmentOne() {
        // Only element 0's "ret" decides whether the whole list is built into a tree.
        if (approverList.get(0).get("ret").equals("0")) {
            List<TreeNode> nodes = new ArrayList<>();
            //目录
            for (int i = 0; i < approverList.size(); i++) {
                // A "type" of "0" makes a root-level directory node with one leaf child per person
                // in its "data" list.
                if (approverList.get(i).get("type").toString().equals("0")) {//目录

                    Dir dir = new Dir(approverList.get(i).get("name").toString());
                    //一级菜单
                    TreeNode<Dir> dirTreeNode = new TreeNode<>(dir);
                    nodes.add(dirTreeNode);
                    //单位下级
                    List<Map<String, String>> data2 = (List<Map<String, String>>) approverList.get(i).get("data");
                    // Rebuilt from personCheck for each group; the ids are the same every time.
                    List<String> listid = new ArrayList<>();
                    //处理多级结构
                    if (personCheck != null && personCheck.size() > 0) {
                        for (int ii = 0; ii < personCheck.size(); ii++) {
                            listid.add(personCheck.get(ii).get("id"));
                        }

                        for (int j = 0; j < data2.size(); j++) {
                            // Example: with personCheck ids ["5"] and a group holding ids "5" and
                            // "6", the child for 5 is created ticked and the child for 6 unticked.
                            if (listid.contains(data2.get(j).get("id"))) {//被选中
                                TreeNode<File> file = new TreeNode<>(new File(data2.get(j).get("name"), data2.get(j).get("id"), true, data2.get(j).get("dname")));
                                dirTreeNode.addChild(file);
                            } else {
                                TreeNode<File> file = new TreeNode<>(new File(data2.get(j).get("name"), data2.get(j).get("id"), false, data2.get(j).get("dname")));
                                dirTreeNode.addChild(file);
                            }
                        }
                    } else {
                        for (int j = 0; j < data2.size(); j++) {
                            TreeNode<File> file = new TreeNode<>(new File(data2.get(j).get("name"), data2.get(j).get("id"), false, data2.get(j).get("dname")));
                            dirTreeNode.addChild(file);
                        }
                    }

                } else {//个人
                    // A person outside any group becomes a root-level leaf, ticked by the same id
                    // test.
                    List<String> listid = new ArrayList<>();
                    //处理多级结构
                    if (personCheck != null && personCheck.size() > 0) {
                        for (int ii = 0; ii < personCheck.size(); ii++) {
                            listid.add(personCheck.get(ii).get("id"));
                        }
                        if (listid.contains(approverList.get(i).get("id"))) {//被选中
                            TreeNode<File> file = new TreeNode<>(new File(approverList.get(i).get("name").toString(), approverList.get(i).get("id").toString(), true, approverList.get(i).get("dname").toString()));
                            nodes.add(file);
                        } else {
                            TreeNode<File> file = new TreeNode<>(new File(approverList.get(i).get("name").toString(), approverList.get(i).get("id").toString(), false, approverList.get(i).get("dname").toString()));
                            nodes.add(file);
                        }
                    } else {
                        TreeNode<File> file = new TreeNode<>(new File(approverList.get(i).get("name").toString(), approverList.get(i).get("id").toString(), false, approverList.get(i).get("dname").toString()));
                        nodes.add(file);
                    }
                }
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Each built node becomes one row of a single TreeViewAdapter, rendered through the
            // two binders given here.
            adapter = new TreeViewAdapter(nodes, Arrays.asList(new TreeViewBinder[]{new FileNodeBinder(), new DirectoryNodeBinder()}));
            // 点击展开/折叠树
            adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
                @Override
                public boolean onClick(TreeNode treeNode, RecyclerView.ViewHolder viewHolder) {
                    // For a non-leaf row, onToggle is called with the opposite of its current
                    // isExpand() value.
                    if (!treeNode.isLeaf()) {
                        // 更新节点的展开折叠状态
                        onToggle(!treeNode.isExpand(), viewHolder);
                    } else {
                        //复选框
                        if (viewHolder instanceof FileNodeBinder.ViewHolder) {
                            FileNodeBinder.ViewHolder fileNodeBinder = (FileNodeBinder.ViewHolder) viewHolder;
                            // The name view's tag holds that person's map. Entries are removed by
                            // id, since one taken from personCheck may carry more keys.
                            Map<String, String> usermap = (Map<String, String>) fileNodeBinder.getTvName().getTag();

                            File file = (File) treeNode.getContent();
                            // 更新节点的选中状态
                            if (file.checked) {
                                file.checked = false;
                                for (int k = slidelist.size() - 1; k >= 0; k--) {
                                    if (slidelist.get(k).get("id").equals(usermap.get("id"))) {
                                        slidelist.remove(k);
                                    }
                                }
                            } else {
                                file.checked = true;
                                // Ticking adds the tagged map itself, so the same map can later be
                                // found by id and removed.
                                slidelist.add(usermap);
                            }
                            if (slidelist != null && slidelist.size() > 0) {
                                TitleBtn.setVisibility(View.VISIBLE);
                            } else {
                                TitleBtn.setVisibility(View.GONE);
                            }

                            // Redraws every row so the changed checked flag becomes visible.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return false;
                }

                @Override
                public void onToggle(boolean toggle, RecyclerView.ViewHolder viewHolder) {
                    DirectoryNodeBinder.ViewHolder dirViewHolder = (DirectoryNodeBinder.ViewHolder) viewHolder;
                    ImageView ivArrow = dirViewHolder.getIvArrow();
                    // +90 when opening and -90 when closing; rotationBy is relative, so the arrow
                    // turns back and forth between two positions.
                    int rotateDegree = toggle ? 90 : -90;
                    ivArrow.animate().rotationBy(rotateDegree)
                            .start();
                }
            });
            recyclerView.setAdapter(adapter);
        } else if (approverList.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        } else if (approverList.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(mContext, approverList.get(0).get("msg").toString());
            TitleBtn.setVisibility(View.GONE);
        }
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }

    private void TreatmentTwo() {
        TheUtils.ToastShort(mContext, "暂无数据");
        TitleBtn.setVisibility(View.GONE);
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_rl: //搜索
                // Opens the search screen with request code 1000. onActivityResult checks only the
                // result code 1001, not this request code.
                startActivityForResult(new Intent(mContext, ApproverFindActivity.class).putExtra("person_check", (Serializable) slidelist), 1000);
                break;
            case R.id.title_btn://提交
                // The dialog starts from slidelist. What gets submitted is the list it passes back
                // to onSubmit.
                RecyclerViewSlideDialog dialog = new RecyclerViewSlideDialog(mContext, slidelist);
                dialog.show();
                dialog.setSubmitClick(new RecyclerViewSlideDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmit(List<Map<String, String>> data) {
                        if (data == null || data.size() == 0) {
                            TheUtils.ToastShort(mContext, "请选择审批人");
                        } else {
                            // Flag 0 hands the picks back to the caller. Flag 1 starts
                            // AddAppoverActivity without finishing this screen; that activity
                            // later clears the stack with CLEAR_TOP. Flag 2 posts the picks here.
                            if (flag == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("data_person", (Serializable) data);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (flag == 1) {
                                Intent intent = new Intent(mContext, AddAppoverActivity.class);
                                intent.putExtra("data_person", (Serializable) data);
                                intent.putExtra("atyName", atyName);
                                intent.putExtra("id", id);
                                intent.putExtra("receive_status", getIntent().getStringExtra("receive_status"));
                                startActivity(intent);
                            } else if (flag == 2) {
                                doZhuanqian(data);
                            }
                        }
                    }
                });
                break;
        }
    }

    //转签
    private void doZhuanqian(List<Map<String, String>> data) {
        if (NetWork.isNetWork(mContext)) {
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // Example: picks with ids "3" and "8" build "3,8,".
            String dd = "";
            for (int i = 0; i < data.size(); i++) {
                dd += data.get(i).get("id") + ",";
            }

            // The trailing comma is removed, so "3,8" is sent together with id and advice.
            x.http().post(StructuralParametersDao.doPetitionZhuan(id, advice, dd.substring(0, dd.length() - 1)), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mapZhuan = new AnalysisJsonDao(s).doPetitionZhuan();
                    // An empty parsed map is handled as a failure.
                    if (mapZhuan.size() > 0) {
                        TreatmentThree();
                    } else {
                        TreatmentFour();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A network error gets the same failure toast and dialog dismissal as an empty
                    // reply.
                    TreatmentFour();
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

    //转签结果
    private void TreatmentThree() {
        // On ret "0", the caller gets RESULT_OK with the id, and this screen finishes.
        if (mapZhuan.get("ret").equals("0")) {
            TheUtils.ToastShort(mContext, "已在当前审批人后增加审批人");
            Intent intent = new Intent();
            intent.putExtra("id", id);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mapZhuan.get("ret").equals("100")) {
            TheUtils.ToastShort(mContext, mapZhuan.get("msg"));
        } else if (mapZhuan.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }
        // Runs after every ret branch, including unmatched values.
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }

    //转签失败
    private void TreatmentFour() {
        TheUtils.ToastShort(mContext, "转签失败");
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the result code this screen accepts from the search screen. A non-null
        // "personCheck" replaces the whole selection, and the button visibility is worked out
        // again.
        if (resultCode == 1001) {
            personCheck = (List<Map<String, String>>) data.getSerializableExtra("personCheck");
            if (personCheck != null) {
                slidelist.clear();
                slidelist.addAll(personCheck);
            }
            if (slidelist != null && slidelist.size() > 0) {
                TitleBtn.setVisibility(View.VISIBLE);
            } else {
                TitleBtn.setVisibility(View.GONE);
            }
            // Reloads the tree so the tick marks follow the updated personCheck.
            initData();
        }
    }
}
