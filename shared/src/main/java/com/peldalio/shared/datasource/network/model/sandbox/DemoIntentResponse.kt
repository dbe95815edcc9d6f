/*
 * Answer of the sandbox demo-intents call. The SDK passes it through without reading it, so no
 * field is declared.
 */
package com.peldalio.shared.datasource.network.model.sandbox

import kotlinx.serialization.Serializable

@Serializable
class DemoIntentResponse
