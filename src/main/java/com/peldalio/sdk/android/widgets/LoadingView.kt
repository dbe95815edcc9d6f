/*
 * Draws a full-screen overlay with an indeterminate circular spinner centered above a localized
 * caption, placed over other content while it is shown.
 */
package com.peldalio.sdk.android.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
fun LoadingView() {
    // The empty clickable consumes taps and focusable takes focus, so the content underneath does
    // not react while the overlay fills the screen. That content stays visible through the
    // transparent background.
    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Color.Transparent) // Fully transparent background
            .clickable {}
            .focusable(),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // No progress value is passed, so the indicator spins indefinitely.
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = Color(0xFFFBD1A2),
                strokeWidth = 8.dp,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Caption text comes from the shared localization strings; its color is fixed black
            // rather than taken from the theme.
            Text(
                text = LocalizationManager.strings.swapping_time_environment_client,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
