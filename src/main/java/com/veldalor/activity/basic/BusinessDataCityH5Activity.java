/*
 * Shows business data for a chosen area in a WebView. The previous screen passes names, ids, a
 * nested province/city/company list, a department list and the selected positions as intent
 * extras. ToGetIntent copies these into fields and builds the heading. initData then reads the
 * company region id and department id out of the lists and loads the H5 page built from them. The
 * details button forwards the same extras to BusinessDataCompanyListActivity. Page alerts are
 * intercepted: login-failure messages lead to LoginActivity, and any other message becomes a
 * toast.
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

@ContentView(R.layout.activity_business_data_city_h5)
public class BusinessDataCityH5Activity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    @ViewInject(R.id.webview)
    private WebView webview;
    private CustomProgressDialog customProgress;
    private String province_name, city_name, company_name, department_name;
    private String pro_id, city_id, company_id, depart_id, titleName, timeSet;
    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.details)
    private TextView details;
    private int ProvincePosition;//省份
    private int CityPosition;//市
    private int CompanyPosition;//分公司
    private int DepartmentPosition;//部门
    private ArrayList<Map<String, Object>> pccData;
    private ArrayList<Map<String, String>> departData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // Runs before initData loads the page. Because the cutoff is the current time, nearly
        // every file under the cache directory is deleted.
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());//每次打开h5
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
     * Builds the heading by plain concatenation with no separator. The province name is always
     * included, while city, company and department names are skipped when they are "全部" or empty.
     * A null name passes both equals checks and is appended as the text "null".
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
        String titleName = "";
        if ("全国".equals(province_name)) {
            titleName = titleName + province_name;//不需要加“-”
        } else {
            titleName = titleName + province_name;
        }
        if (!("全部").equals(city_name) && !"".equals(city_name)) {
            titleName = titleName + city_name;
        }
        if (!("全部").equals(company_name) && !"".equals(company_name)) {
            titleName = titleName + company_name;
        }
        if (!("全部").equals(department_name) && !"".equals(department_name)) {
            titleName = titleName + department_name;
        }
        query_name.setText(titleName);
        // Unchecked casts: the caller must send serializable ArrayLists of maps. Positions default
        // to 0 when absent.
        pccData = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("pccData");
        departData = (ArrayList<Map<String, String>>) intent.getSerializableExtra("departData");
        ProvincePosition = intent.getIntExtra("ProvincePosition", 0);
        CityPosition = intent.getIntExtra("CityPosition", 0);
        CompanyPosition = intent.getIntExtra("CompanyPosition", 0);
        DepartmentPosition = intent.getIntExtra("DepartmentPosition", 0);
    }

    /**
     * Requires pccData and departData to be non-null and every position to be in range, otherwise
     * the get calls throw before any page loads. The trace runs pccData[ProvincePosition]["list"]
     * to the cities, then cities[CityPosition]["list"] to the companies, and
     * companies[CompanyPosition]["region_id"] becomes company_categroy_id.
     */
    private void initData() {
        // The progress dialog stays up until onPageFinished or onDestroy dismisses it.
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
        webview.getSettings().setJavaScriptEnabled(true);
        // Together with the cache clearing, LOAD_NO_CACHE makes each visit fetch the page from the
        // network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebChromeClient(new MyWebChromeClient());
        ArrayList<Map<String, Object>> CityList = (ArrayList<Map<String, Object>>) pccData.get(ProvincePosition).get("list");
        ArrayList<Map<String, Object>> CompanyList = (ArrayList<Map<String, Object>>) CityList.get(CityPosition).get("list");
        // Only department_name is URI-encoded; the other values are appended as they are. The
        // token parameter carries MySettings.UserPassword, and department_id comes from departData
        // rather than the depart_id extra.
        String urlStr = MySettings.RegH5Url + "/business/business-data-three?area_id=" + pro_id +
                "&token=" + MySettings.UserPassword +
                "&department_name=" + Uri.encode(department_name) +
                "&city_id=" + city_id +
                "&user_id=" + MySettings.login_staffNum +
                "&department_id=" + departData.get(DepartmentPosition).get("id") +
                "&is_cooperation=" + MySettings.login_is_cooperation +
                "&company_categroy_id=" + CompanyList.get(CompanyPosition).get("region_id").toString();
        webview.loadUrl(urlStr);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers the case where the dialog was never created.
                if (customProgress != null)
                    customProgress.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details:
                // Forwards every received extra unchanged; depart_id is sent twice, under
                // "depart_id" and "de_id".
                Intent intent = new Intent(context, BusinessDataCompanyListActivity.class);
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
     * numDays is compared as a millisecond timestamp against lastModified, so any entry modified
     * before that moment is deleted. Subdirectories are cleared first, because File.delete only
     * removes a directory once it is empty. The method returns the number of deleted entries. Any
     * exception, including a NullPointerException when listFiles returns null, is printed, and the
     * count reached so far is returned.
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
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

    /**
     * Kept as fields so onDestroy can dismiss a login dialog that is still showing.
     */
    private SuerDialog.Builder builder;
    private SuerDialog loginDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customProgress != null)
            customProgress.dismiss();
        // Dismissing dialogs here stops them outliving the activity's window.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * Returns true for every alert, so the WebView shows none of its own. result.confirm must be
     * called for the page's alert() call to return.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            builder = new SuerDialog.Builder(context);
            // Both login-failure messages follow the same path. confirm waits for the tap, and
            // setCancle(false) leaves "去登录" as the only way out, which opens LoginActivity and
            // finishes this screen.
            if (message.equals("用户登录失败")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else if (message.equals("网络错误，请重新登录！")) {
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                builder.setCancle(false);
                loginDialog = builder.create();
                loginDialog.show();
            } else {
                // Any other message is shown as a long toast and confirmed at once, so the page
                // continues without waiting.
                TheUtils.ToastLong(context, message);
                result.confirm();
            }
            return true;
        }
    }
}
