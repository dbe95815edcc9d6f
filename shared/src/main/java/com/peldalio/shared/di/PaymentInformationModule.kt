package com.peldalio.shared.di

import com.peldalio.shared.interacators.payment.PaymentUseCase
import com.peldalio.shared.securevault.collectors.CardCollector

/** The API calls and the card collector of the SDK, built on one [NetworkModule]. */
class PaymentInformationModule(networkModule: NetworkModule) {
    val payment = PaymentUseCase(networkModule)
    val cardCollector = CardCollector(payment)
}
