/*
 * Converts a network CardIntentResult into the public CardResult, mapping brand settings only when
 * they are present.
 */
package com.peldalio.sdk.android.card

import com.peldalio.sdk.android.model.toBrandSettings
import com.peldalio.shared.datasource.network.model.card.CardIntentResult

internal fun CardIntentResult.toCardResult(): CardResult = CardResult(
    id = id,
    status = status,
    brandSettings = brandSettings?.toBrandSettings()
)
