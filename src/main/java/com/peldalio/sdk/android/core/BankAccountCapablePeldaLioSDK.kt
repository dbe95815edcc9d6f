package com.peldalio.sdk.android.core

/**
 * Interface for the BankAccountCapablePeldaLioSDK.
 *
 * This interface extends the [PeldaLioSDK] and [BankAccountInformationProvider] interfaces,
 * indicating that the SDK can handle both general SDK functionalities and bank account information.
 */
interface BankAccountCapablePeldaLioSDK : PeldaLioSDK, BankAccountInformationProvider
