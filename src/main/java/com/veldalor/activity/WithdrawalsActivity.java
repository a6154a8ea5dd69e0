/*
 * Hosts a two-tab withdrawal screen whose tabs swap a FragmentMaiMaiJin or a FragmentBank into
 * R.id.framelayout. onCreate injects the views, wires the title controls and shows the first tab.
 * Each tab click replaces the fragment and switches the underline, the text colours and which
 * right-hand title control is visible. On the second tab a "记录" button opens WithdrawListActivity,
 * and on the first a help icon opens a message dialog about the balance figures; Back sets
 * RESULT_OK before finishing.
 */
package com.veldalor.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.fragment.FragmentBank;
import com.veldalor.fragment.FragmentMaiMaiJin;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.withdraw_activity)
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btnBack)
    private ImageView btnBack;

    @ViewInject(R.id.title_one_tv)
    private TextView title_one;

    @ViewInject(R.id.title_two_tv)
    private TextView title_two;

    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;

    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;

    @ViewInject(R.id.title_btn)
    private TextView title_btn;

    @ViewInject(R.id.add_depart)
    private ImageView add_depart;


    /**
     * Both fragments come from their getInstance factories on every switch; these fields hold only
     * the latest one.
     */
    private FragmentMaiMaiJin fragmentMaiMaiJin;
    private FragmentBank fragmentBank;//银行提现

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        setDefaultFragment();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        // TitleMsg comes from BaseActivity; the title is set on it directly rather than through
        // SetTitleName.
        TitleMsg.setText("提现");
        add_depart.setVisibility(View.VISIBLE);
        add_depart.setOnClickListener(this);
        add_depart.setImageResource(R.mipmap.wenhao);
        // The record button starts hidden because the first tab is the default. Its listener is
        // wired now so that it works once the bank tab shows the button.
        title_btn.setVisibility(View.GONE);
        title_btn.setOnClickListener(this);

        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    //设置默认碎片
    private void setDefaultFragment() {
        // Matches the title-one click branch, so the first tab is both shown and styled at launch.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragmentMaiMaiJin = FragmentMaiMaiJin.getInstance(context);
        transaction.replace(R.id.framelayout, fragmentMaiMaiJin);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2a6aff));
        title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        // A transaction is begun for every click, but only the two tab branches commit it; the
        // other branches change no fragment.
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.title_one_tv:
                fragmentMaiMaiJin = FragmentMaiMaiJin.getInstance(context);
                transaction.replace(R.id.framelayout, fragmentMaiMaiJin);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                add_depart.setVisibility(View.VISIBLE);
                title_btn.setVisibility(View.GONE);
                add_depart.setImageResource(R.mipmap.wenhao);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2a6aff));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
                transaction.commit();
                break;
            case R.id.title_two_tv:
                fragmentBank = FragmentBank.getInstance(context);
                transaction.replace(R.id.framelayout, fragmentBank);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                add_depart.setVisibility(View.GONE);
                title_btn.setVisibility(View.VISIBLE);
                title_btn.setText("记录");
                title_one.setTextColor(ContextCompat.getColor(context, R.color.black));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.blue_2a6aff));
                transaction.commit();
                break;
            case R.id.btnBack:
                // RESULT_OK is set before finish so that the caller receives it from this button.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.title_btn:
                startActivity(new Intent(this, WithdrawListActivity.class));
                break;
            case R.id.add_depart:
                // The text explains that the account balance is total commission income minus the
                // amount transferred out, and that the transferable amount is what finance has
                // paid out and has not yet been transferred. The last two arguments are passed
                // through to TheUtils.setMessageDialog.
                TheUtils.setMessageDialog(context, "1、账户余额：提成收入总金额－已转出金额\n" +
                        "\n" +
                        "2、可转出金额：账户余额中，财务部门已发放并且未转出的金额", "text_new", 0);
                break;
        }
    }
}
