/*
 * Read-only summary of a company registration: the user, name, pro, city and tel strings arrive as
 * intent extras and are shown in five TextViews. onCreate injects the views, initView reads the
 * extras into fields, and initData copies them into the views, so that order must hold. Tapping
 * next opens LoginActivity and finishes this screen.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_show_reg_messag)
public class ShowRegMessageActivityS extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.ed_user)
    private TextView ed_user;
    @ViewInject(R.id.ed_name)
    private TextView ed_name;
    @ViewInject(R.id.ed_pro)
    private TextView ed_pro;
    @ViewInject(R.id.ed_city)
    private TextView ed_city;
    @ViewInject(R.id.ed_tel)
    private TextView ed_tel;
    @ViewInject(R.id.next)
    private TextView next;

    /**
     * Holds the extras between initView and initData; a missing extra leaves its field null.
     */
    private String getuser, getname, getpro, getcity, gettel;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("注册企业");

        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);

        next.setOnClickListener(this);

        Intent intent = getIntent();
        getuser = intent.getStringExtra("user");
        getname = intent.getStringExtra("name");
        getpro = intent.getStringExtra("pro");
        getcity = intent.getStringExtra("city");
        gettel = intent.getStringExtra("tel");
    }

    private void initData() {
        ed_user.setText(getuser);
        ed_name.setText(getname);
        ed_pro.setText(getpro);
        ed_city.setText(getcity);
        ed_tel.setText(gettel);
    }

    @Override
    public void onClick(View v) {

        // finish() removes this screen, so pressing back in LoginActivity does not return here.
        switch (v.getId()) {
            case R.id.next:
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
