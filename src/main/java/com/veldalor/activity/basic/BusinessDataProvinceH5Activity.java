/*
 * Shows the business data web page for the province, city, company and department chosen on
 * earlier screens, all of which arrive as intent extras. ToGetIntent copies names, ids, the nested
 * pccData and departData lists and the selected positions into fields. initData then walks pccData
 * by those positions to build the page URL and loads it in a WebView. Tapping details sends the
 * same state on to BusinessDataCityListActivity. The inner MyWebChromeClient handles the page's
 * JavaScript alerts and stores the login dialog it shows in alertDialog, which onDestroy
 * dismisses.
 */
package com.veldalor.activity.basic;

import android.app.Dialog;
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

/**
 * H5展示的数据
 */
@ContentView(R.layout.activity_business_data_national_h5)
public class BusinessDataProvinceH5Activity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.details)
    private TextView details;//详情
    @ViewInject(R.id.webview)
    private WebView webview;
    private CustomProgressDialog customProgress;
    /**
     * Each department map is read only for its "id" key, at index DepartmentPosition.
     */
    private ArrayList<Map<String, String>> departData; //部门列表

    /**
     * Nested list: each province map holds a "list" of city maps, and each city map holds a "list"
     * of company maps whose "region_id" initData reads.
     */
    private ArrayList<Map<String, Object>> pccData; //全国城市of分公司列表
    private String province_name,city_name, company_name, department_name;

    /**
     * company_id, depart_id and timeSet take no part in the page URL and are only forwarded in
     * onClick.
     */
    private String pro_id, city_id, company_id, depart_id, timeSet;
    /**
     * Indexes into pccData and departData, each defaulting to 0 when absent from the intent.
     */
    private int ProvincePosition, CityPosition, CompanyPosition, DepartmentPosition;
    /**
     * The builder from the most recent JS alert.
     */
    private SuerDialog.Builder builder;
    /**
     * The dialog shown for the most recent JS alert, kept so onDestroy can dismiss it.
     */
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initView, which registers the click listener and sets the
        // heading text.
        x.view().inject(this);
        initView();
        // Passing the current time as the cutoff deletes every cache entry modified before this
        // call.
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        // initData must follow initView, because it indexes pccData and departData with the
        // positions that ToGetIntent stored.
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

        // Both branches of the 全国 test append province_name in the same way, so the heading always
        // starts with the province name.
        String nameAll = "";
        if ("全国".equals(province_name)) {
            nameAll = nameAll + province_name ;
        } else {
            nameAll = nameAll + province_name ;
        }
        // Levels named 全部 or left empty are skipped, and the rest are joined with no separator.
        // Example: city 全部, company "C" and department "" add only "C" after the province.
        if (!"全部".equals(city_name) && !"".equals(city_name)) {
            nameAll = nameAll + city_name ;
        }
        if (!"全部".equals(company_name) && !"".equals(company_name)) {
            nameAll = nameAll + company_name ;
        }
        if (!"全部".equals(department_name) && !"".equals(department_name)) {
            nameAll = nameAll + department_name ;
        }
        query_name.setText(nameAll);

        // The lists are stored together with their positions so that initData can index them and
        // onClick can forward them.
        pccData = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("pccData");
        departData = (ArrayList<Map<String, String>>) intent.getSerializableExtra("departData");
        ProvincePosition = intent.getIntExtra("ProvincePosition", 0);
        CityPosition = intent.getIntExtra("CityPosition", 0);
        CompanyPosition = intent.getIntExtra("CompanyPosition", 0);
        DepartmentPosition = intent.getIntExtra("DepartmentPosition", 0);
    }

    private void initData() {
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // MyWebChromeClient is an inner class, so its alert handling can set builder and
        // alertDialog and call startActivity and finish on this activity.
        webview.setWebChromeClient(new MyWebChromeClient());

        // Walks pccData by the selected positions. Example: ProvincePosition 2, CityPosition 0 and
        // CompanyPosition 1 read pccData[2].list[0].list[1].region_id as company_categroy_id. An
        // index past the end of any list throws here.
        ArrayList<Map<String, Object>> list1 = (ArrayList<Map<String, Object>>) pccData.get(ProvincePosition).get("list");
        ArrayList<Map<String, Object>> list2 = (ArrayList<Map<String, Object>>) list1.get(CityPosition).get("list");

        // Only department_name goes through Uri.encode, and the ids and MySettings values are
        // appended as they are. The token comes from MySettings.UserPassword and user_id from
        // MySettings.login_staffNum.
        String url = MySettings.RegH5Url + "/business/business-data-three?area_id=" + pro_id +
                "&token=" + MySettings.UserPassword +
                "&department_name=" + Uri.encode(department_name) +
                "&city_id=" + city_id +
                "&user_id=" + MySettings.login_staffNum +
                "&department_id=" + departData.get(DepartmentPosition).get("id") +
                "&is_cooperation=" + MySettings.login_is_cooperation +
                "&company_categroy_id=" + list2.get(CompanyPosition).get("region_id").toString();
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            // The loading dialog closes once the page has finished.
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
            case R.id.details:
                // Every field read in ToGetIntent is passed on unchanged, so the next screen
                // receives the same selection. de_id is given the value of depart_id.
                Intent intent = new Intent(context, BusinessDataCityListActivity.class);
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
                intent.putExtra("de_id", depart_id);

                startActivity(intent);
                break;
        }
    }

    /**
     * 清除缓存
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        // Returns 0 for a null or non-directory argument.
        if (dir != null && dir.isDirectory()) {
            try {
                // A null result from listFiles raises an exception that the catch below absorbs.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Children are emptied first, because File.delete succeeds on a directory
                        // only when it is empty.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        // Only successful deletions are counted.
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
        // Closes the loading dialog if the page never reported that it had finished.
        if (customProgress != null) {
            customProgress.dismiss();
        }
        if (alertDialog != null) {
            // The isShowing check skips a dialog that its button has already closed.
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

    }

    /**
     * Returning true from onJsAlert means the page's script waits until result.confirm() is
     * called, either from the dialog button or right after a toast.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // A new builder replaces the field on every alert, including those that only show a
            // toast. alertDialog is replaced only when a login dialog is shown.
            builder = new SuerDialog.Builder(context);
            // Both login messages produce the same non-cancelable dialog, whose button confirms
            // the alert, opens LoginActivity and finishes this activity.
            if (message.equals("用户登录失败")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                builder.setCancle(false);
                alertDialog = builder.create();
                alertDialog.show();
            }else  if (message.equals("网络错误，请重新登录！")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                builder.setCancle(false);
                alertDialog = builder.create();
                alertDialog.show();
            } else {
                // Other messages become a long toast and are confirmed at once so the script
                // resumes.
                TheUtils.ToastLong(context, message);
                result.confirm();
            }
            return true;
        }
    }
}
