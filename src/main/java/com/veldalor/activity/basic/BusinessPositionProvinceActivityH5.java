/*
 * Shows the province-level business positioning web page inside a WebView. onCreate reads the
 * filter values passed by the previous screen, clears the app cache directory, then builds a query
 * URL from those values and the stored login settings and loads it. A progress dialog opened
 * before loading closes when the page finishes or the activity is destroyed. The page talks back
 * in two ways: JavaScript alerts become a re-login dialog or a toast, and the four-argument
 * showInfoFromJs on the AndroidWebView bridge opens BusinessQueryGroupDetails.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 网页版--省业务定位
 */
@ContentView(R.layout.customer_registered_webview)
public class BusinessPositionProvinceActivityH5 extends BaseActivity{
	@ViewInject(R.id.webview)
	private WebView webview;

	private CustomProgressDialog customProgress;
	private SuerDialog.Builder builder;
	private SuerDialog loginDialog;
	private Context mContext=this;

	/**
	 * Filter values from the launching Intent, held as null when an extra is absent; they feed the
	 * URL query, and department_name, depart_id and timeSet are forwarded unchanged to the details
	 * screen.
	 */
	private String province_name,city_name,company_name,department_name,pro_id,city_id,company_id,depart_id,timeSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		// The second argument is compared with each file's lastModified time, so passing the
		// current time deletes every cache entry modified before now.
		clearCacheFolder(mContext.getCacheDir(), System.currentTimeMillis());
		initData();
	}
	/**
	 * 初始化界面
	 */
	private void initView(){
		super.setTitle();
		super.SetTitleName("业务定位");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);

		ToGetIntent();
	}
	/**
	 * 得到上个界面的Intent
	 */
	private void ToGetIntent(){
		Intent intent=getIntent();
		//需要，把上面的Extra都获取到
		province_name=intent.getStringExtra("province_name");
		city_name=intent.getStringExtra("city_name");
		company_name=intent.getStringExtra("company_name");
		department_name=intent.getStringExtra("department_name");
		pro_id=intent.getStringExtra("pro_id");
		city_id=intent.getStringExtra("city_id");
		company_id=intent.getStringExtra("company_id");
		depart_id=intent.getStringExtra("depart_id");
		timeSet=intent.getStringExtra("timeSet");
	}
	/**
	 * 加载业务定位网页
	 */
	private void initData(){
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		// Page scripts reach JsInterface as the global object AndroidWebView; this relies on
		// JavaScript being enabled two lines above.
		webview.addJavascriptInterface(new JsInterface(mContext), "AndroidWebView");
		webview.setWebChromeClient(new MyWebChromeClient());

		// Maps the period label to the page's code: 本日 to 1, 本周 to 2, 本月 to 3; any other label
		// keeps the default 1.
		String timeType="1";
		if(timeSet.equals("本日"))
			timeType="1";
		else if(timeSet.equals("本周"))
			timeType="2";
		else if(timeSet.equals("本月"))
			timeType="3";
		// Each value passes through encodeParam, so a null extra is sent as the text null and a
		// value such as "a b" becomes "a+b"; type is always 1.
		String url= MySettings.RegH5Url+"/business/location?token="+encodeParam(MySettings.UserPassword)+"" +
				"&user_company_id="+encodeParam(MySettings.login_company_categroy_id)+
				"&area="+encodeParam(province_name)+"" +
				"&city="+encodeParam(city_name)+"&department_name="+encodeParam(department_name)+"" +
				"&department_id="+encodeParam(depart_id)+"&company_name="+encodeParam(company_name)+"" +
				"&company_id="+encodeParam(company_id)+"&timeType="+timeType+"&type=1";

		webview.loadUrl(url);

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(customProgress!=null){
					customProgress.dismiss();
				}
			}
		});
	}

	class MyWebChromeClient extends WebChromeClient{
		/**
		 * Returning true tells the WebView this client handles the alert, so the page's script
		 * stays blocked until result.confirm() is called.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			builder=new SuerDialog.Builder(mContext);
			// Both login-failure texts open the same non-cancelable dialog, and confirm runs only
			// when 去登录 is tapped.
			if(message.equals("网络错误，请重新登录！")){
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						startActivity(new Intent(mContext,LoginActivity.class));
					}
				});
				builder.setCancle(false);
				loginDialog=builder.create();
				loginDialog.show();
			}else if(message.equals("用户登录失败")){
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						startActivity(new Intent(mContext,LoginActivity.class));
					}
				});
				builder.setCancle(false);
				loginDialog=builder.create();
				loginDialog.show();
			}else{
				// Any other alert text is shown as a long toast and confirmed at once so the page
				// continues.
				TheUtils.ToastLong(mContext, message);
				result.confirm();
			}

			return true;
		}
	}

	/**
	 * String.valueOf turns null into "null" instead of failing; if UTF-8 is reported unsupported,
	 * the raw text is returned.
	 */
	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Recurses depth first, so a subdirectory is emptied before its own delete is tried. Returns
	 * how many files and directories were deleted; 0 for a null or non-directory argument. An
	 * exception stops the walk and the count so far is returned.
	 */
	private int clearCacheFolder(final File dir, final long numDays) {
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				for (File child:dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(customProgress!=null){
			customProgress.dismiss();
		}
		if(loginDialog!=null){
			if(loginDialog.isShowing())
				loginDialog.dismiss();
		}
	}

	//供网页JS调用的接口
	private class JsInterface{
		private Context mContext;
		public JsInterface(Context mContext){
			this.mContext=mContext;
		}

		@JavascriptInterface
		public void showInfoFromJs(){

		}

		@JavascriptInterface
		public void showInfoFromJs(String province){

		}

		@JavascriptInterface
		public void showInfoFromJs(String province,String city){

		}

		@JavascriptInterface
		public void showInfoFromJs(String province,String city,String company){

		}

		/**
		 * Opens the details screen for the item tapped on the page; province, city, company and
		 * company_id come from the script, the department and period from this activity's fields.
		 */
		@JavascriptInterface
		public void showInfoFromJs(String province,String city,String company,String company_id){
			//跳转到详情界面
			Intent intent=new Intent(mContext,BusinessQueryGroupDetails.class);
			intent.putExtra("province_name",province);
			intent.putExtra("city_name",city);
			intent.putExtra("company_name",company);
			intent.putExtra("company_id",company_id);
			intent.putExtra("department_name",department_name);
			intent.putExtra("timeSet", timeSet);
			intent.putExtra("depart_id", depart_id);
			startActivity(intent);
		}
	}
}
