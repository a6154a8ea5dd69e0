/*
 * Shows the logged-in staff member's group business records in a WebView. onCreateView enables
 * JavaScript, disables caching and keeps navigation inside the view. It then loads the H5 index
 * page with the logged-in staff number as both uid and user, MySettings.UserPassword as token, and
 * type 1.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

/**
 * 类描述：集团业务记录（H5页面），与 FragmentGroupRecord 同一份记录（type=1），由网页端显示。
 */
public class FragmentGroupRecordH5 extends Fragment {
    private View view;
    private Context mContext;
    private WebView webview;

    public static FragmentGroupRecordH5 getInstance(Context context) {
        FragmentGroupRecordH5 fragment = new FragmentGroupRecordH5();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record_h5, container, false);
        webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient());
        // This differs from the personal record page only in type=1; user is the logged-in staff
        // number, not a selected employee.
        webview.loadUrl(MySettings.H5Url + "/index?" + "uid=" + MySettings.login_staffNum + "&" + "token=" + MySettings.UserPassword + "&" + "user=" + MySettings.login_staffNum + "&" + "type=1");
        return view;
    }
}
