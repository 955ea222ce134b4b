// Working replacement of the endpoint lookup service (named in AppModule), which can't be had here:
// GET /api/endpoints/{companyId} answers {"endpoint": "<url>"} for the ids in its data, 404 for others.
package com.briverix.bluecolibri.stubs

import com.google.gson.Gson
import java.io.File
import java.net.URLDecoder
import java.util.Properties

class LookupServer(private val endpoints: Map<String, String>, port: Int = 0) : LoopbackServer(port) {

    /** The base URL that the app's lookup setting takes. */
    val apiUrl: String
        get() = "$url/api/"

    init {
        route("/api/endpoints/") { exchange ->
            val companyId = URLDecoder.decode(exchange.requestURI.rawPath.removePrefix("/api/endpoints/"), "UTF-8")
            val endpoint = endpoints[companyId]
            when {
                exchange.requestMethod != "GET" -> exchange.respond(405, "")
                endpoint == null -> exchange.respond(404, Gson().toJson(mapOf("error" to "unknown company id")), "application/json")
                else -> exchange.respond(200, Gson().toJson(mapOf("endpoint" to endpoint)), "application/json")
            }
            println("lookup: GET endpoints/$companyId -> ${endpoint ?: "404"}")
        }
        start()
    }

    companion object {
        /** Reads a data file of `companyId=endpoint` lines. */
        fun load(file: File): Map<String, String> {
            val data = Properties().apply { file.reader().use { load(it) } }
            return data.stringPropertyNames().associateWith { data.getProperty(it) }
        }
    }
}
