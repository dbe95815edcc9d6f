/*
 * Payment screen view model; StateViewModel builds its starting state from createInitialState and
 * passes each event collected from its shared flow to handleEvent.
 */
package app.model

import app.flow.Effect
import app.flow.Event
import app.flow.StateViewModel
import com.peldalio.shared.di.PaymentInformationModule

class PaymentViewModel(
    paymentModule: PaymentInformationModule
) : StateViewModel<PaymentState, PaymentEvent, Effect>() {

    override fun createInitialState(): PaymentState {
        return PaymentState(
            isInitialized = false,
            intentId = null,
            cardData = null,
            embedStyle = null,
            isLoading = false,
            webViewUrl = null
        )
    }

    /**
     * This empty when compiles only because PaymentEvent has no subtypes; adding one requires a
     * matching branch here.
     */
    override fun handleEvent(event: PaymentEvent): Any = when (event) {}

}

// Events of the payment screen; none are defined
sealed interface PaymentEvent : Event
