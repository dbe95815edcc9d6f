/*
 * Embeds an Android WebView in Compose that loads a given URL, reports in-page web navigations
 * through a callback, hands other link schemes to external apps as intents and answers JavaScript
 * dialogs without showing them. PaymentView builds a factory that configures a new WebView through
 * setupWebView, loads the URL and records the instance in remembered state, while a separate
 * update lambda loads the URL again on an existing view. The callback and URL are captured when
 * the factory lambda is built, so a new lambda is built when either changes.
 */
package com.peldalio.sdk.android.widgets

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A composable that displays a payment view using WebView.
 * @param modifier The modifier to be applied to the PaymentView.
 * @param url The URL to be loaded in the WebView.
 * @param onUrlChange A callback to be invoked when the URL changes.
 */
@Composable
fun PaymentView(modifier: Modifier = Modifier, url: String, onUrlChange: (String) -> Unit = {}) {
    // Survives recomposition and receives the WebView once the factory has created it.
    val webViewState = remember { mutableStateOf<WebView?>(null) }

    // Keyed on both onUrlChange and url, so the WebViewClient built inside setupWebView captures
    // the callback that was current when this lambda was built.
    val factory =
            remember(onUrlChange, url) {
                { ctx: Context ->
                    WebView(ctx).apply {
                        // Configures clients and settings before loading, so the first page load
                        // already goes through shouldOverrideUrlLoading handling and JavaScript is
                        // on.
                        setupWebView(ctx, onUrlChange)
                        loadUrl(url)
                        setWebView(webViewState, this)
                    }
                }
            }

    // Keyed only on url, so a changed URL produces a new update lambda that loads it into the
    // existing WebView instead of building another one.
    val update = remember(url) { { webView: WebView -> webView.loadUrl(url) } }

    AndroidView(factory = factory, modifier = modifier, update = update)
}

/** Configures WebView settings and clients. */
private fun WebView.setupWebView(context: Context, onUrlChange: (String) -> Unit) {
    // Initialize layout params and scrollbars
    this.layoutParams =
            ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
    this.isHorizontalScrollBarEnabled = false

    // Configure WebView settings
    settings.apply {
        javaScriptEnabled = true
        setSupportMultipleWindows(false)
        useWideViewPort = true
        loadsImagesAutomatically = true
        javaScriptCanOpenWindowsAutomatically = true
        domStorageEnabled = true
    }

    // WebViewClient to handle URL changes and deep links
    this.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // Any scheme other than http or https, such as intent: or a custom app scheme,
                    // is parsed as an intent and sent outside the WebView.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing the component and selector leaves the intent to be resolved
                            // only from its action, data and categories rather than naming a
                            // specific target class.
                            intent.component = null
                            intent.selector = null
                            // The inverted mask strips the four URI permission grant flags that
                            // the parsed URI may have set and keeps every other flag.
                            intent.flags =
                                    intent.flags and
                                            (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                                                    .inv()
                            context.startActivity(intent)
                            return true
                        } catch (e: Throwable) {
                            // If parsing fails or no activity can start, the URL is loaded in the
                            // WebView instead; true is returned whether or not a view is present.
                            return view?.run {
                                loadUrl(url)
                                true
                            }
                                    ?: true
                        }
                    }
                    // Reached only for http and https URLs, so the callback never sees the schemes
                    // handed off as intents above.
                    onUrlChange(url)
                    return view?.run {
                        loadUrl(url)
                        true
                    }
                            ?: true
                }
            }

    // WebChromeClient to handle JavaScript dialogs
    this.webChromeClient =
            object : WebChromeClient() {
                // Each dialog handler confirms at once and returns true, so the page gets a
                // positive result and no dialog is shown.
                override fun onJsConfirm(
                        view: WebView?,
                        url: String?,
                        message: String?,
                        result: JsResult?
                ): Boolean {
                    result?.confirm()
                    return true
                }

                override fun onJsAlert(
                        view: WebView?,
                        url: String?,
                        message: String?,
                        result: JsResult?
                ): Boolean {
                    result?.confirm()
                    return true
                }

                override fun onJsPrompt(
                        view: WebView?,
                        url: String?,
                        message: String?,
                        defaultValue: String?,
                        result: JsPromptResult?
                ): Boolean {
                    result?.confirm()
                    return true
                }
            }
}

/** Stores the created WebView in the given state. */
private fun setWebView(state: MutableState<WebView?>, webView: WebView) {
    // Writing the state keeps a reference to the WebView that the factory created.
    state.value = webView
}
