/*
 * Shows the logged-in user's business records in three tabs under a header with the user's name
 * and avatar. onCreate injects the views and calls initView, which sets up the title bar,
 * registers the tab listeners, shows the first tab, sizes the header image and loads the name and
 * avatar from MySettings. onClick keeps one fragment per tab, creating each on first use, and
 * replaces the shared container's content with it. It also moves the highlight so only the chosen
 * tab is blue with its underline visible.
 */
package com.veldalor.staff.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.fragment.FragmentDepartmentRecord;
import com.veldalor.staff.fragment.FragmentGroupRecord;
import com.veldalor.staff.fragment.FragmentPersonalRecord;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.view.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 个人业务记录
 */
@ContentView(R.layout.activity_business_record)
public class BusinessRecordActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_one_tv)
	private TextView title_one;
	@ViewInject(R.id.title_two_tv)
	private TextView title_two;
	@ViewInject(R.id.title_three_tv)
	private TextView title_three;
	//底线
	@ViewInject(R.id.title_one_image)
	private TextView title_one_image;
	@ViewInject(R.id.title_two_image)
	private TextView title_two_image;
	@ViewInject(R.id.title_three_image)
	private TextView title_three_image;
	
	//头像
	@ViewInject(R.id.gold_pciture)
	private CircleImageView title_icon;
	
	@ViewInject(R.id.image)
	private ImageView title_bg;
	
	@ViewInject(R.id.text_name)
	private TextView text_name;
	
	/**
	 * One instance per tab, kept after first creation so a revisited tab gets the same fragment.
	 */
	private FragmentPersonalRecord personalFragment;
	private FragmentGroupRecord groupFragment;
	private FragmentDepartmentRecord departmentFragment;

	/**
	 * Holds the activity itself, used as the Glide context when loading the avatar.
	 */
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}
	
	private void initView() {
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		super.SetTitleName("个人业务记录");
		
	   title_one.setOnClickListener(this);
	   title_two.setOnClickListener(this);
	   title_three.setOnClickListener(this);
	   
	   setDefaultFragment();
	   
	   // Keeps the header at a 1080:400 width-to-height ratio of the screen width stored by
	   // AppStartActivity; integer math truncates, so a 720 px width gives 288000/1080 = 266 px.
	   int height = AppStartActivity.WindowWidth*400/1080;
	   RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
	   title_bg.setLayoutParams(layoutParams);
	   
	   text_name.setText(MySettings.login_username);
	   
	   // If the avatar URL fails to load, Glide shows follow_up_icon instead.
	   Glide.with(context).load(MySettings.login_HeadIcon).error(R.drawable.follow_up_icon).into(title_icon);
	}

	@SuppressWarnings("deprecation")
	private void setDefaultFragment()
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Always builds a new personal fragment, replacing any earlier reference, and commits
        // right away instead of waiting for a click.
        personalFragment = new FragmentPersonalRecord();
        transaction.replace(R.id.framelayout, personalFragment);
        transaction.commit();
        
        title_one_image.setVisibility(View.VISIBLE);
		title_two_image.setVisibility(View.INVISIBLE);
		title_three_image.setVisibility(View.INVISIBLE);
		
		// Starts with the first tab in blue and the others in black, matching the fragment just
		// placed.
		title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
		title_two.setTextColor(getResources().getColor(R.color.black));
		title_three.setTextColor(getResources().getColor(R.color.black));
    }
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
		switch(v.getId()) {
		  // Each tab case follows the same steps: create the fragment if it is still null, replace
		  // the container content, then show only that tab's underline and colour only its title
		  // blue.
		  case R.id.title_one_tv:
			  if (personalFragment == null) {  
				  personalFragment = new FragmentPersonalRecord();  
		        }  
		        transaction.replace(R.id.framelayout, personalFragment);  
			 title_one_image.setVisibility(View.VISIBLE);
			 title_two_image.setVisibility(View.INVISIBLE);
			 title_three_image.setVisibility(View.INVISIBLE);
			 
			 title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
			 title_two.setTextColor(getResources().getColor(R.color.black));
			 title_three.setTextColor(getResources().getColor(R.color.black));
			 break;
		  case R.id.title_two_tv:
			  if (groupFragment == null) {  
				  groupFragment = new FragmentGroupRecord();  
		        }  
		        transaction.replace(R.id.framelayout, groupFragment);  
			 title_one_image.setVisibility(View.INVISIBLE);
			 title_two_image.setVisibility(View.VISIBLE);
			 title_three_image.setVisibility(View.INVISIBLE);
			 
			 title_one.setTextColor(getResources().getColor(R.color.black));
			 title_two.setTextColor(getResources().getColor(R.color.blue_2299ee));
			 title_three.setTextColor(getResources().getColor(R.color.black));
			 break;
		  case R.id.title_three_tv:
		  // This case has no break and falls through to default, which only breaks, so the outcome
		  // matches the other tabs.
		  if (departmentFragment == null) {  
			  departmentFragment = new FragmentDepartmentRecord();  
	        }  
	        transaction.replace(R.id.framelayout, departmentFragment);  
			 title_one_image.setVisibility(View.INVISIBLE);
			 title_two_image.setVisibility(View.INVISIBLE);
			 title_three_image.setVisibility(View.VISIBLE);
			 
			 title_one.setTextColor(getResources().getColor(R.color.black));
			 title_two.setTextColor(getResources().getColor(R.color.black));
			 title_three.setTextColor(getResources().getColor(R.color.blue_2299ee));
		  default:
			  break;
		}
		
		// One commit per click, applied after the chosen case has queued its replace.
		transaction.commit(); 
	}

}
