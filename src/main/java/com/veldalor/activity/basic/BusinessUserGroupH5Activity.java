/*
 * Shows a web report for each group of one department and lets the user switch between groups. The
 * group list comes in the intent extra "data" as maps with "id" and "name". initView copies the
 * names into list_group in the same order, so an index picked in the popup selects the matching id
 * in data. Each pick reloads the WebView through initData, and the details button passes the
 * region, department, period and de_id on to BusinessQueryGroupDetails. Alerts raised by the page
 * go through MyWebChromeClient, which sends the user back to login on the two sign-in failure
 * messages.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.LoginActivity;
import com.veldalor.adapter.AdapterPopupWindowH5;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 精确到部门的业务数据：部门的分组（H5），可切换分组；详情进入部门的团队明细
 */
@ContentView(R.layout.activity_business_team_h5)
public class BusinessUserGroupH5Activity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.line_group)
    private LinearLayout line_group;
    @ViewInject(R.id.details)
    private TextView details;

    private Context context = this;
    private CustomProgressDialog customProgress;
    // 部门的分组（id、name）
    private List<Map<String, String>> data;
    /**
     * Names shown in the popup list and in query_name, in the same order as data.
     */
    private List<String> list_group;
    private AdapterPopupWindowH5 adapter_state;
    private View customView;
    /**
     * Created anew on each tap of line_group; the item listener uses it to dismiss the popup after
     * a pick.
     */
    private PopupWindow popupwindow;
    private String province_name, city_name, company_name, department_name, timeSet, de_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // initView must run first because it fills data and list_group; with an empty group list
        // nothing is loaded and the page stays blank.
        if (data.size() > 0) {
            query_name.setText(list_group.get(0));
            initData(data.get(0).get("id"));
        }
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        super.setTitle();
        super.SetTitleName("业务数据");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        Intent intent = getIntent();
        data = (List<Map<String, String>>) intent.getSerializableExtra("data");
        province_name = intent.getStringExtra("province_name");
        city_name = intent.getStringExtra("city_name");
        company_name = intent.getStringExtra("company_name");
        department_name = intent.getStringExtra("department_name");
        timeSet = intent.getStringExtra("timeSet");
        de_id = intent.getStringExtra("de_id");
        list_group = new ArrayList<>();
        for (Map<String, String> group : data) {
            list_group.add(group.get("name"));
        }

        details.setOnClickListener(this);
        line_group.setOnClickListener(this);
        customView = getLayoutInflater().inflate(R.layout.yunmanagepopwhite, null, false);
        final ListView listview_popup = (ListView) customView.findViewById(R.id.listview_cu);
        // The adapter holds list_group, and setSelectItem plus notifyDataSetChanged marks the
        // chosen row the next time the popup opens.
        adapter_state = new AdapterPopupWindowH5(context, list_group);
        listview_popup.setAdapter(adapter_state);
        listview_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                query_name.setText(list_group.get(position));
                // The position indexes data directly, which holds only because list_group was
                // built from data in the same order.
                initData(data.get(position).get("id"));
                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                popupwindow.dismiss();
            }
        });
    }

    /**
     * 加载分组的网页
     */
    private void initData(String group_id) {
        // A new progress dialog opens for every load; onPageFinished dismisses it, and onDestroy
        // also dismisses it if the page never finishes.
        customProgress = CustomProgressDialog.show(context, "数据获取中...", true, null);
        // JavaScript must be on for the page to run and for its alerts to reach onJsAlert; caching
        // is off so switching groups always fetches fresh figures.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }
        });
        // The query carries the staff number, MySettings.UserPassword as token and the chosen
        // group id, e.g. groupid=12 for the group whose map holds id "12".
        webview.loadUrl(MySettings.H5Url + "/group?uid=" + MySettings.login_staffNum + "&token=" + MySettings.UserPassword + "&groupid=" + group_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details:
                Intent intent = new Intent(context, BusinessQueryGroupDetails.class);
                intent.putExtra("province_name", province_name);
                intent.putExtra("city_name", city_name);
                intent.putExtra("company_name", company_name);
                intent.putExtra("department_name", department_name);
                intent.putExtra("timeSet", timeSet);
                // de_id is sent under the key depart_id, which is the key the details page reads.
                intent.putExtra("depart_id", de_id);
                startActivity(intent);
                break;
            case R.id.line_group:
                // 120dp by 180dp are converted to pixels; focusable and outside-touchable let a
                // tap elsewhere or the back key close the popup.
                popupwindow = new PopupWindow(customView, TheUtils.dip2px(context, 120), TheUtils.dip2px(context, 180));
                popupwindow.setOutsideTouchable(true);
                popupwindow.setFocusable(true);
                popupwindow.showAsDropDown(v, 0, 0);
                break;
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * Returning true means the WebView shows no dialog of its own, so every path must call
         * result.confirm or the page's script stays blocked on the alert.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (message.equals("网络错误，请重新登录！") || message.equals("用户登录失败")) {
                SuerDialog.Builder builder = new SuerDialog.Builder(context);
                builder.setMessage("网络异常，请重新登录");
                builder.setMessage2Gone(false);
                builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alert is confirmed only when 去登录 is tapped; the dialog cannot be
                        // cancelled, so this is the only way out, and finish removes this page
                        // from the stack behind login.
                        result.confirm();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                builder.setCancle(false);
                builder.create().show();
            } else {
                TheUtils.ToastLong(context, message);
                result.confirm();
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the activity ends before the page has finished loading.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
