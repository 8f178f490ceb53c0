/*
 * Shows a game page full screen in an X5 WebView, taking the page URL and an orientation flag from
 * the launching intent. onCreate sets the orientation, window format and QbSdk options, then hands
 * the URL to loadGameUrl. loadGameUrl configures the WebView, cookies and clients before the first
 * load. The back key needs two presses within 1.5 seconds; the second press calls the page's out()
 * function and closes the activity. The screen is kept on only while the activity is resumed.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.net.http.SslError as SslCodes
import android.os.Bundle
import android.view.WindowManager
import com.elvonex.atools.util.ActivityTools
import com.elvonex.core.AppUtils
import com.elvonex.core.base.Base
import com.elvonex.core.base.activity.BaseActivity
import com.tellerel.core.R
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.jetbrains.anko.browse

class YunGameActivity : BaseActivity() {

    private var lastBackPressTime: Long = 0L               // 双击返回退出
    /** 上一次弹出 SSL 错误提示的时间（毫秒，用于防抖） */
    private var lastSslErrorTime: Long = 0L
    /**
     * The first press only records its time and shows a hint. For example, a press at 10000 ms
     * followed by one at 11200 ms gives 1200 < 1500, so the activity exits. A second press at
     * 11600 ms gives 1600, which just re-arms the timer.
     */
    private fun handleExitPress() {
        val now = System.currentTimeMillis()
        if (now - lastBackPressTime < 1500) {          // 1.5 秒内再次点击
            callJsOut()
            finish()                                  // 真正退出
        } else {
            lastBackPressTime = now
            AppUtils.toast(getString(R.string.doubleTouchExitGame))
        }
    }

    /* ----------  给 H5 发指令  ---------- */
    fun callJsOut() {
        val webView = findViewById<WebView>(R.id.webview)   // 1. 拿到页面里的 WebView
        // The script is started without waiting for its result. handleExitPress calls finish()
        // right after this returns.
        webView.evaluateJavascript("out()") { result ->     // 2. 执行 JS 并拿回结果
            logJsResult(result)
        }
    }

    private fun logJsResult(result: String?) {
        "callJsFunction: $result"
    }

    /**
     * The default back behaviour is replaced entirely, so a single press never closes the page.
     */
    override fun onBackPressed() {
        handleExitPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview)

        /* 传参 */
        val heng = intent.getStringExtra("heng")
        val url  = intent.getStringExtra("url")

        /* 横竖屏 */
        runCatching {
            // "1" selects landscape and any other non-empty value selects portrait. A null or
            // empty extra leaves the orientation unchanged. runCatching swallows any exception
            // thrown while setting it.
            if (!heng.isNullOrEmpty()) {
                requestedOrientation =
                    if (heng == "1") ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        /* 窗口设置 */
        ActivityTools.setup(this)
        window.apply {
            setFormat(PixelFormat.TRANSLUCENT)
            setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }

        /* 腾讯X5 */
        QbSdk.initTbsSettings(
            linkedMapOf<String, Any>(
                "use_speedy_classloader" to true,
                "use_dexloader_service" to true
            )
        )

        /* 真正加载页面 */
        loadGameUrl(url!!)
    }

    /**
     * The WebView is destroyed before the superclass teardown runs.
     */
    override fun onDestroy() {
        findViewById<WebView>(R.id.webview)?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, so the screen-on flag is set only while the activity is in the
        // foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadGameUrl(urlString: String) {
        findViewById<WebView>(R.id.webview).settings.apply {
            allowFileAccess = false
            // WebView 基础设置
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true); builtInZoomControls = true; useWideViewPort = true
            setSupportMultipleWindows(true); setAppCacheEnabled(true)
            domStorageEnabled = true; javaScriptEnabled = true; setGeolocationEnabled(true)
            // The cache size is given no practical limit, and every cache, database and
            // geolocation path sits in the app's private directories.
            setAppCacheMaxSize(Long.MAX_VALUE)
            setAppCachePath(getDir("appcache", MODE_PRIVATE).path)
            databasePath = getDir("databases", MODE_PRIVATE).path
            setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).path)
            pluginState = WebSettings.PluginState.ON_DEMAND
            // LOAD_NO_CACHE makes every page load fetch from the network instead of the HTTP
            // cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
        }

        findViewById<WebView>(R.id.webview).webChromeClient = WebChromeClient()

        // The sync manager is created before the cookie manager is used, and third-party cookies
        // are accepted only for this WebView.
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById(R.id.webview), true)

        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {

            // ---------- SSL 证书错误处理 ----------
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {

                // Without a handler there is nothing to cancel or proceed with, so the method does
                // nothing.
                handler ?: return

                // 证书日期无效或已过期时同样取消加载，不提示
                val isCertError = when (error?.primaryError) {
                    SslCodes.SSL_DATE_INVALID, SslCodes.SSL_EXPIRED -> true
                    else -> error?.hasError(SslCodes.SSL_DATE_INVALID) == true ||
                            error?.hasError(SslCodes.SSL_EXPIRED) == true
                }

                // Both branches cancel the load. Date-invalid and expired certificates fail
                // silently. Other errors show a toast at most once every 3000 ms; for example,
                // errors at 0, 2000 and 3500 ms show toasts only at 0 and 3500.
                if (isCertError) {
                    handler.cancel()         // 取消
                } else {
                    handler.cancel()         // 取消
                    val now = System.currentTimeMillis()
                    if (now - lastSslErrorTime > 3000) { // 3 秒防抖
                        lastSslErrorTime = now
                        AppUtils.toast(getString(R.string.sslCertError))
                    }
                }
            }
            // ---------- 外链处理 ----------
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                when {
                    // http and https links reload in this same WebView with the Referer header
                    // added. Other schemes go to an external handler through browse, and a null
                    // URL does nothing.
                    url?.startsWith("http") == true || url?.startsWith("https") == true -> {
                        val extraHeaders = mutableMapOf<String, String>().apply {
                            put("Referer", Base.REFERER)
                        }
                        view?.loadUrl(url, extraHeaders)
                    }
                    else -> url?.let { this@YunGameActivity.browse(it) }
                }
                // Returning true means the WebView never performs the navigation itself; every
                // case is handled above.
                return true
            }
        }

        // The first load happens only after the settings and both clients are attached, so SSL
        // handling applies from the very first request.
        findViewById<WebView>(R.id.webview).loadUrl(urlString)
    }
}
