/*
 * Shows the logged-in user's name and avatar above two tabs that swap record fragments into
 * R.id.framelayout: the personal fragment by default, the group fragment on the second tab. The
 * second tab is disabled and greyed out unless MySettings.rank is "1". Each tab click builds one
 * fragment transaction, replaces the frame's content and moves the marker, bold and larger text
 * size to the chosen tab.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentDepartmentRecord;
import com.veldalor.fragment.FragmentGroupRecordH5;
import com.veldalor.fragment.FragmentPersonalRecordH5;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.view.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_record)
public class BusinessRecordActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_one_tv)
    private TextView title_one;
    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;
    @ViewInject(R.id.title_two_tv)
    private TextView title_two;
    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;
    @ViewInject(R.id.text_name)
    private TextView text_name;
    //头像
    @ViewInject(R.id.gold_pciture)
    private CircleImageView title_icon;
    private Context context=this;
    //fragment的显示管理
    private FragmentPersonalRecordH5 personalFragmenth5;
    private FragmentDepartmentRecord departmentFragment;
    private FragmentGroupRecordH5 groupFragmenth5;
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
        super.SetTitleName("个人业务记录");
        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
        // Puts the personal fragment in place before the header is filled, so the screen opens on
        // the first tab.
        setDefaultFragment();
        // Name and avatar come from the static login values in MySettings; if Glide cannot load
        // the avatar, it shows the follow-up icon instead.
        text_name.setText(MySettings.login_username);
        //加载用户头像
        Glide.with(context)
                .load(MySettings.login_HeadIcon )
                .error(R.mipmap.follow_up_icon)
                .into(title_icon);
        // Any rank other than "1" disables the group tab, so the second branch in onClick runs
        // only for rank "1".
        if (!MySettings.rank.equals("1")){
            title_two.setEnabled(false);
            title_two.setTextColor(getResources().getColor(R.color.gray_cccccc));
        }
    }

    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        personalFragmenth5=FragmentPersonalRecordH5.getInstance(context);
        transaction.replace(R.id.framelayout,personalFragmenth5);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        // Only boldness is set here; text sizes stay as the layout defines them until the first
        // tab click sets 16 and 14 sp.
        title_one.getPaint().setFakeBoldText(true);
        title_two.getPaint().setFakeBoldText(false);

    }

    @Override
    public void onClick(View arg0) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (arg0.getId()) {
            case R.id.title_one_tv:
                personalFragmenth5 = FragmentPersonalRecordH5.getInstance(context);
                transaction.replace(R.id.framelayout, personalFragmenth5);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_one.getPaint().setFakeBoldText(true);
                // The second tab can only have been bolded when rank is "1", since it is disabled
                // otherwise.
                if (MySettings.rank.equals("1")){
                    title_two.getPaint().setFakeBoldText(false);
                }
                // The chosen tab is drawn at 16 sp and the other at 14 sp.
                title_one.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                title_two.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                break;
            case R.id.title_two_tv:
                groupFragmenth5 = FragmentGroupRecordH5.getInstance(context);
                transaction.replace(R.id.framelayout,groupFragmenth5);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);

                title_one.getPaint().setFakeBoldText(false);
                title_two.getPaint().setFakeBoldText(true);
                title_one.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                title_two.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                break;
            default:
                break;
        }
        // One commit covers both branches; a click on any other view commits an empty transaction.
        transaction.commit();
    }

}
