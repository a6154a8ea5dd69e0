/*
 * Shows one staff member's records in two tabs, chosen by the staff ID and name passed in the
 * launching Intent. onCreate stores those extras in static fields and calls initView, which wires
 * the click listeners and shows the first tab through setDefaultFragment. onClick swaps the lazily
 * created fragments into the shared container and moves the highlight. The details button opens
 * RouteActivity with the staff ID and the list held statically by FragmentPoistionQuery.
 */
package com.veldalor.staff.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldalor.staff.fragment.FragmentBusinessQuery;
import com.veldalor.staff.fragment.FragmentPoistionQuery;

import java.io.Serializable;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 个人业务查询
 */
@ContentView(R.layout.activity_business_query_personal)
@SuppressLint("NewApi")
public class BusinessQueryPersonalActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_one_tv)
	private TextView title_one;
	@ViewInject(R.id.title_two_tv)
	private TextView title_two;
	
	/**
	 * Underline markers below the two tab titles; each tab switch leaves exactly one of them
	 * VISIBLE, marking the selected tab.
	 */
	@ViewInject(R.id.title_one_image)
	private TextView title_one_image;
	@ViewInject(R.id.title_two_image)
	private TextView title_two_image;
	
	@ViewInject(R.id.query_name)
	private TextView query_name;
	//跳转
	@ViewInject(R.id.details)
	private TextView details;
	
	/**
	 * Created on first use and then kept, so switching back to a tab shows the same instance
	 * instead of a new one.
	 */
	private FragmentPoistionQuery positionFragment;
    private FragmentBusinessQuery  businessFragment;
	
    /**
     * Static, so the values outlive this instance and are overwritten each time the activity is
     * created; getStringExtra yields null when the extra is absent.
     */
    public static String staffID = "";
    public static String staffName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, because the listeners and text are set on the
		// injected views.
		x.view().inject(this);
		staffID = getIntent().getStringExtra("staffID");
		staffName = getIntent().getStringExtra("staffName");
		initView();
	}
	
	private void initView() {
		super.setTitle();
		super.SetTitleName("员工记录");
		super.BackButtonV(0);
		super.MenuButtonV(0);
		
		title_one.setOnClickListener(this);
		title_two.setOnClickListener(this);
		details.setOnClickListener(this);
		
		setDefaultFragment();
		
		query_name.setText(staffName);
  }
	
	@SuppressWarnings("deprecation")
	private void setDefaultFragment()
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        positionFragment = new FragmentPoistionQuery();
        transaction.replace(R.id.framelayout, positionFragment);
        transaction.commit();
        
        title_one_image.setVisibility(View.VISIBLE);
		title_two_image.setVisibility(View.INVISIBLE);
		
		title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
		title_two.setTextColor(getResources().getColor(R.color.black));
    }
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
		switch(v.getId()) {
		  case R.id.title_one_tv:
			  // This only adds to the transaction; it is committed once after the switch, for
			  // whichever branch ran.
			  if (positionFragment == null) {  
				  positionFragment = new FragmentPoistionQuery();  
		        }  
		        transaction.replace(R.id.framelayout, positionFragment);  
			 title_one_image.setVisibility(View.VISIBLE);
			 title_two_image.setVisibility(View.INVISIBLE);
			
			 title_one.setTextColor(getResources().getColor(R.color.blue_2299ee));
			 title_two.setTextColor(getResources().getColor(R.color.black));
			 break;
		  case R.id.title_two_tv:
			  if (businessFragment == null) {  
				  businessFragment = new FragmentBusinessQuery();  
		        }  
		        transaction.replace(R.id.framelayout, businessFragment);  
			 title_one_image.setVisibility(View.INVISIBLE);
			 title_two_image.setVisibility(View.VISIBLE);
			
			 title_one.setTextColor(getResources().getColor(R.color.black));
			 title_two.setTextColor(getResources().getColor(R.color.blue_2299ee));
			 break;
		  case R.id.details:
			  // The list comes from a static field of the position fragment, so it holds whatever
			  // that fragment last stored, and the cast throws at runtime if that object is not
			  // Serializable.
			  startActivity(new Intent(getApplicationContext(),RouteActivity.class)
			  .putExtra("staffID", staffID)
			  .putExtra("list", (Serializable)FragmentPoistionQuery.dataList));
			  break;
		  default:
			  break;
		}
		
		// Commits on every click; for the details button nothing was added to the transaction.
		transaction.commit(); 
	}

}
