/*
 * Hosts the bank-account screen. It passes the launching intent's payment intent id to the view
 * model and renders the view model's state with Compose. Screen events go back to the view model
 * through setEvent. When the view model emits a SetResult effect, the activity hands that status
 * back to its caller and closes.
 */
package com.peldalio.sdk.android.bank

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.peldalio.sdk.android.di.PeldaLioSdkKoinComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class BankAccountActivity : AppCompatActivity(), PeldaLioSdkKoinComponent {

    private val viewModel by viewModel<BankAccountActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra or the whole extras bundle is missing, this is null, and null is still
        // passed to Init.
        val paymentIntentId = intent.extras?.getString("INTENT_ID")

        viewModel.setEvent(BankAccountContract.Event.Init(paymentIntentId))

        // Collection runs in the activity's scope, so a recreated activity collects in place of
        // the destroyed one. Each SetResult effect ends the screen.
        viewModel.effect.onEach { effect ->
            when (effect) {
                is BankAccountContract.Effect.SetResult -> {
                    setResult(effect.bankAccountStatus)
                }
            }
        }.launchIn(lifecycleScope)

        setContent {
            val state = viewModel.viewState.value
            BankAccountContent(state = state, onEvent = viewModel::setEvent)
        }
    }

    // Returns the chosen status to the caller and closes the screen.
    private fun setResult(bankAccountStatus: BankAccountStatus?) {
        val data = Intent()
        data.putExtra("RESULT", bankAccountStatus as Parcelable)
        setResult(Activity.RESULT_OK, data)
        // The result set on the line above is delivered to the caller when the activity closes
        // through the back dispatcher.
        onBackPressedDispatcher.onBackPressed()
    }
}
