/*
 * Shows the second registration step for this company type in a WebView. The registration page is
 * chosen by regPath(), which a subclass can override to target another company type. initView
 * copies the form values from the intent extras, and initData URL-encodes them into the query
 * string and loads the page. Alerts raised by the page's JavaScript are caught by
 * MyWebChromeClient and turned into a re-login prompt, a submission-result dialog or a toast. The
 * progress and login dialogs are kept in fields so that onDestroy can dismiss them.
 */
package com.veldalor.activity.reg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_reg_company_second_yunying)
public class RegCompanySecondActivityYunYing extends BaseActivity implements View.OnClickListener {

	/**
	 * Gives the inner and anonymous listener classes a context for building dialogs and intents.
	 */
	private Context mContext = this;
	/**
	 * These extras are read once in initView and used only when initData builds the URL; any that
	 * are missing remain null.
	 */
	private String username;// 企业帐号，手机号
	private String password;// 登录密码
	private String name;// 企业名称
	private String phone;// 联系电话
	private String area_id;// 地址
	private String domain_id;// 所附企业
	private String page1;// 法人信息
	private String page2;// 营业执照
	private String page3;// 银行开户许可证
	/**
	 * Created right before the page load, and closed either when the page finishes or when the
	 * activity is destroyed.
	 */
	private CustomProgressDialog customProgress;
	private SuerDialog.Builder builder;
	/**
	 * Holds only the latest re-login dialog, because each matching alert builds a new one into the
	 * shared builder.
	 */
	private SuerDialog loginDialog;
	
	@ViewInject(R.id.webview)
	private WebView webview;
	@ViewInject(R.id.btnBack)
	private ImageView btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills webview and btnBack, so it has to come before initView and initData, which
		// dereference both.
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.SetTitleName("注册企业");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.GONE);
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		password = intent.getStringExtra("password");
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		area_id = intent.getStringExtra("area_id");
		domain_id = intent.getStringExtra("domain_id");
		page1 = intent.getStringExtra("page1");
		page2 = intent.getStringExtra("page2");
		page3 = intent.getStringExtra("page3");
		btnBack.setOnClickListener(this);
	}

	private void initData() {
		// Covers the time between the start of loadUrl and the first onPageFinished callback.
		customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The page is requested from the network on every visit rather than served from cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Routes the page's alert() calls into onJsAlert; without it the page's outcome messages
		// would not be handled here.
		webview.setWebChromeClient(new MyWebChromeClient());
		StringBuffer strURL = new StringBuffer();
		strURL.append(MySettings.RegH5Url);
		// The path comes from the overridable regPath(), so the query string built below is shared
		// by every subclass.
		strURL.append(regPath());
		strURL.append("?requestType=1&token=" + MySettings.UserPassword);
		// Each value is escaped by Uri.encode, so characters such as & or = inside a field do not
		// break the parameter list.
		strURL.append("&username=" + Uri.encode(username));// 企业帐号
		strURL.append("&password=" + Uri.encode(password));// 登录密码
		strURL.append("&name=" + Uri.encode(name));// 企业名称
		strURL.append("&phone=" + Uri.encode(phone));// 联系电话
		strURL.append("&area_id=" + Uri.encode(area_id));// 地址
		strURL.append("&domain_id=" + Uri.encode(domain_id));// 所附企业
		strURL.append("&page1=" + Uri.encode(page1));// 法人信息
		strURL.append("&page2=" + Uri.encode(page2));// 营业执照
		strURL.append("&page3=" + Uri.encode(page3));// 银行开户许可证
		String url = strURL.toString();
		webview.loadUrl(url);
		// Once loading ends, the progress dialog is closed; the null check guards the case where
		// it was never shown.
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

	/** 所选企业类型的H5注册页 */
	protected String regPath() {
		// Appended between the base URL and the query string, so it must start with a slash and
		// carry no query of its own.
		return "/business/operator";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Goes back one page inside the WebView if it can; otherwise the back button finishes
			// the activity.
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
			builder = new SuerDialog.Builder(mContext);
			// Both failure texts show the same non-cancellable prompt, whose button confirms the
			// alert, starts LoginActivity and finishes this screen.
			if (message.equals("网络错误，请重新登录！")) {
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						startActivity(new Intent(mContext, LoginActivity.class));
						finish();
					}
				});
				builder.setCancle(false);
				loginDialog = builder.create();
				loginDialog.show();
			} else if (message.equals("用户登录失败")) {
				builder.setMessage("网络异常，请重新登录");
				builder.setMessage2Gone(false);
				builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						startActivity(new Intent(mContext, LoginActivity.class));
						finish();
					}
				});
				builder.setCancle(false);
				loginDialog = builder.create();
				loginDialog.show();

			} else if (message.equals("资料审核中")) {
						// Confirming sends the user to ChooseCompanyTypeActivity with type "2";
						// the submitted-text branch below differs only in opening LoginActivity.
						final CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
						ibuilder.setTitle(R.string.prompt);
						ibuilder.setMessage("提交成功");
						ibuilder.setCancle(false);
						ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								result.confirm();
								Intent intent = new Intent(mContext, ChooseCompanyTypeActivity.class);
								intent.putExtra("type", "2");
								// With CLEAR_TOP, an existing instance of the target in the back
								// stack has everything above it removed rather than a duplicate
								// being pushed.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						});
						ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								// Cancelling closes the dialog and cancels the alert, so the user
								// stays on the page.
								result.cancel();
							}
						});
						ibuilder.create().show();
			}else if (message.equals("已提交")) {
						final CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
						ibuilder.setTitle(R.string.prompt);
						ibuilder.setMessage("提交成功");
						ibuilder.setCancle(false);
						ibuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								result.confirm();
								Intent intent = new Intent(mContext, LoginActivity.class);
								intent.putExtra("type", "2");
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						});
						ibuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								result.cancel();
							}
						});
						ibuilder.create().show();
			} else {
				// Unmatched alert texts appear as a long toast and are confirmed immediately, so
				// the script is not left waiting.
				TheUtils.ToastLong(mContext, message);
				result.confirm();
			}
			return true;
		}
	}

	/**
	 * Dismisses the dialogs so that none is left attached to the destroyed activity's window.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (customProgress != null) {
			customProgress.dismiss();
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}
}
