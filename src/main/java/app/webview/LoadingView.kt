/*
 * Draws a full-size loading overlay: a transparent box that consumes clicks and takes focus, with
 * a centered column holding a spinner and a caption below it. The caption is read from
 * LocalizationManager.strings on each composition. Clicks go to the shared NoOpCallback, so taps
 * on the overlay do nothing and never reach the content underneath.
 */
package app.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peldalio.shared.localization.LocalizationManager

@Composable
internal fun showLoadingView() {
    // The clickable/focusable overlay swallows input to the content underneath while loading
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable(onClick = NoOpCallback)
            .focusable()
    ) {
        // The column itself is centered in the box; Top arrangement only stacks the spinner,
        // spacer and text downward from the column's top edge.
        Column(
            Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Indeterminate spinner, 64dp wide with an 8dp stroke, in a fixed ARGB color.
            CircularProgressIndicator(
                Modifier.size(64.dp),
                Color(0xFFFBD1A2),
                strokeWidth = 8.dp
            )

            Spacer(Modifier.height(16.dp))

            // Black 16sp medium-weight caption, so it stays readable against the transparent
            // background.
            Text(
                text = LocalizationManager.strings.swapping_time_environment_client,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium)
        }
    }
}
