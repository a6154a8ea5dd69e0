/*
 * Shows business records as a web page. onCreate injects the views, sets up the title bar, empties
 * the app cache directory and then loads the H5 page into the WebView, passing the logged-in staff
 * number and the stored user value as query parameters. A progress dialog opened before loading is
 * dismissed when the page finishes or when the activity is destroyed. Any JavaScript alert the
 * page raises is replaced by a non-cancelable dialog that sends the user to the login screen.
 * Tapping the details view opens the team page.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * 使用H5做的业务记录
 */
@ContentView(R.layout.activity_business_query_h5)
public class BusinessQueryActivityH5 extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.details)
    private TextView details;
	@ViewInject(R.id.webview)
	private WebView webview;
	
	private CustomProgressDialog customProgress ;
	
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		// The current time is passed as the cutoff, so every cache entry last modified before this
		// moment is deleted.
		clearCacheFolder(context.getCacheDir(),System.currentTimeMillis());  
		initData();
	}

	private void initData() {
		
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true,null);
		
		//如果访问的页面中要于Javascript交互，则webview必须设置支持Javascript
		webview.getSettings().setJavaScriptEnabled(true);
		// Together with the cache cleanup in onCreate, this makes each visit fetch the page from
		// the network rather than from stored copies.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 模拟了一个chrome的浏览器发送的WebChromeClient客户端请求
		webview.setWebChromeClient(new MyWebChromeClient());
		//加载需要显示的网页
		webview.loadUrl(MySettings.H5Url+"/index?"+"uid="+MySettings.login_staffNum+"&"+"token="+MySettings.UserPassword+"&"+"user="+MySettings.login_staffNum+"&"+"type=2");
		//加载页面
		webview.setWebViewClient(new WebViewClient(){
		    @Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		        // Closes the dialog opened at the start of initData once the page has loaded.
		        if (customProgress != null) {
					customProgress.dismiss();
				}
		    }
		});
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("业务记录");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		details.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details:
			startActivity(new Intent(context,BusinessTeamActivityH5.class));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Takes over the WebView's alert handling. The page's own message text is ignored, and a fixed
	 * re-login prompt is shown instead.
	 */
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			//使用自己自定义的AlertDialog
			SuerDialog.Builder builder = new SuerDialog.Builder(BusinessQueryActivityH5.this);
			builder.setMessage("网络异常，请重新登录");
			builder.setMessage2Gone(false);
			builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// confirm releases the page's blocked alert() call. finish removes this screen
					// so that Back does not return to it after login.
					result.confirm();
					startActivity(new Intent(BusinessQueryActivityH5.this,LoginActivity.class));
					finish();
				}
			});
			builder.setCancle(false);
			builder.create().show();
			// Returning true tells the WebView the alert was handled here, so its default dialog
			// is not shown.
			return true;
		}
	}
	
	/**
	 * Recursively walks dir and deletes every file or folder whose last-modified time is earlier
	 * than numDays, which is compared as a millisecond timestamp. Children of a subfolder are
	 * processed before the subfolder itself is tested, so an emptied folder can then be deleted.
	 * Returns the number of successful deletions.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
				try {
					// If the directory cannot be listed, listFiles returns null and the loop
					// throws. The catch below handles this, and the count so far is returned.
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
		// Keeps the progress dialog from outliving the window if the page never finished loading.
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

}
