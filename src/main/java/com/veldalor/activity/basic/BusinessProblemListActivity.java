/*
 * Shows the business-problem list as two tabs, unsolved and solved, with the unsolved tab loaded
 * by default. Clicking a tab header replaces the fragment in the framelayout container. It also
 * swaps which underline is visible and which label is blue. The header image height scales with a
 * screen width stored in preferences. The avatar and user name come from the login values held in
 * MySettings.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentProblemNoSolve;
import com.veldalor.fragment.FragmentProblemYesSolve;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.view.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务问题界面
 */
@ContentView(R.layout.activity_business_problem_list)
public class BusinessProblemListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 上下文对象
	 */
	private Context mContext = BusinessProblemListActivity.this;
	/**
	 * 未解决问题的碎片
	 */
	private FragmentProblemNoSolve mFragmentProblemNoSolve;
	/**
	 * 已解决问题的碎片
	 */
	private FragmentProblemYesSolve mFragmentProblemYesSolve;

	/**
	 * Header background image; initView sets its height from the stored screen width.
	 */
	@ViewInject(R.id.image)
	private ImageView title_bg;

	@ViewInject(R.id.gold_pciture)
	private CircleImageView gold_pciture;
	@ViewInject(R.id.text_name)
	private TextView text_name;

	// 已解决
	@ViewInject(R.id.yes_solve)
	private TextView yes_solve;
	@ViewInject(R.id.yes_solve_line)
	private TextView yes_solve_line;
	// 未解决
	@ViewInject(R.id.no_solve)
	private TextView no_solve;
	@ViewInject(R.id.no_solve_line)
	private TextView no_solve_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields, and sets the @ContentView layout, before initView runs.
		// initView dereferences those fields, so reversing the two calls would fail.
		x.view().inject(this);
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("业务问题");

		yes_solve.setOnClickListener(this);
		no_solve.setOnClickListener(this);

		// 设置默认的碎片
		setDefaultFragment();

		// Reads the width saved under "ScreenProperties"/"WindowWidth", falling back to 1080 when
		// nothing has been stored.
		SharedPreferences mSharedPreferences_two = getSharedPreferences(
				"ScreenProperties", MODE_PRIVATE);
		int SharedPreferences_width = mSharedPreferences_two.getInt(
				"WindowWidth", 1080);

		// Keeps the header at a 400:1080 height-to-width ratio; multiplying before dividing keeps
		// the integer result close. For example, a width of 720 gives 400*720/1080 = 266, since
		// the 266.67 is truncated.
		int title_bg_h = 400 * SharedPreferences_width / 1080;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, title_bg_h);
		title_bg.setLayoutParams(layoutParams);
		// Loads the avatar from the login icon address; if the load fails, the follow_up_icon
		// image is shown instead.
		Glide.with(mContext).load(MySettings.login_HeadIcon)
				.error(R.mipmap.follow_up_icon).into(gold_pciture);
		text_name.setText(MySettings.login_username);
	}

	/**
	 * 设置默认的碎片
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// replace removes whatever fragment currently sits in the container, so exactly one tab's
		// fragment is shown.
		mFragmentProblemNoSolve = FragmentProblemNoSolve.getInstance(mContext);
		transaction.replace(R.id.framelayout, mFragmentProblemNoSolve);
		transaction.commit();

		// The tab indicator works by showing the active tab's underline and colouring its label
		// blue. onClick repeats this same styling for the no_solve branch.
		yes_solve_line.setVisibility(View.INVISIBLE);
		no_solve_line.setVisibility(View.VISIBLE);
		yes_solve.setTextColor(ContextCompat.getColor(mContext, R.color.black));
		no_solve.setTextColor(ContextCompat.getColor(mContext,
				R.color.blue_2299ee));
	}

	@Override
	public void onClick(View v) {

		// The transaction is begun before the clicked id is checked; only the two tab branches
		// commit it.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();// 开启碎片事务
		switch (v.getId()) {
		case R.id.yes_solve:
			mFragmentProblemYesSolve = FragmentProblemYesSolve
					.getInstance(this);// 得到实例
			transaction.replace(R.id.framelayout, mFragmentProblemYesSolve); // 使用事务加载
			transaction.commit(); // 提交事务

			// Mirror of the default styling: the solved tab gets the visible underline and the
			// blue label.
			yes_solve_line.setVisibility(View.VISIBLE);
			no_solve_line.setVisibility(View.INVISIBLE);
			yes_solve.setTextColor(ContextCompat.getColor(mContext,
					R.color.blue_2299ee));
			no_solve.setTextColor(ContextCompat.getColor(mContext,
					R.color.black));
			break;
		case R.id.no_solve:

			mFragmentProblemNoSolve = FragmentProblemNoSolve.getInstance(this);// 得到实例
			transaction.replace(R.id.framelayout, mFragmentProblemNoSolve); // 使用事务加载
			transaction.commit(); // 提交事务

			yes_solve_line.setVisibility(View.INVISIBLE);
			no_solve_line.setVisibility(View.VISIBLE);
			yes_solve.setTextColor(ContextCompat.getColor(mContext,
					R.color.black));
			no_solve.setTextColor(ContextCompat.getColor(mContext,
					R.color.blue_2299ee));
			break;

		default:
			break;
		}
	}

	/**
	 * Only forwards to the superclass; this screen handles no results itself.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
