package com.peldalio.shared.util.extensions

import kotlinx.serialization.json.Json

/** Json that skips keys the target class does not declare. */
val jsonWithIgnoredUnknownKeys: Json = Json { ignoreUnknownKeys = true }
