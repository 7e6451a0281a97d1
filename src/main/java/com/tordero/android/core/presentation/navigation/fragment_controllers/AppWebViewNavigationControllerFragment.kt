/*
 * Hosts a WebView that opens the URL carried by the current AppWebViewNavigationController screen,
 * which is looked up through the global navigator's screen resolver. Navigation inside the page is
 * kept to links that share that URL's origin and prefix, and the progress bar is hidden once a
 * page finishes loading. When the page asks for files, onShowFileChooser stores the page's
 * callback and launches galleryContract, which hands the picked Uris back to that callback. Back
 * navigation walks the WebView's own history through canGoBack and onNavigationUp.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.animations.AnimationData

class AppWebViewNavigationControllerFragment :
    WebViewNavigationControllerFragment(R.layout.app_web_view) {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val screen by lazy {
        screenResolver.getScreen(this) as Screens.AppWebViewNavigationController
    }

    /**
     * Registered as a field initialiser because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val galleryContract =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
            // If the user cancels, the contract yields an empty list, so the page receives an
            // empty array.
            filePathCallback?.onReceiveValue(it.toTypedArray())
        }

    private val navigator
        get() = GlobalNavigator as AndroidNavigator

    private val screenResolver
        get() = navigator.screenResolver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        webView.loadUrl(screen.url)
    }

    private fun initViews(view: View) {
        webView = view.findViewById(R.id.app_web_view)
        progressBar = view.findViewById(R.id.progress_app_web_view)

        with(webView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            allowFileAccess = true
        }

        webView.webViewClient = object : WebViewClient() {
            // Only URLs under the screen's URL on the same origin are loaded; all others are swallowed.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url
                if (url != null && isWithinScreenUrl(url)) {
                    view?.loadUrl(url.toString())
                }
                // Returning true stops the WebView from navigating by itself, so only the allowed
                // URLs load, and they load through the explicit loadUrl call.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Nothing here makes the bar visible again, so later page loads show no progress.
                progressBar.visibility = View.GONE
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?): Boolean {
                // Kept so the picker result, which arrives later in galleryContract, can be passed
                // back to the page.
                this@AppWebViewNavigationControllerFragment.filePathCallback = filePathCallback
                galleryContract.launch("*/*")
                return true
            }
        }
    }

    /**
     * With a base URL whose path is /help, a same-origin link to /help/faq passes, a link to
     * /other fails the prefix test, and a link with a different scheme or port fails before that.
     * getPort is -1 when no port is given, so two URLs with no port match. The prefix test is
     * case-sensitive, while the scheme and host tests are not.
     */
    private fun isWithinScreenUrl(url: Uri): Boolean {
        val base = Uri.parse(screen.url)
        return url.scheme.equals(base.scheme, ignoreCase = true) &&
            url.host.equals(base.host, ignoreCase = true) &&
            url.port == base.port &&
            url.toString().startsWith(screen.url)
    }

    override fun canGoBack() = webView.canGoBack()

    /**
     * Steps back one page in the WebView history instead of leaving the fragment.
     */
    override fun onNavigationUp(animationData: AnimationData?) {
        webView.goBack()
    }
}
