/*
 * Carries fetched payment information to the screen's result callback.
 */
package app.sdk.events

import com.peldalio.shared.datasource.network.model.payment.PaymentInformation

internal data class SetResult(
    val paymentData: PaymentInformation,
) : PaymentEffect()
