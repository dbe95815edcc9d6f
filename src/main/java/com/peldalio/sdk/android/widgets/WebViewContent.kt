package com.peldalio.sdk.android.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable function to render web content with an optional loading state.
 *
 * @param modifier Modifier for the Box container.
 * @param webViewUrl The URL of the web content to be displayed. If null, the content will not be displayed.
 * @param isLoading Indicates whether the web content is loading, default value is false.
 * @param onUrlChanged Callback function to handle URL changes during web content navigation.
 *
 * This function renders a Box container and displays the web content based on the provided parameters.
 * If isLoading is true, it displays a loading indicator. If isLoading is false and webViewUrl is not null,
 * it displays the provided web content using the PaymentView composable.
 */
@Composable
fun WebViewContent(
    modifier: Modifier = Modifier,
    webViewUrl: String? = null,
    isLoading: Boolean = false,
    onUrlChanged: (String) -> Unit
) {
    Box(modifier = modifier) {
        // With isLoading false and webViewUrl null, no branch matches and the Box renders nothing.
        when {
            // Loading is checked first, so the loading view replaces the payment view even when a
            // url is already set.
            isLoading -> {
                LoadingView()
            }
            webViewUrl != null -> {
                PaymentView(
                    url = webViewUrl,
                    onUrlChange = onUrlChanged,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
