/*
 * Builds the smart office screen: a server-fetched banner at the top that falls back to a single
 * image, and a grid of four tiles that open the activities in the click switch. Two of those tiles
 * are gated on login values kept in MySettings. Two further requests decide whether red dots
 * appear on the tiles; both are sent in onCreate after the adapter exists. Each is sent again when
 * the screen opened under its request code returns RESULT_OK. The dot values live in static
 * fields, so they persist across instances within the same process.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.veldalor.activity.basic.BusinessProblemMainActivity;
import com.veldalor.activity.basic.BusinessQueryMainActivity;
import com.veldalor.activity.hr.HumanResourceActivity;
import com.veldalor.activity.petition.PetitionApprovalActivity;
import com.veldalor.adapter.AdapterSmartOfficeActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_smartoffice)
public class SmartOfficeActivity extends BaseActivity {
	private Context context = this;
	private AdapterSmartOfficeActivity adapter;
	@ViewInject(R.id.gridView)
	private GridView gridView;

	String[] partName = { "业务查询", "问题处理", "HR管理", "签呈审批" };
	private int[] partIcon = { R.mipmap.button1_yewuchaxun_new,
			R.mipmap.button2_wentichuli_new, R.mipmap.hr_manage,
			R.mipmap.petition };
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to decide which
	 * red-dot request to repeat.
	 */
	private int SMART_OFFICE_REQUEST = 5002;
	private int RESULT_OFFICE_REQUEST = 5006;
	/**
	 * Holds the msg value of the last successful redDot response, where 1 hides the first dot and
	 * 2 shows it.
	 */
	public static String redShow = "2";// 判断小红点是否显示
	/**
	 * Holds read_status from the last petition response. The mapping is reversed compared with
	 * redShow: 1 shows the second dot and 2 hides it.
	 */
	public static String redStatusShow = "2";
	private Map<String, String> redMap;
	private Map<String, String> redStatus;
	private List<Map<String, String>> banner;
	private CustomProgressDialog customProgress;
	@ViewInject(R.id.banner)
	private Banner bannerView;
	@ViewInject(R.id.smart_img)
	private ImageView smart_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
		// Both dot requests run after initData, so the adapter already exists when their callbacks
		// call showRed and showRed2.
		redDot();
		redPetitionStatus();// 签呈审批小红点
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code re-fetches only its own dot, and only when the opened screen finished
		// with RESULT_OK.
		if (requestCode == SMART_OFFICE_REQUEST) {// 判断返回
			if (resultCode == RESULT_OK) {
				redDot();
			}
		} else if (requestCode == RESULT_OFFICE_REQUEST) {
			if (resultCode == RESULT_OK) {
				redPetitionStatus();
			}
		}
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("智能办公");
		getBanner();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 替换GridView的背景画
	}

	/**
	 * 获得Banner图
	 */
	private void getBanner() {
		// The dialog shown here is dismissed by showImage, by showBanner, or by the -24 branch of
		// TreatmentThree. Between them these handle success, an empty result and error.
		customProgress = CustomProgressDialog.show(SmartOfficeActivity.this,
				"数据加载中...", true, null);
		x.http().post(StructuralParametersDao.getBanner(MySettings.domain),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String jsongStr) {
						// A non-empty list goes to TreatmentThree. An empty one is treated like a
						// network error and falls back to the static image.
						banner = new AnalysisJsonDao(jsongStr).getBanner();
						if (banner.size() > 0) {
							TreatmentThree();
						} else {
							TreatmentFour();
						}

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						showImage();
					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
	}

	/**
	 * 处理返回值
	 */
	private void TreatmentThree() {
		// The status code is read from the first entry only, yet showBanner still takes an image
		// from every entry, including the first.
		String ret = banner.get(0).get("ret");
		if ("0".equals(ret)) { // 正常
			showBanner();
		} else if ("100".equals(ret)) {
			showImage();
		} else if ("-24".equals(ret)) { // 登录失效
			if (customProgress != null) {
				customProgress.dismiss();
			}
			// The dialog is closed here because this branch does not go through showImage or
			// showBanner.
			TheUtils.LoginAgain(context);
		} else {
			showImage();
		}
	}

	private void TreatmentFour() {
		showImage();
	}

	private void showImage() {
		if (customProgress != null) {
			customProgress.dismiss();
		}
		smart_img.setVisibility(View.VISIBLE);
		bannerView.setVisibility(View.GONE);
	}

	private void showBanner() {
		if (customProgress != null) {
			customProgress.dismiss();
		}
		smart_img.setVisibility(View.GONE);
		bannerView.setVisibility(View.VISIBLE);

		SharedPreferences setting = getSharedPreferences("ScreenProperties",
				Context.MODE_PRIVATE);
		int widthPixels = setting.getInt("WindowWidth", 1080);
		// Same 1086:466 proportion as the delivery screen. With the default width of 1080, the
		// banner is 1080 * 466 / 1086 = 463 pixels high.
		int ImageHeight = widthPixels * 466 / 1086;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ImageHeight);
		bannerView.setLayoutParams(params);

		// 准备地址(用来显示)
		List<String> listImage = new ArrayList<String>();
		// Adds one image per banner entry, in list order, so a click position maps back to the
		// same entry in banner.
		for (int i = 0; i < banner.size(); i++) {
			listImage.add(banner.get(i).get("image"));
		}

		bannerView.setBannerStyle(1);        //设置圆圈指示器
		bannerView.setImageLoader(new GlideImageLoader());
		bannerView.setImages(listImage);
		bannerView.setBannerAnimation(Transformer.DepthPage);
		bannerView.isAutoPlay(true);
		// Advances every 1500 milliseconds. Autoplay is also started in onStart and stopped in
		// onStop, so it runs only while the screen is visible.
		bannerView.setDelayTime(1500);
		bannerView.setIndicatorGravity(7);
		bannerView.start();
		bannerView.setOnBannerListener(new OnBannerListener() {      //监听事件
			@Override
			public void OnBannerClick(int position) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				String url = banner.get(position).get("url");
				// Entries without a url are not clickable. Otherwise the url is opened with a VIEW
				// intent by whatever app handles it.
				if (url == null || url.length() == 0) {
					return;
				}
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		adapter = new AdapterSmartOfficeActivity(context, partName, partIcon);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long l) {
				switch (position) {
				case 0:
					startActivity(new Intent(context,
							BusinessQueryMainActivity.class));
					break;
				case 1:
					// Only IsSuperAdmin values 1 and 3 open the problem screen. Any other value,
					// including null, ignores the tap without a message.
					if (MySettings.login_IsSuperAdmin != null
							&& "1".equals(MySettings.login_IsSuperAdmin)) {
						startActivity(new Intent(context,
								BusinessProblemMainActivity.class));
					} else if (MySettings.login_IsSuperAdmin != null
							&& "3".equals(MySettings.login_IsSuperAdmin)) {
						startActivity(new Intent(context,
								BusinessProblemMainActivity.class));
					}
					break;

				case 2:
					// Access is granted for IsSuperAdmin 3 with rank 4, or IsSuperAdmin 1 with
					// rank 3, whatever fly holds. IsSuperAdmin 1 with rank 30 is granted only when
					// fly is 0. Every granting branch opens the same screen with flag 1 under
					// SMART_OFFICE_REQUEST.
					if ("0".equals(MySettings.fly)
							&& "3".equals(MySettings.login_IsSuperAdmin)
							&& "4".equals(MySettings.rank)) { // HR管理 判断是否有权限
						startActivityForResult(new Intent(context,
								HumanResourceActivity.class).putExtra("flag",
								"1"), SMART_OFFICE_REQUEST);
					} else if ("0".equals(MySettings.fly)
							&& "1".equals(MySettings.login_IsSuperAdmin)
							&& "3".equals(MySettings.rank)) { // HR管理 判断是否有权限
						startActivityForResult(new Intent(context,
								HumanResourceActivity.class).putExtra("flag",
								"1"), SMART_OFFICE_REQUEST);
					} else if ("0".equals(MySettings.fly)
							&& "1".equals(MySettings.login_IsSuperAdmin)
							&& "30".equals(MySettings.rank)) { // HR管理 判断是否有权限
						startActivityForResult(new Intent(context,
								HumanResourceActivity.class).putExtra("flag",
								"1"), SMART_OFFICE_REQUEST);
					} else if ("3".equals(MySettings.login_IsSuperAdmin)
							&& "4".equals(MySettings.rank)) {
						startActivityForResult(new Intent(context,
								HumanResourceActivity.class).putExtra("flag",
								"1"), SMART_OFFICE_REQUEST);
					} else if ("1".equals(MySettings.login_IsSuperAdmin)
							&& "3".equals(MySettings.rank)) {
						startActivityForResult(new Intent(context,
								HumanResourceActivity.class).putExtra("flag",
								"1"), SMART_OFFICE_REQUEST);
					} else {
						TheUtils.ToastShort(context, "您暂无权限查看");
					}

					break;
				case 3:
					// Opened for result so that the petition dot can be refreshed on return.
					startActivityForResult(new Intent(context,
							PetitionApprovalActivity.class),
							RESULT_OFFICE_REQUEST);
					break;
				}
			}
		});
	}

	private void redDot() {
		x.http().post(
				StructuralParametersDao.redDot(MySettings.login_staffNum),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						redMap = new AnalysisJsonDao(result).redDot();
						// Request errors are ignored silently, but an empty parse result shows a
						// toast.
						if (redMap.size() > 0) {
							TreatmentOne();
						} else {
							TheUtils.ToastShort(context, "网络异常");
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	private void redPetitionStatus() {
		x.http()
				.post(StructuralParametersDao
						.redPetitionStatus(MySettings.login_staffNum),
						new Callback.CommonCallback<String>() {
							@Override
							public void onSuccess(String result) {
								redStatus = new AnalysisJsonDao(result)
										.redPetitionStatus();
								if (redStatus.size() > 0) {
									TreatmentTwo();
								} else {
									TheUtils.ToastShort(context, "网络异常");
								}
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
							}

							@Override
							public void onCancelled(CancelledException cex) {
							}

							@Override
							public void onFinished() {
							}
						});
	}

	private void TreatmentOne() {
		// Only a ret of 0 updates the dot; 100 shows the server message and -24 asks for a new
		// login, leaving the dot unchanged. A msg other than 1 or 2 keeps the adapter's current
		// dot state but still triggers a refresh.
		if ("0".equals(redMap.get("ret"))) { // 正常
			redShow = redMap.get("msg");
			if (redShow.equals("1")) {
				adapter.showRed(false);
			} else if (redShow.equals("2")) {
				adapter.showRed(true);
			}
			adapter.notifyDataSetChanged();
		} else if ("100".equals(redMap.get("ret"))) {
			TheUtils.ToastShort(context, redMap.get("msg"));
		} else if ("-24".equals(redMap.get("ret"))) { // 登录失效
			TheUtils.LoginAgain(context);
		}
	}

	private void TreatmentTwo() {
		// Same ret handling as TreatmentOne, except that the dot state comes from read_status
		// instead of msg.
		if ("0".equals(redStatus.get("ret"))) {
			redStatusShow = redStatus.get("read_status");
			if (redStatusShow.equals("2")) {
				adapter.showRed2(false);
			} else if (redStatusShow.equals("1")) {
				adapter.showRed2(true);
			}
			adapter.notifyDataSetChanged();
		} else if ("100".equals(redStatus.get("ret"))) {
			TheUtils.ToastShort(context, redStatus.get("msg"));
		} else if ("-24".equals(redStatus.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
	}
	/**
	 * 开始轮播
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//开始轮播
		bannerView.startAutoPlay();
	}

	/**
	 * 暂停轮播
	 */
	@Override
	protected void onStop() {
		super.onStop();
		//暂停轮播
		bannerView.stopAutoPlay();
	}

	/**
	 *使用 Glide 加载图片
	 */
	class GlideImageLoader extends ImageLoader {
		/**
		 * path is one of the image strings passed to setImages, and Glide loads it asynchronously
		 * into the banner page.
		 */
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			//Glide 加载图片简单用法
			Glide.with(context).load(path).into(imageView);
		}
	}

}
