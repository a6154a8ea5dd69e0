/*
 * Shows the business-problem summary as a web page, loading a URL built from filters in the
 * launching intent plus login values from MySettings. On creation it reads the intent, clears the
 * app cache directory and loads the page with caching off. A progress dialog covers the load until
 * the page finishes. JavaScript alerts are turned into login dialogs or toasts. The page calls
 * back through the "AndroidWebView" bridge, and its four-argument showInfoFromJs opens
 * BusinessQuestionListActivity with the page's chosen province, city and company, plus this
 * screen's department, department list and period.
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
import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务问题（调用H5显示）
 */
@ContentView(R.layout.customer_registered_webview)
public class BusinessQuestionProvinceH5Activity extends BaseActivity {
    @ViewInject(R.id.webview)
    private WebView webview;
    private Context mContext = this;
    private ArrayList<Map<String, String>> departData;
    private String province_name, city_name, company_name, department_name, timeSet;
    private String pro_id, city_id, company_id, depart_id;
    private CustomProgressDialog customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // The cutoff is the current time in milliseconds, so every cache entry last changed before
        // this call is deleted.
        clearCacheFolder(mContext.getCacheDir(), System.currentTimeMillis());
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务问题");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        ToGetIntent();
    }

    private void ToGetIntent() {
        Intent intent2 = getIntent();
        departData = (ArrayList<Map<String, String>>) intent2.getSerializableExtra("departData");
        province_name = intent2.getStringExtra("province_name");
        city_name = intent2.getStringExtra("city_name");
        company_name = intent2.getStringExtra("company_name");
        department_name = intent2.getStringExtra("department_name");
        pro_id = intent2.getStringExtra("pro_id");
        city_id = intent2.getStringExtra("city_id");
        company_id = intent2.getStringExtra("company_id");
        depart_id = intent2.getStringExtra("depart_id");
        timeSet = intent2.getStringExtra("timeSet");
    }

    private void initData() {
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);

        webview.getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript on the page reaches JsInterface through the global name "AndroidWebView".
        webview.addJavascriptInterface(new JsInterface(mContext), "AndroidWebView");
        webview.setWebChromeClient(new MyWebChromeClient());

        // Uses the same label mapping as the list screen: "本日", "本周" and "本月" become "1", "2" and
        // "3", and anything else becomes "1".
        String time_set = "1";
        if (timeSet.equals("本日")) {
            time_set = "1";
        } else if (timeSet.equals("本周")) {
            time_set = "2";
        } else if (timeSet.equals("本月")) {
            time_set = "3";
        }
        // Every value is URL-encoded, so Chinese names and reserved characters reach the server
        // intact. type is fixed at 1.
        String url = MySettings.RegH5Url + "/business/problem?user_company_id=" + encodeParam(MySettings.login_company_categroy_id) +
                "&token=" + encodeParam(MySettings.UserPassword) + "&area=" + encodeParam(province_name) + "&city=" + encodeParam(city_name) +
                "&department_name=" + encodeParam(department_name) + "&department_id=" + encodeParam(depart_id) + "&company_name=" + encodeParam(company_name) +
                "&company_id=" + encodeParam(company_id) + "&type=1&timeType=" + encodeParam(time_set);
        webview.loadUrl(url);
        // The only place the progress dialog is dismissed other than onDestroy, so it stays up
        // until the page reports that it has finished.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (customProgress != null) customProgress.dismiss();
            }
        });
    }

    /**
     * Encodes any value as UTF-8 form text. A null becomes the text "null" through String.valueOf,
     * and if the encoding is rejected the raw text is returned.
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
     * Shared by the alert handler; onDestroy dismisses the last dialog created if it is still
     * showing.
     */
    private SuerDialog.Builder builder;
    private SuerDialog loginDialog;

    /**
     * Returning true from onJsAlert means the WebView shows no alert of its own, so each branch
     * must confirm the JsResult itself.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override //当接收到js alert 信息会回调这个方法
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            builder = new SuerDialog.Builder(mContext);
            // The two login failure messages get the same dialog. It cannot be cancelled, and its
            // button confirms the alert, opens LoginActivity and finishes this screen.
            if (message.equals("网络错误，请重新登录！")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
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
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else {
                // Any other alert text is shown as a long toast and confirmed at once, so the page
                // script does not stay blocked.
                TheUtils.ToastLong(mContext, message);
                result.confirm();
            }
            return true;
        }
    }

    /*清空缓存*/
    private int clearCacheFolder(File dir, long numDays) {
        // Walks the tree depth-first, so a folder's children are removed before the folder itself
        // is tried. The returned count includes every file and folder deleted, and an exception
        // stops the walk and is only printed.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // numDays is compared directly with lastModified milliseconds, so it acts as
                    // an absolute cutoff time rather than a count of days.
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

    /**
     * Bridge exposed to the page. The overloads with zero to three arguments do nothing; only the
     * four-argument form navigates.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String area) {
        }

        @JavascriptInterface
        public void showInfoFromJs(String area, String city) {
        }

        @JavascriptInterface
        public void showInfoFromJs() {
        }

        @JavascriptInterface
        public void showInfoFromJs(String area, String city, String department_name) {
        }

        /**
         * Opens the list screen for the page's selection. The department, department list, period
         * and department id come from this activity, so the list screen starts with the same
         * department filter.
         */
        @JavascriptInterface
        public void showInfoFromJs(String province_name, String city_name, String department_name, String company_id) {
            Intent intent = new Intent(mContext, BusinessQuestionListActivity.class);
            intent.putExtra("province_name", province_name);
            intent.putExtra("city_name", city_name);
            intent.putExtra("company_name", department_name);
            intent.putExtra("company_id", company_id);
            intent.putExtra("department_name", BusinessQuestionProvinceH5Activity.this.department_name);
            intent.putExtra("departData", departData);
            intent.putExtra("timeSet", timeSet);
            intent.putExtra("depart_id", depart_id);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (customProgress != null) customProgress.dismiss();
        super.onDestroy();
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
    }
}
