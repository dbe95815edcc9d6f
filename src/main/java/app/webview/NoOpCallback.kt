/*
 * One shared do-nothing handler, for places that require a callback.
 */
package app.webview

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
