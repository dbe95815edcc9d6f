package com.peldalio.sdk.android.lean

import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.PeldaLioLeanSDK

class DefaultPeldaLioLeanBuilder(
    private val peldaLioSDK: BankAccountCapablePeldaLioSDK,
) {

    /**
     * Each call creates a new instance sharing the same peldaLioSDK.
     */
    fun build(): PeldaLioLeanSDK {
        return DefaultPeldaLioLean(peldaLioSDK = peldaLioSDK)
    }
}
