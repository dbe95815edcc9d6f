/*
 * Decides how the WebView handles each navigation. http and https URLs are reported through
 * onUrlChanged and loaded in the same view. Other schemes are parsed into an Intent and started as
 * an activity, with a fallback to loading them in the view.
 */
package app.webview

import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient

internal class UrlOverrideWebViewClient(
    private val onUrlChanged: (String) -> Unit,
    private val context: android.content.Context
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            onUrlChanged(url)
            view?.loadUrl(url)
            // Returning true tells WebView this method has handled the navigation itself.
            return true
        } else {
            // Non-web schemes are handed to other apps; if that fails, the WebView tries to load the URL itself
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and selector leaves the system to resolve a browsable
                // activity from the intent's other fields.
                intent.component = null
                intent.selector = null
                // ANDs the flags with the inverted union of the four URI grant flags, clearing
                // only those four bits and keeping the rest.
                intent.flags = intent.flags and (
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    ).inv()
                context.startActivity(intent)
                return true
            } catch (e: Throwable) {
                view?.loadUrl(url)
            }
        }
        // Reached only after the catch fallback has called loadUrl.
        return true
    }
}
