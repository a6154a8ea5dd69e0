/*
 * Lets the user tick approvers from a candidate list and returns the chosen set to the caller. The
 * candidate maps arrive in the "data_person" extra and the already-chosen ones in "person_check".
 * onCreate reads both, then initData marks each candidate whose id appears among the chosen ones
 * and binds the candidates to the adapter. Tapping a row flips that map's "check" flag between "1"
 * and "0". The title button merges the flags back into person_check and finishes with result code
 * 1002 and the list in "personCheck".
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterSelectPersonnel;
import com.veldalor.staff.activity.R;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//审批人列表
@ContentView(R.layout.activity_select_personnel)
public class SelectPersonnelActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;

    @ViewInject(R.id.title_btn)
    private TextView title_btn;

    private Context context = this;
    private CustomProgressDialog customProgressDialog;
    private List<Map<String,String>> datalist,slidelist;
    /**
     * data_person holds every candidate, and each map is read by "id" and by its "check" flag;
     * person_check holds the chosen maps, is edited in place and is sent back on confirm.
     */
    public List<Map<String, String>> data_person,person_check;

    private AdapterSelectPersonnel adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("审批人");

        title_btn.setVisibility(View.VISIBLE);
        title_btn.setText("确认");
        title_btn.setOnClickListener(this);

        datalist = new ArrayList<>();

        // Both extras are read here, so initData must run after initView.
        data_person = (List<Map<String, String>>) getIntent().getSerializableExtra("data_person");
        person_check = (List<Map<String, String>>) getIntent().getSerializableExtra("person_check");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
    }

    private void initData(){
        // Only the first candidate with each chosen id is marked. For example, chosen [{id:7}] and
        // candidates [{id:3},{id:7}] set check "1" on the second map, while unmatched candidates
        // keep whatever check they arrived with.
        for(int i=0;i<person_check.size();i++){
            String id = person_check.get(i).get("id");
            for(int j=0;j<data_person.size();j++){
                if(id.equals(data_person.get(j).get("id"))){
                    data_person.get(j).put("check","1");
                    break;
                }
            }
        }

        adapter = new AdapterSelectPersonnel(context,data_person);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickLitener(new AdapterSelectPersonnel.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a flag equal to "1" or "0" is flipped, and the whole list is redrawn
                // afterwards.
                if("1".equals(data_person.get(position).get("check"))){
                    data_person.get(position).put("check","0");
                }else if("0".equals(data_person.get(position).get("check"))){
                    data_person.get(position).put("check","1");
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn://确认
                // The ids already chosen are collected before the loop, so entries appended during
                // the loop are not in listid.
                List<String> listid=new ArrayList<>();
                for(int i=0;i<person_check.size();i++){
                    listid.add(person_check.get(i).get("id"));
                }
                for(int i=0;i<data_person.size();i++){
                    if("1".equals(data_person.get(i).get("check"))){
                        if(!listid.contains(data_person.get(i).get("id"))){
                            // The candidate map itself is appended, so it keeps its "check" of
                            // "1".
                            person_check.add(data_person.get(i));
                        }
                    }else{
                        // Any candidate not flagged "1" loses "ret" and "check", and every chosen
                        // entry with its id is removed; the loop walks backwards so that removing
                        // index k does not skip the entry after it.
                        data_person.get(i).remove("ret");
                        data_person.get(i).remove("check");
                        if(listid.contains(data_person.get(i).get("id"))){
                            // Entries are matched by id, since the stored copy may still carry
                            // "ret" and "check".
                            for(int k=person_check.size()-1;k>=0;k--){
                                if(person_check.get(k).get("id").equals(data_person.get(i).get("id"))){
                                    person_check.remove(k);
                                }
                            }
                        }
                    }
                }

                Intent intent=new Intent();
                intent.putExtra("personCheck", (Serializable) person_check);
                setResult(1002,intent);
                finish();
                break;
        }
    }

}
