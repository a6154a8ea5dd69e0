/*
 * Shows one employee's personal business records in a WebView. onCreateView enables JavaScript,
 * turns off caching so every load comes from the server, and keeps navigation inside the view. It
 * then loads the H5 index page with the logged-in staff number as uid, MySettings.UserPassword as
 * token, BusinessQueryPersonalActivity.staffID as user, and type 0.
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

import com.veldalor.activity.basic.BusinessQueryPersonalActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

/**
 * 员工记录的“业务查询”页（H5）：所选员工（BusinessQueryPersonalActivity.staffID）的个人业务记录，由网页端显示
 */
public class FragmentBusinessQueryH5 extends Fragment {
    private View view;
    private Context mContext;
    private WebView webview;

    public static FragmentBusinessQueryH5 getInstance(Context context) {
        FragmentBusinessQueryH5 fragment = new FragmentBusinessQueryH5();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record_h5, container, false);
        webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient makes link clicks load inside this WebView instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        // The selected employee's id is read when the view is created, so it must be set before
        // the fragment is shown.
        webview.loadUrl(MySettings.H5Url + "/index?" + "uid=" + MySettings.login_staffNum + "&" + "token=" + MySettings.UserPassword + "&" + "user=" + BusinessQueryPersonalActivity.staffID + "&" + "type=0");
        return view;
    }
}
