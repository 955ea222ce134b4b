// Base of the test-side replacements in stubs/ for the servers this app talks to: a JDK HTTP server
// on 127.0.0.1, on the port it is given or one it picks.
package com.briverix.bluecolibri.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

abstract class LoopbackServer(port: Int) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    protected fun route(path: String, handler: (HttpExchange) -> Unit) {
        server.createContext(path) { exchange -> exchange.use(handler) }
    }

    protected fun start() = server.start()

    protected fun HttpExchange.respond(status: Int, body: String, type: String = "text/plain") {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "$type; charset=utf-8")
        sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
