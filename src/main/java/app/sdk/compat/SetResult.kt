package app.sdk.compat

import com.peldalio.shared.datasource.network.model.payout.PayoutData

/**
 * Effect carrying the resulting payout data.
 */
internal data class SetResult(val paymentData: PayoutData) : EffectBase()
