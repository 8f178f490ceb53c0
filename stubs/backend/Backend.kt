// Stand-in for the app's backend, which can't be had here: friend_jiangli and mall_query on the JDK's
// HTTP server, on loopback. Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendKt -Dexec.arguments=8080,gold
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

/** Serves on 127.0.0.1:[port] (0 picks a free one); the mall holds [items]. */
fun startBackend(port: Int, items: Set<String>): HttpServer {
    val paid = mutableSetOf<Pair<String, String>>()
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    server.createContext("/") { exchange ->
        val q = exchange.requestURI.rawQuery.orEmpty().split('&').associate {
            val (key, value) = "$it=".split('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val sign = MessageDigest.getInstance("MD5").digest((q["uid"] + q["t"]).toByteArray())
            .joinToString("") { "%02x".format(it) }
        val reply = when (q["ac"]) {
            "friend_jiangli" -> when {
                q["sign"] != sign -> mapOf("code" to 0, "message" to "bad sign")
                !paid.add(q["uid"].orEmpty() to q["down_uid"].orEmpty()) -> mapOf("code" to 0, "message" to "already received")
                else -> mapOf("code" to 1, "message" to "received ${q["money"]}")
            }
            "mall_query" -> mapOf("code" to if (q["id"] in items) 1 else 0)
            else -> mapOf("code" to 0, "message" to "unknown ac")
        }
        val body = Gson().toJson(reply).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    val server = startBackend(args.firstOrNull()?.toInt() ?: 8080, args.drop(1).toSet())
    println("backend stand-in on http://127.0.0.1:${server.address.port}")
}
