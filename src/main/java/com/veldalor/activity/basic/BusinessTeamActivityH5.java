/*
 * Shows a department's business view as a web page and lets the user switch departments from a
 * drop-down list. On create it empties the cache directory, then posts a request for the
 * department list. The first department is loaded into the WebView at once, and every name is
 * copied into list_depart, which stays index-aligned with data so that a picked position maps back
 * to its group id. Picking an entry reloads the page for that id, marks the entry selected and
 * closes the popup; opening and closing the popup dim and restore the window. JavaScript alerts
 * from the page go through a custom dialog, and two login-failure messages lead to the login
 * screen.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * H5模式
 */
@ContentView(R.layout.activity_business_team_h5)
public class BusinessTeamActivityH5 extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.webview)
    private WebView webview;

    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.line_group)
    private LinearLayout line_group;
    @ViewInject(R.id.details)
    private TextView details;

    private CustomProgressDialog customProgress;
    private Context context = BusinessTeamActivityH5.this;
    /**
     * Parsed department rows. The whole list is replaced in initDepart, and rows are read by
     * position in the popup's item click.
     */
    private List<Map<String, String>> data;
    /**
     * Department names in the same order as data, so index i in both lists refers to the same
     * group.
     */
    private List<String> list_depart;
    private AdapterPopupWindowH5 adapter_state;
    private ListView listview_popup;
    private View customView;
    private PopupWindow popupwindow;
    private String group;
    private String group_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();

        // Passing the current time as the cut-off makes every file last modified before this
        // moment eligible, so the cache directory is emptied before any page loads.
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        initDepart();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("部门");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        details.setOnClickListener(this);
        line_group.setOnClickListener(this);

        data = new ArrayList<>();
        list_depart = new ArrayList<>();
        // The popup content is inflated once and reused; only the PopupWindow around it is rebuilt
        // each time it opens.
        customView = getLayoutInflater().inflate(R.layout.yunmanagepopwhite, null, false);
        listview_popup = (ListView) customView.findViewById(R.id.listview_cu);
        listview_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Relies on data and list_depart sharing the same order: position 2 picks the
                // third row's groupid and the third name.
                group_id = data.get(position).get("groupid");

                query_name.setText(list_depart.get(position));

                initData(group_id);

                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                popupwindow.dismiss();
            }
        });
    }

    private void initData(String group_id) {
        if (NetWork.isNetWork(context)) {
            customProgress = CustomProgressDialog.show(BusinessTeamActivityH5.this,
                    "数据获取中...", true, null);

            // JavaScript and DOM storage are enabled, and caching is off, so each department
            // switch fetches the page from the server.
            webview.getSettings().setJavaScriptEnabled(true);    // 支持js使用
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setDomStorageEnabled(true);   // 支持DOM Storage API
            webview.setWebChromeClient(new MyWebChromeClient()); //优化处理错误

            // The page is chosen by query string: the staff number as uid, the stored password
            // value as token, and the selected group id.
            webview.loadUrl(MySettings.H5Url + "/group?uid=" + MySettings.login_staffNum + "&token=" + MySettings.UserPassword + "&groupid=" + group_id);
            webview.setWebViewClient(new WebViewClient() {
                // The progress dialog opened above closes when the page finishes loading.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.details:
                startActivity(new Intent(context, BusinessQueryGroupDetails.class));
                break;

            case R.id.line_group:
                adapter_state = new AdapterPopupWindowH5(context, list_depart);
                listview_popup.setAdapter(adapter_state);

                // showPopupWindow must run first because it creates the PopupWindow that the
                // following lines set up and show.
                showPopupWindow(customView);
                // The window is dimmed to 0.9 while the popup is open, and poponDismissListener
                // restores 1.0 however the popup closes.
                backgroundAlpha(0.9f);
                popupwindow.setOnDismissListener(new poponDismissListener());
                popupwindow.showAsDropDown(v, 0, 0);
                break;
        }
    }

    /**
     * 获取部门
     */
    private void initDepart() {
        x.http().post(StructuralParametersDao.getUserBusinessGroup(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        data = new AnalysisJsonDao(json).getUserBusinessGroup();
                        if (data.size() > 0) {
                            TreatmentOne();
                        } else {
                            TheUtils.ToastShort(context, "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        TheUtils.ToastShort(context, "获取数据失败");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    private void TreatmentOne() {

        // Only when the first row's ret is "0" does the first department load and the name list
        // fill; "-24" asks for login, and any other code leaves both untouched.
        if ("0".equals(data.get(0).get("ret"))) {
            group = data.get(0).get("groupid");
            initData(group);

            // Names are appended to the existing list; initDepart is called only from onCreate, so
            // this runs at most once per activity.
            int i = 0;
            while (i < data.size()) {
                list_depart.add(data.get(i).get("groupName"));
                i++;
            }
        } else if ("-24".equals(data.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        }
    }

    public void showPopupWindow(View view) {
        // Sized 100 by 180 dp, converted to pixels for the screen density. Outside touch and focus
        // let a tap elsewhere or the back key close the popup.
        popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 180));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Setting the field to null after dismissing means a later open depends on
                // showPopupWindow creating a new window. Returning false leaves the touch event
                // unconsumed.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });

    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        // 在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    // 设置手机屏幕的透明度
    public void backgroundAlpha(float bgAlpha) {

        // Window alpha runs from 0.0, fully transparent, to 1.0, fully opaque, and applies to the
        // whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 优化清理缓存
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // If listFiles returns null, the loop throws inside the try and the exception is
                // caught, leaving that directory as it was.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {

                        // Recursing first empties a subdirectory so the delete below can remove
                        // it, since File.delete fails on a non-empty directory.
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
     * 优化处理错误
     */
    class MyWebChromeClient extends WebChromeClient {

        /**
         * Returning true tells the WebView that the app handles the alert; the page waits until
         * one of the buttons calls result.confirm().
         */
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {

            SuerDialog.Builder builder = new SuerDialog.Builder(context);
            // Two exact page messages are treated as a lost login. Both show the same text and a
            // button that confirms, opens LoginActivity and finishes this screen.
            if (message.equals("网络错误，请重新登录！")) {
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

            } else if (message.equals("用户登录失败")) {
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

            } else {
                builder.setMessage(message);
                builder.setMessage2Gone(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        result.confirm();
                        dialog.dismiss();
                    }
                });
            }

            // The dialog cannot be cancelled, so it closes only through its button, which is where
            // the JS result gets confirmed.
            builder.setCancle(false);
            builder.create().show();

            return true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the destroyed activity window.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
