package com.peldalio.shared.di

import com.peldalio.shared.errorhandling.ErrorType
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.shared.util.DefaultLogManager
import com.peldalio.shared.util.Environment
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.io.IOException

/**
 * HTTP client of the PeldaLio API. Every request goes to [Environment.apiUrl] (read per request)
 * and carries the public key, the intent secret and the cross-platform version once set, and the
 * SDK [version].
 */
class NetworkModule(
    environment: Environment,
    loggingEnabled: Boolean,
    version: String
) {
    @PublishedApi
    internal val client: HttpClient = HttpClient(CIO) {
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                encodeDefaults = false
                explicitNulls = false
            })
        }
        defaultRequest {
            url(environment.apiUrl)
            header("X-Public-Key", PeldaLioStore.publicKey)
            header("X-Intent-Secret", PeldaLioStore.intentSecret)
            header("X-SDK-Version", version)
            header("X-Cross-Platform-Version", PeldaLioStore.crossPlatformVersion)
        }
        if (loggingEnabled) {
            install(createClientPlugin("PeldaLioLogging") {
                onRequest { request, _ ->
                    DefaultLogManager.info("NetworkModule: --> ${request.method.value} ${request.url}")
                }
                onResponse { response ->
                    DefaultLogManager.info(
                        "NetworkModule: <-- ${response.status.value} ${response.call.request.url}"
                    )
                }
            })
        }
    }

    /** Turns a non-2xx response into an [MHThrowable] with the body's message and errors. */
    @PublishedApi
    internal suspend fun errorOf(response: HttpResponse): MHThrowable {
        val body = runCatching { Json.parseToJsonElement(response.bodyAsText()) as? JsonObject }.getOrNull()
        val message = (body?.get("message") as? JsonPrimitive)?.contentOrNull ?: response.status.description
        val errors = (body?.get("errors") as? JsonArray)
            ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
            .orEmpty()
        val errorType = when (response.status) {
            HttpStatusCode.NotFound -> ErrorType.NOT_FOUND
            HttpStatusCode.UnprocessableEntity -> ErrorType.CARD_VALIDATION
            else -> ErrorType.API
        }
        return MHThrowable(message, errors, errorType)
    }
}

/**
 * Sends one API call: [path] is relative to the API URL, [body] is sent as JSON, null [query]
 * values are left out. The response body is decoded to [T] (not read for [Unit]).
 * A non-2xx status or a connection failure is thrown as [MHThrowable].
 */
suspend inline fun <reified T> NetworkModule.request(
    method: HttpMethod,
    path: String,
    body: Any? = null,
    query: Map<String, String?> = emptyMap()
): T {
    val response = try {
        client.request(path) {
            this.method = method
            query.forEach { (name, value) -> if (value != null) parameter(name, value) }
            if (body != null) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        }
    } catch (e: IOException) {
        throw MHThrowable(e.message ?: "Network error", errorType = ErrorType.NETWORK)
    }
    if (!response.status.isSuccess()) throw errorOf(response)
    if (T::class == Unit::class) return Unit as T
    return response.body()
}
