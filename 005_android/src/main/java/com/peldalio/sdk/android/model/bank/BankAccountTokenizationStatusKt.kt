package com.peldalio.sdk.android.model.bank
