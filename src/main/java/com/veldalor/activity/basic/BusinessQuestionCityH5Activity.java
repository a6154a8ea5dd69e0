/*
 * Shows a web page of business problems inside a WebView, built from filter values handed in by
 * the launching Intent. onCreate injects the views, reads the extras into fields, deletes files
 * from the app cache directory, then builds the query URL and loads it with JavaScript on and
 * caching off. Page script reaches back through the JsInterface object registered as
 * AndroidWebView to open BusinessQuestionListActivity with its own selection plus this screen's
 * department and time fields. MyWebChromeClient turns page alerts into toasts or a login dialog,
 * and both back paths step through WebView history before closing the activity.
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
import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.customer_registered_webview)
public class BusinessQuestionCityH5Activity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(R.id.btnBack)
    private ImageView btnBack;

    /**
     * The activity itself; the inner JsInterface and MyWebChromeClient use it to build intents,
     * dialogs and toasts.
     */
    private Context mContext = this;

    private CustomProgressDialog customProgress;

    /**
     * Taken from the launching Intent and never inspected in this class; the JsInterface only
     * forwards it unchanged to BusinessQuestionListActivity.
     */
    private ArrayList<Map<String, String>> departData;
    private String province_name;
    private String city_name;
    private String company_name;
    private String company_id;
    private String department_name;
    private String pro_id;
    private String city_id;
    private String depart_id;

    private SuerDialog.Builder builder;
    /**
     * Kept as a field so onDestroy can dismiss the login dialog if it is still showing when the
     * activity goes away.
     */
    private SuerDialog loginDialog;

    /**
     * Time filter label from the Intent; initData maps it to the URL's timeType, and the
     * JsInterface forwards it as is.
     */
    private String timeSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initView registers a listener on btnBack, and initView
        // must read the extras before initData uses timeSet and the names in the URL.
        x.view().inject(this);

        initView();

        // Passes the current time as the cutoff, so every cache entry last modified before this
        // moment is a candidate for deletion.
        clearCacheFolder(mContext.getCacheDir(), System.currentTimeMillis());

        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务问题");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        btnBack.setOnClickListener(this);

        ToGetIntent();
    }

    private void ToGetIntent() {
        Intent intent = getIntent();
        // The extra comes back as a Serializable, so the cast does not check the element type; a
        // missing extra leaves departData null.
        departData = (ArrayList<Map<String, String>>) intent
                .getSerializableExtra("departData");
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
        // The progress dialog stays up until onPageFinished dismisses it, or until onDestroy if
        // the page never finishes.
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);

        // JavaScript is needed both by the page and by the AndroidWebView bridge; LOAD_NO_CACHE
        // sends every load to the network instead of reusing cached responses.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script calls this object as AndroidWebView.showInfoFromJs(...); only methods marked
        // @JavascriptInterface are visible to it.
        webview.addJavascriptInterface(new JsInterface(mContext),
                "AndroidWebView");
        webview.setWebChromeClient(new MyWebChromeClient());

        // Maps the time label to a numeric timeType: for example 本周 gives 2, and any unmatched
        // label keeps the default 1. timeSet must be non-null because equals is called on it.
        String timeType = "1";
        if (timeSet.equals("本日")) {
            timeType = "1";
        } else if (timeSet.equals("本周")) {
            timeType = "2";
        } else if (timeSet.equals("本月")) {
            timeType = "3";
        }

        String url = "";
        // Text values go through Uri.encode so spaces, ampersands and non-ASCII names cannot break
        // the query string; the company category id, the token taken from MySettings.UserPassword,
        // type and timeType are appended without encoding.
        url = MySettings.RegH5Url + "/business/problem?user_company_id="
                + MySettings.login_company_categroy_id + "&"
                + "token" + "=" + MySettings.UserPassword + "&"
                + "area" + "=" + Uri.encode(province_name) + "&"
                + "city" + "=" + Uri.encode(city_name) + "&"
                + "department_name" + "=" + Uri.encode(department_name) + "&"
                + "department_id" + "=" + Uri.encode(depart_id) + "&"
                + "company_name" + "=" + Uri.encode(company_name) + "&"
                + "company_id" + "=" + Uri.encode(company_id) + "&"
                + "type" + "=" + 1 + "&"
                + "timeType" + "=" + timeType;
        webview.loadUrl(url);

        // Closes the progress dialog once the page reports it has finished loading.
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
        // The on-screen back button matches the hardware back key in onKeyDown: it steps back in
        // WebView history if there is any, otherwise it closes the activity.
        switch (v.getId()) {
            case R.id.btnBack:
                if (webview.canGoBack()) {
                    webview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Recursively deletes entries under dir whose last-modified time, in milliseconds, is earlier
     * than numDays, and returns how many deletes succeeded. Subdirectories are emptied first so
     * that the later delete of the directory itself can succeed; a directory that still holds
     * newer files fails to delete and is not counted. A null or non-directory dir returns 0.
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // listFiles returns null when a directory cannot be listed; the resulting
                // exception is caught below, and the count gathered so far is returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back one page and consumes the key; back without history finishes
        // the activity and still passes the event to super; other keys go straight to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object exposed to page script. The overloads let the page call showInfoFromJs with
     * zero to four arguments, but only the four-argument form does anything.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String province_name1) {

        }

        @JavascriptInterface
        public void showInfoFromJs(String province_name1, String city_name1) {

        }

        @JavascriptInterface
        public void showInfoFromJs(String province_name1, String city_name1,
                                   String company_name1) {

        }

        /**
         * Called from page script with the selected province, city, company name and id. It adds
         * this activity's department_name, departData, timeSet and depart_id, then opens
         * BusinessQuestionListActivity; pro_id and city_id are not forwarded.
         */
        @JavascriptInterface
        public void showInfoFromJs(String province_name1, String city_name1,
                                   String company_name1, String company_id1) {
            Intent intent = new Intent(mContext,
                    BusinessQuestionListActivity.class);
            intent.putExtra("province_name", province_name1);
            intent.putExtra("city_name", city_name1);
            intent.putExtra("company_name", company_name1);
            intent.putExtra("company_id", company_id1);
            intent.putExtra("department_name", department_name);
            intent.putExtra("departData", departData);
            intent.putExtra("timeSet", timeSet);
            intent.putExtra("depart_id", depart_id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showInfoFromJs() {

        }
    }

    /**
     * Returning true tells WebView the alert was handled, so no default dialog appears; the
     * JsResult is then confirmed in every branch, either at once or when the login button is
     * pressed, which lets page script continue.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            builder = new SuerDialog.Builder(mContext);
            // Either of the two exact alert texts shows the same non-cancelable dialog, whose
            // button confirms the alert, opens LoginActivity and closes this screen. Any other
            // text becomes a long toast.
            if (message.equals("网络错误，请重新登录！")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                                startActivity(new Intent(mContext,
                                        LoginActivity.class));
                                finish();
                            }
                        });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else if (message.equals("用户登录失败")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                                startActivity(new Intent(mContext,
                                        LoginActivity.class));
                                finish();
                            }
                        });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else {
                TheUtils.ToastLong(mContext, message);
                result.confirm();
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing dialogs that are still attached avoids a leaked-window error when the
        // activity is torn down.
        if (customProgress != null) customProgress.dismiss();
        super.onDestroy();

        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }
}
