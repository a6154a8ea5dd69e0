/*
 * Shows, in a vertical RecyclerView, the approval-process entries that the starting activity
 * passes in the "datalist" extra. Nothing is fetched or changed here.
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterApprovalProcess;
import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_approval_process)
public class ApprovalProcessActivity extends BaseActivity {
    private Context context=this;
    private List<Map<String,String>> datalist;
    private AdapterApprovalProcess adapter;
    @ViewInject(R.id.recycleView) private RecyclerView recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.TitleMsg.setText("审批进程");

        // The list is cast unchecked from a Serializable extra and given directly to
        // AdapterApprovalProcess. The rows are exactly what the caller supplied.
        datalist= (List<Map<String, String>>) getIntent().getSerializableExtra("datalist");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new AdapterApprovalProcess(context,datalist);
        recycleView.setAdapter(adapter);
    }
}
