/*
 * Shows the registration agreement as a web page loaded from MySettings.RegH5Url plus
 * /business/agreement.
 */
package com.veldalor.activity.reg;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册协议（H5）
 */
@ContentView(R.layout.customer_registered_webview)
public class RegAgreementH5Activity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        super.setTitle();
        super.SetTitleName("注册协议");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);
        // The WebView's settings are left at their defaults here, so JavaScript stays off on this
        // page.
        webview.loadUrl(MySettings.RegH5Url + "/business/agreement");
    }
}
