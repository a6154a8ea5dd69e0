/*
 * Shows a business-location web page in a WebView, built from the province, city, company and
 * department values passed in the starting intent. On creation it deletes cached files, reads the
 * extras, opens a progress dialog and loads the page with JavaScript on. The progress dialog
 * closes when the page finishes loading. Two page messages open a dialog that leads to login, and
 * any other message is shown as a toast. The page calls back through the "AndroidWebView" bridge,
 * and only the four-argument callback opens the detail screen, carrying this screen's department
 * and time values with it.
 */
package com.veldalor.activity.basic

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.veldalor.activity.BaseActivity
import com.veldalor.activity.LoginActivity
import com.veldalor.staff.activity.R
import com.veldalor.utils.MySettings
import com.veldalor.utils.TheUtils
import com.veldalor.view.dialog.CustomProgressDialog
import com.veldalor.view.dialog.SuerDialog
import java.io.File

class BusinessPositionCityActivityH5 : BaseActivity() {
    val mContext: Context = this
    /**
     * Lazy lookup, so the view is found only after setContentView in onCreate; an earlier access
     * would fail the non-null assertion.
     */
    private val webView: WebView by lazy { findViewById<WebView>(R.id.webView)!! }
    private var builder: SuerDialog.Builder? = null
    /*定位通过intent传递信息*/
    private var province_name: String? = null
    private var city_name: String? = null
    private var company_name: String? = null
    private var department_name: String? = null
    private var pro_id: String? = null
    private var city_id: String? = null
    private var company_id: String? = null
    private var depart_id: String? = null
    /**
     * Holds a period label; initData turns it into timeType, and the detail screen receives it as
     * it came in.
     */
    private var timeSet: String? = null
    private var customProgress: CustomProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_position_city_h5)
        var cacheDir = mContext.cacheDir
        // The current time is the cutoff, so every cache entry last modified before this moment is
        // deleted.
        clearCacheFolder(cacheDir, System.currentTimeMillis())
        initView()
        // initView must run first, because initData builds the URL from the extras that initView
        // reads.
        initData()
    }

    private fun initView() {
        super.setTitle()
        super.SetTitleName("业务定位")
        super.BackButtonV(View.VISIBLE)
        super.MenuButtonV(View.VISIBLE)
        province_name = intent.getStringExtra("province_name")
        city_name = intent.getStringExtra("city_name")
        company_name = intent.getStringExtra("company_name")
        department_name = intent.getStringExtra("department_name")
        pro_id = intent.getStringExtra("pro_id")
        city_id = intent.getStringExtra("city_id")
        company_id = intent.getStringExtra("company_id")
        depart_id = intent.getStringExtra("depart_id")
        timeSet = intent.getStringExtra("timeSet")
    }

    private fun initData() {
        customProgress = CustomProgressDialog.show(this@BusinessPositionCityActivityH5, "数据获取中...", true, null)
        webView.settings.javaScriptEnabled = true
        webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        // Defaults to "1", so a missing or unrecognised label gives the same value as "本日"; for
        // example "本周" gives "2".
        var timeType = "1"
        if (timeSet == "本日") {
            timeType = "1"
        } else if (timeSet == "本周") {
            timeType = "2"
        } else if (timeSet == "本月") {
            timeType = "3"
        }
        // Each extra is passed through toString before encoding, so a missing extra is sent as the
        // text "null" rather than being left out.
        var PROURL: String = MySettings.RegH5Url + "/business/location?" + "token=" + MySettings.UserPassword + "&user_company_id=" + MySettings.login_company_categroy_id + "&area=" + Uri.encode(province_name.toString()) + "&city=" + Uri.encode(city_name.toString())+"&department_name="+Uri.encode(department_name.toString())+"&department_id="+Uri.encode(depart_id.toString())+"&company_name="+Uri.encode(company_name.toString())+"&company_id="+Uri.encode(company_id.toString())+"&timeType="+timeType
        PROURL=PROURL+"&type=1"
        webView.loadUrl(PROURL)
        webView.webViewClient = object : WebViewClient() {
            // Closes the progress dialog opened above; this is the only place it is closed before
            // the activity is destroyed.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (customProgress != null) {
                    customProgress!!.dismiss()
                }
            }
        }
        webView.webChromeClient = MyWebChromeClient()
        webView.addJavascriptInterface(JsInterface(mContext), "AndroidWebView")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog if the page never finished loading, so it does not outlive the
        // activity.
        customProgress?.dismiss()
    }

    /**
     * Despite its name, numDays is compared directly with lastModified, so it acts as an absolute
     * cutoff in milliseconds. Subfolders are emptied first, then the folder itself is deleted if
     * it is old enough. Any exception is printed and stops the walk, and the count gathered up to
     * that point is returned.
     */
    private fun clearCacheFolder(dir: File?, numDays: Long): Int {
        var deletedFiles = 0
        if (dir != null && dir.isDirectory) {
            try {
                for (child in dir.listFiles()) {
                    if (child.isDirectory) {
                        deletedFiles += clearCacheFolder(child, numDays)
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return deletedFiles
    }

    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Returning true means the WebView shows no alert of its own. The page stays blocked until
         * result is confirmed, which the login dialog does only when its button is pressed.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            builder = SuerDialog.Builder(mContext)
            // This branch and the "用户登录失败" branch below build the same dialog, so both messages
            // lead the user to the login screen.
            if (message == "网络错误，请重新登录！") {
                if (builder != null) {
                    builder!!.setMessage("网络异常，请重新登录")
                }
                if (builder != null) {
                    builder!!.setMessage2Gone(false)
                }
                if (builder != null) {
                    builder!!.setPositiveButton("去登录", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            result?.confirm()
                            startActivity(Intent(mContext, LoginActivity::class.java))
                        }
                    })
                }
                if (builder != null) {
                    builder!!.setCancle(false)
                }
                if (builder != null) {
                    var dialog = builder!!.create()
                    if (dialog != null) {
                        dialog.show()
                    }
                }
            } else if (message == "用户登录失败") {
                if (builder != null) {
                    builder!!.setMessage("网络异常，请重新登录")
                }
                if (builder != null) {
                    builder!!.setMessage2Gone(false)
                }
                if (builder != null) {
                    builder!!.setPositiveButton("去登录", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            result?.confirm()
                            startActivity(Intent(mContext, LoginActivity::class.java))
                        }
                    })
                }
                if (builder != null) {
                    builder!!.setCancle(false)
                }
                if (builder != null) {
                    var dialog = builder!!.create()
                    if (dialog != null) {
                        dialog.show()
                    }
                }
            } else {
                // For any other message the alert is shown as a long toast and confirmed at once,
                // so the page continues without waiting.
                TheUtils.ToastLong(mContext, message)
                result?.confirm()
            }
            return true
        }
    }

    //js 与 java 交互
    inner class JsInterface(private val mContext: Context) {
        @JavascriptInterface
        fun showInfoFromJs() {

        }

        @JavascriptInterface
        fun showInfoFromJs(provinceName: String) {

        }

        @JavascriptInterface
        fun showInfoFromJs(provinceName: String, cityName: String) {

        }

        @JavascriptInterface
        fun showInfoFromJs(provinceName: String, cityName: String, companyName: String) {

        }
        @JavascriptInterface
        fun showInfoFromJs(provinceName: String, cityName: String, companyName: String,company_id: String) {
            // Joins the values sent by the page with department_name, depart_id and timeSet from
            // this activity's own intent.
            val intent = Intent(mContext, BusinessQueryGroupDetails::class.java)
            intent.putExtra("province_name", provinceName)
            intent.putExtra("city_name", cityName)
            intent.putExtra("company_name", companyName)
            intent.putExtra("company_id", company_id)
            intent.putExtra("department_name", department_name)
            intent.putExtra("timeSet", timeSet)
            intent.putExtra("depart_id", depart_id)
            startActivity(intent)
        }

    }
}
