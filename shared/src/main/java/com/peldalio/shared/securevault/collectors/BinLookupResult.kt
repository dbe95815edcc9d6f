package com.peldalio.shared.securevault.collectors

import com.peldalio.shared.datasource.network.model.payment.LookupData

/** Answer of a BIN lookup; [lookupData] is null when the API knows nothing of the BIN. */
class BinLookupResult(val lookupData: LookupData?)
