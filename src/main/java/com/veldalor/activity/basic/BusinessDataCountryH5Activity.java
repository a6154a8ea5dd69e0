/*
 * Shows a server-rendered business data page in a WebView for the ids received in the intent, with
 * a title built from the chosen names and a details link. onCreate reads the intent into fields
 * and builds the title. It then deletes cache entries last modified before that moment and loads
 * the page while a progress dialog waits for onPageFinished. MyWebChromeClient handles the page's
 * script alerts and turns two login-failure messages into a non-cancelable dialog that leads to
 * LoginActivity. Tapping details opens BusinessDataProvinceListActivity with every selection
 * extra.
 */
package com.veldalor.activity.basic;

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
import android.widget.TextView;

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

@ContentView(R.layout.activity_business_data_national_h5)
public class BusinessDataCountryH5Activity extends BaseActivity implements View.OnClickListener {

    private Context context = this;

    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.details)
    private TextView details;

    private String province_name;
    private String city_name;//市
    private String company_name;//企业
    private String department_name;//部门

    private String pro_id;
    private String city_id;
    private String company_id;
    private String depart_id;

    private String timeSet;

    private CustomProgressDialog customProgress;
    private SuerDialog.Builder builder;
    /**
     * builder is replaced on every alert; loginDialog keeps the last login dialog so that
     * onDestroy can dismiss it.
     */
    private SuerDialog loginDialog;

    private ArrayList<Map<String, Object>> pccData;
    private ArrayList<Map<String, String>> departData;
    private int ProvincePosition;
    private int CityPosition;
    private int CompanyPosition;
    private int DepartmentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // Passes the current time as the cutoff, so every cache entry last modified before this
        // call can be deleted; the returned count is ignored.
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        // Must run after initView, which fills the id fields through ToGetIntent; the page URL is
        // built from them.
        initData();

    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务数据");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        details.setOnClickListener(this);
        ToGetIntent();

    }

    /**
     * 获取启动传过来的参数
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
        String title = "";
        // Both branches append the province name, so the title always starts with it.
        if ("全国".equals(province_name)) {
            title += (province_name);
        } else {
            title += (province_name);
        }
        // City, company and department are appended only when they are neither "全部" nor empty; a
        // null name fails both checks and is appended as the text null. Example: province P, city
        // "全部", company C and department "" give the title PC.
        if ("全部".equals(city_name) || "".equals(city_name)) {
        } else {
            title += (city_name);
        }
        if ("全部".equals(company_name) || "".equals(company_name)) {
        } else {
            title += (company_name);
        }
        if ("全部".equals(department_name) || "".equals(department_name)) {
        } else {
            title += (department_name);
        }

        query_name.setText(title);
        // The nested data and positions are kept only to be forwarded when details is tapped.
        pccData = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("pccData");
        departData = (ArrayList<Map<String, String>>) intent.getSerializableExtra("departData");
        ProvincePosition = intent.getIntExtra("ProvincePosition", 0);
        CityPosition = intent.getIntExtra("CityPosition", 0);
        CompanyPosition = intent.getIntExtra("CompanyPosition", 0);
        DepartmentPosition = intent.getIntExtra("DepartmentPosition", 0);

    }

    /**
     * 请求H5数据
     */
    private void initData() {
        customProgress = CustomProgressDialog.show(BusinessDataCountryH5Activity.this, "数据获取中...", true, null);
        webview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch the page from the network rather than from its
        // cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebChromeClient(new MyWebChromeClient());
        // Values are appended as they are, except department_name, which goes through Uri.encode;
        // a missing string extra appears as the text null.
        String url = MySettings.RegH5Url + "/business/business-data-three?token=" + MySettings.UserPassword + "&company_categroy_id="
                + company_id + "&area_id=" + pro_id + "&city_id=" + city_id + "&department_name=" + Uri.encode(department_name) + "&department_id="
                + depart_id + "&is_cooperation=" + MySettings.login_is_cooperation + "&user_id=" + MySettings.login_staffNum;
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress dialog closes only here or in onDestroy.
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details:// 详细
                Intent intent = new Intent(context, BusinessDataProvinceListActivity.class);
                intent.putExtra("pccData", pccData);
                intent.putExtra("departData", departData);
                intent.putExtra("ProvincePosition", ProvincePosition);
                intent.putExtra("CityPosition", CityPosition);
                intent.putExtra("CompanyPosition", CompanyPosition);
                intent.putExtra("DepartmentPosition", DepartmentPosition);

                intent.putExtra("province_name", province_name);
                intent.putExtra("city_name", city_name);
                intent.putExtra("company_name", company_name);
                intent.putExtra("department_name", department_name);


                intent.putExtra("pro_id", pro_id);
                intent.putExtra("city_id", city_id);
                intent.putExtra("company_id", company_id);
                intent.putExtra("depart_id", depart_id);
                intent.putExtra("timeSet", timeSet);
                // de_id is filled from depart_id, since this screen reads no de_id extra of its
                // own.
                intent.putExtra("de_id", depart_id);
                startActivity(intent);
                break;
        }
    }


    /**
     * 自定义WebChromeClient
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            builder = new SuerDialog.Builder(context);
            // message must be non-null, since equals is called on it. Both login-failure texts get
            // the same dialog, whose only button confirms the alert, opens LoginActivity and
            // finishes this screen.
            if (message.equals("用户登录失败")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else if (message.equals("网络错误，请重新登录！")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else {
                TheUtils.ToastLong(context, message);
                result.confirm();
            }
            return true;
        }
    }

    //递归删除修改时间早于给定时间的缓存文件，返回删除的文件数
    private int clearCacheFolder(File dir, long numDays) {
        // Counts only the entries whose delete() succeeded.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // listFiles() returns null for an unreadable directory; the resulting exception is
                // caught below, and the count so far is returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Children are cleared first, so a directory can be removed in the same
                        // pass once it is empty and older than the cutoff, because File.delete()
                        // fails on a non-empty directory.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // The second argument is compared with File.lastModified() in milliseconds;
                    // onCreate passes the current time.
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
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the page never finished loading, and the login dialog if
        // it is still showing, as the activity goes away.
        if (customProgress != null) {
            customProgress.dismiss();
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

}
