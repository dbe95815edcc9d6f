/*
 * Declares the SDK's Koin definitions: a NetworkModule built from the environment constants, a
 * PaymentInformationModule wrapping it, that module's card collector, and four activity view
 * models whose single constructor argument is resolved by type.
 */
package com.peldalio.sdk.android.di

import com.peldalio.sdk.android.bank.BankAccountActivityViewModel
import com.peldalio.sdk.android.card.CardActivityViewModel
import com.peldalio.sdk.android.payment.PaymentActivityViewModel
import com.peldalio.sdk.android.payout.PayoutActivityViewModel
import com.peldalio.sdk.android.utils.EnvironmentConstants
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.di.PaymentInformationModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val peldaLioModule = module {
    // Both objects are built once, when this module is created, so each single below hands out
    // these same instances.
    val networkModule = NetworkModule(
        EnvironmentConstants.ENVIRONMENT,
        EnvironmentConstants.ENVIRONMENT.debuggable,
        "2.2.1-dev"
    )

    val paymentInformationModule = PaymentInformationModule(
        networkModule
    )

    single { networkModule }
    single { paymentInformationModule }

    viewModel { BankAccountActivityViewModel(get()) }
    viewModel { CardActivityViewModel(get()) }
    viewModel { PaymentActivityViewModel(get()) }
    viewModel { PayoutActivityViewModel(get()) }

    single { paymentInformationModule.cardCollector }
}
