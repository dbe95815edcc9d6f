package com.peldalio.shared.securevault.fields

import com.peldalio.shared.securevault.collectors.CardCollector

/** Which card field a secure text field edits, and the collector that holds its value. */
class SecureTextFieldConfiguration(
    val fieldType: FieldType,
    val cardCollector: CardCollector
)
