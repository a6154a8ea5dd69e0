/*
 * Shows a web page in a WebView under a heading taken from the launching intent, and passes the
 * received data on to BusinessDataListActivity when the details view is tapped. onCreate injects
 * the views, reads the intent in initView, empties the cache folder and then calls initData, which
 * shows a progress dialog, configures the WebView and loads the page. The "level" extra decides
 * which of data, data2 or data3 is filled, and onClick reads that extra again to decide which one
 * it forwards. The page's JavaScript alerts are handled here: two specific messages send the user
 * to LoginActivity, and any other is shown as a toast.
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
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * H5展示的数据
 */
@ContentView(R.layout.activity_business_data_national_h5)
public class BusinessDataNationalActivityH5 extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used for toasts, intents and the cache directory.
     */
    private Context context = this;
    @ViewInject(R.id.query_name)
    private TextView query_name;
    @ViewInject(R.id.details)
    private TextView details;//详情
    @ViewInject(R.id.webview)
    private WebView webview;
    private CustomProgressDialog customProgress;

    /**
     * Filled only when level is 省 and forwarded as data_sheng; the other two lists stay null in
     * that case.
     */
    private ArrayList<ArrayList<String>> data;
    /**
     * Filled from data_area only when level is 市, and forwarded as data_shi.
     */
    private ArrayList<ArrayList<ArrayList<String>>> data2;
    /**
     * Filled from data_province only when level is 国, and forwarded as data_guo.
     */
    private ArrayList<String> data3;

    /**
     * Both indexes default to 0 when the intent lacks them, and onClick passes them on unchanged.
     */
    private int city_index=0;
    private int area_index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because the @ViewInject fields are null until then
        // and initView calls setOnClickListener and setText on them.
        x.view().inject(this);
        initView();
        // The second argument is compared directly with each file's lastModified, so passing the
        // current time deletes every cache entry modified before this call.
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务数据");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        details.setOnClickListener(this);

        String title=getIntent().getStringExtra("title");
        query_name.setText(title);

        // At most one branch runs. For 部 nothing is read and only a toast is shown, so all three
        // data fields stay null.
        if (getIntent().getStringExtra("level").equals("省")){
            data=(ArrayList<ArrayList<String>>)getIntent().getSerializableExtra("data");
        }else if (getIntent().getStringExtra("level").equals("市")){
            data2=(ArrayList<ArrayList<ArrayList<String>>>)getIntent().getSerializableExtra("data_area");
        }else if (getIntent().getStringExtra("level").equals("国")){
            data3=(ArrayList<String>)getIntent().getSerializableExtra("data_province");
        }else if (getIntent().getStringExtra("level").equals("部")){
            TheUtils.ToastShort(context, "部门之后页面？");
        }

        city_index=getIntent().getIntExtra("city_index",0);
        area_index=getIntent().getIntExtra("area_index",0);
    }

    private void initData() {
        // The dialog is shown before the load starts and is dismissed in onPageFinished, or in
        // onDestroy if the page never finishes.
        customProgress = CustomProgressDialog.show(this,"数据获取中...", true, null);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load bypass the WebView cache and fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Both login-failure messages build a non-cancelable dialog, so confirm runs only
                // when the user taps the button, which also opens LoginActivity and finishes this
                // screen.
                if(message.equals("网络错误，请重新登录！")){
                    SuerDialog.Builder builder = new SuerDialog.Builder(BusinessDataNationalActivityH5.this);
                    builder.setMessage("网络异常，请重新登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                            startActivity(new Intent(BusinessDataNationalActivityH5.this, LoginActivity.class));
                            finish();
                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                }else if (message.equals("用户登录失败")) {
                    SuerDialog.Builder builder = new SuerDialog.Builder(BusinessDataNationalActivityH5.this);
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
                    builder.create().show();
                }else {
                    // Any other message is shown as a long toast and confirmed at once, so the
                    // script resumes immediately.
                    TheUtils.ToastLong(context,message);
                    result.confirm();
                }
                return true;
            }
        });
        webview.loadUrl("https://www.baidu.com/");
        webview.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (customProgress != null){
                    customProgress.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the details view is registered with this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.details:
                Intent intent = new Intent(context, BusinessDataListActivity.class);
                // The level is read from the intent again, not from a field. For 部 no branch runs,
                // and BusinessDataListActivity starts with no extras.
                if (getIntent().getStringExtra("level").equals("省")){
                    intent.putExtra("level","省");
                    // 省 forwards only city_index, while 市 and 国 also forward area_index.
                    intent.putExtra("data_sheng",data);
                    intent.putExtra("city_index",city_index);
                }else if (getIntent().getStringExtra("level").equals("市")){
                    intent.putExtra("level","市");
                    intent.putExtra("data_shi",data2);
                    intent.putExtra("city_index",city_index);
                    intent.putExtra("area_index",area_index);
                }else if (getIntent().getStringExtra("level").equals("国")){
                    intent.putExtra("level","国");
                    intent.putExtra("data_guo",data3);
                    intent.putExtra("city_index",city_index);
                    intent.putExtra("area_index",area_index);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 清除缓存
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        // A null or non-directory argument returns 0 without deleting anything.
        if (dir != null && dir.isDirectory()) {
            try {
                // If listFiles returns null, the resulting exception is caught below and the count
                // gathered so far is returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Recursion empties a subdirectory first. File.delete removes only empty
                        // directories, so this lets the check below delete the subdirectory
                        // itself.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // Example: with the cutoff set to the current time, a file last modified one
                    // second earlier has a smaller lastModified and is deleted.
                    if (child.lastModified() < numDays) {
                        // A failed delete is not counted, and the loop moves on to the next entry.
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop for this directory, and entries already deleted stay
                // deleted.
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the loading dialog from outliving the activity when the page never finished
        // loading.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }
}
