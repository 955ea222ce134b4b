// Working replacement of the company back end at the stored endpoint, which can't be had here:
// GET /VERSION answers the API version from its data file; PUT /api/v1/users/me/fcm-token records
// the form fields token and projectID for the bearer in Authorization (401 without one).
package com.briverix.bluecolibri.stubs

import java.io.File
import java.net.URLDecoder

class BackendServer(private val versionFile: File, port: Int = 0) : LoopbackServer(port) {

    /** Bearer token -> the form fields it registered. */
    val pushTokens = mutableMapOf<String, Map<String, String>>()

    init {
        route("/VERSION") { exchange ->
            exchange.respond(200, versionFile.readText().trim())
        }
        route("/api/v1/users/me/fcm-token") { exchange ->
            val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            when {
                exchange.requestMethod != "PUT" -> exchange.respond(405, "")
                bearer.isNullOrEmpty() -> exchange.respond(401, "")
                else -> {
                    val form = exchange.requestBody.reader().readText().split('&').filter { it.isNotEmpty() }
                        .associate { field ->
                            val (name, value) = (field.split('=', limit = 2) + "").map { URLDecoder.decode(it, "UTF-8") }
                            name to value
                        }
                    synchronized(pushTokens) { pushTokens[bearer] = form }
                    println("backend: fcm-token for bearer $bearer: token=${form["token"]} projectID=${form["projectID"]}")
                    exchange.respond(200, "")
                }
            }
        }
        start()
    }
}
