/*
 * Loads a business location web page in a WebView for the area, department and company passed in
 * the intent, and reacts to what the page sends back. onCreate reads the extras and deletes the
 * app's cache files. initData then builds the page URL from the period type and the encoded names,
 * and loads it while a progress dialog stays up until the page finishes. Page alerts go through
 * MyWebChromeClient, which turns two login error messages into a dialog leading to LoginActivity;
 * the page can open BusinessQueryGroupDetails through the four-argument showInfoFromJs exposed as
 * "AndroidWebView".
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.customer_registered_webview)
public class BusinessPositionActivityH5 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The activity itself is the Context for dialogs, toasts and the intents started from
	 * JavaScript.
	 */
	private Context mContext = BusinessPositionActivityH5.this;

	@ViewInject(R.id.webview)
	private WebView webview;
	@ViewInject(R.id.btnBack)
	private ImageView btnBack;
	private String province_name, city_name, department_name, company_name,
			timeSet, pro_id, city_id, depart_id, company_id;
	private String de_id;
	private SuerDialog.Builder builder;
	/**
	 * Held as a field so onDestroy can dismiss whichever login dialog is still showing.
	 */
	private SuerDialog loginDialog;
	private CustomProgressDialog customProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		// Passing the current time as the cutoff means every cache entry last modified before now
		// is deleted.
		clearCacheFolder(BusinessPositionActivityH5.this.getCacheDir(),
				System.currentTimeMillis());
		initData();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("业务定位");
		btnBack.setOnClickListener(this);
		ToGetIntent();
	}

	/**
	 * Extras that are absent stay null; initData requires timeSet to be present.
	 */
	private void ToGetIntent() {
		Intent intent = getIntent();
		province_name = intent.getStringExtra("province_name");
		city_name = intent.getStringExtra("city_name");
		company_name = intent.getStringExtra("company_name");
		department_name = intent.getStringExtra("department_name");
		pro_id = intent.getStringExtra("pro_id");
		city_id = intent.getStringExtra("city_id");
		company_id = intent.getStringExtra("company_id");
		depart_id = intent.getStringExtra("depart_id");

		timeSet = intent.getStringExtra("timeSet");
	}

	private void initData() {
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true,
				null);
		// 与js交互时用到的方法，在webview里添加js接口类的一个对象
		webview.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Exposes JsInterface to page scripts under the name AndroidWebView.
		webview.addJavascriptInterface(new JsInterface(mContext),
				"AndroidWebView");

		webview.setWebChromeClient(new MyWebChromeClient());

		// 时间
		String timeType = "1";
		// The period text maps to timeType 1/2/3 for day/week/month; any other text keeps "1".
		if (timeSet.equals("本日")) {
			timeType = "1";
		} else if (timeSet.equals("本周")) {
			timeType = "2";
		} else if (timeSet.equals("本月")) {
			timeType = "3";
		}
		// area 省 city 市 department_name 部门 company_name 公司
		String uri = MySettings.RegH5Url + "/business/location?token="
				+ MySettings.UserPassword + "&user_company_id="
				+ MySettings.login_company_categroy_id
				+ "&area="+Uri.encode(province_name)+"&city=" + Uri.encode(city_name)
				+ "&department_name=" + Uri.encode(department_name) + "&department_id="
				+ depart_id + "&company_name=" + Uri.encode(company_name) + ""
				+ "&company_id=" + company_id + ""
				+ "&timeType=" + timeType+"&type=1";
		// The URL carries the login and company settings from MySettings, the Uri-encoded area,
		// city, department and company names, the unencoded department and company ids, and
		// type=1.
		String theUri = uri;
		// 加载html页面
		webview.loadUrl(theUri);
		// The client is set after loadUrl; its onPageFinished closes the progress dialog opened at
		// the start of initData.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:// 返回
			// The on-screen back button mirrors the back key: it steps back in page history when
			// possible and otherwise closes the screen.
			if (webview.canGoBack()) {
				webview.goBack();// 返回前一个页面
			} else {
				finish();
			}
			break;
		}

	}

	/**
	 * Returns the number of deleted entries. Subdirectories are emptied recursively first, so each
	 * one can then be deleted in the same pass; an exception is printed and ends the scan of that
	 * directory.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					// numDays is compared as a millisecond timestamp, not as a count of days.
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return deletedFiles;
	}

	/** 点返回键的处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is no page history, the activity finishes and the key event is still passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 否则退出程序
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url,
				final String message, final JsResult result) {
			// Two server messages trigger the same non-cancelable dialog; its button resolves the
			// JS alert, opens LoginActivity and closes this screen.
			if (message.equals("网络错误，请重新登录！")) {
				builder = new SuerDialog.Builder(mContext);
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
								// 重新登录
								startActivity(new Intent(mContext,
										LoginActivity.class));
								finish();
							}
						});
				builder.setCancle(false);
				loginDialog = builder.create();
				loginDialog.show();
			} else if (message.equals("用户登录失败")) {
				SuerDialog.Builder builder = new SuerDialog.Builder(mContext);
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
								// 重新登录
								startActivity(new Intent(mContext,
										LoginActivity.class));
								finish();
							}
						});
				builder.setCancle(false);
				loginDialog = builder.create();
				loginDialog.show();
			} else {
				// Any other alert text becomes a long toast and is confirmed at once so the page
				// script continues; returning true tells the WebView the alert was handled here.
				TheUtils.ToastLong(mContext, message);
				result.confirm();// 关闭alert
			}
			return true;
		}
	}

	private class JsInterface {
		/**
		 * This shadows the activity's mContext; the intents below are built from this copy.
		 */
		private Context mContext;

		public JsInterface(Context mContext) {
			this.mContext = mContext;
		}

		// 没有参数的方法
		@JavascriptInterface
		public void showInfoFromJs() {
		}

		// 没有返回值的方法
		@JavascriptInterface
		public void showInfoFromJs(String province_name) {

		}

		// 没有返回值的方法
		@JavascriptInterface
		public void showInfoFromJs(String province_name, String city_name) {

		}

		// 没有返回值的方法
		@JavascriptInterface
		public void showInfoFromJs(String province_name, String city_name,
				String company_name) {

		}

		// 没有返回值的方法,跳入详情信息页
		@JavascriptInterface
		public void showInfoFromJs(String province_name, String city_name,
				String company_name, String company_id) {
			// The department name, period and department id come from this activity's fields, not
			// from the script's arguments.
			Intent intent = new Intent(mContext,
					BusinessQueryGroupDetails.class);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
			intent.putExtra("company_name", company_name);
			intent.putExtra("company_id", company_id);
			intent.putExtra("department_name", department_name);
			intent.putExtra("timeSet", timeSet);
			intent.putExtra("depart_id", depart_id);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still open when the activity is destroyed, so no window outlives it.
		if (customProgress != null) {
			customProgress.dismiss();
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

}
