/*
 * Confirms every JavaScript alert, confirm and prompt dialog at once, so page scripts resume
 * without any dialog appearing; a null result is skipped.
 */
package app.webview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** WebChromeClient that confirms every JavaScript dialog immediately. */
public final class WebChromeHandler extends WebChromeClient {
  @Override
  public final boolean onJsAlert(
      WebView view, String url, String message, JsResult result) {
    if (result != null) {
      result.confirm();
    }
    // Returning true marks the dialog as handled, so the WebView shows none of its own.
    return true;
  }

  @Override
  public final boolean onJsConfirm(
      WebView view, String url, String message, JsResult result) {
    if (result != null) {
      result.confirm();
    }
    return true;
  }

  @Override
  public final boolean onJsPrompt(
      WebView view,
      String url,
      String message,
      String value,
      JsPromptResult result) {
    if (result != null) {
      result.confirm();
    }
    return true;
  }
}
