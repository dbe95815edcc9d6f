/*
 * Runs the card web flow in a single screen. It reads an intent id and an optional embed style
 * from the launching intent and sends them to the view model as an Init event. It then renders the
 * view model's state with CardContent, which sends user events back through setEvent. When the
 * view model emits a SetResult effect, the activity returns the card status as RESULT_OK data and
 * closes itself.
 */
package com.peldalio.sdk.android.card

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.peldalio.sdk.android.di.PeldaLioSdkKoinComponent
import com.peldalio.sdk.android.model.embed.EmbedStyle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CardActivity : AppCompatActivity(), PeldaLioSdkKoinComponent {

    private val viewModel: CardActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or missing bundle gives null, which the view model's init rejects by
        // throwing.
        val intentId = intent.extras?.getString("INTENT_ID")

        // Anything stored under the key that is not an EmbedStyle is treated as absent
        val embedStyle: EmbedStyle? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelable("EMBED_STYLE", EmbedStyle::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.extras?.getParcelable<Parcelable>("EMBED_STYLE")
            } as? EmbedStyle

        // Init is sent on every onCreate, including after recreation; the view model's
        // isInitialized guard turns repeat calls into no-ops.
        viewModel.setEvent(CardContract.Event.Init(intentId, embedStyle))

        // Collection runs in lifecycleScope, so it ends with this activity instance and a
        // recreated one collects in its place.
        viewModel.effect.onEach { effect ->
            when (effect) {
                is CardContract.Effect.SetResult -> {
                    setResult(effect.cardData)
                }
            }
        }.launchIn(lifecycleScope)

        setContent {
            val state = viewModel.viewState.value
            CardContent(
                state = state,
                onEvent = remember(viewModel) { viewModel::setEvent }
            )
        }
    }

    private fun setResult(cardStatus: CardStatus) {
        val data = Intent()

        // The caller reads the card status back under the "RESULT" key.
        data.putExtra("RESULT", cardStatus)

        setResult(Activity.RESULT_OK, data)
        // Closing goes through the back dispatcher, so any registered back callbacks run before
        // the default finish.
        onBackPressedDispatcher.onBackPressed()
    }
}
